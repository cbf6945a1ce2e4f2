/*
 * A TextView used as a tag chip that starts out empty with the plain tag background, which
 * MenuTagListView then restyles.
 */
package com.rallenex.dropmenu.label;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.rallenex.dropmenu.R;

public class TagDropView extends TextView {
    private boolean mCheckEnable = true;

    public TagDropView(Context context) {
        super(context);
        init();
    }

    public TagDropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagDropView(Context context, AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, 0);
        init();
    }

    /**
     * Gives every chip the unselected background by default, so only tags flagged as chosen need a
     * different drawable.
     */
    private void init() {
        setText("");
        setBackgroundResource(R.drawable.db_mytag_bg);
    }


    public void setCheckEnable(boolean enable) {
        mCheckEnable = enable;
    }

    public void setChecked(boolean isChecked) {
    }
}
