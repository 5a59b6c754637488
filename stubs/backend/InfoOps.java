/*
 * Part of the backend stand-in: the doctor's profile (read, update) and the avatar upload.
 */
package backend;

import com.google.gson.JsonObject;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.Store.value;

class InfoOps {
    private static final String[] FIELDS = {"name", "sexy", "tel", "email", "ia", "hospital", "keshi", "zhicheng",
            "hospitaladdr", "gxsign", "des", "background", "job", "result"};

    static void register(final BackendServer server) {
        final Store store = server.store;
        server.op("getDoctorInfo", r -> {
            JsonObject doctor = r.doctor();
            if (doctor == null || !value(doctor, "id").equals(r.param("doctorid"))) return fail("2", "登录已失效");
            JsonObject profile = doctor.deepCopy();
            profile.remove("psw");
            profile.remove("accessToken");
            profile.remove("expiredTime");
            return ok(profile);
        });
        server.op("updateDoctorInfo", r -> {
            JsonObject doctor = r.doctor();
            if (doctor == null || !value(doctor, "id").equals(r.param("doctorid"))) return fail("2", "登录已失效");
            JsonObject hospital = store.find("hospitals", "id", r.param("hospital"));
            JsonObject keshi = store.find("keshis", "id", r.param("keshi"));
            if (hospital == null) return fail("0", "请选择所在医院");
            if (keshi == null) return fail("0", "请选择科室");
            JsonObject other = store.find("doctors", "tel", r.param("tel"));
            if (other != null && other != doctor) return fail("0", "该手机号已被使用");
            for (String field : FIELDS) doctor.addProperty(field, r.param(field));
            doctor.addProperty("hospitalname", value(hospital, "name"));
            doctor.addProperty("keshiname", value(keshi, "name"));
            return ok(null);
        });
        BackendServer.Op photo = r -> {
            JsonObject doctor = r.doctor();
            if (doctor == null || (r.params.containsKey("doctorid") && !value(doctor, "id").equals(r.param("doctorid"))))
                return fail("2", "登录已失效");
            String url = r.files.get("file");
            if (url == null) return fail("0", "没有收到图片");
            doctor.addProperty("photo", url);
            JsonObject data = new JsonObject();
            data.addProperty("photo", url);
            return ok(data);
        };
        server.op("uploadPrfileAvatar", photo);
        server.op("modifyPhoto", photo);
    }
}
