/*
 * RecyclerView adapter that shows each company in the list the activity passes in, using
 * ChooseCompView rows of a single view type. It reads that list by reference and never copies it,
 * so the activity changes rows by editing the list and notifying. Taps and long presses go to the
 * listener set through setOnItemClickListener, along with the row's bound position.
 */
package com.dordator.soxian.ui.login.choosecomp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dordator.soxian.R;
import com.dordator.soxian.app.MyApp;
import com.dordator.soxian.common.model.login.BaseCompModel;
import com.dordator.soxian.ui.jobwanted.position.JwPositionAdapter;

import java.util.List;

public class ChooseCompAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private MyApp mApp;
    private List<BaseCompModel> list = null;
    private JwPositionAdapter.OnItemOnClickListener addOnItemOnClickListener;


    public ChooseCompAdapter(MyApp mApp, Context context, List<BaseCompModel> jobList) {
        this.mContext = context;
        this.list = jobList;
        this.mApp = mApp;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ChooseCompView holder_ = (ChooseCompView) holder;
        holder_.fillDataForView(mContext, list.get(position));

        // Handlers are attached only if a listener was set before this bind; rows bound earlier
        // have none until they are rebound.
        if (addOnItemOnClickListener != null) {

            holder_.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The position is the one captured at bind time, so it stays correct only
                    // while the list is refreshed with notifyDataSetChanged after each change.
                    addOnItemOnClickListener.onItemOnClick(holder_.itemView, position);

                }
            });

            holder_.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    addOnItemOnClickListener.onItemLongOnClick(holder_.itemView, position);
                    // Returns false, so the long press is not marked as consumed.
                    return false;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_choose_comp, parent, false);
        return new ChooseCompView(view);
    }

    public void setOnItemClickListener(JwPositionAdapter.OnItemOnClickListener onItemClickListener) {
        this.addOnItemOnClickListener = onItemClickListener;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they do not stay tied to a company when the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public interface OnItemOnClickListener {
        void onItemOnClick(View view, int position);// 点击事件

        void onItemLongOnClick(View view, int position);// 长按事件
    }
}
