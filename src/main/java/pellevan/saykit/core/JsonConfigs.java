/*
 * Converts configuration data to and from JSON and builds small JSON objects from key/value pairs,
 * all through one shared Gson instance. serializeConfig writes six fixed sections and
 * deserializeConfig reads them back, so the section keys in the two methods must stay the same.
 * The pair builders drop null values and return null when nothing remains.
 */
package pellevan.saykit.core;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

public abstract class JsonConfigs {

    public static final String serializeConfig(ConfigData config) {
        JsonObject json = new JsonObject();

        int i = GsonHelper.flags;
        List<? extends AdsPlace> adsPlaces = config.getAds_places();
        // Each section uses an explicit type object so Gson keeps generic list element types when
        // it builds the tree.
        Type type = new AdsPlacesWriteType().getType();
        json.add("ads_places", ((Gson) GsonHolder.gson.getValue()).toJsonTree(adsPlaces, type));
        List<? extends AdsGroup> adsGroups = config.getAds_groups();
        Type type2 = new AdsGroupsWriteType().getType();
        json.add("ads_groups", ((Gson) GsonHolder.gson.getValue()).toJsonTree(adsGroups, type2));
        AdsSettings adsSettings = config.getAds_settings();
        Type type3 = new AdsSettingsWriteType().getType();
        json.add("ads_settings", ((Gson) GsonHolder.gson.getValue()).toJsonTree(adsSettings, type3));
        RuntimeSettings runtime = config.getRuntime();
        Type type4 = new RuntimeWriteType().getType();
        json.add("runtime", ((Gson) GsonHolder.gson.getValue()).toJsonTree(runtime, type4));
        ConfigSettings settings = config.getSettings();
        Type type5 = new SettingsWriteType().getType();
        json.add("settings", ((Gson) GsonHolder.gson.getValue()).toJsonTree(settings, type5));
        // Game settings are kept as raw JSON text and parsed here so they nest as an object rather
        // than a quoted string; malformed text makes the parse throw.
        json.add("game_settings", JsonParser.parseString(config.getGameSettingsJson()));
        String jsonElement = json.toString();

        return jsonElement;

    }

    public static final String buildJsonObject(Pair... pairArr) {
        Collection nonNull = new ArrayList();
        for (Pair pair : pairArr) {
            // Pairs with a null value are skipped, so input of (a, null) and (b, null) leaves
            // nothing and the method returns null.
            if (pair.getSecond() != null) {
                nonNull.add(pair);
            }
        }

        if (nonNull.isEmpty()) {
            return null;
        }

        JsonObject json = new JsonObject();
        Iterator it = nonNull.iterator();
        while (it.hasNext()) {
            Pair pair2 = (Pair) it.next();
            String str = (String) pair2.component1();
            // Every value is cast to List, so a value that is not a list throws
            // ClassCastException; keys are cast to String.
            List list = (List) pair2.component2();

            if (list != null) {
                int i = GsonHelper.flags;
                Type type = new ListValueWriteType().getType();
                // JsonObject.add replaces an existing member, so with duplicate keys the last pair
                // wins; the pair (ids, [1, 2]) yields {"ids":[1,2]}.
                json.add(str, ((Gson) GsonHolder.gson.getValue()).toJsonTree(list, type));
            }
        }
        String result = json.toString();

        return result;

    }

    public static final void deserializeConfig(ConfigData config, String str) {
        // The text must parse and its root must be an object, or either the parse or
        // getAsJsonObject throws.
        JsonObject json = JsonParser.parseString(str).getAsJsonObject();
        boolean has = json.has("ads_places");

        // Only sections present in the JSON overwrite the config; missing keys leave the current
        // values unchanged.
        if (has) {
            int i = GsonHelper.flags;
            Type type = new AdsPlacesReadType().getType();
            JsonElement adsPlaces = json.get("ads_places");
            config.setAds_places((List) GsonHelper.fromJson(adsPlaces, type));

        }
        if (json.has("ads_groups")) {
            int i2 = GsonHelper.flags;
            Type type2 = new AdsGroupsReadType().getType();
            config.setAds_groups((List) GsonHelper.fromJson(json.get("ads_groups"), type2));

        }
        if (json.has("ads_settings")) {
            int i3 = GsonHelper.flags;
            Type type3 = new AdsSettingsReadType().getType();
            config.setAds_settings((AdsSettings) GsonHelper.fromJson(json.get("ads_settings"), type3));

        }
        if (json.has("runtime")) {
            int i4 = GsonHelper.flags;
            Type type4 = new RuntimeReadType().getType();
            config.setRuntime((RuntimeSettings) GsonHelper.fromJson(json.get("runtime"), type4));

        }
        if (json.has("settings")) {
            int i5 = GsonHelper.flags;
            Type type5 = new SettingsReadType().getType();
            config.setSettings((ConfigSettings) GsonHelper.fromJson(json.get("settings"), type5));

        }
        if (json.has("game_settings")) {
            // toString writes the element back as compact JSON text, the same form serializeConfig
            // parses back in.
            String jsonElement = json.get("game_settings").toString();

            config.setGameSettingsJson(jsonElement);
        }

    }

    /**
     * Works like buildJsonObject but accepts any value type, serialized through a general object
     * type. Null values are skipped, and input where every value is null gives null.
     */
    public static final String buildAnyJsonObject(Pair... pairArr) {
        Collection nonNull = new ArrayList();
        for (Pair pair : pairArr) {
            if (pair.getSecond() != null) {
                nonNull.add(pair);
            }
        }

        if (nonNull.isEmpty()) {
            return null;
        }

        JsonObject json = new JsonObject();
        Iterator it = nonNull.iterator();
        while (it.hasNext()) {
            Pair pair2 = (Pair) it.next();
            String str = (String) pair2.component1();
            Object obj = pair2.component2();

            if (obj != null) {
                int i = GsonHelper.flags;
                Type type = new AnyValueWriteType().getType();
                json.add(str, ((Gson) GsonHolder.gson.getValue()).toJsonTree(obj, type));
            }
        }
        String result = json.toString();

        return result;

    }
}
