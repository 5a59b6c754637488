/*
 * Part of the backend stand-in: accounts (log in, register, verification codes, passwords) and
 * the hospital, department and title lists.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.Store.value;

class AccountOps {
    private static final Random RANDOM = new Random();

    static void register(final BackendServer server) {
        final Store store = server.store;
        store.load("seed-accounts.json");
        for (JsonObject doctor : store.table("doctors")) {
            doctor.addProperty("psw", md5(value(doctor, "password")));
            doctor.remove("password");
        }
        server.op("loginDoctor", r -> {
            JsonObject doctor = store.find("doctors", "tel", r.param("tel"));
            if (doctor == null || !value(doctor, "psw").equals(r.param("psw"))) return fail("0", "手机号或密码错误");
            return ok(login(doctor));
        });
        server.op("getRegisterCode", r -> {
            boolean known = store.find("doctors", "tel", r.param("tel")) != null;
            if (r.param("type").equals("1") && known) return fail("0", "该手机号已注册");
            if (r.param("type").equals("2") && !known) return fail("0", "该手机号未注册");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            JsonObject row = new JsonObject();
            row.addProperty("tel", r.param("tel"));
            row.addProperty("type", r.param("type"));
            row.addProperty("code", code);
            store.table("codes").add(0, row);
            BackendServer.log("verification code for " + r.param("tel") + " (type " + r.param("type") + "): " + code);
            return ok(null);
        });
        server.op("registerDoctor", r -> {
            if (store.find("doctors", "tel", r.param("tel")) != null) return fail("0", "该手机号已注册");
            if (!codeMatches(store, r.param("tel"), "1", r.param("code"))) return fail("0", "验证码错误");
            JsonObject doctor = new JsonObject();
            doctor.addProperty("tel", r.param("tel"));
            doctor.addProperty("psw", r.param("psw"));
            doctor.addProperty("status", "0");
            store.add("doctors", doctor);
            return ok(login(doctor));
        });
        server.op("retrievePassword", r -> {
            JsonObject doctor = store.find("doctors", "tel", r.param("tel"));
            if (doctor == null) return fail("0", "该手机号未注册");
            if (!codeMatches(store, r.param("tel"), "2", r.param("code"))) return fail("0", "验证码错误");
            doctor.addProperty("psw", r.param("psw"));
            return ok(null);
        });
        server.op("modifyDoctorPassword", r -> {
            JsonObject doctor = r.doctor();
            if (doctor == null || !value(doctor, "id").equals(r.param("doctorid"))) return fail("2", "登录已失效");
            if (!value(doctor, "psw").equals(r.param("oldpsw"))) return fail("0", "原密码错误");
            doctor.addProperty("psw", r.param("newpsw"));
            return ok(null);
        });
        server.op("getHospitalsList", r -> list(store, "hospitals"));
        server.op("getKeshiList", r -> list(store, "keshis"));
        server.op("getZhichengList", r -> list(store, "zhichengs"));
    }

    /**
     * The doctor's record as the app's Login, with its token; a new one, valid for a day, when it
     * has none or it has expired, so that logins of one doctor on several screens share a token.
     */
    static JsonObject login(JsonObject doctor) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (value(doctor, "accessToken").isEmpty() || value(doctor, "expiredTime").compareTo(format.format(new Date())) <= 0) {
            doctor.addProperty("accessToken", "t" + Long.toHexString(RANDOM.nextLong()));
            doctor.addProperty("expiredTime", format.format(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L)));
        }
        JsonObject login = doctor.deepCopy();
        login.remove("psw");
        return login;
    }

    private static boolean codeMatches(Store store, String tel, String type, String code) {
        for (JsonObject row : store.table("codes")) {
            if (value(row, "tel").equals(tel) && value(row, "type").equals(type)) return value(row, "code").equals(code);
        }
        return false;
    }

    static JsonObject list(Store store, String table) {
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject row : store.table(table)) list.add(row);
        data.add("list", list);
        return ok(data);
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
