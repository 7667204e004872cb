// Stands in for the app's remote content server: serves a data folder and endless ICY streams on loopback.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ContentServer {
    static final int METAINT = 8192, RATE = 16 * 1024, CHUNK = 2048;
    // How long each line of a .titles file stays the station's current title; a test may shorten it.
    public static long titleMillis = 30000;

    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    final long started = System.nanoTime();
    File dir;
    HttpServer http;
    ExecutorService pool;

    public static ContentServer start(File dataDir, int port) throws IOException {
        ContentServer s = new ContentServer();
        s.dir = dataDir.getCanonicalFile();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String base() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            // Origin-form and proxy-form request lines both give the decoded path here.
            String path = ex.getRequestURI().getPath();
            String ua = ex.getRequestHeaders().getFirst("User-Agent");
            requests.add(path + "|" + (ua == null ? "" : ua));
            File f = path == null ? null : new File(dir, path).getCanonicalFile();
            if (f == null || !f.isFile() || !f.getPath().startsWith(dir.getPath() + File.separator)) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] data = Files.readAllBytes(f.toPath());
            if (path.startsWith("/stream/") && data.length > 0) {
                stream(ex, f, data);
                return;
            }
            ex.sendResponseHeaders(200, data.length);
            ex.getResponseBody().write(data);
        } finally {
            ex.close();
        }
    }

    void stream(HttpExchange ex, File f, byte[] data) throws IOException {
        boolean icy = "1".equals(ex.getRequestHeaders().getFirst("Icy-MetaData"));
        File side = new File(f.getPath() + ".titles");
        List<String> titles = new ArrayList<>();
        if (side.isFile()) for (String t : Files.readAllLines(side.toPath(), StandardCharsets.UTF_8)) if (!t.isBlank()) titles.add(t.trim());
        ex.getResponseHeaders().set("Content-Type", "audio/mpeg");
        if (icy) {
            ex.getResponseHeaders().set("icy-metaint", "" + METAINT);
        }
        ex.sendResponseHeaders(200, 0);
        OutputStream out = ex.getResponseBody();
        long t0 = System.nanoTime(), sent = 0;
        int pos = 0, toMeta = METAINT;
        String shown = null;
        try {
            while (true) {
                int n = Math.min(CHUNK, data.length - pos);
                if (icy) n = Math.min(n, toMeta);
                out.write(data, pos, n);
                pos = (pos + n) % data.length;
                sent += n;
                if (icy && (toMeta -= n) == 0) {
                    // As an ICY server does: the current title once, then again only when it changes.
                    String title = titles.isEmpty() ? null
                            : titles.get((int) ((System.nanoTime() - started) / 1000000 / titleMillis % titles.size()));
                    out.write(meta(title == null || title.equals(shown) ? null : title));
                    shown = title;
                    toMeta = METAINT;
                }
                out.flush();
                long wait = sent * 1000 / RATE - (System.nanoTime() - t0) / 1000000;
                if (wait > 0) Thread.sleep(wait);
            }
        } catch (IOException | InterruptedException e) {
            // client went away or server stopping
        }
    }

    static byte[] meta(String title) {
        if (title == null) return new byte[1];
        byte[] b = ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
        int len = Math.min(255, (b.length + 15) / 16);
        byte[] m = new byte[1 + len * 16];
        m[0] = (byte) len;
        System.arraycopy(b, 0, m, 1, Math.min(b.length, len * 16));
        return m;
    }

    public static void main(String[] args) throws IOException {
        ContentServer s = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(s.base());
    }
}
