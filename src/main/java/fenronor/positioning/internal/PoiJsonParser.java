package fenronor.positioning.internal;

import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.api.common.Point;
import fenronor.pd.service.api.common.Polygon;
import fenronor.pd.service.api.poi.POI;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PoiJsonParser {
    private static char [] charTable = {
        '\u006c', '\u98a0', '\u31fd', '\uca0c', '\u6348', '\ufc62', '\u94b5', '\u2dc7', '\uc60b',
        '\u48d3', '\ud011', '\u006e', '\u98ae', '\u31f3', '\uca08', '\u0074', '\u98b6', '\u31ee',
        '\uca08', '\u006b', '\u98a6', '\u31f0', '\uca09', '\u5d79', '\uc5b0', '\u6cea', '\u9703',
        '\u3e43', '\ua163', '\u0061', '\u98bd', '\u31fb', '\uca0c', '\u0076', '\u98ae', '\u31f2',
        '\uca04', '\u6358', '\ufc62', '\u94ae', '\u2dd0', '\u19f4', '\u8121', '\u285c', '\ud382',
        '\u7ac4', '\ue5f7', '\u8d2b', '\u0061', '\u98ab', '\u31ec', '\uff46', '\u6794', '\ucec9',
        '\u353c', '\u9c7e', '\u0043', '\u98a0', '\u31eb', '\uca01', '\u6358', '\ufc2b', '\u94b4',
        '\u2dc6', '\uc60c', '\u5f67', '\uf866', '\u9084', '\u29c6', '\uc2f0', '\u5b37', '\uf401',
        '\u8ca0', '\u25f0', '\ubec7', '\u572e', '\u006c', '\u98ae', '\u31ea', '\ucd1a', '\u55d6',
        '\ufc86', '\u077c'
    };
    private static long seed = -825275137361995569L;


    public static List<POI> parsePois(String response){
        if (!TextUtils.isEmpty(response)) {
            try {
                List<POI> poiList=new ArrayList<POI>();
                JSONObject json=new JSONObject(response);
                JSONArray poisArray=json.getJSONArray(PoiJsonParser.decodeKey('\u0000',9,0 ).intern());
                for (int i=0;i<poisArray.length();i++){
                    long id=poisArray.getJSONObject(i).getLong(PoiJsonParser.decodeKey('\u48ba',2,9).intern());
                    String name=poisArray.getJSONObject(i).getString(PoiJsonParser.decodeKey('\u0000',4,11).intern());
                    String category=poisArray.getJSONObject(i).getString(PoiJsonParser.decodeKey('\u0000',4,15).intern());
                    String subCategory=poisArray.getJSONObject(i).getString(PoiJsonParser.decodeKey('\u0000',4,19).intern());
                    Point center=PoiJsonParser.parsePoint(poisArray.getJSONObject(i).getJSONObject(PoiJsonParser.decodeKey('\u5d1a',6,23).intern()));
                    Polygon polygon=PoiJsonParser.parsePolygon(poisArray.getJSONObject(i).getJSONArray(PoiJsonParser.decodeKey('\u0000',4,29).intern()));
                    int validationScore=poisArray.getJSONObject(i).getInt(PoiJsonParser.decodeKey('\u0000',8,33).intern());
                    int isReal=poisArray.getJSONObject(i).getInt(PoiJsonParser.decodeKey('\u199d',7,41).intern());
                    String address=poisArray.getJSONObject(i).getString(PoiJsonParser.decodeKey('\u0000',3,48).intern());
                    String data=poisArray.getJSONObject(i).getString(PoiJsonParser.decodeKey('\uff23',5,51).intern());

                    poiList.add(new POI(id,name,category,subCategory,address,data,polygon,center,isReal==1?true:false,validationScore));
                }
                return poiList;
            } catch (JSONException e) {
                FileLogger.getInstance().log(ServiceLoggingSettings.LogType.POI_DETECTION,PoiJsonParser.decodeKey('\u0000',20,56).intern());
                return Collections.emptyList();
            }
        }
        return null;

    }

    private static Point parsePoint(JSONObject jsonObject) throws JSONException {
        Point point=new Point(jsonObject.getDouble(PoiJsonParser.decodeKey('\u0000',3,76).intern()),jsonObject.getDouble(PoiJsonParser.decodeKey('\ucd76',4,79).intern()));
        return point;
    }

    private static Polygon parsePolygon(JSONArray jsonArray) throws JSONException {
        List<Point> polygonPoints=new ArrayList<Point>();
        for (int i=0;i<jsonArray.length();i++){
            polygonPoints.add(PoiJsonParser.parsePoint(jsonArray.getJSONObject(i)));
        }
        return Polygon.Builder().addVerticesArray(polygonPoints).close().build();
    }

   // XORs a slice of the char table with the seed and the salt.
   private static String decodeKey(char salt,int length,int start){

        char[] key=new char[length];
        for (short i=0;i<length;i++){

            key[i]=(char)(charTable[start+i]^(seed*i)^salt);
        }
        return new String(key);

    }



}
