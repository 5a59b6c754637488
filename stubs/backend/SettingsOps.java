/*
 * Part of the backend stand-in: the doctor's service settings - the price of each service (with
 * the fast offline visit's fee tiers by title), the phone-consultation slots of the week and the
 * offline visit schedule. Every record belongs to one doctor.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.Store.value;

class SettingsOps {

    static void register(final BackendServer server) {
        final Store store = server.store;

        server.op("getServicePrice", r -> {
            JsonObject doctor = doctor(r);
            if (doctor == null) return fail("2", "登录已失效");
            JsonArray list = new JsonArray();
            for (JsonObject row : mine(store, "prices", doctor)) {
                JsonObject price = row.deepCopy();
                price.remove("doctorid");
                list.add(price);
            }
            return list.size() == 0 ? fail("0", "尚未设置服务价格") : ok(list);
        });
        // data is the Base64 (possibly line-wrapped) of a JSON list of {type, ordermoney, status, remark}.
        server.op("setServicePrice", r -> {
            JsonObject doctor = doctor(r);
            if (doctor == null) return fail("2", "登录已失效");
            JsonArray prices = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(r.param("data")),
                    StandardCharsets.UTF_8)).getAsJsonArray();
            for (JsonElement e : prices) {
                JsonObject price = e.getAsJsonObject();
                String type = value(price, "type");
                if (!type.matches("[1-5]")) return fail("0", "未知的服务类型：" + type);
                if (type.equals("5") && value(price, "status").equals("1")
                        && !fastTierAllowed(value(doctor, "zhicheng"), value(price, "ordermoney"))) {
                    return fail("0", "线下快速就医价格不在该职称的价格档内");
                }
            }
            for (JsonElement e : prices) {
                JsonObject price = e.getAsJsonObject().deepCopy();
                mine(store, "prices", doctor).stream().filter(row -> value(row, "type").equals(value(price, "type")))
                        .forEach(row -> store.table("prices").remove(row));
                price.addProperty("doctorid", value(doctor, "id"));
                store.table("prices").add(price);
            }
            return ok(null);
        });

        server.op("getDoctorDtime", r -> {
            JsonObject doctor = doctor(r);
            if (doctor == null) return fail("2", "登录已失效");
            JsonArray list = new JsonArray();
            for (JsonObject row : mine(store, "dtimes", doctor)) {
                if (value(row, "begtime").startsWith(r.param("date"))) list.add(row);
            }
            return ok(list);
        });
        // The slots sent replace all the doctor's slots of the current week, Monday to Sunday; they
        // are stored as sent.
        server.op("setReservationTime", r -> {
            JsonObject doctor = doctor(r);
            if (doctor == null) return fail("2", "登录已失效");
            String[] week = currentWeek();
            removeInRange(store, "dtimes", doctor, week[0], week[1]);
            for (JsonElement e : JsonParser.parseString(r.param("data")).getAsJsonArray()) {
                JsonObject row = new JsonObject();
                row.addProperty("doctorid", value(doctor, "id"));
                row.addProperty("begtime", value(e.getAsJsonObject(), "begtime"));
                row.addProperty("engtime", value(e.getAsJsonObject(), "engtime"));
                store.table("dtimes").add(row);
            }
            return ok(null);
        });

        server.op("getDoctorOfflineTime", r -> {
            JsonObject doctor = doctor(r);
            if (doctor == null) return fail("2", "登录已失效");
            JsonArray list = new JsonArray();
            for (JsonObject row : inRange(mine(store, "offline", doctor), r.param("begdate"), r.param("enddate"))) list.add(row);
            return ok(list);
        });
        // The slots sent (OnlineTime) replace the doctor's schedule between begdate and enddate.
        server.op("setDoctorOfflineTime", r -> {
            JsonObject doctor = doctor(r);
            if (doctor == null) return fail("2", "登录已失效");
            JsonArray slots = JsonParser.parseString(r.param("data")).getAsJsonArray();
            for (JsonElement e : slots) {
                JsonObject slot = e.getAsJsonObject();
                String day = value(slot, "begtime").length() < 10 ? "" : value(slot, "begtime").substring(0, 10);
                if (day.compareTo(r.param("begdate")) < 0 || day.compareTo(r.param("enddate")) > 0)
                    return fail("0", "时间段不在所设置的日期内");
                if (value(slot, "begtime").compareTo(value(slot, "engtime")) >= 0)
                    return fail("0", "设定的结束时间不能小于等于开始时间");
            }
            removeInRange(store, "offline", doctor, r.param("begdate"), r.param("enddate"));
            for (JsonElement e : slots) {
                JsonObject slot = e.getAsJsonObject().deepCopy();
                slot.remove("id");
                slot.addProperty("doctorid", Integer.parseInt(value(doctor, "id")));
                slot.addProperty("status", 1);
                store.add("offline", slot);
            }
            return ok(null);
        });
    }

    /** The doctor whose token the request carries, when it is also the doctorid sent. */
    private static JsonObject doctor(BackendServer.Request r) {
        JsonObject doctor = r.doctor();
        return doctor != null && value(doctor, "id").equals(r.param("doctorid")) ? doctor : null;
    }

    private static List<JsonObject> mine(Store store, String table, JsonObject doctor) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : store.table(table)) {
            if (value(row, "doctorid").equals(value(doctor, "id"))) rows.add(row);
        }
        rows.sort(Comparator.comparing(row -> value(row, "begtime")));
        return rows;
    }

    private static List<JsonObject> inRange(List<JsonObject> rows, String begdate, String enddate) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject row : rows) {
            String day = value(row, "begtime").substring(0, 10);
            if (day.compareTo(begdate) >= 0 && day.compareTo(enddate) <= 0) found.add(row);
        }
        return found;
    }

    private static void removeInRange(Store store, String table, JsonObject doctor, String begdate, String enddate) {
        store.table(table).removeAll(inRange(mine(store, table, doctor), begdate, enddate));
    }

    /** This week's Monday and Sunday, yyyy-MM-dd. */
    private static String[] currentWeek() {
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_WEEK);
        c.add(Calendar.DATE, day == Calendar.SUNDAY ? -6 : Calendar.MONDAY - day);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String monday = format.format(c.getTime());
        c.add(Calendar.DATE, 6);
        return new String[] {monday, format.format(c.getTime())};
    }

    /**
     * The fast offline visit's prices by title: 住院 50, 100; 主治 50, 100, 150; 副主任医师 100, 150, 200;
     * 主任医师 150 to 500 in steps of 50. A title with no tiers sets no bound.
     */
    static boolean fastTierAllowed(String zhicheng, String ordermoney) {
        int[] tiers;
        if (zhicheng.contains("住院")) tiers = new int[] {50, 100};
        else if (zhicheng.contains("主治")) tiers = new int[] {50, 100, 150};
        else if (zhicheng.equals("副主任医师")) tiers = new int[] {100, 150, 200};
        else if (zhicheng.equals("主任医师")) tiers = new int[] {150, 200, 250, 300, 350, 400, 450, 500};
        else return true;
        try {
            double price = Double.parseDouble(ordermoney);
            for (int tier : tiers) {
                if (price == tier) return true;
            }
        } catch (NumberFormatException e) {
        }
        return false;
    }
}
