/*
 * Sends HTTP GET and POST requests through Apache HttpClient and returns the response body as a
 * string, or null when the request fails or the status is not 200. Connection settings live in
 * public static strings, which the static initializer fills from a character table through decode
 * and which the setters can replace. Some setters wrap the given value between two decoded
 * fragments. postCompressed, fetch, fetchWithSuffix and postForm go through executeRequest, which
 * applies a timeout and user agent and records the outcome in lastErrorCode. fetchWithParams,
 * fetchConcat and sendPostForm call the client themselves and swallow failures. The shared
 * disabled flag, set through setEnabled, makes the request methods skip the network.
 */
package fenronor.pd.internal;

import fenronor.positioning.internal.*;
import fenronor.pd.service.ServiceLoggingSettings;

import android.content.Context;
import android.net.http.AndroidHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * Has only static members, so every setter changes the settings seen by all later callers in the
 * process.
 */
public final class GeoLookup {

    /**
     * Each of these fields starts with a value decoded in the static initializer; the setters
     * below assign over it without any checks.
     */
    public static String serverUrl;
    public static String apiUrl;
    public static String agentName;
    public static String endpointUrl;
    public static String reportUrl;
    public static String sessionId;
    public static String cookieName;
    public static String tokenName;
    public static String deviceId;
    public static String clientKey;
    public static String locale;
    public static String appVersion;
    public static String sdkVersion;
    public static String packageName;
    public static String accountId;
    public static String keyName;
    public static String timeZone;
    public static String extraSetting;

    /**
     * Stores the value as given, unlike setApiUrl, which adds decoded text around it.
     */
    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static void setApiUrl(String url) {
        // Builds apiUrl from a 7-char decoded prefix (table entries 0 to 6), the given url, and a
        // 1-char decoded suffix (entry 7); setReportUrl uses the same two fragments, so the two
        // URLs are formatted alike.
        apiUrl = decode('\0', 7, 0).intern() + url + decode('\0', 1, 7).intern();
    }

    public static void setEndpointUrl(String url) {
        // Shares the 7-char prefix with setApiUrl but ends with a 22-char fragment read from table
        // entries 8 to 29.
        endpointUrl = decode('\0', 7, 0).intern() + url + decode('\0', 22, 8).intern();
    }

    public static void setAgentName(String agentName1) {
        agentName = agentName1;
    }

    public static void setReportUrl(String url) {
        reportUrl = decode('\0', 7, 0).intern() + url + decode('\0', 1, 7).intern();
    }

    public static void setSessionId(String sid) {
        sessionId = sid;
    }

    public static void setTokenName(String name) {
        tokenName = name;
    }

    public static void setCookieName(String name) {
        cookieName = name;
    }

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    public static void setClientKey(String ck) {
        clientKey = ck;
    }

    public static void setLocale(String l) {
        locale = l;
    }

    public static void setAppVersion(String av) {
        appVersion = av;
    }

    public static void setSdkVersion(String sv) {
        sdkVersion = sv;
    }

    public static void setPackageName(String pn) {
        packageName = pn;
    }

    public static void setAccountId(String aid) {
        accountId = aid;
    }

    public static void setTimeZone(String tz) {
        timeZone = tz;
    }

    public static void setExtraSetting(String setting) {
        extraSetting = setting;
    }

    // 0 on success; otherwise an internal failure code (1, 2, 5, 6, 7, 8) or the HTTP status code.
    public static int lastErrorCode = 0;

    /**
     * The serverUrl parameter hides the static field of the same name, so only the argument is
     * used here.
     */
    public static String postCompressed(Context context, String serverUrl, String data, String suffix, Header[] headers) {
        String url = serverUrl + suffix;
        AbstractHttpEntity entity;
        try {
            // Encodes with the charset named by a decoded string; AndroidHttpClient then uses the
            // content resolver to decide whether the bytes are gzip-compressed in the entity.
            byte[] dataBytes = data.getBytes(decode('\u3b08', 5, 61).intern());
            entity = AndroidHttpClient.getCompressedEntity(dataBytes,
                    context.getContentResolver());
        } catch (Exception e) {
            // Any failure here, such as a null data string or an unknown charset name, is logged
            // and returns null without changing lastErrorCode.
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.NETWORK, decode('\u0e33', 30, 66).intern());
            return null;
        }
        DefaultHttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        post.setEntity(entity);
        if (headers != null) {
            // setHeaders replaces every header already on the request with the given array; a null
            // array leaves the request's headers unchanged.
            post.setHeaders(headers);
        }
        // The timeout is fixed at 30000 ms here, while fetch takes it from the caller.
        String result = executeRequest(client, post, 30000);
        return result;
    }

    public static String fetch(String serverUrl, int timeout) {
        // Logs the target URL before the request, using the same decoded message as
        // fetchWithSuffix.
        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.NETWORK, decode('\0', 31, 30).intern(), serverUrl);
        HttpGet get = new HttpGet(serverUrl);
        DefaultHttpClient client = new DefaultHttpClient();
        String result = executeRequest(client, get, timeout);
        return result;
    }

    public static String fetchWithSuffix(String serverUrl, String suffix) {
        String fullUrl = serverUrl + suffix;
        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.NETWORK, decode('\0', 31, 30).intern(), fullUrl);
        HttpGet get = new HttpGet(fullUrl);
        DefaultHttpClient client = new DefaultHttpClient();
        // Shares executeRequest's handling, so the caller can read lastErrorCode when null comes
        // back.
        String result = executeRequest(client, get, 30000);
        return result;
    }

    /**
     * Returns an empty string when disabled, and null on a non-200 status, a missing entity or any
     * Throwable; lastErrorCode is never touched.
     */
    public static String fetchWithParams(String server, String firstValue, String secondValue, String thirdValue, String fourthValue) {
        if (GeoLookup.disabled) {
            return "";
        }
        String result = null;
        // Joins decoded fragments (96, 6, 6, 6, 3 and 20 chars long) with the four values, which
        // are inserted exactly as passed with no URL encoding.
        final String requestUrl = decode('\0', 96, 224).intern() + server + decode('\u8966', 6, 320).intern() + firstValue
                + decode('\0', 6, 326).intern() + secondValue + decode('\0', 6, 332).intern() + thirdValue
                + decode('\0', 3, 338).intern() + fourthValue + decode('\0', 20, 341).intern();
        final HttpClient client = new DefaultHttpClient();
        final HttpGet httpReq = new HttpGet(requestUrl);
        try {
            // Sets the client parameter named by the 19-char decoded string to 8000; fetchConcat
            // and sendPostForm set the same parameter.
            client.getParams().setParameter(decode('\u3cb7', 19, 96).intern(), 8000);
            final HttpResponse response = client.execute(httpReq);
            final HttpEntity entity = response.getEntity();
            if (response.getStatusLine().getStatusCode() == 200 && entity != null) {
                // Reads the body as UTF-8 one char at a time; result is assigned only after the
                // stream ends, so a read that fails partway leaves it null.
                final java.io.Reader is = new java.io.InputStreamReader(entity.getContent(), "UTF-8");
                final StringBuffer sb = new StringBuffer();
                int ch = 0;
                while ((ch = is.read()) != -1) {
                    sb.append((char) ch);
                }
                result = sb.toString();
            }
        } catch (Throwable e) {
        }
        return result;
    }

    public static String fetchConcat(String server, String url, int timeout) {
        if (GeoLookup.disabled) {
            return "";
        }
        String result = null;

        // The two parts are joined directly, so any separator between them must already be in one
        // of the arguments.
        final String requestUrl = server + url;
        final HttpClient client = new DefaultHttpClient();
        try {
            final HttpGet httpReq = new HttpGet(requestUrl);
            // Uses the caller's timeout on the same parameter fetchWithParams sets to 8000.
            client.getParams().setParameter(decode('\u3cb7', 19, 96).intern(), timeout);
            final HttpResponse response = client.execute(httpReq);
            final HttpEntity entity = response.getEntity();
            if (response.getStatusLine().getStatusCode() != 200) {
                return result;
            }

            if (entity == null) {
                return result;
            }

            // Copies the body in 256-byte reads into a growing byte buffer, keeping only the bytes
            // each read returned.
            final InputStream is = entity.getContent();
            final java.io.ByteArrayOutputStream sb = new java.io.ByteArrayOutputStream();
            int bytesRead = 0;
            byte[] data = new byte[256];
            while ((bytesRead = is.read(data)) != -1) {
                sb.write(data, 0, bytesRead);
                data = new byte[256];
            }
            // Converts the collected bytes with the charset named by a 4-char decoded string; an
            // unknown name throws, is caught, and the method returns null.
            result = sb.toString(decode('\ud17b', 4, 115).intern());

        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Shared by the methods that report failures; returns the body on status 200 and otherwise
     * null, with the reason left in lastErrorCode.
     */
    private static String executeRequest(HttpClient client, HttpRequestBase request, int timeout) {
        String result = null;
        // Returns before lastErrorCode is reset, so that field keeps the value from the last
        // request that ran.
        if (disabled) {
            return "";
        }
        HttpParams params = client.getParams();
        // Sets the parameter named by a 23-char decoded string, which differs from the 19-char
        // name the other request methods set.
        params.setParameter(decode('\0', 23, 161).intern(), timeout);
        HttpProtocolParams.setUserAgent(params, decode('\u3233', 40, 184).intern());

        // Cleared only after the disabled check, so every request that actually runs starts from
        // 0.
        lastErrorCode = 0;
        HttpResponse response = null;
        try {
            // Protocol errors map to 1, I/O errors to 2 and a NullPointerException to 8; any other
            // runtime exception reaches the caller.
            response = client.execute(request);
        } catch (ClientProtocolException e) {
            lastErrorCode = 1;
            return result;
        } catch (IOException e) {
            lastErrorCode = 2;
            return result;
        } catch (NullPointerException e) {
            lastErrorCode = 8;
            return result;
        }

        HttpEntity entity = response.getEntity();

        if (response.getStatusLine() != null && response.getStatusLine().getStatusCode() == 200
                && entity != null) {
            try {
                entity = response.getEntity();
                // Decodes the body with the same decoded charset name postCompressed uses to
                // encode; a read failure sets code 5 and leaves result null.
                result = EntityUtils.toString(entity, decode('\u3b08', 5, 61).intern());
            } catch (IOException e) {
                lastErrorCode = 5;
            } finally {
                try {
                    // Consuming the entity releases the connection; if this fails it sets 7, which
                    // replaces a 5 from a failed read, and a body already read is still returned.
                    entity.consumeContent();
                } catch (IOException e) {
                    lastErrorCode = 7;
                }
            }
        }
        // When no body was read and no earlier code was set, the status is recorded: a 404 gives
        // lastErrorCode 404, and a 200 with no entity gives 200.
        if (result == null && lastErrorCode == 0) {
            if (response.getStatusLine() != null) {
                lastErrorCode = response.getStatusLine().getStatusCode();
            } else {
                // Code 6 means the response carried no status line.
                lastErrorCode = 6;
            }
        }
        return result;
    }

    /**
     * Sends the form and does not read or return the response; every exception, including a null
     * map at values.size(), is caught inside the try.
     */
    public static void sendPostForm(String URL, Map<String, String> values) {
        if (disabled) {
            return;
        }
        HttpClient client = new DefaultHttpClient();
        // Fixed 30000 ms on the 19-char parameter, the same value postCompressed and
        // fetchWithSuffix pass to executeRequest.
        client.getParams().setParameter(decode('\u3cb7', 19, 96).intern(), 30000);
        HttpPost request = new HttpPost(URL);
        try {
            List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>(values.size());
            Iterator iterator = values.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry me = (Map.Entry) iterator.next();
                paramsList.add(new BasicNameValuePair((String) me.getKey(),
                        (String) me.getValue()));
            }
            // Form-encodes the pairs with the decoded charset name that the other methods also
            // use.
            request.setEntity(new UrlEncodedFormEntity(paramsList, decode('\u3b08', 5, 61).intern()));
            client.execute(request);
        } catch (Exception e) {
        }
    }

    /**
     * Has no disabled check of its own and relies on executeRequest for it; a null map throws a
     * NullPointerException before any request is built.
     */
    public static String postForm(Map<String, String> values, String URL, int timeout) {
        HttpClient client = new DefaultHttpClient();
        HttpPost request = new HttpPost(URL);

        List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
        Iterator iterator = values.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry me = (Map.Entry) iterator.next();
            paramsList.add(new BasicNameValuePair((String) me.getKey(),
                    (String) me.getValue()));
        }

        try {
            // This constructor uses the library's default charset, not the decoded charset name
            // that sendPostForm passes.
            request.setEntity(new UrlEncodedFormEntity(paramsList));
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the request is still sent, just with no entity.
            return executeRequest(client, request, timeout);
        }

        return executeRequest(client, request, timeout);
    }

    /**
     * Mixed into every decoded char together with its index; because the field is not final, it
     * must stay above the static block so it is set before decode first runs.
     */
    private static long decodeKey = 2710981009538888582L;
    // While set, requests are skipped and return an empty string.
    private static boolean disabled = false;
    /**
     * Filled once in the static initializer and only read after that.
     */
    private static char[] decodeTable;

    static {
        try {
            // Holds 936 chars; the fragment offsets used in this class all fall within it, and the
            // last field slice, 902 plus 34, ends exactly at 936.
            final char[] tmp = new char[936];
            // ISO-8859-1 maps each literal char to one byte, and asCharBuffer reads the bytes in
            // big-endian pairs, so 1872 bytes give 936 chars.
            ByteBuffer.wrap(("\000h3\362gx\232\342\316\"\001\2615\013\000/\000/3\352gc\232\361\316y\001\3525Mh\305\234"
            + "^\317\231\003N6\247j9\235\273\3211\004\2518\024k\310\237\034\322\232\006\0109\301\000S3"
            + "\343gb\232\366\316q\001\3605Ch\212\234Q\317\330\003\0346\212j\034\235\232\321\004\004"
            + "\3728'k\243\2378\322\322\006\0129\233m\365\241\177\324\365\010e;\350o\002\242\334\326A"
            + "\011\224;]\010\332\\B\241\267\365(\016p=\332iJ\224\315\300O\017\215;yf\366\222w\301\245"
            + "\015l8\236d\026\223\215\337\025\012\2146 e\246\221\177\334\265\010#7\250c\227\257K\332"
            + "\306\006T5\332at\254\350\330i<\337\017E[\317\246U\362\201=Z\011\374T~\240\354\363d?\377"
            + "\012[V\213\241\020\355\2168\010\004\270W$\243\257\321.\342\251\2661K\321\000\000\000\000"
            + "\000\000\000\000\000\000\000\000\000\000\000\000\000\000\000\000\000\000\000\000\000\000"
            + "\000\000\000\000\000\000\000\000\000\000\000\000\000\000\000\000\000\000\000\000\000\000"
            + "\000\000\000\000\000\000\000\000\000\000\000\000\000\000\000\000\000\000\000\000\000\000"
            + "\000\000\000\000\000\000\000\000\000\000\000\000\000\000\000h3\362gx\232\342\3166\001"
            + "\3755Kh\304\234^\317\323\003_6\266j!\235\241\321:\004\3648\024k\217\237\001\322\227\006"
            + "\0279\213m\3602~\001\332UE\250\310\374G3\301\007vZ\266\2566\375\2531?\004\321XS\257\261"
            + "\343\0166\207\012&Y\255\255d\340\3414\012\013\243_\323\223K\346\314:L\011\313]8\220\273"
            + "\344[;\342\017gB\201\226\032\345\2219\016\014\231@>\227\223\353\022\000h3\362gx\232\342"
            + "\316\"\001\2615\013h\314\234U\317\330\003N6\255j&\235\241\321&\004\3648\024k\203\237\037"
            + "\322\206\006W9\215m\340\241a\324\277\010z;\363oA\242\311\326Z\011\335=Up\256\244i\327"
            + "\240\013=>\273r?\245\220\331\003\014\237@\030s\243\247\353\333l\016\240Bdu\362\251P\334"
            + "\231\020JC\335wJ\252\323\336%\021\276Emx\256\2541\337\216\023NF\201z\001\255\216\341\360"
            + "\025sH\370|/\257\340\343w\026\300J\014}\303\261Y\344\311\0300K\253\177+\262\351\346<\031"
            + "\205M\010\200\236\264\035\347\226\033\021Ov\202\325\266c\351\362\035wP\204\204D\267\317"
            + "\353@\036\207\211@\272\214\356\005\023\232G\031\210\305\000&3\347g`\232\346\316q\001\243"
            + "\000&3\347go\232\361\316m\001\243\000&3\360g1\000&3\345g`\232\373\316}\001\3605Ph\227"
            + "\234V\317\323\003R6\260j'\235\240\321;\004\2508?k\225\237\010\322\231\000h3\362gx\232"
            + "\342\316\"\001\2615\013h\314\234U\317\330\003N6\255j&\235\241\321&\004\3648\024k\203\237"
            + "\037\322\206\006W9\215m\340\241a\324\277\010e;\354oM\242\334\326]\011\233\000h3\362gx"
            + "\232\342\316\"\001\2615\013h\314\234U\317\330\003N6\255j&\235\241\321&\004\3648\024k\203"
            + "\237\037\322\206\006W\007\2154\027`\235\235\007\311\307\006T2\356o)\233\260\310=\004\253"
            + "1Hm\303\232D\326\303\003\021?\361lf\230\372\325c\001\262>hj\005\246\204\323Z\017\222<"
            + "\036h\242\245#\321\277\016~\000h3\362gx\232\342\316\"\001\2615\013h\314\234U\317\330\003"
            + "N6\255j&\235\241\321&\004\3648\024k\203\237\037\322\206\006W9\222m\353\241i\324\361\010b"
            + ";\365oM\242\306\326\001\011\306=_p\261\2443\327\251\013!>\254r-\245\312\331\032\014\230@"
            + "\006s\303\000h3\362gx\232\342\316\"\001\2615\013h\314\234U\317\330\003N6\255j&\235\241"
            + "\321&\004\3648\024k\203\237\037\322\206\006W\357\347\334}\210\367um!\255\356>\332\204"
            + "\207Cs\332 W\354\301\331\"\205\251r.>\251\353{\327\233\204\014p\220=\011\351\330\326\002"
            + "\202oN\356;0\347\352\324v\200\336MT9\310\346T\322\333\237`\000f3\343gb\232\340\316w\001"
            + "\3605Kh\330\234o\317\305\003X6\251j\027\235\255\321;\004\2658\013k\217\237\011\000h3\362"
            + "gx\232\342\316\"\001\2615\013h\314\234U\317\330\003N6\255j&\235\241\321&\004\3648\024k"
            + "\203\237\037\322\206\006W9\215m\340\241a\324\277\010b;\363oI\242\315\326@\011\233\005"
            + "\2176\025b\237\237\005\313\305\004V0\354m+\231\262\312?\006\2513Jo\301\230F\324\301\001"
            + "\023=\363nd\232\370\327a\003\260<jh\007\244\206\321X\015\225>\036j\263\247&\323\252\0146"
            + "8\256u\010\000h3\362gx\232\342\316\"\001\2615\013h\314\234U\317\330\003N6\255j&\235\241"
            + "\321&\004\3648\024k\203\237\037\322\206\006W9\215m\340\241a\324\277\010u;\360oK\242\315"
            + "\326@\011\300=Ip\357\033m(\367|}\201\347\325'\032\264.\016s\311\207P\324\335\030K-\250q#"
            + "\206\244\312#\037\361#\021p\206\204\032\311\203\035R\"\210v\345\272d\317\272\023\177 "
            + "\366tD\271\314\315G\022\324&Lk\352\000h3\362gx\232\342\316\"\001\2615\013h\314\234U\317"
            + "\330\003N6\255j&\235\241\321&\004\3648\024k\203\237\037\322\206\006W9\215m\340\241a\324"
            + "\277\010w;\354oR\242\207\326X\011\321=Hp\357\000h3\362gx\232\342\316\"\001\2615\013h\314"
            + "\234U\317\330\003N6\255j&\235\241\321&\004\3648\024k\203\237\037\322\206\006W9\215m\340"
            + "\241a\324\277\010e;\370oI\242\207\326X\011\321=Hp\357(\327\033MO\307\262]\346\235)\016"
            + "\035\264@s\264\352\347g+\361\036\022B\231\265\036\371\231,K\020\253C<\267\240\3729.\350"
            + "\0212E_\211\336\374\000 \331\023BG\376\212|\376\360!l\025\340X\014\214\326\377\035#\214"
            + "\026\012Z\204\215(\361\372\270\254\2136\337\274\"&v\346\271u\215\317\320\010$\221w\034"
            + "\273\212\216i\322\342%ei\342\2740\200\320\323G'\333jB\276\223\201I\325$\031\245l{\260"
            + "\267\203*\327\224\032\003n\230\261\003\205\321\310v\034\347ox\263\371\206n\312\356\035Sa"
            + "\201\000h3\362gx\232\342\316\"\001\2615\013h\314\234U\317\330\003N6\255j&\235\241\321&"
            + "\004\3648\024k\203\237\037\322\206\006W9\215m\340\241a\324\277\010d;\371oQ\242\335\326B"
            + "\011\300=Ip\357\326u\345\357\261eL\377\030?\327\254\343\026\276\321JH\031\305\325S\340"
            + "\260\274;K\274\007;\322\351\356\011\275\236I\002\004\233\320J\357\220\273\375w|\002\242"
            + "\336\177\355\350\271Rt\320\000I\337\306\353I\246\270\000h3\362gx\232\342\316\"\001\2615"
            + "\013h\314\234U\317\330\003N6\255j&\235\241\321&\004\3648\024k\203\237\037\322\206\006W9"
            + "\215m\340\241a\324\277\010e;\371oV\242\334\326G\011\332=]p\263\244i").getBytes("ISO-8859-1")).asCharBuffer().get(tmp, 0, 936);
            decodeTable = tmp;
        } catch (UnsupportedEncodingException e) {
            // ISO-8859-1 is a charset every Java platform must support, so this branch turns the
            // checked exception into a class-load failure.
            throw new ExceptionInInitializerError(e);
        }
        // These assignments must follow the table fill because decode reads decodeTable; the
        // slices run back to back from index 361, for example 361 plus 31 gives the 392 where
        // apiUrl starts.
        serverUrl = decode('\0', 31, 361).intern();
        apiUrl = decode('\0', 21, 392).intern();
        agentName = decode('\u07e5', 31, 413).intern();
        endpointUrl = decode('\0', 43, 444).intern();
        reportUrl = decode('\0', 21, 487).intern();
        sessionId = decode('\uef8f', 33, 508).intern();
        cookieName = decode('\0', 19, 541).intern();
        tokenName = decode('\0', 31, 560).intern();
        deviceId = decode('\u05e7', 33, 591).intern();
        clientKey = decode('\0', 33, 624).intern();
        locale = decode('\u1b05', 33, 657).intern();
        appVersion = decode('\0', 33, 690).intern();
        sdkVersion = decode('\0', 33, 723).intern();
        packageName = decode('\u28bf', 40, 756).intern();
        accountId = decode('\ub8c4', 40, 796).intern();
        keyName = decode('\0', 33, 836).intern();
        timeZone = decode('\ud61d', 33, 869).intern();
        extraSetting = decode('\0', 34, 902).intern();
    }

    // Rebuilds a string from the encoded character table.
    private static String decode(char prefix, int len, int start) {
        // Each char is the table entry XOR the index times decodeKey XOR the prefix, cut to its
        // low 16 bits; at i = 0 the key term is zero, so the first char is just the entry XOR the
        // prefix.
        final char[] chars = new char[len];
        // The caller must keep start + len at or below 936, or the loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (decodeTable[start + i] ^ i * decodeKey ^ prefix);
        }
        return new String(chars);
    }

    /**
     * Stores the inverse, so passing false makes the request methods return early until true is
     * passed again.
     */
    public static void setEnabled(boolean enabled) {
        disabled = !enabled;
    }

    public static void tick() {
        // Has no effect.
    }
}
