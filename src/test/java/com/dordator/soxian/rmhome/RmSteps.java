/*
 * Shared helpers for the recruiter tests: they seed the stub server's tables, log in, find
 * fragments and list rows, and drive menus and refresh layouts the way a user would. Before each
 * lookup and after each action they idle the main looper, so that pending fragment transactions
 * and posted work have run first. Lists are measured and laid out on a 1080 by 1920 screen, so
 * their child views exist to read or tap. Refresh and load-more reach the screen's own listeners
 * through reflection on SmartRefreshLayout. The network is switched off and on through the shadow
 * ConnectivityManager.
 */
package com.dordator.soxian.rmhome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dordator.soxian.TestSupport;
import com.google.gson.JsonArray;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

/** Steps shared by the recruiter-side tests (home, interviews, positions). */
public final class RmSteps {
    private RmSteps() {
    }

    /**
     * Adds the named array only when it is missing and returns the live array, so rows added by
     * the caller end up in the seed.
     */
    public static JsonArray table(JsonObject seed, String name) {
        if (!seed.has(name)) {
            seed.add(name, new JsonArray());
        }
        return seed.getAsJsonArray(name);
    }

    /** Logs in through LoginAct and starts the home screen the app chose. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T loginToHome(String phone, Class<T> expected) {
        Intent next = TestSupport.loginAs(phone, "123456");
        // Fails fast when the login sends the account to some other home activity.
        if (!expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("opened " + next.getComponent().getClassName());
        }
        return TestSupport.launch(expected, next);
    }

    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        // Idling first commits pending fragment transactions; without it a freshly added fragment
        // might not be in the manager yet. The first match is returned.
        idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    public static <T extends Fragment> T child(Fragment parent, Class<T> cls, int index) {
        idle();
        int i = 0;
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            // Because of &&, i only counts fragments of cls, so index is the position among
            // HmFragment children and ignores other kinds.
            if (cls.isInstance(f) && i++ == index) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " #" + index);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static RecyclerView list(View root, int id) {
        return (RecyclerView) root.findViewById(id);
    }

    /** Rows the list holds (adapter count). */
    public static int rows(RecyclerView rv) {
        // Counts what the adapter holds, including rows never laid out, unlike shown.
        return rv.getAdapter().getItemCount();
    }

    /** The texts shown in the laid-out rows of a list, one line each. */
    public static String shown(RecyclerView rv) {
        // Only laid-out children are read, so rows below the 1920-pixel screen are missing from
        // the result.
        layout(rv);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            sb.append(TestSupport.text(rv.getChildAt(i))).append('\n');
        }
        return sb.toString();
    }

    /** The row of the list that shows text. */
    public static View row(RecyclerView rv, String text) {
        for (int p = 0; p < rows(rv); p++) {
            // Scrolling to each position in turn and laying out again makes off-screen rows into
            // child views, so a row deep in the list is still found.
            rv.scrollToPosition(p);
            layout(rv);
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (TestSupport.text(rv.getChildAt(i)).contains(text)) {
                    return rv.getChildAt(i);
                }
            }
        }
        // The message lists what is on screen, to show what the list did show.
        throw new AssertionError("no row with " + text + " in\n" + shown(rv));
    }

    public static void tapRow(RecyclerView rv, String text) {
        row(rv, text).performClick();
        idle();
    }

    /** Taps the entry showing text in the drop-down menu that is open. */
    public static void pickInMenu(String text) {
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = pw.getContentView();
        // The popup was never laid out, so its content is measured 1080 wide and at most 1920 high
        // before its texts are searched.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        TextView t = TestSupport.withText(content, text);
        if (t == null) {
            throw new AssertionError("no " + text + " in the menu: " + TestSupport.text(content));
        }
        // A text with its own click listener is tapped directly; otherwise the ancestor that sits
        // in a ListView gets an item click, the path that list menus use.
        if (t.hasOnClickListeners()) {
            t.performClick();
        } else {
            // a row of a single-column menu (ListView)
            View v = t;
            // This assumes the text lies inside a ListView; if it does not, the climb runs past
            // the root and fails.
            while (!(v.getParent() instanceof ListView)) {
                v = (View) v.getParent();
            }
            ListView lv = (ListView) v.getParent();
            lv.performItemClick(v, lv.getPositionForView(v), 0);
        }
        idle();
    }

    /**
     * Measures and lays out the whole window at an exact 1080 by 1920, so the RecyclerView creates
     * views for the rows in view.
     */
    private static void layout(View v) {
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Pull to refresh: the layout hands the pull to the screen's refresh listener. */
    public static void pull(View refreshLayout) {
        SmartRefreshLayout l = (SmartRefreshLayout) refreshLayout;
        ((OnRefreshListener) field(l, "mRefreshListener")).onRefresh(l);
        idle();
    }

    /** Scroll past the end of a list: the layout hands it to the screen's load-more listener. */
    public static void more(View refreshLayout) {
        SmartRefreshLayout l = (SmartRefreshLayout) refreshLayout;
        ((OnLoadMoreListener) field(l, "mLoadMoreListener")).onLoadMore(l);
        idle();
    }

    /** The device loses its network; online(the returned info) brings it back. */
    public static android.net.NetworkInfo offline() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The current network is kept so online can restore the same object.
        android.net.NetworkInfo net = cm.getActiveNetworkInfo();
        // With no active network, code that checks connectivity treats the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        return net;
    }

    public static void online(android.net.NetworkInfo net) {
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(net);
    }

    private static Object field(SmartRefreshLayout l, String name) {
        try {
            java.lang.reflect.Field f = SmartRefreshLayout.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(l);
        } catch (ReflectiveOperationException e) {
            // A renamed field in the library turns into a test failure here.
            throw new AssertionError(e);
        }
    }
}
