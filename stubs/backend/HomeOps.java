/*
 * Part of the backend stand-in: the doctor's income records by month and the feedback (advice)
 * entries. Income records live in the table "orders" (Income's fields). The seed's dates name
 * their month as {thisMonth} or {lastMonth}, filled in at start so the demo records always fall
 * in the current and the previous month.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.Store.value;

class HomeOps {
    static final int PAGE_SIZE = 10;

    static void register(final BackendServer server) {
        final Store store = server.store;
        store.load("seed-income.json");
        Calendar month = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        String thisMonth = format.format(month.getTime());
        month.add(Calendar.MONTH, -1);
        String lastMonth = format.format(month.getTime());
        for (JsonObject row : store.table("orders")) {
            for (String field : new String[]{"createtime", "ordertime"}) {
                row.addProperty(field, value(row, field).replace("{thisMonth}", thisMonth).replace("{lastMonth}", lastMonth));
            }
        }
        server.op("getOrderListByPage", r -> {
            JsonObject doctor = r.doctor();
            if (doctor == null || !value(doctor, "id").equals(r.param("doctorid"))) return fail("2", "登录已失效");
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject row : store.table("orders")) {
                if (value(row, "doctorid").equals(r.param("doctorid")) && value(row, "createtime").startsWith(r.param("month") + "-")) rows.add(row);
            }
            rows.sort((a, b) -> value(b, "createtime").compareTo(value(a, "createtime")));
            int from = (Integer.parseInt(r.param("page")) - 1) * PAGE_SIZE;
            JsonArray list = new JsonArray();
            for (int i = Math.max(0, from); i < Math.min(rows.size(), from + PAGE_SIZE); i++) list.add(rows.get(i));
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ok(data);
        });
        server.op("addAdvice", r -> {
            JsonObject doctor = r.doctor();
            if (doctor == null || !value(doctor, "id").equals(r.param("doctorid"))) return fail("2", "登录已失效");
            if (r.param("content").trim().isEmpty()) return fail("0", "反馈内容不能为空");
            JsonObject advice = new JsonObject();
            advice.addProperty("tel", r.param("tel"));
            advice.addProperty("doctorid", r.param("doctorid"));
            advice.addProperty("createtime", r.param("createtime"));
            advice.addProperty("content", r.param("content"));
            store.add("advices", advice);
            return ok(null);
        });
    }
}
