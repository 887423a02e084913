// Stand-in for Gson (com.google.gson.Gson) under its obfuscated name. Gson is final, so this
// wraps it: a(json, type) and fromJson(json, type) both parse with Gson.
package com.b.a;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class e {

    final Gson gson = new Gson();

    public <T> T a(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Type type) {
        return a(json, type);
    }
}
