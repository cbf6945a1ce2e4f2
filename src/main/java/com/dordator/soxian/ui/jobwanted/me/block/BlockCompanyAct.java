/*
 * Shows the companies the user has blocked and lets them unblock one. getData fetches the list
 * through JwManager, refills datas in place and shows tv_bl_tip when it is empty. Tapping a row
 * asks for confirmation and then calls unBlock, which drops that row locally once the server call
 * succeeds. The search bar opens SearchBlockCompAct for a result, and a RESULT_OK reply under
 * REQUEST_BLOCK triggers getData again, so newly blocked companies appear.
 */
package com.dordator.soxian.ui.jobwanted.me.block;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.dordator.soxian.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BlockCompanyAct extends BaseActivity implements View.OnClickListener{
    /**
     * Request code sent by toSearch and matched in onActivityResult.
     */
    public static final int REQUEST_BLOCK=23;
    private Context mContext = this;
    @BindView(R.id.ll_back)LinearLayout ll_back;
    @BindView(R.id.tv_title)TextView tv_title;
    @BindView(R.id.et_search)TextView et_search;
    @BindView(R.id.rv_list)RecyclerView recycleView;
    @BindView(R.id.rl_search)RelativeLayout rl_search;
    @BindView(R.id.tv_bl_tip)TextView tv_bl_tip;
    private LinearLayoutManager mLayoutManager;
    private BlockCompAdapter adapter;
    /**
     * Backs the adapter; it is only cleared and refilled, never replaced, so the adapter's
     * reference stays valid.
     */
    private List<BlockCompModel> datas=new ArrayList<>();
    private View mViewNeedOffset;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_block_company);
        // Binding must come before createView, which uses the bound views at once.
        ButterKnife.bind(this,this);

        createView();

        // Runs after createView because the callback uses adapter and tv_bl_tip.
        getData();
    }

    private void createView() {
        ll_back.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        tv_title.setText("屏蔽公司");

        mLayoutManager = new LinearLayoutManager(mContext);
        recycleView.setLayoutManager(mLayoutManager);
        adapter=new BlockCompAdapter(mApp,BlockCompanyAct.this,datas);
        recycleView.setAdapter(adapter);
        // Set before any data arrives, so every row bound later gets click handlers.
        adapter.setOnItemClickListener( new BlockCompanyAct.MyOnItemClickListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or back-pressed search returns without reloading; SearchBlockCompAct sets
        // RESULT_OK only after a block succeeds.
        if(resultCode != RESULT_OK){
            return;
        }if(requestCode== REQUEST_BLOCK){
            getData();
        }
    }

    @Override
    protected void setStatusBar() {
        mViewNeedOffset = findViewById(R.id.view_need_offset);
        StatusBarUtil.setTranslucentForImageView(this, mViewNeedOffset);
        // The second call passes an alpha of 0, so the status bar is fully transparent over
        // view_need_offset.
        StatusBarUtil.setTranslucentForImageView(this, 0, mViewNeedOffset);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_search:
                toSearch();
                break;
        }
    }

    private void toSearch() {
        Intent intent = new Intent(this,SearchBlockCompAct.class);
        // The scene transition bundle is what lets the search screen play its Fade enter and exit
        // transitions.
        startActivityForResult(intent,REQUEST_BLOCK,ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
    }

    private void getData() {
        JwManager.getInstance().getBlockCompany(mContext, new ActionCallbackListener<List<BlockCompModel>>() {
            @Override
            public void onSuccess(List<BlockCompModel> data) {
                datas.clear();
                // A null or empty response leaves datas empty, so the empty tip below is shown.
                if(data!=null&&data.size()>0)datas.addAll(data);
                adapter.notifyDataSetChanged();
                if(datas.size()==0)tv_bl_tip.setVisibility(View.VISIBLE);
                else tv_bl_tip.setVisibility(View.GONE);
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
            dialog.setContentText("您要取消屏蔽"+model.getCompName()+"吗？");
            dialog.show();
            dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                    // The unblock request is sent only after the user confirms.
                    unBlock(model);
                }
            });
        }

        @Override
        public void onItemLongOnClick(View view, int position) {
        }

    }

    private void unBlock(BlockCompModel model){
        JwManager.getInstance().unBlockCompany(mContext,model.getComp_id(), new ActionCallbackListener<List<BlockCompModel>>() {
            @Override
            public void onSuccess(List<BlockCompModel> data) {
                for(BlockCompModel item:datas){
                    // Rows are matched by comp_id; the removed object is the tapped model, which
                    // came from datas itself.
                    if(item.getComp_id()!=null&&model!=null&&item.getComp_id().equals(model.getComp_id())) {
                        datas.remove(model);
                        adapter.notifyDataSetChanged();
                        if(datas.size()==0)tv_bl_tip.setVisibility(View.VISIBLE);
                        // Returning right after the removal stops the for-each loop from moving on
                        // over the changed list, which would throw
                        // ConcurrentModificationException.
                        return;
                    }
                }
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
