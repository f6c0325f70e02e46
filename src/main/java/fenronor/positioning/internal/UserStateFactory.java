/*
 * Builds UserStateData values from a UserStateItem. create dispatches by category to activityData,
 * or to locationData, which handles home and office itself and passes every other location type to
 * poiData. Each result gets the item's status, the model's confidence, the current system time and
 * the last location from the DeviceState, with -1000/-1000 used when no location is known. Home
 * and office also carry the DeviceState end and start points, and POI states carry the name, tags
 * and special flag of the POI passed as the second extra parameter. A static decode helper unpacks
 * int pairs through BlockCipher using a clone of the static key.
 */
package fenronor.positioning.internal;

import fenronor.pd.service.api.poi.POI;
import fenronor.pd.service.api.userstate.UserStateCategory;
import fenronor.pd.service.api.userstate.UserStateData;
import fenronor.pd.service.api.userstate.UserStateStatus;
import fenronor.pd.service.api.userstate.activity.ActivityUserStateData;
import fenronor.pd.service.api.userstate.activity.AsleepUserStateData;
import fenronor.pd.service.api.userstate.activity.BicycleUserStateData;
import fenronor.pd.service.api.userstate.activity.DrivingUserStateData;
import fenronor.pd.service.api.userstate.activity.RunningUserStateData;
import fenronor.pd.service.api.userstate.activity.WalkingUserStateData;
import fenronor.pd.service.api.userstate.location.AirportUserStateData;
import fenronor.pd.service.api.userstate.location.DogParkUserStateData;
import fenronor.pd.service.api.userstate.location.FootballStadiumUserStateData;
import fenronor.pd.service.api.userstate.location.FuelStationUserStateData;
import fenronor.pd.service.api.userstate.location.GolfUserStateData;
import fenronor.pd.service.api.userstate.location.GymUserStateData;
import fenronor.pd.service.api.userstate.location.HomeUserStateData;
import fenronor.pd.service.api.userstate.location.HospitalUserStateData;
import fenronor.pd.service.api.userstate.location.HotelUserStateData;
import fenronor.pd.service.api.userstate.location.OfficeUserStateData;
import fenronor.pd.service.api.userstate.location.ParkingLotUserStateData;
import fenronor.pd.service.api.userstate.location.PlaceOfWorshipUserStateData;
import fenronor.pd.service.api.userstate.location.PoiUserStateData;
import fenronor.pd.service.api.userstate.location.PoliceUserStateData;
import fenronor.pd.service.api.userstate.location.RailwayStationUserStateData;
import fenronor.pd.service.api.userstate.location.SchoolUserStateData;
import fenronor.pd.service.api.userstate.location.ShoppingMallUserStateData;
import fenronor.pd.service.api.userstate.location.SportsUserStateData;
import fenronor.pd.service.api.userstate.location.UniversityUserStateData;
import fenronor.pd.service.userstate.ActivityStateModel;
import fenronor.pd.service.userstate.LocationStateModel;
import fenronor.pd.service.userstate.UserStateItem;

import android.location.Location;

public final class UserStateFactory {

    /**
     * decode always clones this array, so BlockCipher is never handed the shared static instance.
     */
    private static int[] key = {};

    /**
     * Supplies the current location for every result and the start and end points for office and
     * home states.
     */
    private DeviceState source;

    public UserStateFactory(DeviceState source) {
        this.source = source;
    }

    /**
     * parameters are read only on the POI path of location items. Activity items and home or
     * office items ignore them.
     */
    public final UserStateData create(UserStateItem stateItem,
            Object... parameters) {
        UserStateData userState = null;
        UserStateCategory category = stateItem.getCategory();
        // A null category matches neither branch and ends in the IllegalStateException below, just
        // like an unrecognised one.
        if (category == UserStateCategory.Activity) {
            userState = activityData(stateItem);
        } else if (category == UserStateCategory.Location) {
            userState = locationData(stateItem, parameters);
        } else {
            throw new IllegalStateException("Unknown UserStateCategory");
        }

        return userState;
    }

    /**
     * Returns the DeviceState location or, when that is null, a fresh Location at latitude and
     * longitude -1000. Both values lie outside the valid coordinate ranges, so they cannot be
     * mistaken for a real fix.
     */
    private Location lastLocation() {
        Location location = this.source.getLocation();
        if (location == null) {
            // Sentinel coordinates when no location is known
            location = new Location("");
            location.setLatitude(-1000);
            location.setLongitude(-1000);
        }
        return location;
    }

    private UserStateData activityData(UserStateItem stateItem) {
        ActivityUserStateData userState = null;
        // The location is read once before the switch, so latitude and longitude come from the
        // same reading.
        Location location = lastLocation();
        // Assumes an Activity-category item carries an ActivityStateModel; any other model type
        // throws ClassCastException. Every case passes the same five arguments and differs only in
        // the subclass built. The timestamp is the time of this call, not the time the item was
        // produced.
        switch (((ActivityStateModel) stateItem.stateModel).activityType) {
        case WALKING:
            userState = new WalkingUserStateData(stateItem.status,
                    System.currentTimeMillis(), stateItem.stateModel.confidence,
                    location.getLatitude(), location.getLongitude());
            break;
        case DRIVING:
            userState = new DrivingUserStateData(stateItem.status,
                    System.currentTimeMillis(), stateItem.stateModel.confidence,
                    location.getLatitude(), location.getLongitude());
            break;
        case ASLEEP:
            userState = new AsleepUserStateData(stateItem.status,
                    System.currentTimeMillis(), stateItem.stateModel.confidence,
                    location.getLatitude(), location.getLongitude());
            break;
        case CYCLING:
            userState = new BicycleUserStateData(stateItem.status,
                    System.currentTimeMillis(), stateItem.stateModel.confidence,
                    location.getLatitude(), location.getLongitude());
            break;
        case RUNNING:
            userState = new RunningUserStateData(stateItem.status,
                    System.currentTimeMillis(), stateItem.stateModel.confidence,
                    location.getLatitude(), location.getLongitude());
            break;
        // Any activity type without a subclass above fails here, so the method never returns null.
        default:
            throw new IllegalStateException("Unknown activity type");

        }

        return userState;
    }

    private UserStateData locationData(UserStateItem stateItem,
            Object... parameters) {
        UserStateData userState;
        Location location = lastLocation();
        // Like activityData, this assumes the item's model is a LocationStateModel.
        switch (((LocationStateModel) stateItem.stateModel).locationType) {
        case HOME:
            // Home pairs the current location with the DeviceState end point. getEndPoint is
            // called once for each coordinate.
            userState = new HomeUserStateData(stateItem.status,
                    System.currentTimeMillis(), stateItem.stateModel.confidence,
                    location.getLatitude(), location.getLongitude(),
                    source.getEndPoint().getLat(),
                    source.getEndPoint().getLon());
            break;
        case OFFICE:
            // Office pairs the current location with the DeviceState start point, read once for
            // each coordinate.
            userState = new OfficeUserStateData(stateItem.status,
                    System.currentTimeMillis(), stateItem.stateModel.confidence,
                    location.getLatitude(), location.getLongitude(),
                    source.getStartPoint().getLat(),
                    source.getStartPoint().getLon());
            break;
        default:
            // Every other location type, including ones poiData does not know, goes on to poiData,
            // which throws for those.
            userState = poiData(stateItem, parameters);
        }

        return userState;
    }

    private UserStateData poiData(UserStateItem stateItem, Object... parameters) {
        PoiUserStateData userState;
        String name = "";
        String tags = "";
        boolean special = false;
        Location location;
        // An UNKNOWN status skips the parameter check entirely and reports 0.0/0.0 with empty name
        // and tags and special false. For example, an UNKNOWN SCHOOL item with no parameters still
        // yields a SchoolUserStateData.
        if (stateItem.status == UserStateStatus.UNKNOWN) {
            location = new Location("");
            location.setLatitude(0.0);
            location.setLongitude(0.0);

        } else {
            // Any known status needs exactly two extra parameters. Only index 1 is read here, and
            // it must be a POI or the cast below throws ClassCastException.
            if (parameters == null || parameters.length != 2) {
                throw new IllegalStateException("Bad POI params");
            }
            // Unlike the UNKNOWN branch, known states use the device's last location, or the -1000
            // sentinel, rather than the POI's own position.
            location = lastLocation();
            POI activePoi = (POI) parameters[1];
            name = activePoi.getName();
            tags = activePoi.getTags();
            special = activePoi.isSpecial();
        }

        // The same locationType decides the subclass. Every case passes identical arguments, so
        // adding a POI type needs only one more case here.
        switch (((LocationStateModel) stateItem.stateModel).locationType) {
        case SCHOOL:
            userState = new SchoolUserStateData(stateItem.status,
                    System.currentTimeMillis(), stateItem.stateModel.confidence,
                    location.getLatitude(), location.getLongitude(), name, tags,
                    special);
            break;
        case MALL:
            userState = new ShoppingMallUserStateData(stateItem.status,
                    System.currentTimeMillis(), stateItem.stateModel.confidence,
                    location.getLatitude(), location.getLongitude(), name, tags,
                    special);
            break;
        case DOG_PARK:
            userState = new DogParkUserStateData(stateItem.status,
                    System.currentTimeMillis(), stateItem.stateModel.confidence,
                    location.getLatitude(), location.getLongitude(), name, tags,
                    special);
            break;
        case PLACE_OF_WORSHIP:
            userState = new PlaceOfWorshipUserStateData(stateItem.status,
                    System.currentTimeMillis(), stateItem.stateModel.confidence,
                    location.getLatitude(), location.getLongitude(), name, tags,
                    special);
            break;
        case POLICE_STATION:
            userState = new PoliceUserStateData(stateItem.status,
                    System.currentTimeMillis(), stateItem.stateModel.confidence,
                    location.getLatitude(), location.getLongitude(), name, tags,
                    special);
            break;
        case FUEL_STATION:
            userState = new FuelStationUserStateData(stateItem.status,
                    System.currentTimeMillis(), stateItem.stateModel.confidence,
                    location.getLatitude(), location.getLongitude(), name, tags,
                    special);
            break;
        case RAILWAY_STATION:
            userState = new RailwayStationUserStateData(stateItem.status,
                    System.currentTimeMillis(), stateItem.stateModel.confidence,
                    location.getLatitude(), location.getLongitude(), name, tags,
                    special);
            break;
        case HOSPITAL:
            userState = new HospitalUserStateData(stateItem.status,
                    System.currentTimeMillis(), stateItem.stateModel.confidence,
                    location.getLatitude(), location.getLongitude(), name, tags,
                    special);
            break;
        case PARKING_LOT:
            userState = new ParkingLotUserStateData(stateItem.status,
                    System.currentTimeMillis(), stateItem.stateModel.confidence,
                    location.getLatitude(), location.getLongitude(), name, tags,
                    special);
            break;
        case HOTEL:
            userState = new HotelUserStateData(stateItem.status,
                    System.currentTimeMillis(), stateItem.stateModel.confidence,
                    location.getLatitude(), location.getLongitude(), name, tags,
                    special);
            break;
        case GYM:
            userState = new GymUserStateData(stateItem.status,
                    System.currentTimeMillis(), stateItem.stateModel.confidence,
                    location.getLatitude(), location.getLongitude(), name, tags,
                    special);
            break;
        case SPORTS:
            userState = new SportsUserStateData(stateItem.status,
                    System.currentTimeMillis(), stateItem.stateModel.confidence,
                    location.getLatitude(), location.getLongitude(), name, tags,
                    special);
            break;
        case FOOTBALL_STADIUM:
            userState = new FootballStadiumUserStateData(stateItem.status,
                    System.currentTimeMillis(), stateItem.stateModel.confidence,
                    location.getLatitude(), location.getLongitude(), name, tags,
                    special);
            break;
        case AIRPORT:
            userState = new AirportUserStateData(stateItem.status,
                    System.currentTimeMillis(), stateItem.stateModel.confidence,
                    location.getLatitude(), location.getLongitude(), name, tags,
                    special);
            break;
        case GOLF:
            userState = new GolfUserStateData(stateItem.status,
                    System.currentTimeMillis(), stateItem.stateModel.confidence,
                    location.getLatitude(), location.getLongitude(), name, tags,
                    special);
            break;
        case UNIVERSITY:
            userState = new UniversityUserStateData(stateItem.status,
                    System.currentTimeMillis(), stateItem.stateModel.confidence,
                    location.getLatitude(), location.getLongitude(), name, tags,
                    special);
            break;
        default:
            // HOME and OFFICE also land here if they ever reach poiData directly, because they
            // have no case in this switch.
            throw new IllegalStateException("Unknown location type");
        }

        return userState;
    }

    // Decodes an encrypted string: each pair of ints holds four chars run through the block cipher
    private static String decode(int[] data, int length) {
        // A single four-char block is reused for every pair of ints and refilled before each
        // decrypt.
        char[] block = new char[4];
        // Each int carries two chars, so the buffer holds 2 × data.length chars. For example, 6
        // ints give room for 12.
        char[] chars = new char[data.length << 1];
        int[] keyCopy = (int[]) key.clone();
        // The loop steps two ints at a time and reads data[i + 1], so data must have an even
        // length.
        for (int i = 0; i < data.length; i += 2) {
            // Each int is split into its high 16 bits and then its low 16 bits. For example,
            // 0x00410042 yields char 0x0041 followed by 0x0042.
            block[0] = (char) (data[i] >> 16);
            block[1] = (char) data[i];
            block[2] = (char) (data[i + 1] >> 16);
            block[3] = (char) data[i + 1];
            // decrypt works on the block and the cloned key; its results are read back from block
            // immediately afterwards.
            BlockCipher.decrypt(block, keyCopy, false);
            // Pair index i fills chars 2i through 2i + 3. For example, i = 2 writes positions 4 to
            // 7.
            chars[i << 1] = block[0];
            chars[(i << 1) + 1] = block[1];
            chars[(i << 1) + 2] = block[2];
            chars[(i << 1) + 3] = block[3];
        }
        // length cuts off the unused tail of the last block and must not exceed 2 × data.length.
        return new String(chars, 0, length);
    }
}
