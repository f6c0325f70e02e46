/*
 * Restores a saved tracking state from a settings store into a TrackingState object and the
 * MobilityState singleton. The setting keys, and a few default values, are not written as
 * literals. The static initializer unpacks one long byte string into a char table, and decode
 * rebuilds each string by XOR-ing a slice of that table with a per-position value derived from a
 * fixed long and a per-call mask. loadState then reads each setting with its decoded key and a
 * fallback default, and rebuilds five Location objects from stored coordinates. Class
 * initialization always finishes before loadState can run, so the table and key are ready by the
 * time decode is first called.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.MobilityService;
import fenronor.pd.service.usersleepdetection.UserSleepDetection;

import android.location.Location;

import java.nio.ByteBuffer;

/**
 * Holds only static state and methods. The char table and key are filled once during class
 * initialization and are only read afterwards.
 */
public final class ConfigLoader {
    /**
     * Exactly 2262 chars, filled by the static initializer. Each decode call in loadState reads
     * its own slice, and the slices sit back to back. For example, the slice at 0 with length 13
     * ends where the next one starts (13). That slice has length 12 and ends at 25, where the next
     * one starts. The last slice (offset 2260, length 2) ends exactly at 2262.
     */
    private static char[] encodedChars;
    /**
     * Only the low 16 bits of key times the index affect each decoded char, because decode casts
     * its long result to char. Wrap-around in the multiplication therefore does not change the
     * output.
     */
    private static long key;

    static {
        // getBytes with a charset name declares the checked UnsupportedEncodingException, so the
        // block is wrapped in try and any Throwable is passed to sneakyThrow.
        try {
            // 2262 chars need 4524 bytes, because each char is built from two consecutive bytes.
            char[] chars = new char[2262];
            // ISO-8859-1 turns each string char in the range \000 to \377 into one byte of the
            // same value. asCharBuffer then reads the bytes in pairs using ByteBuffer's default
            // big-endian order. get throws BufferUnderflowException if fewer than 2262 chars are
            // available.
            ByteBuffer.wrap(("\000ty\336\363\003m@\346\237`\337\332\025T^\315\347G0\301y:\202\264\313\000ty\322\363"
            + "\026mQ\346\237`\332\332\025T^\315\347G0\301y:\202\000fy\333\363\017mB\346\237`\302\332"
            + "\025T^\315\347G0\301y:\202\264\313.\024\250]!\346\233/\025x\216\201\000ty\336\363\003m@"
            + "\346\237`\303\332\025T^\315\347G0\301y:\202\264\313.\024\250]!\346\233/\025x\216\201\010"
            + "\312\202\023\374\\\353u\222\304\030\016\206G\015\266\213\3731%\277g&\374\254\000*F\321"
            + "\276_\371\305/Cg\312\347p.\376ye\200\343\313i\022\027]\236\344\004/\202v\011\201\267\310"
            + "=\023\273Z\"\345\250,Vw\335\276[\311\301\020\000ly\326\363\035mQ\346\232`\372\3322TB\315"
            + "\367G#\301G:\251\264\375.?\250w!\335\233\025\025x\216\201\010\312\202\023\374\\u\345\357"
            + ".iw\342\200\000ly\326\363\035mQ\346\232`\372\3322TB\315\367G#\301I:\263\264\363.\"\250v!"
            + "\314\233\024\025B\216\201\010\312\202\023\374\\u\345\357.iw\342\200\\\311\000ly\326\363"
            + "\035mQ\346\232`\372\3322TB\315\367G.\301E:\276\264\341.9\250c!\332\233\011\025x\216\201"
            + "\010\312\202\023\374\\u\345\357.iw\342\200\336~\247\304-\017\263C8\210\276\350\004 \212P"
            + "\023\345\231)\037]\344\242j\343\360*vd\377\312E\017\313EP\223\326\330\\\001\"N\253\3671<"
            + "\267e<\222\202\333\346'\237\207\025H\213\004\000\346\206\264<z\2620\341\270\230\002\022"
            + "\311\214\205\007N\201.;\346\265\226,\"\246\367 \223\333}U)\317\353I\243\300\011z\301\364"
            + "\254oU\373N\202\364\010?\226s\035\270\233\330!\020\257`6\324\274\001:k\301\221O\321\325"
            + "\000ST\332\356`6\356`u\243\363\350\227\346\356\\d\227\372\333q\020\367pM\270\303\310Z|"
            + "\320\244V\317\2554#k\271\263?\351\266P\014\203\202\362\031\013\000ly\326\363\035mQ\346"
            + "\232`\372\3322TB\315\366G;\301O:\260\264\361.8\250v!\330\233\035\025W\216\201\010\312()Q"
            + "\223\333XE\024\316\337H\277\362w|\007\345\252of\351\002\022\354\234\270\006z\2002\011"
            + "\230\263P==\000ly\326\363\035mQ\346\232`\372\3322TB\315\357G#\301I:\263\264\363.\"\250v!"
            + "\314\233\024\025B\216\201\261\261\310\013B\300\334\214WG\321'k\357\345\237|2\366\363p"
            + "\230\213c\005<\237\344\031\276\220\007*\324\244\245\000ly\326\363\035mQ\346\232`\372\332"
            + "2TB\315\357G;\301O:\260\264\361.8\250v!\330\233\035\025W\216\201\000ly\326\363\035mQ\346"
            + "\232`\372\3322TB\315\355G#\301G:\251\264\375.?\250w!\335\233\025\025x\216\201\010\312"
            + "\202\023\374\\u\345\357.(zQ\300\333\013EG\316\214H\354\362$|T\345\373o5\351_\022\245\234"
            + "\345\0064\200`\011\332\263\002=T\246\227 \334\252\005\324J]\363\3078Aa\000ly\326\363\035"
            + "mQ\346\232`\372\3322TB\315\355G.\301E:\276\264\341.9\250c!\332\233\011\025x\216\201\010"
            + "\312\202\023\374\\u\345\357.\257\351\326S\\\230\302\324I\037\317\177u\267\373\307bh\350"
            + "\276n\312\2255\033t\201\275\007\363\216]4\230\272\322!\004\247O-\226S\331\332`@\253\306"
            + "\362\000ly\326\363\035mQ\346\232`\372\3322TB\315\354G#\301G:\251\264\375.?\250w!\335\233"
            + "\025\025x\216\201\010\312\202\023\374\\u\345\357.e\012\034\260\226{\0107\203\374\005\234"
            + "\277T1$\250\212\"E\244/_\325\321\225KD\315\020D\252\376rp$\353\347m\254\347u\231:\020"
            + "\203\212H\014\021\000ly\326\363\035mQ\346\232`\372\3322TB\315\354G.\301E:\276\264\341.9"
            + "\250c!\332\233\011\025x\216\201\010\312\202\023\374\\u\345\357.kJ\022\360\230;\006w\215"
            + "\274\013\334\261\024?d\246\312,\035\252iQ\226\337\327E\036\303PJ\376\360;~q\345\247c\354"
            + "\3515\227z\036\303\204\010\002Q8\265A\037\313\302U\201\336^X\000\342\324l\237\365&\177"
            + "\361\371\270\002C\214\012\026\325\220\234\031'\243\356-\271\266@0\013\272\322\304\235M$"
            + "\327\357Q\266\332Ad\010\000ty\336\363\003m@\346\237`\305\332\025T^\315\347G0\301y:\202"
            + "\264\313\000cy\330\363\033mK\346\250`\327\332(T^\315\347G0\301y:\202\264\313.\024\250]!"
            + "\346\233/\025x\216\201\010\312\202\023\374\\u\345\357.iw\342\200\323\021\252\273 f\276%5"
            + "\372\263\245\011p\207;\036\202\224U\022\034\351\347g\256\375q{8\362\203HJ\306\035]\344"
            + "\333\257Qv/9\246\200<K\272\0221\345\217\254\005w\203>\032\201\220Hn\023\345\332c\255\364"
            + "\251\215\017\007\313\231\214\022B\224\027.\310\240\2039:\263\3555\244\316_@\026\332\311"
            + "\000vy\326\363\002mP\346\271`\320\332\022T^\315\347G0\301y:\202\264\313.\024\250]!\346"
            + "\233/\025x\216\201\010\312\202\023\374\\\000cy\330\363\033mK\346\250`\320\332\020T^\315"
            + "\347G0\301y:\202\264\313.\024\250]!\346\233/\375\326\204m\016\256\220\376\033\035\235b'"
            + "\236\251\3530R\272\205<\314\3077I~\323\241U\350\334Sf\232\350\315s4\365\177\177\246\001"
            + "\351\330\214\2417+\364\265\244>G\2708\002\301\214\261\000ay\324\363\015mP\346\256`\362"
            + "\332)Tx\315\347G0\301y:\202\264\313\341_\230\377\022%\214_\007\201\201\312;\000\265P,"
            + "\356\2460 A\333\272U\363\317,Ie\300\336z\027\364@o\271\351\362c+\375\253\204\013\016\321"
            + "\220\250\033|\235+'\357\251\2710\001\272\307<\217\307NI\007\323\330U\221\334*f\343\350"
            + "\264sM\365\006\177\337\2365\347\225mO\3636x\355\376\242Dm\312!S\213\331^_\015\244\320*"
            + "\231\260F6\017\277\264\005}\213*\020\323\226\230\034Ab\016\353\267q|\367%\000cy\330\363"
            + "\033mK\346\250`\324\332yT^\315\347G0\301y:\202\264\313.\024\250]!\346\233/\025x\216\201"
            + "\010\312\202\023\000cy\330\363\033mK\346\250`\326\332xT^\315\347G0\301y:\202\264\313."
            + "\024\250]!\346\013\336rt\370\251f\352\355?kf\321\277_\364\306ML\232\312\3231(\277a%\276"
            + "\243\367*L\220\205\000fy\333\363\017mB\346\236`\314\332\025T^\315\347G0\301y:\202\000fy"
            + "\333\363\017mB\346\230`\241\332\025T^\315\347G0\301y:\202\264\313.\024\250]~\330\007e"
            + "\215\261\023\374\230#\036`\244\253*\340\263Y9\216\277\307D<\312uP\252\326\343_X)\017P"
            + "\262\332fD+\317\364I\265\363|}7\344\216nY\350\020\023\353\235\242\007}\2014\010\217\262F"
            + "<\021\247\350!\243\253z\3255\\\214\306G|\366\005K\217\237\021\322\232\015\034S\246\205("
            + "\316\261w;\240\275\351F\022\310[R\204\324\315]v\347\277i\350\362\021tZ\376\203\200\314"
            + "\377@\206\360\0143\222i\031\207\237\324%5\253w2\316\270\031>P\305\253K\342\321=Wt\336"
            + "\317\000uy\331\363\012m@\346\272`\372\332$Td\315\334G0\301P:\270\264\346.8\250k!\326\233"
            + "\036\015\314tq\376\245`\350\3537mw\327\277Y\364\300MJ\232\314\3237(\271a#\276\245\367,L"
            + "\226\205\030\322\203+\335\022\244\242.a\260;;\325\275\206\007b\211%\020\234\232K\034\002"
            + "\347\371i\260\363ou&\374\235\000ny\330\363\034mH\346\275`\377\002\354{Q\361\205o\310\344"
            + "\027bL\330\237V\324\317mE\272\303\3638\010\266A,\236\252\327#l\231\245\027\362\214\013"
            + "\000fy\333\363\017mB\346\235`\307\332\025T^\315\347G0\301y:\202\264\313.\024\250]!\346"
            + "\233/\025x\216\201\010\312\202\023\257\012\326\267\\c\302.I\361\317\255uy\3732b\213\350"
            + "\\n\025\225\356\033\247\201x\0071\216\2124C\272\024!\355\247\246-\177S0\307\366\276K4"
            + "\237\252\322!\016\247b\035\205\223\316\012w\200\240\006\351\375\022s[\351\204o\315\346v"
            + "\\\277\322\350I\021\317ZE\203;\314\262u\000fy\333\363\017mB\346\235`\304\332\025T^\315"
            + "\347G0\301y:\202\264\313.\024\250]!\346\233/\025x\216\201\010\312AT8\351\262=,p\247\257!"
            + "\371\233'\025l\214\325\006\002\200K{\260\365\371o&\351o`\324\332\035TJ\317\263I\370\303!"
            + "\275n\000cy\330\363\033mK\346\250`\322\332\023T^\315\347G0\301y:\202\264\313.\024)\323Ph"
            + "\332\253D\373\317\030Ib\363\240}\356\344Wn\200\350\311\0232\376\002\207\277\015k\223&"
            + "\030\372\236\223$q\252:3\203\271T\000ty\336\363\003m@\346\236`\360\332\025T^\315\347G0"
            + "\301y:\202\264\313\272\260\303\015I\331\327\224\\H\332#`\303\356\210w1\375\346{\257\200T"
            + "\016\035\224\302\022\213\2330!\371\3056\274\2136_\250\022#\316\245\246\037E\221\016\010"
            + "\267\202`\004)\377\322q\233\353Dm\015\344\266^\177\320(N\2167(\275\354#\253\250d.\013"
            + "\224\357\032\244\203\035\011\312\217\203tx\3721`\356\346\247o\035\026\273\234\177\0028"
            + "\211\367\017\235\265|;7\242\216(Y\256\020T$-\231\247M9\000\262\3344\274\216W\000\034\231"
            + "\245\023r\225;n\300\340\211zV[B\"\377\250+6f\275\272;\333\2011\017z\226\303\034\024\232]"
            + "a\246\357\357u0\363y\327\224\256)$\375\272\2601l\267\012\015\347\203\254\032\025\220\302"
            + "\026\213\355pc9\371\346\177\257\366\024/\\V\341\3345Bx\311\244O\306\365/{d\342\335h\012"
            + "\356C\025\270\233\361\001.\207g\016\334\000fy\333\363\017mB\346\236`\343\332\025T^\315"
            + "\347G0\301y:\202\264\313.\024\250]!\346\000fy\333\363\017mB\346\236`\375\332\025T^\315"
            + "\347G0\301y:\202\264\313.\024\250]!\346\233/\025x\216\201\010\312\001\220x6\362\362l\265"
            + "\347za\035\333\361U\272\314\003F\324\000ty\322\363\026mQ\346\236`\373\332\025T^\315\347G"
            + "0\301y:\202\264\313.\024\250]!\346\233/\000ty\322\363\026mQ\346\236`\372\332\025T^\315"
            + "\347G0\301y:\202\264\313.\024\005\263|\016\366\332h\227\343Je\016\337\300Q\213\3102\231"
            + "\236\340.j\355\364\267\177Y\371\022C\334\315\232T\015\336\353X\216\243u-<\267\3431\252"
            + "\270\021\002\330\222\036\353\264ai\377*t\364\362\210H\177\3064_\215\325ZS\023\250\350&"
            + "\241\274~:7\263\214\011E\000ty\336\363\003m@\346\236`\347\332\025T^\315\347G0\301y:\202"
            + "\264\313.\024\250]!\346\233/\025x\216\201\010\312\202\023\374\\u\345\000ty\336\363\003m@"
            + "\346\236`\341\332\025T^\315\347G0\301y:\202\264\313.\024\250]!\346\233/\025x\000hy\330"
            + "\363\033mW\346\257`\321\332?T^\315\347G0\301y:\202\264\313.\024\250]!\346\000iy\331\363"
            + "\032m@\346\256`\345\332+Tm\315\372G\030\301y:\202\264\313.\024\250]!\346\233/\025x\216"
            + "\201\010\312\202\023\374\\\233\321\342ah\242\366\370}\026\373]A\223\317\325VB\334\256Z"
            + "\301\241:/s\265\2543\345\272^\000\227\216\300\0259\223r\352,\223\234\031_\207\005\014"
            + "\353\212\2400n\276('\277\255R+<\320\307^\216\304QB\030\313\243qj\000iy\331\363\032m@\346"
            + "\256`\345\332+Tm\315\372G\031\301y:\202\264\313.\024\250]!\346\233/\025x#\255Z\035\320"
            + "\336N\204\305jC!\371\357w\251\356>d\321\342\275\031F\227\017\015\320\213\231\002\"\270"
            + "\3536\274\255E\000iy\331\363\032m@\346\256`\345\332+Tm\315\372G,\301y:\202\264\313.\024"
            + "\250]!\346\233/\025x\216\201\010\312\202\023\374\\u\345\357.\025Gl\367\3464xn\363\200u"
            + "\313\317\005AC\330\324R\000\324W/\254\241\345;:\275s4\310\216\001\000V\233\257\035\344"
            + "\227=\351r`\313\372\000\000ty\336\363\003m@\346\236`\326\332\025T^\315\347G0\301y:\202"
            + "\264\313.\024\250]!\346\233/\025x\216\201\010\312\202\023\305\177\274\3046\007\250W#\264"
            + "\245\315\037\024\221B\010\373\202,\004e\377\236q\327\353\010mA\344\372^3\320dK\235\"A["
            + "\353\3216Ou\304\253B\342\370 vk\357\322e\005\343L\030\267\226\376\014!\212h\003\323\271"
            + "\0327M\254\264*\377\240&\336i\000ty\336\363\003m@\346\236`\331\332\025T^\315\347G0\301y:"
            + "\202\264\313.\024\250]!\346\233/\025x\216\201\010\312~r\007\330\215\005\023F\230\230\036"
            + "\322\244\023*X\263\34196\277\177D\204\312\315P\022\326[_\340\345)k~\360\207v\314\374\025"
            + "\202Z\013\343\221(\027q\234\206\"\317\234\314\345jo\256\361\351z&\374gF\255\310\346Q_"
            + "\333\210]\301\246:(s\262\2544\345\254\306\325l_\261\301\362J,\314gv\247\370\354aU\353"
            + "\202m\313\2260\030y\202\246\004\357\215T7\235\271\312\"3\244x.\241P\356\331WC\234\305"
            + "\305N2\2247\355\223gX\371\032r\343\364\224Np\300?Y\216\323cU*\256\321 \230\272G<\016\265"
            + "\265\017|\201+\032\322\234\231\026@h\017\341\266{}\375$v\323:kC\333\311\000WC\334\214Z"
            + "\371\340'na\367\336}3\373z\000\201\216\310\024\027\222^\033\345\241,/{\264\2022\311\270"
            + "\020\306_\000vy\336\363\035mL\346\250`\326\332$Te\315\347G0\301y:\202\264\313.\024\250]!"
            + "\346\233/\025x\216\201\010\312\202\023\374\\u\345\000vy\336\363\035mL\346\250`\300\332>T"
            + "`\315\312G\033\301y:\202\264\313.\024\250]!\346\233/\025x\216\201\010\312\202\023\374\\u"
            + "\345\357.iw\342\200\\\311\262\200\313/A\353\337\271Tx\322\015h\323\346\225\177*\365\307s"
            + "\216\210u\006<\234\343\032\252\223\021)\330\247\217<v\272=0\344N\253\307\022]\331\333"
            + "\200Pw\356>d\345\342\254{\023\361\332\017\201\000ty\336\363\003m@\346\236`\332\332\025T^"
            + "\315\347G0\301y:\202\264\313.\024\250]!\346\233/\025x\216\201\010\312\202\023\374\\u\345"
            + "\357.iw\000ty\336\363\003m@\346\236`\333\332\025T^\315\347G0\301y:\202\264\313.\024\250]"
            + "!\346\233/\025x\216\201\010\312\202\023\374\\u\345\357.iw\000ty\336\363\003m@\346\236`"
            + "\336\332\025T^\315\347G0\301y:\202\264\313.\024\250]!\346\233/\025x\216\201\010\312\202"
            + "\023\374\\u\345\357.iw\342\200\\\311\326\022P[\311\344C-\275v6\277\260\310q\275\010\027"
            + "\202\312\034\211\227W\021\025\253\334%\227\274.6\371\260\260KK4\000M\250\307xY3\322\337T"
            + "\251\356W`\024\371\244sC\365\012\016\361\200\270\032g\234.\025\225\257\\!\013\272\362<"
            + "\271\266`\310/\000cy\330\363\033mK\346\250`\321\332\004T^\315\347G0\301y:\202\264\313."
            + "\024\250]!\346\233/\025x\216\201\010\312V\266/\013\245\337;\222\260N6\010\214\305\002"
            + "\216\2337\021\340\227\251lR\342\033x\304\376\215w6\315\377C\250\275\241\304\013N\326\320"
            + "\225[K\335\022g\300\351\213p2\372\345|\254\207W\011\036\223\301\025\210\2343\236M\347"
            + "\345m5\363~x\222\376\350D\032\312[S\331\331\016_G\244\274*\365\260*\000ly\326\363\035mQ"
            + "\346\212`\372\3329Th\315\314G;\301O:\260\264\361.\024\250]!\346\233/\025x\216\201\010"
            + "\312\202\023\374\\u\345\357.iw\342\200\\\311\326\022\000sy\333\363\013m@\346\254`\327"
            + "\332?Ts\315\331G\033\301O:\262\264\372.\024\250]!\346\233/\025x\216\201\010\312\202\023"
            + "\374\\u\345\357.iw\342\200\\\311\326\022P[\311\344C-\275v6\277\260\310*\021\244Z\035\343"
            + "\227,\021u&$_\214\325\\K\027\300\373F\227\374ir7\353\235aL\347.\034\325\222\234\010C\216"
            + "\012\007\261\275x3/\250\326.\235\244D\332\013S\262\311yO \304\327\334x\245\316/\015\261A"
            + ":\243\274\361\006#\210N\021\367\233 \035i\346\222h\333\362\004tM\375\366G?\311hR\221\324"
            + "\332^\003 L\251\3653>\265g\261^\310\374B#\334PW\251\321\346k?\345t|\315\366\032pS\213"
            + "\250\005\341\237>\376o\207\330")
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 2262);
            // The table is published only after it is completely filled, so decode never sees a
            // partly filled array.
            encodedChars = chars;
            // decode needs both this key and the table. Both are set inside the same static
            // initializer, before any static method can run.
            key = -2772042509451691593L;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the original Throwable and never returns. The surrounding throw
            // only tells the compiler that the block ends here. Per the JLS, an exception thrown
            // from a static initializer that is not an Error reaches the first user of the class
            // wrapped in ExceptionInInitializerError.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Overwrites the fields of st, one after another, with values from prefs. Each field falls
     * back to its default when the key is absent. The five Location fields are the exception: they
     * are assigned only when their stored coordinates are present, so otherwise they keep whatever
     * st already held. Both arguments must be non-null, because every line dereferences prefs and
     * most dereference st.
     */
    public static void loadState(TrackingState st, SettingsStore prefs) {
        // Decoded once and shared as the provider name of every Location built below. intern
        // returns the canonical String instance for the decoded text.
        String provider = decode('\ue655', 8, 207).intern();
        // Each numeric or boolean read passes a decoded key and a default. Here a missing key
        // yields 0.
        st.timeCL = prefs.getLong(decode('\0', 13, 0).intern(), 0L);
        String textCIKey = decode('\0', 12, 13).intern();
        // String values are read straight from the properties of prefs instead of through a typed
        // getter. An absent key (null) becomes the empty string. getProperty is called twice: once
        // for the null test and once for the value.
        st.textCI = prefs.properties.getProperty(textCIKey) != null ? prefs.properties.getProperty(textCIKey) : "";
        st.flagCQ = prefs.getBoolean(decode('\0', 19, 25).intern(), false);
        st.timeCP = prefs.getLong(decode('\0', 22, 44).intern(), 0L);
        // The tracking flag goes to the process-wide MobilityState singleton rather than to st.
        MobilityState.getInstance().trackingEnabled = prefs.getBoolean(decode('\ueb01', 35, 66).intern(), false);
        // Copies st.timeCP, so this line must stay after the read of timeCP above. Moved earlier,
        // it would copy whatever timeCP held before loading.
        MobilityState.getInstance().lastTime = st.timeCP;
        // -1000 works as an "absent" marker because it lies outside the valid latitude range (-90
        // to 90) and longitude range (-180 to 180). A missing accuracy reads as -1 and a missing
        // time as 0.
        float lastFixLat = prefs.getFloat(decode('\0', 26, 101).intern(), -1000.0f);
        float lastFixLng = prefs.getFloat(decode('\0', 27, 127).intern(), -1000.0f);
        float lastFixAcc = prefs.getFloat(decode('\0', 26, 154).intern(), -1.0f);
        long lastFixTime = prefs.getLong(decode('\ude12', 27, 180).intern(), 0L);
        // Both coordinates must differ from the marker. If only one is stored, for example
        // latitude 48.1 with the longitude key missing (read as -1000), no Location is built and
        // lastFixCO keeps its previous value.
        if (lastFixLat != -1000.0f && lastFixLng != -1000.0f) {
            // A new Location is created on each load, so the fix stored in st is not shared with
            // earlier loads.
            st.lastFixCO = new Location(provider);
            st.lastFixCO.setLatitude(lastFixLat);
            st.lastFixCO.setLongitude(lastFixLng);
            st.lastFixCO.setAccuracy(lastFixAcc);
            st.lastFixCO.setTime(lastFixTime);
        }
        // The second fix group follows the same four-key pattern and lands in lastFixCN. Its key
        // slices start at offsets 215, 234, 254 and 273.
        float storedLastNetLat = prefs.getFloat(decode('\ue1d4', 19, 215).intern(), -1000.0f);
        float storedLastNetLng = prefs.getFloat(decode('\ufb22', 20, 234).intern(), -1000.0f);
        float storedLastNetAcc = prefs.getFloat(decode('\u978a', 19, 254).intern(), -1.0f);
        long storedLastNetTime = prefs.getLong(decode('\0', 20, 273).intern(), 0L);
        // The fields are set only when both coordinates are stored, with the same test as for
        // lastFixCO.
        if (storedLastNetLat != -1000.0f && storedLastNetLng != -1000.0f) {
            st.lastFixCN = new Location(provider);
            st.lastFixCN.setLatitude(storedLastNetLat);
            st.lastFixCN.setLongitude(storedLastNetLng);
            st.lastFixCN.setAccuracy(storedLastNetAcc);
            st.lastFixCN.setTime(storedLastNetTime);
        }
        // The third group rebuilds lastFixCW from the slices at 293, 311, 330 and 348.
        float storedLastWifiLat = prefs.getFloat(decode('\u2845', 18, 293).intern(), -1000.0f);
        float storedLastWifiLng = prefs.getFloat(decode('\0', 19, 311).intern(), -1000.0f);
        float storedLastWifiAcc = prefs.getFloat(decode('\ub1dd', 18, 330).intern(), -1.0f);
        long storedLastWifiTime = prefs.getLong(decode('\0', 19, 348).intern(), 0L);
        // When either coordinate is missing, lastFixCW is left unchanged.
        if (storedLastWifiLat != -1000.0f && storedLastWifiLng != -1000.0f) {
            st.lastFixCW = new Location(provider);
            st.lastFixCW.setLatitude(storedLastWifiLat);
            st.lastFixCW.setLongitude(storedLastWifiLng);
            st.lastFixCW.setAccuracy(storedLastWifiAcc);
            st.lastFixCW.setTime(storedLastWifiTime);
        }
        // The fourth group rebuilds lastFixCU from the slices at 367, 391, 416 and 440.
        float storedSilenoLastFixLat = prefs.getFloat(decode('\0', 24, 367).intern(), -1000.0f);
        float storedSilenoLastFixLng = prefs.getFloat(decode('\u2816', 25, 391).intern(), -1000.0f);
        float storedSilenoLastFixAcc = prefs.getFloat(decode('\0', 24, 416).intern(), -1.0f);
        long storedSilenoLastFixTime = prefs.getLong(decode('\uaf85', 25, 440).intern(), 0L);
        // The same two-coordinate presence test applies before lastFixCU is replaced.
        if (storedSilenoLastFixLat != -1000.0f && storedSilenoLastFixLng != -1000.0f) {
            st.lastFixCU = new Location(provider);
            st.lastFixCU.setLatitude(storedSilenoLastFixLat);
            st.lastFixCU.setLongitude(storedSilenoLastFixLng);
            st.lastFixCU.setAccuracy(storedSilenoLastFixAcc);
            st.lastFixCU.setTime(storedSilenoLastFixTime);
        }
        // The fifth group rebuilds lastFixCT from the slices at 465, 489, 514 and 538.
        float storedSileoLastFixLat = prefs.getFloat(decode('\0', 24, 465).intern(), -1000.0f);
        float storedSileoLastFixLng = prefs.getFloat(decode('\u6566', 25, 489).intern(), -1000.0f);
        float storedSileoLastFixAcc = prefs.getFloat(decode('\0', 24, 514).intern(), -1.0f);
        long storedSileoLastFixTime = prefs.getLong(decode('\u6b26', 25, 538).intern(), 0L);
        // These nested tests behave exactly like the combined condition used for the other four
        // groups: both coordinates must differ from -1000.
        if (storedSileoLastFixLat != -1000.0f) {
            if (storedSileoLastFixLng != -1000.0f) {
                st.lastFixCT = new Location(provider);
                st.lastFixCT.setLatitude(storedSileoLastFixLat);
                st.lastFixCT.setLongitude(storedSileoLastFixLng);
                st.lastFixCT.setAccuracy(storedSileoLastFixAcc);
                st.lastFixCT.setTime(storedSileoLastFixTime);
            }
        }
        // From here on, plain values are read in table order. Each decode offset equals the
        // previous offset plus the previous length: 538 + 25 = 563, then 563 + 27 = 590, and so
        // on.
        st.timeCR = prefs.getLong(decode('\u38c1', 27, 563).intern(), 0L);
        st.timeCV = prefs.getLong(decode('\0', 13, 590).intern(), 0L);
        st.countDb = prefs.getInt(decode('\0', 26, 603).intern(), 0);
        st.timeCS = prefs.getLong(decode('\ud365', 34, 629).intern(), 0L);
        String textCYKey = decode('\uf4dd', 14, 663).intern();
        // An absent value becomes the empty string, using the same double-lookup pattern as
        // textCI.
        st.textCY = prefs.properties.getProperty(textCYKey) != null ? prefs.properties.getProperty(textCYKey) : "";
        st.valueCX = prefs.getDouble(decode('\0', 22, 677).intern(), 0.0);
        // These three counters default to -1, not 0, so a loaded -1 can mean the key was never
        // stored.
        st.countCZ = prefs.getInt(decode('\0', 17, 699).intern(), -1);
        st.countDa = prefs.getInt(decode('\ufdb5', 22, 716).intern(), -1);
        st.countDd = prefs.getInt(decode('\ud8ef', 8, 738).intern(), -1);
        st.accuracy = prefs.getFloat(decode('\0', 13, 746).intern(), 0.0f);
        // A missing bearing reads as -1. The altitude and accuracy read after it default to 0.
        st.gpsBearing = prefs.getFloat(decode('\ue138', 21, 759).intern(), -1.0f);
        st.gpsAltitude = prefs.getFloat(decode('\ufdcc', 21, 780).intern(), 0.0f);
        st.gpsAccuracy = prefs.getFloat(decode('\u9e52', 25, 801).intern(), 0.0f);
        st.countG3 = prefs.getInt(decode('\0', 21, 826).intern(), 0);
        st.countE2 = prefs.getInt(decode('\0', 16, 847).intern(), 0);
        st.timeI = prefs.getLong(decode('\u0baa', 17, 863).intern(), 0L);
        st.flagB = prefs.getBoolean(decode('\0', 12, 880).intern(), false);
        st.flagD2 = prefs.getBoolean(decode('\0', 15, 892).intern(), false);
        st.flagAM = prefs.getBoolean(decode('\u7ebe', 16, 907).intern(), false);
        st.flagAO = prefs.getBoolean(decode('\u2969', 24, 923).intern(), false);
        st.flagAP = prefs.getBoolean(decode('\u7c90', 22, 947).intern(), false);
        // The key and the default for internV both come from the table, at slices 969 (length 16)
        // and 985 (length 17).
        String internVKey = decode('\uff29', 16, 969).intern();
        String internVDefault = decode('\0', 17, 985).intern();
        // The decoded default is used only when the property is absent. A stored empty string is
        // kept as is.
        st.internV = prefs.properties.getProperty(internVKey) != null ? prefs.properties.getProperty(internVKey) : internVDefault;
        st.flagAN = prefs.getBoolean(decode('\u0daa', 19, 1002).intern(), false);
        String internSKey = decode('\udd7b', 16, 1021).intern();
        // The default for internS is also decoded, from the 6-char slice at 1037.
        String internSDefault = decode('\0', 6, 1037).intern();
        st.internS = prefs.properties.getProperty(internSKey) != null ? prefs.properties.getProperty(internSKey) : internSDefault;
        st.flagAU = prefs.getBoolean(decode('\u028a', 19, 1043).intern(), false);
        st.flagAT = prefs.getBoolean(decode('\0', 21, 1062).intern(), false);
        st.flagAR = prefs.getBoolean(decode('\uaf6c', 22, 1083).intern(), false);
        st.flagBa = prefs.getBoolean(decode('\uc790', 23, 1105).intern(), false);
        st.flagAW = prefs.getBoolean(decode('\0', 20, 1128).intern(), false);
        st.flagAX = prefs.getBoolean(decode('\u4132', 22, 1148).intern(), false);
        // The only non-zero integer defaults in this block are 6 here and 10 on the next line.
        st.countAY = prefs.getInt(decode('\0', 14, 1170).intern(), 6);
        st.countAZ = prefs.getInt(decode('\u29b0', 12, 1184).intern(), 10);
        st.flagBd = prefs.getBoolean(decode('\ufe64', 10, 1196).intern(), false);
        st.timeBc = prefs.getLong(decode('\0', 13, 1206).intern(), 0L);
        st.flagBf = prefs.getBoolean(decode('\ubad6', 17, 1219).intern(), false);
        st.flagBe = prefs.getBoolean(decode('\uc550', 18, 1236).intern(), false);
        String textBbKey = decode('\u4efa', 15, 1254).intern();
        // Like every string setting, textBb falls back to the empty string when its property is
        // absent.
        st.textBb = prefs.properties.getProperty(textBbKey) != null ? prefs.properties.getProperty(textBbKey) : "";
        String textBgKey = decode('\u6f69', 11, 1269).intern();
        st.textBg = prefs.properties.getProperty(textBgKey) != null ? prefs.properties.getProperty(textBgKey) : "";
        st.flagBm = prefs.getBoolean(decode('\u5442', 14, 1280).intern(), false);
        st.flagBl = prefs.getBoolean(decode('\u5b24', 15, 1294).intern(), false);
        st.flagBk = prefs.getBoolean(decode('\ud7f2', 16, 1309).intern(), false);
        st.flagBo = prefs.getBoolean(decode('\u2f3a', 16, 1325).intern(), false);
        st.flagBp = prefs.getBoolean(decode('\0', 16, 1341).intern(), false);
        st.flagBn = prefs.getBoolean(decode('\0', 20, 1357).intern(), false);
        String textBjKey = decode('\u01e4', 10, 1377).intern();
        // The three string reads here use the slices at 1377, 1387 and 1404 and all fall back to
        // the empty string.
        st.textBj = prefs.properties.getProperty(textBjKey) != null ? prefs.properties.getProperty(textBjKey) : "";
        String textBhKey = decode('\0', 17, 1387).intern();
        st.textBh = prefs.properties.getProperty(textBhKey) != null ? prefs.properties.getProperty(textBhKey) : "";
        String textBiKey = decode('\0', 14, 1404).intern();
        st.textBi = prefs.properties.getProperty(textBiKey) != null ? prefs.properties.getProperty(textBiKey) : "";
        st.flagCH = prefs.getBoolean(decode('\u05d5', 9, 1418).intern(), false);
        // The long settings in this run have non-zero defaults (15, 100, 100, 0, 24, 15, ...). A
        // missing key therefore loads these fixed values, not zero.
        st.intervalBs = prefs.getLong(decode('\u99f7', 17, 1427).intern(), 15L);
        st.timeBq = prefs.getLong(decode('\u926a', 17, 1444).intern(), 100L);
        st.timeBt = prefs.getLong(decode('\0', 23, 1461).intern(), 100L);
        st.timeBr = prefs.getLong(decode('\0', 18, 1484).intern(), 0L);
        st.hoursBu = prefs.getLong(decode('\0', 16, 1502).intern(), 24L);
        st.intervalBw = prefs.getLong(decode('\0', 22, 1518).intern(), 15L);
        st.intervalBy = prefs.getLong(decode('\u9bb8', 20, 1540).intern(), 15L);
        st.intervalBx = prefs.getLong(decode('\uea45', 17, 1560).intern(), 15L);
        st.intervalBv = prefs.getLong(decode('\0', 18, 1577).intern(), 60L);
        st.intervalBz = prefs.getLong(decode('\u23c4', 19, 1595).intern(), 30L);
        st.intervalBC = prefs.getLong(decode('\0', 24, 1614).intern(), 120L);
        st.intervalBA = prefs.getLong(decode('\u152e', 24, 1638).intern(), 50L);
        st.timeBE = prefs.getLong(decode('\0', 21, 1662).intern(), 0L);
        // countBB defaults to 5, and the timeBD read next defaults to 10.
        st.countBB = prefs.getInt(decode('\uc51c', 19, 1683).intern(), 5);
        st.timeBD = prefs.getLong(decode('\u2235', 22, 1702).intern(), 10L);
        // timeBJ has the largest fixed default in the method, 3600.
        st.timeBJ = prefs.getLong(decode('\0', 20, 1724).intern(), 3600L);
        st.timeBG = prefs.getLong(decode('\u7e06', 27, 1744).intern(), 0L);
        String textBLKey = decode('\u9cb8', 15, 1771).intern();
        st.textBL = prefs.properties.getProperty(textBLKey) != null ? prefs.properties.getProperty(textBLKey) : "";
        st.timeBF = prefs.getLong(decode('\uacb2', 26, 1786).intern(), 0L);
        // The dwell, home, visit and work timestamps that follow all default to 0 when their keys
        // are absent.
        st.dwellTime = prefs.getLong(decode('\u9453', 26, 1812).intern(), 0L);
        st.homeSince = prefs.getLong(decode('\u3a03', 22, 1838).intern(), 0L);
        st.visitEnd = prefs.getLong(decode('\0', 23, 1860).intern(), 0L);
        st.visitStart = prefs.getLong(decode('\0', 27, 1883).intern(), 0L);
        st.workSince = prefs.getLong(decode('\ub2f7', 32, 1910).intern(), 0L);
        st.timeBI = prefs.getLong(decode('\0', 25, 1942).intern(), 0L);
        st.timeBH = prefs.getLong(decode('\0', 25, 1967).intern(), 0L);
        st.timeBM = prefs.getLong(decode('\0', 34, 1992).intern(), 0L);
        st.timeBO = prefs.getLong(decode('\u71c9', 12, 2026).intern(), 0L);
        // No default is passed here. The stored object is cast to UserSleepStateInfo, so an object
        // of any other type throws ClassCastException and stops loading. All fields after this
        // line then keep their previous values.
        st.sleepInfo = (UserSleepDetection.UserSleepStateInfo) prefs.getObject(decode('\u3473', 22, 2038).intern());
        st.countBN = prefs.getInt(decode('\0', 20, 2060).intern(), 0);
        st.flagBK = prefs.getBoolean(decode('\u56d0', 18, 2080).intern(), false);
        st.timeBT = prefs.getLong(decode('\ubdd5', 16, 2098).intern(), 0L);
        st.sleepEnd = prefs.getLong(decode('\u9e3e', 14, 2114).intern(), 0L);
        st.lastVisitTime = prefs.getLong(decode('\0', 28, 2128).intern(), 0L);
        // The 39-char key read here is the longest slice in the table.
        st.sleepDuration = prefs.getLong(decode('\0', 39, 2156).intern(), 0L);
        st.sleepStart = prefs.getLong(decode('\u2657', 26, 2195).intern(), 0L);
        String historyKey = decode('\udc10', 25, 2221).intern();
        // parseHistory always receives a non-null string: either the stored property or the empty
        // string.
        st.history = MobilityService.parseHistory(prefs.properties.getProperty(historyKey) != null ? prefs.properties.getProperty(historyKey) : "");
        String tagKey = decode('\ub12a', 14, 2246).intern();
        // The default tag is the 2-char slice at 2260, which is the last two chars of the table.
        String tagDefault = decode('\ufe42', 2, 2260).intern();
        // The tag is the last field loaded. It keeps the stored value when one exists, even an
        // empty one.
        st.tag = prefs.properties.getProperty(tagKey) != null ? prefs.properties.getProperty(tagKey) : tagDefault;
    }

    // Decodes a slice of the encoded character table with the given mask.
    private static String decode(char mask, int length, int offset) {
        // offset + length must not exceed 2262, or the loop throws ArrayIndexOutOfBoundsException.
        // Every call in loadState stays within that bound.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // * binds tighter than ^, so the long i * key is XORed with the widened table char and
            // then with the widened mask. The cast keeps only the low 16 bits. At i = 0 the
            // product is 0, so the first char is just the table char XOR mask. A mask of '\0'
            // leaves the table char and the key term unchanged.
            chars[i] = (char) (encodedChars[offset + i] ^ i * key ^ mask);
        }
        return new String(chars);
    }

    /**
     * The generic cast is unchecked and erased at runtime, so no ClassCastException can occur and
     * the original Throwable is thrown unchanged.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site, T is inferred as RuntimeException, so the compiler does not require
        // checked exceptions to be declared. The RuntimeException return type exists only so that
        // callers can write throw sneakyThrow(...). The method never actually returns.
        throw (T) thrown;
    }
}
