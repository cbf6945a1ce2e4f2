/*
 * Searches companies by name and blocks the one the user confirms. The screen fades in, colours
 * its status bar and toolbar after a short delay, and then forces the keyboard up. Pressing the
 * keyboard's search action sends the query to JwManager and refills datas in place. Confirming a
 * result calls block, which on success sets RESULT_OK and closes the screen, so BlockCompanyAct
 * reloads its blocked list.
 */
package com.dordator.soxian.ui.jobwanted.me.block;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Fade;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaeger.library.StatusBarUtil;
import com.dordator.soxian.R;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.JwManager;
import com.dordator.soxian.common.model.company.BlockCompModel;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchBlockCompAct extends BaseActivity implements View.OnClickListener {
    private Context mContext = this;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.rv_position)
    RecyclerView recycleView;
    @BindView(R.id.tv_block_tip)
    TextView tv_block_tip;
    private LinearLayoutManager mLayoutManager;
    private InputMethodManager inputMethodManager;
    /**
     * Backs the adapter and is refilled in place, never replaced.
     */
    private List<BlockCompModel> datas=new ArrayList<>();
    private BlockCompAdapter adapter;
    private View mViewNeedOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search_block_company);
        ButterKnife.bind(this,this);

        createView();
    }

    @Override
    protected void setStatusBar() {
        mViewNeedOffset = findViewById(R.id.view_need_offset);
        StatusBarUtil.setTranslucentForImageView(this, mViewNeedOffset);
        StatusBarUtil.setTranslucentForImageView(this, 0, mViewNeedOffset);
    }

    private void createView() {
//设置过渡动画
        getWindow().setEnterTransition(new Fade().setDuration(100));
        getWindow().setExitTransition(new Fade().setDuration(100));
        // Posted 200 ms after creation, after the 100 ms fade: it paints the status bar and
        // toolbar with color_ffffff and switches the status bar to light mode.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int mColor = getResources().getColor(R.color.color_ffffff);
                StatusBarUtil.setColor(SearchBlockCompAct.this, mColor, 0);
                mToolbar.setBackgroundColor(mColor);
                StatusBarUtil.setLightMode(SearchBlockCompAct.this);
            }
        }, 200);
        // Assigned at creation, so the search action and finishAction can use it before the
        // keyboard pops up.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //延迟弹出键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both calls force the keyboard open for et_search once the screen has settled.
                inputMethodManager.showSoftInput(et_search, InputMethodManager.SHOW_FORCED);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 500);
        tv_finish.setOnClickListener(this);
        mLayoutManager = new LinearLayoutManager(mContext);
        recycleView.setLayoutManager(mLayoutManager);
        adapter=new BlockCompAdapter(mApp,SearchBlockCompAct.this,datas);
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener( new SearchBlockCompAct.MyOnItemClickListener());

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false for the others keeps their
                // default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    et_search.clearFocus();
                    //隐藏软键盘
                    inputMethodManager.hideSoftInputFromWindow(et_search.getWindowToken(),0);
                    // An empty query goes to getData too, which ignores it.
                    getData(et_search.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                finishAction();
                break;

        }
    }

    private void finishAction(){
        // Clearing focus and hiding the keyboard before finishAfterTransition keeps the keyboard
        // from staying over the exit fade.
        et_search.clearFocus();
        //隐藏软键盘
        inputMethodManager.hideSoftInputFromWindow(et_search.getWindowToken(),0);
        finishAfterTransition();
    }

    // 获取数据
    private void getData(String name) {
        // An empty query sends no request and leaves the previous results on screen.
        if(StringUtils.isEmpty(name))return;
        JwManager.getInstance().searchBlockCompany(mContext,name, new ActionCallbackListener<List<BlockCompModel>>() {
            @Override
            public void onSuccess(List<BlockCompModel> data) {
                datas.clear();
                // A null or empty response leaves the list empty, so the tip is shown.
                if(data!=null&&data.size()>0)datas.addAll(data);
                adapter.notifyDataSetChanged();
                if(datas.size()==0)tv_block_tip.setVisibility(View.VISIBLE);
                else tv_block_tip.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String errorEvent, String message) {

            }
        });
    }

    private class MyOnItemClickListener implements BlockCompAdapter.OnItemOnClickListener {

        @Override
        public void onItemOnClick(View view, int position) {
            // The adapter shows this same list, so the position indexes it directly.
            final BlockCompModel model=datas.get(position);
            SweetAlertDialog dialog=new SweetAlertDialog(mContext, 10);
            dialog.setTitleText("提示");
            // The name here comes from getComp_name only, unlike the row, which prefers
            // getCompName.
            dialog.setContentText("您要屏蔽"+model.getComp_name()+"吗？");
            dialog.show();
            dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                    // The id sent to block is the result's comp_userid.
                    block(model.getComp_userid());
                }
            });
        }

        @Override
        public void onItemLongOnClick(View view, int position) {
        }

    }

    private void block(String compId){
        JwManager.getInstance().blockCompany(mContext, compId, new ActionCallbackListener<List<BlockCompModel>>() {
            @Override
            public void onSuccess(List<BlockCompModel> data) {
                Intent result=new Intent();
                // The Intent carries no data; only RESULT_OK matters to BlockCompanyAct's
                // REQUEST_BLOCK handler.
                setResult(RESULT_OK, result);
                // Finishing here returns to the blocked list, which then reloads.
                finishAction();
            }

            @Override
            public void onFailure(String errorEvent, String message) {

            }
        });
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
}
