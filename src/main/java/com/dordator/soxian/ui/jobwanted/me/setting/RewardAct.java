/*
 * Takes a tip amount, typed or fetched as a suggestion, and pays it through WeChat. Each edit
 * copies the text into the total label and bounces a random phrase from tipList above it.
 * Confirming asks PayManager for an order and passes its signed fields to the WeChat app. The
 * result comes back as a local broadcast: PayReceiver only records the code and sets a flag, and
 * onResume shows the thank-you or failure dialog when the user returns.
 */
package com.dordator.soxian.ui.jobwanted.me.setting;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetToastDialog;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jaeger.library.StatusBarUtil;
import com.dordator.soxian.R;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.JwManager;
import com.dordator.soxian.common.manager.PayManager;
import com.dordator.soxian.common.model.job.RandomRewardResp;
import com.dordator.soxian.common.model.pay.WxPayOrderModel;
import com.dordator.soxian.common.utils.DialogUtils;
import com.dordator.soxian.common.utils.NetUtils;
import com.dordator.soxian.ui.base.BaseActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

public class RewardAct extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.et_reward)
    EditText et_reward;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_cnt)
    TextView tv_cnt;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_random)
    TextView tv_random;
    private View mViewNeedOffset;
    private Context mContext=this;
    /**
     * Progress dialog created by toPay, and null until a payment has started. The failure paths
     * and onResume dismiss it or replace it with an error tip.
     */
    private SweetToastDialog sweetToastDialog;
    private PayReceiver payReceiver;
    /**
     * Last WeChat errCode stored by PayReceiver, where 0 means success. It is read only in
     * onResume while showAler is set.
     */
    private int rCode;
    /**
     * Set by PayReceiver and cleared by onResume, so each result broadcast produces exactly one
     * dialog.
     */
    private boolean showAler;
    /**
     * Phrases filled in createView; textWatcher shows a random one on each edit.
     */
    private List<String> tipList =new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_jw_reward);
        ButterKnife.bind(this,this);
        createView();

    }

    private void createView() {
        tv_title.setText("打赏搜贤");
        tipList.add("请简单粗暴地爱我");
        tipList.add("爷儿您要是用的乐，赏一个嘞");
        tipList.add("爱，就供养");
        tipList.add("受益，就打赏");
        tipList.add("感谢认可，么么哒。");
        tipList.add("大爷，就赏这个铜板嘞");
        tipList.add("愿一切转为善");
        tipList.add("来，让这个世界有趣一点");
        tipList.add("打赏的人,都能找到真爱");
        tipList.add("打赏的人,都会变美变帅~");
        ll_back.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_random.setOnClickListener(this);
        // Any edit runs the watcher, including text that getRandomReward sets.
        et_reward.addTextChangedListener(textWatcher);
        payReceiver = new PayReceiver();
        IntentFilter intentFilter =new IntentFilter();
        intentFilter.addAction("com.dordator.soxian.ACTION_FINISH_WX_PAY");
        // Listens for the pay-result action. The unregister in onDestroy must stay paired with
        // this call, or the broadcast manager keeps holding the receiver.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(payReceiver,intentFilter);
    }

    TextWatcher textWatcher =new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Non-empty input is copied to tv_cnt as typed, with no formatting: typing 5 shows 5,
            // while clearing the field shows 0.00.
            if(et_reward.getText().toString().length()>0){
                tv_cnt.setText(et_reward.getText().toString());
                if(et_reward.getText().toString().length()==0){
                    tv_tip.setText("↓此处应有打赏哦");
                }else {
                    // Math.random() falls in [0,1), so scaling by the list size and truncating
                    // gives an index from 0 to size-1. With 10 phrases, 0.37 gives index 3.
                    int i =(int) (Math.random()*(tipList.size()));
                    tv_tip.setText(tipList.get(i));
                }
                // The tip label drops in over 700 ms on every change. The listener's callbacks do
                // nothing.
                YoYo.with(Techniques.BounceInDown)
                        .duration(700)
                        .repeat(0)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {


                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .playOn(RewardAct.this.findViewById(R.id.tv_tip));
            }else {
                tv_cnt.setText("0.00");
            }
        }
    };
    /**
     * Asks JwManager for a suggested amount. When the response, its contents and the value are all
     * present, it writes the value into the field and moves the cursor to the end, which fires
     * textWatcher. Failures are ignored.
     */
    private void getRandomReward() {
        JwManager.getInstance().getRandomReward(mContext, new ActionCallbackListener<RandomRewardResp>() {
            @Override
            public void onSuccess(RandomRewardResp randomRewardResp) {
                if(randomRewardResp!=null && randomRewardResp.getContents()!=null && randomRewardResp.getContents().getValue()!=null){
                    et_reward.setText(randomRewardResp.getContents().getValue());
                    et_reward.setSelection(et_reward.length());
                }
            }

            @Override
            public void onFailure(String errorEvent, String message) {

            }
        });
    }


    /**
     * Proceeds only if the WeChat app is installed. It shows a cancellable progress dialog and
     * requests an order for the raw field text. Success forwards the order to WeChat, and failure
     * turns the dialog into an error tip.
     */
    private void toPay(String totalFee) {
        if (mApp.api.isWXAppInstalled()) {
            sweetToastDialog = new SweetToastDialog(mContext);
            sweetToastDialog.changeAlertType(5);
            sweetToastDialog.setTitleText("支付中...");
            sweetToastDialog.setCancelable(true);
            sweetToastDialog.setCanceledOnTouchOutside(false);
            sweetToastDialog.show();
            PayManager.getInstance().wxPay(mContext, "1", totalFee, null, new ActionCallbackListener<WxPayOrderModel>() {
                @Override
                public void onSuccess(WxPayOrderModel wxPayOrderModel) {
                    sendPayReq(wxPayOrderModel);
                }

                @Override
                public void onFailure(String errorEvent, String message) {
                    NetUtils.showErrorTipStr(mContext, null, "支付失败", sweetToastDialog);
                }
            });
        } else {
            DialogUtils.showErroTip(mContext, "你还没安装微信");
        }
    }

    /**
     * Fills a PayReq from the order's partner id, prepay id, nonce, timestamp and signature,
     * adding this app's WeChat id and the fixed package value. The result arrives later through
     * PayReceiver.
     */
    private void sendPayReq(WxPayOrderModel wxPayOrderModel) {
        PayReq req = new PayReq();
        req.appId = getString(R.string.wx_appid);
        req.partnerId = wxPayOrderModel.getPartnerid();
        req.prepayId = wxPayOrderModel.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = wxPayOrderModel.getNoncestr();
        req.timeStamp = wxPayOrderModel.getTimestamp();
        req.sign = wxPayOrderModel.getSign();
        mApp.api.sendReq(req);
    }
    @Override
    protected void setStatusBar() {
        mViewNeedOffset = findViewById(R.id.view_need_offset);
        StatusBarUtil.setTranslucentForImageView(this, mViewNeedOffset);
        StatusBarUtil.setTranslucentForImageView(this, 0, mViewNeedOffset);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Only emptiness is checked here; the text reaches toPay unchanged.
                if(et_reward.getText().length()>0){
                    toPay(et_reward.getText().toString());
                }else {
                    DialogUtils.showErroTip(mContext,"请输入打赏金额");
                }
                break;
            case R.id.tv_random:
                getRandomReward();
                break;
        }
    }


    /**
     * The broadcast may arrive while this activity sits paused behind WeChat, so the receiver only
     * stores state and leaves the UI to onResume.
     */
    protected class PayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.dordator.soxian.ACTION_FINISH_WX_PAY".equals(intent.getAction())) {
                Log.i("MSG", "有新消息通知");
                // Without the extra the code becomes -1, which onResume treats as failure.
                int type = intent.getIntExtra("errCode", -1);
                rCode = type;//0成功

                showAler = true;

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first, so later resumes ignore an already handled result.
        if (showAler) {
            showAler = false;
            if (rCode == 0) {
                if (sweetToastDialog != null) {
                    sweetToastDialog.dismiss();
                }
                SweetAlertDialog dia = new SweetAlertDialog(mContext, 9);

                dia.setTitleText("谢谢支持，您打赏的一小步，是我们的一大步。");
                dia.show();
                // Confirming the thank-you dialog closes it and leaves the screen.
                dia.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        finish();
                    }
                });



            } else {
                // For any nonzero code, the failure tip appears only if a progress dialog exists
                // to replace.
                if (sweetToastDialog != null) {
                    NetUtils.showErrorTipStr(mContext, null, "打赏失败", sweetToastDialog);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(payReceiver);
    }
}
