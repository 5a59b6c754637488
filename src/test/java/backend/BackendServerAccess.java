/*
 * Passes the doctor record straight to AccountOps.login and returns its JSON.
 */
package backend;

import com.google.gson.JsonObject;

/** Lets tests make a stored login from a seeded doctor record, as the stand-in's login does. */
public class BackendServerAccess {
    public static JsonObject login(JsonObject doctor) {
        return AccountOps.login(doctor);
    }
}
