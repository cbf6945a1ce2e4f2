/*
 * Shows a screen-wide dropdown popup under an anchor view and reports the user's choice through
 * OnListCkickListence. There are four modes: a grouped RecyclerView, two linked ListViews, one
 * ListView, and labels. The constructor binds only the views its mode needs, so the show method
 * called later must match the type given to getInstance. Each show method fills its list, sizes
 * it, wires click handlers and passes the anchor to createPopupWindow. Clicks close the popup
 * before calling back, except a first-column click in the two-list mode.
 */
package com.rallenex.dropmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallenex.dropmenu.label.LabelViewAdapter;
import com.rallenex.dropmenu.separate.DropMenuAdapter;
import com.rallenex.dropmenu.util.ScreenUtils;
import com.rallenex.dropmenu.wrap.ClassBean;
import com.rallenex.dropmenu.wrap.RecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class DropDownMenu {
    private Context mContext;
    private final OnListCkickListence mListener;
    private static int viewColor;
    private PopupWindow popupWindow;
    private LinearLayout layout_2;
    private View item_wrap;
    private RecyclerView rc_list;
    private View line;
    private DropMenuAdapter adapter, adapter1;
    private ListView listview, listview1;
    private LinearLayout ll_popupwindow;
    /**
     * Row count that fixes the first list's height in separate mode when fixedHeight is true.
     */
    private int itemNum = 6;//分类1个数
    /**
     * -1 means nothing chosen yet; only click handlers set these, selectPos for the single or
     * first column and selectPos1 for the second.
     */
    private int selectPos = -1, selectPos1 = -1;
    private LinearLayout ll_bg;
    private int listType = 0;//类型
    private View listItem;
    private boolean wrapper;

    /**
     * Any other value binds no list view, only ll_bg.
     */
    public static final int YPTE_WRAP = 0;//模块
    public static final int YPTE_SEPRATE = 1;//分割
    public static final int YPTE_SINGLE = 2;//单列表
    public static final int YPTE_LABEL = 3;//标签列表

    /**
     * Builds a new menu on every call; the caller keeps it, so no finished Activity is held here.
     * The context must be an Activity, since its inflater is used.
     */
    public static DropDownMenu getInstance(Context context, int type, OnListCkickListence listence) {
        return new DropDownMenu(context, listence, type);
    }

    /**
     * rc_list is bound for WRAP and LABEL, and listview, adapter and listItem for SEPRATE and
     * SINGLE. ll_popupwindow is bound only for SINGLE. listItem is a detached row kept only to
     * measure row height.
     */
    private DropDownMenu(Context context, OnListCkickListence listence, int type) {
        mContext = context;
        mListener = listence;
        wrapper = wrapper;
        layout_2 = (LinearLayout) ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_dropmenu, null, false);
        if (type == YPTE_WRAP) {//模块
            rc_list = layout_2.findViewById(R.id.rc_list);
            rc_list.setLayoutManager(new LinearLayoutManager(mContext));
            item_wrap = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_wrap, null, false);
        } else if (type == YPTE_SEPRATE) {//分割
            listview = layout_2.findViewById(R.id.listview3);
            adapter = new DropMenuAdapter(mContext);
            listItem = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_listview, null, false);
        } else if (type == YPTE_SINGLE) {//单个列表
            ll_popupwindow = layout_2.findViewById(R.id.ll_popupwindow);
            listview = layout_2.findViewById(R.id.listview3);
            adapter = new DropMenuAdapter(mContext);
            listItem = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_listview, null, false);
        } else if (type == YPTE_LABEL) {
            rc_list = layout_2.findViewById(R.id.rc_list);
            rc_list.setLayoutManager(new LinearLayoutManager(mContext));
        }
        ll_bg = layout_2.findViewById(R.id.ll_bg);
    }


    /**
     * A new popup is built only when none exists or the last one is closed, so a call while one is
     * showing leaves it in place. The popup is full screen width with wrap-content height, placed
     * 5 px left and 3 px below the anchor.
     */
    private void createPopupWindow(View v) {
        // The handler reads popupWindow when tapped, so it closes whichever popup is current.
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new PopupWindow(layout_2, ScreenUtils.getScreenWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // The background plus outside-touchable lets a tap outside the popup dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.showAsDropDown(v, -5, 3);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
        }
    }

    /**
     * selectItemForSingleList serves SINGLE and the two-list mode without a second list.
     * selectItem gets group and child positions from WRAP and the two-list mode.
     * selectItemForLabelList gets names from LABEL.
     */
    public interface OnListCkickListence {
        void selectItemForSingleList(int position);

        void selectItem(int position1, int position2);

        void selectItemForLabelList(String first, String second);
    }


    /**
     * 模块类型
     *
     * @param view
     * @param list
     */
    public void showWrapDropMenu(View view, List<ClassBean> list) {
        rc_list.setVisibility(View.VISIBLE);
        // A fresh adapter and listener are made on each call, replacing those of any earlier call.
        RecyclerViewAdapter adapter1 = new RecyclerViewAdapter(mContext, list);
        rc_list.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new RecyclerViewAdapter.OnItemOnClickListener() {
            @Override
            public void onItemOnClick(int position1, int position2) {
                popupWindow.dismiss();
                mListener.selectItem(position1, position2);
            }
        });
        createPopupWindow(view);
    }

    /**
     * 单个列表类型
     *
     * @param view
     * @param list
     * @param selectPos
     */
    public void showSingleDropMenu(View view, List<ClassBean> list, int selectPos) {
        List<String> firstList = new ArrayList<>();
        // A null list yields no names and leaves the adapter untouched, so rows from an earlier
        // call remain.
        for (int i = 0; list != null && i < list.size(); i++) {
            firstList.add(list.get(i).getName());
        }
        viewColor = view.getDrawingCacheBackgroundColor();
        listview.setVisibility(View.VISIBLE);
        if (list != null) {
            // The selectPos argument only marks the highlighted row; the field of that name is set
            // on click.
            adapter.setSelectItem(selectPos);
            adapter.setItems(firstList);
            listview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        if (list == null || list.size() == 0) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            listview.setLayoutParams(lp);
        } else {
            // The detached row is measured without limits for its natural height, and the list is
            // sized to every row: 4 rows of 120 px give 4*120+14 = 494 px.
            ViewGroup.LayoutParams params = listview.getLayoutParams();
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            listItem.measure(w, h);
            int width = listItem.getMeasuredWidth();// 获取宽
            int height = listItem.getMeasuredHeight();// 获取高
            params.height = list.size() * height + 14;
            listview.setLayoutParams(params);
        }
        createPopupWindow(view);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.notifyDataSetInvalidated();
                // Dismissed before the row is recorded and reported, so the callback runs with the
                // menu closed.
                popupWindow.dismiss();
                DropDownMenu.this.selectPos = position;
                mListener.selectItemForSingleList(DropDownMenu.this.selectPos);
            }
        });

        createPopupWindow(view);
    }


    /**
     * 分割列表类型
     *
     * @param v
     * @param firstList
     * @param secondList
     * @param fixedHeight
     */
    private void showSeparteDropMenu(View v, List<String> firstList, List<List<String>> secondList, boolean fixedHeight) {
        viewColor = v.getDrawingCacheBackgroundColor();
        ll_popupwindow.setVisibility(View.VISIBLE);
        if (firstList != null) {
            adapter.setItems(firstList);
            listview.setAdapter(adapter);
        }
        // Without a second list the second column is hidden and first-column clicks report at
        // once. Otherwise each first-column index picks its sub-list, so secondList needs one
        // entry per first-list row.
        if (secondList == null) {
            listview1.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            adapter1.setSecondList(true);
            listview1.setBackgroundColor(mContext.getColor(R.color.color_F2F2F2));
        }
        // With fixedHeight, height is fixed at itemNum rows whatever the list size: 6 x 120 + 14 =
        // 734 px. Otherwise it wraps content.
        if (fixedHeight && firstList != null && firstList.size() != 0) {
            ViewGroup.LayoutParams params = listview.getLayoutParams();
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            listItem.measure(w, h);
            int width = listItem.getMeasuredWidth();// 获取宽
            int height = listItem.getMeasuredHeight();// 获取高
            // Same measuring as showSingleDropMenu, but multiplied by itemNum rather than the list
            // size.
            params.height = itemNum * height + 14;
            listview.setLayoutParams(params);
        } else {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            listview.setLayoutParams(lp);
        }
        createPopupWindow(v);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup stays open here while the second column is refilled from
                // secondList.get(position).
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetInvalidated();
                DropDownMenu.this.selectPos = position;
                if (secondList == null) {//不需要二列表，直接回调
                    mListener.selectItemForSingleList(selectPos);
                } else {
                    adapter1.setItems(secondList.get(position));
                    listview1.setAdapter(adapter1);
                }
            }
        });
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reports the last clicked first-column row with this one; if no first row was
                // clicked yet, selectPos is still -1.
                adapter1.setSelectedPosition(position);
                adapter1.notifyDataSetInvalidated();
                DropDownMenu.this.selectPos1 = position;
                popupWindow.dismiss();
                mListener.selectItem(selectPos, selectPos1);
            }
        });


    }

    /**
     * 标签列表，双标签
     *
     * @param view
     * @param list
     * @param type
     */
    public void showLabelDropMenu(View view, List<ClassBean> list, String type) {
        // type goes to LabelViewAdapter unchanged, and its callback returns names rather than
        // positions.
        rc_list.setVisibility(View.VISIBLE);
        LabelViewAdapter labelViewAdapter = new LabelViewAdapter(mContext, list, type);
        rc_list.setAdapter(labelViewAdapter);
        labelViewAdapter.setOnItemClickListener(new LabelViewAdapter.OnItemOnClickListener() {
            @Override
            public void onItemOnClick(View view, String firstName, String secondName) {
                popupWindow.dismiss();
                mListener.selectItemForLabelList(firstName, secondName);
            }
        });
        createPopupWindow(view);
    }
}
