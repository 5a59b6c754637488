/*
 * Part of the backend stand-in: the version check (with the update file it serves) and the
 * polling operations, which count and list what is new for a doctor since the time the app sends.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.Store.value;

class PollingOps {

    static void register(final BackendServer server) throws IOException {
        final Store store = server.store;
        store.load("seed-polling.json");
        for (JsonObject version : store.table("versions")) writeUpdateFile(server, value(version, "file"));

        // Status "1" with the record only when it is newer than the version the app runs.
        server.op("getNewVersion", r -> {
            JsonObject latest = null;
            for (JsonObject v : store.table("versions")) {
                if (latest == null || compareVersions(value(v, "vint"), value(latest, "vint")) > 0) latest = v;
            }
            if (latest == null || compareVersions(value(latest, "vint"), r.param("version")) <= 0) return fail("0", "已是最新版本");
            JsonObject data = latest.deepCopy();
            data.remove("file");
            data.addProperty("srcdes", server.fileUrl(value(latest, "file")));
            return ok(data);
        });

        // The counts of what is new since lasttime: made from that second on and before the second
        // of this answer, which goes back as servicetime, so each item is reported by exactly one
        // poll (see inPollWindow). fs: unassigned questions of the doctor's
        // department; tw, sr, fp: patient messages on the doctor's picture consultations (codes
        // 2/0), private-doctor consultations (2/1) and other questions; allorder: their sum.
        server.op("getPollingPromptList", r -> {
            JsonObject doctor = r.doctor();
            if (doctor == null || !value(doctor, "id").equals(r.param("doctorid"))) return fail("2", "登录已失效");
            String now = Store.now();
            int fs = 0, tw = 0, sr = 0, fp = 0;
            for (JsonObject q : store.table("questions")) {
                if (QuestionOps.isNew(q) && value(q, "keshi").equals(value(doctor, "keshi"))
                        && inPollWindow(value(q, "createdate"), r.param("lasttime"), now)) fs++;
            }
            for (JsonObject m : newPatientMessages(store, value(doctor, "id"), "0", r.param("lasttime"), now)) {
                JsonObject q = store.find("questions", "id", value(m, "sickdesid"));
                if (value(q, "codea").equals("2") && value(q, "codeb").equals("0")) tw++;
                else if (value(q, "codea").equals("2") && value(q, "codeb").equals("1")) sr++;
                else fp++;
            }
            JsonObject data = new JsonObject();
            data.addProperty("allorder", String.valueOf(fs + tw + sr + fp));
            data.addProperty("fs", String.valueOf(fs));
            data.addProperty("tw", String.valueOf(tw));
            data.addProperty("sr", String.valueOf(sr));
            data.addProperty("fp", String.valueOf(fp));
            data.addProperty("servicetime", now);
            return ok(data);
        });

        // Patient messages new since lasttime as above, on the doctor's questions ("0": all of them).
        server.op("getPollingMessageList", r -> {
            JsonObject doctor = r.doctor();
            if (doctor == null || !value(doctor, "id").equals(r.param("doctorid"))) return fail("2", "登录已失效");
            String now = Store.now();
            JsonArray list = new JsonArray();
            for (JsonObject m : newPatientMessages(store, value(doctor, "id"), r.param("sickdesid"), r.param("lasttime"), now)) {
                list.add(ChatOps.chat(m));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("servicetime", now);
            return ok(data);
        });
    }

    /** Whether a time falls in [lasttime, now): the second of the answer is left to the next poll. */
    private static boolean inPollWindow(String time, String lasttime, String now) {
        return time.compareTo(lasttime) >= 0 && time.compareTo(now) < 0;
    }

    private static List<JsonObject> newPatientMessages(Store store, String doctorId, String sickdesId, String lasttime, String now) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject m : store.table("messages")) {
            JsonObject q = store.find("questions", "id", value(m, "sickdesid"));
            if (q == null || !value(q, "doctorid").equals(doctorId) || !value(m, "talktype").equals("1")) continue;
            if (!sickdesId.equals("0") && !sickdesId.isEmpty() && !value(q, "id").equals(sickdesId)) continue;
            if (inPollWindow(value(m, "createtime"), lasttime, now)) found.add(m);
        }
        return found;
    }

    /** Compares dotted version names part by part as numbers ("1.10" is newer than "1.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The update package the version record points to, made up of plain bytes. */
    private static void writeUpdateFile(BackendServer server, String name) throws IOException {
        byte[] data = new byte[20 * 1024];
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 31 + 7);
        FileOutputStream out = new FileOutputStream(new File(server.filesDir, name));
        out.write(data);
        out.close();
    }
}
