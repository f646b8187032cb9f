/*
 * Wraps a Gson configured to ignore every field that lacks @Expose, and turns JSON text into an
 * object of the given type.
 */
package com.android.store.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;

/** Reads the server's JSON into model objects: only their annotated fields, under the keys the annotations name. */
public class JsonParser {

    private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    public <T> T fromJson(String json, Type type) throws IOException {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            // Gson's parse errors, syntax errors included, become IOException, so callers handle a
            // single checked exception.
            throw new IOException(e);
        }
    }
}
