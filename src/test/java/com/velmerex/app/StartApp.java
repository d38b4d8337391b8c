/*
 * Runs the app's launch chain as a single test. The launcher intent gets extras parsed from a
 * system property. Each screen is then built from the start the previous screen made, idled three
 * seconds, and drawn at 1080 by 1920 pixels before its texts are gathered depth-first. The chain
 * ends when a screen starts nothing or after eight screens.
 */
package com.velmerex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (see README): runs the app in Robolectric as Android does. The Application
 * comes from the manifest, then the manifest's launcher activity starts with the extras given as
 * -Dstart.extras=key=value,... (e.g. from=bar,scene=report). The clock moves on past the splash,
 * and each activity that the app starts is started in turn. Every screen reached is saved as a PNG
 * under target/screens and its visible texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = HApplication.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // An empty or missing property splits into one empty string with no "=", which adds no
        // extra.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            // The limit of 2 keeps any further "=" in the value: "scene=a=b" gives key "scene" and
            // value "a=b".
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                // Only the exact lowercase words true and false become boolean extras; every other
                // value, numbers included, stays a string.
                if (kv[1].equals("true") || kv[1].equals("false")) {
                    intent.putExtra(kv[0], Boolean.parseBoolean(kv[1]));
                } else {
                    intent.putExtra(kv[0], kv[1]);
                }
            }
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // The cap of eight screens ends a chain whose screens keep starting others.
        for (int screen = 1; intent != null && screen <= 8; screen++) {
            // Resolving through the package manager also handles intents that name only an action.
            ComponentName component = intent.resolveActivity(app.getPackageManager());
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Three seconds take each screen past delays such as the splash's 1.8 seconds.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            // Screens are numbered in start order, for example 01-SplashActivity.png.
            show(activity, new File(dir, String.format("%02d-%s.png", screen, type.getSimpleName())));
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void show(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out the decor view at an exact size gives it a 1080 by 1920 frame
        // to draw into the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : "") + " -> " + file);
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // An invisible or gone view is skipped along with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, and line breaks become spaces so each text prints on one line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
