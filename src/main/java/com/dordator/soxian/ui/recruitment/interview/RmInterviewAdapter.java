/*
 * Feeds a list of interview-process records into a RecyclerView, inflating one item layout per row
 * and handing all binding to RmInterviewView. An optional listener, set through
 * setOnItemClickListener, is attached to each row during onBindViewHolder and receives the row
 * view and its position.
 */
package com.dordator.soxian.ui.recruitment.interview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dordator.soxian.R;
import com.dordator.soxian.app.MyApp;
import com.dordator.soxian.common.model.rm.InterviewProcIModel;
import com.dordator.soxian.ui.jobwanted.position.JwPositionAdapter;

import java.util.List;

public class RmInterviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private MyApp mApp;
    private Context mContext;
    /**
     * The constructor stores the caller's list reference, so the caller must notify the adapter
     * after changing it; a null list makes getItemCount throw.
     */
    private List<InterviewProcIModel> list = null;
    private JwPositionAdapter.OnItemOnClickListener addOnItemOnClickListener;

    public RmInterviewAdapter(MyApp app, Context context, List<InterviewProcIModel> list) {
        this.mContext = context;
        this.list = list;
        this.mApp = app;
    }


    @Override
    public int getItemViewType(int position) {
        // There is a single view type, so onCreateViewHolder ignores viewType and every holder is
        // an RmInterviewView, which keeps the cast in onBindViewHolder valid.
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        RmInterviewView view = (RmInterviewView) holder;
        view.fillDataForView(mContext, list.get(position));
        // Listeners are attached only once one has been set. The position is captured at bind
        // time, so it is where the row sat when it was last bound.
        if (addOnItemOnClickListener != null) {
            view.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addOnItemOnClickListener.onItemOnClick(holder.itemView, position);
                }
            });

            view.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    addOnItemOnClickListener.onItemLongOnClick(holder.itemView, position);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_rm_interview_item, parent, false);
        return new RmInterviewView(view);
    }


    public void setOnItemClickListener(JwPositionAdapter.OnItemOnClickListener clickListener) {
        this.addOnItemOnClickListener = clickListener;
    }

    public interface OnItemOnClickListener {
        void onItemOnClick(View v, int position);

        void onItemLongOnClick(View view, int position);
    }

}
