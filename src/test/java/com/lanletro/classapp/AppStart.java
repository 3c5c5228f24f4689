package com.lanletro.classapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import server.StubServer;

/**
 * The start command (see README): boots the app from its manifest with the backend stand-in,
 * walks the launcher to the main screen, saves target/start/screen.png and prints the screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        System.setProperty("classapp.baseUrl", server.baseUrl());
        try {
            Context context = RuntimeEnvironment.getApplication();
            // The launch intent comes from the manifest's launcher entry, as a home screen would
            // resolve it.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity activity = launch(intent);
            // getLatestDialog gives null when no dialog was shown, and it can return one already
            // dismissed, hence both checks.
            Dialog privacy = ShadowDialog.getLatestDialog();
            if (privacy != null && privacy.isShowing()) {
                System.out.println("privacy dialog: " + texts(privacy.getWindow().getDecorView()));
                privacy.findViewById(R.id.agree).performClick();
            }
            // The simple-name check ends the walk as soon as the current screen is MainActivity;
            // the counter caps it at three hops.
            for (int step = 0; step < 3 && !activity.getClass().getSimpleName().equals("MainActivity"); step++) {
                // Advances the main looper's clock by 3 s, so delayed starts and list loads on the
                // current screen run first.
                ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
                // With no ll_education_tag view, findViewById gives null and firstChild returns
                // null, so such screens pass straight on.
                View chip = firstChild(activity.findViewById(R.id.ll_education_tag));
                if (chip != null) {
                    System.out.println(activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
                    chip.findViewById(R.id.tv_tag_name).performClick();
                }
                // getNextStartedActivity consumes the recorded intent; null means this screen
                // started nothing, so the walk ends on it.
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null) break;
                activity = launch(next);
            }
            // Lets the final screen settle for 2 s of looper time before it is drawn.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            View root = activity.getWindow().getDecorView();
            File out = new File("target/start/screen.png");
            out.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // The class's NATIVE graphics mode is what makes this draw produce real pixels.
            root.draw(new Canvas(bitmap));
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("screen: " + activity.getClass().getName());
            System.out.println("texts: " + texts(root));
            System.out.println("screenshot: " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The class named in the intent's component is loaded by reflection, so whichever activity
        // was started can be built; the intent must name an explicit component.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume, so it is visible like a real
        // launch.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The first item view of the first list in a group, or null. */
    private static View firstChild(View group) {
        // The search goes depth-first and stops at a RecyclerView's own children; an empty list
        // yields null here, and the loop above moves on to its siblings.
        if (group instanceof RecyclerView) {
            return ((RecyclerView) group).getChildCount() > 0 ? ((RecyclerView) group).getChildAt(0) : null;
        }
        if (group instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) group).getChildCount(); i++) {
                View found = firstChild(((ViewGroup) group).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        // Each text is followed by " | ", and trim only removes the final space, so texts "A" and
        // "B" give "A | B |".
        return sb.toString().trim();
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // TextViews with empty text add nothing, so blank labels leave no stray separators.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }
}
