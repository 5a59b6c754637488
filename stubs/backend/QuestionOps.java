/*
 * Part of the backend stand-in: the question lists of the Q&A page (new questions of a department,
 * the doctor's unanswered and answered questions), one question, and taking a new question.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.Store.value;

class QuestionOps {
    static final int PAGE_SIZE = 10;
    /** The unanswered list's page: the Q&A page takes one shorter than this as the last. */
    static final int UNANSWERED_PAGE_SIZE = 100;

    static void register(final BackendServer server) {
        final Store store = server.store;
        server.op("getSickdesListByKeshi", r -> {
            if (r.doctor() == null) return fail("2", "登录已失效");
            return page(store, r, PAGE_SIZE, q -> isNew(q) && value(q, "keshi").equals(r.param("keshi")));
        });
        server.op("getSickdesListType1", r -> {
            JsonObject doctor = r.doctor();
            if (doctor == null) return fail("2", "登录已失效");
            return page(store, r, UNANSWERED_PAGE_SIZE, q -> value(q, "doctorid").equals(value(doctor, "id")) && patientSpokeLast(q));
        });
        server.op("getSickdesListType2", r -> {
            JsonObject doctor = r.doctor();
            if (doctor == null) return fail("2", "登录已失效");
            return page(store, r, PAGE_SIZE, q -> value(q, "doctorid").equals(value(doctor, "id")) && !patientSpokeLast(q));
        });
        server.op("getSickdesInfo", r -> {
            if (r.doctor() == null) return fail("2", "登录已失效");
            JsonObject question = store.find("questions", "id", r.param("sickdesid"));
            return question == null ? fail("0", "问题不存在") : ok(question);
        });
        server.op("receiveSickdes", r -> {
            JsonObject doctor = r.doctor();
            if (doctor == null) return fail("2", "登录已失效");
            JsonObject question = store.find("questions", "id", r.param("sickdesid"));
            if (question == null) return fail("0", "问题不存在");
            if (!isNew(question) && !value(question, "doctorid").equals(value(doctor, "id"))) {
                return fail("0", "该问题已被其他医生接诊");
            }
            question.addProperty("doctorid", value(doctor, "id"));
            return ok(null);
        });
    }

    /** A question no doctor has taken yet. */
    static boolean isNew(JsonObject question) {
        String doctorId = value(question, "doctorid");
        return doctorId.isEmpty() || doctorId.equals("0");
    }

    /** A question whose last message is the patient's, or that has only the question itself. */
    static boolean patientSpokeLast(JsonObject question) {
        return value(question, "lasttalktype").equals("1") || value(question, "lasttalktype").isEmpty();
    }

    /** Whether the question has the filter codes asked for; "-1" asks for any. */
    static boolean codesMatch(JsonObject question, String codea, String codeb) {
        return (codea.equals("-1") || value(question, "codea").equals(codea))
                && (codeb.equals("-1") || value(question, "codeb").equals(codeb));
    }

    /** The time of the question's last activity, for newest-first order. */
    static String latest(JsonObject question) {
        String last = value(question, "lastcreatedate");
        return last.isEmpty() ? value(question, "createdate") : last;
    }

    /** The requested page (of size questions) of those that pass the filter and the codes, newest first. */
    static JsonObject page(Store store, BackendServer.Request r, int size, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject q : store.table("questions")) {
            if (filter.test(q) && codesMatch(q, r.param("codea"), r.param("codeb"))) found.add(q);
        }
        found.sort((a, b) -> latest(b).compareTo(latest(a)));
        int page = r.param("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(r.param("page")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) list.add(found.get(i));
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok(data);
    }
}
