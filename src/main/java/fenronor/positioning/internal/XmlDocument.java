/*
 * Wraps a DOM Document parsed from an XML string, with external entities turned off where the
 * parser allows, and offers a decoder keyed by a string's first char. Parse errors are swallowed
 * instead of thrown, so callers check document.
 */
package fenronor.positioning.internal;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Parses an XML string into a DOM Document.
 */
public final class XmlDocument {

	public Document document;
	private ArrayList<String[]> entries = new ArrayList<>();

	/**
	 * A null xml skips parsing and leaves document null.
	 */
	public XmlDocument(String xml) {
		if (xml != null) {
			try {
				// getBytes uses the platform default charset.
				InputStream stream = new ByteArrayInputStream(xml.getBytes());
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				try {
					// An unsupported feature is ignored so parsing still proceeds.
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (ParserConfigurationException ignored) {
					// The parser does not support these features
				}
				DocumentBuilder builder = factory.newDocumentBuilder();
				document = builder.parse(stream);
				if (document != null) {
					document.getDocumentElement().normalize();
				}
			} catch (IOException | SAXException | ParserConfigurationException | NullPointerException e) {
				// Invalid input — document remains null
			}
		}
	}

	/**
	 * Only the low 16 bits matter once each result is cast to char.
	 */
	private static long xorKey = -2116894309857196312L;

	public XmlDocument() {
	}

	/**
	 * Decodes a string whose first character is the key for the remaining characters.
	 */
	public static String unscramble(String scrambled) {
		char[] encoded = scrambled.toCharArray();
		char seed = encoded[0];
		char[] decoded = new char[encoded.length - 1];
		for (int pos = 1; pos < encoded.length; pos++) {
			// Each char is XORed with seed times its position and xorKey; the key char is
			// consumed, so output is one shorter, and an empty input throws.
			decoded[pos - 1] = (char) (seed * pos ^ encoded[pos] ^ xorKey);
		}
		return new String(decoded);
	}
}
