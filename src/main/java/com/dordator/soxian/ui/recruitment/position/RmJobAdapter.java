/*
 * Shows job positions in a RecyclerView, with one extra "add job" row after them. Indexes below
 * list.size() get an RmJobView from layout_rm_job_item bound to the matching RmPositionModel. The
 * index equal to list.size() gets an RmAddJobView from layout_rm_add_job_item. Taps and long
 * presses on position rows go to a listener set through setOnItemClickListener.
 */
package com.dordator.soxian.ui.recruitment.position;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dordator.soxian.R;
import com.dordator.soxian.app.MyApp;
import com.dordator.soxian.common.model.rm.RmPositionModel;
import com.dordator.soxian.ui.jobwanted.position.JwPositionAdapter;

import java.util.List;

public class RmJobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter keeps the caller's list itself, not a copy, so the list must be non-null and
     * changes to it show once the caller notifies the adapter.
     */
    private List<RmPositionModel> list = null;
    private Context mContext;
    private MyApp mApp;
    private JwPositionAdapter.OnItemOnClickListener addOnItemOnClickListener;

    public RmJobAdapter(MyApp mApp, Context context, List<RmPositionModel> mPosList) {
        this.mContext = context;
        this.list = mPosList;
        this.mApp = mApp;
    }

    @Override
    public int getItemCount() {
        // This is one row more than the list holds. With 3 positions the count is 4, and index 3
        // is the add row.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the trailing add row and type 1 a position row, and onCreateViewHolder
        // picks the layout from the same two values.
        if (position == list.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (position == list.size()) {
            RmAddJobView mView = (RmAddJobView) holder;
            mView.fillDataForView(mContext, null);
        } else {
            final RmPositionModel info = list.get(position);
            final RmJobView mView = (RmJobView) holder;
            mView.fillDataForView(mContext, info);
            // Listeners are attached only if one was set before this bind. They capture this
            // bind's position, so that index goes stale if rows move without being rebound.
            if (addOnItemOnClickListener != null) {
                mView.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addOnItemOnClickListener.onItemOnClick(mView.itemView, position);
                    }
                });
                mView.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        addOnItemOnClickListener.onItemLongOnClick(mView.itemView, position);
                        // Returning false leaves the long press unconsumed, so the framework may
                        // also deliver the ordinary click when the finger lifts.
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_rm_add_job_item, parent, false);
            RmAddJobView mView = new RmAddJobView(view);
            return mView;
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_rm_job_item, parent, false);
            RmJobView mView = new RmJobView(view);
            return mView;
        }
    }

    public interface OnItemOnClickListener {
        void onItemOnClick(View view, int position);
        void onItemLongOnClick(View view, int position);
    }

    /**
     * 定义监听事件
     */
    public void setOnItemClickListener(JwPositionAdapter.OnItemOnClickListener addOnItemOnClickListener) {
        // The field is typed as JwPositionAdapter's listener interface, so callers implement that
        // one, not the interface nested above.
        this.addOnItemOnClickListener = addOnItemOnClickListener;
    }

    @Override
    public long getItemId(int position) {
        // The id is the adapter position, so a row's id changes when the row moves.
        return position;
    }

}
