package fenronor.positioning.internal;

import fenronor.pd.service.MobilityService;

import android.location.Location;

import java.nio.ByteBuffer;

public final class LocationReporter {

	// Encoded characters of all parameter keys used below, and the seed mixed into their decoding.
	private static char[] table;
	private static long seed;

	static {
		try {
			char[] chars = new char[6781];
			ByteBuffer.wrap(""
					.getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 6781);
			table = chars;
			seed = -1452572621446929905L;
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	
	public static void reportLocation(TrackingState s, MobilityTracker t) {
		String LSEP = decode('\0', 1, 6301).intern();
		
		if (s.lastLocation != null) {
			MobilityService.putValue(decode('\0', 24, 0).intern(), (float) s.lastLocation.getLatitude());
			MobilityService.putValue(decode('\0', 24, 24).intern(), (float) s.lastLocation.getLongitude());
			MobilityService.putValue(decode('\0', 24, 48).intern(), s.lastLocation.getAccuracy());
			MobilityService.putValue(decode('\0', 24, 72).intern(), s.lastLocation.getAltitude());
		} else {
			MobilityService.putValue(decode('\0', 24, 0).intern(), -1000f);
			MobilityService.putValue(decode('\0', 24, 24).intern(), -1000f);
			MobilityService.putValue(decode('\0', 24, 48).intern(), -1f);
			MobilityService.putValue(decode('\0', 24, 72).intern(), -9999.0);
		}
		
		if (s.prevLocation != null) {
			MobilityService.putValue(decode('\0', 24, 96).intern(), (float) s.prevLocation.getLatitude());
			MobilityService.putValue(decode('\0', 24, 120).intern(), (float) s.prevLocation.getLongitude());
			MobilityService.putValue(decode('\u33e4', 24, 144).intern(), s.prevLocation.getAccuracy());
		} else {
			MobilityService.putValue(decode('\0', 24, 96).intern(), -1000f);
			MobilityService.putValue(decode('\0', 24, 120).intern(), -1000f);
			MobilityService.putValue(decode('\u33e4', 24, 144).intern(), -1f);
		}
		
		MobilityService.putValue(decode('\0', 16, 168).intern(), (float) s.valueAg);
		MobilityService.putValue(decode('\u9a12', 17, 184).intern(), (float) s.valueAf); 
		MobilityService.putLong(decode('\0', 13, 201).intern(), s.timeAG);
		MobilityService.putLong(decode('\uc49b', 28, 214).intern(), s.batchStart);
		MobilityService.putValue(decode('\0', 27, 242).intern(), s.interval);
		MobilityService.putValue(decode('\0', 31, 269).intern(), s.fieldZ);
		MobilityService.putValue(decode('\0', 27, 300).intern(), (float) s.valueW);
		MobilityService.putValue(decode('\uc934', 28, 327).intern(), (float) s.valueX);
		MobilityService.putValue(decode('\0', 20, 355).intern(), s.valueV);
		MobilityService.putValue(decode('\0', 32, 375).intern(), s.countT);
		MobilityService.putBoolean(decode('\uea71', 18, 407).intern(), s.enabled);
		MobilityService.putValue(decode('\u26eb', 17, 425).intern(), s.countC2);
		MobilityService.putValue(decode('\0', 20, 442).intern(), s.textAx);
		MobilityService.putValue(decode('\u5835', 21, 462).intern(), s.valueAA);
		MobilityService.putValue(decode('\u4d2b', 21, 483).intern(), s.valueAy);
		MobilityService.putValue(decode('\0', 21, 504).intern(), s.valueAD);
		MobilityService.putValue(decode('\0', 22, 525).intern(), s.textAE);
		MobilityService.putValue(decode('\0', 18, 547).intern(), s.countAd);
		
		MobilityService.putValue(decode('\ubf3f', 16, 565).intern(), s.textAh);
		MobilityService.putLong(decode('\u5c85', 27, 581).intern(), t.getTimeT());
		MobilityService.putBoolean(decode('\0', 39, 608).intern(), t.isFlagW());
		MobilityService.putLong(decode('\ucea4', 24, 647).intern(), s.timeK);
		MobilityService.putLong(decode('\0', 25, 671).intern(), s.timeT);
		MobilityService.putLong(decode('\u2181', 13, 696).intern(), s.timeJ);
		MobilityService.putBoolean(decode('\uef5d', 12, 709).intern(), s.flagW);
		MobilityService.putLong(decode('\u6709', 16, 721).intern(), s.timeN);
		MobilityService.putLong(decode('\u6f1d', 24, 737).intern(), s.timeM2);
		MobilityService.putLong(decode('\ua629', 24, 761).intern(), s.timeL);
		MobilityService.putLong(decode('\0', 14, 785).intern(), s.timeO);
		MobilityService.putLong(decode('\u2181', 13, 696).intern(), s.timeJ);
		MobilityService.putLong(decode('\0', 16, 799).intern(), s.timeR2);
		MobilityService.putLong(decode('\0', 18, 815).intern(), s.timeQ);
		MobilityService.putLong(decode('\u0b2c', 22, 833).intern(), s.timeS);
		MobilityService.putLong(decode('\u13d5', 22, 855).intern(), 0L);
		MobilityService.putBoolean(decode('\u43fe', 18, 877).intern(), s.flagAE);
		MobilityService.putLong(decode('\uab76', 15, 895).intern(), s.timeV2);
		MobilityService.putLong(decode('\0', 15, 910).intern(), s.timeY2);
		MobilityService.putLong(decode('\ubb83', 17, 925).intern(), s.timeU);
		MobilityService.putValue(decode('\u0397', 19, 942).intern(), s.countX);
		MobilityService.putLong(decode('\ucdf5', 24, 961).intern(), s.startTime);
		MobilityService.putLong(decode('\0', 21, 985).intern(), t.getTimeR());
		MobilityService.putValue(decode('\0', 31, 1006).intern(), s.state);
		MobilityService.putValue(decode('\u0d1d', 35, 1037).intern(), s.countE3);
		MobilityService.putValue(decode('\u5d56', 37, 1072).intern(), s.retryCount);
		MobilityService.putValue(decode('\0', 44, 1109).intern(), s.maxRetries);
		MobilityService.putValue(decode('\u0883', 28, 1153).intern(), t.getCountS());
		MobilityService.putValue(decode('\u0bca', 29, 1181).intern(), t.getCountV());
		MobilityService.putValue(decode('\0', 36, 1210).intern(), t.getValueV());
		
		MobilityService.putValue(decode('\0', 35, 1246).intern(), s.textDW);
		MobilityService.putLong(decode('\ue5d3', 39, 1281).intern(), s.timeCM);
		MobilityService.putLong(decode('\0', 39, 1320).intern(), s.timeCJ);
		MobilityService.putLong(decode('\0', 34, 1359).intern(), s.timeCK);
		MobilityService.putValue(decode('\0', 35, 1393).intern(), s.sampleCount);
		MobilityService.putLong(decode('\u65ca', 15, 1428).intern(), s.timeN2);
		MobilityService.putLong(decode('\0', 22, 1443).intern(), s.timeL2);
		MobilityService.putLong(decode('\0', 13, 1465).intern(), s.timeJ2);
		MobilityService.putLong(decode('\0', 17, 1478).intern(), s.timeK2);
		MobilityService.putLong(decode('\0', 18, 1495).intern(), s.valueR);
		MobilityService.putLong(decode('\0', 12, 1513).intern(), s.intervalS);
		MobilityService.putLong(decode('\u0e10', 21, 1525).intern(), s.timeP2);
		MobilityService.putValue(decode('\0', 20, 1546).intern(), s.countCF);
		if (s.textCG != null)
			MobilityService.putValue(decode('\u08d2', 17, 1566).intern(), s.textCG);
		MobilityService.putValue(decode('\0', 15, 1583).intern(), s.sampleRate);
		MobilityService.putValue(decode('\uc123', 21, 1598).intern(), s.countG3);
		MobilityService.putValue(decode('\uf3ed', 13, 1619).intern(), s.accuracy);
		MobilityService.putValue(decode('\0', 21, 1632).intern(), s.gpsBearing);
		MobilityService.putValue(decode('\u04b9', 21, 1653).intern(), s.gpsAltitude);
		MobilityService.putValue(decode('\0', 25, 1674).intern(), s.gpsAccuracy);
		MobilityService.putBoolean(decode('\ub899', 12, 1699).intern(), s.flagB);
		MobilityService.putBoolean(decode('\0', 15, 1711).intern(), s.flagD2);
		MobilityService.putValue(decode('\0', 16, 1726).intern(), s.countE2);
		MobilityService.putLong(decode('\0', 17, 1742).intern(), s.timeI);
		MobilityService.putBoolean(decode('\0', 16, 1759).intern(), s.flagAM);
		MobilityService.putBoolean(decode('\u3325', 24, 1775).intern(), s.flagAO);
		MobilityService.putBoolean(decode('\0', 22, 1799).intern(), s.flagAP);
		MobilityService.putBoolean(decode('\0', 19, 1821).intern(), s.flagAN);
		MobilityService.putValue(decode('\u52a0', 16, 1840).intern(), s.internV);
		MobilityService.putValue(decode('\0', 16, 1856).intern(), s.internS);
		MobilityService.putValue(decode('\0', 15, 1872).intern(), s.textBb);
		MobilityService.putValue(decode('\u76d2', 11, 1887).intern(), s.textBg);
		MobilityService.putBoolean(decode('\u5c74', 19, 1898).intern(), s.flagAU);
		MobilityService.putBoolean(decode('\0', 21, 1917).intern(), s.flagAT);
		MobilityService.putBoolean(decode('\udf48', 22, 1938).intern(), s.flagAR);
		MobilityService.putBoolean(decode('\0', 23, 1960).intern(), s.flagBa);
		MobilityService.putBoolean(decode('\u010e', 20, 1983).intern(), s.flagAW);
		MobilityService.putBoolean(decode('\u0e4b', 10, 2003).intern(), s.flagBd);
		MobilityService.putBoolean(decode('\u5987', 22, 2013).intern(), s.flagAX);
		MobilityService.putValue(decode('\u266c', 14, 2035).intern(), s.countAY);
		MobilityService.putValue(decode('\u589c', 12, 2049).intern(), s.countAZ);
		MobilityService.putLong(decode('\u8a7b', 13, 2061).intern(), s.timeBc);
		MobilityService.putBoolean(decode('\0', 17, 2074).intern(), s.flagBf);
		MobilityService.putBoolean(decode('\0', 18, 2091).intern(), s.flagBe);
		MobilityService.putBoolean(decode('\0', 16, 2109).intern(), s.flagBk);
		MobilityService.putBoolean(decode('\0', 16, 2125).intern(), s.flagBo);
		MobilityService.putBoolean(decode('\0', 16, 2141).intern(), s.flagBp);
		MobilityService.putBoolean(decode('\u969e', 20, 2157).intern(), s.flagBn);
		MobilityService.putBoolean(decode('\0', 14, 2177).intern(), s.flagBm);
		MobilityService.putBoolean(decode('\0', 15, 2191).intern(), s.flagBl);
		MobilityService.putValue(decode('\ud18f', 10, 2206).intern(), s.textBj);
		MobilityService.putValue(decode('\ue717', 17, 2216).intern(), s.textBh);
		MobilityService.putValue(decode('\0', 14, 2233).intern(), s.textBi);
		MobilityService.putBoolean(decode('\0', 9, 2247).intern(), s.flagCH);
		MobilityService.putLong(decode('\0', 17, 2256).intern(), s.intervalBs);
		MobilityService.putLong(decode('\0', 17, 2273).intern(), s.timeBq);
		MobilityService.putLong(decode('\0', 23, 2290).intern(), s.timeBt);
		MobilityService.putLong(decode('\uae75', 18, 2313).intern(), s.timeBr);
		MobilityService.putLong(decode('\0', 16, 2331).intern(), s.hoursBu);
		MobilityService.putLong(decode('\0', 22, 2347).intern(), s.intervalBw);
		MobilityService.putLong(decode('\0', 20, 2369).intern(), s.intervalBy);
		MobilityService.putLong(decode('\u1d41', 17, 2389).intern(), s.intervalBx);
		MobilityService.putLong(decode('\ua956', 18, 2406).intern(), s.intervalBv);
		MobilityService.putLong(decode('\uf6c8', 19, 2424).intern(), s.intervalBz);
		MobilityService.putLong(decode('\u1c02', 24, 2443).intern(), s.intervalBC);
		MobilityService.putLong(decode('\0', 24, 2467).intern(), s.intervalBA);
		MobilityService.putLong(decode('\0', 21, 2491).intern(), s.timeBE);
		MobilityService.putValue(decode('\0', 19, 2512).intern(), s.countBB);
		MobilityService.putLong(decode('\0', 22, 2531).intern(), s.timeBD);
		MobilityService.putLong(decode('\u2cab', 20, 2553).intern(), s.timeBJ);
		MobilityService.putLong(decode('\u9d4e', 27, 2573).intern(), s.timeBG);
		MobilityService.putValue(decode('\u3ee8', 15, 2600).intern(), s.textBL);
		MobilityService.putLong(decode('\u160b', 26, 2615).intern(), s.timeBF);
		MobilityService.putLong(decode('\0', 26, 2641).intern(), s.dwellTime);
		MobilityService.putLong(decode('\uf4db', 22, 2667).intern(), s.homeSince);
		MobilityService.putLong(decode('\u0533', 23, 2689).intern(), s.visitEnd);
		MobilityService.putLong(decode('\0', 27, 2712).intern(), s.visitStart);
		MobilityService.putLong(decode('\0', 32, 2739).intern(), s.workSince);
		
		MobilityService.putValue(decode('\udd0d', 30, 2771).intern(), s.countE);
		MobilityService.putLong(decode('\ud9b3', 26, 2801).intern(), s.timeD);
		MobilityService.putLong(decode('\uf18a', 31, 2827).intern(), s.timeF);
		MobilityService.putValue(decode('\u5c4c', 39, 2858).intern(), s.countH);
		MobilityService.putValue(decode('\0', 24, 2897).intern(), s.countJ);
		MobilityService.putValue(decode('\u33c4', 49, 2921).intern(), s.countI);
		
		MobilityService.putValue(decode('\0', 29, 2970).intern(), s.countG2);
		MobilityService.putValue(decode('\u74c4', 23, 2999).intern(), s.countK);
		MobilityService.putValue(decode('\uaa5b', 20, 3022).intern(), s.countL);
		MobilityService.putValue(decode('\ue01f', 49, 3042).intern(), s.countN);
		MobilityService.putValue(decode('\u46c1', 39, 3091).intern(), s.countO);
		MobilityService.putLong(decode('\ua2a3', 47, 3130).intern(), s.timeM);
		MobilityService.putLong(decode('\0', 31, 3177).intern(), s.timeP);
		MobilityService.putLong(decode('\0', 26, 3208).intern(), s.timeR);
		MobilityService.putLong(decode('\0', 32, 3234).intern(), s.timeX);
		MobilityService.putLong(decode('\u5ad9', 19, 3266).intern(), s.timeY);
		MobilityService.putBoolean(decode('\0', 25, 3285).intern(), s.flagD);
		MobilityService.putLong(decode('\0', 26, 3310).intern(), s.timeV);
		MobilityService.putLong(decode('\0', 20, 3336).intern(), s.timeA);
		MobilityService.putValue(decode('\u2c9a', 24, 3356).intern(), s.countZ);
		MobilityService.putValue(decode('\0', 22, 3380).intern(), s.countC);
		MobilityService.putValue(decode('\ucdc7', 18, 3402).intern(), s.countW);
		MobilityService.putValue(decode('\u86b7', 26, 3420).intern(), s.countU2);
		
		MobilityService.putValue(decode('\0', 15, 3446).intern(), s.textT);
		MobilityService.putValue(decode('\u2c87', 11, 3461).intern(), s.textS);
		MobilityService.putLong(decode('\ud59a', 35, 3472).intern(), s.timeB);
		MobilityService.putValue(decode('\ubdbc', 29, 3507).intern(), s.textH);
		MobilityService.putValue(decode('\ua7ba', 33, 3536).intern(), s.textI);
		
		MobilityService.putValue(decode('\udcf5', 29, 3569).intern(), s.countF);
		MobilityService.putLong(decode('\u37cc', 25, 3598).intern(), s.valueBI);
		
		MobilityService.putLong(decode('\0', 25, 3623).intern(), s.timeBH);
		MobilityService.putLong(decode('\0', 34, 3648).intern(), s.timeBM);
		MobilityService.putLong(decode('\0', 12, 3682).intern(), s.timeBO);
		MobilityService.putBoolean(decode('\0', 24, 3694).intern(), s.flagEq);
		
		if (s.sleepInfo != null)
			MobilityService.putBoolean(decode('\0', 22, 3718).intern(), s.sleepInfo);
		
		String val = MobilityService.getStatusText();
		MobilityService.putValue(decode('\0', 25, 3740).intern(), val);
		
		MobilityService.putLong(decode('\0', 14, 3765).intern(), s.sleepEnd);
		MobilityService.putLong(decode('\ub709', 28, 3779).intern(), s.lastVisitTime);
		MobilityService.putLong(decode('\u758d', 39, 3807).intern(), s.sleepDuration);
		MobilityService.putLong(decode('\0', 26, 3846).intern(), s.sleepStart);
		
		MobilityService.putValue(decode('\uc99d', 20, 3872).intern(), s.carrier);
		MobilityService.putValue(decode('\0', 17, 3892).intern(), s.networkType);
		MobilityService.putValue(decode('\ubbcd', 14, 3909).intern(), s.provider);
		MobilityService.putValue(decode('\0', 19, 3923).intern(), s.sdkVersion);
		MobilityService.putValue(decode('\uce92', 21, 3942).intern(), s.deviceId);
		MobilityService.putValue(decode('\0', 17, 3963).intern(), s.userAgent);
		
		MobilityService.putValue(decode('\uc276', 27, 3980).intern(), s.textCD);
		MobilityService.putValue(decode('\0', 25, 4007).intern(), s.appVersion);
		MobilityService.putValue(decode('\0', 26, 4032).intern(), s.placeAddress);
		MobilityService.putValue(decode('\0', 31, 4058).intern(), s.workName);
		MobilityService.putValue(decode('\u319d', 26, 4089).intern(), s.placeType);
		MobilityService.putValue(decode('\uef03', 21, 4115).intern(), s.homeName);
		MobilityService.putValue(decode('\0', 22, 4136).intern(), s.placeNote);
		MobilityService.putBoolean(decode('\0', 32, 4158).intern(), s.flagA);
		MobilityService.putValue(decode('\ua72e', 20, 4190).intern(), s.placeId);
		MobilityService.putValue(decode('\u04f6', 19, 4210).intern(), s.placeLabel);
		MobilityService.putValue(decode('\ub7f5', 18, 4229).intern(), s.sleepSource);
		
		MobilityService.putValue(decode('\0', 40, 4247).intern(), s.textO);
		MobilityService.putValue(decode('\0', 17, 4287).intern(), s.textBU);
		MobilityService.putValue(decode('\0', 18, 4304).intern(), s.countBV);
		
		MobilityService.putValue(decode('\0', 35, 4322).intern(), s.textCa);
		MobilityService.putValue(decode('\0', 31, 4357).intern(), s.textCb);
		MobilityService.putValue(decode('\0', 27, 4388).intern(), s.textCc);
		
		MobilityService.putValue(decode('\0', 39, 4415).intern(), s.textBZ);
		MobilityService.putValue(decode('\u67bf', 27, 4454).intern(), s.textCd);
		MobilityService.putValue(decode('\0', 27, 4481).intern(), s.textCi);
		
		MobilityService.putValue(decode('\0', 33, 4508).intern(), s.textCh);
		MobilityService.putValue(decode('\0', 31, 4541).intern(), s.textCe);
		MobilityService.putValue(decode('\0', 24, 4572).intern(), s.valueCg);
		
		MobilityService.putValue(decode('\u4497', 37, 4596).intern(), s.textJ);
		MobilityService.putValue(decode('\0', 36, 4633).intern(), s.countG);
		MobilityService.putValue(decode('\u878d', 31, 4669).intern(), s.levelE);
		MobilityService.putValue(decode('\0', 25, 4700).intern(), s.valueCf);
		MobilityService.putValue(decode('\ub0cc', 29, 4725).intern(), s.valueCk);
		MobilityService.putValue(decode('\uf224', 29, 4754).intern(), s.countCj);
		
		MobilityService.putBoolean(decode('\u677d', 11, 4783).intern(), s.flagN);
		MobilityService.putBoolean(decode('\0', 17, 4794).intern(), s.flagL);
		MobilityService.putBoolean(decode('\0', 24, 4811).intern(), s.flagK);
		MobilityService.putBoolean(decode('\u2ef7', 28, 4835).intern(), s.flagM);
		MobilityService.putBoolean(decode('\u09c3', 27, 4863).intern(), s.flagQ2);
		MobilityService.putLong(decode('\0', 33, 4890).intern(), s.timeCl);
		MobilityService.putValue(decode('\u774c', 31, 4923).intern(), s.textCm);
		MobilityService.putValue(decode('\0', 26, 4954).intern(), s.textCq);
		MobilityService.putValue(decode('\0', 31, 4980).intern(), s.countCr);
		MobilityService.putValue(decode('\ue6f0', 28, 5011).intern(), s.textCp);
		MobilityService.putValue(decode('\ud5cf', 28, 5039).intern(), s.textCo);
		MobilityService.putValue(decode('\u63a9', 29, 5067).intern(), s.textCs);
		MobilityService.putValue(decode('\ud737', 27, 5096).intern(), s.valueCv);
		MobilityService.putValue(decode('\0', 27, 5123).intern(), s.valueCx);
		MobilityService.putValue(decode('\0', 44, 5150).intern(), s.countS);
		MobilityService.putValue(decode('\0', 35, 5194).intern(), s.countR);
		MobilityService.putValue(decode('\u6593', 39, 5229).intern(), s.countP);
		
		MobilityService.putValue(decode('\0', 38, 5268).intern(), s.countU);
		MobilityService.putValue(decode('\0', 17, 5306).intern(), s.countCt);
		
		MobilityService.putValue(decode('\u0250', 23, 5323).intern(), s.textCu);
		MobilityService.putValue(decode('\0', 22, 5346).intern(), s.textCz);
		MobilityService.putValue(decode('\u8795', 23, 5368).intern(), s.countCC);
		MobilityService.putValue(decode('\u0fa1', 21, 5391).intern(), s.countCy);
		
		MobilityService.putValue(decode('\0', 18, 5412).intern(), s.countCB);
		MobilityService.putValue(decode('\ufd24', 22, 5430).intern(), s.textCA);
		MobilityService.putLong(decode('\ub92e', 13, 5452).intern(), s.timeCL);
		MobilityService.putValue(decode('\uaabd', 12, 5465).intern(), s.textCI);
		MobilityService.putBoolean(decode('\0', 19, 5477).intern(), s.flagCQ);
		
		s.fixInfo = PositioningManager.getInstance().getFixInfo();
		MobilityService.putLong(decode('\0', 22, 5496).intern(), s.fixInfo);
		
		if (s.lastFixCO != null) {
			MobilityService.putValue(decode('\ue8c7', 26, 5518).intern(), (float) s.lastFixCO.getLatitude());
			MobilityService.putValue(decode('\uc80a', 27, 5544).intern(), (float) s.lastFixCO.getLongitude());
			MobilityService.putValue(decode('\0', 26, 5571).intern(), s.lastFixCO.getAccuracy());
			
			MobilityService.putLong(decode('\uab47', 27, 5597).intern(), s.lastFixCO.getTime());
		}
		if (s.lastFixCN != null) {
			MobilityService.putValue(decode('\ucb53', 19, 5624).intern(), (float) s.lastFixCN.getLatitude());
			MobilityService.putValue(decode('\0', 20, 5643).intern(), (float) s.lastFixCN.getLongitude());
			MobilityService.putValue(decode('\0', 19, 5663).intern(), s.lastFixCN.getAccuracy());
			
			MobilityService.putLong(decode('\ub429', 20, 5682).intern(), s.lastFixCN.getTime());
		}
		if (s.lastFixCW != null) {
			MobilityService.putValue(decode('\u00ec', 18, 5702).intern(), (float) s.lastFixCW.getLatitude());
			MobilityService.putValue(decode('\u6927', 19, 5720).intern(), (float) s.lastFixCW.getLongitude());
			MobilityService.putValue(decode('\u559c', 18, 5739).intern(), s.lastFixCW.getAccuracy());
			
			MobilityService.putLong(decode('\0', 19, 5757).intern(), s.lastFixCW.getTime());
		}
		if (s.lastFixCU != null) {
			MobilityService.putValue(decode('\u931e', 24, 5776).intern(), (float) s.lastFixCU.getLatitude());
			MobilityService.putValue(decode('\0', 25, 5800).intern(), (float) s.lastFixCU.getLongitude());
			MobilityService.putValue(decode('\u1177', 24, 5825).intern(), s.lastFixCU.getAccuracy());
			
			MobilityService.putLong(decode('\u6105', 25, 5849).intern(), s.lastFixCU.getTime());
		}
		if (s.lastFixCT != null) {
			MobilityService.putValue(decode('\0', 24, 5874).intern(), (float) s.lastFixCT.getLatitude());
			MobilityService.putValue(decode('\0', 25, 5898).intern(), (float) s.lastFixCT.getLongitude());
			MobilityService.putValue(decode('\u0c00', 24, 5923).intern(), s.lastFixCT.getAccuracy());
			
			MobilityService.putLong(decode('\uf4bd', 25, 5947).intern(), s.lastFixCT.getTime());
		}
		
		MobilityService.putLong(decode('\u9470', 27, 5972).intern(), s.timeCR);
		MobilityService.putLong(decode('\u4f1b', 13, 5999).intern(), s.timeCV);
		MobilityService.putLong(decode('\0', 26, 6012).intern(), s.countDb);
		MobilityService.putLong(decode('\0', 34, 6038).intern(), s.timeCS);
		
		MobilityService.putValue(decode('\ucc97', 14, 6072).intern(), s.textCY);
		MobilityService.putValue(decode('\0', 22, 6086).intern(), s.valueCX);
		MobilityService.putBoolean(decode('\ua6d8', 35, 6108).intern(), PositioningManager.getInstance().isFlagW());
		
		MobilityService.putValue(decode('\0', 17, 6143).intern(), s.countCZ);
		MobilityService.putValue(decode('\u8dd8', 22, 6160).intern(), s.countDa);
		
		MobilityService.putValue(decode('\u5c46', 8, 6182).intern(), s.countDd);
		MobilityService.putBoolean(decode('\u0bff', 27, 6190).intern(), s.flagCw);
		MobilityService.putBoolean(decode('\0', 27, 6217).intern(), s.flagDt);
		MobilityService.putBoolean(decode('\0', 31, 6244).intern(), s.flagDz);
		MobilityService.putLong(decode('\u5001', 13, 6275).intern(), s.timeDA);
		MobilityService.putLong(decode('\u8132', 13, 6288).intern(), s.timeDw);
		
		String rslt = "";
		for (Location l2 : s.pendingFixes) {
	            rslt += l2.getLatitude();
	            rslt += LSEP;
	            rslt += l2.getLongitude();
	            rslt += LSEP;
	            rslt += l2.getAccuracy();
	            rslt += LSEP;
	            rslt += l2.getTime();
	            rslt += decode('\uf7da', 1, 6302).intern();
	        }
		MobilityService.putValue(decode('\u9297', 25, 6303).intern(), rslt);
		
		String homeQuad = "";
		if (s.homeLocation != null) {
			homeQuad += s.homeLocation.getLatitude();
			homeQuad += LSEP;
			homeQuad += s.homeLocation.getLongitude();
			homeQuad += LSEP;
			homeQuad += s.homeLocation.getAccuracy();
			homeQuad += LSEP;
			homeQuad += s.homeLocation.getTime();
		}
		
		MobilityService.putValue(decode('\0', 34, 6328).intern(), homeQuad);
		MobilityService.putBoolean(decode('\ud363', 18, 6362).intern(), s.flagDy);
		
		MobilityService.putValue(decode('\0', 20, 6380).intern(), s.countDf);
		MobilityService.putValue(decode('\0', 26, 6400).intern(), s.countDc);
        MobilityService.putBoolean(decode('\0', 27, 6426).intern(), s.flagDg);
        MobilityService.putBoolean(decode('\0', 27, 6453).intern(), s.flagDe);
        MobilityService.putBoolean(decode('\0', 22, 6480).intern(), s.flagDl);
        MobilityService.putBoolean(decode('\0', 20, 6502).intern(), s.flagDj);
        MobilityService.putBoolean(decode('\0', 24, 6522).intern(), s.flagDk);		
        MobilityService.putBoolean(decode('\u2653', 28, 6546).intern(), s.flagDh);
        MobilityService.putBoolean(decode('\0', 21, 6574).intern(), s.flagDi);
        MobilityService.putBoolean(decode('\u2c3e', 10, 6595).intern(), s.flagDp);
        
        MobilityService.putValue(decode('\0', 12, 6605).intern(), s.moving);
        MobilityService.putBoolean(decode('\0', 26, 6617).intern(), s.dozeMode);
        MobilityService.putBoolean(decode('\ub7f6', 18, 6643).intern(), s.flagDq);
        MobilityService.putBoolean(decode('\0', 31, 6661).intern(), s.flagDn);
        MobilityService.putBoolean(decode('\u5f75', 28, 6692).intern(), s.flagDv);
        MobilityService.putBoolean(decode('\0', 27, 6720).intern(), s.flagDs);
        MobilityService.putBoolean(decode('\u0e14', 6, 6747).intern(), s.flagDu);
        MobilityService.putBoolean(decode('\ua420', 11, 6753).intern(), s.flagDr);
        
        MobilityService.putValue(decode('\0', 3, 6764).intern(), s.countDZ);
        
        MobilityService.putValue(decode('\0', 10, 6767).intern(), AnalyticsParamsCodec.toParamString()); 
        MobilityService.putValue(decode('\u71b5', 4, 6777).intern(), s.countDV);

    }

	// Each character is the table entry XORed with its index times the seed and with the mask.
	private static String decode(char mask, int length, int offset) {
		char[] out = new char[length];
		for (int i = 0; i < length; i++) {
			out[i] = (char) (int) (table[offset + i] ^ i * seed ^ mask);
		}
		return new String(out);
	}

	// Rethrows any throwable unchanged, checked or not.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
