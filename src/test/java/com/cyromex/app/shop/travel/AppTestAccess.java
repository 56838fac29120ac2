/*
 * Finds the first record in the backend's "users" collection whose loginName equals the given name
 * and returns that JSON object to the shared test steps.
 */
package com.cyromex.app.shop.travel;

import com.cyromex.app.shop.AppTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Reads the stand-in's records for the shared steps in {@link Personal}. */
final class AppTestAccess extends AppTest {

    private AppTestAccess() {
    }

    static JsonObject user(String loginName) {
        for (JsonElement e : backend().records("users")) {
            if (loginName.equals(e.getAsJsonObject().get("loginName").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        // A missing user fails the calling test at once.
        throw new AssertionError("no user " + loginName);
    }
}
