// Stand-in for the support desk SDK's message serializer: a message as JSON, {"type": ..., "message": {...}}.
package com.ralrolor.mobihelp.service.serialization;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrolor.mobihelp.service.message.ServiceMessage;
import com.ralrolor.mobihelp.util.json.JsonException;
import com.ralrolor.mobihelp.util.json.JsonUtils;

public final class MessageSerializer {

    private MessageSerializer() {
    }

    /** Returns null when the message cannot be written. */
    public static String serialize(ServiceMessage message) {
        try {
            JsonObject json = new JsonObject();
            json.addProperty("type", JsonUtils.getTypeName(message.getClass()));
            json.add("message", JsonUtils.getGson().toJsonTree(message));
            return json.toString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static Object getObject(String text) throws JsonException {
        JsonObject json;
        try {
            json = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new JsonException("Not a serialized message", e);
        }
        Class<?> type = JsonUtils.getType(json.has("type") ? json.get("type").getAsString() : null);
        try {
            return JsonUtils.getGson().fromJson(json.get("message"), type);
        } catch (RuntimeException e) {
            throw new JsonException("Unreadable " + type.getName(), e);
        }
    }
}
