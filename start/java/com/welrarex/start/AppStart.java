/*
 * The launcher intent is resolved through Robolectric's package manager, and launch() turns each
 * intent into a fully set-up activity. show() prints the visible text tree and draws the decor
 * view into a bitmap. After the first screen, the paused main looper's clock moves on 8 s. If that
 * screen started an activity by then, exactly one such activity is built and shown, after a
 * further 1 s of idling.
 */
package com.welrarex.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welrarex.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (README, "Start"): starts the server stand-in, launches the
 * manifest's launcher activity with the manifest's Application, lets the splash countdown pass, then
 * prints the screen that shows and saves a PNG of it in target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer.ensureStarted(Integer.getInteger("http.proxyPort"));
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // This gives null when the manifest has no MAIN/LAUNCHER activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity shown = launch(launch);
        show(shown);
        // idleFor runs every delayed post that falls due within the 8 s, such as a timer that
        // moves past the first screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // Only the first queued start is taken; any later ones are ignored.
        Intent next = shadowOf(shown).getNextStartedActivity();
        if (next != null) {
            shown = launch(next);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            show(shown);
        }
    }

    private static Activity launch(Intent intent) throws Exception {
        // asSubclass throws ClassCastException when the component is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void show(Activity a) throws Exception {
        View root = a.getWindow().getDecorView();
        System.out.println("== screen: " + a.getClass().getName());
        print(root, "  ");
        // Bitmap.createBitmap rejects a zero width or height, so a view that has not been laid out
        // still gives a 1×1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and target/ must already exist. A second
        // run for the same class overwrites the file.
        String file = "target/screen-" + a.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + file);
    }

    /**
     * An invisible view hides its whole subtree from the print. The indent is passed down
     * unchanged, so the output is flat. An EditText prints as "[text / hint]", and empty TextViews
     * are left out.
     */
    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof EditText) {
            System.out.println(indent + "[" + ((EditText) v).getText() + " / " + ((EditText) v).getHint() + "]");
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }
}
