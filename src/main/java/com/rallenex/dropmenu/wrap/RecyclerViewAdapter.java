/*
 * Each row shows one ClassBean: its name goes in tv_title, and each of its ContentBean entries
 * becomes a TagDropView inflated from layout_drop_tag and added to the row's FlowLayout. Every
 * tag's click goes to the one OnItemOnClickListener held in mListener. The list is kept as the
 * reference the constructor received, so rows change only when that list changes and the adapter
 * is notified.
 */
package com.rallenex.dropmenu.wrap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallenex.dropmenu.R;
import com.rallenex.dropmenu.label.FlowLayout;
import com.rallenex.dropmenu.label.TagDropView;

import java.util.List;

/**
 * One row per ClassBean (item_wrap): the group name over its entries as tags. A tag click reports
 * the group position and the entry position.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.WrapHolder> {
    private Context mContext;
    private List<ClassBean> list;
    /**
     * Stays null until setOnItemClickListener runs; clicks before that are dropped. Each click
     * reads the field afresh, so a later call to the setter also covers tags that are already
     * bound.
     */
    private OnItemOnClickListener mListener;

    public RecyclerViewAdapter(Context context, List<ClassBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public WrapHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WrapHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wrap, parent, false));
    }

    @Override
    public void onBindViewHolder(WrapHolder holder, int position) {
        ClassBean bean = list.get(position);
        holder.tv_title.setText(bean.getName() == null ? "" : bean.getName());
        // A recycled holder still holds the tags of the group it showed before, so they are
        // cleared first; without this the tags of both groups would pile up in one row.
        holder.fl_wrap.removeAllViews();
        // A group whose contents are null shows only its title and has no tags.
        if (bean.getContents() == null) {
            return;
        }
        for (int i = 0; i < bean.getContents().size(); i++) {
            TagDropView tag = (TagDropView) LayoutInflater.from(mContext).inflate(R.layout.layout_drop_tag, holder.fl_wrap, false);
            tag.setText(bean.getContents().get(i).getName());
            // A final copy of the loop index for the anonymous listener. For example, the third
            // tag of a group reports 2 as the entry position.
            final int position2 = i;
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The group position is read from the holder when the tap happens, not
                        // captured from position, so it stays right if rows moved after binding;
                        // it can be RecyclerView.NO_POSITION while the row is being removed.
                        mListener.onItemOnClick(holder.getAdapterPosition(), position2);
                    }
                }
            });
            holder.fl_wrap.addView(tag);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return list == null ? 0 : list.size();
    }

    public interface OnItemOnClickListener {
        void onItemOnClick(int position1, int position2);
    }

    public void setOnItemClickListener(OnItemOnClickListener listener) {
        this.mListener = listener;
    }

    static class WrapHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        FlowLayout fl_wrap;

        WrapHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            fl_wrap = itemView.findViewById(R.id.fl_wrap);
        }
    }
}
