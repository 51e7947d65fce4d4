/*
 * Stand-in for the app's backend, written for this project: a small
 * HTTP server on the JDK's com.sun.net.httpserver that answers every endpoint the app calls
 * from its own in-memory state, seeded from stubs/server/data.json.
 * It also serves the static files the app loads (banner and cover images, avatars, documents,
 * a small "video" file) and a stand-in for Tencent VOD's getplayinfo/v2 over https.
 *
 * Listeners (all on 127.0.0.1; the JVM setting -Djdk.net.hosts.file=src/test/hosts makes the
 * app's host names resolve there):
 *   81  http  api.example, app-server.example, server.example  (API + static files)
 *   80  http  media.example, media-host.example, downloads.example, lessons.example,
 *             server.example (static files; the API paths answer here too)
 *   443 https playvideo.qcloud.com (self-signed certificate in stubs/server/qcloud-server.p12;
 *             clients trust stubs/server/qcloud-trust.p12 via javax.net.ssl.trustStore)
 *
 * Use: BackendServer.startOnce() from tests (idempotent per JVM, daemon threads), or main()
 * to run it alone. System properties: lmj.backend.dir (folder with data.json and the key
 * stores; default: stubs/server under the working directory), lmj.backend.data (data file),
 * lmj.backend.log=true (print one line per request).
 */
package com.syrelia.lmj.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Runs the backend as in-process HTTP and HTTPS listeners on loopback. startOnce loads the seed
 * data into one shared BackendApi; a daemon thread then binds ports 81 and 80 as plain HTTP and
 * 443 as TLS through LazyTlsSpi, and all three share one handler and one daemon worker pool. Each
 * exchange is parsed into a Req (query, url-encoded or multipart body, cookies, Range), answered
 * by BackendApi.dispatch as a Resp and written back. Any throwable becomes a JSON error body. A
 * system property guards start-up, so a second class loader finds the server already running.
 */
public final class BackendServer {

    /** Password of both key stores in stubs/server (self-signed test certificate, no secret). */
    public static final String KEYSTORE_PASSWORD = "lmjstub";
    public static final int PORT_API = 81;
    public static final int PORT_MEDIA = 80;
    public static final int PORT_HTTPS = 443;

    /** JVM-wide markers, in system properties so that they are shared by every class loader
     *  (Robolectric loads test classes in its own sandbox loader). */
    private static final String PROP_STARTED = "lmj.backend.started";
    private static final String PROP_LAST_SMS = "lmj.backend.lastSms";
    private static final String PROP_LAST_SMS_PHONE = "lmj.backend.lastSmsPhone";

    private static final List<Object> servers = new ArrayList<>();
    private static BackendApi api;

    private BackendServer() {
    }

    /** Starts every listener once per JVM (later calls return at once). Threads are daemons. */
    public static void startOnce() {
        synchronized (System.getProperties()) {
            if (System.getProperty(PROP_STARTED) != null) {
                return;
            }
            File dir = baseDir();
            String dataPath = System.getProperty("lmj.backend.data", new File(dir, "data.json").getPath());
            start(dir, new File(dataPath));
            System.setProperty(PROP_STARTED, "true");
        }
    }

    /** The last SMS code the server "sent" (forgot-password), or null. */
    public static String lastSmsCode() {
        return System.getProperty(PROP_LAST_SMS);
    }

    /** The phone number the last SMS code was "sent" to, or null. */
    public static String lastSmsPhone() {
        return System.getProperty(PROP_LAST_SMS_PHONE);
    }

    /**
     * No SMS leaves the process: the code is only stored in JVM-wide system properties and
     * printed. Tests read it back through lastSmsCode and lastSmsPhone.
     */
    static void recordSms(String phone, String code) {
        System.setProperty(PROP_LAST_SMS, code);
        System.setProperty(PROP_LAST_SMS_PHONE, phone);
        System.out.println("[backend] SMS to " + phone + ": verification code " + code);
    }

    /** Folder holding data.json and the key stores. */
    public static File baseDir() {
        String p = System.getProperty("lmj.backend.dir");
        if (p != null && !p.isEmpty()) {
            return new File(p);
        }
        File f = new File(System.getProperty("user.dir"), "stubs/server");
        if (new File(f, "data.json").isFile()) {
            return f;
        }
        // from target/test-classes back to the project folder
        try {
            File cls = new File(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (File d = cls; d != null; d = d.getParentFile()) {
                File c = new File(d, "stubs/server");
                if (new File(c, "data.json").isFile()) {
                    return c;
                }
            }
        } catch (Exception ignored) {
            // fall through
        }
        return f;
    }

    private static void start(File dir, File data) {
        try {
            api = new BackendApi(BackendData.load(data));
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot read " + data + ": " + e, e);
        }
        // The JDK's HTTP dispatcher thread inherits the daemon flag of the thread that starts it,
        // so everything is started from a daemon thread.
        final Throwable[] failure = new Throwable[1];
        Thread starter = new Thread(() -> {
            try {
                startListeners(dir);
            } catch (Throwable t) {
                failure[0] = t;
            }
        }, "backend-starter");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            throw new IllegalStateException("backend stand-in failed to start: " + failure[0], failure[0]);
        }
    }

    private static void startListeners(File dir) throws Exception {
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-worker");
            t.setDaemon(true);
            return t;
        });
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        HttpHandler handler = BackendServer::handle;
        for (int port : new int[]{PORT_API, PORT_MEDIA}) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress(lo, port), 50);
                s.createContext("/", handler);
                s.setExecutor(pool);
                s.start();
                servers.add(s);
            } catch (java.net.BindException e) {
                System.out.println("[backend] port " + port + " is busy (" + e.getMessage()
                        + "); assuming another copy of the stand-in serves it");
            }
        }
        try {
            HttpsServer s = HttpsServer.create(new InetSocketAddress(lo, PORT_HTTPS), 50);
            s.setHttpsConfigurator(new HttpsConfigurator(serverSslContext(dir)));
            s.createContext("/", handler);
            s.setExecutor(pool);
            s.start();
            servers.add(s);
        } catch (java.net.BindException e) {
            System.out.println("[backend] port " + PORT_HTTPS + " is busy (" + e.getMessage() + ")");
        }
        System.out.println("[backend] stand-in server: " + servers.size() + " of 3 listeners started on 127.0.0.1 ("
                + PORT_API + ", " + PORT_MEDIA + " http; " + PORT_HTTPS + " https); data " + dir);
    }

    private static SSLContext serverSslContext(File dir) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "qcloud-server.p12"))) {
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
        return new SSLContext(new LazyTlsSpi(kmf.getKeyManagers()), Security.getProvider("SunJSSE"), "TLS") {
        };
    }

    /**
     * The TLS engine is picked per connection: Robolectric may install Conscrypt as the first
     * security provider after the server started, and the JDK's own TLS server then fails while
     * initialising its EC groups (Conscrypt's "EC" parameters reject binary-field curves). So
     * when Conscrypt is installed its TLS implementation serves, otherwise the JDK's.
     */
    private static final class LazyTlsSpi extends SSLContextSpi {
        private final KeyManager[] keyManagers;
        private final Map<String, SSLContext> contexts = new java.util.concurrent.ConcurrentHashMap<>();

        LazyTlsSpi(KeyManager[] keyManagers) {
            this.keyManagers = keyManagers;
        }

        private SSLContext current() {
            Provider conscrypt = Security.getProvider("Conscrypt");
            String key = conscrypt != null ? "Conscrypt" : "SunJSSE";
            return contexts.computeIfAbsent(key, k -> {
                try {
                    SSLContext c = SSLContext.getInstance("TLS", k.equals("Conscrypt") ? conscrypt : Security.getProvider("SunJSSE"));
                    c.init(keyManagers, null, null);
                    return c;
                } catch (Exception e) {
                    throw new IllegalStateException("backend stand-in: TLS setup failed: " + e, e);
                }
            });
        }

        @Override protected void engineInit(KeyManager[] km, TrustManager[] tm, SecureRandom sr) { }
        @Override protected SSLSocketFactory engineGetSocketFactory() { return current().getSocketFactory(); }
        @Override protected SSLServerSocketFactory engineGetServerSocketFactory() { return current().getServerSocketFactory(); }
        @Override protected SSLEngine engineCreateSSLEngine() { return current().createSSLEngine(); }
        @Override protected SSLEngine engineCreateSSLEngine(String host, int port) { return current().createSSLEngine(host, port); }
        @Override protected SSLSessionContext engineGetServerSessionContext() { return current().getServerSessionContext(); }
        @Override protected SSLSessionContext engineGetClientSessionContext() { return current().getClientSessionContext(); }
        @Override protected SSLParameters engineGetDefaultSSLParameters() { return current().getDefaultSSLParameters(); }
        @Override protected SSLParameters engineGetSupportedSSLParameters() { return current().getSupportedSSLParameters(); }
    }

    /** Runs the stand-in alone until killed. Optional argument: the data file. */
    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            System.setProperty("lmj.backend.data", args[0]);
        }
        startOnce();
        System.out.println("[backend] accounts: 13800000001/123456, 13800000002/abc123 (see data.json); Ctrl-C to stop");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------------------------------
    // request plumbing

    /** One parsed request. */
    static final class Req {
        String method;
        String host;
        String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> cookies = new LinkedHashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();
        String contentType = "";
        byte[] body = new byte[0];
        String range;
        /** Session token to hand out as the JSESSIONID cookie (login). */
        String setCookie;

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }
    }

    static final class Upload {
        String fileName;
        String contentType;
        byte[] data;
    }

    /** One response. */
    static final class Resp {
        int status = 200;
        String contentType = "application/json;charset=utf-8";
        byte[] body = new byte[0];
        final Map<String, String> headers = new LinkedHashMap<>();

        static Resp json(String s) {
            Resp r = new Resp();
            r.body = s.getBytes(StandardCharsets.UTF_8);
            return r;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        Resp resp;
        Req req = null;
        try {
            req = parse(ex);
            resp = api.dispatch(req);
        } catch (Throwable t) {
            t.printStackTrace();
            resp = Resp.json("{\"code\":\"0\",\"msg\":\"服务器内部错误\",\"data\":null}");
        }
        if (Boolean.getBoolean("lmj.backend.log") && req != null) {
            System.out.println("[backend] " + req.method + " " + req.host + req.path + " " + req.params
                    + " -> " + resp.status + " " + resp.body.length + "B");
        }
        for (Map.Entry<String, String> h : resp.headers.entrySet()) {
            ex.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        ex.getResponseHeaders().set("Content-Type", resp.contentType);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(resp.status, head ? -1 : (resp.body.length == 0 ? -1 : resp.body.length));
        if (!head && resp.body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(resp.body);
            }
        }
        ex.close();
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String host = ex.getRequestHeaders().getFirst("Host");
        r.host = host == null ? "" : host.toLowerCase(Locale.ROOT);
        r.path = ex.getRequestURI().getRawPath();
        r.range = ex.getRequestHeaders().getFirst("Range");
        parseQuery(ex.getRequestURI().getRawQuery(), r.params);
        List<String> cookieHeaders = ex.getRequestHeaders().get("Cookie");
        if (cookieHeaders != null) {
            for (String line : cookieHeaders) {
                for (String part : line.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0) {
                        r.cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                    }
                }
            }
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        r.contentType = ct == null ? "" : ct;
        r.body = readAll(ex.getRequestBody());
        String lct = r.contentType.toLowerCase(Locale.ROOT);
        if (lct.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(r.body, StandardCharsets.UTF_8), r.params);
        } else if (lct.startsWith("multipart/form-data")) {
            parseMultipart(r);
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    /** k=v&k=v; the first value of a key wins (the app's GET values are not URL-encoded). */
    static void parseQuery(String q, Map<String, String> out) {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            out.putIfAbsent(k, v);
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    private static void parseMultipart(Req r) {
        String boundary = null;
        for (String part : r.contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = part.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] body = r.body;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    Upload u = new Upload();
                    u.fileName = fileName;
                    u.data = data;
                    u.contentType = "application/octet-stream";
                    for (String line : headers.split("\r\n")) {
                        if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) {
                            u.contentType = line.substring(13).trim();
                        }
                    }
                    r.files.put(name, u);
                } else {
                    r.params.putIfAbsent(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                continue;
            }
            for (String part : line.split(";")) {
                part = part.trim();
                if (part.startsWith(key + "=")) {
                    return part.substring(key.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
