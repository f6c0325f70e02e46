package fenronor.pd.service;

import fenronor.positioning.internal.FileLogger;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class PassiveLocationListener implements LocationListener {
	private MobilityService service;

	PassiveLocationListener(MobilityService paramMobilityService) {
		service = paramMobilityService;
	}

	@Override
	public final void onLocationChanged(Location paramLocation) {
		if (paramLocation.getProvider().equalsIgnoreCase(
				"gps")) {
			FileLogger.getInstance().log(
					ServiceLoggingSettings.LogType.LOCATION,
					"Passive location",
					"GPS fix from passive");
			MobilityService.sensorHub().gpsListener.onLocationChanged(paramLocation);
			return;
		}
		if (paramLocation
				.getProvider()
				.equalsIgnoreCase(
						"network")) {
			FileLogger.getInstance().log(
					ServiceLoggingSettings.LogType.LOCATION,
					"Passive location",
					"Network fix from passive");
			MobilityService.sensorHub().networkListener.onLocationChanged(paramLocation);
		}
	}

	@Override
	public final void onProviderDisabled(String paramString) {}

	@Override
	public final void onProviderEnabled(String paramString) {}

	@Override
	public final void onStatusChanged(String paramString, int paramInt,
			Bundle paramBundle) {}

	// Decodes an obfuscated string: shifts each char, rotates the result by k and optionally reverses it
	private static String decodeString(String s, int i, boolean b, int j, int k) {
		char[] charArray = s != null ? s.toCharArray() : null;
		char[] newCharArray = new char[i];
		for (int l = 0; l < i; l++) {
			newCharArray[l] = (char) (charArray[l] + j);
			newCharArray[l] -= 116;
		}
		if (k > 0) {
			char[] rotated = new char[i];
			System.arraycopy(newCharArray, 0, rotated, 0, i);
			System.arraycopy(rotated, 0, newCharArray, i - k, k);
			System.arraycopy(rotated, k, newCharArray, 0, i - k);
		}
		char[] result;
		if (b) {
			result = new char[i];
			for (int i1 = 0; i1 < i; i1++)
				result[i1] = newCharArray[(i - i1 - 1)];
		} else {
			result = newCharArray;
		}
		return new String(result);
	}
}
