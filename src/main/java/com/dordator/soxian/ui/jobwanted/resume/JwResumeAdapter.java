/*
 * Adapts a shared list of ResumeModel entries to a RecyclerView and adds one extra row after the
 * last entry for adding a resume. getItemViewType marks that final position as type 0 and every
 * other position as type 1. onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder casts back using the same position test. Row clicks go to an
 * OnItemOnClickListener, and each call carries the adapter position so the owner can look the
 * entry up in its own list.
 */
package com.dordator.soxian.ui.jobwanted.resume;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dordator.soxian.R;
import com.dordator.soxian.app.MyApp;
import com.dordator.soxian.common.model.resume.ResumeModel;

import java.util.List;

public class JwResumeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * The list is held by reference, so changes the owner makes to it show up after a notify call.
     * It must not be null, since the item count and view type both read its size.
     */
    private List<ResumeModel> list = null;

    private RecyclerView mRecyclerView;
    private MyApp mApp;

    public JwResumeAdapter(MyApp app, Context context, List<ResumeModel> list) {
        this.mContext = context;
        this.list = list;
        this.mApp = app;
    }

    @Override
    public int getItemCount() {
        // The count is one more than the data. For example, 3 resumes give 4 rows: positions 0 to
        // 2 are resumes and 3 is the add row. An empty list still shows the add row.
        return list.size()+1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == list.size()){
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        // This uses the same test as getItemViewType, so the cast below matches the holder created
        // for that type.
        if (position == list.size()){
            JwAddResumeView addResumeView = (JwAddResumeView)viewHolder;
            addResumeView.fillDataForView(mContext,null);
        }else {
            final JwResumeView holder = (JwResumeView)viewHolder;
            final ResumeModel model = list.get(position);
            holder.fillDataForView(mContext,model);

            // Handlers are attached only when a listener was set before binding, and each callback
            // reports the bound position.
            if (addOnItemOnClickListener != null) {
                holder.ll_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addOnItemOnClickListener.onItemOnClick(holder.itemView,position);
                    }
                });
                // Video entries get long press, delete and edit handlers; other entries get only
                // the tap and long press handlers.
                if (model.getVedio_url() != null){
                    holder.ll_left.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            addOnItemOnClickListener.onItemLongOnClick(holder.itemView,position);
                            return true;
                        }
                    });

                    holder.ll_del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addOnItemOnClickListener.onItemOnDel(holder.itemView,position);
                        }
                    });

                    holder.iv_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addOnItemOnClickListener.onItemOnEdit(holder.itemView,position);
                        }
                    });
                }else {
                    holder.ll_left.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            addOnItemOnClickListener.onItemLongOnClick(holder.itemView,position);
                            return true;
                        }
                    });
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Type 0 is the add row and gets the add layout; any other type gets the resume row
        // layout.
        if (viewType == 0){
            // 利用layoutInflater获得View
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_jw_add_resume_item, parent, false);
            // 实例化viewHolder
            JwAddResumeView viewHolder = new JwAddResumeView(view);
            return viewHolder;
        }else {
            // 利用layoutInflater获得View
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_jw_resume_item, parent, false);
            // 实例化viewHolder
            JwResumeView viewHolder = new JwResumeView(view);
            return viewHolder;
        }
    }

    //声明自定义的监听接口(声明要暴漏(被外部调用)的方法)
    public interface OnItemOnClickListener {
        void onItemOnClick(View v, int position);
        void onItemLongOnClick(View v, int position);
        void onItemOnDel(View v, int position);
        void onItemOnEdit(View v, int position);
    }

    //需要外部访问,所以需要设置set方法,方便调用

    private OnItemOnClickListener addOnItemOnClickListener;

    public void setOnItemClickListener(
            OnItemOnClickListener listener) {
        this.addOnItemOnClickListener = listener;
    }

}
