/*
 * Holds the parts of a reverse-geocoded address, filled either field by field or all at once
 * through the full constructor, and renders a comma-separated one-line form from its street,
 * locality, administrative-area and postal parts. It is Serializable, so the GeoLocation it holds
 * is Serializable as well.
 */
package fenronor.pd.service.reversegeocoding;

import android.text.TextUtils;

import java.io.Serializable;

public class GeoAddress implements Serializable {

    /**
     * Mixed into every character by decode, together with the per-string key; the XOR result is
     * cast to char, so only its low 16 bits affect the output.
     */
    private static long decodeKey = 5129518559552543075L;

    public String thoroughfare;
    public String subThoroughfare;
    public String locality;
    public String subLocality;
    private String adminArea;
    private String subAdminArea;
    public String postalCode;
    private String countryName;
    public String countryCode;
    public String featureName;
    public String premises;
    private String phone;
    private String url;
    private String addressLine;
    private GeoLocation location;

    public GeoAddress(){}

    public GeoAddress(String thoroughfare, String subThoroughfare, String locality,
                      String subLocality,
                      String adminArea, String subAdminArea, String postalCode,
                      String countryName,
                      String countryCode, String featureName, String premises, String phone,
                      String url, String addressLine,
                      GeoLocation location) {
        this.thoroughfare = thoroughfare;
        this.subThoroughfare = subThoroughfare;
        this.locality = locality;
        this.subLocality = subLocality;
        this.adminArea = adminArea;
        this.subAdminArea = subAdminArea;
        this.postalCode = postalCode;
        this.countryName = countryName;
        this.countryCode = countryCode;
        this.featureName = featureName;
        this.premises = premises;
        this.phone = phone;
        this.url = url;
        this.addressLine = addressLine;
        this.location = location;
    }

    @Override
    public String toString() {

        // TextUtils.join appends each element as an object, so a null field appears as the text
        // "null" between separators rather than being skipped; country, feature, premises, phone,
        // url, address line and location are not included.
        return TextUtils.join(
            // address components
            ", ",
            new String[]{
                thoroughfare, subThoroughfare,
                locality, subLocality,
                adminArea, subAdminArea,
                postalCode
            }
        );
    }

    // The first char is the per-string key; the remaining chars are XOR-decoded with it.
    private static String decode(String encoded) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char key = chars[0];
        // One char shorter than the input because index 0 holds the key rather than data.
        char[] result = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            // Multiplication binds tighter than XOR, so i * key is computed first; at index 2 the
            // mask is 2 * key, making the same plain character encode differently at each
            // position.
            result[i - 1] = (char) (int) (chars[i] ^ i * key ^ decodeKey);
        }
        return new String(result);
    }
}
