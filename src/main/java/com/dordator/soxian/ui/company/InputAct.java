/*
 * Single-line or multi-line text entry screen configured by the "type" extra, which names a
 * MyInputType constant, and prefilled from the optional "val" extra. createView sets the title,
 * hint and input settings for that type and schedules white status-bar styling after 200 ms and a
 * forced soft keyboard after 500 ms. The finish button returns non-empty text under "result" with
 * RESULT_OK; with empty text it hides the keyboard and shows a prompt dialog. Both back and finish
 * go through finishAction, which hides the keyboard before the exit transition.
 */
package com.dordator.soxian.ui.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.transition.Slide;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaeger.library.StatusBarUtil;
import com.dordator.soxian.R;
import com.dordator.soxian.ui.base.BaseActivity;

public class InputAct extends BaseActivity implements View.OnClickListener {
    /**
     * The value must be the exact name of a MyInputType constant, because valueOf throws for
     * unknown names and for null.
     */
    public String type;
    private InputMethodManager inputMethodManager;
    public int inputType;
    private View mViewNeedOffset;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_length)
    TextView tv_length;
    @BindView(R.id.et_input)
    EditText et_input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_input);
        ButterKnife.bind(this, this);
        createView();
    }

    private void createView() {
        // Slide transitions of 100 ms are set for enter and exit; finishAction ends with
        // finishAfterTransition, which plays the exit one.
        getWindow().setEnterTransition(new Slide().setDuration(100));
        getWindow().setExitTransition(new Slide().setDuration(100));
        // After 200 ms the status bar and toolbar are painted with color_ffffff and the status bar
        // is switched to light mode.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                int statusColor = getResources().getColor(R.color.color_ffffff);
                StatusBarUtil.setColor(InputAct.this, statusColor, 0);
                mToolbar.setBackgroundColor(statusColor);
                StatusBarUtil.setLightMode(InputAct.this);
            }
        }, 200);
        // inputMethodManager is assigned here, before the delayed task that shows the keyboard,
        // because finishAction and the empty-input path may call it earlier.
        inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // After 500 ms the keyboard is forced open for et_input, by which time the field is laid
        // out and can receive input.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // 显示输入法
                inputMethodManager.showSoftInput(et_input, InputMethodManager.SHOW_FORCED);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 500);
        type = getIntent().getStringExtra("type");
        String val = getIntent().getStringExtra("val");

        // The cursor is placed after any prefilled text; for "abc" the selection becomes 3.
        if (val != null) {
            et_input.setText(val);
            et_input.setSelection(val.length());
        }
        // valueOf runs on every start, so a missing or misspelled "type" extra stops the screen
        // here.
        switch (MyInputType.valueOf(type)) {
            case InputTypeCompanyNm:
                tv_title.setText("公司名称");
                et_input.setHint("请输入公司名称");
                break;
            case InputTypeCompanyWeb:
                tv_title.setText("公司网址");
                et_input.setHint("请输入公司网址");
                break;
            case InputTypeCompanyType:
                tv_title.setText("公司类型");
                et_input.setHint("请输入公司类型");
                break;
            case InputTypeCompanyNum:
                tv_title.setText("公司规模");
                et_input.setHint("请输入公司规模");
                // Only the Num type switches to a numeric keyboard; every other type keeps the
                // layout's input type.
                et_input.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case InputTypeCompanyAddr:
                tv_title.setText("公司地址");
                et_input.setHint("请输入公司地址");
                break;
            case InputTypeCompanyDesc: {
                tv_title.setText("公司简介");
                et_input.setHint("请输入公司简介");
                // For the Desc type the field allows 50 lines and its height is set to 400 pixels,
                // since layout params height is in pixels.
                et_input.setLines(50);
                ViewGroup.LayoutParams params = et_input.getLayoutParams();
                params.height = 400;
                et_input.setLayoutParams(params);
                break;
            }
            case InputTypeCompanyLicense:
                tv_title.setText("企业营业执照统一信用代码");
                et_input.setHint("请输入企业营业执照统一信用代码");
                break;
        }
        ll_back.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
    }

    @Override
    protected void setStatusBar() {
        mViewNeedOffset = findViewById(R.id.view_need_offset);
        StatusBarUtil.setTranslucentForImageView(InputAct.this, mViewNeedOffset);
        StatusBarUtil.setTranslucentForImageView(InputAct.this, 0, mViewNeedOffset);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finishAction();
                break;
            case R.id.tv_finish:
                // Only a zero length counts as empty, so text made of spaces is returned as it is.
                if (et_input.getText().toString().length() != 0) {
                    Intent intent = new Intent();
                    intent.putExtra("result", et_input.getText().toString());
                    setResult(RESULT_OK, intent);
                    finishAction();
                } else {
                    et_input.clearFocus();
                    // The keyboard is hidden before the prompt dialog appears, so it does not
                    // cover the dialog.
                    inputMethodManager.hideSoftInputFromWindow(
                            et_input.getWindowToken(),
                            0); // 强制隐藏键盘
                    // The None and License types fall through with this tip left empty, so their
                    // dialog has no title text.
                    String tip = "";
                    switch (MyInputType.valueOf(type)) {
                        case InputTypeCompanyNm:
                            tip = "请输入公司名称";
                            break;
                        case InputTypeCompanyWeb:
                            tip = "请输入公司网址";
                            break;
                        case InputTypeCompanyType:
                            tip = "请输入公司类型";
                            break;
                        case InputTypeCompanyNum:
                            tip = "请输入公司规模";
                            break;
                        case InputTypeCompanyAddr:
                            tip = "请输入公司地址";
                            break;
                        case InputTypeCompanyDesc:
                            tip = "请输入公司简介";
                            break;
                        case InputTypeCompanyNone:
                            break;
                        case InputTypeCompanyLicense:
                            break;
                    }
                    new SweetAlertDialog(InputAct.this, 7)
                            .setTitleText(tip)
                            .show();
                    return;
                }
                break;
        }
    }

    /**
     * Clears focus and hides the keyboard before the exit transition, so the keyboard is not left
     * open over the returning screen.
     */
    private void finishAction() {
        et_input.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(
                et_input.getWindowToken(),
                0); // 强制隐藏键盘
        finishAfterTransition();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * The constant names are the strings callers must pass as "type"; InputTypeCompanyNone has no
     * case in createView, so the layout's own title and hint stay.
     */
    public enum MyInputType {
        InputTypeCompanyNone,
        InputTypeCompanyNm,
        InputTypeCompanyWeb,
        InputTypeCompanyType,
        InputTypeCompanyNum,
        InputTypeCompanyAddr,
        InputTypeCompanyDesc,
        InputTypeCompanyLicense
    }
}
