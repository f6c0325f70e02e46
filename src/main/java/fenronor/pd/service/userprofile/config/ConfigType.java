package fenronor.pd.service.userprofile.config;

/** The kind of a user-profile config update. */
public enum ConfigType {
    HTTPS_PROVIDER, LOCAL_PROVIDER, PACKAGES, STATISTICS
}
