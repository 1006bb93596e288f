package com.lq.position;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lq.position.entity.LoginInfo;
import com.lq.position.manager.TokenManager;
import com.lq.position.utils.MD5Utils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Base of the job tests: the app as its host starts it (MyApp, the manifest), against the backend
 * stand-in on this machine, which is started before Robolectric creates MyApp (MyApp reads the
 * backend's URL from the settings in onCreate). Each test starts from a fresh backend, no stored
 * login and an empty device list.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        if (backend == null) {
            backend = BackendServer.startLocal();
        }
    }

    @Before
    public void freshState() {
        // on a device utilcode gets the app once, at start; here each test has a new Application
        Utils.init(RuntimeEnvironment.getApplication());
        backend.reset();
        SPStaticUtils.clear();
        TokenManager.getInstance().clearCurrentFence();
        MyApp.getInstance().clearDevices();
    }

    /**
     * Runs the main looper until the condition holds: the backend answers on OkHttp's threads, so
     * this waits in real time too (at most 10 s).
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts an activity as the system would (created, started, resumed, visible). */
    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    /** Asserts that the screen opened next is the given one, and starts it with the intent it was given. */
    protected static <T extends Activity> T follow(Class<T> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen opened", next);
        assertTrue("opened " + next.getComponent(), next.getComponent().getClassName().equals(expected.getName()));
        return start(expected, next);
    }

    /**
     * An account on the backend, logged in as LoginActivity leaves it (token and LoginInfo kept by
     * TokenManager): for the tests of jobs that start behind the login.
     */
    protected static LoginInfo loginAs(String username, String password) {
        post("/fit/registerOrlogin", "{\"username\":\"" + username + "\",\"password\":\"" + MD5Utils.md5(password)
                + "\",\"type\":\"2\"}", null);
        JsonObject reply = post("/fit/registerOrlogin", "{\"username\":\"" + username + "\",\"password\":\""
                + MD5Utils.md5(password) + "\",\"type\":1}", null);
        LoginInfo info = new Gson().fromJson(reply.get("data"), LoginInfo.class);
        info.setPassword(password);
        TokenManager.getInstance().setAccessToken(info.getAccessToken()).setLoginInfo(info);
        return info;
    }

    /** A request to the backend as another client would make it (token in the "token" header). */
    protected static JsonObject post(String path, String json, String token) {
        Request.Builder request = new Request.Builder().url(backend.url() + path.substring(1))
                .post(RequestBody.create(MediaType.get("application/json"), json));
        if (token != null) {
            request.header("token", token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
