// Stand-in for the shop's back end (www.shop.example, shop.example, area.example), reached through the HTTP(S) proxy setting.
package standin;

import com.google.gson.JsonObject;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.*;

public final class ShopServer {
    public enum Tok { RANDOM, PUBLIC, PRIVATE }

    public interface Handler { JsonObject handle(Call c) throws Exception; }

    static final Set<String> HOSTS = Set.of("www.shop.example", "shop.example", "area.example");
    static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mO4cOMBSYhhVMOohuGrAQBtMIgf2o3g2wAAAABJRU5ErkJggg==");
    public static boolean verbose;

    public final File dir = new File(System.getProperty("standin.dir", "stubs/server"));
    public final Store store = new Store(new File(dir, "seed.json"));
    final Map<String, Object[]> routes = new HashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final SSLContext tls;
    final ServerSocket socket;

    public ShopServer(int port) throws Exception {
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "server.p12"))) { ks.load(in, pw); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        ToolApi.register(this);
        AccountApi.register(this);
        CatalogApi.register(this);
        OrderApi.register(this);
        MineApi.register(this);
        OrderListApi.register(this);
        PromotionApi.register(this);
        MessageApi.register(this);
        ContentApi.register(this);
        SearchApi.register(this);
        MallApi.register(this);
        AddressApi.register(this);
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(this::accept);
    }

    public static void main(String[] args) throws Exception {
        verbose = true;
        ShopServer s = new ShopServer(Integer.parseInt(args[0]));
        log("listening on 127.0.0.1:" + s.port() + " (proxy for " + HOSTS + ")");
        Thread.currentThread().join();
    }

    /** Registers an endpoint: path after /api.php/ (any case), the token type it takes, and its handler. */
    public void route(String path, Tok tok, Handler h) { routes.put(path.toLowerCase(Locale.ROOT), new Object[]{tok, h}); }

    public int port() { return socket.getLocalPort(); }

    public void stop() throws IOException { socket.close(); }

    /** Keeps bytes and returns the URL they are served back at. */
    public String putFile(String name, byte[] data) {
        name = (files.size() + 1) + "-" + name;
        files.put("/upload/" + name, data);
        return "http://www.shop.example/upload/" + name;
    }

    static void log(String s) { System.out.println("[standin] " + s); }

    static void daemon(Runnable r) {
        Thread t = new Thread(r, "standin");
        t.setDaemon(true);
        t.start();
    }

    void accept() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                daemon(() -> serve(s));
            } catch (IOException e) {
                if (!socket.isClosed()) e.printStackTrace();
            }
        }
    }

    void serve(Socket s) {
        try (Socket c = s) {
            c.setSoTimeout(60000);
            InputStream in = new BufferedInputStream(c.getInputStream());
            Req r = Req.read(in);
            if (r == null) return;
            if (!r.method.equals("CONNECT")) {
                answer(r, c.getOutputStream());
                return;
            }
            String host = r.target.split(":")[0].toLowerCase(Locale.ROOT);
            if (!HOSTS.contains(host)) {
                send(c.getOutputStream(), 502, "text/plain", "unknown host".getBytes());
                return;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            c.getOutputStream().flush();
            try (SSLSocket t = (SSLSocket) tls.getSocketFactory().createSocket(c, host, c.getPort(), true)) {
                t.setUseClientMode(false);
                Req q = Req.read(new BufferedInputStream(t.getInputStream()));
                if (q != null) answer(q, t.getOutputStream());
            }
        } catch (Exception e) {
            if (verbose) log("connection: " + e);
        }
    }

    void answer(Req r, OutputStream out) throws IOException {
        String host, path, query;
        if (r.target.startsWith("http://") || r.target.startsWith("https://")) {
            URI u = URI.create(r.target);
            host = u.getHost();
            path = u.getRawPath();
            query = u.getRawQuery();
        } else {
            host = r.headers.getOrDefault("host", "").split(":")[0];
            int q = r.target.indexOf('?');
            path = q < 0 ? r.target : r.target.substring(0, q);
            query = q < 0 ? null : r.target.substring(q + 1);
        }
        host = host == null ? "" : host.toLowerCase(Locale.ROOT);
        if (!HOSTS.contains(host)) {
            send(out, 502, "text/plain", ("unknown host " + host).getBytes());
            return;
        }
        if (path == null || path.isEmpty()) path = "/";
        byte[] file = files.get(path);
        String low = path.toLowerCase(Locale.ROOT);
        if (r.method.equals("GET") && (file != null || low.matches(".*\\.(png|jpe?g|gif|webp|bmp)"))) {
            send(out, 200, file != null ? URLConnection.guessContentTypeFromName(path) + "" : "image/png", file != null ? file : PNG);
            return;
        }
        String key = low.replaceFirst("^/(api\\.php/?)?", "").replaceFirst("/$", "");
        Object[] route = routes.get(key);
        JsonObject reply;
        int code = 200;
        if (route == null) {
            code = 404;
            reply = fault("No HTTP resource was found that matches the request URI '" + path + "'.");
        } else {
            Call c = new Call(this, (Tok) route[0], r, query);
            synchronized (store) {
                try {
                    reply = c.auth() ? ((Handler) route[1]).handle(c) : Call.reply(-1, "请重新登录");
                } catch (Call.Fail f) {
                    reply = Call.reply(f.result, f.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    code = 500;
                    reply = fault("An error has occurred: " + e);
                }
            }
        }
        if (verbose) log(r.method + " " + host + path + " -> " + reply.get("result"));
        send(out, code, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A server-level fault: no "result", only "Message". */
    static JsonObject fault(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", msg);
        return o;
    }

    static void send(OutputStream out, int code, String type, byte[] body) throws IOException {
        out.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type + "\r\nContent-Length: "
                + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    /** One parsed HTTP request. */
    static final class Req {
        String method, target;
        final Map<String, String> headers = new HashMap<>();
        byte[] body = new byte[0];

        static Req read(InputStream in) throws IOException {
            String first = line(in);
            if (first == null || first.isEmpty()) return null;
            String[] p = first.split(" ");
            Req r = new Req();
            r.method = p[0].toUpperCase(Locale.ROOT);
            r.target = p.length > 1 ? p[1] : "/";
            for (String h = line(in); h != null && !h.isEmpty(); h = line(in)) {
                int i = h.indexOf(':');
                if (i > 0) r.headers.put(h.substring(0, i).trim().toLowerCase(Locale.ROOT), h.substring(i + 1).trim());
            }
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            if ("chunked".equalsIgnoreCase(r.headers.get("transfer-encoding"))) {
                for (int n; (n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in)) b.write(in.readNBytes(n));
                for (String t = line(in); t != null && !t.isEmpty(); t = line(in)) { }
            } else {
                b.write(in.readNBytes(Integer.parseInt(r.headers.getOrDefault("content-length", "0"))));
            }
            r.body = b.toByteArray();
            return r;
        }

        static String line(InputStream in) throws IOException {
            StringBuilder s = new StringBuilder();
            int c;
            while ((c = in.read()) != -1 && c != '\n') if (c != '\r') s.append((char) c);
            return c == -1 && s.length() == 0 ? null : s.toString();
        }
    }
}
