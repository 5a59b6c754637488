/*
 * Part of the backend stand-in: the doctor's reply templates (list, add or update, delete). The
 * list is given last changed first, as the app places a saved template first.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.Store.value;

class TemplateOps {

    static void register(final BackendServer server) {
        final Store store = server.store;
        store.load("seed-templates.json");
        server.op("getMbList", r -> {
            JsonObject doctor = doctor(r);
            if (doctor == null) return fail("2", "登录已失效");
            List<JsonObject> all = store.table("templates");
            JsonArray list = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) {
                if (value(all.get(i), "doctorid").equals(value(doctor, "id"))) list.add(all.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("servicetime", Store.now());
            return ok(data);
        });
        server.op("addMb", r -> {
            JsonObject doctor = doctor(r);
            if (doctor == null) return fail("2", "登录已失效");
            JsonObject row;
            if (r.param("id").equals("0")) {
                row = new JsonObject();
                row.addProperty("doctorid", value(doctor, "id"));
                row.addProperty("message", r.param("message"));
                return ok(store.add("templates", row));
            }
            row = own(store, doctor, r.param("id"));
            if (row == null) return fail("0", "模板不存在");
            row.addProperty("message", r.param("message"));
            store.table("templates").remove(row);
            store.table("templates").add(row);
            return ok(row);
        });
        server.op("deleteMb", r -> {
            JsonObject doctor = doctor(r);
            if (doctor == null) return fail("2", "登录已失效");
            JsonObject row = own(store, doctor, r.param("id"));
            if (row == null) return fail("0", "模板不存在");
            store.table("templates").remove(row);
            return ok(null);
        });
    }

    /** The doctor of the token, when the request's doctorid is that doctor's. */
    private static JsonObject doctor(BackendServer.Request r) {
        JsonObject doctor = r.doctor();
        return doctor != null && value(doctor, "id").equals(r.param("doctorid")) ? doctor : null;
    }

    private static JsonObject own(Store store, JsonObject doctor, String id) {
        for (JsonObject row : store.table("templates")) {
            if (value(row, "id").equals(id) && value(row, "doctorid").equals(value(doctor, "id"))) return row;
        }
        return null;
    }
}
