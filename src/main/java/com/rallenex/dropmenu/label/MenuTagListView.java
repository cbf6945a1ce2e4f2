/*
 * Lays out a list of Tag objects as clickable TagDropView chips inside a FlowLayout, keeping mTags
 * in step with the child views. Each tag is inflated from a layout and stored on its view with
 * setTag. It is styled as chosen or plain according to its own chosen flag. A tap restores the
 * plain style and reports the view and the Tag to the OnTagClickListener. setTags replaces
 * everything at once, the addTag overloads all end in addTag(Tag, boolean), and removeTag drops
 * one tag from both the list and the layout.
 */
package com.rallenex.dropmenu.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.rallenex.dropmenu.R;

import java.util.ArrayList;
import java.util.List;

/**
 *       用来显示标签的{@link FlowLayout}的封装。
 */
public class MenuTagListView extends FlowLayout implements View.OnClickListener {
    private boolean mIsDeleteMode;
    private OnTagCheckedChangedListener mOnTagCheckedChangedListener;
    private OnTagClickListener mOnTagClickListener;
    private final List<Tag> mTags = new ArrayList<Tag>();

    private int mTagViewBackgroundResId;
    private int mTagViewTextColorResId;

    @Override
    public void onClick(View view) {
        // Only TagDropView children carry a Tag, so other views are ignored; here the listener is
        // optional.
        if (!(view instanceof TagDropView)) {
            return;
        }
        Tag tag = (Tag) view.getTag();
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick((TagDropView) view, tag);
        }
    }

    public MenuTagListView(Context context) {
        super(context);
        init();
    }

    public MenuTagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MenuTagListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    private void inflateTagView(final Tag tag, boolean isChooce) {
        // The chip is inflated without a parent so it can be styled first and then attached with
        // addView.
        final TagDropView tagView = (TagDropView) inflate(getContext(), R.layout.layout_drop_tag, null);
        tagView.setText(tag.getTitle());
        tagView.setTag(tag);

        // The highlight comes from tag.isChooceItem(), which the caller sets before passing the
        // tags in.
        if (tag.isChooceItem()) {
            tagView.setTextColor(getResources().getColor(R.color.color_ffffff));
            tagView.setBackgroundResource(R.drawable.db_mytag_bg_choose);
        } else {
            tagView.setTextColor(getResources().getColor(R.color.color_7D7D7D));
            tagView.setBackgroundResource(R.drawable.db_mytag_bg);
        }


        // Tapping a chip always sets the plain colours and background, even if it was shown as
        // chosen, and then forwards to mOnTagClickListener, which has to be set before any tap.
        tagView.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                Tag tag = (Tag) view.getTag();
                tagView.setTextColor(getResources().getColor(R.color.color_7D7D7D));
                tagView.setBackgroundResource(R.drawable.db_mytag_bg);
                mOnTagClickListener.onTagClick((TagDropView) view, tag);
            }
        });

        addView(tagView);
    }

    public void addTag(int tagId, String title) {
        addTag(tagId, title, false);
    }

    public void addTag(int tagId, String title, boolean isChooce) {
        Tag tag = new Tag(tagId, title);
        addTag(tag, isChooce);
    }

    public void addTag(Tag tag) {
        addTag(tag, false);
    }

    public void addTag(Tag tag, boolean isChooce) {
        mTags.add(tag);
        inflateTagView(tag, isChooce);
    }

    public void addTags(List<Tag> tags) {
        addTags(tags, false);
    }

    public void addTags(List<Tag> tags, boolean isChooce) {
        for (int i = 0; i < tags.size(); i++) {
            addTag(tags.get(i), isChooce);
        }
    }

    public List<Tag> getTags() {
        // Returns the live list rather than a copy, so changes made to it do not reach the chip
        // views.
        return mTags;
    }

    public View getViewByTag(Tag tag) {
        // findViewWithTag finds the chip whose tag object equals the given Tag, as stored by
        // inflateTagView.
        return MenuTagListView.this.findViewWithTag(tag);
    }

    public void removeTag(Tag tag) {
        mTags.remove(tag);
        removeView(getViewByTag(tag));
    }

    public void setDeleteMode(boolean isDeleteMode) {
        mIsDeleteMode = isDeleteMode;
    }

    public void setOnTagCheckedChangedListener(OnTagCheckedChangedListener onTagCheckedChangedListener) {
        mOnTagCheckedChangedListener = onTagCheckedChangedListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setTagViewBackgroundRes(int resId) {
        mTagViewBackgroundResId = resId;
    }

    public void setTagViewTextColorRes(int resId) {
        mTagViewTextColorResId = resId;
    }

    public void setTags(List<? extends Tag> tags) {
        setTags(tags, false);
    }

    public void setTags(List<? extends Tag> tags, boolean isChooce) {
        // Clearing both the views and the list first lets a recycled row be rebound without its
        // old tags staying behind.
        removeAllViews();
        mTags.clear();
        for (int i = 0; i < tags.size(); i++) {
            addTag(tags.get(i), isChooce);
        }
    }

    public interface OnTagClickListener {
        void onTagClick(TagDropView view, Tag tag);
    }

    public interface OnTagCheckedChangedListener {
        void onTagCheckedChanged(TagDropView view, Tag tag);
    }
}
