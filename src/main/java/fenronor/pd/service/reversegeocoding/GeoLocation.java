/*
 * Serializable latitude/longitude pair; the -1000 field defaults are always overwritten by the
 * only constructor.
 */
package fenronor.pd.service.reversegeocoding;

import java.io.Serializable;

public class GeoLocation implements Serializable{

    private double latitude = -1000;
    private double longitude = -1000;


    public GeoLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
