package com.rallenex.dropmenu.separate;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallenex.dropmenu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Text rows of a drop-menu list (item_listview). The selected row is shown dark on a grey
 * background; in a second list the colours swap, since that list sits on grey.
 */
public class DropMenuAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> items = new ArrayList<>();
    private int selectPos = -1;
    private boolean secondList;

    public DropMenuAdapter(Context context) {
        this.mContext = context;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    /**
     * Highlights a row without a click, e.g. the current choice when the menu opens.
     */
    public void setSelectItem(int position) {
        this.selectPos = position;
    }

    /**
     * Highlights the clicked row.
     */
    public void setSelectedPosition(int position) {
        this.selectPos = position;
    }

    public void setSecondList(boolean secondList) {
        this.secondList = secondList;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_listview, parent, false);
        }
        tv.setText(items.get(position));
        int grey = mContext.getColor(R.color.color_F2F2F2);
        if (position == selectPos) {
            tv.setTextColor(Color.BLACK);
            tv.setBackgroundColor(secondList ? Color.WHITE : grey);
        } else {
            tv.setTextColor(mContext.getColor(R.color.color_7D7D7D));
            tv.setBackgroundColor(secondList ? grey : Color.WHITE);
        }
        return tv;
    }
}
