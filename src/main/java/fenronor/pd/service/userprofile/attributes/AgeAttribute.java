/*
 * Defines an age attribute as a BaseAttribute built from a name, two provider configs and a
 * package checker, with empty custom serialization hooks.
 */
package fenronor.pd.service.userprofile.attributes;

import fenronor.positioning.internal.HttpsProviderConfig;
import fenronor.positioning.internal.LocalProviderConfig;
import fenronor.positioning.internal.PackageChecker;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class AgeAttribute extends BaseAttribute implements Serializable {

    private static final long serialVersionUID = 1L;

    public AgeAttribute(final String name,
                        final LocalProviderConfig localProviderConfig,
                        final HttpsProviderConfig httpsProviderConfig,
                        final PackageChecker packageChecker) {
        // The fixed true is the one argument this class supplies itself; its effect is defined by
        // BaseAttribute.
        super(name, localProviderConfig, httpsProviderConfig, packageChecker, true);
    }

    /**
     * Both hooks do nothing, so this class level writes and reads no data of its own.
     */
    private void readObject(ObjectInputStream stream) { }

    private void writeObject(ObjectOutputStream stream) { }

}
