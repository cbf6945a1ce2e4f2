package com.dordator.soxian.ui.jobwanted.position;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dordator.soxian.R;
import com.dordator.soxian.app.MyApp;
import com.dordator.soxian.common.model.job.PositionModel;

import java.util.List;

/**
 * Holds the caller's list by reference, so changes the caller makes appear after a notify call.
 */
public class JwPositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<PositionModel> list = null;
    private OnItemOnClickListener addOnItemOnClickListener;
    private MyApp mApp;

    public JwPositionAdapter(MyApp mApp,Context context, List<PositionModel> list) {
        this.mContext = context;
        this.list = list;
        this.mApp = mApp;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; a null list throws here.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holders, final int position) {
        // The cast always holds because getItemViewType returns 0 and onCreateViewHolder builds
        // only JwPositionView.
        final JwPositionView holder = (JwPositionView) holders;
        PositionModel model = list.get(position);
        holder.fillDataForView(mContext,model);
        // 设置监听事件
        if (addOnItemOnClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time, not read from the holder when clicked.
                    addOnItemOnClickListener.onItemOnClick(holder.itemView, position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    addOnItemOnClickListener.onItemLongOnClick(holder.itemView, position);
                    // Returning true consumes the long press, so the click listener does not also
                    // fire when the press ends.
                    return true;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_jw_position_item, parent, false);
        JwPositionView holder = new JwPositionView(view);
        return holder;
    }

    /** 获取数据行Id */

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change when items are inserted or removed.
        return position;
    }

    public void setOnItemClickListener(OnItemOnClickListener onItemOnClickListener) {
        addOnItemOnClickListener = onItemOnClickListener;
    }

    /**
     * 监听 点击事件
     */

    public interface OnItemOnClickListener {
        public void onItemOnClick(View view, int position);
        public void onItemLongOnClick(View view, int position);
    }

}
