package fenronor.pd.service.api.userprofile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A source (an app or a place) that a user property was inferred from. */
public class PropertyProvider implements Serializable {
    private static final long serialVersionUID = 1L;

    private final List<PropertyType> types;
    private final String name;
    private float confidence;

    public PropertyProvider(List<PropertyType> types, String name, float confidence) {
        this.types = types == null ? new ArrayList<PropertyType>() : types;
        this.name = name;
        this.confidence = confidence;
    }

    public List<PropertyType> getPropertyTypes() {
        return types;
    }

    public String getName() {
        return name;
    }

    public float getConfidence() {
        return confidence;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    @Override
    public String toString() {
        return name + "=" + confidence;
    }
}
