/*
 * Robolectric tests that create the service started by the application, point it at a local
 * ApiServer, and check the paths served, the web view, the preferences and the toasts while Wi-Fi
 * and the preload flag vary.
 */
package com.lannolia.gamebox.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.net.ConnectivityManager;

import apiserver.ApiServer;
import com.lannolia.ghost.MyApplication;
import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import org.xwalk.core.internal.XWalkViewBridge;

@RunWith(RobolectricTestRunner.class)
public class WiFiPreloadServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the same preferences file JsonDataService reads its host from.
     */
    private final SharedPreferences config = app.getSharedPreferences("config", Context.MODE_PRIVATE);
    private ApiServer server;
    private ShadowService service;

    // Volley answers on the main looper
    private void run(String folder, boolean wifi, BooleanSupplier done) throws Exception {
        // Port 0 lets the system choose a free port, which is read back through port().
        server = new ApiServer(0, new File(folder));
        // Must be written before the service is created, because requests read the host when they
        // are sent.
        config.edit().putString("host", "http://127.0.0.1:" + server.port() + "/").commit();
        if (wifi) {
            // Otherwise the active network keeps Robolectric's default non-Wi-Fi type, so
            // isWifiConnected returns false.
            shadowOf(app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo()).setConnectionType(ConnectivityManager.TYPE_WIFI);
        }
        // Takes the Intent that MyApplication.onCreate passed to startService.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WiFiPreloadService.class.getName(), started.getComponent().getClassName());
        service = shadowOf(Robolectric.buildService(WiFiPreloadService.class, started).create().get());
        // Polls for at most 300 rounds of about 10 ms each, running queued main-thread tasks every
        // round.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Stopped before the check, so the port is released even when the condition never held.
        server.stop();
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void preloadsOverWifiAndStops() throws Exception {
        run("stubs/server/www", true, () -> server.paths.size() == 4 && service.isStoppedBySelf());
        // getBridge is package-private in org.xwalk.core, so it is reached by reflection.
        XWalkViewBridge bridge = ReflectionHelpers.callInstanceMethod(MyApplication.getXWV(), "getBridge");
        assertEquals(1, bridge.getCacheMode());
        assertTrue(server.paths.containsAll(List.of("/img/1.png", "/img/2.png")));
        // ApiServer replaces {host} in the preload answer with its own address, so the expected
        // URL is built from port().
        assertEquals("http://127.0.0.1:" + server.port() + "/links/1.html", MyApplication.getXWV().getUrl());
        // With a default of true, this passes only if false was stored.
        assertFalse(config.getBoolean("preload", true));
        assertEquals("加载完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutWifiNothingIsPreloaded() throws Exception {
        run("stubs/server/www", false, () -> service.isStoppedBySelf());
        // Paths are kept in arrival order, so this also checks that the token request came first
        // and nothing followed the preload request.
        assertEquals(List.of("/token", "/wifi/preload"), server.paths);
        assertNull(MyApplication.getXWV().getUrl());
    }

    @Test
    public void preloadOffStillFetchesImagesButLoadsNoPage() throws Exception {
        config.edit().putBoolean("preload", false).commit();
        run("stubs/server/www", true, () -> server.paths.size() == 4 && service.isStoppedBySelf());
        assertTrue(server.paths.containsAll(List.of("/img/1.png", "/img/2.png")));
        assertNull(MyApplication.getXWV().getUrl());
    }

    @Test
    public void serverErrorStopsTheService() throws Exception {
        // Serves the parent of the folder the other tests use.
        run("stubs/server", true, () -> service.isStoppedBySelf());
        assertNull(ShadowToast.getLatestToast());
    }
}
