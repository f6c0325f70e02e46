/*
 * Collects named text values in a Properties map and turns them into one string. Each put method
 * builds its key with decodeString from a shared static char table, converts its argument to text
 * and stores it with setProperty, so a later call with the same key replaces the earlier value.
 * serialize walks the map and joins every key and value with two one-char marks that are also
 * taken from the table. The table and the multiplier key are filled once, when the class loads,
 * and only read after that. Put calls and serialize can come in any order; the only state they
 * share is the map.
 */
package fenronor.positioning.internal;

import java.nio.ByteBuffer;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Each instance has its own map, while table and key are static and shared by every instance.
 * Because the class is final, no subclass can change which slice of the table a method reads.
 */
public final class PropertyBuilder {
	/**
	 * Starts empty and holds at most one value per key. Properties inherits Hashtable, so it
	 * rejects a null key or value with NullPointerException.
	 */
	private Properties properties = new Properties();

	public final void putInt3(int value) {
		// The key is the slice table[0..4] (start 0, length 5). The slices follow one another with
		// no gap: each start is the previous start plus its length, through 1412 + 14 = 1426, the
		// table size. intern returns the canonical String instance; the map compares keys with
		// equals, so this does not change which entry gets replaced.
		String key = decodeString(0,5,0).intern();
		// String.valueOf writes the int in decimal, so -7 is stored as "-7". A primitive can never
		// be null, so numeric puts cannot fail on their value.
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}
	public final void putLong2(long value) {
		// Start 5 is 0 + 5 from putInt3's slice, so this key reads table[5..15].
		String key = decodeString(0,11,5).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);
	}

	public final void putLong5(long value) {
		String key = decodeString(0,7,16).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);
	}

	public final void putLong4(long value) {
		// The offset 7902 is XOR-ed into every char of this key, not only the first. The methods
		// that pass 0 get the table chars XOR-ed only with the index product.
		String key = decodeString(7902,7,23).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);
	}

	/**
	 * The value goes to setProperty unconverted, so a null value throws NullPointerException. This
	 * differs from putString66 and the methods that pass the value through String.valueOf.
	 */
	public final void putString26(String value) {
		String key = decodeString(39704,10,30).intern();
		this.properties.setProperty(key, value);
	}

	public final void putLong3(long value) {
		String key = decodeString(57293,10,40).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}
	public final void putString54(String value) {
		String key = decodeString(32256,5,50).intern();
		this.properties.setProperty(key, value);

	}

	/**
	 * String.valueOf(long) never throws and gives the full signed decimal, for example
	 * Long.MIN_VALUE becomes "-9223372036854775808".
	 */
	public final void putLong(long value) {
		String key = decodeString(47333,13,55).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);
	}

	public final void putString55(String value) {
		String key = decodeString(26325,12,68).intern();
		this.properties.setProperty(key, value);
	}

	public final void putString52(String value) {
		String key = decodeString(32816,12,80).intern();
		this.properties.setProperty(key, value);
	}

	public final void putString53(String value) {
		String key = decodeString(60694,16,92).intern();
		this.properties.setProperty(key, value);

	}

	/**
	 * Reads the slice table[108..113]. A null value throws here, because nothing converts it
	 * before setProperty.
	 */
	public final void putScanResultLine(String value) {
		String key = decodeString(0,6,108).intern();
		this.properties.setProperty(key, value);
	}

	public final void putString58(String value) {
		String key = decodeString(53931,14,114).intern();
		this.properties.setProperty(key, value);

	}

	public final void putActivityUpdateLine(String value) {
		String key = decodeString(29963,10,128).intern();
		this.properties.setProperty(key, value);
	}

	public final void putString60(String value) {
		String key = decodeString(25349,7,138).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString59(String value) {
		String key = decodeString(2021,10,145).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString64(String value) {
		String key = decodeString(22702,7,155).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString63(String value) {
		String key = decodeString(0,11,162).intern();
		this.properties.setProperty(key, value);

	}

	/**
	 * The three keys come from back-to-back slices at 173, 185 and 198 (lengths 12, 13 and 14).
	 * Each value goes under its own key, in argument order, and calling the method again
	 * overwrites all three.
	 */
	public final void putDoubleTriple(double value1, double value2, double value3) {
		String key1 = decodeString(0,12,173).intern();
		String key2 = decodeString(0,13,185).intern();
		String key3 = decodeString(0,14,198).intern();
		// String.valueOf(double) gives Java's shortest round-trip form. For example, 0.1 becomes
		// "0.1", 1e10 becomes "1.0E10", and NaN becomes "NaN".
		String valueString1 = String.valueOf(value1);
		String valueString2 = String.valueOf(value2);
		String valueString3 = String.valueOf(value3);
		this.properties.setProperty(key1, valueString1);
		this.properties.setProperty(key2, valueString2);
		this.properties.setProperty(key3, valueString3);

	}

	public final void putInt(int value) {
		String key = decodeString(0,14,212).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString61(String value) {
		String key = decodeString(50506,11,226).intern();
		this.properties.setProperty(key, value);
	}

	public final void putString62(String value) {
		String key = decodeString(0,7,237).intern();
		this.properties.setProperty(key, value);
	}

	public final void putString65(String value) {
		String key = decodeString(44782,9,244).intern();
		this.properties.setProperty(key, value);

	}

	/**
	 * Same conversion as putDoubleTriple, but with one key read from table[253..266] using offset
	 * 60395.
	 */
	public final void putDouble(double value) {
		String key = decodeString(60395,14,253).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putDouble2(double value) {
		String key = decodeString(0,15,267).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	/**
	 * The key is 15 chars from table[282..296]. Integer.MIN_VALUE is stored as "-2147483648".
	 */
	public final void putInt4(int value) {
		String key = decodeString(33351,15,282).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putInt2(int value) {
		String key = decodeString(59548,9,297).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putLong6(long value) {
		String key = decodeString(0,8,306).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	/**
	 * A String argument selects String.valueOf(Object), so a null value is stored as the
	 * four-letter text null instead of being rejected. A non-null value is stored as it is. The
	 * methods from here through putString30 behave the same way.
	 */
	public final void putString66(String value) {
		String key = decodeString(40988,14,314).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	/**
	 * Reads a 21-char key from table[328..348] with offset 0, so each char depends only on the
	 * table entry and its index.
	 */
	public final void putString70(String value) {
		String key = decodeString(0,21,328).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString68(String value) {
		String key = decodeString(10818,12,349).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString67(String value) {
		String key = decodeString(22962,16,361).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString69(String value) {
		String key = decodeString(0,17,377).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString72(String value) {
		String key = decodeString(0,16,394).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString75(String value) {
		String key = decodeString(0,16,410).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString71(String value) {
		String key = decodeString(54321,22,426).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString73(String value) {
		String key = decodeString(10745,17,448).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString74(String value) {
		String key = decodeString(0,15,465).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString(String value) {
		String key = decodeString(41618,21,480).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString76(String value) {
		String key = decodeString(0,19,501).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString2(String value) {
		String key = decodeString(37170,16,520).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString3(String value) {
		String key = decodeString(44666,17,536).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString4(String value) {
		String key = decodeString(0,18,553).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString6(String value) {
		String key = decodeString(0,20,571).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString5(String value) {
		String key = decodeString(56606,23,591).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString8(String value) {
		String key = decodeString(0,23,614).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString9(String value) {
		String key = decodeString(0,11,637).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString7(String value) {
		String key = decodeString(63580,14,648).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString10(String value) {
		String key = decodeString(18360,11,662).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString12(String value) {
		String key = decodeString(0,22,673).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString11(String value) {
		String key = decodeString(0,11,695).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString13(String value) {
		String key = decodeString(0,11,706).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString14(String value) {
		String key = decodeString(0,8,717).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString15(String value) {
		String key = decodeString(41664,15,725).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	/**
	 * Takes text, not a number. Like its neighbours, it stores a null value as the text null under
	 * the key at table[740..763].
	 */
	public final void putRequestCountLine(String value) {
		String key = decodeString(0,24,740).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString17(String value) {
		String key = decodeString(11779,20,764).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString16(String value) {
		String key = decodeString(54112,20,784).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString18(String value) {
		String key = decodeString(7219,12,804).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString23(String value) {
		String key = decodeString(0,13,816).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString19(String value) {
		String key = decodeString(0,15,829).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString22(String value) {
		String key = decodeString(18096,23,844).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString20(String value) {
		String key = decodeString(0,12,867).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString21(String value) {
		String key = decodeString(38611,21,879).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString29(String value) {
		String key = decodeString(54565,10,900).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	public final void putString30(String value) {
		String key = decodeString(0,22,910).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

	/**
	 * From here on, values go straight to setProperty again, so a null value throws
	 * NullPointerException.
	 */
	public final void putString28(String value) {
		String key = decodeString(20072,13,932).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString91(String value) {
		String key = decodeString(0,17,945).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString92(String value) {
		String key = decodeString(5717,14,962).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString93(String value) {
		String key = decodeString(0,19,976).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString94(String value) {
		String key = decodeString(0,21,995).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString95(String value) {
		String key = decodeString(0,20,1016).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString96(String value) {
		String key = decodeString(38160,17,1036).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString97(String value) {
		String key = decodeString(52774,19,1053).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString98(String value) {
		String key = decodeString(0,16,1072).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString99(String value) {
		String key = decodeString(56322,15,1088).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString100(String value) {
		String key = decodeString(0,20,1103).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString101(String value) {
		String key = decodeString(0,23,1123).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString102(String value) {
		String key = decodeString(0,16,1146).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString103(String value) {
		String key = decodeString(0,21,1162).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString104(String value) {
		String key = decodeString(0,17,1183).intern();
		this.properties.setProperty(key, value);

	}

	/**
	 * Writes, for each entry, the key, the mark from table[1200], the value, then the mark from
	 * table[1201]. Keys and values are appended without escaping. The order is the hash table's
	 * iteration order from propertyNames, not the order of the put calls. An empty map gives the
	 * empty string.
	 */
	public final String serialize() {
		StringBuffer props = new StringBuffer();
		// propertyNames would also list keys from a defaults Properties, but this map is created
		// without defaults, so only stored entries appear.
		Enumeration<?> enumeration = this.properties.propertyNames();

		while (enumeration.hasMoreElements()) {
			// The cast holds because setProperty, the only way entries are added here, takes
			// String keys.
			String key = (String)enumeration.nextElement();
			props.append(key);
			props.append(decodeString(25301,1,1200).intern());
			// Cannot return null, because Hashtable never stores a null value.
			props.append(this.properties.getProperty(key));
			// The end mark follows every entry, including the last. Two entries give key1, mark,
			// value1, end, key2, mark, value2, end.
			props.append(decodeString(0,1,1201).intern());
		}

		return props.toString();
	}

	/**
	 * The slices resume after serialize's two one-char marks: 1202 = 1201 + 1.
	 */
	public final void putString44(String value) {
		String key = decodeString(11314,21,1202).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString42(String value) {
		String key = decodeString(45068,14,1223).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString41(String value) {
		String key = decodeString(0,22,1237).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString49(String value) {
		String key = decodeString(51379,20,1259).intern();
		this.properties.setProperty(key, value);

	}

	/**
	 * At 28 chars this key is second in length only to putString48's 30-char key at 1307.
	 */
	public final void putString50(String value) {
		String key = decodeString(632,28,1279).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString48(String value) {
		String key = decodeString(62630,30,1307).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString105(String value) {
		String key = decodeString(64371,24,1337).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString106(String value) {
		String key = decodeString(39722,25,1361).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString107(String value) {
		String key = decodeString(0,26,1386).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString109(String value) {
		// This is the last slice: start 1412 and length 14 end at index 1425, the final element of
		// the 1426-char table.
		String key = decodeString(303,14,1412).intern();
		this.properties.setProperty(key, value);
	}
	/**
	 * Filled once by the static initializer and only read afterwards. Every decodeString call
	 * indexes into it.
	 */
	private static char[] table;
	/**
	 * decodeString multiplies this by each char index. After the cast to char, only the low 16
	 * bits of each product affect the result.
	 */
	private static final long key = 2327693094009768691L;
	static {
		// Any failure here is rethrown unchanged, such as the encoding lookup or a buffer too
		// short to fill the array. The class then fails to initialize, and none of its methods can
		// be used.
		try {
			// 1426 is exactly the sum of every slice length used by the put methods and serialize.
			final char s[] = new char[1426];
			// ISO-8859-1 turns each literal char, all in the range \000 to \377, into one byte of
			// the same value. The byte array therefore has one byte per char of the literal.
			ByteBuffer buffer = ByteBuffer.wrap(("\000i\012\235\025\222 \257+\240\000u\012\203\025\222 \260+\2416\332A\355L\326W\375b\350m"
			+ "\015\000e\012\205\025\205 \266+\2716\321A\306\036\255\024Y\013]>w5q(\017_\030\233u\221"
			+ "\204\216\212\273\250\260\273\255\311\332\365\327\312\314\351\371\375\337\275\325[\312J"
			+ "\377\177\364^\351\021\236\020\223\035\210;\2752~ht\206k\204^\206U\242\270\215\262c\255a"
			+ "\230c\223]\2163\371:\364%\357\"\332\010\325\304\300\371;\362f\266lSsAF~M|P\004'\023*/1 "
			+ "\0041\013\317\036\301\200C\212\252\225\261\240\207\253\235\266\343\301\335\314\371\327"
			+ "\315\342\315\355+\370-\355b\347\227\370\221\315\254\306\261\333\300\254\312\241\324\272"
			+ "\321\217\363\200\035\225\012n\020c$t.IX\000s\012\220\025\207 \267+\2236\321\322\307\3309"
			+ "\307>\362\006\3718\344r\223p\236v\205l\260S\277\241\252\273Q\273\\\231uj\177\233`\231U"
			+ "\215^\262C\3044\3359\317\"\347\027\345cmi\203v\201C\272H\245U\333\"\320\007\210\015y\022"
			+ "u'Y,v1.F%K%P\023e\012X\306R(M*x(s\001n\177\031h\000i\012\235\025\222 \274+\2766\311A\323"
			+ "L\311W\353b\324m\034\000h\012\206\025\204 \206+\2406\336A\306L\314W\354b\376m\032x\024"
			+ "\000h\012\206\025\204 \206+\2406\320A\334L\302W\361b\377m\013x\025\203\001\000h\012\206"
			+ "\025\204 \206+\2556\334A\321L\320W\352b\352m\035x\010\203;\216&\000s\012\222\025\213 "
			+ "\251+\2406\332A\355L\327W\371b\377m\033x.\203\014\216-\305.\317\320\320\315\345\364\356"
			+ "\331\363\207\204\235\211\234\222\247\247\255\250@\000c\012\212\025\205 \265+\2516\340A"
			+ "\334\256\235\244i\273i\216C\205W\230\"\357\003\342'\371\030\353\235\341y\376a\313G\300B"
			+ "\335\013\252.\247\021\274\027\211\017\206\340\223\370h\343e\331\000v\012\222\025\212 "
			+ "\254+\2516\340A\312L\372W\374b\344m\013x\023\203\010\2162\231x\202$\210\333\227\324\242"
			+ "\360\251\377\264\247\303\201\316\275\325\266\340\242\357M\372S\001D\014u\033\177\350\350"
			+ "\342\035\375\021\310\032\303#\336W\251O\244M\277a\000c\012\234\025\223 \267+\2706\313A"
			+ "\355L\311\240\177\252\212\265\226\200\251\213\217\226\312\341\300\354\337\367\353\302"
			+ "\310\315\016\330\004#\026..\000l\012\234\025\205 \270+\2706\326A\335L\313W\307b\371m\033"
			+ "x\002\203\021\216;\231>\244b\257S\272L\305c\320g\332\210*. \336?\307\012\304\001\374\034"
			+ "\230k\201f\222}\277H\272GHR@Y\333S/L y\016r\014o{\030a\025{\016u;J4\223!\260\332\242\327"
			+ "\204\300\214\375\352\000w\012\232\025\200 \260+\2236\314A\321L\304W\366b\324m\035x\036"
			+ "\203\021\2169\231>\244b\257^\000d\012\201\025\217 \257+\2516\340A\301L\321W\371b\371m"
			+ "\012x\002\203;\2164\231$\244I\000d\012\201\025\217 \257+\2516\340A\327L\313W\374b\370m!x"
			+ "\022\203\013\216\"\231$\244I\324F\336\243\301\273\364\203\377\242\342\353\225\355\230"
			+ "\360\203\366\266\337\2719\254%W;Z\022M$po{nng\021I\004L\016\2501\254)\216#k<s\011K\002j"
			+ "\0375h?e=~\023K\006D\330Q\353\252\362\247\333\260\335\215\260\206\272\000p\012\222\025"
			+ "\224 \262+\2456\321A\325L\372W\373b\344m\013x\037\203\020\2162\2318\242\347\250\017\267"
			+ "\004\202*\211,\224F\343I\356Y\365m\300F\317\211\332\225!\223,\253;\254\006\360\015\301"
			+ "\030\336g\361r\365x\032\000g\012\226\025\211 \277+\2516\321A\321L\300W\307b\356m\020x"
			+ "\005\203\001\216%\231\025\244U\257Y\272W\305e\221U\233\244\204\273\261\215\272\233\247"
			+ "\343\320\343\335\362\306\365\363\334\3744\351*\022\"\037\026\010'5a\256\023\244\347\273"
			+ "\350\216\306\205\304\230\263\357\251\342\263\371\275\314\223\303r\326T-h L7\\\0122\001/"
			+ "\000i\012\235\025\222 \274+\2766\311A\323L\311W\307b\351m\004x.\203\022\2166\231&\244H"
			+ "\257U\272P\000b\012\237\025\223 \274+\2706\320A\335L\321W\360b\324m\035x\036\203\012\216"
			+ "9\231/\244^\257D\272P\305I\320g\335|\327\201\310\215\375\242\366\246\353\316\234\303\221"
			+ "\317\212\356\277\312\260\004\245\006^\011S*D;yMr@gX\030k\015c\007\2218\256-\222\000w\012"
			+ "\232\025\200 \260+\2236\334A\335L\313W\366b\356m\035x\005\203;\2164\231%\244H\257^\272W"
			+ "\305I\320e\332\225\345\201\360\207\000g\012\203\025\225 \206+\2526\326A\312L\372W\366b"
			+ "\344m\011\370:\362\306\355\302\330\332\323\361\316\204\271\213\264\246\257\251\232\276"
			+ "\225N\200A{QvxG\325M$R(g\010l\032q`\006U\013{\020L%R*\241\000s\012\232\025\210 \272+\251"
			+ "6\340A\336L\304W\353b\377m!x\020\203\007\216#\231#\244K\257Y\272W\305o\320V\332\221\345"
			+ "\234\000w\012\232\025\200 \260+\2236\336A\321L\321W\361b\375m\033\000r\012\226\025\225 "
			+ "\255+\2556\315A\306L\372W\373b\345m\012\000i\012\235\025\222 \274+\2766\311A\355L\326"
			+ "\242\254\250R\267U\202m\211S\224\014\343\002\356\000\365=\300/\317\341\332\332!\311,\347"
			+ ";\342\000l\012\234\025\205 \270+\2706\326A\335L\313W\307b\371m\033x\000\203\021\2162\231"
			+ "9\244I\257o\272@\305y\320|\332\222\345\233\360\207\373\247.n$\221;\235\016\205\005\274"
			+ "\030\314o\324b\303y\377L\327C\017V\027\255\000\240=\267:\212J\201V\224R\353p\376n\323"
			+ "\001\331\345\306\343\363\313\370\315\345\270\222\267\237\232\204\213\261\233\276{\253tP`"
			+ "]hJYw)|?i1\026\023\003\015\034U\026\251\011\255<\2657\212*\374]\365P\377K\306~\335q\022d"
			+ "1\000l\012\222\025\225 \255+\2236\336A\321L\306W\355b\371m\037x\022\203\035\000l\012\222"
			+ "\025\225 \255+\2236\326A\334L\321W\375b\371m\010x\020\203\010\216\010\2319F\334L\"S%f"
			+ "\035m#pi\007k\012m\021w$H+\257>\265\305\261\310\213\337\226\342\344\351\364\374\366\203"
			+ "\371\226\314\234?\243:\2666\000f\012\232\025\236 \206+\2506\312A\300L\304W\354b\342m\021"
			+ "x\037\226\244\234I\203S\266c\275@\240\010\327\010\332\005\301(\3647\373\303\356\314\025"
			+ "\322\030\347\017\3552\2619\200,\237S\260F\264L[\325D\337\272\300\242\365\216\376\204\343"
			+ "\351\224\310\231\363\202\330\267\332\000d\012\226\025\220 \260+\2576\332A\355L\327W\375b"
			+ "\351m\021x\036\203\020\216$\231\025\244^\257_\272V\305x\320}\332\231\345\213N\001D\350["
			+ "\321n\302e\320x\276\017\266\002\241\031\257,\205#z6x\315k\000s\012\220\025\224 \274+\251"
			+ "6\321A\355L\312W\366b\324m\035x\036\203\021\2169\231>\244X\257B\026&\034\305\003\3016"
			+ "\351=\374 \204W\270Z\237A\253t\270{tnG\225_\230v\000p\012\234\025\221 \274+\2766\340A"
			+ "\321L\312W\366b\345m\033x\022\203\020\216\010\231)\244R\257E\272M\305b\000p\012\234\025"
			+ "\221 \274+\2766\340A\326L\314W\353b\350m\021x\037\203\012\2162\231)\244I\257C\272|\305u"
			+ "\320g\332\210\000h\012\226\025\207 \275+\2776\332A\306L\372W\350b\347m\013x\026\203;\216"
			+ "4\231%\244H\257^\272W\305s\320{\225x\237\206\200\227\265\255\276\257\243\312\324\326\331"
			+ "\352\302\375\367\365\370\036\355\015\026\001\033 \014=1H:D\316V\304\275\333\257\356\221"
			+ "\345\217\370\306\217\367\202\342\231\322\254\301\243+\266\010M!@\036W\031juabt`\013T\000"
			+ "a\012\232\025\224 \251+\2406\336A\334L\300W\307b\346m\021x\025\203\001\216\010\231)\244I"
			+ "\334v\326\230\311\211\374\276\367\264\352\322\235\336\220\302\213\305\276\352\261\024"
			+ "\244\022_\010R2E-\000t\012\201\025\207 \272+\2476\326A\334L\302W\307b\356m\020x\020\203"
			+ "\006\216;\231/\244Y\257o\272M\305y\320~\000s\012\226\025\222 \255+\2456\321A\325L\326W"
			+ "\307b\370m\007x\037\203\007\216\010\2319\244I\257Q\272W\305s\320V\332\222\345\200\360"
			+ "\225\000r\012\226\025\225 \274+\2766\311A\327L\301W\307b\356m\020x\005\203\026\216.\231"
			+ "\025\244\014\000t\012\201\025\217 \251+\2236\334A\335L\320W\366b\377m\015x.\203\005\2169"
			+ "\231.\244b\257D\272J\305{\320l\332\217\000t\012\201\025\207 \272+\2476\332A\300L\372W"
			+ "\374b\356m\015x\022\203\026\216>\231(\244X\257Tb\350\000\012,E&\2409\277\014\216\007\213"
			+ "\032\375m\363`\310{\314N\313A#T.\257\011\242\001\265\027\210u\203g\226N\351G\374U\366"
			+ "\272\260n\272\236\245\236\220\241\233\245\206\301\361\307\374\366\347\370\322\350\335"
			+ "\005\310\"3\013>/\000c\012\233\025\207 \253+\2536\326A\334L\302W\307b\370m\012x\020\203"
			+ "\026\216#\231/\244Y\257o\272@\305y\320|\332\222\345\233\310\324\3020\335&\3505\343\020"
			+ "\376b\211^\204y\237M\252^\245\222\260\266K\276F\211Q\234l\375g\334r\366\015\310\030\316"
			+ "\002\025\010\344\027\352\"\310)\3334\251C\225N\274U\216`\227oYzz\201h\214F\233^\246)\255"
			+ "\027\2708\307\001\322\004\330\352\347\343\362\305\371\331\004\321\023\241\036\272%\274"
			+ "\364\300\376<\3418\324 \337\030\302|\265e\270v\243[\226^\231\254\214\210w\243z\237m\210P"
			+ "\304[\345N\3601\323$\314.?\021:\0047\017,\362\015\345r\350}\323i\306F\311R\373\036\361"
			+ "\357\356\367\333\303\320\323\315\245\272\265\267\257\254\264\231\214\226\177\203cxtuOb\\"
			+ "_<T\034A4>\000+\016!\356\036\365\013\375\000\325\233N\221\260\216\255\273\224\260\210"
			+ "\255\372\332\353\327\373\314\333\371\302\366'\343\004\030<\025\030\002\023?b4v!}^cKQA"
			+ "\263~\246k\247`\215\235\206\000d\012\232\025\207 \276+\2426\320A\301L\321W\361b\350m\015"
			+ "x.\203\027\2162\231>\244I\257\\\272F\305r\320V\332\217\345\233\360\203\373\241\006\275"
			+ "\021\310\001K\013\265\024\250!\221*\2747\342@\370M\371V\302c\310l%y\001\202=\217J").getBytes("ISO-8859-1"));
			// asCharBuffer uses the buffer's default big-endian order and joins each byte pair
			// into one char, high byte first: bytes 0x12 and 0x34 give char 0x1234. Filling 1426
			// chars needs 2852 bytes; with fewer, get throws BufferUnderflowException.
			buffer.asCharBuffer().get(s, 0, s.length);
			table = s;
		} catch (Throwable t) {
			// rethrow never returns. Writing throw before it lets the compiler treat this path as
			// ending abruptly, even though a static initializer cannot declare a checked
			// exception.
			throw rethrow(t);
		}
		
	}

	// Each char of a key is the table entry XOR-ed with its index times the key and with the offset.
	private static  String decodeString(int offset, int length, int start) {
	    // start + length must not exceed 1426, or the loop throws ArrayIndexOutOfBoundsException.
	    // A length of 0 would return an empty string.
	    char[] decode = new char[length];

	    for (int i = 0; i < length; ++i) {
			// table[start + i] is widened to long. i * key is a long product that may wrap on
			// overflow, and the cast keeps only the low 16 bits of the XOR. Every offset passed
			// here is below 65536 (the largest is 64371), so it fits entirely in those bits. For i
			// = 0 the product is 0, so the first char is table[start] XOR offset; with offset 0 it
			// is the table entry itself.
			decode[i] = (char)(table[start + i] ^ i * key ^ offset);
	    }
	    return new String(decode);
	}

	/**
	 * The cast to T is unchecked and erased, so t is thrown as it is, with no wrapping and no
	 * checked exception to declare at the call site. The RuntimeException return type is never
	 * produced; it only lets callers write throw rethrow(t).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}

}
