package fenronor.pd.service.util;

/** The server addresses and request values the SDK is configured with. */
public enum ServerAddresses {
    REPORT, ENDPOINT, API, KEY, TOKEN, COOKIE, DEVICE_ID, SESSION, APP_VERSION, SDK_VERSION, LOCALE, TIME_ZONE, CLIENT_KEY,
    SERVER, PACKAGE_NAME, AGENT, LOG_UPLOAD, HTTPS_PROVIDER, LOCAL_PROVIDER
}
