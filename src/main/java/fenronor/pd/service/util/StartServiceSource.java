package fenronor.pd.service.util;

/** What started the service. */
public enum StartServiceSource {
    ALARM, BOOT
}
