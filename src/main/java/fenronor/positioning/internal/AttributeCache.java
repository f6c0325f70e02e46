package fenronor.positioning.internal;

import fenronor.pd.internal.GeoLookup;
import fenronor.pd.service.ServiceLoggingSettings;
import fenronor.pd.service.userprofile.config.ConfigStatus;
import fenronor.pd.service.userprofile.config.ConfigType;
import fenronor.pd.service.util.ServerAddresses;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * User-profile rules downloaded once a day from a server address + the cache's name and kept in preferences under
 * that name; the added and removed rules are handed to the registered UserProfileManager.
 * The document is {"id": "...", "attributes": [rule, ...]}; each rule is filed under parseAttributeName(rule).
 */
public abstract class AttributeCache implements EventTracker.TimeListener {

    private static final long REFRESH_INTERVAL = 86400000L;

    /** Rules by attribute name (package name or POI key), under both names its users know it by. */
    public final Map<String, List<ConfigSource>> ruleMap = new HashMap<>();
    public final Map<String, List<ConfigSource>> attributesByPoi = ruleMap;
    /** Id of the rule set in use, as sent by the server. */
    public String sessionId;

    private final DeviceState deviceState;
    private final EventTracker eventTracker;
    private final String name;
    private final SharedPreferences prefs;
    private UserProfileManager manager;

    public AttributeCache(Context context, DeviceState deviceState, EventTracker eventTracker, String name, boolean enabled) {
        this.deviceState = deviceState;
        this.eventTracker = eventTracker;
        this.name = name;
        this.prefs = context.getSharedPreferences(name, 0);
        this.sessionId = prefs.getString("id", null);
        parse(prefs.getString("attributes", null), ruleMap);
        if (enabled) {
            ScheduledJob.RequestBuilder b = new ScheduledJob.RequestBuilder(name, this);
            b.startInterval = REFRESH_INTERVAL;
            eventTracker.submit(b.build());
        }
    }

    public abstract ConfigSource parseAttribute(JSONObject json);

    public abstract String parseAttributeName(JSONObject json) throws JSONException;

    public abstract ConfigType getConfigType();

    public abstract ServerAddresses getServerAddresses();

    public final void register(UserProfileManager manager) {
        this.manager = manager;
    }

    public final void release() {
        manager = null;
        eventTracker.cancel(name);
    }

    /** Forgets the stored rules, so that the next download adds them all. */
    public final void stop() {
        ruleMap.clear();
        sessionId = null;
        prefs.edit().clear().commit();
    }

    /** Downloads the rules now. */
    public final void refresh() {
        onTime(System.currentTimeMillis());
    }

    public final ConfigSource findAttribute(String key, String attributeName) {
        List<ConfigSource> sources = ruleMap.get(key);
        if (sources != null) {
            for (ConfigSource source : sources) {
                if (source.getLabel().equals(attributeName)) {
                    return source;
                }
            }
        }
        return null;
    }

    @Override
    public final void onTime(long time) {
        final String url = deviceState.buildServerUrl(getServerAddresses());
        if (url == null) {
            return;
        }
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return GeoLookup.fetch(url + name, 60000);
            }

            @Override
            protected void onPostExecute(String document) {
                update(document);
            }
        }.execute();
    }

    /** Takes a downloaded rule set: keeps it and hands the changes to the manager. */
    final void update(String document) {
        Map<String, List<ConfigSource>> fresh = new HashMap<>();
        String id = parse(document, fresh);
        if (id == null) {
            return;
        }
        Map<String, List<ConfigSource>> changes = new HashMap<>();
        collect(fresh, ruleMap, ConfigStatus.ADD, changes);
        collect(ruleMap, fresh, ConfigStatus.REMOVE, changes);
        ruleMap.clear();
        ruleMap.putAll(fresh);
        sessionId = id;
        prefs.edit().putString("id", id).putString("attributes", document).commit();
        if (manager != null && !changes.isEmpty()) {
            manager.applyConfig(changes, getConfigType());
        }
    }

    /** Adds the rules of 'from' that 'to' lacks to 'changes', marked with the status. */
    private static void collect(Map<String, List<ConfigSource>> from, Map<String, List<ConfigSource>> to,
            ConfigStatus status, Map<String, List<ConfigSource>> changes) {
        for (Map.Entry<String, List<ConfigSource>> entry : from.entrySet()) {
            List<ConfigSource> others = to.get(entry.getKey());
            for (ConfigSource source : entry.getValue()) {
                if (others == null || !others.contains(source)) {
                    source.setStatus(status);
                    source.setValue(entry.getKey());
                    if (!changes.containsKey(entry.getKey())) {
                        changes.put(entry.getKey(), new ArrayList<ConfigSource>());
                    }
                    changes.get(entry.getKey()).add(source);
                }
            }
        }
    }

    /** Files the rules of a document under their attribute names; returns the document's id, or null if unreadable. */
    private String parse(String document, Map<String, List<ConfigSource>> rules) {
        if (document == null) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(document);
            JSONArray list = root.getJSONArray("attributes");
            for (int i = 0; i < list.length(); i++) {
                ConfigSource source = parseAttribute(list.getJSONObject(i));
                if (source != null) {
                    String key = parseAttributeName(list.getJSONObject(i));
                    if (!rules.containsKey(key)) {
                        rules.put(key, new ArrayList<ConfigSource>());
                    }
                    rules.get(key).add(source);
                }
            }
            return root.optString("id");
        } catch (JSONException e) {
            FileLogger.getInstance().log(ServiceLoggingSettings.LogType.USER_PROFILE, name, e);
            return null;
        }
    }
}
