// A stand-in for the app's backend (a server that can't be had here), written from the app's
// callers. It keeps everything in memory, seeded from one small JSON file (read with the org.json
// that android-all puts on the test class path), and answers every POST under /Vocabulary/ from
// that data and from what was sent.
// It has no way to make a user premium: tests add an "active" row to premiumUsers themselves.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendStub {
    /** Rows of string columns; all lists are safe to read and change from test code. */
    public final List<Map<String, String>> accounts = rows();          // name, phone, password, scode
    public final List<String> categories = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> wordLists = rows();         // id, name, category
    public final List<Map<String, String>> stories = rows();           // wordlist_id, story
    public final List<Map<String, String>> wordPacks = rows();         // id, wordlist_id, name
    public final List<Map<String, String>> words = rows();             // id, wordlist_id, wordpack_id, word, pos, bangla_meaning, english_meaning, sentence_one, sentence_two
    public final List<Map<String, String>> wordTests = rows();         // wordlist_id, wordpack_id, question, option_a..option_d, answer
    public final List<Map<String, String>> sentenceTests = rows();     // same columns; question holds "____"
    public final List<Map<String, String>> courses = rows();           // course, type, year, unit
    public final List<Map<String, String>> questions = rows();         // id, question, option_a..option_d, description, answer, year, unit, course, youtube_link
    public final List<Map<String, String>> packages = rows();          // id, title, price, day
    public final List<Map<String, String>> coupons = rows();           // code, package_id
    /** phone, package_id, expire_date (yyyy-MM-dd), transaction_id, coupon_code, payment_type, status (pending|active|expired). */
    public final List<Map<String, String>> premiumUsers = rows();
    public final List<Map<String, String>> unlocks = rows();           // wordlist_id, wordpack_id, phone
    public final List<Map<String, String>> wordResults = rows();       // wordlist_id, wordpack_id, phone, mark, total_mark
    public final List<Map<String, String>> sentenceResults = rows();   // same columns
    public final List<Map<String, String>> performance = rows();       // wordlist_id, wordpack_id, word, status, phone
    public final List<Map<String, String>> reports = rows();           // question_id, course, type, explanation, date
    public final List<Map<String, String>> deletionRequests = rows();  // phone, date
    /** How many answers have been sent in full, so a test can wait until the app's requests are all answered. */
    public final AtomicInteger served = new AtomicInteger();

    private HttpServer server;

    public static BackendStub start(int port) {
        BackendStub stub = new BackendStub();
        try {
            stub.load(Path.of(System.getProperty("backend.seed", "stubs/seed.json")));
            stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad seed file", e);
        }
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        return stub;
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    public static void main(String[] args) {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at http://127.0.0.1:" + stub.port() + "/Vocabulary/");
    }

    // ---- seed ----

    private void load(Path file) throws IOException, JSONException {
        JSONObject s = new JSONObject(Files.readString(file, StandardCharsets.UTF_8));
        accounts.add(flat(s.getJSONObject("account")));
        for (Object c : items(s.getJSONArray("categories"))) categories.add((String) c);
        int wordId = 0;
        for (Object o : items(s.getJSONArray("wordlists"))) {
            JSONObject l = (JSONObject) o;
            String lid = l.getString("id");
            wordLists.add(row("id", lid, "name", l.getString("name"), "category", l.getString("category")));
            stories.add(row("wordlist_id", lid, "story", l.getString("story")));
            for (Object po : items(l.getJSONArray("packs"))) {
                JSONObject p = (JSONObject) po;
                String pid = p.getString("id");
                wordPacks.add(row("id", pid, "wordlist_id", lid, "name", p.getString("name")));
                for (Object wo : items(p.getJSONArray("words"))) {
                    JSONArray w = (JSONArray) wo;
                    words.add(row("id", String.valueOf(++wordId), "wordlist_id", lid, "wordpack_id", pid,
                            "word", w.getString(0), "pos", w.getString(1), "bangla_meaning", w.getString(2),
                            "english_meaning", w.getString(3), "sentence_one", w.getString(4), "sentence_two", w.getString(5)));
                    wordTests.add(test(lid, pid, w.getString(0), w.getJSONArray(6), w.getString(2)));
                    sentenceTests.add(test(lid, pid, w.getString(7), w.getJSONArray(8), w.getString(0)));
                }
            }
        }
        for (Object c : items(s.getJSONArray("courses"))) courses.add(flat((JSONObject) c));
        int qid = 0;
        for (Object qo : items(s.getJSONArray("questions"))) {
            JSONArray q = (JSONArray) qo;
            questions.add(row("id", String.valueOf(++qid), "course", q.getString(0), "year", q.getString(1),
                    "unit", q.getString(2), "question", q.getString(3), "option_a", q.getString(4),
                    "option_b", q.getString(5), "option_c", q.getString(6), "option_d", q.getString(7),
                    "answer", q.getString(8), "description", q.getString(9), "youtube_link", q.getString(10)));
        }
        for (Object p : items(s.getJSONArray("packages"))) packages.add(flat((JSONObject) p));
        for (Object c : items(s.getJSONArray("coupons"))) coupons.add(flat((JSONObject) c));
    }

    private static Map<String, String> test(String lid, String pid, String question, JSONArray o, String answer) throws JSONException {
        return row("wordlist_id", lid, "wordpack_id", pid, "question", question, "option_a", o.getString(0),
                "option_b", o.getString(1), "option_c", o.getString(2), "option_d", o.getString(3), "answer", answer);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        Object out;
        int code = 200;
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!"POST".equals(ex.getRequestMethod())) { code = 405; out = "POST only"; }
            else out = path.startsWith("/Vocabulary/") ? answer(path.substring(12), parse(body)) : null;
            if (out == null) { code = 404; out = "Not found"; }
        } catch (RuntimeException | JSONException e) {
            code = 500;
            out = "Error: " + e.getMessage();
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type",
                (out instanceof String ? "text/plain" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
        served.incrementAndGet();
    }

    /** Form body, a JSON object, or a JSON array holding one object: all become one map. */
    private static Map<String, String> parse(String body) throws JSONException {
        Map<String, String> in = new HashMap<>();
        String b = body.trim();
        if (b.startsWith("[") || b.startsWith("{")) {
            JSONObject o = b.startsWith("[") ? new JSONArray(b).optJSONObject(0) : new JSONObject(b);
            if (o != null) for (String k : keys(o)) in.put(k, o.isNull(k) ? "" : o.get(k).toString());
        } else if (!b.isEmpty()) {
            for (String pair : b.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
                in.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return in;
    }

    /** The answer for one path: a String (plain text), JSONArray or JSONObject; null when the path is unknown. */
    private Object answer(String path, Map<String, String> in) throws JSONException {
        String phone = v(in, "phone"), today = LocalDate.now().toString();
        switch (path) {
            case "admin/fetch_category.php": {
                JSONArray a = new JSONArray();
                for (String c : categories) a.put(new JSONObject().put("name", c));
                return a;
            }
            case "admin/fetch_word_list.php": {
                JSONArray a = new JSONArray();
                for (Map<String, String> l : wordLists) {
                    if (!v(l, "category").equals(v(in, "category"))) continue;
                    long n = words.stream().filter(w -> v(w, "wordlist_id").equals(v(l, "id"))).count();
                    a.put(pick(l, "id", "name").put("total_words", String.valueOf(n)));
                }
                return a;
            }
            case "admin/fetch_word_pack.php":
                return select(wordPacks, same(in, "wordlist_id"), "id", "name");
            case "admin/fetch_word.php":
                return select(words, same(in, "wordlist_id", "wordpack_id"), "id", "word", "pos",
                        "bangla_meaning", "english_meaning", "sentence_one", "sentence_two");
            case "admin/fetch_word_test.php":
                return select(wordTests, same(in, "wordlist_id", "wordpack_id"), TEST);
            case "admin/fetch_sentence_test.php":
                return select(sentenceTests, same(in, "wordlist_id", "wordpack_id"), TEST);
            case "admin/fetch_story.php":
                return select(stories, same(in, "wordlist_id").and(r -> !v(r, "story").isEmpty()), "story");
            case "manage_account/login.php":
                return !phone.isEmpty() && accounts.stream().anyMatch(same(in, "phone", "password")) ? "1" : "0";
            case "manage_account/forgot_password.php": {
                if (phone.isEmpty() || v(in, "scode").isEmpty() || v(in, "password").isEmpty()) return "0";
                for (int i = 0; i < accounts.size(); i++) {
                    Map<String, String> acc = accounts.get(i);
                    if (same(in, "phone", "scode").test(acc)) {
                        accounts.set(i, with(acc, "password", v(in, "password")));
                        return "1";
                    }
                }
                return "2";
            }
            case "manage_account/fetch_profileinfo.php": {
                // A phone number alone gets no secret: not the password, nor the code that resets it
                Map<String, String> acc = find(accounts, same(in, "phone"));
                return acc == null || phone.isEmpty()
                        ? new JSONObject().put("status", "error").put("message", "User not found")
                        : new JSONObject().put("status", "success").put("data", pick(acc, "name", "phone"));
            }
            case "manage_account/delete_account.php":
                if (phone.isEmpty() || find(accounts, same(in, "phone")) == null) return "Account not found";
                store(deletionRequests, row("phone", phone, "date", today), "phone");
                return "Your account deletion request has been received";
            case "package/fetch_package.php":
                return select(packages, r -> true, "id", "title", "price", "day");
            case "package/package_check.php": {
                String date = v(in, "date");
                boolean ok = !date.isEmpty() && premiumUsers.stream().anyMatch(
                        active(phone).and(r -> v(r, "expire_date").compareTo(date) >= 0));
                return ok ? "Premium access is valid." : "No valid premium access found.";
            }
            case "package/expire_user.php": {
                Predicate<Map<String, String>> runOut = active(phone).and(r -> v(r, "expire_date").compareTo(today) < 0);
                long n = premiumUsers.stream().filter(runOut).count();
                premiumUsers.replaceAll(r -> runOut.test(r) ? with(r, "status", "expired") : r);
                return n + " expired";
            }
            case "package/fetch_personal_package.php":
                return premiumUsers.stream().filter(active(phone)).map(r -> v(r, "expire_date"))
                        .max(String::compareTo).orElse("No record found");
            case "package/apply_coupon.php":
                return coupons.stream().anyMatch(c -> v(c, "code").equals(v(in, "coupon"))
                        && v(c, "package_id").equals(v(in, "id"))) ? "found" : "not found";
            case "package/add_premium_user.php": {
                if (phone.isEmpty()) return "failed";
                if (premiumUsers.stream().anyMatch(active(phone).and(r -> v(r, "expire_date").compareTo(today) >= 0)))
                    return "exists_active";
                Map<String, String> req = row("phone", phone, "expire_date", v(in, "expire_date"),
                        "package_id", v(in, "package_id"), "transaction_id", v(in, "transaction_id"),
                        "coupon_code", v(in, "coupon_code"), "payment_type", v(in, "payment_type"), "status", "pending");
                boolean had = premiumUsers.removeIf(r -> v(r, "phone").equals(phone) && v(r, "status").equals("pending"));
                premiumUsers.add(req);
                return had ? "updated" : "inserted";
            }
            case "unlock_wordpack/fetch_unlock_list.php":
                return select(unlocks, same(in, "phone"), "wordlist_id", "wordpack_id");
            case "unlock_wordpack/add_unlock_wordpack.php":
                if (unlocks.stream().anyMatch(same(in, "wordlist_id", "wordpack_id", "phone"))) return "Already unlocked";
                unlocks.add(copy(in, "wordlist_id", "wordpack_id", "phone"));
                return "Unlocked";
            case "user_word_test/add_word_result.php":
                return store(wordResults, copy(in, RESULT), "wordlist_id", "wordpack_id", "phone") ? "updated" : "inserted";
            case "user_word_test/add_sentence_result.php":
                return store(sentenceResults, copy(in, RESULT), "wordlist_id", "wordpack_id", "phone") ? "updated" : "inserted";
            case "user_word_test/fetch_word_result.php":
                return result(find(wordResults, same(in, "wordlist_id", "wordpack_id", "phone")));
            case "user_word_test/fetch_sentence_result.php":
                return result(find(sentenceResults, same(in, "wordlist_id", "wordpack_id", "phone")));
            case "performance/add_performance.php":
                return store(performance, copy(in, "wordlist_id", "wordpack_id", "word", "status", "phone"),
                        "wordlist_id", "wordpack_id", "word", "phone") ? "updated" : "inserted";
            case "performance/fetch_performance.php":
                return select(performance, same(in, "wordlist_id", "phone"), "wordlist_id", "wordpack_id", "word", "status");
            case "performance/search_word.php": {
                String text = v(in, "status").toLowerCase();
                return select(performance, same(in, "wordlist_id", "phone").and(r -> v(r, "status").toLowerCase().contains(text)),
                        "wordlist_id", "wordpack_id", "word", "status");
            }
            case "performance/fetch_word.php":
                return select(words, same(in, "wordlist_id").and(w -> v(w, "word").equalsIgnoreCase(v(in, "name"))),
                        "bangla_meaning", "english_meaning", "pos");
            case "qb_folder/fetch_course.php":
                return select(courses, r -> true, "course", "type", "year", "unit");
            case "qb_folder/fetch_question.php":
                return questions(same(in, "course").and(inLists(in)), Integer.MAX_VALUE);
            case "qb_folder/fetch_custom_exam.php": {
                int max;
                try { max = Integer.parseInt(v(in, "total_questions").trim()); } catch (NumberFormatException e) { max = Integer.MAX_VALUE; }
                return questions(inLists(in), max);
            }
            case "qb_folder/insert_report.php":
                if (v(in, "question_id").isEmpty()) return "Report failed";
                reports.add(copy(in, "question_id", "course", "type", "explanation", "date"));
                return "Report submitted successfully";
            default:
                return null;
        }
    }

    private static final String[] TEST = {"question", "option_a", "option_b", "option_c", "option_d", "answer"};
    private static final String[] RESULT = {"wordlist_id", "wordpack_id", "phone", "mark", "total_mark"};

    /** {mark: "..", total_mark: whole number}, or both JSON null when there is no result. */
    private static JSONObject result(Map<String, String> r) throws JSONException {
        if (r == null) return new JSONObject().put("mark", JSONObject.NULL).put("total_mark", JSONObject.NULL);
        int total;
        try { total = (int) Double.parseDouble(v(r, "total_mark")); } catch (NumberFormatException e) { total = 0; }
        return new JSONObject().put("mark", v(r, "mark")).put("total_mark", total);
    }

    /** Question whose year is among the comma-separated "year" and whose unit among "subject" (any when empty). */
    private static Predicate<Map<String, String>> inLists(Map<String, String> in) {
        List<String> years = split(v(in, "year")), units = split(v(in, "subject"));
        return q -> years.contains(v(q, "year")) && (units.isEmpty() || units.contains(v(q, "unit")));
    }

    private JSONArray questions(Predicate<Map<String, String>> filter, int max) throws JSONException {
        JSONArray a = new JSONArray();
        for (Map<String, String> q : questions)
            if (a.length() < max && filter.test(q)) a.put(pick(q, "id", "question", "option_a", "option_b",
                    "option_c", "option_d", "description", "answer", "year", "youtube_link"));
        return a;
    }

    private Predicate<Map<String, String>> active(String phone) {
        return r -> !phone.isEmpty() && v(r, "phone").equals(phone) && v(r, "status").equals("active");
    }

    // ---- small row helpers ----

    private static List<Map<String, String>> rows() { return new CopyOnWriteArrayList<>(); }

    private static String v(Map<String, String> r, String k) {
        String s = r.get(k);
        return s == null ? "" : s;
    }

    private static List<String> split(String s) {
        return Arrays.stream(s.split(",")).map(String::trim).filter(x -> !x.isEmpty()).toList();
    }

    private static Map<String, String> row(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static List<Object> items(JSONArray a) throws JSONException {
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) l.add(a.get(i));
        return l;
    }

    private static List<String> keys(JSONObject o) {
        List<String> l = new ArrayList<>();
        o.keys().forEachRemaining(l::add);
        return l;
    }

    private static Map<String, String> flat(JSONObject o) throws JSONException {
        Map<String, String> m = new HashMap<>();
        for (String k : keys(o)) m.put(k, o.get(k).toString());
        return m;
    }

    private static Map<String, String> copy(Map<String, String> in, String... keys) {
        Map<String, String> m = new HashMap<>();
        for (String k : keys) m.put(k, v(in, k));
        return m;
    }

    private static Map<String, String> with(Map<String, String> r, String k, String val) {
        Map<String, String> m = new HashMap<>(r);
        m.put(k, val);
        return m;
    }

    /** Rows whose given columns equal those sent. */
    private static Predicate<Map<String, String>> same(Map<String, String> in, String... keys) {
        return r -> Arrays.stream(keys).allMatch(k -> v(r, k).equals(v(in, k)));
    }

    private static Map<String, String> find(List<Map<String, String>> list, Predicate<Map<String, String>> p) {
        return list.stream().filter(p).findFirst().orElse(null);
    }

    /** Replaces the row with the same key columns, or adds it; true when one was replaced. */
    private static boolean store(List<Map<String, String>> list, Map<String, String> row, String... keys) {
        for (int i = 0; i < list.size(); i++)
            if (same(row, keys).test(list.get(i))) { list.set(i, row); return true; }
        list.add(row);
        return false;
    }

    private static JSONObject pick(Map<String, String> r, String... keys) throws JSONException {
        JSONObject o = new JSONObject();
        for (String k : keys) o.put(k, v(r, k));
        return o;
    }

    private static JSONArray select(List<Map<String, String>> list, Predicate<Map<String, String>> p, String... keys) throws JSONException {
        JSONArray a = new JSONArray();
        for (Map<String, String> r : list) if (p.test(r)) a.put(pick(r, keys));
        return a;
    }
}
