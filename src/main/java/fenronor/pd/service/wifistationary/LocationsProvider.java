package fenronor.pd.service.wifistationary;

/** Which stored locations a query takes; name() is the value in the provider column. */
public enum LocationsProvider {
    LEGACY, PRIMARY, SECONDARY
}
