package fenronor.pd.service.api.poi;

import fenronor.pd.service.api.common.Point;
import fenronor.pd.service.api.common.Polygon;

import java.io.Serializable;

/** A point of interest from the POI server: category/subcategory, outline and extra data. */
public class POI implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long id;
    private final String name;
    private final String category;
    private final String subCategory;
    private final String address;
    private final String data;
    private final Polygon polygon;
    private final Point center;
    private final boolean isReal;
    private final int validationScore;

    public POI(long id, String name, String category, String subCategory, String address, String data, Polygon polygon,
            Point center, boolean isReal, int validationScore) {
        this.id = id;
        this.name = name;
        this.category = category;
        this.subCategory = subCategory;
        this.address = address;
        this.data = data;
        this.polygon = polygon;
        this.center = center;
        this.isReal = isReal;
        this.validationScore = validationScore;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return category;
    }

    public String getTag() {
        return category;
    }

    public String getValue() {
        return subCategory;
    }

    public String getTags() {
        return data;
    }

    public boolean isSpecial() {
        return isReal;
    }

    public Polygon getPolygon() {
        return polygon;
    }

    public boolean isEmptyPoi() {
        return false;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof POI && ((POI) other).id == id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "POI{id=" + id + ", name=" + name + ", category=" + category + ", subCategory=" + subCategory
                + ", address=" + address + ", center=" + center + ", real=" + isReal + ", score=" + validationScore + "}";
    }
}
