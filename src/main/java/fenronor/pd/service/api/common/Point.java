package fenronor.pd.service.api.common;

import java.io.Serializable;

/** A geographic point; -1000/-1000 marks a point that is not set. */
public class Point implements Serializable {
    private static final long serialVersionUID = 1L;

    public double Lat;
    public double Long;

    public Point() {
        this(-1000.0, -1000.0);
    }

    public Point(double lat, double lng) {
        this.Lat = lat;
        this.Long = lng;
    }

    public double getLat() {
        return Lat;
    }

    public double getLon() {
        return Long;
    }

    @Override
    public String toString() {
        return "(" + Lat + ", " + Long + ")";
    }
}
