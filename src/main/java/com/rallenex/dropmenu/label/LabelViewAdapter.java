/*
 * Adapts a list of ClassBean groups for a RecyclerView, binding each one to a MenuLabelView holder
 * that shows the group name over its tags. Every bind passes the same chooseId, so the matching
 * tag is drawn as selected. A tap on a tag in a holder is relayed to the listener set through
 * setOnItemClickListener, together with the tag's item id and the group name.
 */
package com.rallenex.dropmenu.label;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rallenex.dropmenu.R;
import com.rallenex.dropmenu.wrap.ClassBean;

import java.util.List;

public class LabelViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ClassBean> wrapList;
    private OnItemOnClickListener addOnItemOnClickListener;
    /**
     * Item id compared with each tag's item id on every bind to pick the highlighted tag; it is
     * only set in the constructor.
     */
    private String chooseId;


    public LabelViewAdapter(Context mContext, List<ClassBean> wrapList, String chooseId) {
        this.mContext = mContext;
        this.wrapList = wrapList;
        this.chooseId= chooseId;
    }

    @Override
    public int getItemCount() {
        return wrapList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
         // The cast holds because onCreateViewHolder only ever builds MenuLabelView holders.
         MenuLabelView menuTagView= (MenuLabelView) holder;
         menuTagView.fillDataForView(mContext,wrapList.get(position),chooseId);
         menuTagView.setOnItemClickListener(new MenuLabelView.OnItemOnClickListener() {
             @Override
             public void onItemOnClick(View view, String  id,String name) {
                 // This listener must be set before any tag is tapped, since it is called without
                 // a null check.
                 addOnItemOnClickListener.onItemOnClick(view,id,name);
             }
         });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_menu_drop_label, parent, false);
        RecyclerView.ViewHolder holder = new  MenuLabelView(view);
        return holder;
    }



    public interface OnItemOnClickListener {
        void onItemOnClick(View view, String id,String name);
    }


    public void setOnItemClickListener(OnItemOnClickListener addOnItemOnClickListener) {
        this.addOnItemOnClickListener = addOnItemOnClickListener;
    }
}
