package fenronor.pd.service.api.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A closed polygon of points, tested by ray casting. */
public class Polygon implements Serializable {
    private static final long serialVersionUID = 1L;

    private final List<Point> vertices;

    private Polygon(List<Point> vertices) {
        this.vertices = vertices;
    }

    public static Builder Builder() {
        return new Builder();
    }

    public boolean contains(Point point) {
        boolean inside = false;
        for (int i = 0, j = vertices.size() - 1; i < vertices.size(); j = i++) {
            Point a = vertices.get(i), b = vertices.get(j);
            if ((a.Long > point.Long) != (b.Long > point.Long)
                    && point.Lat < (b.Lat - a.Lat) * (point.Long - a.Long) / (b.Long - a.Long) + a.Lat) {
                inside = !inside;
            }
        }
        return inside;
    }

    public static class Builder {
        private final List<Point> vertices = new ArrayList<Point>();

        public Builder addVerticesArray(List<Point> points) {
            vertices.addAll(points);
            return this;
        }

        public Builder close() {
            if (vertices.size() > 1 && vertices.get(0) != vertices.get(vertices.size() - 1)) {
                vertices.add(vertices.get(0));
            }
            return this;
        }

        public Polygon build() {
            return new Polygon(vertices);
        }
    }
}
