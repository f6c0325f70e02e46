package fenronor.pd.service.api.userprofile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One value of a user property (e.g. a gender or an age band) with its confidence. */
public class PropertyType implements Serializable {
    private static final long serialVersionUID = 1L;

    private final List<PropertyProvider> providers;
    private final List<PropertyType> subTypes;
    private final String name;
    private float confidence;

    public PropertyType(List<PropertyProvider> providers, List<PropertyType> subTypes, String name, float confidence) {
        this.providers = providers == null ? new ArrayList<PropertyProvider>() : providers;
        this.subTypes = subTypes == null ? new ArrayList<PropertyType>() : subTypes;
        this.name = name;
        this.confidence = confidence;
    }

    public List<PropertyProvider> getPropertyProviders() {
        return providers;
    }

    public List<PropertyType> getSubTypes() {
        return subTypes;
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

    public void addProvider(PropertyProvider provider) {
        providers.add(provider);
    }

    @Override
    public String toString() {
        return name + "=" + confidence + " " + providers;
    }
}
