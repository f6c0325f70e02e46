package fenronor.positioning.internal;

import java.nio.ByteBuffer;
import java.util.Enumeration;
import java.util.Properties;

public final class PropertyBuilder {
	private Properties properties = new Properties();

	public final void putInt3(int value) {
		String key = decodeString(0,5,0).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}
	public final void putLong2(long value) {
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
		String key = decodeString(7902,7,23).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);
	}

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

	public final void putString56(String value) {
		String key = decodeString(0,6,108).intern();
		this.properties.setProperty(key, value);
	}

	public final void putString58(String value) {
		String key = decodeString(53931,14,114).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString57(String value) {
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

	public final void putDoubleTriple(double value1, double value2, double value3) {
		String key1 = decodeString(0,12,173).intern();
		String key2 = decodeString(0,13,185).intern();
		String key3 = decodeString(0,14,198).intern();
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

	public final void putString66(String value) {
		String key = decodeString(40988,14,314).intern();
		String valueString = String.valueOf(value);
		this.properties.setProperty(key, valueString);

	}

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

	public final void putString77(String value) {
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

	public final void putString28(String value) {
		String key = decodeString(20072,13,932).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString24(String value) {
		String key = decodeString(0,17,945).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString25(String value) {
		String key = decodeString(5717,14,962).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString31(String value) {
		String key = decodeString(0,19,976).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString34(String value) {
		String key = decodeString(0,21,995).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString33(String value) {
		String key = decodeString(0,20,1016).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString32(String value) {
		String key = decodeString(38160,17,1036).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString35(String value) {
		String key = decodeString(52774,19,1053).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString40(String value) {
		String key = decodeString(0,16,1072).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString38(String value) {
		String key = decodeString(56322,15,1088).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString36(String value) {
		String key = decodeString(0,20,1103).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString39(String value) {
		String key = decodeString(0,23,1123).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString37(String value) {
		String key = decodeString(0,16,1146).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString43(String value) {
		String key = decodeString(0,21,1162).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString45(String value) {
		String key = decodeString(0,17,1183).intern();
		this.properties.setProperty(key, value);

	}

	public final String serialize() {
		StringBuffer props = new StringBuffer();
		Enumeration<?> enumeration = this.properties.propertyNames();

		while (enumeration.hasMoreElements()) {
			String key = (String)enumeration.nextElement();
			props.append(key);
			props.append(decodeString(25301,1,1200).intern());
			props.append(this.properties.getProperty(key));
			props.append(decodeString(0,1,1201).intern());
		}

		return props.toString();
	}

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

	public final void putString50(String value) {
		String key = decodeString(632,28,1279).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString48(String value) {
		String key = decodeString(62630,30,1307).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString46(String value) {
		String key = decodeString(64371,24,1337).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString47(String value) {
		String key = decodeString(39722,25,1361).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString51(String value) {
		String key = decodeString(0,26,1386).intern();
		this.properties.setProperty(key, value);

	}

	public final void putString27(String value) {
		String key = decodeString(303,14,1412).intern();
		this.properties.setProperty(key, value);
	}
	private static char[] table;
	private static final long key = 2327693094009768691L;
	static {
		try {
			final char s[] = new char[1426];
			ByteBuffer buffer = ByteBuffer.wrap("".getBytes("ISO-8859-1"));
			buffer.asCharBuffer().get(s, 0, s.length);
			table = s;
		} catch (Throwable t) {
			throw rethrow(t);
		}
		
	}

	// Each char of a key is the table entry XOR-ed with its index times the key and with the offset.
	private static  String decodeString(int offset, int length, int start) {
	    char[] decode = new char[length];

	    for (int i = 0; i < length; ++i) {
			decode[i] = (char)(table[start + i] ^ i * key ^ offset);
	    }
	    return new String(decode);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}

}
