package fenronor.positioning.internal;

import fenronor.pd.internal.*;

public final class ProviderHolder {
	public final LocationProvider2 source;

	public ProviderHolder(LocationProvider2 src) {
		source = src;
	}
}
