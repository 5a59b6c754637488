/*
 * Part of the backend stand-in: the messages of a question (list, send text, image and voice), the
 * transfer of a question to another department, and a way to add a patient's message as the
 * patient's app would.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.Store.value;

public class ChatOps {

    static void register(final BackendServer server) {
        final Store store = server.store;
        server.op("getMessageList", r -> {
            if (r.doctor() == null) return fail("2", "登录已失效");
            if (store.find("questions", "id", r.param("sickdesid")) == null) return fail("0", "咨询不存在");
            long after = r.param("messageid").isEmpty() ? 0 : Long.parseLong(r.param("messageid"));
            JsonArray list = new JsonArray();
            for (JsonObject m : store.table("messages")) {
                if (value(m, "sickdesid").equals(r.param("sickdesid")) && Long.parseLong(value(m, "id")) > after) list.add(chat(m));
            }
            return ok(page(list));
        });
        server.op("addMessage", r -> {
            if (r.param("message").isEmpty()) return fail("0", "消息内容不能为空");
            return doctorSends(server, r, "1", r.param("message"));
        });
        server.op("addMessageFile", r -> doctorSends(server, r, "2", r.files.get("file")));
        server.op("addMessageAttachment", r -> {
            String url = r.files.get("file");
            if (url != null && !url.endsWith(".mp3")) return fail("0", "语音文件格式错误");
            return doctorSends(server, r, "3", url);
        });
        server.op("referralKeshi", r -> {
            JsonObject doctor = r.doctor();
            if (doctor == null) return fail("2", "登录已失效");
            JsonObject q = store.find("questions", "id", r.param("sickdesid"));
            if (q == null || !value(q, "doctorid").equals(value(doctor, "id"))) return fail("0", "该咨询不属于您");
            if (store.find("keshis", "id", r.param("keshi")) == null) return fail("0", "科室不存在");
            q.addProperty("keshi", r.param("keshi"));
            q.addProperty("doctorid", "0");
            return ok(null);
        });
    }

    private static JsonObject doctorSends(BackendServer server, BackendServer.Request r, String mtype, String message) {
        JsonObject doctor = r.doctor();
        if (doctor == null) return fail("2", "登录已失效");
        JsonObject q = server.store.find("questions", "id", r.param("sickdesid"));
        if (q == null || !value(q, "doctorid").equals(value(doctor, "id"))) return fail("0", "该咨询不属于您");
        if (message == null) return fail("0", "未收到文件");
        return ok(chat(save(server.store, q, mtype, "2", message)));
    }

    /** Stores a message on the question and makes it the question's last message. */
    private static JsonObject save(Store store, JsonObject q, String mtype, String talktype, String message) {
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(store.nextId("messages")));
        m.addProperty("sickdesid", value(q, "id"));
        m.addProperty("mtype", mtype);
        m.addProperty("talktype", talktype);
        m.addProperty("message", message);
        m.addProperty("createtime", Store.now());
        store.add("messages", m);
        q.addProperty("lastmessage", message);
        q.addProperty("lastmessagetype", mtype);
        q.addProperty("lastmessageid", value(m, "id"));
        q.addProperty("lasttalktype", talktype);
        q.addProperty("lastcreatedate", value(m, "createtime"));
        return m;
    }

    /** A stored message as the app's Chat, with message_id beside id. */
    static JsonObject chat(JsonObject m) {
        JsonObject chat = m.deepCopy();
        chat.addProperty("message_id", value(m, "id"));
        return chat;
    }

    private static JsonObject page(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("servicetime", Store.now());
        return data;
    }

    /**
     * Adds a message from the patient to a question, as the patient's app would: mtype "1" text,
     * "2" image or "3" voice, whose message is the file's address (see BackendServer.saveFile).
     */
    public static JsonObject addPatientMessage(BackendServer server, String sickdesid, String mtype, String message) {
        synchronized (server.store) {
            JsonObject q = server.store.find("questions", "id", sickdesid);
            if (q == null) throw new IllegalArgumentException("no question " + sickdesid);
            return save(server.store, q, mtype, "1", message);
        }
    }
}
