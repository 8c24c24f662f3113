// Stand-in for the support desk SDK's JSON helpers: the Gson instance and the message types a message may name.
package com.ralrolor.mobihelp.util.json;

import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private static final Map<String, Class<?>> TYPES = new ConcurrentHashMap<String, Class<?>>();

    private JsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static String getTypeName(Class<?> clazz) {
        return clazz.getName();
    }

    public static void registerType(Class<?> clazz) {
        TYPES.put(getTypeName(clazz), clazz);
    }

    /** Only registered types are read back, so a message cannot name any other class. */
    public static Class<?> getType(String typeName) throws JsonException {
        Class<?> type = typeName == null ? null : TYPES.get(typeName);
        if (type == null) {
            throw new JsonException("Unknown message type " + typeName, null);
        }
        return type;
    }
}
