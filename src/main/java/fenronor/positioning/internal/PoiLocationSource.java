/*
 * Maps point-of-interest arrival and departure events to typed location updates. dispatch expects
 * a payload of a Float confidence followed by a POI. It compares the POI's type, ignoring case,
 * against strings rebuilt by decode and takes the first matching location type. Null or
 * unrecognised types and malformed payloads are logged and dropped without dispatching. Arrivals
 * carry the given confidence, while departures dispatch zero for the matched type.
 */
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
	private static char[] decodeTable = {
		'\ub66e', '\u1f48', '\ue405', '\u4db5', '\u12bf', '\uf855', '\u410d', '\u16df', '\uff82',
		'\u451f', '\u2a6a', '\uf328', '\u58f7', '\u21bf', '\uf753', '\u5c49', '\u25da', '\u8a80',
		'\u5053', '\u3925', '\u8e3c', '\u57f2', '\u3cb4', '\u8254', '\u6b03', '\u30dc', '\u99ce',
		'\u6f1d', '\u3461', '\u9d24', '\u62fe', '\ucbbf', '\u9177', '\u6603', '\ucfc9', '\u949b',
		'\u7a59', '\uc366', '\ua868', '\u71f0', '\uc6b8', '\uac7b', '\u7544', '\udafd', '\ua3bd',
		'\u0972', '\ude2e', '\u3009', '\u992f', '\u6262', '\ucbd2', '\u94c9', '\u7e3d', '\uc77f',
		'\u90b3', '\u79b1', '\uc32f', '\uac0a', '\u755e', '\ude9d', '\ua7d3', '\u7132', '\uda7a',
		'\ua3e9', '\u0cf1', '\ud67b', '\ubf17', '\u085e', '\ud191', '\ubacd', '\u046b', '\ued72',
		'\ub6bc', '\u1ff2', '\ue92e', '\ub200', '\u1b0c', '\ue49b', '\u4dd1', '\u171a', '\ue061',
		'\u49bf', '\u12fb', '\ufc32', '\u450a', '\u2e0f', '\uf782', '\u40c8', '\u2a08', '\uf366',
		'\ude43', '\u776a', '\u8c2a', '\u25f4', '\u7abb', '\u9041', '\u05de', '\uacfc', '\u57b0',
		'\ufe76', '\ua139', '\u4bd9', '\uf295', '\ua545', '\u4c3a', '\uf6c1', '\u99f6', '\u40b2',
		'\ueb6d', '\ue7df', '\u4eed', '\ub5ae', '\u1c4f', '\u432f', '\ua9c7', '\u109f', '\u475f',
		'\u3c25', '\u9500', '\u6e46', '\uc79d', '\u98d4', '\u7217', '\ucb6c', '\u9cbc', '\u75c2',
		'\ucf23', '\ua000', '\u7954', '\ud28a', '\uabd8', '\u7d22', '\ud672', '\u0070', '\ua956',
		'\u521e', '\ufbc2', '\ua487', '\u4e78', '\uf709', '\ua0fc', '\u49bc', '\uf360', '\u9c4e',
		'\u451a', '\ueec3', '\u978b', '\u1507', '\ubc2f', '\u4777', '\ueeb7', '\ub1fa', '\u5b04',
		'\ue246', '\ub5a7', '\u5cd3', '\ue619', '\u8939', '\u0066', '\ua956', '\u521d', '\ufbdf',
		'\ua486', '\u4e7c', '\uf73a', '\ua0e3', '\u4997', '\uf372', '\u9c4e', '\u4512', '\ueec8',
		'\u978c', '\u416b', '\uea3a', '\uca51', '\u6376', '\u9829', '\u3464', '\u9d55', '\u6605',
		'\ucfde', '\u908e', '\u7a6a', '\uc327', '\u0073', '\ua949', '\u521d', '\ufbd9', '\ua490',
		'\u4e6e', '\udc93', '\u75b9', '\u8efa', '\u2726', '\u7872', '\u929d', '\u2bce', '\u7c31',
		'\u955a', '\u2f94', '\u40ba', '\u99e6', '\u3224', '\u4b6b', '\u9d91', '\u70c3', '\ud9fd',
		'\u22ad', '\u8b65', '\ud423', '\ue755', '\u4e77', '\ub53b', '\u1cfd', '\u43a1', '\ua94f',
		'\u1005', '\u47c6', '\uae9c', '\u1458', '\u0068', '\ua956', '\u5201', '\ufbdb', '\ua48d',
		'\u4e69', '\uf737', '\ua0e3', '\u0066', '\ua94c', '\u5217', '\ufbc7', '\ua4bb', '\u4e6e',
		'\uf722', '\ua0ee', '\u49bc', '\uf368', '\u9c55', '\u451d', '\u0067', '\ua956', '\u521e',
		'\ufbcd'
	};
	/**
	 * Multiplied by each character's position in decode; after the char cast only the low 16 bits
	 * of that product affect the result.
	 */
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
		// A null payload, or one without exactly two entries, is logged and dropped, so nothing
		// reaches the service context.
		if (eventData == null || eventData.length != 2) {
			FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOCATION, decode('\ub63e', 47, 0).intern());
			return;
		}

		// Element 1 must be a non-null POI, because getType is called on it straight away.
		POI poi = (POI) eventData[1];
		String poiType = poi.getType();

		UserStateLocationType locationType;
		// A null type falls back to ALL, which the check below turns into a logged early return.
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

		// ALL marks an unrecognised type, so it is never dispatched as a location.
		if (locationType == UserStateLocationType.ALL) {
			FileLogger.getInstance().log(ServiceLoggingSettings.LogType.LOCATION, decode('\u3059', 43, 47).intern());
			return;
		}

		float poiConfidence = 0f;

		// Only arrivals read element 0, which must then be a Float; a departure keeps confidence
		// 0, so leaving a gym dispatches GYM with weight 0.
		if (eventType == EventSource.POI_ARRIVAL) {
			poiConfidence += ((Float) eventData[0]);
		}

		LocationStateModel stateModel = new LocationStateModel(System.currentTimeMillis(), poiConfidence, locationType);

		serviceContext.dispatchUpdate(stateModel, eventData);
	}

	// Rebuilds a string of the given length from the lookup table, starting at the given index
	private static String decode(char key, int length, int start) {
		// Output position i is the table entry at start + i, XORed with i times decodeKey and with
		// key; start + length must stay within decodeTable, so length 6 from start 90 reads
		// entries 90 to 95.
		char[] result = new char[length];
		for (int i = 0; i < length; i++) {
			// At i = 0 the product is zero, so the first character depends only on its table entry
			// and key.
			result[i] = (char) (decodeTable[start + i] ^ i * decodeKey ^ key);
		}
		return new String(result);
	}
}
