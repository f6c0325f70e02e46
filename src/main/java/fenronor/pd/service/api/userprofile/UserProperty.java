package fenronor.pd.service.api.userprofile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A user-profile property (e.g. gender) with its confidence, its values and the sources it comes from. */
public class UserProperty implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private float confidence;
    private final List<PropertyType> types;
    private final List<PropertyProvider> providers;

    public UserProperty(String name, float confidence, List<PropertyType> types, List<PropertyProvider> providers) {
        this.name = name;
        this.confidence = confidence;
        this.types = types == null ? new ArrayList<PropertyType>() : new ArrayList<PropertyType>(types);
        this.providers = providers == null ? new ArrayList<PropertyProvider>() : new ArrayList<PropertyProvider>(providers);
    }

    public String getName() {
        return name;
    }

    public float getConfidence() {
        return confidence;
    }

    public List<PropertyType> getPropertyTypes() {
        return types;
    }

    public List<PropertyProvider> getPropertyProviders() {
        return providers;
    }

    /** A copy that shares nothing with this property. */
    public UserProperty deepCopy() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(this);
            out.close();
            return (UserProperty) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds the given types; a type of the same name keeps the higher confidence. */
    public void updateTypes(List<PropertyType> others) {
        next:
        for (PropertyType other : others) {
            for (PropertyType type : types) {
                if (type.getName() != null && type.getName().equals(other.getName())) {
                    type.setConfidence(Math.max(type.getConfidence(), other.getConfidence()));
                    continue next;
                }
            }
            types.add(other);
        }
    }

    /** Adds the given providers; a provider of the same name keeps the higher confidence. */
    public void updateProviders(List<PropertyProvider> others) {
        next:
        for (PropertyProvider other : others) {
            for (PropertyProvider provider : providers) {
                if (provider.getName() != null && provider.getName().equals(other.getName())) {
                    provider.setConfidence(Math.max(provider.getConfidence(), other.getConfidence()));
                    continue next;
                }
            }
            providers.add(other);
        }
    }

    @Override
    public String toString() {
        return "UserProperty{name=" + name + ", confidence=" + confidence + ", types=" + types + ", providers=" + providers + "}";
    }
}
