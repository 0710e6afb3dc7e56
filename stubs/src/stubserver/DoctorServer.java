// Stand-in for the app's backend server: a small working replacement on 127.0.0.1 (JDK HttpServer + Gson).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static stubserver.Model.Upload;

/**
 * The replacement of the app's backend server. Every call is a POST (lable/mentors a GET) whose
 * reply is {"code":int,"msg":String,"data":...}, code 0 on success. State lives in memory and
 * starts from seed.json.
 */
public final class DoctorServer {

    /** One server call: reads the keys, returns the reply's data or throws Refused. */
    interface Api {
        Object call(Req r);
    }

    /** The web pages the app opens in a WebView. */
    private static final Map<String, String[]> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("disclaimer.json", new String[]{"免责声明",
                "本平台提供的咨询意见仅供参考，不能代替医生面对面诊断。"});
        PAGES.put("jhfwglDoctor.json", new String[]{"医生服务协议",
                "医生应如实填写个人信息，认真回复患者的咨询与申请。"});
        PAGES.put("bzzx.json", new String[]{"帮助中心",
                "在排班管理中添加坐诊点并设置每周的出诊时段，患者即可按号源预约。"});
        PAGES.put("consultationFeeIntroduction.json", new String[]{"诊金说明",
                "诊金由医生自行设置，患者咨询时支付，平台按月结算。"});
    }

    private final Store store = new Store();
    private final Map<String, Api> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;

    private DoctorServer(int port) throws IOException {
        new AccountApi(store).routes(routes);
        new LookupApi(store).routes(routes);
        ScheduleApi schedule = new ScheduleApi(store);
        schedule.routes(routes);
        new OrderApi(store, schedule).routes(routes);
        new TemplateApi(store).routes(routes);
        new PatientApi(store).routes(routes);
        new CaseApi(store).routes(routes);
        new PersonalApi(store).routes(routes);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "doctor-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        startAsDaemon(http);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store.baseUrl = baseUrl;
    }

    /**
     * The server's dispatcher thread takes the daemon flag of the thread that starts it; started
     * from a daemon thread it does not keep the JVM alive once the app or the tests are done.
     */
    private static void startAsDaemon(HttpServer http) {
        Thread starter = new Thread(http::start, "doctor-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static DoctorServer start(int port) {
        try {
            return new DoctorServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT/", with the trailing slash the app's paths expect. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code made for a mobile number (registration or password reset), or null. */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            return store.lastCodes.get(mobile);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        DoctorServer server = start(port);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    // ---------- HTTP ----------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("files/")) {
                serveFile(ex, path.substring("files/".length()));
            } else if (PAGES.containsKey(path)) {
                String[] page = PAGES.get(path);
                String html = "<html><head><meta charset=\"utf-8\"><title>" + page[0] + "</title></head>"
                        + "<body><h3>" + page[0] + "</h3><p>" + page[1] + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("upload/s.json")) {
                reply(ex, 200, upload(ex, body));
            } else {
                Api api = routes.get(path);
                if (api == null) {
                    reply(ex, 404, envelope(404, "接口不存在", null));
                    return;
                }
                Req req = new Req(path, parseBody(body), parseQuery(ex.getRequestURI().getRawQuery()));
                reply(ex, 200, call(api, req));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, envelope(1002, "服务器错误", null));
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> call(Api api, Req req) {
        synchronized (store) {
            try {
                return envelope(0, "成功", api.call(req));
            } catch (Refused r) {
                return envelope(r.code, r.getMessage(), null);
            }
        }
    }

    static Map<String, Object> envelope(int code, String msg, Object data) {
        return Req.map("code", code, "msg", msg, "data", data);
    }

    private void reply(HttpExchange ex, int status, Map<String, Object> envelope) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The JSON object body; an empty or non-object body gives no keys. */
    private static JsonObject parseBody(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return query;
    }

    // ---------- 上传 ----------

    /** upload/s.json: multipart doctor_id, user_id, up_type and the file part up_file. */
    private Map<String, Object> upload(HttpExchange ex, byte[] body) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Multipart form = Multipart.parse(type, body);
        Multipart.Part file = form == null ? null : form.file("up_file");
        if (file == null || file.bytes.length == 0) {
            return envelope(Refused.CODE, "请选择要上传的文件", null);
        }
        synchronized (store) {
            Upload u = new Upload();
            u.name = store.nextId() + extension(file.filename);
            u.contentType = file.contentType != null ? file.contentType : guessType(u.name);
            u.bytes = file.bytes;
            store.uploads.put(u.name, u);
            return envelope(0, "上传成功", Req.map("original_pic", baseUrl + "files/" + u.name));
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Upload u;
        synchronized (store) {
            u = store.uploads.get(name);
        }
        if (u == null) {
            send(ex, 404, "text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, u.contentType, u.bytes);
        }
    }

    private static String extension(String filename) {
        if (filename == null) {
            return ".jpg";
        }
        int dot = filename.lastIndexOf('.');
        String ext = dot < 0 ? "" : filename.substring(dot).toLowerCase();
        return ext.matches("\\.[a-z0-9]{1,5}") ? ext : ".jpg";
    }

    private static String guessType(String name) {
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".gif")) {
            return "image/gif";
        }
        return name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }
}
