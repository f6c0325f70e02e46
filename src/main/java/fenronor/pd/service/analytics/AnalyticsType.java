package fenronor.pd.service.analytics;

/** Kind of an analytics value. */
public enum AnalyticsType {
    COUNTER, FLAG
}
