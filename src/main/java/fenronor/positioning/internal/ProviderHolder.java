package fenronor.positioning.internal;

public final class ProviderHolder {
	public final LocationProvider2 source;

	public ProviderHolder(LocationProvider2 src) {
		source = src;
	}
}
