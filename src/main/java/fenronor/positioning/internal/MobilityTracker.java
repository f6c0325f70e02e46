/*
 * Turns a stream of location and sensor events, each passed to update, into a per-device state
 * machine that decides when the device has stopped, fixes an anchor point by averaging precise
 * fixes, and then watches whether later fixes drift toward or away from that anchor. Each call
 * refreshes two buffers of recent fixes (worse than 200 m, and 200 m or better), runs jump and
 * policy rules that may pull nextCheckMs forward, may force SUPPRESS, drives any active routing or
 * parking session held by the MobilityState singleton, then advances the state and recomputes the
 * distance trend and motion flags. Results stay in instance fields read through getters between
 * calls. A few static fields, such as pendingState and the thresholds set by setThresholds, are
 * shared by all instances. Log keys and status fragments are built at run time by decodeString
 * from a char table that the static initializer fills before any other member runs.
 */
package fenronor.positioning.internal;

import fenronor.pd.internal.*;
import fenronor.pd.service.MobilityService;
import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.analytics.FenronorServiceAnalyticsParams;
import fenronor.pd.service.api.common.Point;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

/**
 * One instance follows one device: callers feed update and read results through the getters
 * between calls. The state field starts at 0, which is EXIT, because the constructor does not set
 * it. EXIT has no case in the state switch, so within this class only the SUPPRESS triggers in
 * update move a tracker out of it.
 */
public final class MobilityTracker {
    /**
     * State codes held in state and previousState and logged as plain integers. The usual cycle is
     * SUPPRESS to TRACK (collect anchor samples), TRACK to STICK (anchor fixed and reported),
     * STICK to HOLD after 180 s, and HOLD to COALESCE and back as fixes leave 50 m or return
     * within 30 m. TRACK drops to EXIT after 1800 s without a restart.
     */
    private static final int EXIT = 0;
    private static final int SUPPRESS = 1;
    private static final int TRACK = 2;
    private static final int STICK = 3;
    private static final int COALESCE = 4;
    private static final int HOLD = 5;

    /**
     * Filled once by the static initializer and read only by decodeString. Each string is a slice
     * of this table chosen by an offset and a length.
     */
    private static char[] encodedChars;
    /**
     * Multiplied by the position inside a slice and XORed into every decoded char, so the mask
     * changes from one char to the next.
     */
    private static long decodeKey = 4764195728372436329L;
    /**
     * Earth radius in metres, 6,371 km. It turns the central angle from greatCircleDistance into
     * metres.
     */
    private static double earthRadius = 6.371E06;
    /**
     * While distance tracking runs in SUPPRESS, a new coarse fix farther than this from
     * lastTrackPoint pulls the next check to 15 s ahead. setThresholds changes it together with
     * gpsSessionTimeoutSeconds.
     */
    private static int gpsMaxJumpMeters = 250;
    /**
     * Seconds without a fix event, during distance tracking in SUPPRESS, after which the next
     * check is pulled to 15 s ahead. Zero or less turns that rule off.
     */
    private static int gpsSessionTimeoutSeconds = 120;
    /**
     * Age in ms at which a filtering routing session whose provider matches the tested name ends
     * with REASON_TIMEOUT. setThresholds does not change it.
     */
    private static int gpsSessionTimeoutMs = 120000;
    /**
     * The two estimates from the latest greatCircleDistance call: index 0 holds the great-circle
     * value and index 1 the planar one. Because the array is static, every instance overwrites the
     * same pair.
     */
    private static double[] lastDistances = new double[2];
    /**
     * Shared by every tracker. update writes 0 when it forces SUPPRESS and 1 when it starts TRACK;
     * -1 means nothing pending. Callers read it with getPendingState and clear it with
     * resetPendingState.
     */
    private static int pendingState = -1;

    static {
        // Converts the literal to bytes, one per char, with ISO-8859-1, then reads those bytes as
        // big-endian pairs (the ByteBuffer default), so two bytes make each of the 3356 chars. The
        // literal must therefore give at least 6712 bytes. Every Java platform has to support
        // ISO-8859-1, so the catch exists only because the exception is checked.
        try {
            char[] chars = new char[3356];
            ByteBuffer.wrap(("\000L\215\006\032\245\250\0335\324\303bP\001\335\272k:\370\221\206{\023\355\240\217.="
            + "\273\321IU\326\260c\324\361B\344\006i@\376\366L\024\321\214'8\264\0219\376\217}\034\231b"
            + "0\367\344D\354\312B_\252\255@2\261\207\327\025]\232\351\350\000}\340\303a\000,\215I\032"
            + "\263\250U5\307\303eP\031\335\255kh\370\320\206}\023\346\240\326.up\376\000 \215\025\032"
            + "\362\000G\2159\032\201\250\0335\305\303{P\027\335\266k$\370\320\206x\023\357\240\211.u"
            + "\273\236I\007\326\260c\303\361B\000\012\000T\215\010\032\240\250\\5\301\303yPV\335\255k)"
            + "\370\325\206s\023\366\240\237.u\273\226IJ\326\271c\331\361B~\353\014\024\231\275'&\264OA"
            + "\370\317a\\\212\3523w\\\004\337\222n\352;gh\360\335B=\337\255)\011\272>7\303\201H\022"
            + "\253l\027\371\230J\354\304RQ\272\243+<\330\211\261\033*\224\203\346|s\325\315N^'\253\220"
            + "%\011\266\370\000[d\316\351\204~3\314\330QR\247\3464\233\2713\017\352\234@\342\375ws\304"
            + "\030J\276\337_-\300\262a\007[\225\217\032'h\226\375?C\244\320\315%`\253\343\000A\215\007"
            + "\032\261\250S5\313\303\177PV\335\276k+\370\322\206o\023\361\240\215.6\273\307I\007\326"
            + "\270c\224\361K~\353\014\024\231\275'&\264OA\370\317a\\\220\3523\000H\215\006\032\276\250"
            + "_5\204\303\177P\023\335\262k)\370\330\206t\023\352\240\202.2\273\236I\017\326\343c\320"
            + "\361B~\353\014\016\231\275\000P\215\006\032\275\250I5\204\303kP\037\335\247kh\370\320"
            + "\206~\023\347\240\211.1\273\236IS\326\377c\331\361\000~\276\014R\231\373'c\264\035A\342"
            + "\331\213T\357\303Aq\360\354/\032\204\211\366\004\024\262\333!%_\321\312\005yh\367\321"
            + "\000G\215\006\032\275\250_5\204\303kP\037\335\247kh\370\320\206~\023\347\240\211.1\273"
            + "\236IS\326\377c\331\361\000~\276\014R\231\373'c\264\035A\342\317a\000P\215\006\032\275"
            + "\250I5\204\303kP\037\335\247kh\370\323\206o\023\345\240\212.0\273\314I\007\326\340c\213"
            + "\361\027~\245\014Q\231\371'&\264\011A\252\317.\\\307\3523\205u\010\037\237\254-\001\260"
            + "\315F~\325\026X\240\000n\215\014\032\245\250\0335\327\303dP\014\335\272B\271\317\370XC"
            + "\352\241wz\201\225\022\341\237Y)\226\272-\304\221Q\033\342tl\316\3712\013\371\224\036!u"
            + "\263\351<[N\257\333\007e\330\366\367\003T\215\320\0369\250\3155\242\000W\215\000\032\264"
            + "\250R5\204\303lP\030\335\273kh\370\302\206s\023\344\240\202.<\273\330IN\326\363c\230\361"
            + "\014~\277\014\024\231\360'i\264\033A\261\317.\\\304\352=w\\\307cJ'\335\217os\362\356\004"
            + "\002\2273\032\205\254\012?\356A\025\324\316g\246\351\016|\346\216m\021\332\244\2706m\271"
            + "\202\313r^\312\340Ls3\206\331\010N\341\245l\357\373AI\250\3246\"\333\261\342<[\212\333"
            + "\031&g\217\362\035A:\317\300Z'\250\2777\000\202f\020\346\237P\355\247x\017\306\320U\373"
            + "\240W.\227\275=\013\213\226\252\345vs\316\376$L\270\333\013\000F\215\000\032\252\250\033"
            + "5\307\303aP\003\335\254k<\370\324\206h\023\243\240\233.=\273\327IK\326\365c\331\361\017~"
            + "\244\014B\231\364'h\264\010\246/+u\274\335\016?\223\272eG\366k{\335\315K^\267 \025\265"
            + "\311\006\362\210M\035\265\357.p\221\305\372Wf\330\306\252~?\226\201L\022v\347\306iD\372"
            + "\260LY\321f\242\3404M\271\263\013>\234\315!\277\254\367;\003\211\246\024:\342\237q\346"
            + "\374ZJ\320\331/\247\2052R\201h\017\324\232+h\267\367\025Bm\320\263__-\263\270\011\006"
            + "\231\225\352`\007\323\271^\356\311Z{\274\346j\020\200\203\360\016P\270\310+8U\221\300Msu"
            + "\375\323h9\232\245\005\033\2607\"\341\255J\337\254J\032\364\206g\346\222\026\034\312\217"
            + "29\230\244\374\327\177A\216\334qQ.\306\227te\351\347\037H\2142\001\325\267\006$\376ZD"
            + "\317\314|\245\362\013g\375\225b\012\324\277\363-'\242\217\320CE\227\217\010\002W\225\356"
            + "'\034\272\236L1\337KR\254\344\177w\207\011=\234\265/\334\241r4\204\306\033Y\255\354\212~"
            + "^\361\376\203\001\026\223\250uj[\347\020p\260\302D_\335\251u:@\267\252\0011\222\322\354b"
            + "y\341\312\237D1\321\210#\021\274\274\011\317\000 \215F\032\343\250\0165\256\242G/\005"
            + "\270\243\012F\227\215am\362\021\177\354\311a\355\022`H\367\364E\036\330\211.-\275Q0\361"
            + "\206!\025\236k:\376\262M\370\303<S\330\336\222I4\373\335fS\220\355\003\304\216$8\264\253"
            + "\003\325\351@c\363\033}\246\000t\215\006\352\016gs\360\325B>\337\271R\366\305Hw\241\352<"
            + "\034\202\217\357\002F\264\313'5Y\227\314S\177&\361\317d;\226\242\011\010\2743.\353\241M"
            + "\323\261F\002\370\210k\245\236B\020\331\203%5\232\250\377\333|M\315\3002r\244\345C\030o"
            + "\212\331=G\257\253\"\031U5\307\343zX\354\263\037<\221\224\004\376\267@)\310\\z\316\225A"
            + "\001\364yf\333\231$\013\354\276\0161w\243\356\326PH\371\373\033m\200\340\362\023T\205"
            + "\3048$\252\324\335\261Pa\302\321u9\347\207\032B\215.?\220\262\\$\250W\014\312`|\354\357X"
            + "a\277\224-\006\301\271\370,^^\324\321 C\201\366Gi \233\330\0168\200\2543\014\246r\330"
            + "\370K\003\375\252p\024\342\235\025\342\210H:\365\2555\337\223R\365\305gw\206\3521\034"
            + "\221\217\010\002~\264\326'LY\357\314^\015\257\200\311\027q\245\2028\014\000e\215\037\032"
            + "\206\250B5\324\303h\343\311n\242\371\031K\346\326~ \304\263\275>\016\000u\215\007\032"
            + "\241\250O5\305\303oP\032\335\272kh\370\327\206s\023\373\240\211.&\273\204\000S\215\034"
            + "\032\242\250K5\326\303hP\005\335\254k-\370\325\206 \023\243\240\212.:\273\314ID\326\365c"
            + "\235\213\207\006\347\221A#\271\276 H\277\333\342VN\340\331s\"\015\236\230\021+~\245\2240"
            + "9\302\252]\020\350\177z\271\365\012\000S\215\034\032\242\250K5\326\303hP\005\335\254k-"
            + "\370\325\206 \023\243\240\215.u\273\314IB\326\340c\226\361\020~\277\014\024\231\352'g"
            + "\264\034A\370\317'\\\305\352aw\037\004\200\222*\037\233\255\000:\350\307\234U8\342\254pB"
            + "\375\344\212\337\030\032\245\2643I\300\306Nx\333Yh\376\3663\203\302\021x\236\341+\200"
            + "\271=F\323\324Aa\257\356\221|\017\011\276\227V$\356\262w?\033\314\247Z4\347\314uv\002U"
            + "\217\304\035m\000f\215\006\032\240\250X5\301\303_P\023\335\257k'\370\303\206n\023\243"
            + "\240\212.9\273\337I@\326\252zJ\367&`\227\322]O\316\271e*\013\247\277\021.\202\326\374Ai"
            + "\345\332\220T(\301\3363@\254\376TS\331'N\206\374na\354\227B\0040\211\336?\012\254\370"
            + "\322^G\301\364\246zN\000R\215\006\032\247\250O5\315\303cP\021\335\377k;\370\324\206i\023"
            + "\360\240\205.:\273\320I\007\326\366c\220\361\014~\242\014G\231\365'c\264\013A\364\317a\\"
            + "\317\352}w\030\004\214\222 \037\320\255\000:\375\307\232U>\342\344p_\375\371\212\212\030"
            + "\034\245\2703T\300\304N,\333\030h\261\366#\203\325\0217\236\242\000M\215\006\032\244\250"
            + "^5\300\303-PG\335\377k#\370\334\206:\023\354\240\236.u\273\323IH\326\342c\234\361B~\252"
            + "\014C\231\374'\177\264AB\204\317\314X8\352\234w\001\201\261\022\331\237x)\347\272\025"
            + "\304\244Qi\342Ql\366\371\000\013\205\2243!]\263\210<2N\336\333:e\245\366\313\003g\215"
            + "\377\036\005\250\2525\232F\017\320\366]\022\357\237x7\205Q\027\377\240i2\307\2771\310ZZ"
            + "\306\347~q\320\202\014\014\250\231\333*q\264\351\301TS\363\000g\215\031\032\241\250d5"
            + "\305\303nP\002\335\266k>\370\324\362\342\177\234\350$Z\276\307s1\307\242\246/\016\231"
            + "\204\012zt\330\341\006R:\334\225Ih\273\361$\\\2213\003\251\214N\376\345kQ\325\316F\257"
            + "\263\031=\304\256`\030\303\205\255\000S\215\035\032\263\250O5\301\303-P\005\335\252k8"
            + "\370\301\206h\023\346\240\237.&\273\333IC\221*\034e\213\3159&\244\261R\032\301fL\306\372"
            + "\026i\240\027\010\202\2311\367\277Y*\340\330-G\206\362\346`r\357\225\235{\010\326\266X%|"
            + "\320\317^Q\315\241{\031\346g\225\350\003\034\216\351<,\253\230V\371\304Qs\323\341=l\217"
            + "\033\241\211{4\300\242 Q\270\337RJn\371\316g]\022\253\200\003\000n\215\006\032\274\250^"
            + "\000t\215\020\032\242\250^*\327\247\2430\002\202\352\037h\351\306z\264\367%A\236\322`"
            + "\254\3209V<u\261\023&\245\224G\340\354m\207\3721H\327\345Ih%\377\370M]\320\301&d\265\035"
            + "8\241\216+\035\324c~\000l\215\010\032\246b\350\357\202x8\312\330\333\231V\362\301Is\266"
            + "\356.\030\224\213\355\006^6\227\273\343,\\\236\275\265\0168t\257\334\035>\200\273v2\345d"
            + "h\304\336F\000l\215\006\032\261\250Z5\320\303dP\031\335\261k\030\370\303\206u\023\365"
            + "\240\205.1\273\333IU$\206\251\343>Y\214\252\021$\347\220t\347\000e\215\021\032\273\250O"
            + "\000i\215\032\032\223\250U5\307\303eP\031\335\255k\033\370\320\206w\023\363\240\200.0"
            + "\273\236W\331\332\252M0\377\344ba\224\311\007\257\212\001<\237\257G\321\303DK\367|\000r"
            + "\215\014\032\242\250T5\326\303yP\023\335\273\000R\215\006\032\247\250O5\315\303cP\021"
            + "\335\377k;\370\324\206i\023\360\240\205.:\273\320I\007\326\365c\227\361\006~\256\014P"
            + "\231\261'&\264\035A\275\3172\\\337\352\177w\010\004\337\222n\037\227\000a\215\007\032"
            + "\261\250S5\313\303\177P\006\335\260k!\370\337\206n\242;/R\270\351\012\000\227\313a\002"
            + "\362y\177\260\311nZ\227$x\261\211\002\346\214-\031\221\353\010t\350\301\310SS\334\323!"
            + "\276\254\361;O\211\246\024;\342\205q\350\374AJ\205\3311\247\2302\012\201d(\266\245\3202f"
            + "\200\204\035\034\353\250x\340\365oC\372\022L\237'\010\213\272\177'\377\321IB/\317\213yE"
            + "\352\356\224R\001\315\262\256<\037\251\375[c\304\307q\261\343+\000,\215I\032\241\250R5"
            + "\303\303cP\037\335\271k!\370\322\206{\023\355\240\230.u\273\323IH\326\344c\220\361\015~"
            + "\245\014\0245v\270\023/\373\235\025\000\237\366#eE\350\352^|\315\212\2632&\240\225\226"
            + "\033b\216\213|\031\343\257V\203\304TK\3649\010\254\263\000 \215D\032\354\250\0335\320"
            + "\303\177P\027\335\274k#\370\330\206t\023\344\240\314.&\273\312IF\326\342c\215\361\007~"
            + "\257\000T\215\033\032\263\250X5\317\303dP\030\335\270kh\370\302\206n\023\342\240\236.!"
            + "\273\333IC\326\252c\331\361\016~\256\014U\231\353'o\264\001A\277\317a\\\336\352{w\031"
            + "\004\305\222=\037\302\255P:\371\307\200U>\342\267p^\375\266\212\214\030\034\245\2603N"
            + "\300\306N,\333\027h\273\366$\203\321\021l\236\361+\216\271tF\322\324@a\257\356\231|\002"
            + "\011\276\227Z$\352\262l?\032\314\256Z`\347\333uw\002\030\217\213\035*\252\3308v\305\374R"
            + "\230\3405m\255\373\000\210\265\025\237\243G0\243\276PK\305\331ef\035\363\273\201/\016"
            + "\314\234y)\357\266\236Ds\321\321_J\354\372y\236\007\017\224\247\"\022\257\376=r\312\010W"
            + "\270\345Kr\210\000~\215\010\032\303\25085\335\303{P\247\335\225k7\370\246\206\013\023"
            + "\373\240\233.F\273\274IL\326\300d~\361\032~\263\014+\231\317'e\264\371A\311\317?\\\324"
            + "\352@w\350\004\330\222\177\000a\215\012\032\246\250R5\322\303dP\002\335\246k\032\370\324"
            + "\206y\023\354\240\213.;\273\327I]\326\365c\235\000e\215\037\032\267\250U5\320\303NP\027"
            + "\335\254k-\370\221\206:\023\243\354Fa(\366\206Dz\331\370/W\274-1\213\207\017\024\375\000"
            + "m\215\006\032\246\250R5\313\303cP\"\335\246k8\370\324\277E21\245\220\027x\212\372|T\357&"
            + "b\267\324\022G\3519I\254\321\037\204\221\003\004\352\366di\316\334\270N0\000T\215\033"
            + "\032\263\250X5\317\303dP\030\335\270kh\370\302\206n\023\342\240\236.!\273\333IC\326\276c"
            + "\331\361Bt{\371\035n\253\334IA\321\267e$3\251\265\037=\214\302\362ng\355\000a\215\007"
            + "\032\261\250S5\313\303\177P%\335\276k%\370\301\206v\023\346\240\237.u\000T\215\033\032"
            + "\263\250X5\317\303dP\030\335\270kh\370\302\206n\023\354\240\234.u\273\316IH\326\371c\227"
            + "\361\026~\347\014\024\000e\215\005\032\263\250K5\327\303hP\022\335\214k-\370\322\206u"
            + "\023\355\240\210.&\237\011\022c\205\3247?\252\265\\\001\317|B\324\364hg\242\031+\214\237"
            + "?\371\261U\226\243\033\321\214r>\267\243\007U\243\306\323K}\375\367n:\020\276\20566D\270"
            + "\353\273\2456\307\241a\023\204\216\"x\265\217\372\002\244\225\011'\347\272mL\327\337\252"
            + "RW\344\220w|\011\334\234O/-\241\2234q\306\265Y\030\3540~\244\361\000\203\364\026Z\250"
            + "\334;\347\316\007@\200\323ne\327\370\364\213/\035\203\220?\"\372\265DH<\332\232m\002\377"
            + "\340rZ\005y\227\340\000F\215\000\032\240\250H5\320\303-P\027\335\261k+\370\331\206u\023"
            + "\361\240\314.4\273\312\237V\022(\205\2207\012\252\335\\u\317\024B\272\3646g\322\031r\000"
            + " \215\014\032\274\250O5\326\303dP\023\335\254kd\370\221\206{\023\355\240\217.=\273\321IU"
            + "\326\260c\225\361\003~\270\014@\231\275'u\264\012A\275\317/\\\212\0153\200{\027\332\2454"
            + "8\260\316\004]t\320\204fU\365\243\213\031\036\330\255\373#O\266\261Ds\333\207n\354\374~s"
            + "\237\001.\224\205*\036\271;L\327\302SQ\274\347\015\000D\215\000\032\241\250O5\305\303cP"
            + "\025\335\272kh\370\305\206u\023\243\240\215.;\273\335IO\326\377c\213\361B~\242\014G\231"
            + "\275F\335\313\226\\-\356\322sJ\205\360\026\236\233&-\364\276K\300\357Ug\346Ph\257\375C"
            + "\017\311\220,%\003\267\21488J\305\337!a\373\362\235\007'\211\265\032Y\254\3751\314BY\324"
            + "\263YE\353\337|}\201\001\023\265\244x6\334\273e\314\025^\221\343)u\206\206K\010\377\235"
            + "\311.+\260\257\305\002;\311\266\217!3\223\335\016X\370\352k\234\3464P\347\303M\275\360(m"
            + "\233\021\025\271\200Yr\301\355qX\021\312\315E07\323\242w\034\251\217\247z\007\364\235g"
            + "\005\321\364L\232?\031\251\265$W\226\335\001\177\374Sn\364\331k\000A\215\007\032\261\250"
            + "S5\313\303\177PV\335\255k-\370\327\206s\023\355\240\211.1\273\236IS\326\377c\331\361\004"
            + "~\242\014L\231\247\000l\215\010\032\246\250\0275\204\303aP\030\335\270kd\370\221\206{"
            + "\023\340\240\217.o\273\236\000S\215\035\032\275\250K5\204\303}P\031\335\266k&\370\305"
            + "\206:\023\345\240\205.-\273\333IC\326\252c\331\361\003~\277\014\024\231\361'c\264\016A"
            + "\253\3175\\\212\352&w\\\004\225\222<\037\322\255C:\340\307\201U>\342\344pK\375\377\212"
            + "\207\030\015\245\2423\032\300\324Ni\333\007h\273\366g\203\321\021o\236\347+\231\2715F"
            + "\332\324Ca\353\356\330|\010\011\244\227G$\363\262%?\032\314\277Z%\347\211us\002\025\217"
            + "\207\035%\252\3318m\305\250R\220\340<m\267\373I\210\347\025\336\243\0060\360\276KK\307"
            + "\331xf\000\363\274\2014\016\333\2348)\356\266\230Ds\321\215_\020\354\256y\232\007\011"
            + "\224\247\"G\257\357=a\312\036W\366\345Pr\316\0001\215\016\032\221\250-5\326\303uP\356"
            + "\335\236k>\370\371\206\013\023\347\240\211.\007\273\273I]\326\201di\361\033~\275\014+"
            + "\231\311'r\264\363A\311\317&\\\324\352\004w\376\004\202\2226\037\253\255Z:\266\310#U\030"
            + "\342\275p[\375\207\213s\030\021\245\2073(\300\337N=\333\357h\234\366x\203\263\021O\236"
            + "\340+\237\271\015F\253\324Sa\325\357e|\027\011\277\227j\000p\215\014\032\274\250_5\315"
            + "\303cP\021\335\215k-\370\302\206n\023\342\240\236.!\273\236IA\326\374c\230\361\005\2372"
            + "\022L\205\3417\017\252\205\\?\317Bh\363\345\226r<\300\321][\253\2778\300\265n\003\267"
            + "\220\032\356\254{1\310VF\345\323\024!\214\276c\013\006\265U83\257\205\035g\200\377vK\345"
            + "bh\230\336\035M\3503^\246\333\025\275\233\022\016\252\374pc\313\326\270D8\313\213\271:,"
            + "\211\001\205\214\313\033k\251\2354R\302\253Q\317\334`j\360\371\023\207\354\0223\241S/"
            + "\373\272\015H\225\327fbX\360\335\177i\015\212\230k&\266\265\334@y\316\362]\016\353\345v"
            + "\336\005[\223\371\036\017\254\326;j\306\004T\375\343`q\236\374#\213@\031\315\244b2\314"
            + "\301\023O\263\332\333im\367\342\202F\020\256\2372*I\270\347G\031\325\320`8\357\016}\305"
            + "\010y\226\226%>\263\262>\312\315u[\266\346\020t\266\003\215\216S\034\375\253\0249\254"
            + "\304,S\007\341\275l \372\332\211.\024A\242\3371s\277\233J\021\330\256g\230\362+\200\344"
            + "\017\021\235\253(w\267]E\363\320\017^\201\3559xF\006\323\225{#\304\256+<\273\313\303Ve"
            + "\344\232s^\001\246\214\336\033P\251\2724\026\302\273Q4\334Bj\243\3714\207\230\022.\241X/"
            + "\325\2729H\232\327\037e\271\360\205\177f\015\362\230\013&\265\265v@X\316\353]\002\353"
            + "\226v{\005O\223\373\036>\254\227;#\311\272T\310\343#q\212\374\004\212\240\031\311\244Q2"
            + "\357\301\007O\257\332pi_\367\347\202o\020\307\237e*^\270\333G}\325\301`1\356\217}\367"
            + "\010-\226\372%\022\263\263>\335\315Q[\365\346\025t\325\0033\216P\034\250\253}9\211\304(R"
            + "\263\341\330lf\372\313\211\031\027\277\242\2161Y\277\363J\021\330\352g!\362]\200\347\017"
            + "\177\235\221(!\267IE\234\320;^\300\000,\000;\003\323\216\255\031\025\253\2176X\300\360S"
            + "\221\336?h\263\373W\205\367\0207\243\013-\250\270DJ\320\325a`M\362\227}1\017\303\232a$"
            + "\375\267\211Bl\314\246_[\351\342t\206\007K\221\372\242\017/G\270\263\012\010\227\200a?"
            + "\362C\177\377\311{Z\204${\261\265\002\304\214`\031\227\353\017t\277\301\230S\020\334\272"
            + "\256U;\261\205.\026@\343\354mt\376\216H!\325\007\246\2040{\275\204\017\000\230\253e\330"
            + "\367s@\353\322\013_\367(\331\272@\007\346\221\036b\214\354myA\312\357T*!\321\263+<\267"
            + "\211\313\033a\344\231vG\303\255L\321\336A\253\3455\025\206\270\0207\235\017n\342\370nE"
            + "\310\3276\240B-\314\277x\010\327\232?g\247\360\324B;\317\366Y\005*\261\267\237\001G\222"
            + "\377\034\033\351\213{%\304GQ\274#f\254\200>=\213\340\024\337\346zs\230\375DN\255\333\303"
            + "\245G6\356\200\026\015\250\237 hH\365\267G\030\320\200\242(/^\270\321\012-\227\225a-\362"
            + "\243\177\221\311{Z\357$\017\261\264\002\316\214B\031\352\353W\000p\215\010\032\240\250P5"
            + "\315\303cP\021\010i\205'\022\201\240b=\365\313\027X<\325\200c\000\360\342\216O\033\335"
            + "\250\366&\000\263\342A=\336\231k\343\3715v\230\004`\221\322/H\2740I\221\307[T\377\342_"
            + "\177#\014\255\232N\027\255\245i2\307\317\251]\025\352\233x7\365\317\202\255\0203\255\205"
            + ";g\310\374FE\323o`\220\376\022\213\252\031K\226\327#\275\261\012N\253\334<i\327\346\267t"
            + "=\001\226\237l,\324\272L7t\304\214R\010\357\366}\010\012\"\207\262\025\022\242\3550W\315"
            + "\327Z\257\350Ne\331\000B\215\010\032\261\250P5\204\303zP\037\335\253k \370\330\206t\023"
            + "\243\240\337.e\273\236IJ\326\260c\226\361\004~\353\014@\231\365'c\264OA\271\317/\\\311"
            + "\352{w\023\004\227\222n\037\300\255H:\340\307\236U>\342\344pN\375\371\212\236\030\004"
            + "\245\2643I\300\300Ne\333\033h\271\366}\203\220\021j\236\366+\212\271 F\330\324\006a\354"
            + "\356\220|\000\011\244\227T$\371\262v?N\314\243Z/\347\211uz\002\024\217\210\035)\252\2328"
            + "?\305\374R\231\340?m\343\373Y\210\346\025\233\243\0250\360\276PK\321\331+f\032\363\270"
            + "\201'\016\335\2348)\365\266\202D6\321\234_V\354\372y\230\007\020\224\351\"B\257\364=m"
            + "\312\003W\242\345\021r\210\0001\215Z\000d\215\000\032\241\250O5\360\303bP7\335\261k+\370"
            + "\331\206u\023\361\275\2060\315\247o\025\225\210\013~\346\355\320`{\326\361E\037;\361\256"
            + "<\035O\223\377\006\033\364\314kn\336\002L\211\303m\261\337$7\232\272\011\305\374jr\252"
            + "\341\007W\252\312\330\271C/\245\242\010\020\203\207'z\031\350\361_a\315\205@57[\245\321"
            + "\030:\216\206}\000\363\256f\322\325pK\254>\023\254\275#%\226D\004\366\373\030i\212\334~S"
            + "\023\301\331\264u*\231\231#\017\253\202\205q\177\347\343Z\003\310\267\277\3272J\240\365"
            + "\027]\205\240x,\357\032]\362\320gF\20652\250P\036\337\215x\003\227\366Ed\340\333\312Ne<"
            + "\350\263\026!\363\224&\013D\371\371l\001\342\207Q+\304[\272\213)q\237\211\022?\200\273w"
            + "\210\000E\215\005\032\263\250K5\327\303hP\022\335\377k`\370\302\2063\023\243\240\314.u"
            + "\273\236I\007\326\252c\331\000S\215\004\032\275\250T5\320\303eP\023\335\273kh\370\325"
            + "\206s\023\360\240\230.o\273\236\000T\215\033\032\267\250U5\300\303-P\000\335\276k$\370"
            + "\304\206\177\023\243\240\314.u\273\236I\007\326\260c\303\361B\000M\215\006\032\246\250R5"
            + "\313\303cPV\335\271k$\370\320\206}\023\271\240\314.4\273\316IW\326\342c\226\361\003~\250"
            + "\014\\\231\364'h\264\010A\366\317a\\\212\352\031\000M\215\006\032\246\250R5\313\303cPV"
            + "\335\271k$\370\320\206}\023\271\240\314.;\273\333IF\326\342c\331\361\021~\277\014[\231"
            + "\355'*\264OA\273\317.\\\305\352\177w\030\004\212\2229\037\331\255*\350me&\362\206@r\335"
            + "\353+C\270v5\231\203\004\020\360n]\373\231H\354\306\002S\367\241a>\331\213\371\031!\226"
            + "\203\344uq\323\317A\\*\251\234'O\264\200L/\301jV\321\344;y\254\217\016\034m\221\335'\004"
            + "\264\257\312\023_\202\354\341bP\367\274\005\"\232\222/\362\275.2\217@+\325\330kJ\370#"
            + "\015\224\203\015\020\374\246_\000[\215\032\032\246\250T5\324\303-P\004\335\272k)\370\302"
            + "\206u\023\355\240\326.u\273\311IN\326\366c\220\361?~\353\014\024\231\275'&\264OA\370\317"
            + "a\0011\214p\033\314\251>4\276\302GQn\334\320jC\371\250\207\037\022\207\241\274/\037\272"
            + "\272H(\327\233b\341\360$\177\201\015=\230\230&\003\265i@\326\316D]\267\353\027vK\005\257"
            + "\000[\215\032\032\246\250T5\324\303-P\004\335\272k)\370\302\206u\023\355\240\326.u\273"
            + "\337IW\326\340c\213\361\015~\252\014W\231\365'o\264\001A\277\317a\\\313\352}w\037\004"
            + "\215\222!\037\305\255}:\251C\027\316XY\360\353\033v\214\200+\023G\236\274(~\273\202\305="
            + "P\241\343\333ms\370\335\012D\225\363 \232\262\001=\250\000r\215\014\032\263\250H5\313"
            + "\303c\000c\215\005\032\247\250H5\320\303hP\004\335\230k)\370\301\000l\215\006\032\261"
            + "\250h5\301\303\177P\000\335\266k+\370\324G\337\312\275]\027\023R\236'\011\202\273r3\014"
            + "\276z)\301\2335\006\236\360\030cr\356\306XG\313\355\265N \236\223\363\035J\210\267z)\345"
            + "\215P\346\302gM\227?v\252\301\024H\207#r\224\374\024\000g\215\006\032\275\250_5\342\303d"
            + "P\016\335\272k;\370\221\2062\023\342\240\217.6\273\313IU\326\361c\232\361\033~\353\014"
            + "\010\231\240'&\264]A\350\317q\\\203\010\336\205\274\022\006\000i\215\013\032\221\010\266"
            + "\205\332\022\007\240\255==\313\235X\342\325Xc\330\360 \216\301")
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 3356);
            // Assigned only after the full read. Any exception in this block fails class
            // initialisation, so no instance can run with a half-filled table.
            encodedChars = chars;
        } catch (UnsupportedEncodingException e) {
            // Rethrown unchecked so that class initialisation fails with the original cause
            // attached.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The intEventCode from the previous update. A step from 0 to 1, and every call with 0,
     * restart lastMovedMs.
     */
    public int fixStatus;
    public double lastDistance;
    /**
     * Elapsed-realtime deadline set on precise fixes in COALESCE or HOLD. Until it passes, the 30
     * s recheck for a device inside targetRadius is held back.
     */
    public long holdUntilMs;
    /**
     * Distance to the anchor recorded when motionFlag first fires, or -1 when unset. A later
     * change of more than 10 m moves it and raises resetFlag.
     */
    public double referenceDistance;
    /**
     * Elapsed-realtime start of TRACK, read only by getSecondsSinceTrackStart. trackStartTimeMs
     * holds the same moment on the wall clock and drives elapsedSeconds and the time of reported
     * fixes.
     */
    public long trackStartElapsedMs;
    public double previousSmoothed;
    /**
     * Largest distance between two buffered fixes after both accuracies are subtracted. A positive
     * value means the fixes cannot all come from one spot.
     */
    public double clusterGap;
    public double distanceFromAnchor;
    /**
     * Metres by which the newest coarse fix lies beyond currentPoint once its own accuracy is
     * removed. It is -1 until first computed and again after resetAnchor.
     */
    public int jitterCount;
    public int currentDistanceMeters;
    /**
     * Cleared at the start of every update and set to 1 only in the call that stores the first
     * anchor sample.
     */
    public int anchorInitialized;
    /**
     * Raised whenever stablePoint and referenceDistance move. consumeResetFlag reads and clears
     * it, so each move is seen once.
     */
    public int resetFlag;
    /**
     * Which rule last set motionFlag: 0 the distance trend, 1 a close fix during cooldown, 2 wifi
     * after 180 s with no cooldown. resetAnchor sets it to -1.
     */
    public int stopReason;
    /**
     * Elapsed-realtime end of the 10-minute window started whenever motionFlag is 1. Zero means
     * never set, or cleared by resetAnchor or by the end of a parking session.
     */
    public long cooldownUntilMs;
    /**
     * Set when eventCase is 1 and cleared on entry to TRACK. In TRACK it ends anchoring early
     * instead of waiting for the 900 s limit.
     */
    public boolean pendingRestart;
    /**
     * Wall-clock time of the last clearCFLocations call. Fixes stamped at or before it are never
     * buffered again.
     */
    public long clearedAtMs;
    /**
     * Fixes with accuracy worse than 200 m, oldest first. Each entry is strictly newer than the
     * one before it and more than 50 m away from it.
     */
    public Vector<Location> poorFixes;
    /**
     * Anchor accuracy in metres. During TRACK it holds the sum of the sample accuracies and
     * becomes an average only when TRACK ends. -1 means no anchor and -2 means low-power mode;
     * both make isMotionDetectionAllowed return false.
     */
    public int accuracyMeters;
    /**
     * Follows the same rules as poorFixes, for fixes with accuracy of 200 m or better.
     */
    public Vector<Location> goodFixes;
    public int state;
    /**
     * The state at the end of the previous update. It is compared with state to spot a step from
     * COALESCE to HOLD.
     */
    public int previousState;
    /**
     * Set to 1 when HOLD follows COALESCE more than 180 s after TRACK started. Cleared when HOLD
     * moves back to COALESCE or when resetAnchor runs.
     */
    public int idleFlag;
    public int anchorSampleCount;
    /**
     * Number of update calls made while nextCheckMs was still in the future. getOverrunPercent
     * divides it by the observed seconds.
     */
    public long overrunCount;
    /**
     * Elapsed-realtime time of the next wanted check. A past value means a check is due now.
     * update writes now minus 1000 to ask for one at once, and scheduleCheck only moves a deadline
     * that is more than 5 s overdue.
     */
    public long nextCheckMs;
    /**
     * 1 while a motion rule in COALESCE or HOLD holds. Each 1 starts a 10-minute cooldown.
     */
    public int motionFlag;
    /**
     * Running sum of per-fix approach steps toward the anchor. Each step is clamped to 3 m, the
     * sum is floored at -15 and capped at smoothedDistance, and a positive value means the device
     * is closing in.
     */
    public double trendValue;
    /**
     * Start of the window used by getOverrunPercent, set once in the constructor.
     */
    public long observationStartMs;
    public long trackStartTimeMs;
    /**
     * Wall-clock seconds since TRACK started, recomputed in TRACK, STICK, COALESCE and HOLD and
     * set to 0 in SUPPRESS.
     */
    public long elapsedSeconds;
    /**
     * Seconds from TRACK start to the first anchor sample, or -1 while in SUPPRESS.
     * getAnchorDescription shows it.
     */
    public long anchorAgeSec;
    /**
     * The anchor. Its own object is edited in place, so any field given this object, such as
     * lastTrackPoint after resetAnchor or at STICK, sees those later edits.
     */
    public Point currentPoint;
    /**
     * Location of the fix at which referenceDistance was last set; the stable latitude and
     * longitude getters read it.
     */
    public Point stablePoint;
    /**
     * The fix that started anchoring. It receives that call's Point object; no copy is made.
     */
    public Point anchorPoint;
    /**
     * Counts fixes that move while cloud precision is above 6 and drops by one on each fix with
     * precision under 3, never below 0. A value above 5 forces SUPPRESS.
     */
    public int unstableFixCount;
    /**
     * The point where the last totalDistance leg ended. It counts as set only when both
     * coordinates are positive.
     */
    public Point lastTrackPoint;
    public Point lastPoint;
    public Point latestPoint;
    /**
     * Elapsed-realtime moment that quiet-period rules measure from. It is refreshed on
     * intEventCode 0, eventCase 1, activity recognition and several state changes.
     */
    public long lastMovedMs;
    /**
     * Rises by one on each update with counterArg above 12 or eventCase 1, up to 15, and falls by
     * one otherwise. A positive value turns on the trend and hold rules.
     */
    public int motionCounter;
    /**
     * Distance to the anchor from the latest usable fix, or -1 after any update without one.
     * previousSmoothed keeps the value it had before.
     */
    public double smoothedDistance;
    private String summaryText = "";
    private String restartReason = "";
    private int anchorAccuracy = 0;
    /**
     * Set when TRACK has waited more than 20 s with no sample and no fix event. It makes
     * accuracyMeters -2 when anchoring ends and changes the prefix used by getAnchorDescription.
     */
    private boolean lowPowerMode = false;
    public double averageSpeed = 0.0;
    /**
     * timeDiffInMillisecondsToTheLastTimeEvent as captured when TRACK started. Zero means none,
     * and then timeDelta stays 0.
     */
    public double lastTimestamp = 0.0;
    public double timeDelta = 0.0;
    private double savedTimeDelta = 0.0;
    /**
     * largeJump records a time delta beyond ±7 in COALESCE or HOLD. settled follows once the delta
     * comes back within ±3.
     */
    private boolean largeJump = false;
    private boolean settled = false;
    /**
     * Set by a beacon event in STICK, COALESCE or HOLD. Cleared by clearPendingCheck or when the
     * state is outside those three.
     */
    private boolean pendingCheck = false;
    /**
     * Set when a recent GPS fix is reported in an anchored state. Cleared by clearRecentFix or
     * when the state is outside STICK, COALESCE and HOLD.
     */
    private boolean recentFix = false;
    private boolean holdActive = false;
    /**
     * Coordinates from the previous update, where -1000 means none. A poor-precision fix counts as
     * unstable only if it differs from them.
     */
    private double lastLat = -1000.0;
    private double lastLng = -1000.0;
    /**
     * Remembers a jump of more than 250 m that did not fire at once. A later update with
     * intEventCode 1, or with battery above 50 and the screen on, fires it.
     */
    private boolean speedBreach = false;
    /**
     * Running sums of anchor sample coordinates. Divided by sampleWeight, they give currentPoint.
     */
    public double anchorLatSum = -1000.0;
    public double anchorLngSum = -1000.0;
    public double sampleWeight = 0.0;
    private double speedSum = 0.0;
    /**
     * When false, the policy and hold rules schedule their checks without their other conditions.
     */
    private boolean motionEnabled = true;
    public boolean reportedMove = false;
    public boolean isGpsAvailable = false;
    public boolean locationServicesOn = false;
    /**
     * Radius in metres around the anchor used by the hold deadline, the jitter check and the trend
     * window.
     */
    public int targetRadius = 100;
    /**
     * Shown only in status text.
     */
    private int signalThreshold = 15;
    /**
     * Result of the policy rules in the current update. It is reset before those rules run.
     */
    private boolean fireEvent = false;
    /**
     * Turns on totalDistance accumulation and the faster-check rules while the state is SUPPRESS.
     */
    public boolean trackDistance = false;
    /**
     * Sum of legs in metres. Each leg is cast to long, so a leg under 1 m adds nothing.
     */
    public long totalDistance = 0L;
    /**
     * Elapsed-realtime time of the last fix event seen during distance tracking in SUPPRESS.
     */
    private long lastAnchorMoveMs = 0L;
    /**
     * Copy of the location reported when a routing session ended.
     */
    private Location lastReportedLocation = null;
    /**
     * Wall-clock time of the first anchor sample. GPS history fixes newer than it are scanned when
     * the anchor is refined.
     */
    public long lastSeenMs = 0L;
    /**
     * Set once per TRACK when pendingRestart is seen. While it is set and at least 5 samples
     * exist, the GPS history is scanned once, and then it is cleared.
     */
    public boolean reportedStop = false;
    private String statusText = "";
    private String debugText = "";
    private String reasonText = "";
    /**
     * motionType from the previous update. A tracker in SUPPRESS starts TRACK on the call after
     * one where this was true, provided motionType is false now.
     */
    private boolean stationaryMode = false;
    /**
     * Set from outside to force SUPPRESS on the next update. update clears it on that path; if the
     * state is already SUPPRESS it stays set.
     */
    public boolean forceReport = false;

    /**
     * Gives each Point field its own object, marks the distance values as unset with -1, and
     * starts the observation window for getOverrunPercent.
     */
    public MobilityTracker() {
        poorFixes = new Vector<Location>();
        goodFixes = new Vector<Location>();
        currentPoint = new Point();
        stablePoint = new Point();
        anchorPoint = new Point();
        lastTrackPoint = new Point();
        lastPoint = new Point();
        latestPoint = new Point();
        smoothedDistance = -1.0;
        referenceDistance = -1.0;
        jitterCount = -1;
        currentDistanceMeters = -1;
        observationStartMs = SystemClock.elapsedRealtime();
    }

    /**
     * update rebuilds this text from scratch on every call, so it describes only the latest call.
     */
    public final String getStatusText() {
        return this.statusText;
    }

    /**
     * Joins one of two decoded prefixes, chosen by lowPowerMode, with a decoded label and
     * anchorAgeSec. An age of -1 means no anchor sample has been taken in this TRACK.
     */
    public final String getAnchorDescription() {
        String prefix;
        if (this.lowPowerMode) {
            prefix = decodeString(19, 0, '\0').intern();
        } else {
            prefix = decodeString(23, 19, '\ue447').intern();
        }
        return prefix + decodeString(14, 42, '\0').intern() + this.anchorAgeSec;
    }

    public final String getDebugText() {
        return this.debugText;
    }

    /**
     * Gate for the hold and jitter rules. With no GPS, the service-wide flag bits must overlap
     * motionFlagMask. It then still needs location services off and a non-negative accuracy, so
     * the -1 and -2 markers in accuracyMeters block it.
     */
    public final boolean isMotionDetectionAllowed() {
        if (!isGpsAvailable && (MobilityService.activeFlags & MobilityService.motionFlagMask) <= 0) {
            return false;
        }
        return !locationServicesOn && accuracyMeters >= 0;
    }

    /**
     * Called once per incoming event. The order of its stages matters because later stages read
     * what earlier ones wrote in the same call. It rebuilds the texts, counts unstable fixes and
     * motion ticks, refreshes the fix buffers, applies the jump and policy rules, forces SUPPRESS
     * when needed, drives routing or parking sessions, advances the state machine, and then
     * updates the trend, the motion flags and the reference point.
     */
    public final void update(Context context, boolean motionType, boolean boolAccelerometer, boolean boolWifi,
            boolean boolBeacon, int intEventCode, int eventCase, int counterArg, double latitude, double longitude,
            double speed, double cloudPrecision, int locationEventType, float accuracy, boolean boolSignificantMotion,
            Location lastKnownLocation, boolean boolActivityRecognition, int batteryLevel, boolean isScreenOn,
            long longNumberOfGpsProvider, double timeDiffInMillisecondsToTheLastTimeEvent, int numOfGpsProvider,
            int numOfWGpsProvider, String lastLocTime, int numOfNetworkProvider, int numOfLpNetworkProvider,
            String providerLocation, int IBeaconEventCount, int IBeaconEventCountC) {
        // Decoded once per call and appended after each debugText field. The constants that follow
        // are keys and values shared by several log calls further down.
        String constantTag = decodeString(1, 79, '\0').intern();

        String constantCFLocationKey = decodeString(17, 943, '\u7a09').intern();
        String constantCFLocationVal2 = decodeString(14, 960, '\u5421').intern();

        String constantEventKey = decodeString(2, 661, '\0').intern();
        String constantEventVal = decodeString(4, 663, '\uea68').intern();

        String constantRawStateKey = decodeString(14, 1772, '\0').intern();

        // statusText and debugText start over here on each call, so no text from an earlier update
        // carries over.
        this.statusText = this.signalThreshold + decodeString(1, 56, '\u70d1').intern() + this.targetRadius
                + decodeString(1, 56, '\u70d1').intern() + this.isGpsAvailable + decodeString(3, 57, '\0').intern();
        this.debugText = decodeString(19, 60, '\0').intern() + this.isGpsAvailable + constantTag;
        this.debugText = this.debugText + decodeString(31, 80, '\0').intern() + this.targetRadius + constantTag;
        this.debugText = this.debugText + decodeString(28, 111, '\uea68').intern() + this.signalThreshold + constantTag;
        this.debugText = this.debugText + decodeString(26, 139, '\u6482').intern() + this.locationServicesOn + constantTag;
        this.debugText = this.debugText + decodeString(28, 165, '\0').intern() + this.accuracyMeters + constantTag;

        // A new Point on every call. Later steps may store this very object in anchorPoint or
        // lastTrackPoint, so it must not be reused between calls.
        Point location = new Point(-1000.0, -1000.0);
        location.Lat = latitude;
        location.Long = longitude;
        // Count fixes that keep moving while the precision is poor
        if (cloudPrecision > 6.0 && locationEventType == 1) {
            // Compares with the previous call's coordinates, so repeating the same fix does not
            // add to the count.
            if (this.lastLat != latitude || this.lastLng != longitude) {
                this.unstableFixCount++;
            }
        } else if (cloudPrecision < 3.0 && locationEventType == 1) {
            // Floored at 0, so a long run of precise fixes cannot bank credit against later
            // unstable ones.
            if (--this.unstableFixCount < 0) {
                this.unstableFixCount = 0;
            }
        }

        // Stored on every update, fix or not, so the next comparison is always against the call
        // just before it.
        this.lastLng = longitude;
        this.lastLat = latitude;

        // Example: 15 qualifying calls in a row bring the counter to 15. The 16th keeps it at 15
        // and forces eventCase to 1, which restarts anchoring below. A call that has motionType
        // set then zeroes eventCase again.
        if (counterArg > 12 || eventCase == 1) {
            this.motionCounter++;
            if (this.motionCounter > 15) {
                this.motionCounter = 15;
                eventCase = 1;
            }
        } else if (this.motionCounter > 0) {
            this.motionCounter--;
        }

        if (motionType)
            eventCase = 0;

        // Quiet period before a fix with intEventCode 1 counts as a fresh start: 90 s when
        // motionType is set, otherwise 120 s.
        int sessionTimeoutSec = motionType ? 90 : 120;
        // lastMovedMs restarts on the step from 0 to 1 and on every 0. While intEventCode stays 1,
        // it therefore measures the time since that step.
        if (intEventCode == 1 && this.fixStatus == 0) {
            this.lastMovedMs = SystemClock.elapsedRealtime();
        }
        this.fixStatus = intEventCode;
        if (this.fixStatus == 0) {
            this.lastMovedMs = SystemClock.elapsedRealtime();
        }
        // A call that arrives before the scheduled check counts as an overrun.
        if (this.nextCheckMs > SystemClock.elapsedRealtime()) {
            this.overrunCount += 1L;
        }
        // In SUPPRESS each fix makes a check due at once by putting the deadline 1 s in the past.
        if (this.state == SUPPRESS && locationEventType == 1) {
            this.nextCheckMs = SystemClock.elapsedRealtime() - 1000L;
        }

        // Example: a fix 300 m from the anchor with targetRadius 100 gives (300 - 100) / 2 = 100 s
        // of hold. A fix 150 m away gives 25 s, which is raised to 60 s while the cooldown runs. A
        // fix inside the radius gives 0.
        if (locationEventType == 1 && accuracy < 50.0F && (this.state == COALESCE || this.state == HOLD)) {
            int distanceOutside = (int) greatCircleDistance(location, this.currentPoint) - this.targetRadius;
            long holdMs = (distanceOutside < 0 ? 0 : distanceOutside) / 2 * 1000L;
            if (this.cooldownUntilMs > SystemClock.elapsedRealtime()) {
                if (holdMs < 60000L)
                    holdMs = 60000L;
            }
            this.holdUntilMs = holdMs + SystemClock.elapsedRealtime();
        }

        // Remaining hold time in whole seconds; it is negative once the deadline has passed.
        this.debugText += decodeString(22, 193, '\0').intern() + (this.holdUntilMs - SystemClock.elapsedRealtime()) / 1000L + constantTag;

        // Collect new fixes into the poor (accuracy > 200 m) and good buffers
        boolean goodFixTracked = false;
        // The flags are set only when a fix joins a buffer that already holds one, not for the
        // first fix in an empty buffer. The jump rules below react only to these flags.
        boolean poorFixTracked = false;

        // A null fix goes to neither buffer. A fix of exactly 200 m counts as good.
        if (lastKnownLocation != null && lastKnownLocation.getAccuracy() > 200.0F) {
            if (this.poorFixes.size() == 0) {
                if (lastKnownLocation != null) {
                    // Only fixes newer than the last buffer clearing are kept
                    if (lastKnownLocation.getTime() > this.clearedAtMs)
                        this.poorFixes.add(lastKnownLocation);
                }
            } else {
                if (lastKnownLocation != null) {
                    if (lastKnownLocation.getTime() > this.clearedAtMs) {
                        Location lastRecorded = this.poorFixes.lastElement();

                        // The fix must be newer than the buffer's last entry and more than 50 m
                        // from it, so repeats and small moves do not grow the buffer.
                        if (lastKnownLocation.getTime() > lastRecorded.getTime()) {
                            double distance2last = distanceBetween(lastKnownLocation, lastRecorded);
                            if (distance2last > 50.0)    // Avoid noise
                            {
                                this.poorFixes.add(lastKnownLocation);
                                poorFixTracked = true;
                                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(25, 215, '\0').intern(), decodeString(14, 240, '\ud9e7').intern(), Double.valueOf(lastKnownLocation.getLatitude()), Double.valueOf(lastKnownLocation.getLongitude()), Long.valueOf(lastKnownLocation.getTime()), Float.valueOf(lastKnownLocation.getAccuracy()));
                            }
                        }
                    }
                }
            }
        } else {
            if ((lastKnownLocation != null) && (lastKnownLocation.getAccuracy() <= 200.0F)) {
                if (this.goodFixes.size() == 0) {
                    if (lastKnownLocation != null) {
                        if (lastKnownLocation.getTime() > this.clearedAtMs)
                            this.goodFixes.add(lastKnownLocation);
                    }
                } else {
                    if (lastKnownLocation != null) {
                        if (lastKnownLocation.getTime() > this.clearedAtMs) {
                            Location lastRecorded = this.goodFixes.lastElement();

                            if (lastKnownLocation.getTime() > lastRecorded.getTime()) {
                                double distance2last = distanceBetween(lastKnownLocation, lastRecorded);
                                if (distance2last > 50.0) {
                                    this.goodFixes.add(lastKnownLocation);
                                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(26, 254, '\0').intern(), decodeString(14, 240, '\ud9e7').intern(), Double.valueOf(lastKnownLocation.getLatitude()), Double.valueOf(lastKnownLocation.getLongitude()), Long.valueOf(lastKnownLocation.getTime()), Float.valueOf(lastKnownLocation.getAccuracy()));
                                    goodFixTracked = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Drop fixes older than 15 minutes or beyond 60 entries, always keeping one
        if (this.poorFixes.size() > 1) {
            Location oldest = this.poorFixes.firstElement();
            int poorPreviousSize = this.poorFixes.size();
            // Age is judged from each fix's own time against the wall clock. Example: 70 recent
            // entries lose the oldest ten and keep 60. If every entry is older than 15 minutes,
            // the loop stops with one left.
            while (oldest.getTime() + 900000L < System.currentTimeMillis() || this.poorFixes.size() > 60) {
                this.poorFixes.remove(0);
                if (this.poorFixes.size() == 1) {
                    break;
                }
                oldest = this.poorFixes.firstElement();
            }
            // Logs only when entries were actually removed.
            if (poorPreviousSize != this.poorFixes.size()) {
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(28, 280, '\0').intern(), decodeString(8, 308, '\u851a').intern(), Integer.valueOf(poorPreviousSize), decodeString(8, 316, '\0').intern(), Integer.valueOf(this.poorFixes.size()));
            }
        }

        if (this.goodFixes.size() > 1) {
            int goodPreviousSize = this.goodFixes.size();
            Location oldest = this.goodFixes.firstElement();
            while (oldest.getTime() + 900000L < System.currentTimeMillis() || this.goodFixes.size() > 60) {
                this.goodFixes.remove(0);
                if (this.goodFixes.size() == 1) {
                    break;
                }
                oldest = this.goodFixes.firstElement();
            }
            if (goodPreviousSize != this.goodFixes.size()) {
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(29, 324, '\u42fe').intern(), decodeString(8, 308, '\u851a').intern(), Integer.valueOf(goodPreviousSize), decodeString(8, 316, '\0').intern(), Integer.valueOf(this.goodFixes.size()));
            }
        }

        boolean forceSuppress = false;
        // The jump and policy rules are skipped in SUPPRESS, where speedBreach is simply cleared.
        if (this.state != SUPPRESS) {
            // Largest spread between buffered fixes, minus their accuracies
            double poorMaxGap = -9999.0;
            if (this.poorFixes.size() > 1) {
                // Every ordered pair is tried, including each fix with itself. That pair gives
                // minus twice the accuracy and cannot beat a real pair. Example: two fixes 900 m
                // apart with accuracies 300 and 250 give 350.
                for (int i = 0; i < this.poorFixes.size(); ++i) {
                    for (int j = 0; j < this.poorFixes.size(); ++j) {
                        double poorCurrentGap = distanceBetween(this.poorFixes.get(i), this.poorFixes.get(j)) - this.poorFixes.get(i).getAccuracy() - this.poorFixes.get(j).getAccuracy();
                        if (poorMaxGap > poorCurrentGap) {
                            poorCurrentGap = poorMaxGap;
                        }
                        poorMaxGap = poorCurrentGap;
                    }
                }
            }

            double goodMaxGap = -9999.0;
            if (this.goodFixes.size() > 1) {
                // Only the newest good fix is compared with each older one. Example: a newest fix
                // with accuracy 20 and an older fix 400 m away with accuracy 30 give 350.
                for (int o = 0; o < this.goodFixes.size() - 1; ++o) {
                    double goodCurrentGap = distanceBetween(this.goodFixes.lastElement(), this.goodFixes.get(o)) - this.goodFixes.lastElement().getAccuracy() - this.goodFixes.get(o).getAccuracy();
                    if (goodMaxGap > goodCurrentGap) {
                        goodCurrentGap = goodMaxGap;
                    }
                    goodMaxGap = goodCurrentGap;
                }
            }
            // For the rules below only a buffer that grew in this call contributes, so an old
            // spread cannot fire again and again. If neither buffer grew, the gap is 0.
            this.clusterGap = 0.0;
            if (goodFixTracked) {  // New fix just added
                this.clusterGap = goodMaxGap;
            }
            if (poorFixTracked) {  // New fix just added
                this.clusterGap = this.clusterGap > poorMaxGap ? this.clusterGap : poorMaxGap;
            }

            this.fireEvent = false;
            // Battery above 50 with the screen on counts like intEventCode 1 in several rules
            // below.
            boolean rCToState = (batteryLevel > 50 && isScreenOn);
            // Only the first matching rule applies. Example: a gap of 300 with one GPS provider
            // fires at once. With any other provider count it fires only when intEventCode is 1 or
            // the battery and screen rule holds; otherwise speedBreach stays set for a later
            // update.
            if (boolWifi && boolSignificantMotion && motionType) {
                this.reasonText = decodeString(29, 353, '\0').intern();
                forceSuppress = true;
            } else if (this.clusterGap > 250.0) {
                this.reasonText = decodeString(26, 382, '\uc72f').intern();
                if (longNumberOfGpsProvider == 1L) {
                    this.fireEvent = true;
                } else {
                    this.speedBreach = true;
                }
                if (intEventCode == 1 || rCToState) {
                    this.fireEvent = true;
                    AnalyticsParamsCodec.incrementCounter(FenronorServiceAnalyticsParams.SESSION_NEW_JUMP);
                }
            } else if ((intEventCode == 1 || rCToState) && this.speedBreach) {
                this.reasonText = decodeString(34, 408, '\ue1f6').intern();
                this.fireEvent = true;
                AnalyticsParamsCodec.incrementCounter(FenronorServiceAnalyticsParams.SESSION_NEW_JUMP);
            } else if (this.clusterGap > 0.0 && (motionType || boolWifi)) {
                // A positive gap from a buffer that grew fires when motionType or wifi is set.
                this.reasonText = decodeString(24, 442, '\0').intern();
                this.fireEvent = true;
                AnalyticsParamsCodec.incrementCounter(FenronorServiceAnalyticsParams.SESSION_NEW_COALESCING);
            } else if ((intEventCode == 1 || rCToState) && this.state == TRACK) {
                this.reasonText = decodeString(34, 466, '\ua66a').intern();
                this.fireEvent = true;
                AnalyticsParamsCodec.incrementCounter(FenronorServiceAnalyticsParams.SESSION_NEW_STATIONARY);
            } else if (intEventCode == 1 && SystemClock.elapsedRealtime() - this.lastMovedMs > sessionTimeoutSec * 1000) {
                // Fires after sessionTimeoutSec without a refresh of lastMovedMs. When the
                // accelerometer flag is set, only the reason text changes.
                this.reasonText = decodeString(25, 500, '\u21f1').intern();
                if (!boolAccelerometer) {
                    this.fireEvent = true;
                    AnalyticsParamsCodec.incrementCounter(FenronorServiceAnalyticsParams.SESSION_NEW_NOUPDATE);
                }
            } else if (intEventCode == 1) {
                if (boolWifi) {
                    this.reasonText = decodeString(31, 525, '\ud3ee').intern();
                    this.fireEvent = true;
                    AnalyticsParamsCodec.incrementCounter(FenronorServiceAnalyticsParams.SESSION_NEW_MOVING);
                }
            }

            // policyBlocked means location services are on and the service is neither paused nor
            // blocked; in that case a fired rule schedules nothing. When motionEnabled is false a
            // check is scheduled anyway. scheduleCheck moves only a deadline that is more than 5 s
            // overdue.
            boolean policyBlocked = this.locationServicesOn && !MobilityService.isMonitoringPaused() && !MobilityService.isMonitoringBlocked();
            if (this.fireEvent && !policyBlocked || !this.motionEnabled) {
                this.speedBreach = false;
                scheduleCheck(45);
                AnalyticsParamsCodec.incrementCounter(FenronorServiceAnalyticsParams.SESSION_POLICY_FIRED);
            }

            // Recomputed from both buffers without the growth filter, so getClusterGap and the
            // final log see the full spread. A spread of 0 or less drops any pending speedBreach.
            this.clusterGap = poorMaxGap > goodMaxGap ? poorMaxGap : goodMaxGap;
            if (this.clusterGap <= 0.0) {
                this.speedBreach = false;
            }
        } else {
            this.speedBreach = false;
        }

        // Needs an anchor, marked by a latitude other than -1000, and at least one buffered fix.
        if (this.currentPoint.Lat != -1000.0 && (this.goodFixes.size() > 0 || this.poorFixes.size() > 0)) {
            if (this.poorFixes.size() > 0) {
                // Example: the newest coarse fix lies 450 m from the anchor with accuracy 300,
                // giving 150. With only good fixes the old value is kept, and -1 becomes 0 through
                // the clamp below.
                this.jitterCount = (int) distanceFromPoint(this.poorFixes.lastElement(), this.currentPoint);
                this.jitterCount = (int) (this.jitterCount - this.poorFixes.lastElement().getAccuracy());
            }

            this.jitterCount = Math.max(0, this.jitterCount);

            this.statusText += (this.isMotionDetectionAllowed() ? decodeString(22, 556, '\udc2a').intern() : decodeString(23, 578, '\u8f53').intern());
        }
        this.debugText += decodeString(18, 601, '\u6a16').intern() + this.motionCounter + decodeString(5, 619, '\0').intern();
        this.debugText += decodeString(9, 624, '\ua209').intern() + (this.nextCheckMs - SystemClock.elapsedRealtime()) / 1000L + constantTag;

        // Example: with targetRadius 100 and jitter 40, once holdUntilMs has passed a check is
        // scheduled 30 s ahead, but only if the current deadline is more than 5 s overdue.
        if (this.motionCounter > 0 && (this.state == COALESCE || this.state == HOLD) && this.isMotionDetectionAllowed()) {
            this.statusText += decodeString(14, 633, '\ued49').intern();
            if (this.holdUntilMs > SystemClock.elapsedRealtime()) {
                if (!this.holdActive) {
                    this.holdActive = true;
                }
            } else {
                this.holdActive = false;
                if (this.jitterCount < this.targetRadius && this.jitterCount != -1 || !this.motionEnabled) {
                    this.scheduleCheck(30);
                    this.reasonText = decodeString(14, 647, '\u5392').intern();
                }
            }
        }

        // eventCase 1 marks a restart, which lets anchoring in TRACK finish. Outside SUPPRESS and
        // TRACK the buffers also shrink to their newest fix, so old spreads stop counting.
        if (eventCase == 1) {
            this.pendingRestart = true;
            this.lastMovedMs = SystemClock.elapsedRealtime();
            this.unstableFixCount = 0;

            if (this.state != SUPPRESS && this.state != TRACK) {
                this.clearCFLocations();
            }
        }

        if (boolActivityRecognition) {
            this.lastMovedMs = SystemClock.elapsedRealtime();
        }

        // Three separate triggers can force SUPPRESS. Each resets the anchor first when leaving
        // HOLD, COALESCE or EXIT, and leaves the values of TRACK and STICK in place.
        if (this.state != SUPPRESS) {
            if (cloudPrecision > 6.0) {
                // Example: cloud precision 7, a fix with 30 m accuracy and unstableFixCount at 6
                // force SUPPRESS.
                if (locationEventType == 1 && accuracy < 50.0F && this.unstableFixCount > 5) {
                    if (this.state == HOLD || this.state == COALESCE || this.state == EXIT) {
                        this.resetAnchor();
                    }
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.SYSLOG, constantEventKey, Integer.valueOf(1), constantEventVal, Integer.valueOf(this.state), decodeString(117, 667, '\udfea').intern(), decodeString(5, 784, '\u0dcc').intern(), Double.valueOf(cloudPrecision), decodeString(6, 789, '\0').intern(), Integer.valueOf(locationEventType), decodeString(8, 795, '\ue3a8').intern(), Float.valueOf(accuracy), decodeString(15, 803, '\0').intern(), Integer.valueOf(this.unstableFixCount));
                    this.state = SUPPRESS;
                    pendingState = 0;
                }
            }

            if (forceSuppress) {
                if (this.state == HOLD || this.state == COALESCE || this.state == EXIT) {
                    this.resetAnchor();
                }
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.SYSLOG, constantEventKey, Integer.valueOf(1), constantEventVal, Integer.valueOf(this.state), decodeString(18, 818, '\0').intern(), decodeString(20, 836, '\u8be1').intern(), Boolean.valueOf(forceSuppress));
                this.state = SUPPRESS;
                pendingState = 0;
            }

            if (this.forceReport && this.state != SUPPRESS) {
                if (this.state == HOLD || this.state == COALESCE) {
                    this.resetAnchor();
                } else if (this.state == EXIT) {
                    this.resetAnchor();
                }
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.SYSLOG, constantEventKey, Integer.valueOf(1), constantEventVal, Integer.valueOf(this.state), decodeString(70, 856, '\0').intern(), decodeString(17, 926, '\0').intern(), Boolean.valueOf(this.forceReport));
                this.state = SUPPRESS;
                pendingState = 0;
            }
            // Cleared only on this path, so a flag set while the state is already SUPPRESS waits
            // until the state changes.
            this.forceReport = false;

            // The block is entered only when this update began outside SUPPRESS. The state may
            // have switched to SUPPRESS just above, and the routing rules test for that.
            if (MobilityState.getInstance().isActive()) {
                if (MobilityState.getInstance().getMode().equalsIgnoreCase(BroadcastActions.MODE_ROUTING)) {
                    long currentTimeMillis = System.currentTimeMillis();
                    Location firstLocation = MobilityState.getInstance().getFirstLocation();
                    Location latestLocation = MobilityState.getInstance().getLatestLocation();
                    // Labelled block: each end rule breaks out of it, so at most one end reason is
                    // set per call and the remaining rules are skipped.
                    routing:
                    {
                        if (MobilityState.getInstance().isFiltering()) {
                            if (MobilityState.getInstance().session != null && MobilityState.getInstance().session.finished) {
                                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ROUTING, constantCFLocationKey, constantCFLocationVal2, decodeString(51, 974, '\0').intern());
                                MobilityState.getInstance().setEndReason(BroadcastActions.REASON_SESSION_FINISHED);
                                MobilityState.getInstance().end();
                                break routing;
                            }
                            // Reject when the first and the latest location are at least 1 km apart
                            if (firstLocation != null && latestLocation != null && firstLocation.distanceTo(latestLocation)
                                    - (firstLocation.getAccuracy() + latestLocation.getAccuracy()) >= 1000.0F) {
                                // Example: fixes 1,500 m apart with accuracies 200 and 150 give
                                // 1,150, which ends the session.
                                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ROUTING, constantCFLocationKey, constantCFLocationVal2, decodeString(24, 1025, '\0').intern());
                                MobilityState.getInstance().setEndReason(BroadcastActions.REASON_TOO_FAR);
                                MobilityState.getInstance().end();
                                break routing;
                            }
                            // Keep-alive check every 3 minutes
                            Location keepAliveLocation = MobilityState.getInstance().getKeepAliveLocation();
                            // The keep-alive point moves forward each time 180 s pass. The session
                            // ends if the device has not moved and the two fixes are within 50 m
                            // once both accuracies are removed. Example: 60 m apart with
                            // accuracies 10 and 5 gives 45, which ends it.
                            if (keepAliveLocation != null && latestLocation != null
                                    && (latestLocation.getTime() - keepAliveLocation.getTime()) / 1000L >= 180L) {
                                MobilityState.getInstance().setKeepAliveLocation(latestLocation);
                                if (!MobilityState.getInstance().hasMoved() && keepAliveLocation.distanceTo(latestLocation)
                                        - (keepAliveLocation.getAccuracy() + latestLocation.getAccuracy()) <= 50.0F) {
                                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ROUTING, constantCFLocationKey, constantCFLocationVal2, decodeString(50, 1049, '\u42ca').intern());
                                    MobilityState.getInstance().setEndReason(BroadcastActions.REASON_NOT_MOVED);
                                    MobilityState.getInstance().end();
                                    break routing;
                                }
                            }
                            // Compares the provider name, ignoring case, with a decoded string.
                            // Only such sessions are cut off after gpsSessionTimeoutMs, and only
                            // when the timeout is enabled.
                            if (providerLocation.equalsIgnoreCase(decodeString(10, 1099, '\0').intern())
                                    && System.currentTimeMillis() - MobilityState.getInstance().getStartTime() >= gpsSessionTimeoutMs
                                    && MobilityState.getInstance().isTimeoutEnabled()) {
                                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ROUTING, constantCFLocationKey, constantCFLocationVal2, decodeString(29, 1109, '\uf2a5').intern());
                                MobilityState.getInstance().setEndReason(BroadcastActions.REASON_TIMEOUT);
                                MobilityState.getInstance().end();
                                break routing;
                            }
                        }
                        // Checked even when filtering is off, but never after one of the breaks
                        // above.
                        if (this.state == SUPPRESS) {
                            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ROUTING, constantCFLocationKey, constantCFLocationVal2, decodeString(16, 1138, '\0').intern());
                            MobilityState.getInstance().setEndReason(BroadcastActions.REASON_SUPPRESSED);
                            MobilityState.getInstance().end();
                        } else if ((currentTimeMillis - this.trackStartTimeMs) / 1000L > 900L) {
                            // Reached when more than 900 s of wall-clock time have passed since
                            // TRACK started.
                            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ROUTING, constantCFLocationKey, constantCFLocationVal2, decodeString(50, 1154, '\u917e').intern());
                            MobilityState.getInstance().setEndReason(BroadcastActions.REASON_EXPIRED);
                            MobilityState.getInstance().end();
                        }
                    }
                    // Routing session ended: report its location
                    if (!MobilityState.getInstance().isActive() && this.state != SUPPRESS) {
                        // Runs only in the call where the session became inactive, because the
                        // block is entered only while the session was active. A state of SUPPRESS
                        // skips the report.
                        String stateSyslog = decodeString(4, 1204, '\0').intern();
                        this.lastReportedLocation = MobilityState.getInstance().getReportLocation();
                        this.savedTimeDelta = this.timeDelta;
                        if (this.lastReportedLocation != null) {
                            Bundle emulation = new Bundle();
                            emulation.putString(decodeString(4, 1208, '\0').intern(), decodeString(12, 1212, '\u2aa5').intern());
                            // Copied before the extras are attached, so the Location held by
                            // MobilityState keeps its own extras.
                            this.lastReportedLocation = new Location(this.lastReportedLocation);
                            this.lastReportedLocation.setExtras(emulation);
                            MobilityService.reportLocation(this.lastReportedLocation);

                            // Start point for the routing event: the anchor with its accuracy, or
                            // 10 m when accuracyMeters is 0 or a negative marker, stamped with the
                            // wall-clock time TRACK started.
                            Location routedFrom = new Location(decodeString(4, 1224, '\u3c14').intern());
                            routedFrom.setLatitude(this.currentPoint.Lat);
                            routedFrom.setLongitude(this.currentPoint.Long);
                            routedFrom.setAccuracy(this.accuracyMeters > 0 ? this.accuracyMeters : 10.0F);
                            routedFrom.setTime(this.trackStartTimeMs);
                            String provider = this.lastReportedLocation.getProvider();
                            String providerName = provider == null ? decodeString(4, 1228, '\ue08f').intern() : provider;
                            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(11, 1232, '\ue50a').intern(),
                                    decodeString(3, 1243, '\0').intern(), Double.valueOf(this.lastReportedLocation.getLatitude()),
                                    decodeString(4, 1246, '\u6284').intern(), Double.valueOf(this.lastReportedLocation.getLongitude()),
                                    decodeString(8, 1250, '\udbf8').intern(), Float.valueOf(this.lastReportedLocation.getAccuracy()),
                                    decodeString(4, 1258, '\u36e3').intern(), Long.valueOf(this.lastReportedLocation.getTime()),
                                    decodeString(9, 1262, '\ub56b').intern(), Integer.valueOf(this.state), decodeString(16, 1271, '\0').intern(), providerName,
                                    decodeString(7, 1287, '\u24e5').intern(), decodeString(4, 1294, '\0').intern(),
                                    decodeString(15, 1298, '\0').intern(), Integer.valueOf(0), decodeString(13, 1313, '\u57b0').intern(),
                                    Integer.valueOf(1));
                            MobilityService.reportRoutingEvent(context, routedFrom, this.lastReportedLocation);
                            // The logged value changes only when a location was actually reported.
                            stateSyslog = decodeString(8, 1326, '\0').intern();
                        }
                        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ROUTING, constantCFLocationKey, decodeString(32, 1334, '\0').intern(), stateSyslog);
                    }
                } else if (MobilityState.getInstance().getMode().equalsIgnoreCase(BroadcastActions.MODE_PARKING)) {
                    // Ending the session clears cooldownUntilMs. That lets the wifi stop rule fire
                    // again and removes the 60 s floor on the hold deadline.
                    if (MobilityState.getInstance().session.finished || !MobilityState.getInstance().session.active) {
                        this.cooldownUntilMs = 0L;
                        MobilityState.getInstance().end();
                    }

                    Location comparisonLocation = MobilityState.getInstance().getComparisonLocation();
                    Location aliveLocation = MobilityState.getInstance().getLatestLocation();
                    // Compare every 5 minutes whether the device moved towards the anchor
                    if (comparisonLocation != null && aliveLocation != null && aliveLocation.getTime() - comparisonLocation.getTime() >= 300000L) {
                        Location anchorLocation = new Location(decodeString(11, 1366, '\0').intern());
                        anchorLocation.setLatitude(this.currentPoint.Lat);
                        anchorLocation.setLongitude(this.currentPoint.Long);
                        anchorLocation.setAccuracy(this.accuracyMeters);
                        // Example: the comparison fix was 400 m from the anchor and the latest is
                        // 380 m away, a 20 m approach, so the session ends. At 300 m the approach
                        // is 100 m and the session continues.
                        if ((double) comparisonLocation.distanceTo(anchorLocation) - aliveLocation.distanceTo(anchorLocation) < 50.0) {
                            this.cooldownUntilMs = 0L;
                            MobilityState.getInstance().end();
                        }
                        // The comparison point moves forward after every check, so each 5-minute
                        // window is judged on its own.
                        MobilityState.getInstance().setComparisonLocation(aliveLocation);
                    }
                }
            }
        }

        // Runs even when the state became SUPPRESS earlier in this call, so the first suppressed
        // fix already starts a leg.
        if (this.trackDistance && this.state == SUPPRESS) {
            if (poorFixTracked) {
                // With no track point set, any growth of the coarse buffer pulls the check
                // forward.
                if (this.lastTrackPoint.Lat > 0.0 && this.lastTrackPoint.Long > 0.0 && this.poorFixes.size() > 0) {
                    if (distanceFromPoint(this.poorFixes.get(this.poorFixes.size() - 1), this.lastTrackPoint) > gpsMaxJumpMeters) {
                        this.nextCheckMs = SystemClock.elapsedRealtime() + 15000L;
                    }
                } else {
                    this.nextCheckMs = SystemClock.elapsedRealtime() + 15000L;
                }
            }
            // Example: with the default 120 s, more than two minutes without a fix event pulls the
            // check to 15 s from now.
            if (this.lastAnchorMoveMs < SystemClock.elapsedRealtime() - gpsSessionTimeoutSeconds * 1000 && gpsSessionTimeoutSeconds > 0) {
                this.nextCheckMs = SystemClock.elapsedRealtime() + 15000L;
            }
            if (locationEventType == 1) {
                this.lastAnchorMoveMs = SystemClock.elapsedRealtime();
                if (this.lastTrackPoint.Lat > 0.0 && this.lastTrackPoint.Long > 0.0) {
                    // Each leg is truncated to whole metres before it is added.
                    this.totalDistance += (long) greatCircleDistance(this.lastTrackPoint, location);
                }

                // Stores this call's Point object, which ends any sharing between lastTrackPoint
                // and currentPoint.
                this.lastTrackPoint = location;
            }
        }

        // Reset on every call so the flag marks only the call that takes the first anchor sample.
        this.anchorInitialized = 0;
        // Example: a value of 100 captured at TRACK start and 110 now give a delta of 10, which
        // sets largeJump in COALESCE or HOLD. A later value of 101 gives 1, which sets settled.
        if (this.lastTimestamp != 0.0) {
            this.timeDelta = timeDiffInMillisecondsToTheLastTimeEvent - this.lastTimestamp;
            if (this.state == COALESCE || this.state == HOLD) {
                if (this.timeDelta > 7.0 || this.timeDelta < -7.0) {
                    this.largeJump = true;
                }
                // Settled again after a large jump
                if (this.largeJump && this.timeDelta < 3.0 && this.timeDelta > -3.0) {
                    this.settled = true;
                }
            }
        } else {
            this.timeDelta = 0.0;
            this.largeJump = false;
            this.settled = false;
        }

        // Outside STICK, COALESCE and HOLD all four flags are dropped, so callers see them only in
        // the anchored states.
        if (this.state != STICK && this.state != COALESCE && this.state != HOLD) {
            this.pendingCheck = false;
            this.settled = false;
            this.largeJump = false;
            this.recentFix = false;
        } else {
            if (boolBeacon)
                this.pendingCheck = true;

            // The date pattern is decoded at run time. If lastLocTime does not parse, the current
            // time minus 60 s is used instead, so a bad timestamp counts as a fix one minute old.
            DateFormat format = new SimpleDateFormat(decodeString(20, 1377, '\ua242').intern());
            Date date = new Date();
            long offset = 0L;
            try {
                date = format.parse(lastLocTime);
            } catch (ParseException pe) {
                offset = -60000L;
            }

            long lastLocationTime = offset + date.getTime();

            // Fix updated within the last 10 minutes
            if (numOfGpsProvider == 1 && numOfWGpsProvider == 1 && (System.currentTimeMillis() - lastLocationTime) / 1000L < 600L) {
                // Needs exactly one GPS provider and one of the second provider count. Once set,
                // it stays set here until clearRecentFix or a state outside these three.
                this.recentFix = true;
            }
        }

        // Only one case runs per call, so a state set inside a case is handled from the next
        // update on.
        switch (this.state) {
            case SUPPRESS: {
                // While in SUPPRESS, the anchor age, the sample count and the unstable count are
                // reset on every call.
                this.elapsedSeconds = 0L;
                this.anchorAgeSec = -1L;
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(13, 1397, '\u21ed').intern(), decodeString(9, 1410, '\u28d7').intern(), Long.valueOf(this.anchorAgeSec));
                this.anchorSampleCount = 0;
                this.unstableFixCount = 0;
                // Tracking starts only when motionType is false and there is activity recognition,
                // eventCase 1, or stationaryMode carried over from the previous call.
                if (!boolActivityRecognition && eventCase != 1 && !this.stationaryMode || motionType) {
                    break;
                }
                // Built from one decoded fragment per cause present, followed by a fixed decoded
                // tail.
                this.restartReason = (boolActivityRecognition ? decodeString(19, 1419, '\u122d').intern() : "")
                        + (eventCase == 1 ? decodeString(21, 1438, '\0').intern() : "")
                        + (this.stationaryMode ? decodeString(22, 1459, '\u355a').intern() : "")
                        + decodeString(20, 1481, '\0').intern();
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.SYSLOG, constantEventKey, Integer.valueOf(2), constantEventVal, Integer.valueOf(this.state), decodeString(136, 1501, '\0').intern(), decodeString(18, 1637, '\0').intern(), Boolean.valueOf(boolActivityRecognition), decodeString(12, 1655, '\0').intern(), Integer.valueOf(eventCase), decodeString(10, 1667, '\uec35').intern(), Boolean.valueOf(this.stationaryMode), decodeString(10, 1677, '\0').intern(), Boolean.valueOf(motionType));
                this.state = TRACK;
                // Opens a MobilityState session with a mode string decoded here, passing the
                // accelerometer flag and whether this start came from eventCase 1.
                MobilityState.getInstance().start(decodeString(19, 1687, '\ubf37').intern(), boolAccelerometer, eventCase == 1);
                pendingState = 1;
                this.pendingRestart = false;
                this.elapsedSeconds = 0L;
                // Without a precise fix the next check is a minute away. The branch below shortens
                // it to 10 s.
                this.nextCheckMs = SystemClock.elapsedRealtime() + 60000L;
                this.reasonText = decodeString(19, 1706, '\0').intern();
                this.trackStartElapsedMs = SystemClock.elapsedRealtime();
                this.trackStartTimeMs = System.currentTimeMillis();
                this.timeDelta = 0.0;
                this.savedTimeDelta = 0.0;
                // The only place that sets lastTimestamp, so timeDelta measures drift from the
                // value captured at TRACK start.
                this.lastTimestamp = timeDiffInMillisecondsToTheLastTimeEvent;
                this.settled = false;
                this.largeJump = false;
                // A precise fix becomes the first anchor sample
                if (locationEventType == 1 && cloudPrecision < 2.0) {
                    this.anchorAgeSec = 0L;
                    // anchorPoint takes this call's Point object, while currentPoint keeps its own
                    // object and copies the coordinates.
                    this.anchorPoint = location;
                    this.anchorSampleCount = 1;
                    this.anchorLatSum = location.Lat;
                    this.anchorLngSum = location.Long;
                    this.sampleWeight = 1.0;
                    this.anchorInitialized = 1;
                    this.lastSeenMs = System.currentTimeMillis();
                    this.currentPoint.Lat = location.Lat;
                    this.currentPoint.Long = location.Long;
                    this.accuracyMeters = (int) accuracy;
                    this.averageSpeed = this.speedSum = speed;
                    this.anchorAccuracy = (int) accuracy;
                    this.nextCheckMs = SystemClock.elapsedRealtime() + 10000L;
                    this.distanceFromAnchor = 0.0;

                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(11, 1232, '\ue50a').intern(),
                            decodeString(3, 1243, '\0').intern(), Double.valueOf(this.currentPoint.Lat), decodeString(4, 1246, '\u6284').intern(),
                            Double.valueOf(this.currentPoint.Long), decodeString(8, 1250, '\udbf8').intern(), Integer.valueOf(this.accuracyMeters),
                            decodeString(4, 1258, '\u36e3').intern(), Integer.valueOf(-1), decodeString(9, 1262, '\ub56b').intern(),
                            Integer.valueOf(2), decodeString(16, 1271, '\0').intern(), decodeString(4, 1228, '\ue08f').intern(),
                            decodeString(7, 1287, '\u24e5').intern(), decodeString(12, 1725, '\u741a').intern(),
                            decodeString(14, 1737, '\0').intern(), Integer.valueOf(1));
                }
                break;
            }
            case TRACK: {
                // Measured on the wall clock from trackStartTimeMs, so changes to the system clock
                // affect it.
                this.elapsedSeconds = (System.currentTimeMillis() - this.trackStartTimeMs) / 1000L;
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(21, 1751, '\0').intern(), constantRawStateKey, Long.valueOf(this.elapsedSeconds),
                        decodeString(14, 1786, '\u9f65').intern(), Integer.valueOf(locationEventType), decodeString(5, 784, '\u0dcc').intern(),
                        Double.valueOf(cloudPrecision), decodeString(14, 1800, '\u96cd').intern(), Integer.valueOf(this.anchorSampleCount),
                        decodeString(6, 1814, '\ubbcb').intern(), Long.valueOf(this.nextCheckMs));
                // Runs once per TRACK. It arms the GPS history scan that may refine the anchor
                // after five samples.
                if (!this.reportedStop && this.pendingRestart) {
                    this.reportedStop = true;
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(41, 1820, '\u8fa8').intern());
                }
                // Average up to 5 precise fixes into the anchor
                if (locationEventType == 1 && cloudPrecision < 2.0) {
                    // The first sample resets the sums and sets a check 10 s ahead, the same as a
                    // start with a precise fix.
                    if (this.anchorSampleCount == 0) {
                        this.anchorAgeSec = this.elapsedSeconds;
                        this.lastSeenMs = System.currentTimeMillis();
                        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(15, 1861, '\0').intern(), Long.valueOf(this.elapsedSeconds));
                        this.anchorSampleCount = 1;
                        this.anchorPoint = location;
                        this.anchorLatSum = location.Lat;
                        this.anchorLngSum = location.Long;
                        this.sampleWeight = 1.0;
                        this.anchorInitialized = 1;
                        this.currentPoint.Lat = location.Lat;
                        this.currentPoint.Long = location.Long;
                        this.accuracyMeters = (int) accuracy;
                        this.averageSpeed = this.speedSum = speed;
                        this.anchorAccuracy = (int) accuracy;
                        this.nextCheckMs = SystemClock.elapsedRealtime() + 10000L;
                    } else if (this.anchorSampleCount < 5) {
                        // Samples 2 to 5 add to the sums. accuracyMeters keeps the running sum
                        // while anchorAccuracy becomes its average. Example: accuracies 10, 12, 8,
                        // 14 and 6 sum to 50 and average 10.
                        this.anchorLatSum = this.anchorLatSum + location.Lat;
                        this.anchorLngSum = this.anchorLngSum + location.Long;
                        this.speedSum += speed;
                        this.sampleWeight = this.sampleWeight + 1.0;
                        this.anchorSampleCount++;
                        this.accuracyMeters += (int) accuracy;
                        this.anchorAccuracy = this.accuracyMeters;

                        this.currentPoint.Lat = this.anchorLatSum / this.sampleWeight;
                        this.currentPoint.Long = this.anchorLngSum / this.sampleWeight;
                        this.averageSpeed = this.speedSum / this.sampleWeight;
                        this.anchorAccuracy = (int) (this.anchorAccuracy / this.sampleWeight);
                        // The 10 s check is set again only when the old deadline passed more than
                        // 2 s ago.
                        if (this.nextCheckMs < SystemClock.elapsedRealtime() - 2000L)
                            this.nextCheckMs = SystemClock.elapsedRealtime() + 10000L;
                    }
                    // Measured to the first sample, not to the averaged point.
                    this.distanceFromAnchor = greatCircleDistance(location, this.anchorPoint);

                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(11, 1232, '\ue50a').intern(),
                            decodeString(3, 1243, '\0').intern(), Double.valueOf(location.Lat), decodeString(4, 1246, '\u6284').intern(),
                            Double.valueOf(location.Long), decodeString(8, 1250, '\udbf8').intern(), Float.valueOf(accuracy),
                            decodeString(4, 1258, '\u36e3').intern(), Integer.valueOf(-1), decodeString(9, 1262, '\ub56b').intern(),
                            Integer.valueOf(2), decodeString(16, 1271, '\0').intern(), decodeString(4, 1228, '\ue08f').intern(),
                            decodeString(7, 1287, '\u24e5').intern(), decodeString(12, 1725, '\u741a').intern(),
                            decodeString(14, 1737, '\0').intern(), Integer.valueOf(this.anchorSampleCount));
                }
                int refinedIndex = -1;
                if (this.reportedStop) {
                    // Look in the GPS history for a fix far from the anchor to refine it
                    if (this.anchorSampleCount >= 5) {
                        // Wraps the anchor in a Location so Location.distanceTo can measure
                        // history fixes against it. accuracyMeters is still the running sum at
                        // this point.
                        Location center = new Location("");
                        center.setLatitude(this.currentPoint.Lat);
                        center.setLongitude(this.currentPoint.Long);
                        center.setAccuracy(this.accuracyMeters);
                        ArrayList<Location> gpsCollection = MobilityService.getGpsHistory();
                        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(11, 1876, '\u9f11').intern(),
                                Integer.valueOf(gpsCollection.size()), decodeString(27, 1887, '\0').intern(), Long.valueOf(this.lastSeenMs));
                        // Walks the history from newest to oldest, stopping at index 1 or at a fix
                        // no newer than lastSeenMs. A fix more than 100 m away with accuracy of 50
                        // m or better is taken at once if it is older than 20 s. A younger one is
                        // only remembered, and the last one remembered, the oldest checked, is
                        // used after the loop.
                        for (int i = gpsCollection.size() - 1; i > 0 && gpsCollection.get(i).getTime() > this.lastSeenMs; i--) {
                            Location gpsLocation = gpsCollection.get(i);
                            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(28, 1914, '\u0d7b').intern(),
                                    Double.valueOf(gpsLocation.getLatitude()),
                                    Double.valueOf(gpsLocation.getLongitude()),
                                    Float.valueOf(gpsLocation.getAccuracy()), Long.valueOf(gpsLocation.getTime()));
                            double dd = center.distanceTo(gpsLocation);
                            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(22, 1942, '\0').intern(),
                                    Double.valueOf(dd));
                            if (dd > 100.0 && gpsLocation.getAccuracy() <= 50.0F) {
                                if ((System.currentTimeMillis() - gpsLocation.getTime()) / 1000L > 20L) {
                                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(49, 1964, '\u469c').intern());
                                    this.currentPoint.Lat = gpsLocation.getLatitude();
                                    this.currentPoint.Long = gpsLocation.getLongitude();
                                    this.accuracyMeters = (int) gpsLocation.getAccuracy();
                                    this.reportedStop = false;
                                    refinedIndex = i;
                                    break;
                                }
                                refinedIndex = i;
                            }
                        }
                        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(37, 2013, '\u3b8f').intern());
                        // Uses the remembered younger fix only when no older one was taken.
                        if (this.reportedStop && refinedIndex != -1) {
                            this.currentPoint.Lat = gpsCollection.get(refinedIndex).getLatitude();
                            this.currentPoint.Long = gpsCollection.get(refinedIndex).getLongitude();
                            this.accuracyMeters = (int) gpsCollection.get(refinedIndex).getAccuracy();
                            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(22, 2050, '\0').intern(),
                                    decodeString(15, 2072, '\0').intern(), Double.valueOf(this.currentPoint.Lat), Double.valueOf(this.currentPoint.Long),
                                    Integer.valueOf(this.accuracyMeters));
                        }
                        // Cleared whether or not a fix was found, so the scan runs once per stop.
                        this.reportedStop = false;
                    }
                }
                if (locationEventType != 1) {
                    // Example: 25 s into TRACK, with no sample yet, a non-fix event and a deadline
                    // still ahead turn low-power mode on.
                    if (this.elapsedSeconds > 20L && this.anchorSampleCount == 0 && !this.lowPowerMode && this.nextCheckMs > SystemClock.elapsedRealtime()) {
                        this.lowPowerMode = true;
                    }
                }
                // Example: pendingRestart set with 5 samples, or more than 900 s elapsed, divides
                // an accuracy sum of 50 by sampleWeight 5, giving 10, and fixes the anchor.
                if ((this.pendingRestart || this.elapsedSeconds > 900L) && this.anchorSampleCount >= 5) {
                    this.accuracyMeters = (int) (this.accuracyMeters / this.sampleWeight);
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.SYSLOG, constantEventKey, Integer.valueOf(3), constantEventVal, Integer.valueOf(this.state),
                            decodeString(165, 2087, '\0').intern(), decodeString(19, 2252, '\0').intern(), Boolean.valueOf(this.pendingRestart), constantRawStateKey,
                            Long.valueOf(this.elapsedSeconds), decodeString(14, 1800, '\u96cd').intern(), Integer.valueOf(this.anchorSampleCount));
                    this.summaryText = (this.pendingRestart ? decodeString(7, 2271, '\u9f40').intern() : "")
                            + (this.elapsedSeconds > 900L ? decodeString(18, 2278, '\u68df').intern() : "")
                            + decodeString(22, 2296, '\ub534').intern() + this.anchorSampleCount;
                    this.state = STICK;
                    this.nextCheckMs = SystemClock.elapsedRealtime() + 10000L;
                    if (this.lastTrackPoint.Lat > 0.0 && this.lastTrackPoint.Long > 0.0) {
                        this.totalDistance += (long) greatCircleDistance(this.lastTrackPoint, this.currentPoint);
                    }
                    // lastTrackPoint now shares currentPoint's object.
                    this.lastTrackPoint = this.currentPoint;
                    if (this.lowPowerMode) {
                        this.accuracyMeters = -2;
                    }
                }
                // Anchoring ended with fewer than 5 samples
                if ((this.pendingRestart || this.elapsedSeconds > 900L) && this.elapsedSeconds > 60L && this.anchorSampleCount < 5) {
                    // Needs more than 60 s in TRACK, so a restart right after the start keeps
                    // collecting samples.
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.SYSLOG, constantEventKey, Integer.valueOf(3), constantEventVal, Integer.valueOf(this.state),
                            decodeString(199, 2318, '\u01d6').intern(), decodeString(19, 2252, '\0').intern(), Boolean.valueOf(this.pendingRestart), constantRawStateKey,
                            Long.valueOf(this.elapsedSeconds), decodeString(14, 1800, '\u96cd').intern(), Integer.valueOf(this.anchorSampleCount));
                    this.summaryText = (this.pendingRestart ? decodeString(7, 2271, '\u9f40').intern() : "")
                            + (this.elapsedSeconds > 900L ? decodeString(18, 2278, '\u68df').intern() : "")
                            + decodeString(22, 2296, '\ub534').intern() + this.anchorSampleCount;
                    this.state = STICK;
                    // With at least one sample, the partial average becomes the anchor and a check
                    // is due at once.
                    if (this.anchorSampleCount > 0) {
                        this.nextCheckMs = SystemClock.elapsedRealtime() - 1000L;
                        this.accuracyMeters = (int) (this.accuracyMeters / this.sampleWeight);
                        if (this.lastTrackPoint.Lat > 0.0 && this.lastTrackPoint.Long > 0.0) {
                            this.totalDistance += (long) greatCircleDistance(this.lastTrackPoint, this.currentPoint);
                        }
                        this.lastTrackPoint = this.currentPoint;
                        if (this.lowPowerMode) {
                            this.accuracyMeters = -2;
                        }
                    } else {
                        // Without samples, an accuracy still at 0 means there is no anchor at all.
                        // It is marked with -1 and the -1000 coordinates.
                        if (this.accuracyMeters == 0) {
                            this.accuracyMeters = -1;
                            this.currentPoint.Lat = -1000.0;
                            this.currentPoint.Long = -1000.0;
                        }
                        if (this.lowPowerMode) {
                            this.accuracyMeters = -2;
                        }
                        // Fall back to the last buffered fix
                        if (this.goodFixes.size() > 0 || this.poorFixes.size() > 0) {
                            // The fallback replaces the -1 or -2 marker with the fix's own
                            // accuracy, and good fixes take priority over coarse ones.
                            if (this.goodFixes.size() > 0) {
                                this.currentPoint.Lat = this.goodFixes.lastElement().getLatitude();
                                this.currentPoint.Long = this.goodFixes.lastElement().getLongitude();
                                this.accuracyMeters = (int) this.goodFixes.lastElement().getAccuracy();
                                this.goodFixes.lastElement().getTime();
                            } else if (this.poorFixes.size() > 0 && this.poorFixes.lastElement().getTime() > 0L) {
                                this.currentPoint.Lat = this.poorFixes.lastElement().getLatitude();
                                this.currentPoint.Long = this.poorFixes.lastElement().getLongitude();
                                this.accuracyMeters = (int) this.poorFixes.lastElement().getAccuracy();
                            }
                        }
                    }
                    // When no refined fix was chosen, logs the history fixes newer than
                    // lastSeenMs, stopping at index 2.
                    if (this.state == STICK && refinedIndex == -1) {
                        ArrayList<Location> gpsCollection = MobilityService.getGpsHistory();
                        int i = gpsCollection.size() - 1;
                        String res = "";
                        for (; i > 1 && gpsCollection.get(i).getTime() > this.lastSeenMs; i--) {
                            res = res + gpsCollection.get(i).getLatitude() + decodeString(1, 2517, '\0').intern();
                            res = res + gpsCollection.get(i).getLongitude() + decodeString(1, 2517, '\0').intern();
                            res = res + gpsCollection.get(i).getAccuracy() + decodeString(1, 2517, '\0').intern();
                            res = res + gpsCollection.get(i).getTime() + decodeString(1, 2518, '\0').intern();
                        }
                        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(22, 2050, '\0').intern(),
                                decodeString(31, 2519, '\u0394').intern(), res);
                    }
                    // When the branch above already pointed lastTrackPoint at currentPoint, this
                    // leg measures the point against itself and adds 0.
                    if (this.lastTrackPoint.Lat > 0.0 && this.lastTrackPoint.Long > 0.0) {
                        this.totalDistance += (long) greatCircleDistance(this.lastTrackPoint, this.currentPoint);
                    }
                    this.lastTrackPoint = this.currentPoint;
                    // Makes a check due at once.
                    this.nextCheckMs = SystemClock.elapsedRealtime() - 1000L;
                }
                // No restart within 30 minutes: give up tracking
                if (!this.pendingRestart && this.elapsedSeconds > 1800L) {
                    // This runs after the STICK rules. Past 1800 s one of them has already set
                    // STICK in this same call, EXIT replaces it, and the STICK report below does
                    // not run.
                    this.lastMovedMs = SystemClock.elapsedRealtime();
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.SYSLOG, constantEventKey, Integer.valueOf(0), constantEventVal, Integer.valueOf(this.state),
                            decodeString(121, 2550, '\ua241').intern(), decodeString(19, 2252, '\0').intern(), Boolean.valueOf(this.pendingRestart), constantRawStateKey,
                            Long.valueOf(this.elapsedSeconds));
                    this.state = EXIT;
                    this.nextCheckMs = SystemClock.elapsedRealtime() - 1000L;
                    // Resets the anchor values and trims the buffers. EXIT has no case, so the
                    // tracker stays there until a SUPPRESS trigger.
                    this.resetAnchor();
                    this.clearCFLocations();
                }
                // Reports the anchor once, in the call that leaves TRACK for STICK. Accuracy falls
                // back to 10 m when it is 0 or a negative marker.
                if (this.state == STICK) {
                    Location update = new Location(decodeString(4, 1224, '\u3c14').intern());
                    update.setLatitude(this.currentPoint.Lat);
                    update.setLongitude(this.currentPoint.Long);
                    update.setAccuracy(this.accuracyMeters > 0 ? this.accuracyMeters : 10.0F);
                    update.setTime(this.trackStartTimeMs);
                    Bundle emulation = new Bundle();
                    emulation.putString(decodeString(4, 1208, '\0').intern(), decodeString(7, 2671, '\0').intern());
                    update.setExtras(emulation);
                    MobilityService.reportLocation(update);
                }
                break;
            }
            case STICK:
                // Updates the distance on each fix. After 180 s of wall-clock time since TRACK
                // started, the state moves to HOLD and the buffers shrink to their newest fix.
                this.elapsedSeconds = (System.currentTimeMillis() - this.trackStartTimeMs) / 1000L;
                if (locationEventType == 1) {
                    this.distanceFromAnchor = greatCircleDistance(location, this.currentPoint);
                }

                if (this.elapsedSeconds > 180L) {
                    FileLogger.getInstance().log(ServiceLoggingSettings.LogType.SYSLOG, constantEventKey, Integer.valueOf(5), constantEventVal, Integer.valueOf(this.state),
                            decodeString(76, 2678, '\u083a').intern(), constantRawStateKey, Long.valueOf(this.elapsedSeconds));
                    this.state = HOLD;
                    this.lastMovedMs = SystemClock.elapsedRealtime();
                    this.clearCFLocations();
                }
                break;
            // COALESCE and HOLD use different limits. Example: a fix 40 m from the anchor keeps
            // either state as it is; 25 m turns COALESCE into HOLD and 60 m turns HOLD into
            // COALESCE.
            case COALESCE:
                this.elapsedSeconds = (System.currentTimeMillis() - this.trackStartTimeMs) / 1000L;
                if (locationEventType == 1) {
                    this.distanceFromAnchor = greatCircleDistance(location, this.currentPoint);
                    if (this.distanceFromAnchor < 30.0) {
                        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.SYSLOG, constantEventKey, Integer.valueOf(5), constantEventVal, Integer.valueOf(this.state),
                                decodeString(107, 2754, '\0').intern(), decodeString(14, 1786, '\u9f65').intern(), Integer.valueOf(locationEventType),
                                decodeString(12, 2861, '\0').intern(), Double.valueOf(this.distanceFromAnchor));
                        this.state = HOLD;
                    }
                }
                break;
            case HOLD:
                this.elapsedSeconds = (System.currentTimeMillis() - this.trackStartTimeMs) / 1000L;
                if (locationEventType == 1) {
                    this.distanceFromAnchor = greatCircleDistance(location, this.currentPoint);
                    if (this.distanceFromAnchor > 50.0) {
                        this.idleFlag = 0;
                        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.SYSLOG, constantEventKey, Integer.valueOf(4), constantEventVal, Integer.valueOf(this.state),
                                decodeString(102, 2873, '\ubdcb').intern(), decodeString(14, 1786, '\u9f65').intern(), Integer.valueOf(locationEventType),
                                decodeString(12, 2861, '\0').intern(), Double.valueOf(this.distanceFromAnchor));
                        this.state = COALESCE;
                    }
                }
                break;
            default:
                break;
        }

        // Kept for the next call, where the SUPPRESS case reads it.
        this.stationaryMode = motionType;

        this.statusText += this.reasonText;
        this.statusText += decodeString(3, 57, '\0').intern();

        // A usable fix also needs a non-negative accuracy, so the -1 and -2 markers reset the
        // distance to -1.
        if (locationEventType == 1 && this.accuracyMeters >= 0) {
            if (this.smoothedDistance == -1.0) {
                this.previousSmoothed = this.distanceFromAnchor;
                this.smoothedDistance = this.distanceFromAnchor;
            } else {
                this.previousSmoothed = this.smoothedDistance;
                this.smoothedDistance = this.distanceFromAnchor;
            }
            this.currentDistanceMeters = (int) this.distanceFromAnchor;
        } else {
            this.smoothedDistance = -1.0;
        }

        this.debugText += decodeString(18, 2975, '\0').intern() + this.elapsedSeconds + constantTag;
        this.debugText += decodeString(15, 2993, '\0').intern() + this.smoothedDistance + constantTag;

        // Trend of the distance to the anchor, clamped per step
        if (this.state != COALESCE && this.state != HOLD || this.accuracyMeters < 0) {
            this.trendValue = 0.0;
        } else {
            // Example with targetRadius 100: the window is below 150 m. Moving from 80 m to 70 m
            // gives a step of 10, clamped to +3. Outside the window, or without a fix, the trend
            // decays by 5 per cent.
            if (this.smoothedDistance < this.targetRadius * 3 / 2 && locationEventType == 1) {
                if (locationEventType == 1 && accuracy < 100.0F && this.motionCounter > 0) {
                    double dm = this.previousSmoothed - this.smoothedDistance;
                    if (dm > 3.0) {
                        dm = 3.0;
                    } else if (dm < -3.0) {
                        dm = -3.0;
                    }
                    this.trendValue = dm + this.trendValue;
                }
            } else {
                this.trendValue = 0.95 * this.trendValue;
            }
            // The floor keeps a long retreat from building a debt that later approaches would have
            // to pay off.
            if (this.trendValue < -15.0) {
                this.trendValue = -15.0;
            }

            this.debugText += decodeString(19, 3008, '\0').intern() + this.trendValue + constantTag;

            // Example: smoothedDistance 12 and trend 9 set the flag, since 9 is above both 6 and
            // 7.5. A trend of 7 would be above 6 but not above 7.5, so the flag stays 0.
            if (locationEventType == 1 && this.smoothedDistance < this.targetRadius) {
                if (this.trendValue > this.smoothedDistance / 2.0) {
                    if (this.trendValue > 7.5) {
                        this.motionFlag = 1;
                        this.stopReason = 0;
                        this.debugText += decodeString(28, 3027, '\0').intern();
                    } else {
                        this.motionFlag = 0;
                    }
                } else {
                    this.motionFlag = 0;
                }
            } else {
                this.motionFlag = 0;
            }

            // Capping the trend at the remaining distance keeps it from claiming more approach
            // than is left.
            if (this.trendValue > this.smoothedDistance && this.smoothedDistance != -1.0) {
                this.trendValue = this.smoothedDistance;
            }
            if (this.trendValue == 0.0) {
                this.motionFlag = 0;
            }
        }

        // Marks a return from COALESCE to HOLD late in the stop.
        if (this.previousState == COALESCE && this.state == HOLD && this.elapsedSeconds > 180L) {
            this.idleFlag = 1;
        }

        if ((this.state == COALESCE || this.state == HOLD) && this.accuracyMeters >= 0) {
            if (this.elapsedSeconds > 180L) {
                // Example: during the cooldown, a fix 10 m from the anchor with motion ticks
                // present sets the flag with reason 1.
                if (this.cooldownUntilMs > SystemClock.elapsedRealtime() && this.motionCounter > 0 && locationEventType == 1 && this.smoothedDistance < 15.0) {
                    this.motionFlag = 1;
                    this.stopReason = 1;
                    this.debugText += decodeString(33, 3055, '\0').intern();
                }
            }
            // A cooldown of exactly 0 means none has been started since the last reset, so wifi
            // alone sets reason 2.
            if (this.elapsedSeconds > 180L && this.cooldownUntilMs == 0L && boolWifi) {
                this.motionFlag = 1;
                this.stopReason = 2;
                this.debugText += decodeString(27, 3088, '\ue820').intern();
            }
        }

        this.debugText += decodeString(28, 3115, '\u4c6c').intern() + (this.cooldownUntilMs - SystemClock.elapsedRealtime()) / 1000L + constantTag;
        // Appends a decoded line for the stop reason; -1 adds nothing.
        if (this.stopReason == 2) {
            this.statusText += decodeString(26, 3143, '\0').intern();
        } else if (this.stopReason == 1) {
            this.statusText += decodeString(30, 3169, '\u016a').intern();
        } else if (this.stopReason == 0) {
            this.statusText += decodeString(34, 3199, '\0').intern();
        }
        // Every call with the flag set extends the cooldown to 10 minutes from now.
        if (this.motionFlag == 1) {
            this.cooldownUntilMs = SystemClock.elapsedRealtime() + 600000L;
            if (this.referenceDistance == -1.0 && locationEventType == 1) {
                this.referenceDistance = this.smoothedDistance;
                this.resetFlag = 1;
                this.stablePoint.Lat = location.Lat;
                this.stablePoint.Long = location.Long;
            }
        }

        // Example: a reference of 40 and a new distance of 55 differ by 15, which is more than 10,
        // so the reference becomes 55 and resetFlag rises. A distance of 0 or -1 clears the
        // reference instead.
        if (this.referenceDistance > 0.0 && this.smoothedDistance > 0.0) {
            if (Math.abs(this.referenceDistance - this.smoothedDistance) > 10.0 && locationEventType == 1) {
                this.referenceDistance = this.smoothedDistance;
                this.resetFlag = 1;
                this.stablePoint.Lat = location.Lat;
                this.stablePoint.Long = location.Long;
            }
        } else {
            this.referenceDistance = -1.0;
        }

        // Saved last, after every state change in this call.
        this.previousState = this.state;

        // One summary log entry per update, after all state changes.
        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(20, 3233, '\u4343').intern(), decodeString(6, 3253, '\0').intern(), this.reasonText,
                decodeString(10, 3259, '\0').intern(), Double.valueOf(this.clusterGap), decodeString(10, 3269, '\0').intern(), Boolean.valueOf(this.locationServicesOn),
                decodeString(3, 3279, '\u47b1').intern(), Integer.valueOf(numOfNetworkProvider), decodeString(4, 3282, '\u133e').intern(), Integer.valueOf(numOfLpNetworkProvider),
                decodeString(26, 3286, '\u337c').intern(), Integer.valueOf(this.poorFixes.size()), decodeString(27, 3312, '\0').intern(),
                Integer.valueOf(this.goodFixes.size()), decodeString(3, 3339, '\u08b7').intern(), Integer.valueOf(IBeaconEventCount),
                decodeString(3, 3342, '\0').intern(), Integer.valueOf(IBeaconEventCountC));
    }

    // Keeps only the newest fix of each buffer
    public final void clearCFLocations() {
        if (poorFixes.size() > 0) {
            Location last = poorFixes.lastElement();
            poorFixes.removeAllElements();
            poorFixes.add(last);
        }
        if (goodFixes.size() > 0) {
            Location last = goodFixes.lastElement();
            goodFixes.removeAllElements();
            goodFixes.add(last);
        }
        // Fixes stamped at or before this moment are refused later, so a fix already kept cannot
        // be added again.
        clearedAtMs = System.currentTimeMillis();
        FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOGGING, decodeString(11, 3345, '\u08f5').intern());
    }

    // Resets the anchor and the tracking values
    private void resetAnchor() {
        // Leaves state, currentPoint, accuracyMeters and the buffers unchanged; callers handle
        // those.
        idleFlag = 0;
        motionFlag = 0;
        trendValue = 0.0;
        previousSmoothed = 0.0;
        // 10000 marks the anchor as far away until a fix measures it.
        distanceFromAnchor = 10000.0;
        anchorSampleCount = 0;
        elapsedSeconds = 0L;
        trackStartElapsedMs = 0L;
        lastDistance = -1.0;
        currentDistanceMeters = -1;
        jitterCount = -1;
        cooldownUntilMs = 0L;
        stopReason = -1;
        resetFlag = 0;
        lowPowerMode = false;
        latestPoint.Lat = -1000.0;
        latestPoint.Long = -1000.0;
        lastPoint.Lat = -1000.0;
        lastPoint.Long = -1000.0;
        lastLat = -1000.0;
        lastLng = -1000.0;
        speedBreach = false;
        // Shares currentPoint's object, so the next leg starts from the anchor.
        lastTrackPoint = currentPoint;
        totalDistance = 0L;
        // With lastTimestamp at 0, the next update sets timeDelta to 0 and clears the jump flags.
        lastTimestamp = 0.0;
        timeDelta = 0.0;
        averageSpeed = 0.0;
        savedTimeDelta = 0.0;
        largeJump = false;
        settled = false;
        restartReason = "";
        anchorAccuracy = 0;
    }

    /**
     * Great-circle metres between two Locations. Altitude and accuracy play no part.
     */
    public static double distanceBetween(Location x, Location y) {
        return greatCircleDistance(new Point(x.getLatitude(), x.getLongitude()), new Point(y.getLatitude(), y.getLongitude()));
    }

    public static double distanceFromPoint(Location x, Point y) {
        return greatCircleDistance(new Point(x.getLatitude(), x.getLongitude()), y);
    }

    // Domain: m
    private static double greatCircleDistance(Point x, Point y) {
        // Spherical law of cosines. The cosine of the central angle is clamped to [-1, 1] so
        // rounding cannot make acos return NaN. Example: 0.001 degree of latitude is 1.745e-5 rad,
        // and times 6,371,000 m that gives about 111.2 m.
        double fi1 = x.Lat / 180.0 * Math.PI;
        double fi2 = y.Lat / 180.0 * Math.PI;
        double la1 = x.Long / 180.0 * Math.PI;
        double la2 = y.Long / 180.0 * Math.PI;
        double sines = Math.sin(fi1) * Math.sin(fi2);
        double difference = Math.cos(fi1) * Math.cos(fi2) * Math.cos(la2 - la1) + sines;
        if (difference > 1.0) {
            difference = 1.0;
        }
        if (difference < -1.0) {
            difference = -1.0;
        }
        double answer = Math.acos(difference) * earthRadius;
        // Planar approximation, kept next to the great-circle value
        double latDiff = x.Lat - y.Lat;
        double lngDiff = x.Long - y.Long;
        // 111,120 m per degree, so the same 0.001 degree gives 111.12 m. Longitude is not scaled
        // by latitude here.
        double planar = Math.sqrt(latDiff * latDiff + lngDiff * lngDiff) * 111120.0;
        lastDistances[1] = planar;
        lastDistances[0] = Math.abs(answer);
        // The great-circle value is returned; the planar value is only stored.
        return StrictMath.abs(answer);
    }

    public final int getState() {
        return this.state;
    }

    public final int getMotionFlag() {
        return this.motionFlag;
    }

    /**
     * Truncated metres, or -1 when the last update had no usable fix.
     */
    public final int getSmoothedDistance() {
        return (int) this.smoothedDistance;
    }

    /**
     * Returns 1 at most once per raise of the flag.
     */
    public final int consumeResetFlag() {
        if (this.resetFlag == 1) {
            this.resetFlag = 0;
            return 1;
        }
        return 0;
    }

    /**
     * Negative once the check is due. Example: a deadline set 1 s in the past gives -1.
     */
    public final long getSecondsUntilNextCheck() {
        return (this.nextCheckMs - SystemClock.elapsedRealtime()) / 1000L;
    }

    public final int getTrend() {
        return (int) this.trendValue;
    }

    /**
     * Example: 30 overruns in 60 s give 50. Several updates per second can push it above 100. The
     * divisor is at least 1, so the first second does not divide by zero.
     */
    public final int getOverrunPercent() {
        long observedTime = (SystemClock.elapsedRealtime() - this.observationStartMs) / 1000L;
        if (observedTime == 0L) {
            observedTime = 1L;
        }
        return (int) (double) (this.overrunCount * 100L / observedTime);
    }

    public final double getLatitude() {
        return this.currentPoint.Lat;
    }

    public final double getLongitude() {
        return this.currentPoint.Long;
    }

    public final double getStableLatitude() {
        return this.stablePoint.Lat;
    }

    public final double getStableLongitude() {
        return this.stablePoint.Long;
    }

    public final long getElapsedSeconds() {
        return this.elapsedSeconds;
    }

    public final long getTrackStartTime() {
        return this.trackStartTimeMs;
    }

    public final long getAnchorAgeSec() {
        return this.anchorAgeSec;
    }

    public final double getLastTimestamp() {
        return this.lastTimestamp;
    }

    public final double getTimeDelta() {
        return this.timeDelta;
    }

    public final boolean isSettled() {
        return this.settled;
    }

    public final boolean isPendingCheck() {
        return this.pendingCheck;
    }

    public final boolean hasRecentFix() {
        return this.recentFix;
    }

    public final void resetMotionJump() {
        this.settled = false;
        this.largeJump = false;
    }

    public final void clearPendingCheck() {
        this.pendingCheck = false;
    }

    public final void clearRecentFix() {
        this.recentFix = false;
    }

    public final boolean hasLargeJump() {
        return this.largeJump;
    }

    /**
     * The same value as getAccuracyMeters, including the -1 and -2 markers.
     */
    public final int getAccuracy() {
        return this.accuracyMeters;
    }

    public final long getSecondsSinceMoved() {
        return (SystemClock.elapsedRealtime() - this.lastMovedMs) / 1000L;
    }

    public final int getCurrentDistance() {
        return this.currentDistanceMeters;
    }

    public final int getJitterCount() {
        return this.jitterCount;
    }

    public final int getStopReason() {
        return this.stopReason;
    }

    /**
     * Clamped at 0 once the hold deadline has passed.
     */
    public final long getHoldRemainingMs() {
        long remaining = this.holdUntilMs - SystemClock.elapsedRealtime();
        if (remaining < 0L) {
            return 0L;
        }
        return remaining;
    }

    /**
     * Static, so any tracker can see a transition another tracker flagged.
     */
    public static int getPendingState() {
        return pendingState;
    }

    public static void resetPendingState() {
        pendingState = -1;
    }

    public final int getAccuracyMeters() {
        return this.accuracyMeters;
    }

    public final double getClusterGap() {
        return this.clusterGap;
    }

    public final boolean isSpeedBreach() {
        return this.speedBreach;
    }

    /**
     * After resetAnchor, trackStartElapsedMs is 0, so this returns the seconds since boot.
     */
    public final long getSecondsSinceTrackStart() {
        return (SystemClock.elapsedRealtime() - this.trackStartElapsedMs) / 1000L;
    }

    /**
     * Boxes the flag into a Boolean.
     */
    public final Boolean isLocationServicesOn() {
        return this.locationServicesOn;
    }

    public final long getTotalDistance() {
        return this.totalDistance;
    }

    /**
     * Marks that there is no anchor with -1000 and drops the sample count, so the next precise fix
     * in TRACK starts a new average. accuracyMeters is left as it is.
     */
    public final void clearCurrentPoint() {
        this.currentPoint.Lat = -1000.0;
        this.currentPoint.Long = -1000.0;
        this.anchorSampleCount = 0;
    }

    public final Location getLastReportedLocation() {
        return this.lastReportedLocation;
    }

    /**
     * Static, so it changes the jump distance and the quiet period for every tracker.
     * gpsSessionTimeoutMs is not derived from these values.
     */
    public static void setThresholds(int maxJumpMeters, int sessionTimeoutSeconds) {
        gpsMaxJumpMeters = maxJumpMeters;
        gpsSessionTimeoutSeconds = sessionTimeoutSeconds;
    }

    public final String getRestartReason() {
        return this.restartReason;
    }

    public final int getAnchorAccuracy() {
        return this.anchorAccuracy;
    }

    public final String getSummaryText() {
        return this.summaryText;
    }

    public final double getAverageSpeed() {
        return this.averageSpeed;
    }

    public final void setSummaryText(String text) {
        this.summaryText = text;
    }

    public final long getLastSeenMs() {
        return this.lastSeenMs;
    }

    public final boolean isReportedStop() {
        return this.reportedStop;
    }

    // Moves the next check forward only if it is more than 5 seconds overdue
    public final void scheduleCheck(int seconds) {
        // Example: a deadline 10 s in the past becomes now plus 45 s for scheduleCheck(45). A
        // deadline only 3 s past, or still in the future, stays as it is.
        if (nextCheckMs < SystemClock.elapsedRealtime() - 5000L) {
            nextCheckMs = SystemClock.elapsedRealtime() + seconds * 1000;
        }
    }

    /**
     * Builds a string of length chars from encodedChars starting at offset. Each char is XORed
     * with its position times decodeKey and with key, then cut to its low 16 bits. offset plus
     * length must not exceed 3356. Each call allocates a new String, and callers intern it.
     */
    private static String decodeString(int length, int offset, char key) {
        char[] charArray = new char[length];
        for (int index = 0; index < length; index++) {
            charArray[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ key);
        }
        return new String(charArray);
    }
}
