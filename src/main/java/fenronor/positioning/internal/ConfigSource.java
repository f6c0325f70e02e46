/*
 * Contract for a labelled entry whose status and string value callers can read and replace.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.userprofile.config.ConfigStatus;

public interface ConfigSource {
    ConfigStatus getStatus();

    void setStatus(ConfigStatus configStatus);

    String getLabel();

    String getValue();

    void setValue(String value);
}
