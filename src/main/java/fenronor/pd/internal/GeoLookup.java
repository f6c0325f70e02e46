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

public final class GeoLookup {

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
    public static String contentType;
    public static String timeZone;
    public static String extraSetting;

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static void setApiUrl(String url) {
        apiUrl = decode('\0', 7, 0).intern() + url + decode('\0', 1, 7).intern();
    }

    public static void setEndpointUrl(String url) {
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

    public static String postCompressed(Context context, String serverUrl, String data, String suffix, Header[] headers) {
        String url = serverUrl + suffix;
        AbstractHttpEntity entity;
        try {
            byte[] dataBytes = data.getBytes(decode('\u3b08', 5, 61).intern());
            entity = AndroidHttpClient.getCompressedEntity(dataBytes,
                    context.getContentResolver());
        } catch (Exception e) {
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.NETWORK, decode('\u0e33', 30, 66).intern());
            return null;
        }
        DefaultHttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        post.setEntity(entity);
        if (headers != null) {
            post.setHeaders(headers);
        }
        String result = executeRequest(client, post, 30000);
        return result;
    }

    public static String fetch(String serverUrl, int timeout) {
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
        String result = executeRequest(client, get, 30000);
        return result;
    }

    public static String fetchWithParams(String server, String firstValue, String secondValue, String thirdValue, String fourthValue) {
        if (GeoLookup.disabled) {
            return "";
        }
        String result = null;
        final String requestUrl = decode('\0', 96, 224).intern() + server + decode('\u8966', 6, 320).intern() + firstValue
                + decode('\0', 6, 326).intern() + secondValue + decode('\0', 6, 332).intern() + thirdValue
                + decode('\0', 3, 338).intern() + fourthValue + decode('\0', 20, 341).intern();
        final HttpClient client = new DefaultHttpClient();
        final HttpGet httpReq = new HttpGet(requestUrl);
        try {
            client.getParams().setParameter(decode('\u3cb7', 19, 96).intern(), 8000);
            final HttpResponse response = client.execute(httpReq);
            final HttpEntity entity = response.getEntity();
            if (response.getStatusLine().getStatusCode() == 200 && entity != null) {
                final InputStream is = entity.getContent();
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

        final String requestUrl = server + url;
        final HttpClient client = new DefaultHttpClient();
        try {
            final HttpGet httpReq = new HttpGet(requestUrl);
            client.getParams().setParameter(decode('\u3cb7', 19, 96).intern(), timeout);
            final HttpResponse response = client.execute(httpReq);
            final HttpEntity entity = response.getEntity();
            if (response.getStatusLine().getStatusCode() != 200) {
                return result;
            }

            if (entity == null) {
                return result;
            }

            final InputStream is = entity.getContent();
            final StringBuffer sb = new StringBuffer();
            int bytesRead = 0;
            byte[] data = new byte[256];
            while ((bytesRead = is.read(data)) != -1) {
                sb.append(new String(data, 0, bytesRead, decode('\ud17b', 4, 115).intern()));
                data = new byte[256];
            }
            result = sb.toString();

        } catch (Exception e) {
        }
        return result;
    }

    private static String executeRequest(HttpClient client, HttpRequestBase request, int timeout) {
        String result = null;
        if (disabled) {
            return "";
        }
        HttpParams params = client.getParams();
        params.setParameter(decode('\0', 23, 161).intern(), timeout);
        HttpProtocolParams.setUserAgent(params, decode('\u3233', 40, 184).intern());

        lastErrorCode = 0;
        HttpResponse response = null;
        try {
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
                result = EntityUtils.toString(entity, decode('\u3b08', 5, 61).intern());
            } catch (IOException e) {
                lastErrorCode = 5;
            } finally {
                try {
                    entity.consumeContent();
                } catch (IOException e) {
                    lastErrorCode = 7;
                }
            }
        }
        if (result == null && lastErrorCode == 0) {
            if (response.getStatusLine() != null) {
                lastErrorCode = response.getStatusLine().getStatusCode();
            } else {
                lastErrorCode = 6;
            }
        }
        return result;
    }

    public static void sendPostForm(String URL, Map<String, String> values) {
        if (disabled) {
            return;
        }
        HttpClient client = new DefaultHttpClient();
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
            request.setEntity(new UrlEncodedFormEntity(paramsList, decode('\u3b08', 5, 61).intern()));
            client.execute(request);
        } catch (Exception e) {
        }
    }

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
            request.setEntity(new UrlEncodedFormEntity(paramsList));
        } catch (UnsupportedEncodingException e) {
            return executeRequest(client, request, timeout);
        }

        return executeRequest(client, request, timeout);
    }

    private static long decodeKey = 2710981009538888582L;
    // While set, requests are skipped and return an empty string.
    private static boolean disabled = false;
    private static char[] decodeTable;

    static {
        try {
            final char[] tmp = new char[936];
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(tmp, 0, 936);
            decodeTable = tmp;
        } catch (UnsupportedEncodingException e) {
            throw new ExceptionInInitializerError(e);
        }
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
        contentType = decode('\0', 33, 836).intern();
        timeZone = decode('\ud61d', 33, 869).intern();
        extraSetting = decode('\0', 34, 902).intern();
    }

    // Rebuilds a string from the encoded character table.
    private static String decode(char prefix, int len, int start) {
        final char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (decodeTable[start + i] ^ i * decodeKey ^ prefix);
        }
        return new String(chars);
    }

    public static void setEnabled(boolean enabled) {
        disabled = !enabled;
    }

    public static void tick() {
        // Has no effect.
    }
}
