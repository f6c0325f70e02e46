package fenronor.positioning.internal;

import fenronor.pd.internal.*;

public final class ProviderHolder {
	public final ProviderHub source;

	public ProviderHolder(ProviderHub src) {
		source = src;
	}
}
