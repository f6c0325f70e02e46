package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.api.poi.POI;
import fenronor.pd.service.api.userstate.location.UserStateLocationType;
import fenronor.pd.service.userstate.EventSource;
import fenronor.pd.service.userstate.LocationStateModel;

import java.util.ArrayList;
import java.util.List;

public final class PoiLocationSource extends AbstractEventListener {

	// lookup data for decode(...)
	private static char[] decodeTable = {};
	private static long decodeKey = 2138725754640509241L;

	public PoiLocationSource(EventDispatching eventDispatching, ServiceContext serviceContext, DeviceState deviceState) {
		super(eventDispatching, serviceContext, deviceState);
		List<EventSource> eventSources = new ArrayList<EventSource>();
		eventSources.add(EventSource.POI_ARRIVAL);
		eventSources.add(EventSource.POI_DEPARTURE);
		registerSources(eventSources);
	}

	@Override
	public final void dispatch(EventSource eventType, Object... eventData) {
		if (eventData == null || eventData.length != 2) {
			FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOCATION, decode('\ub63e', 47, 0).intern());
			return;
		}

		POI poi = (POI) eventData[1];
		String poiType = poi.getType();

		UserStateLocationType locationType;
		if (poiType == null) {
			locationType = UserStateLocationType.ALL;
		} else if (poiType.toLowerCase().equals(decode('\ude30', 6, 90).intern().toLowerCase())) {
			locationType = UserStateLocationType.SCHOOL;
		} else if (poiType.toLowerCase().equals(decode('\u05ad', 13, 96).intern().toLowerCase())) {
			locationType = UserStateLocationType.MALL;
		} else if (poiType.toLowerCase().equals(decode('\ue7bb', 8, 109).intern().toLowerCase())) {
			locationType = UserStateLocationType.DOG_PARK;
		} else if (poiType.toLowerCase().equals(decode('\u3c55', 16, 117).intern().toLowerCase())) {
			locationType = UserStateLocationType.PLACE_OF_WORSHIP;
		} else if (poiType.toLowerCase().equals(decode('\0', 14, 133).intern().toLowerCase())) {
			locationType = UserStateLocationType.POLICE_STATION;
		} else if (poiType.toLowerCase().equals(decode('\u1577', 11, 147).intern().toLowerCase())) {
			locationType = UserStateLocationType.PARKING_LOT;
		} else if (poiType.toLowerCase().equals(decode('\0', 16, 158).intern().toLowerCase())) {
			locationType = UserStateLocationType.FOOTBALL_STADIUM;
		} else if (poiType.toLowerCase().equals(decode('\uca36', 3, 174).intern().toLowerCase())) {
			locationType = UserStateLocationType.GYM;
		} else if (poiType.toLowerCase().equals(decode('\u3405', 7, 177).intern().toLowerCase())) {
			locationType = UserStateLocationType.AIRPORT;
		} else if (poiType.toLowerCase().equals(decode('\0', 6, 184).intern().toLowerCase())) {
			locationType = UserStateLocationType.SPORTS;
		} else if (poiType.toLowerCase().equals(decode('\udce1', 15, 190).intern().toLowerCase())) {
			locationType = UserStateLocationType.RAILWAY_STATION;
		} else if (poiType.toLowerCase().equals(decode('\u70ab', 5, 205).intern().toLowerCase())) {
			locationType = UserStateLocationType.HOTEL;
		} else if (poiType.toLowerCase().equals(decode('\ue720', 10, 210).intern().toLowerCase())) {
			locationType = UserStateLocationType.UNIVERSITY;
		} else if (poiType.toLowerCase().equals(decode('\0', 8, 220).intern().toLowerCase())) {
			locationType = UserStateLocationType.HOSPITAL;
		} else if (poiType.toLowerCase().equals(decode('\0', 12, 228).intern().toLowerCase())) {
			locationType = UserStateLocationType.FUEL_STATION;
		} else if (poiType.toLowerCase().equals(decode('\0', 4, 240).intern().toLowerCase())) {
			locationType = UserStateLocationType.GOLF;
		} else {
			locationType = UserStateLocationType.ALL;
		}

		if (locationType == UserStateLocationType.ALL) {
			FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOCATION, decode('\u3059', 43, 47).intern());
			return;
		}

		float poiConfidence = 0f;

		if (eventType == EventSource.POI_ARRIVAL) {
			poiConfidence += ((Float) eventData[0]);
		}

		LocationStateModel stateModel = new LocationStateModel(System.currentTimeMillis(), poiConfidence, locationType);

		serviceContext.dispatchUpdate(stateModel, eventData);
	}

	// Rebuilds a string of the given length from the lookup table, starting at the given index
	private static String decode(char key, int length, int start) {
		char[] result = new char[length];
		for (int i = 0; i < length; i++) {
			result[i] = (char) (decodeTable[start + i] ^ i * decodeKey ^ key);
		}
		return new String(result);
	}
}
