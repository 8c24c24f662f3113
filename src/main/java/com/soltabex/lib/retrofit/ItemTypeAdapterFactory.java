/*
 * Gson factory that unwraps a response envelope for every type. It reads the JSON into a tree, and
 * when the root is an object whose "data" member is itself an object, it decodes that member
 * instead of the root; writing is left unchanged.
 */
package com.soltabex.lib.retrofit;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ItemTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

        // The delegate is the adapter Gson would pick without this factory, so decoding the
        // unwrapped tree does not loop back into it.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);

        return new TypeAdapter<T>() {
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            public T read(JsonReader in) throws IOException {

                JsonElement jsonElement = elementAdapter.read(in);
                if (jsonElement.isJsonObject()) {
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    if (jsonObject.has("data") && jsonObject.get("data").isJsonObject()) {
                        jsonElement = jsonObject.get("data");
                    }
                }

                // Non-object roots, and objects whose "data" is missing or not an object (e.g. an
                // array), are decoded whole.
                return delegate.fromJsonTree(jsonElement);
            }


        }.nullSafe();
    }
}
