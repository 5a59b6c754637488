/*
 * Part of the backend stand-in: the doctor's consultations of one service (by the codes codea and
 * codeb of the questions table) and the doctor's orders by type (table "orders", shared with the
 * income list), both in pages of 10, newest first.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.Store.value;

class ConsultOps {
    static final int PAGE_SIZE = 10;

    static void register(final BackendServer server) {
        final Store store = server.store;
        store.load("seed-orders.json");
        server.op("getSickdesListByType", r -> {
            JsonObject doctor = r.doctor();
            if (doctor == null) return fail("2", "登录已失效");
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject q : store.table("questions")) {
                if (value(q, "doctorid").equals(value(doctor, "id")) && value(q, "codea").equals(r.param("codea"))
                        && value(q, "codeb").equals(r.param("codeb"))) rows.add(q);
            }
            return ok(page(rows, "createdate", r.param("page")));
        });
        server.op("getOrderList", r -> {
            JsonObject doctor = r.doctor();
            if (doctor == null) return fail("2", "登录已失效");
            // type may name several order types separated by commas; "-1" or "" is any status,
            // pay status or date.
            List<String> types = Arrays.asList(r.param("type").split(","));
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject o : store.table("orders")) {
                if (value(o, "doctorid").equals(value(doctor, "id")) && types.contains(value(o, "type"))
                        && any(r.param("status"), value(o, "status")) && any(r.param("paystatus"), value(o, "paystatus"))
                        && (r.param("date").isEmpty() || value(o, "ordertime").startsWith(r.param("date")))) rows.add(o);
            }
            return ok(page(rows, "createtime", r.param("page")));
        });
    }

    private static boolean any(String wanted, String value) {
        return wanted.isEmpty() || wanted.equals("-1") || wanted.equals(value);
    }

    /** One page (from 1) of the rows, newest first by the time field, then by id. */
    static JsonObject page(List<JsonObject> rows, final String timeField, String page) {
        rows.sort(Comparator.comparing((JsonObject o) -> value(o, timeField))
                .thenComparing(o -> Integer.parseInt(value(o, "id"))).reversed());
        int p = page.isEmpty() ? 1 : Math.max(1, Integer.parseInt(page));
        JsonArray list = new JsonArray();
        for (int i = (p - 1) * PAGE_SIZE; i < Math.min(rows.size(), p * PAGE_SIZE); i++) list.add(rows.get(i));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("servicetime", Store.now());
        return data;
    }
}
