package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's four servers (the platform, catalogue, knowledge and gallery servers that
 * HttpUtil calls). It is not those servers: it is a small HTTP server on a loopback port that answers
 * each of HttpUtil's calls under one path prefix per server, from the JSON files of its data folder
 * and from what earlier calls stored (customers, favourites, feedback, protocol agreements, page logs
 * and tokens, kept in memory for one run). It also serves images and, on a second port, download
 * files and zips it builds from folders. What each call answers is in StubCalls.
 * <p>
 * Every JSON answer is {"code":"SUCCESS","msg":"ok","data":…} or {"code":"FAIL","msg":…}; the sign-in
 * and app-version answers put their keys next to "code" instead of in "data". In data files
 * {{base}} stands for this server's own address and {{downloads}} for that of its download port.
 */
public class StubServer {

    static final String PLATFORM = "/platform/HEMPlatform-service/rest";
    static final String CATALOG = "/catalog";
    static final String KNOWLEDGE = "/knowledge";
    static final String GALLERY = "/gallery";

    private static final String JSON = "application/json;charset=UTF-8";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    /**
     * The server started by ensureStarted. Robolectric loads this class once per sandbox, so the
     * "started" guard is the JVM-wide system property URL, not this field.
     */
    private static StubServer sStarted;

    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer mServer;
    /**
     * Downloads go through a plain socket: HttpServer writes the header "Content-length", and the
     * Aria download library looks the length up as "Content-Length" only.
     */
    private final ServerSocket mDownloads;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "stub-server");
        thread.setDaemon(true);
        return thread;
    });
    private final Path mData;
    private final String mBase;
    private final String mDownloadsBase;

    /** Data files replaced in memory by put(), by name. */
    private final Map<String, String> mOverrides = new HashMap<>();
    private final StubCalls mCalls = new StubCalls(this);

    private StubServer(Path data, int port) throws IOException {
        mData = data;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        mBase = "http://127.0.0.1:" + mServer.getAddress().getPort();
        mServer.createContext("/", this::handle);
        mServer.setExecutor(mExecutor);
        mDownloads = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        mDownloadsBase = "http://127.0.0.1:" + mDownloads.getLocalPort();
    }

    /**
     * Starts a server on the data folder; port 0 takes a free port. The server's own dispatcher
     * thread inherits the daemon flag of the thread that starts it, hence the daemon starter.
     */
    static StubServer start(Path data, int port) throws IOException {
        StubServer stub = new StubServer(data, port);
        Thread starter = new Thread(stub.mServer::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        stub.mExecutor.execute(stub::acceptDownloads);
        return stub;
    }

    /**
     * Starts the server once for this JVM (unless the system property URL is already set) on
     * stubs/server/data, or the folder in the property stub.data, on the port in stub.port (default
     * free), and points the properties URL, URL2, URL3, URL4 and IMG_URL at it.
     *
     * @return the server's base address, http://127.0.0.1:port
     */
    public static String ensureStarted() {
        // The properties object is the one lock that every class loader shares.
        synchronized (System.getProperties()) {
            String url = System.getProperty("URL");
            if (url != null) {
                return url.substring(0, url.length() - PLATFORM.length());
            }
            try {
                sStarted = start(dataFolder(), Integer.getInteger("stub.port", 0));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            String base = sStarted.mBase;
            System.setProperty("URL", base + PLATFORM);
            System.setProperty("URL2", base + CATALOG);
            System.setProperty("URL3", base + KNOWLEDGE);
            System.setProperty("URL4", base + GALLERY);
            System.setProperty("IMG_URL", base + "/img/");
            return base;
        }
    }

    /**
     * Test hook: serves json in place of data/name until put(name, null) restores the file. It goes
     * through HTTP, so it reaches the running server from any class loader.
     */
    public static void put(String name, String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ensureStarted() + "/stub/data/" + name)
                    .openConnection();
            connection.setRequestMethod(json == null ? "DELETE" : "PUT");
            if (json != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() != 200) {
                throw new IllegalStateException("put " + name + ": HTTP " + connection.getResponseCode());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Starts the server for trying by hand: optional argument the port; data folder as in
     * ensureStarted.
     */
    public static void main(String[] args) throws Exception {
        StubServer stub = start(dataFolder(), args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(stub.mBase);
        // The server threads are daemons, so this thread keeps the JVM running.
        Thread.currentThread().join();
    }

    private static Path dataFolder() {
        return Paths.get(System.getProperty("stub.data", "stubs/server/data")).toAbsolutePath();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                serveImage(exchange, path.substring("/img/".length()));
            } else if (path.startsWith("/stub/data/")) {
                putData(exchange, path.substring("/stub/data/".length()));
            } else {
                JsonObject answer = mCalls.answer(path, query(exchange), body(exchange));
                if (answer == null) {
                    send(exchange, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, JSON, mGson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /**
     * A data file (or its put() replacement) as JSON, {{base}} replaced; JsonNull if there is none.
     */
    JsonElement data(String name) {
        String text;
        synchronized (mOverrides) {
            text = mOverrides.get(name);
        }
        try {
            if (text == null) {
                Path file = mData.resolve(name);
                if (!Files.isRegularFile(file)) {
                    return JsonNull.INSTANCE;
                }
                text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return JsonParser.parseString(text.replace("{{base}}", mBase).replace("{{downloads}}", mDownloadsBase));
    }

    private void putData(HttpExchange exchange, String name) throws IOException {
        if ("DELETE".equals(exchange.getRequestMethod())) {
            synchronized (mOverrides) {
                mOverrides.remove(name);
            }
        } else {
            String json = text(exchange.getRequestBody());
            JsonParser.parseString(json);
            synchronized (mOverrides) {
                mOverrides.put(name, json);
            }
        }
        send(exchange, 200, JSON, mGson.toJson(StubCalls.ok(null)).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * data/files/path, or for a missing name.zip the zip of the folder data/zips/name; null if
     * neither exists.
     */
    private byte[] fileBytes(String path) throws IOException {
        Path file = inside(mData.resolve("files"), path);
        if (file != null && Files.isRegularFile(file)) {
            return Files.readAllBytes(file);
        }
        Path folder = path.endsWith(".zip") ? inside(mData.resolve("zips"), path.substring(0, path.length() - 4)) : null;
        return folder != null && Files.isDirectory(folder) ? zip(folder) : null;
    }

    private void serveImage(HttpExchange exchange, String path) throws IOException {
        Path file = inside(mData.resolve("img"), path);
        if (file != null && Files.isRegularFile(file)) {
            send(exchange, 200, type(path), Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * root/path, or null if the path leads out of root.
     */
    private static Path inside(Path root, String path) {
        Path file = root.resolve(path).normalize();
        return file.startsWith(root) ? file : null;
    }

    /**
     * The folder's files and subfolders as zip entries named relative to it. Entries are sorted and
     * carry the files' times, so the same folder always gives the same bytes (ranges stay valid).
     */
    private static byte[] zip(Path folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> walk = Files.walk(folder)) {
            for (Path path : (Iterable<Path>) walk.sorted()::iterator) {
                if (path.equals(folder)) {
                    continue;
                }
                String name = folder.relativize(path).toString().replace(File.separatorChar, '/');
                boolean isFolder = Files.isDirectory(path);
                ZipEntry entry = new ZipEntry(isFolder ? name + "/" : name);
                entry.setTime(Files.getLastModifiedTime(path).toMillis());
                zip.putNextEntry(entry);
                if (!isFolder) {
                    Files.copy(path, zip);
                }
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static String type(String path) {
        if (path.endsWith(".json")) {
            return JSON;
        } else if (path.endsWith(".png")) {
            return "image/png";
        } else if (path.endsWith(".jpg") || path.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (path.endsWith(".zip")) {
            return "application/zip";
        } else if (path.endsWith(".html")) {
            return "text/html;charset=UTF-8";
        } else if (path.endsWith(".pdf")) {
            return "application/pdf";
        }
        return "application/octet-stream";
    }

    private void acceptDownloads() {
        while (true) {
            try {
                Socket socket = mDownloads.accept();
                mExecutor.execute(() -> download(socket));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Answers one GET or HEAD of /files/path on the download port with the file's bytes, or the
     * part that a "Range: bytes=a-b" header (first range only) asks for as 206; Content-Length
     * always, no body for HEAD. The query (e.g. ?version=3) is not part of the path.
     */
    private void download(Socket socket) {
        try (Socket closing = socket; InputStream in = socket.getInputStream(); OutputStream out = socket.getOutputStream()) {
            String[] request = line(in).split(" ");
            String range = null;
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                if (header.toLowerCase().startsWith("range:")) {
                    range = header.substring("range:".length()).trim();
                }
            }
            String path = request.length > 1 ? URI.create(request[1]).getPath() : "";
            byte[] bytes = path.startsWith("/files/") ? fileBytes(path.substring("/files/".length())) : null;
            String head = "";
            int status = 200;
            long start = 0;
            long end = bytes == null ? -1 : bytes.length - 1;
            Matcher matcher = range == null ? null : RANGE.matcher(range);
            if (bytes == null) {
                status = 404;
                bytes = new byte[0];
            } else if (matcher != null && matcher.matches() && !(matcher.group(1).isEmpty() && matcher.group(2).isEmpty())) {
                if (matcher.group(1).isEmpty()) {
                    start = Math.max(0, bytes.length - Long.parseLong(matcher.group(2)));
                } else {
                    start = Long.parseLong(matcher.group(1));
                    if (!matcher.group(2).isEmpty()) {
                        end = Math.min(end, Long.parseLong(matcher.group(2)));
                    }
                }
                if (start >= bytes.length || start > end) {
                    status = 416;
                    head = "Content-Range: bytes */" + bytes.length + "\r\n";
                    start = 0;
                    end = -1;
                } else {
                    status = 206;
                    head = "Content-Range: bytes " + start + "-" + end + "/" + bytes.length + "\r\n";
                }
            }
            int length = (int) (end - start + 1);
            out.write(("HTTP/1.1 " + status + (status < 300 ? " OK" : " Error") + "\r\n" + head
                    + "Content-Type: " + type(path) + "\r\nContent-Length: " + length
                    + "\r\nAccept-Ranges: bytes\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            if (!"HEAD".equals(request[0])) {
                out.write(bytes, (int) start, length);
            }
            out.flush();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * One header line of a request, without its line end.
     */
    private static String line(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        // -1 means "no body"; 0 would mean chunked.
        exchange.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head) {
            exchange.getResponseBody().write(body);
        }
    }

    /**
     * The query parameters; a '+' stays a '+' (the app sends Base64 text unescaped).
     */
    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(key, URLDecoder.decode(value.replace("+", "%2B"), "UTF-8"));
            }
        }
        return query;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        String text = text(exchange.getRequestBody());
        JsonElement body = text.trim().isEmpty() ? null : JsonParser.parseString(text);
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    private static String text(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
