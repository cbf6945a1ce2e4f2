package com.dalvadex.actionsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordator.soxian.R;

import java.util.List;

/**
 * Bottom menu: one row per item of setMenu plus a "取消" row, shown in a Dialog at the bottom of
 * the screen. A row click closes the sheet and reports its index through onSelectItem; any other
 * way of closing reports onDismiss.
 */
public class ActionSheetView {
    private Dialog mDialog;
    private LinearLayout ll_menu;
    private OnDismissListener mListener;
    private boolean isSelected;

    public ActionSheetView(Activity activity) {
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.layout_action_sheet);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_menu = mDialog.findViewById(R.id.ll_action_sheet_menu);
        mDialog.findViewById(R.id.tv_action_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isSelected && mListener != null) {
                    mListener.onDismiss(ActionSheetView.this);
                }
            }
        });
    }

    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
    }

    public void setMenu(List<String> menu) {
        ll_menu.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mDialog.getContext());
        for (int i = 0; i < menu.size(); i++) {
            TextView row = (TextView) inflater.inflate(R.layout.layout_action_sheet_item, ll_menu, false);
            row.setText(menu.get(i));
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isSelected = true;
                    mDialog.dismiss();
                    if (mListener != null) {
                        mListener.onSelectItem(position);
                    }
                }
            });
            ll_menu.addView(row);
        }
    }

    /**
     * May be set after show(); the listener is read when a row is clicked or the sheet closes.
     */
    public void setOnDismissListener(OnDismissListener listener) {
        this.mListener = listener;
    }

    public void show() {
        mDialog.show();
    }
}
