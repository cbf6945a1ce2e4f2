package com.dordator.soxian.ui.jobwanted.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.dordator.soxian.R;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.JwManager;
import com.dordator.soxian.common.model.job.LookRecordResp;
import com.dordator.soxian.common.model.job.MessageModel;
import com.dordator.soxian.common.model.job.MessageResp;
import com.dordator.soxian.common.utils.SSLUtil;
import com.dordator.soxian.ui.base.BaseFmt;
import com.dordator.soxian.ui.jobwanted.web.JwWebAct;

import java.util.List;

/**
 * Message tab: shows the unread-message and visitor dots, and opens the message and visitor pages
 * in JwWebAct.
 */
public class JwMessageFmt extends BaseFmt implements View.OnClickListener {

    private Context mContext;
    private View mView;
    @BindView(R.id.view_need_offset)   View mViewNeedOffset;
    @BindView(R.id.ll_look)            LinearLayout ll_look;
    @BindView(R.id.ll_message)         LinearLayout ll_message;
    @BindView(R.id.ll_message1)        LinearLayout ll_message1;
    @BindView(R.id.v_message)          View v_message;
    @BindView(R.id.v_visit)            View v_visit;
    private MyReceiver reciver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = this.getActivity();
        // The view is inflated without a parent and ButterKnife binds against this root, so the
        // @BindView fields are set before initView and getVisitMe run.
        mView = inflater.inflate(R.layout.fmt_jw_message, null);
        ButterKnife.bind(this, mView);

        initView();
        getVisitMe();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dot is set on every resume. getMessage is asynchronous, so its callback can run
        // after the hasNotRead check below and show the dot again.
        getMessage();
        if("Y".equals(mApp.hasNotRead)){
            v_message.setVisibility(View.VISIBLE);
        }else{
            v_message.setVisibility(View.GONE);
        }

    }

    private void initView() {
        // 改变状态栏颜色
        StatusBarUtil.setTranslucentForImageView(getActivity(), mViewNeedOffset);
        StatusBarUtil.setTranslucentForImageView(getActivity(), 0, mViewNeedOffset);

        ll_look.setOnClickListener(this);
        ll_message.setOnClickListener(this);
        ll_message1.setOnClickListener(this);

        // The receiver is registered with the local broadcast manager, so only in-process
        // broadcasts with exactly these action strings reach it.
        reciver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MESSAGE_MARK");
        intentFilter.addAction("VISIT_MARK");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(reciver,intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(reciver);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_look:
                // The stored visit flag is set to "N" and the dot is hidden before the visitor
                // page opens. Both happen on every click.
                AppConfigDao.updateVisitMe(AppConfigDao.getDb(),"N");
                v_visit.setVisibility(View.GONE);
                String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
                Intent intent = new Intent(mContext, JwWebAct.class);
                // URL shape: web root + "visitme/<token>/<userId>".
                intent.putExtra("url", SSLUtil.getWebUrl(mContext) + "visitme/"+ AppConfigDao.getToken(AppConfigDao.getDb()) + "/" + userId);
                startActivity(intent);
                break;
            case R.id.ll_message:
                String userId1 = LoginDao.getLoginUserId(AppConfigDao.getDb());
                Intent intent2 = new Intent(mContext, JwWebAct.class);
                // The two message entries differ only in the trailing "/0" or "/1".
                intent2.putExtra("url", SSLUtil.getWebUrl(mContext) + "messages/"+ AppConfigDao.getToken(AppConfigDao.getDb()) + "/" + userId1 + "/0");
                startActivity(intent2);
                break;
            case R.id.ll_message1:
                String userId2 = LoginDao.getLoginUserId(AppConfigDao.getDb());
                Intent intent3 = new Intent(mContext, JwWebAct.class);
                intent3.putExtra("url", SSLUtil.getWebUrl(mContext) + "messages/"+ AppConfigDao.getToken(AppConfigDao.getDb()) + "/" + userId2 + "/1");
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    private void getVisitMe() {
        JwManager.getInstance().getVisitMe(mContext, new ActionCallbackListener<LookRecordResp>() {
            @Override
            public void onSuccess(LookRecordResp obj) {

            }

            @Override
            public void onFailure(String errorCode, String msg) {

            }
        });
    }

    private void getMessage() {
        JwManager.getInstance().getMessage(mContext, new ActionCallbackListener<MessageResp>() {
            @Override
            public void onSuccess(MessageResp obj) {
                List<MessageModel> list = obj.getContents();
                if(list!= null){
                    for (MessageModel model:list){
                        // One item with read status "0" is enough to show the dot, so the loop
                        // stops at the first match. Nothing here hides the dot, so an empty or
                        // fully read list leaves it as it was.
                        if("0".equals(model.getRead_status())){
                            v_message.setVisibility(View.VISIBLE);
                            break;
                        }
                    }

                    // The visibility check covers both cases: the dot was just turned on above, or
                    // it was already visible before this call.
                    if(v_message.getVisibility() == View.VISIBLE){
                        Intent intent = new Intent("MESSAGE_MARK");
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    }
                }

            }

            @Override
            public void onFailure(String errorCode, String msg) {

            }
        });
    }


    protected class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions are matched by exact string, and any other action is ignored.
            if("MESSAGE_MARK".equals(intent.getAction())){
                v_message.setVisibility(View.VISIBLE);
            }else if("VISIT_MARK".equals(intent.getAction())){
                v_visit.setVisibility(View.VISIBLE);
            }
        }
    }
}
