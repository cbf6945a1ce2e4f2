/*
 * Shows a list of RmResumeModel entries in a RecyclerView, one RmPositionView row per entry, all
 * of a single view type. onCreateViewHolder inflates the row layout, and onBindViewHolder hands
 * the entry at the row's position to the holder to fill. If a listener was set through
 * setOnItemClickListener, taps and long presses are forwarded to it with that position. The list
 * is kept by reference, so changes to it appear only after the caller notifies the adapter.
 */
package com.dordator.soxian.ui.recruitment.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dordator.soxian.R;
import com.dordator.soxian.app.MyApp;
import com.dordator.soxian.common.model.rm.RmResumeModel;
import com.dordator.soxian.ui.jobwanted.position.JwPositionAdapter;

import java.util.List;

public class RmPositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    /**
     * Null until setOnItemClickListener is called; rows bound while it is null get no click
     * handlers.
     */
    private JwPositionAdapter.OnItemOnClickListener addOnItemOnClickListener;
    private List<RmResumeModel> list = null ;
    private MyApp mApp;

    public RmPositionAdapter(MyApp mApp, Context context , List<RmResumeModel> list) {
        this.mContext = context;
        this.list = list;
        this.mApp = mApp;
    }

    @Override
    public int getItemCount() {
        // Throws if the adapter was built with a null list.
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows its row only while no items are
        // inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // Every row uses the same layout, so onCreateViewHolder ignores its int argument.
        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final RmPositionView sh = (RmPositionView) holder;
        sh.fillDataForView(mContext, list.get(position));
        if(addOnItemOnClickListener != null){
            sh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addOnItemOnClickListener.onItemOnClick(sh.itemView, position);
                }
            });
            sh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    addOnItemOnClickListener.onItemLongOnClick(sh.itemView, position);
                    // Returning false leaves the long press unconsumed, so the view may still
                    // report a normal click when the press ends.
                    return false;
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int position) {
        View view = null ;
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_rm_position_item, parent, false);
        return new RmPositionView(view);
    }

    /**添加点击事件的接口**/
    public interface OnItemOnClickListener {
        void onItemOnClick(View v, int position);
        void onItemLongOnClick(View v, int position);
    }
    /**
     * Takes a JwPositionAdapter.OnItemOnClickListener. Set it before rows are bound so
     * onBindViewHolder attaches the handlers.
     */
    public void setOnItemClickListener(JwPositionAdapter.OnItemOnClickListener onItemClickListener){
        this.addOnItemOnClickListener = onItemClickListener;
    }

}
