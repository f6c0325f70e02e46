package fenronor.pd.service.userprofile.config;

/** Whether a config source is added or removed. */
public enum ConfigStatus {
    ADD, REMOVE
}
