/*
 * Shows a list of BlockCompModel companies as RecyclerView rows, each built from
 * layout_block_item_view and filled by BlockItemView. The list is kept by reference and never
 * copied, so the owning activity changes it in place and then calls notifyDataSetChanged. Taps and
 * long presses on a row are passed, with the row position, to the single listener set through
 * setOnItemClickListener, which has to be set before rows are bound.
 */
package com.dordator.soxian.ui.jobwanted.me.block;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dordator.soxian.R;
import com.dordator.soxian.app.MyApp;
import com.dordator.soxian.common.model.company.BlockCompModel;

import java.util.List;

public class BlockCompAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private MyApp mApp;
    /**
     * Shared with the owning activity and read directly by getItemCount, so it must not be null;
     * both activities pass their own ArrayList.
     */
    private List<BlockCompModel> list = null;


    public BlockCompAdapter(MyApp app, Context context, List<BlockCompModel> list) {
        this.mContext = context;
        this.list = list;
        this.mApp = app;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates BlockItemView holders.
        final BlockItemView viewHolder = (BlockItemView) holder;
        viewHolder.fillDataForView(mContext, list.get(position));
        // The listener is checked when the row is bound, so a listener set later only reaches rows
        // bound after that.
        if (addOnItemOnClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at bind time; listeners use it as an index
                    // into their own copy of the same list.
                    addOnItemOnClickListener.onItemOnClick(viewHolder.itemView, position);
                }
            });
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    addOnItemOnClickListener.onItemLongOnClick(viewHolder.itemView, position);
                    // Returning true consumes the long press, so the normal click does not also
                    // fire when the finger lifts.
                    return true;
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params are read.
        View view = layoutInflater.inflate(R.layout.layout_block_item_view,
                parent, false);
        holder = new BlockItemView(view);
        return holder;
    }


    /**
     * 设置Item点击监听
     */
    public void setOnItemClickListener(OnItemOnClickListener addOnItemOnClickListener) {
        this.addOnItemOnClickListener = addOnItemOnClickListener;


    }


    /**
     * 内部类，Item点击监听接口
     */
    public interface OnItemOnClickListener {
        void onItemOnClick(View view, int position);

        void onItemLongOnClick(View view, int position);
    }

    /**
     * 自定义监听对象
     */
    private OnItemOnClickListener addOnItemOnClickListener;

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id stays with a row slot, not with a company, when
        // the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // There is one row type, which is why onCreateViewHolder ignores viewType.
        return 0;
    }
}
