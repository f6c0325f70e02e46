/*
 * Persists signal fingerprints in an Android SQLite database, where each row pairs an integer
 * source id with a list of string tags stored as one separator-joined column. The latitude,
 * longitude and sample count for an id come from a second query on that id. A per-key histogram of
 * 24 integer buckets is read back as nested maps, and prune uses it to delete keys whose buckets
 * add up to exactly one and to strip those keys from each stored tag list. All access goes through
 * one lazily created instance whose DatabaseHelper opens and builds the database. The SQL, names
 * and log texts used here are rebuilt at run time from character tables by decode and
 * decodeString, and SQLiteException is caught and logged through FileLogger rather than thrown.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.MobilityService;
import fenronor.pd.service.ServiceLoggingSettings;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class is responsible for persisting location samples on the SQLite
 * database
 */
public final class CellStore {

  // Constants ----------------------------------------------------------------

  private static final int capacity = 50;

  /**
   * Holds 844 chars that decode reads from; each decoded string is a fixed slice of it chosen by a
   * start offset and a length, so those two numbers must stay in step with this table's contents.
   */
  private static char[] encodedChars;

  /**
   * Combined into every decoded char as index times this value, so the same table char yields a
   * different result at each position within a string.
   */
  private static long decodeKey;

  static {
    // The size must match the number of chars the literal below yields, and every start plus
    // length passed to decode must stay at or below 844, or the lookup throws
    // ArrayIndexOutOfBoundsException.
    char[] chars = new char[844];
    try {
      // ISO-8859-1 turns each literal char from 0 to 255 into exactly one byte, and asCharBuffer
      // reads those bytes two at a time in big-endian order, so 844 chars need 1688 bytes; fewer
      // would throw BufferUnderflowException during class initialisation.
      ByteBuffer.wrap(("\000,\000n\3742\370\332\365r\3613\355\301\352a\346\022\000c\374;\370\333\365v\361(\355"
          + "\326\352x\346\022\233\234g\306\016\313\362\221\366}\000l\3748\370\300\000c\3749\370\332"
          + "\342\333\036\203\032c\027\316\023\220\017n\010\300\004\206\000c=\3229\2605q6\3112\241."
          + "\011\000C\374;\370\333\365v\361(\355\326\352x\346A\342\321\337a\333\025\327\330\324f\320"
          + "\037\314\342\311|\305\002\301\265\276q\272\007\306k:1>\221\0106\364N\360\256\375\003\371"
          + "]\345\243\342\015\3564\352\270\327\012\323w\337\251\334\025\330{\304\227\301\012\315d"
          + "\311\333\266\007\262e\276\335\273l\247/\000C\374;\370\333\365v\361(\355\326\352x\346A"
          + "\342\324\337`\333\005\327\334\324`\320\002\314\255\311w\305P\301\262\276n\272\021\266"
          + "\255\263W\257\037\253\361\250N\244\036\240\277\235A\231\341\225\277\222\022\375\371\001"
          + "\245\005M\010\345\014\244\020V\027\366\000h\000N\3742\370\332\365r\3613\355\301\352a\346"
          + "A\342\321\337a\333\025\327\330\324f\320\037\314\342\311|\305\002\301\265\276q\272\007"
          + "\000n\3742\370\332\365r\3613\355\301\352a\346\\\342\237\000'\000N\3742\370\332\365r\3613"
          + "\355\301\352a\346A\342\334\337j\333\012\327\330\324`\320\002\314\255\311w\305P\301\241"
          + "\276\177\272\034\266\240\263F\257\036\000C\3748\370\333\365i\3618\355\223\352d\346\016"
          + "\342\314\337/\333\024\327\330\324y\320\004\314\264\311|\305P\301\267\276l\272\000\266"
          + "\242\263F\257\036\253\361\250F\244\032\240\242\235Z\231\353\225\251\222Y\216\251\212\211"
          + "\207S\000N\3742\370\332\365r\3613\355\301\352a\346A\342\315\337\177\333\002\327\334\324`"
          + "\320\016\314\342\311q\305\021\301\264\276>\272\023\266\255\263J\257\026\376\273\002\372"
          + "\006\012\013\250\017\367\023\017\024\302\030\340\0344!\313%\256);*\231.\3672]7\236;\352?"
          + "D@\205D\275HbM\231Q\335UtV\340Z\364^Rc\260g\037kGl\277p\023t{y\344(\300\324\270\320X\335"
          + "\365\331\253\305U\302\373\316\302\312J\367\371\363\200\377L\374\356\370\310\344'\341\373"
          + "\355\232\351(\226\370\222\222\236oL~\260?\264\317\271m\2752\241\312\246\007\252 \256\364"
          + "\223V\227g\233\260\230U\234)\200\201\205\030\211}\215\211\362]\366,\372\301\377H\343\005"
          + "\347\263\344H\350r\354\230\321l\325\334\331\205\336k\302\301\306\277\313E\317\3003\2550"
          + "\1774\3128\242=\036!\306%\342*<.\370\022\234\0274\033\312\037\364\034\024\000\356\004"
          + "\356\000C\3742\370\300\365q\3619\355\301\352*\346\020\342\315\337j\333\024\327\304\3244"
          + "\320\015\314\243\311p\305\034\301\242\276z\272U\000S\374\022\370\342\365@\361\037\355"
          + "\347\352*\346\017\342\335\337{\333\021\327\322\324f\320\000\314\356\3119\305\030\301\367"
          + "\2762\272U\266\244\263\022\257V\253\361\250@\244M\240\372\235\015\231\354\225\350\222"
          + "\036\216\251\212\210\207\003\203\242\177\305|Tx\246t\306qam\360i\331fjb\275^\234[|W\216S"
          + "\331P8L\237H\322EuA\304>::v6\2213`/n+\206(!$D \323\035#\031X\025\354\0227\016\006\012"
          + "\364\007.\003_\377\352\374I\370I\364\374\361\012\355]\351\274\346\032\342\266\336\365"
          + "\333\020\327\357\323\357\320\000\314\240\310\303\305R\301\240\275\336\272\023\266\266"
          + "\262\205\257u\253\254\247\336\244i\240\310\234\306\231v\225\211\221\334\216;\212\233\207"
          + "8\203t\177\217|nxot\204q'mBi\321f\"bV^\222[5W\004S\361P(L]H\350EwAD=\376:\0046=2\200/f+"
          + "\315'\367$@ \340\034\250\031D\025\345\021\223\016S\012\374\006\335\225\203i\365m\026`"
          + "\272d\370x\037\177\263s\313w\036J\344N\334B\003A\272E\322Yp\\\362P\335Tm+\274/\322#b&"
          + "\214:\221>:=\3033\357\317\256\313^\306\374\302\243\336[\331\226\325\265\000 \374\021\370"
          + "\374\365J\361\021\355\223\352d\346\004\342\314\337x\333\011\327\317\324\177\320\030\314"
          + "\342\311N\3058\301\202\276L\2720\266\354\263M\257\037\253\245\250_\244\020\240\244\235F"
          + "\231\271\225\344\000H\3748\370\333\365w\361|\355\320\352e\346\024\342\326\337{\333F\327"
          + "\314\324a\320\016\314\260\311`\305P\301\241\276\177\272\034\266\240\263F\257\036\253\353"
          + "\250\010\000S\374\022\370\342\365@\361\037\355\347\352*\346\011\342\210\337$\333F\327"
          + "\325\324%\320@\314\342\311q\305B\301\354\276>\272\035\266\377\263\010\257Z\253\271\250"
          + "\034\244T\240\366\235E\231\261\225\360\222\022\216\341\212\326\207\034\203\256\177\215|"
          + "\013x\270t\312q)m\240i\304ffb\365^\315[`W\202S\221PaL\227H\325EuA\304>2:k6\2323(/7+\207("
          + "?$O \233\035z\031X\025\363\022<\016N\012\255\007-\003G\377\341\374\001\370\020\364\376"
          + "\361\023\355V\351\364\346C\342\263\336\357\333\033\327\247\323\266\320\004\314\273\310"
          + "\310\305\032\301\371\275\331\272\007\266\275\262\315\257,\253\252\247\313\244b\240\200"
          + "\234\237\231|\225\225\221\327\216s\212\302\2073\203i\177\204|&x5t\206q9mIi\231fxbU^\215["
          + "5W*S\221PUL<H\350EqA\023=\271:S6\0242\240/B+\363'\367$y \315\034\231\031a\025\317\021"
          + "\301\016V\012\352\006\222\003J\377\373\373\231\370)\364\244\360\317`\225\234\344\230\024"
          + "\225\277\221\331\215\021\212\263\206\305\202\013\277\371^U\242\006\246\357\253S\257\001"
          + "\263\267\000T\3748\370\332\365d\3610\355\223\352|\346\010\342\313\337f\333\022\327\316"
          + "\3244\320\032\314\267\311|\305\002\301\276\276>\272\035\266\255\263P\257Z\253\267\250I"
          + "\244\026\240\272\235H\231\340\225\373\000C\374;\370\333\365v\361(\355\326\352x\346\022"
          + "\342\262\000 \3744\370\302\365p\361/\355\307\352o\346\023>k\000 \250\321T\305P:]\232Y"
          + "\331E'B\211N\252Ji\303\342?\224;w6\3332\231.~)\322%\252!\177\034\326\030\366\0247\027"
          + "\236\023\341\000 \3749\370\313\365q\361+\355\334\352x\346\012\000h\3748\370\333\365w\361"
          + "|\000 \3744\370\301\365p\3612\355\307\352*")
          .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 844);
    } catch (UnsupportedEncodingException e) {
      // ISO-8859-1 is a charset every Java platform must support, so this branch only turns the
      // checked exception into an unchecked one that makes class initialisation fail.
      throw new IllegalStateException(e);
    }
    encodedChars = chars;
    decodeKey = -7559491984266757033L;
  }

  // Instance Data
  // --------------------------------------------------------------------

  private Context context;

  /**
   * Created by the first getInstance call; later calls return this same object and ignore the
   * context they pass in.
   */
  private static CellStore instance = null;

  public DatabaseHelper dbHelper;

  // Construction
  // -------------------------------------------------------------------

  private CellStore(Context context) {
    this.context = context;
    // Building an SQLiteOpenHelper does not open the database, which happens on the first
    // getReadableDatabase or getWritableDatabase call in the methods below.
    dbHelper = new DatabaseHelper(context);
  }

  /**
   * Lazily creates the shared store on first use; the context given by that first call is the one
   * the database helper keeps for the life of the instance.
   */
  public static CellStore getInstance(Context context) {
    if (CellStore.instance == null) {
      CellStore.instance = new CellStore(context);
    }
    return CellStore.instance;
  }

  /**
   * Opens the database under a decoded name and version, creating or rebuilding its schema; it has
   * its own 716-char table and key, separate from the outer class's.
   */
  public static final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this with the version stored in the database file and calls
     * onUpgrade when the file's version is lower, so raising it triggers the rebuild below on
     * existing installs.
     */
    private static final int DATABASE_VERSION = 2;

    private static char[] encodedChars;

    private static long decodeKey;

    static {
      // The slices used by this helper run back to back from 0 to 716, with name 0 to 21, creation
      // statements 21 to 545, log texts 545 to 622 and upgrade statements 622 to 716, so any
      // change to a length shifts every later offset.
      char[] chars = new char[716];
      try {
        ByteBuffer.wrap(("[e\216\205\360\214\332\202\014\200v\246X\233\202\230\364\233\336\256\000\250j\263\\\265"
            + "\206\253\350\264\322\277\004\241n\332P\203\272\305\354\307\000C\325\256\253\275\201\265W"
            + "\244-\251\003\310\331\260\257\241\205\236[\2241\221\007\360\335\205\263\216\211\344_\216"
            + "5\363\013\354\341\224\267\365\215\364c\3419\367\017\364\345\317\273\270\221\372g\365="
            + "\370\023\377\351\353\277\362\225\027k\013A\\\027\036\355\011\303\034\231\023o\017E.\0333"
            + "\361t\307\004\235\011s\020I\020\037`\365i\313v\241}waMy#m\371\010\317H\245,{8Q]'^\375X"
            + "\323M\251C\177ET\256*\324\000\234\326\301\254\314\202\241X\252.\264\004\231\332\237\260"
            + "\221\206\202\\\3402\240\010\366\336\340\264\365\212\366`\3406\365\014\353\342\355\270"
            + "\366\216\214d\364:\253\020\264\346\331\274\302\222\334h\301>\307\0249\352*\300X\226\030l"
            + "XBH\030-\356.\304\010\232\035p\023F\025\034\036\362d\310,\236ut\034Jq z\366d\314i\242oxa"
            + "Nr$0\372p\320\"\2460|ERF(P\376E\323\273\251\275\177\246U\334+\204\001\337\327\304\255"
            + "\251\203\222Y\214/\221\005\227\333\211\261\232\207\350]\2503\204\011\230\337\375\265\376"
            + "\213\370a\3557\343\015\345\343\316\271\264\217\374e\251;\254\021\301\347\312\275\324\223"
            + "9i??1\025\"\353@\301\000\227UmPC|\031\021\357\032\305\004\233\011q\017G\001\035\022\363"
            + "\020\311P\237\005u\001K\014!a\367j\315t\243Yy_OQ%B\373 \321`\2475}2R\334(\261\376\272"
            + "\324\244\252\251\200\257V\241,\262\002\360\330\260\256\345\204\343Z\3540\201\006\212\334"
            + "\224\262\371\210\377^\3614\342\012\200\340\300\266\225\214\224b\2748\321\016\332\344\304"
            + "\272\311\220\317f\301<\322\022P\350\020\276E\224EjL@!\026*\3544\302\031\230\037n\021D"
            + "\002\032`\360 \306u\234vr\034Hq\036z\364d\312i\240ovaLr\"0\370p\316%\244'z,PA&J\374T\321"
            + "\271\247\277}\261S\242)\300\377\200\325\325\253\330\201\374W\221-\232\003\204\331\211"
            + "\257\217\205\201[\2221\220\007\320\335\205\263\211\211\214_\3415\352\013\364\341\331\267"
            + "\337\215\321c\3029\240\017\340\345\266\273\260\221\\g1=:\023$\351)\277/\225!k2Ap\0270"
            + "\355f\303a\231lo\001E\012\033\024\361y\307\177\235qsbI\000\037@\365\026\313\022\241<wQMZ"
            + "#D\371I\317O\245A{RP\320&\220\374\306\322\303\250\314~\241T\252*\264\000\231\326\237\254"
            + "\221\202\202X\345\000C\325\256\253\275\201\265W\244-\251\003\310\331\260\257\241\205\236"
            + "[\2241\221\007\360\335\257\263\244\211\261_\2635\310\013\335\341\306\267\303\215\214c"
            + "\2009\315\017\304\345\274\273\321\221\332g\304=\311\023\317\351\301\277\322\225\\k(A&"
            + "\0279\355!\303)\2316o9E|\033\023\361\021\307\011\235ls\011I\021\037\024\365s\313q\241zws"
            + "M~#m\371i\317e\245R{LQ8'0\375b\323m\251p\177wT\223*\212\000\237\326\203\254\314\202\274X"
            + "\241.\270\004\210\332\361\000C\325\256\253\275\201\265W\244-\251\003\310\331\260\257\241"
            + "\205\236[\2241\221\007\360\335\205\263\216\211\344_\2165\363\013\354\341\224\267\365\215"
            + "\364c\3419\367\017\364\345\317\273\270\221\367g\374=\371\023\373\351\360\277\345\225\016"
            + "k'A\027\027\025\355\002\303\034\231\001o\022E/\033x\361|\3079\235(shI\015\037\016\365h"
            + "\313}\241swuM~#\010\371t\317r\245U{UQU'B\375U\323(\251O\177ET\245*\324\000\324\326\234"
            + "\254\215\202\234X\304.\244\004\223\332\215\260\226\206\234\\\2112\344\010\344\336\254"
            + "\264\323\212\326`\2246\364\014\343\342\375\270\346\216\354d\331:\264\020\264\346\363\274"
            + "\342\222\374h\244>\311\0242\352,\3001\2267l)B:\030D\356$\304\031\232\036p\025F\005\034"
            + "\000\362\034\310d\236qt\025J\003\364\236!D_juK\243F\331F\367W-L\374X)\201W\222}\213\253"
            + "\234\321\205\377\214%\207S\212y\361\247\261\315\270\373\251!\240O\247u\250\243\276\311"
            + "\324\367\225\035\337K\317q\316\237\310\305\211\363\333\031\364G\347m\352\233\364\301\356"
            + "\357\353\025\251\000 \325\210\253\227\201\324\000,\325\334\253\217\201\234W\231-\217\003"
            + "\200\331\304\257\227\205\265[\2641\270\007\360\335\250\263\255\211\267_\2645\316\013\327"
            + "\341\315\267\220\215\315c\3049\310\017\200\345\363\273\364\221\360g\260=\350\023\351\351"
            + "\360\277\341\000D\325\256\253\267\201\244W\320-\270\003\251\331\246\257\254\205\231[\370"
            + "1\235\007\226\335\354\263\215\211\234_\2115\357\013\354\341\347\267\220\215\302c\3159"
            + "\320\017\327\345\363\273\352\221\377g\343\331H\014\242r\273X\250\216\334\364\264\332\245"
            + "\000\252v\240\\\225\202\364\350\221\336\232\004\340j\201P\220\206\205\354\343\322\3408"
            + "\353n\234T\303\272\310\340\335\326\337<\344b\361H\352\276\357\000D\325\256\253\267\201"
            + "\244W\320-\270\003\251\331\246\257\254\205\231[\3701\235\007\226\335\354\263\215\211\234"
            + "_\2115\357\013\354\341\347\267\220\215\317c\3049\321\017\323\345\350\273\375\221\346g"
            + "\317=\357\023\355\351\352\277\364\225\031k\012A\007")
            .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 716);
      } catch (UnsupportedEncodingException e) {
        throw new IllegalStateException(e);
      }
      encodedChars = chars;
      decodeKey = -5134342602782681604L;
    }

    DatabaseHelper(Context context) {
      // The decoded slice at 0 with length 21 is the database name; passing a null factory makes
      // SQLiteOpenHelper use its default cursor factory.
      super(context, decodeString('\u5b15', 21, 0).intern(),
          null, DatabaseHelper.DATABASE_VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
      // Runs three decoded SQL statements in this order when the database file is first created; a
      // failure in any of them propagates out of the open call, because no catch is placed here.
      db.execSQL(decodeString('\0', 334, 21).intern());

      db.execSQL(decodeString('\0', 75, 355).intern());

      db.execSQL(decodeString('\0', 115, 430).intern());
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      // The message is written only when the debug bit of the shared log flags is set; the sum of
      // the three bytes is tested against zero, so any set bit in the mask counts.
      if ((MobilityService.logFlags & MobilityService.debugLogFlag) > 0) {
        Log.w(decodeString('\uf4da', 8, 545).intern(),
            decodeString('\ufc0d', 32, 553).intern()
                + oldVersion + decodeString('\0', 4, 585).intern()
                + newVersion + decodeString('\0', 33, 589).intern());
      }
      // Three decoded statements run before onCreate so that the schema is built again from
      // scratch; stored rows kept by these statements are not migrated by any other code here.
      db.execSQL(decodeString('\0', 29, 622).intern());
      db.execSQL(decodeString('\ud90c', 29, 651).intern());
      db.execSQL(decodeString('\0', 36, 680).intern());
      // Reusing onCreate keeps the upgraded schema identical to the one a fresh install gets.
      onCreate(db);
    }

    // Decodes a string from this helper's scrambled character table
    private static String decodeString(char codePoint, int length, int starting) {
      // Uses the same scheme as the outer decode but over this helper's table and key; for each
      // index, the table char at starting plus index is XORed with index times decodeKey and with
      // codePoint, and the cast keeps only the low 16 bits.
      char[] charArr = new char[length];
      for (int index = 0; index < length; index++) {
        charArr[index] = (char) (int) (encodedChars[starting + index] ^ index * decodeKey ^ codePoint);
      }
      return new String(charArr);
    }
  }

  // Interface
  // ----------------------------------------------------------------------

  public static String join(List<String> strings) {
    // Returns an empty string for an empty list; otherwise appends a one-char decoded separator
    // after every element and trims the last one, so ["a", "b"] becomes "a", separator, "b", and a
    // one-element list comes back unchanged.
    String out = "";
    if (strings.size() > 0) {
      // Build up the concatenated output
      for (int i = 0; i < strings.size(); i++) {
        out += strings.get(i) + decode('\0', 1, 0).intern();
      }
      // Truncate off the trailing separator
      out = out.substring(0, out.length() - 1);
    }
    return out;
  }

  /**
   * Inverse of join as used for stored tags, though String.split treats the separator as a regular
   * expression and drops trailing empty strings; an empty input gives a one-element list holding
   * the empty string.
   */
  private static List<String> split(String in) {
    List<String> list = new ArrayList<String>();
    String[] stringList = in.split(decode('\0', 1, 0).intern());
    for (int i = 0; i < stringList.length; i++) {
      // Copying into an ArrayList rather than returning Arrays.asList keeps the list resizable,
      // which removeString needs when it removes a tag.
      list.add(stringList[i]);
    }
    return list;
  }

  /**
   * Joins the tags into one string and writes it into a single column of the rows whose where
   * clause is a decoded prefix followed by sourceId; an empty list stores an empty string.
   */
  public final void updateEntry(int sourceId, List<String> tags) {
    try {
      SQLiteDatabase db = dbHelper.getWritableDatabase();

      String tagString = CellStore.join(tags);
      ContentValues values = new ContentValues();
      values.put(decode('\0', 8, 1).intern(), tagString);
      db.update(decode('\0', 8, 9).intern(),
              values,
              decode('\uc602', 3, 63).intern()
              + sourceId, null);
    } catch (SQLiteException e) {
      // A failed update is only logged, so callers such as removeString cannot tell whether the
      // tags were written.
      FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR,
          decode('\u0875', 23, 66).intern());
    }
  }

  /**
   * Each histogram key maps bucket numbers to counts; a key whose counts add up to exactly 1 is
   * deleted from the database and then removed from every fingerprint's tag list, while keys
   * totalling 0 or 2 and more are left alone.
   */
  public final void prune(Map<String, Map<Integer, Integer>> histogram) {
    for (String key : histogram.keySet()) {
      Map<Integer, Integer> count = histogram.get(key);
      Iterator<Integer> iterator = count.keySet().iterator();
      int totalCounts = 0;
      while (iterator.hasNext()) {
        // For buckets {3: 1, 7: 0} the total is 1 and the key is pruned; for {3: 1, 7: 1} it is 2
        // and the key is kept.
        totalCounts += count.get(iterator.next());
      }
      if (totalCounts == 1) {
        try {
          SQLiteDatabase db = dbHelper.getWritableDatabase();
          // The where clause wraps the key between a 9-char decoded prefix and a 1-char suffix,
          // and no selection args are used, so the key text goes straight into the SQL.
          db.delete(decode('\0', 8, 1).intern(),
                  decode('\0', 9, 148).intern()
                          + key + decode('\0', 1, 157).intern(),
                  null);
        } catch (Throwable e) {
          // This catch takes any Throwable, so even a failure to open the database is logged and
          // the loop carries on to the next key.
          FileLogger
              .getInstance()
              .log(ServiceLoggingSettings.LogType.ERROR,
                  decode('\0', 23, 158).intern());
        }
        // Runs after the delete whether or not the delete succeeded, so tag lists lose the key
        // even when its histogram row stays.
        removeString(key);
      }
    }
  }

  /**
   * Loads every fingerprint, and each one whose tags contain the key gets that tag removed and its
   * row rewritten via updateEntry, which costs one update per changed fingerprint.
   */
  private void removeString(String key) {
    try {
      List<SignalFingerprint> samples = loadEntries();
      for (int i = 0; i < samples.size(); i++) {
        List<String> tags = samples.get(i).tags;
        if (tags.contains(key)) {
          // List.remove with an object drops only the first matching element, so a tag stored
          // twice in one list keeps its second copy.
          tags.remove(key);
          updateEntry(samples.get(i).sourceId, tags);
        }
      }
    } catch (SQLiteException e) {
      FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR,
          decode('\0', 34, 181).intern());
    }
  }

  /**
   * Reads the source id from column 0 and the joined tags from column 1 of each row, then fills
   * each sample's latitude, longitude and sample count with a second query through
   * loadCoordinates; on SQLiteException it logs and returns the samples read so far, and the
   * result is never null.
   */
  public final List<SignalFingerprint> loadEntries() {
    SQLiteDatabase db = null;
    Cursor cursor = null;
    List<SignalFingerprint> samples = new ArrayList<SignalFingerprint>();
    try {
      db = dbHelper.getReadableDatabase();
      cursor = db.rawQuery(decode('\ufee8', 34, 238).intern(),
          null);

      if (cursor != null) {
        if (!cursor.isClosed()) {
          cursor.moveToFirst();

          while (!cursor.isAfterLast()) {
            int sourceId = cursor.getInt(0);
            String fingerPrintString = cursor.getString(1);

            List<String> tags = CellStore.split(fingerPrintString);
            SignalFingerprint sample = new SignalFingerprint(sourceId, tags);
            // This issues one extra query per row while the outer cursor is still open, so loading
            // n fingerprints runs n plus 1 queries.
            loadCoordinates(sample);
            samples.add(sample);

            cursor.moveToNext();
          }
        }
      }
    } catch (SQLiteException e) {
      FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR,
          decode('\u2883', 21, 272).intern());
    } finally {
      if (cursor != null) {
        // Closing in finally releases the cursor on both the normal and the failing path; the
        // database itself stays open for the shared helper.
        cursor.close();
      }
    }
    return samples;
  }

  /**
   * Returns a fingerprint with null tags whose latitude, longitude and sample count come from the
   * query for sourceId; with no matching row or a failure those fields keep the values the
   * constructor gave them.
   */
  public final SignalFingerprint loadEntry(int sourceId) {
    SQLiteDatabase db = null;
    Cursor cursor = null;
    SignalFingerprint locSample = new SignalFingerprint(sourceId, null);
    try {
      db = dbHelper.getReadableDatabase();
      cursor = db.rawQuery(decode('\u4c2d', 51, 293).intern()
              + sourceId, null);

      if (cursor != null) {
        if (!cursor.isClosed()) {
          cursor.moveToFirst();

          // When several rows match, each overwrites the previous one, so the last row read
          // decides the result.
          while (!cursor.isAfterLast()) {
            double lat = cursor.getDouble(0);
            double lon = cursor.getDouble(1);
            int accuracy = cursor.getInt(2);
            locSample.latitude = lat;
            locSample.longitude = lon;
            // The third column, read into a local named accuracy, is stored as sampleCount.
            locSample.sampleCount = accuracy;
            cursor.moveToNext();
          }

        }
      }
    } catch (SQLiteException e) {
      FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR,
          decode('\0', 20, 344).intern());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return locSample;
  }

  /**
   * Runs the same query as loadEntry but writes the values into the sample it is given instead of
   * creating one, which lets loadEntries keep the tags it already parsed.
   */
  private void loadCoordinates(SignalFingerprint locSample) {
    SQLiteDatabase db = null;
    Cursor cursor = null;
    try {
      db = dbHelper.getReadableDatabase();
      cursor = db.rawQuery(decode('\u4c2d', 51, 293).intern()
              + locSample.sourceId, null);

      if (cursor != null) {
        if (!cursor.isClosed()) {
          cursor.moveToFirst();

          while (!cursor.isAfterLast()) {
            double lat = cursor.getDouble(0);
            double lon = cursor.getDouble(1);
            int accuracy = cursor.getInt(2);
            locSample.latitude = lat;
            locSample.longitude = lon;
            locSample.sampleCount = accuracy;
            cursor.moveToNext();
          }
        }
      }
    } catch (SQLiteException e) {
      FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR,
          decode('\0', 20, 344).intern());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return;
  }

  /**
   * Builds a map from the string in column 0 of each row to 24 buckets, numbered 0 to 23, taken
   * from columns 1 to 24, so the query must return at least 25 columns; a later row with the same
   * key replaces the earlier one, and a failure returns the rows read so far.
   */
  public final Map<String, Map<Integer, Integer>> loadHistogram() {
    SQLiteDatabase db = null;
    Cursor cursor = null;

    Map<String, Map<Integer, Integer>> map = new HashMap<String, Map<Integer, Integer>>();

    try {
      db = dbHelper.getReadableDatabase();
      cursor = db.rawQuery(decode('\0', 139, 364).intern(), null);
      if (cursor != null) {
        if (!cursor.isClosed()) {
          cursor.moveToFirst();
          while (!cursor.isAfterLast()) {
            Map<Integer, Integer> columns = new HashMap<Integer, Integer>();
            String key = cursor.getString(0);
            for (int i = 0; i < 24; i++) {
              // Bucket i reads column i plus 1 because column 0 holds the key; a NULL column reads
              // as 0 through getInt.
              columns.put(i, cursor.getInt(i + 1));
            }
            map.put(key, columns);
            cursor.moveToNext();
          }
        }
      }
    } catch (SQLiteException e) {
      FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR,
          decode('\u95cb', 25, 503).intern());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    return map;
  }

  /**
   * Builds a query by placing n between a decoded prefix and suffix and binds key as its single
   * argument, and returns the first column of the last row, or -1 when there are no rows or the
   * query fails before any row is read.
   */
  public final int sumCounts(String key, int n) {
    int sum = -1;
    SQLiteDatabase db = null;
    Cursor cursor = null;
    String selectQuery = decode('\u33bc', 8, 528).intern()
            + n + decode('\0', 30, 536).intern();
    String[] args = { key };
    try {
      db = dbHelper.getWritableDatabase();
      // Binding key through args keeps it out of the SQL text, unlike n, which is appended as a
      // number.
      cursor = db.rawQuery(selectQuery, args);
      cursor.moveToFirst();
      if (cursor != null) {
        if (!cursor.isClosed()) {
          if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
              sum = cursor.getInt(0);
              cursor.moveToNext();
            }
          }
        }
      }
    } catch (SQLiteException e) {
      // Unlike the other handlers, this one passes the exception message to the logger as a second
      // argument.
      FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR,
          decode('\0', 25, 566).intern(),
                  e.getMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return sum;
  }

  /**
   * Adds up the first column over all rows returned for key; with no rows or a failure before
   * reading the result is 0, so an empty result cannot be told apart from a true sum of 0.
   */
  public final int sumCounts(String key) {
    int sum = 0;
    SQLiteDatabase db = null;
    Cursor cursor = null;
    try {
      db = dbHelper.getReadableDatabase();
      String selectQuery = decode('\0', 145, 591).intern();
      String[] args = { key };
      // When the debug bit is set, the full query text is logged before it runs, with the key left
      // out because it is bound separately.
      if ((MobilityService.logFlags & MobilityService.debugLogFlag) > 0)
        Log.i(decode('\u60d6', 10, 736).intern(),
            decode('\u5e24', 6, 746).intern() + selectQuery);
      cursor = db.rawQuery(selectQuery, args);
      if (cursor != null) {
        if (!cursor.isClosed()) {
          cursor.moveToFirst();
          if (cursor.getCount() > 0) {
            while (!cursor.isAfterLast()) {
              sum = sum + cursor.getInt(0);
              cursor.moveToNext();
            }
          }
        }
      }
    } catch (SQLiteException e) {
      FileLogger.getInstance().log(ServiceLoggingSettings.LogType.ERROR,
          decode('\0', 30, 752).intern());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return sum;
  }

  /**
   * Builds a readable text of the whole store, with a section of fingerprints showing id, tags and
   * latitude and longitude, followed by a section of histogram buckets, each entry closed by a
   * one-char decoded separator.
   */
  public final String dump() {
    String separator = decode('\u3e61', 1, 799).intern();
    StringBuffer buffer = new StringBuffer();
    // Both loads run before any text is written, so the dump shows the data as it was when these
    // two calls returned.
    List<SignalFingerprint> samples = loadEntries();
    Map<String, Map<Integer, Integer>> histogram = loadHistogram();
    buffer.append(decode('\0', 9, 782).intern());
    for (int i = 0; i < samples.size(); i++) {
      SignalFingerprint sample = samples.get(i);
      List<String> tags = sample.tags;
      buffer.append(decode('\0', 8, 791).intern()
                      + sample.sourceId + separator);
      for (int j = 0; j < tags.size(); j++) {
        // Each tag is followed by a separate one-char slice, which keeps tags apart in the text
        // without the trailing-separator trimming that join does.
        buffer.append(tags.get(j) + decode('\0', 1, 800).intern());
      }
      buffer.append(separator);
      buffer.append(decode('\ua8f1', 9, 801).intern()
              + sample.latitude + decode('\0', 1, 0).intern()
              + sample.longitude);
      buffer.append(separator);
    }
    buffer.append(decode('\uc3aa', 14, 810).intern());
    // HashMap iteration order is unspecified, so the order of histogram keys and buckets in the
    // dump can change between runs.
    for (String key : histogram.keySet()) {
      buffer.append(decode('\0', 8, 824).intern()
              + key + separator);
      Map<Integer, Integer> map = histogram.get(key);
      Iterator<Integer> iterator = map.keySet().iterator();
      while (iterator.hasNext()) {
        int bucket = iterator.next();
        buffer.append(decode('\0', 5, 832).intern()
                + bucket + decode('\0', 7, 837).intern()
                + map.get(bucket) + decode('\0', 1, 800).intern());
      }
      buffer.append(separator);
    }
    return buffer.toString();
  }

  // Decodes a string from the scrambled character table
  public static String decode(char codePoint, int length, int starting) {
    // For each index, the table char at starting plus index is XORed with index times decodeKey
    // and with codePoint, and the cast keeps the low 16 bits; at index 0 the product is 0, so the
    // first char is just the table char XORed with codePoint, and with codePoint zero it is the
    // table char itself.
    char[] charArr = new char[length];
    for (int index = 0; index < length; index++) {
      charArr[index] = (char) (int) (encodedChars[starting + index] ^ index * decodeKey ^ codePoint);
    }
    return new String(charArr);
  }
}
