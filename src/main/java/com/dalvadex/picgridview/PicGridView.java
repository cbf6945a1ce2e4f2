package com.dalvadex.picgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dordator.soxian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of up to maxNum pictures (urls or local paths, loaded with Glide). When editable, every
 * picture carries a delete mark and an add cell follows the pictures while fewer than maxNum are
 * shown. Clicks go to the OnItemOnClickListener; the grid itself never changes the list.
 */
public class PicGridView extends LinearLayout {

    public GridView gv_photo;
    private List<String> images = new ArrayList<>();
    private int maxNum;
    private boolean editable;
    private OnItemOnClickListener mListener;
    private PicAdapter mAdapter = new PicAdapter();

    public PicGridView(Context context) {
        this(context, null);
    }

    public PicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_pic_grid, this);
        gv_photo = findViewById(R.id.gv_pic_grid);
        gv_photo.setAdapter(mAdapter);
    }

    /**
     * @param images   pictures to show; the list is kept, later changes show after setImages
     * @param maxNum   most pictures the grid takes
     * @param editable show the add cell and the delete marks
     */
    public void setUp(List<String> images, int maxNum, boolean editable) {
        this.maxNum = maxNum;
        this.editable = editable;
        setImages(images);
    }

    public void setImages(List<String> images) {
        this.images = images == null ? new ArrayList<String>() : images;
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemOnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Inside a ScrollView the height is UNSPECIFIED and a GridView would show one row only, so
        // it is measured at full height instead.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnItemOnClickListener {
        void addPicOnClick();

        void showPicOnClick(int position);

        void delPicOnClick(int position);
    }

    private class PicAdapter extends BaseAdapter {

        private boolean showAdd() {
            return editable && images.size() < maxNum;
        }

        @Override
        public int getCount() {
            return images.size() + (showAdd() ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position < images.size() ? images.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position < images.size() ? 0 : 1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == 1) {
                View add = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.layout_pic_grid_add, parent, false);
                add.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.addPicOnClick();
                        }
                    }
                });
                return add;
            }
            View item = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.layout_pic_grid_item, parent, false);
            ImageView iv_img = item.findViewById(R.id.iv_img);
            View del = item.findViewById(R.id.tv_pic_grid_del);
            Glide.with(getContext()).load(images.get(position)).into(iv_img);
            iv_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.showPicOnClick(position);
                    }
                }
            });
            del.setVisibility(editable ? VISIBLE : GONE);
            del.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.delPicOnClick(position);
                    }
                }
            });
            return item;
        }
    }
}
