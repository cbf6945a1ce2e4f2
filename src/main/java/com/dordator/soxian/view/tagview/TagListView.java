package com.dordator.soxian.view.tagview;

import android.content.Context;
import android.util.AttributeSet;

import com.rallenex.dropmenu.label.MenuTagListView;

/**
 * Wrapping row of tags (a position's welfare items): the drop menu's tag list.
 */
public class TagListView extends MenuTagListView {

    public TagListView(Context context) {
        super(context);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
