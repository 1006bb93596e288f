package com.lq.position;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;
import com.xuexiang.xhttp2.XHttpSDK;

import static org.robolectric.Shadows.shadowOf;

/**
 * "Opens the app" the way a launcher would: starts the backend stand-in on this machine, resolves the
 * MAIN/LAUNCHER activity from the manifest, starts it, follows the activity it opens (Splash opens Login
 * or Main), prints the visible view tree of the screen a user sees and writes target/screen.png.
 * Run: mvn -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /** Runs before Robolectric creates MyApp, whose onCreate reads the backend's URL from the settings. */
    @BeforeClass
    public static void startBackend() {
        BackendServer.startLocal();
    }

    @Test
    public void start() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        AppTestBase.noNetwork();
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        System.out.println("Launching " + launch.getComponent().flattenToShortString() + " in " + ctx.getClass().getName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Backend " + XHttpSDK.getBaseUrl());
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        ShadowLooper.idleMainLooper();
        // follow the activities that each screen opens, as the system would, to the one that stays
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("Opened " + next.getComponent().flattenToShortString());
            Class<? extends Activity> nextCls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(nextCls, next).setup().get();
            ShadowLooper.idleMainLooper();
        }

        View decor = activity.getWindow().getDecorView();
        dump(decor, "");
        File png = new File(System.getProperty("screen.png", "target/screen.png"));
        save(decor, png);
        System.out.println("Screenshot " + decor.getWidth() + "x" + decor.getHeight() + " -> " + png.getAbsolutePath());
        // a dialog open over the screen (the privacy dialog on a first start) is part of what a user sees
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogDecor = dialog.getWindow().getDecorView();
            System.out.println("Dialog over it:");
            dump(dialogDecor, "");
            File dialogPng = new File(png.getParentFile(), "screen-dialog.png");
            save(dialogDecor, dialogPng);
            System.out.println("Dialog screenshot -> " + dialogPng.getAbsolutePath());
        }
    }

    private static void save(View decor, File png) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() != View.NO_ID && v.getResources() != null ? safeName(v) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + " [" + v.getLeft() + "," + v.getTop() + " "
                + v.getWidth() + "x" + v.getHeight() + "]" + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    private static String safeName(View v) {
        try {
            return " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
