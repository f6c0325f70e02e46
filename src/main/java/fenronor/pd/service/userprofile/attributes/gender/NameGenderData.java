/*
 * Holds one name-to-gender record: the name, its gender label, a confidence and a sample count,
 * which GenderAttribute uses as name-based evidence. Serialization writes and reads the four
 * fields in the same fixed order. Equality looks only at name and genderLabel, so records that
 * differ only in confidence or sample count are equal. toString joins the field values with text
 * pieces produced by decodeString.
 */
package fenronor.pd.service.userprofile.attributes.gender;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class NameGenderData implements Serializable {

	private static final long serialVersionUID = 1L;

	// State of the control-flow counters.
	private static int switchCounter = 0, switchSeed = 1;
	// Constants and table read by decodeString.
	private static int toGend = 1915555764; private static int minSSize = 78;
	private static int seedOff = 1492287390; private static byte[] encodedBytes = {
		-68, -16, 16, 36, 11, 11, 46, 16, 36, 43, 0, -69, 84, -106, -118, 127, -110, -121, -48, 125,
		0, -64, -103, -38, -32, -46, -40, -36, -42, -44, -56, -46, -41, 37, -55, 0, -70, -32, 29,
		16, 29, 35, 90, 11
	};

	/**
	 * The name this data refers to.
	 */
	public String name;
	/**
	 * The gender label for the name.
	 */
	public String genderLabel;
	/**
	 * The confidence of the gender data.
	 */
	public float confidence;

	/**
	 * Boxed, so it may be null; it is therefore written and read as an object rather than an int.
	 */
	public Integer sampleCount;

	private void writeObject(ObjectOutputStream out) throws IOException {
		int next = switchCounter + 23;
		switchSeed = next % 128;
		// readObject reads these four fields back in exactly this order.
		out.writeObject(name);
		out.writeObject(genderLabel);
		out.writeFloat(confidence);
		out.writeObject(sampleCount);
		if (next % 2 == 0) {
			int failure = 85 / 0;
		}
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		int next = switchSeed + 89;
		switchCounter = next % 128;
		name = (String) in.readObject();
		genderLabel = (String) in.readObject();
		confidence = in.readFloat();
		sampleCount = (Integer) in.readObject();
		if (next % 2 != 0) {
			int length = ((Object[]) null).length;
		}
	}

	@Override
	public String toString() {
		String result = new StringBuilder()
				.append(decodeString(0xffffffb1, (byte) 0, (short) -24, -1492287312,
						-1915555764).intern())
				.append(name)
				.append(decodeString(0xffffffb1, (byte) 0, (short) 119, -1492287346,
						-1915555753).intern())
				.append(genderLabel)
				.append(decodeString(0xffffffb1, (byte) 0, (short) 43, -1492287346,
						-1915555743).intern())
				.append(confidence)
				.append(decodeString(0xffffffb1, (byte) 0, (short) -23, -1492287346,
						-1915555728).intern()).append(sampleCount).append('}')
				.toString();
		int next = switchSeed + 79;
		switchCounter = next % 128;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		int next = switchSeed + 61;
		switchCounter = next % 128;
		if (obj == null) {
			int step = switchCounter + 79;
			switchSeed = step % 128;
			return false;
		}
		if (getClass() != obj.getClass()) {
			int step = switchCounter + 123;
			switchSeed = step % 128;
			return false;
		}
		NameGenderData other = (NameGenderData) obj;
		// A null name matches only another null name; the same rule applies to genderLabel below.
		if (name != null) {
			if (!name.equals(other.name))
				return false;
		} else if (other.name != null) {
			int step = switchSeed + 55;
			switchCounter = step % 128;
			return false;
		}
		if (genderLabel != null) {
			if (!genderLabel.equals(other.genderLabel))
				return false;
		} else {
			int step = switchSeed + 99;
			switchCounter = step % 128;
			if (other.genderLabel != null) {
				int update = switchCounter + 99;
				switchSeed = update % 128;
				return false;
			}
		}
		return true;
	}

	// Decodes a string from the encoded byte table.
	private static String decodeString(int la, byte li, short lom, int ket, int daup) {
		StringBuilder plain = new StringBuilder();
		int offset = minSSize + la;
		boolean fromTable;
		// When minSSize plus la is -1, the length is read from the table entry at toGend plus
		// daup; otherwise minSSize plus la is the length itself.
		if (offset == -1) {
			int next = switchCounter + 57;
			switchSeed = next % 128;
			fromTable = true;
		} else {
			fromTable = false;
		}
		if (fromTable) {
			if (encodedBytes != null) {
				offset = (byte) (encodedBytes[toGend + daup] + minSSize);
			} else {
				offset = (short) (((short[]) null)[toGend + daup] + minSSize);
			}
		}
		// A length of zero or less yields an empty string.
		if (offset > 0) {
			int next = switchCounter + 83;
			switchSeed = next % 128;
			int start;
			if (next % 2 == 0) {
				start = daup % offset * 3 >> toGend;
			} else {
				start = daup + offset - 2 + toGend;
			}
			// The starting index moves up by one when the length came from the table, so that
			// entry is not read again as a char.
			int o = (fromTable ? 1 : 0) + start;
			char ketci = (char) (seedOff + ket);
			plain.append(ketci);
			for (int i = 1; i < offset; i++) {
				int nextIndex;
				if (encodedBytes != null) {
					int step = switchCounter + 13;
					switchSeed = step % 128;
					if (step % 2 == 0) {
						nextIndex = o + 52;
						ketci >>= (byte) (encodedBytes[o] >>> lom) | li;
					} else {
						nextIndex = o - 1;
						ketci = (char) (((byte) (encodedBytes[o] + lom) ^ li) + ketci);
					}
				} else {
					nextIndex = o - 1;
					ketci = (char) (((short) (((short[]) null)[o] + lom) ^ li) + ketci);
					int step = switchCounter + 9;
					switchSeed = step % 128;
				}
				plain.append(ketci);
				o = nextIndex;
			}
		}
		return plain.toString();
	}
}
