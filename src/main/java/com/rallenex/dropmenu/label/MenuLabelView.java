/*
 * Binds one ClassBean group to a row: the group name goes to the title, and each content entry
 * becomes a Tag in a MenuTagListView. A tag whose item id equals the chosen id is flagged as
 * chosen so it is drawn highlighted. A tap on any tag is passed up to this holder's listener with
 * that tag's item id and the group's name.
 */
package com.rallenex.dropmenu.label;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallenex.dropmenu.R;
import com.rallenex.dropmenu.wrap.ClassBean;

import java.util.ArrayList;
import java.util.List;

public class MenuLabelView extends RecyclerView.ViewHolder  {

    private OnItemOnClickListener addOnItemOnClickListener;
    private TextView tv_title;
    private MenuTagListView tagListView;

    public MenuLabelView(View itemView) {
        super(itemView);
        tv_title = itemView.findViewById(R.id.tv_title);
        tagListView = itemView.findViewById(R.id.tagview);
    }

    public void fillDataForView(Context context, ClassBean item,String choose) {
        if(item.getName()!=null){
            tv_title.setText(item.getName());
        }
        if(item.getContents()!=null){
            List<Tag> mTags =new ArrayList<>();
            for (int i = 0; i < item.getContents().size(); i++) {
                Tag tag=new Tag();
                // The tag id is only the index within the group, so contents with item ids "3" and
                // "7" give ids 0 and 1; the real item id is kept in tempId.
                tag.setId(i);
                tag.setTitle(item.getContents().get(i).getName());
                tag.setTempId(item.getContents().get(i).getItemId());
                // With choose "7", only the second tag above is flagged; a null choose leaves
                // every tag unflagged.
                if(choose!=null&&choose.equals(item.getContents().get(i).getItemId())){
                    tag.setChooceItem(true);
                }else{
                    tag.setChooceItem(false);
                }
                mTags.add(tag);
            }
            tagListView.setTags(mTags);
            //设置tag点击监听器
           tagListView.setOnTagClickListener(new MenuTagListView.OnTagClickListener() {
                @Override
                public void onTagClick(TagDropView view, Tag tag) {
                    addOnItemOnClickListener.onItemOnClick(view, tag.getTempId(),item.getName());
                }
            });
        }
    }

    public  interface OnItemOnClickListener {
        void onItemOnClick(View view, String id,String name);
    }


    public void setOnItemClickListener(OnItemOnClickListener addOnItemOnClickListener) {
        this.addOnItemOnClickListener = addOnItemOnClickListener;
    }
}
