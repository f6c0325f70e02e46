/*
 * Reports whether GPS positioning can be used, and through the base class starts and stops it by
 * attaching the GpsStatusDispatcher's listener to the LocationManager. For isAvailable to hold, a
 * permission check must pass, and a named provider must be listed by getAllProviders, resolve
 * through getProvider with a matching name, and be enabled. The permission, provider and display
 * names are rebuilt at call time by decode from the encoded char table. start and stop defer first
 * to BaseProvider, which calls isAvailable and logs, and only then add or remove the status
 * listener.
 */
package fenronor.positioning.internal;

import android.content.Context;
import android.location.LocationManager;
import android.location.LocationProvider;

import java.util.Iterator;
import java.util.List;

public final class GpsProvider extends BaseProvider {
    private static int cursor = 0;
    private static int phase = 1;
    private static long key = -3957252821844339238L;
    /**
     * Encoded characters for decode; each string occupies a run starting at its offset, with one
     * char per output character.
     */
    private static char[] encoded = {
        '\u2d2f', '\u78fa', '\u869e', '\u2cb2', '\u7a49', '\u8065', '\u2e36', '\u7596', '\u83ee',
        '\u2981', '\u77b8', '\u9d7d', '\u2b1f', '\u712f', '\u9cd1', '\u2ae1', '\u7081', '\u9e5a',
        '\u2434', '\u7221', '\u9805', '\u27ef', '\u4db7', '\u9b8b', '\u216d', '\u4f5b', '\u952c',
        '\u20f9', '\u4ed8', '\u94b9', '\u229d', '\u4864', '\u9641', '\u3c17', '\u4bfb', '\u91d4',
        '\u3faf', '\u4583', '\u935c', '\u9c10', '\uc9dd', '\u37b0', '\u0047', '\u55aa', '\uabc7',
        '\u01dd', '\u571c', '\uad23', '\u0368', '\u5883', '\uaea3'
    };

    private Context context;
	private LocationManager locationManager;
	/**
	 * Holds the GPS status listener that start adds to the LocationManager and stop removes from
	 * it.
	 */
	private GpsStatusDispatcher gpsHolder;

	public GpsProvider(Context context, LocationManager locationManager, GpsStatusDispatcher gpsHolder) {
		this.context = context;
		this.locationManager = locationManager;
		this.gpsHolder = gpsHolder;
	}

	/**
	 * Returns true only when Context.checkCallingOrSelfPermission returns 0, which is
	 * PackageManager.PERMISSION_GRANTED. Any other result or any Throwable from the check gives
	 * false, so a failing context reads as not permitted.
	 */
	private boolean checkPermission(String permission) {
		boolean granted = false;
		int step = cursor + 35;
		phase = step % 128;
		int variant = step % 2 == 0 ? 1 : 0;
		try {
			switch (variant) {
				case 1:
					{
						int result = context.checkCallingOrSelfPermission(permission);
						int length = ((Object[]) null).length;
						switch (result == 0 ? 0 : 1) {
							case 0:
								break;
							default:
								return granted;
						}
						break;
					}
				default:
					if (context.checkCallingOrSelfPermission(permission) == 0) {
						break;
					}
					return granted;
			}
		} catch (Throwable error) {
			return granted;
		}
		int endStep = cursor + 35;
		phase = endStep % 128;
		if (endStep % 2 == 0) {}
		return true;
	}

	@Override
	public final boolean isAvailable() {
		int step = phase + 7;
		cursor = step % 128;
		if (step % 2 != 0) {}
		// Without the permission the method returns false at once, before the LocationManager is
		// queried.
		if (checkPermission(decode('\u2d4e', 39, 0).intern())) {
			int searchStep = cursor + 45;
			phase = searchStep % 128;
			int found;
			search: {
				notFound: {
					String targetName;
					List<String> allProviders;
					switch (searchStep % 2 == 0 ? 0 : 1) {
						case 0:
							targetName = decode('\u9c77', 5, 104).intern();
							// A null provider list counts as not found and skips the search.
							allProviders = locationManager.getAllProviders();
							if (allProviders != null) {
								break;
							}
							break notFound;
						default:
							targetName = decode('\u9c77', 3, 39).intern();
							allProviders = locationManager.getAllProviders();
							if (allProviders != null) {
								break;
							}
							break notFound;
					}
					// Walks the listed names until one equals the target, then asks getProvider
					// for it. A null LocationProvider, or one whose getName differs, keeps the
					// loop going, and using up the iterator leaves found at 0.
					Iterator<String> iterator = allProviders.iterator();
					while (true) {
						switch (iterator.hasNext() ? 0 : 1) {
							case 1:
								break;
							default:
								{
									int nextStep = cursor + 123;
									phase = nextStep % 128;
									String name;
									switch (nextStep % 2 == 0 ? 56 : 80) {
										case 56:
											{
												name = iterator.next();
												boolean equals = name.equals(targetName);
												int unused = 31 / 0;
												if (equals) {
													break;
												}
												continue;
											}
										default:
											name = iterator.next();
											if (name.equals(targetName)) {
												break;
											}
											continue;
									}
									int providerStep = cursor + 57;
									phase = providerStep % 128;
									LocationProvider provider;
									if (providerStep % 2 == 0) {
										provider = locationManager.getProvider(name);
										int unused = 4 / 0;
										if (provider == null) {
											continue;
										}
									} else {
										provider = locationManager.getProvider(name);
										if (provider == null) {
											continue;
										}
									}
									if (provider.getName().equals(targetName)) {
										found = 1;
										break search;
									}
									continue;
								}
						}
						break;
					}
				}
				found = 0;
			}
			// Being listed is not enough: the provider must also be enabled in the system location
			// settings for isAvailable to return true.
			if (found != 0) {
				int enabledStep = cursor + 75;
				phase = enabledStep % 128;
				switch (enabledStep % 2 == 0 ? 53 : 96) {
					case 96:
						if (!locationManager.isProviderEnabled(decode('\u9c77', 3, 39).intern())) {
							return false;
						}
						break;
					default:
						switch (locationManager.isProviderEnabled(decode('\u9c77', 2, 26).intern()) ? 1 : 0) {
							case 0:
								return false;
							default:
								break;
						}
						break;
				}
				int endStep = cursor + 89;
				phase = endStep % 128;
				if (endStep % 2 == 0) {}
				return true;
			}
		}
		return false;
	}

    /**
     * Adds the GPS status listener only after the base start has confirmed availability and logged
     * success. When the base start fails, nothing is registered and the returned value comes from
     * fallback instead of true.
     */
    @Override
	public final boolean start(Matchable matchable) {
		boolean fallback = false;
		boolean result = true;
		switch (!super.start(matchable) ? 1 : 0) {
			case 0:
				{
					this.locationManager.addGpsStatusListener(this.gpsHolder.listener);
					break;
				}
			default:
				{
					int step = cursor + 71;
					phase = step % 128;
					switch (step % 2 == 0 ? 43 : 18) {
						case 18:
							break;
						default:
							fallback = true;
							break;
					}
					int endStep = cursor + 91;
					phase = endStep % 128;
					if (endStep % 2 == 0) {}
					result = fallback;
					break;
				}
		}
		return result;
	}

	/**
	 * Removes the status listener only when the base stop reports the provider available, and then
	 * returns true. Otherwise the listener stays registered and false is returned.
	 */
	@Override
	public final boolean stop() {
		int result = 1;
		switch (!super.stop() ? 34 : 55) {
			case 55:
				{
					this.locationManager.removeGpsStatusListener(this.gpsHolder.listener);
					int step = phase + 47;
					cursor = step % 128;
					if (step % 2 != 0) {}
					break;
				}
			default:
				{
					int step = cursor + 57;
					phase = step % 128;
					if (step % 2 != 0) {
						result = 0;
					}
					switch (result) {
						default:
							result = 0;
							return result != 0;
					}
				}
		}
		return result != 0;
	}

	@Override
	public final String getProviderName() {
		int step = phase + 1;
		cursor = step % 128;
		if (step % 2 != 0) {}
		// Decodes the nine characters at offset 42 of the encoded table as the label used in
		// BaseProvider's log messages. A seed of 0 leaves the XOR with seed without effect.
		String name = decode('\0', 9, 42).intern();
		int endStep = cursor + 35;
		phase = endStep % 128;
		if (endStep % 2 == 0) {}
		return name;
	}

	// Decodes an obfuscated string from the encoded char table.
	private static String decode(char seed, int length, int offset) {
		int step = cursor + 29;
		phase = step % 128;
		if (step % 2 == 0) {}
		char[] chars = new char[length];
		int index = 0;
		while (true) {
			switch (index < length ? 0 : 1) {
				case 1:
					return new String(chars);
				default:
					{
						int charStep = phase + 113;
						cursor = charStep % 128;
						switch (charStep % 2 != 0 ? 45 : 97) {
							case 97:
								// Character i is encoded[offset + i] XORed with i * key and with
								// seed, and the char cast keeps the low 16 bits. The output holds
								// exactly length characters.
								chars[index] = (char) (int) (encoded[offset + index] ^ index * key ^ seed);
								index++;
								break;
							default:
								chars[index] = (char) (int) ((encoded[offset >>> index] ^ index / key) * seed);
								index += 6;
								break;
						}
						int nextStep = phase + 11;
						cursor = nextStep % 128;
						if (nextStep % 2 != 0) {}
						continue;
					}
			}
		}
	}
}
