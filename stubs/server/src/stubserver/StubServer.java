// Part of the backend stand-in server: starts the JDK HTTP server on 127.0.0.1 and registers every part.
package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * Stand-in for the app's backend. Routing is by URL path only, so the app's base URLs can be
 * re-pointed to http://127.0.0.1:PORT/ keeping their paths. Each part of the app registers its
 * endpoints from its own class; add a part by adding one entry to PARTS.
 */
public final class StubServer {

    private static final List<Consumer<Router>> PARTS = List.of(
            StartHandlers::register,
            HomeHandlers::register,
            ExamHandlers::register,
            MallHandlers::register,
            MineHandlers::register,
            PayHandlers::register,
            HealthHandlers::register,
            AccountHandlers::register,
            CheckupHandlers::register,
            WelfareHandlers::register,
            MediaHandlers::register,
            CommonHandlers::register,
            CommunityHandlers::register,
            DiscussHandlers::register,
            PortalHandlers::register,
            InformationHandlers::register,
            MedicalHandlers::register,
            ImHandlers::register);

    private final HttpServer server;
    private final ExecutorService pool;
    private final Router router;

    private StubServer(HttpServer server, ExecutorService pool, Router router) {
        this.server = server;
        this.pool = pool;
        this.router = router;
    }

    /** Starts on 127.0.0.1:port; port 0 picks any free port (read it back with port()). */
    public static StubServer start(int port) {
        if (!Files.isDirectory(Seed.dataDir())) {
            throw new IllegalStateException("seed data dir not found: " + Seed.dataDir()
                    + " (set -Dstub.data=... or run from the project root)");
        }
        Router router = new Router();
        for (Consumer<Router> part : PARTS) {
            part.accept(router);
        }
        registerInspection(router);
        try {
            HttpServer server;
            // API port + 1 is taken at once: later, the app's own connections to the server may hold
            // it (Linux gives them the even ports beside the odd ones it binds). Where another holds it
            // already, a port picked freely is picked again.
            while (true) {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                try {
                    ImHandlers.openSocket(router.store(), server.getAddress().getPort());
                    break;
                } catch (BindException taken) {
                    server.stop(0);
                    if (port != 0) {
                        throw taken;
                    }
                }
            }
            ExecutorService pool = Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            server.createContext("/", router);
            server.setExecutor(pool);
            server.start();
            return new StubServer(server, pool, router);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot listen on 127.0.0.1:" + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base URL to point the app's hosts at, e.g. http://127.0.0.1:8686/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return router.store();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /**
     * Not an app endpoint: lets a person or a test see the route table and what the server kept.
     * GET /_stub/routes, GET /_stub/records/{kind}?pageNo=&pageSize=, GET /_stub/values/{kind}.
     */
    private static void registerInspection(Router r) {
        r.get("/_stub/routes", req -> r.describe());
        r.get("/_stub/records/{kind}", req -> {
            List<JSONObject> all = r.store().records(req.var("kind"));
            JSONObject page = new JSONObject(true);
            page.put("total", all.size());
            page.put("list", Seed.page(all, req.intParam("pageNo", 1), req.intParam("pageSize", 20)));
            return page;
        });
        r.get("/_stub/values/{kind}", req -> r.store().values(req.var("kind")));
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8686;
        StubServer s = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("stand-in server on " + s.baseUrl() + " (data: " + Seed.dataDir() + ")");
        for (String route : s.router.describe()) {
            System.out.println("  " + route);
        }
    }
}
