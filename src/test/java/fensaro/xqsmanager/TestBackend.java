/*
 * A JUnit rule that gives each test a new temporary data folder and a BackendServer that serves
 * it. before starts both and writes the users file; after stops the server. URL paths map to JSON
 * files in that folder, so put and remove change what is served while a test runs.
 */
package fensaro.xqsmanager;

import backend.BackendServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.rules.ExternalResource;

/**
 * The stand-in back end on a free loopback port, serving a data folder the test writes. It starts
 * with two users: "admin" (every menu) and "guest" (none), both with password "123456".
 */
public class TestBackend extends ExternalResource {
    public static final String ALL_MENUS = "[{'menuName':'客流量','menuUrl':'operative/travelling'},"
            + "{'menuName':'销售额','menuUrl':'operative/sales'},{'menuName':'车流量','menuUrl':'operative/traffic'},"
            + "{'menuName':'视频监控','menuUrl':'monitored/video'},{'menuName':'观光车监控','menuUrl':'monitored/cars'},"
            + "{'menuName':'客流分布热力图','menuUrl':'monitored/passagers'},{'menuName':'在园车流量监控','menuUrl':'monitored/in'}]";
    private File dir;
    private BackendServer server;

    @Override
    protected void before() throws IOException {
        dir = Files.createTempDirectory("backend").toFile();
        server = BackendServer.start(0, dir);
        put("/users", "[{'userName':'admin','password':'123456','menuList':" + ALL_MENUS + "},"
                + "{'userName':'guest','password':'123456','menuList':[]}]");
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** host:port, as typed into the sign-in screen. */
    public String address() {
        return "127.0.0.1:" + server.getPort();
    }

    /** Stops serving the URL path, which then answers 404. */
    public void remove(String path) {
        // For example, the path "/users" maps to users.json in the data folder; the leading slash
        // is dropped.
        new File(dir, path.substring(1) + ".json").delete();
    }

    /** Serves json (single quotes allowed, turned into double ones) at the URL path. */
    public void put(String path, String json) throws IOException {
        File file = new File(dir, path.substring(1) + ".json");
        // Creates the folders that nested paths such as the FindCarForRCDay one need before the
        // file is written.
        file.getParentFile().mkdirs();
        // Every single quote is replaced with a double one, so served values cannot contain an
        // apostrophe.
        Files.write(file.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }
}
