/*
 * Robolectric test that starts the app the way the launcher does and checks that LoginAct opens
 * with its phone field and login button shown. It finds the launcher activity through the package
 * manager, builds it with Robolectric, prints every visible non-empty text in the window, and then
 * draws the whole window at 480 by 800 pixels into a PNG file.
 */
package com.dordator.soxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dordator.soxian.app.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app as the launcher does; also the README's start: prints the screen and writes target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherOpensLoginScreen() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolves the activity whose manifest filter takes MAIN with LAUNCHER in this package. If
        // there were no such entry the result would be null and the next line would throw.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(app, launcher.activityInfo.name);
        // setup runs create, start, post-create, resume and visible, so the views are attached and
        // isShown can be true.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        assertEquals("com.dordator.soxian.ui.login.LoginAct", activity.getClass().getName());

        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("Screen text:\n" + text);
        // isShown is true only when the view and each of its ancestors are visible and attached to
        // a window.
        assertTrue(activity.findViewById(R.id.et_nm).isShown());
        assertTrue(activity.findViewById(R.id.tv_login).isShown());

        // Measures and lays out the decor view to exactly the bitmap size, so the drawing fills
        // the 480 by 800 pixel image.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // FileOutputStream does not create folders, so the target directory must already exist or
        // this throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View v, StringBuilder out) {
        // A view that is not VISIBLE is skipped with its whole subtree, so texts inside GONE or
        // INVISIBLE containers are not printed.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
