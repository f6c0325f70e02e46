package fenronor.pd.service.userprofile.config;

/** The kind of a user-profile config update: POI rules (statistics) or package rules. */
public enum ConfigType {
    HTTPS_PROVIDER, LOCAL_PROVIDER
}
