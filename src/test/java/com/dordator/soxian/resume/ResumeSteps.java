package com.dordator.soxian.resume;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

import server.StubServer;

/** Steps shared by the resume tests: a seed with video resumes, reading lists, sheets and dialogs. */
final class ResumeSteps {
    private ResumeSteps() {
    }

    /** The example seed plus one video resume of the job seeker 1002, edited further by the caller. */
    static StubServer startServer(Consumer<JsonObject> edit) throws Exception {
        return TestSupport.startServer(seed -> {
            JsonObject video = new JsonObject();
            video.addProperty("resume_videoid", "7001");
            video.addProperty("user_id", "1002");
            video.addProperty("video_name", "自我介绍");
            video.addProperty("vedio_url", "upload/intro.mp4");
            seed.add("videoResumes", new JsonArray());
            seed.getAsJsonArray("videoResumes").add(video);
            edit.accept(seed);
        });
    }

    /** Lays the list (RecyclerView or grid) out tall enough for every item and returns its shown texts per item. */
    static String items(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) sb.append('[').append(TestSupport.text(list.getChildAt(i))).append(']');
        return sb.toString();
    }

    /** The item of the list that shows the text. */
    static View item(ViewGroup list, String wanted) {
        items(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.text(list.getChildAt(i)).contains(wanted)) return list.getChildAt(i);
        }
        throw new AssertionError("no item with " + wanted + " in " + items(list));
    }

    /** Taps a row of the open action sheet. */
    static void pick(String row) {
        TestSupport.waitFor("the action sheet", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_action_sheet_menu) != null);
        TestSupport.withText(ShadowDialog.getLatestDialog().findViewById(R.id.ll_action_sheet_menu), row).performClick();
    }

    /** Types the name into the video name dialog and confirms. */
    static void nameVideo(String name) {
        TestSupport.waitFor("the name dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TestSupport.find(dialog.getWindow().getDecorView(), EditText.class).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Waits for a shown SweetAlert dialog with this title. */
    static Dialog dialogTitled(String title) {
        TestSupport.waitFor("a dialog " + title, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView t = d == null ? null : d.findViewById(R.id.title_text);
            return d != null && d.isShowing() && t != null && title.equals(t.getText().toString());
        });
        return ShadowDialog.getLatestDialog();
    }
}
