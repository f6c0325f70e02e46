package fenronor.pd.service.errorsreport;

/** Errors sent in an error report; the ordinal is the code sent. */
public enum Error {
    SETTINGS_SAVE_FAILED, SETTINGS_LOAD_FAILED, SETTINGS_CLOSE_FAILED
}
