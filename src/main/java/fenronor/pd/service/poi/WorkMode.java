package fenronor.pd.service.poi;

/** POI detection mode: SLOW while on foot or still, FAST while moving fast; name() names its store. */
public enum WorkMode {
    SLOW, FAST
}
