package com.lq.position;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lq.position.activity.MainActivity;
import com.lq.position.activity.SplashActivity;
import com.lq.position.entity.DeviceInfo;
import com.lq.position.entity.LoginInfo;
import com.lq.position.manager.TokenManager;
import com.lq.position.utils.MD5Utils;
import com.xuexiang.xhttp2.XHttpSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import lib.tjd.tjd_bt_lib.core.scan.BleScanner;
import lib.tjd.tjd_bt_lib.enums.BleConnState;
import lib.tjd.tjd_sdk_lib.manager.core.BtManager;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Base of the job tests: the app as its host starts it (MyApp, the manifest), against the backend
 * stand-in on this machine, which is started before Robolectric creates MyApp (MyApp reads the
 * backend's URL from the settings in onCreate). Each test starts from a fresh backend, no stored
 * login and an empty device list, and ends with no scan, connection or request left running.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer backend;

    /**
     * Points the settings at this sandbox's backend: a test class with its own configuration runs in
     * another Robolectric sandbox, with another backend, and points them at that one.
     */
    @BeforeClass
    public static void startBackend() {
        if (backend == null) {
            backend = BackendServer.startLocal();
        }
        backend.pointTheAppHere();
    }

    @Before
    public void freshState() {
        // on a device utilcode gets the app once, at start; here each test has a new Application
        Utils.init(RuntimeEnvironment.getApplication());
        backend.reset();
        SPStaticUtils.clear();
        TokenManager.getInstance().clearCurrentFence();
        MyApp.getInstance().clearDevices();
        noNetwork();
    }

    /**
     * The host reports no network, so osmdroid fetches no map tiles (it asks before each download); the
     * backend stand-in on this machine is reached all the same.
     */
    public static void noNetwork() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /**
     * Stops the scan and the connection (BtManager is a singleton of the sandbox) and lets the
     * requests still running finish in this test rather than in the next one.
     */
    @After
    public void leaveNothingRunning() {
        BleScanner.getInstance().stopScan();
        BtManager.getInstance().manualDisconnect();
        loopUntil(() -> BtManager.getInstance().getConnState() != BleConnState.CONNECTED, 5000, 0);
        for (int i = 0; i < 5; i++) {
            waitFor(() -> XHttpSDK.getOkHttpClient().dispatcher().runningCallsCount() == 0);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    // ---- waiting ----

    /**
     * Runs the main looper until the condition holds: the backend answers on OkHttp's threads, so
     * this waits in real time too (at most 10 s).
     */
    protected static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 10_000);
    }

    protected static void waitFor(BooleanSupplier condition, long timeoutMillis) {
        loopUntil(condition, timeoutMillis, 0);
    }

    /** Like waitFor, the looper's clock moving on with real time (the BLE flow waits on delayed posts). */
    protected static void runUntil(BooleanSupplier condition, long timeoutMillis) {
        loopUntil(condition, timeoutMillis, 10);
    }

    private static void loopUntil(BooleanSupplier condition, long timeoutMillis, long clockStepMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            ShadowLooper.idleMainLooper(clockStepMillis, TimeUnit.MILLISECONDS);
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

    // ---- screens ----

    /** Starts an activity as the system would (created, started, resumed, visible). */
    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    /** Asserts that the screen opened next is the given one: the intent it was opened with. */
    protected static Intent opened(Class<? extends Activity> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen opened", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Like follow, keeping the screen's controller to take it through pause and resume. */
    protected static <T extends Activity> ActivityController<T> open(Class<T> expected) {
        return Robolectric.buildActivity(expected, opened(expected)).setup();
    }

    /** Asserts that the screen opened next is the given one, and starts it with the intent it was given. */
    protected static <T extends Activity> T follow(Class<T> expected) {
        return open(expected).get();
    }

    /** The app's start once logged in: Splash opens Main. */
    protected static ActivityController<MainActivity> openMain() {
        start(SplashActivity.class);
        return open(MainActivity.class);
    }

    /** Grants the Bluetooth and location permissions and turns location on, as a phone that scans has them. */
    protected static void bluetoothAndLocationOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    // ---- the user's hands and eyes ----

    /** Taps an action on the right of a title bar (0: the first) and lets the main looper run. */
    protected static void tapAction(View titleBar, int index) {
        ((ViewGroup) ((ViewGroup) titleBar).getChildAt(2)).getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A tap at a place on a view (a map, a seek bar, a calendar). */
    protected static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Types into the input dialog shown and confirms. */
    protected static void enterInDialog(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks an item of the single-choice dialog shown and confirms. */
    protected static void chooseInDialog(int item) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the TextView with this id under the view. */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The latest toast's text (utilcode's toasts show it in a view of their own). */
    protected static String toast() {
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null || toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : text(toast.getView(), android.R.id.message);
    }

    // ---- the backend, as another client uses it ----

    protected static void register(String username, String password) {
        post("/fit/registerOrlogin", "{\"username\":\"" + username + "\",\"password\":\"" + MD5Utils.md5(password)
                + "\",\"type\":\"2\"}", null);
    }

    /** Another client's login: the backend's reply. */
    protected static JsonObject logIn(String username, String password) {
        return post("/fit/registerOrlogin", "{\"username\":\"" + username + "\",\"password\":\""
                + MD5Utils.md5(password) + "\",\"type\":1}", null);
    }

    /**
     * An account on the backend, logged in as LoginActivity leaves it (token and LoginInfo kept by
     * TokenManager): for the tests of jobs that start behind the login.
     */
    protected static LoginInfo loginAs(String username, String password) {
        register(username, password);
        LoginInfo info = new Gson().fromJson(logIn(username, password).get("data"), LoginInfo.class);
        TokenManager.getInstance().setAccessToken(info.getAccessToken()).setLoginInfo(info);
        return info;
    }

    /** Binds a tag to the token's account with the fields SearchActivity's bind sends. */
    protected static void bind(String token, String publicKey, String mac, String deviceName, String deviceModel,
                               int isElectronicFence) {
        assertEquals(0, post("/fit/device/bindDevice", "{\"deviceName\":\"" + deviceName + "\",\"mac\":\"" + mac
                + "\",\"deviceType\":\"1\",\"publicKey\":\"" + publicKey + "\",\"slavePublicKeys\":\"" + publicKey
                + "\",\"privateKey\":\"0\",\"deviceModel\":\"" + deviceModel + "\",\"isElectronicFence\":"
                + isElectronicFence + "}", token).get("code").getAsInt());
    }

    /** The token's account's devices, as the backend lists them to the home page. */
    protected static List<DeviceInfo> devices(String token) {
        return new Gson().fromJson(get("/fit/device/getDeviceList", token), new TypeToken<List<DeviceInfo>>() {
        }.getType());
    }

    /** A request to the backend as another client would make it (token in the "token" header). */
    protected static JsonObject post(String path, String json, String token) {
        return call(new Request.Builder().post(RequestBody.create(MediaType.get("application/json"), json)), path, token);
    }

    /** A GET to the backend as another client would make it: the reply's data, once it says it succeeded. */
    protected static JsonElement get(String path, String token) {
        JsonObject reply = call(new Request.Builder(), path, token);
        assertTrue(reply.toString(), reply.get("code").getAsInt() == 0);
        return reply.get("data");
    }

    private static JsonObject call(Request.Builder request, String path, String token) {
        request.url(backend.url() + path.substring(1));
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
