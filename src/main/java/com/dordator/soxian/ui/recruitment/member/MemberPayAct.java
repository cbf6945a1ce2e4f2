/*
 * Shows a membership payment screen whose pay row starts an in-app WeChat payment. onCreate sets
 * the layout and binds the views, then createView wires the click handlers. A tap on the pay row
 * checks that WeChat is installed, asks PayManager for an order, and on success sendPayReq turns
 * that order into a PayReq sent through the app's shared api object. PayReceiver turns a
 * finish-pay broadcast into a success or failure tip based on its errCode.
 */
package com.dordator.soxian.ui.recruitment.member;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.dordator.soxian.R;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.PayManager;
import com.dordator.soxian.common.model.pay.WxPayOrderModel;
import com.dordator.soxian.common.utils.DialogUtils;
import com.dordator.soxian.ui.base.BaseActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class MemberPayAct extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_right)
    TextView tv_right;

    @BindView(R.id.iv_top)
    ImageView iv_top;


    @BindView(R.id.ll_pay)
    LinearLayout ll_pay;


    private View mViewNeedOffset;
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rm_member);
        // Views are bound only after setContentView, because ButterKnife looks them up in the
        // content that is already set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        mContext = this;
        ButterKnife.bind(this,this);

        createView();

    }

    private void createView () {

        tv_right.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        ll_pay.setOnClickListener(this);

    }


    @Override
    protected void setStatusBar() {

        // view_need_offset is the view StatusBarUtil shifts below the translucent status bar; the
        // second call passes an alpha of 0, so the bar is left fully transparent rather than
        // tinted.
        mViewNeedOffset = findViewById(R.id.view_need_offset);
        StatusBarUtil.setTranslucentForImageView(this,mViewNeedOffset);
        StatusBarUtil.setTranslucentForImageView(this, 0, mViewNeedOffset);
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ll_back) {
            finish();
        } else if (i == R.id.ll_pay) {

            // Without an installed WeChat app no order is requested; only an error tip is shown.
            if (!mApp.api.isWXAppInstalled()) {
                DialogUtils.showErroTip(mContext,"你还没安装微信");
            } else {

                // 0.01元
                PayManager.getInstance().wxPay(mContext, "2", "0.01", "1", new ActionCallbackListener<WxPayOrderModel>() {
                    @Override
                    public void onSuccess(WxPayOrderModel data) {

                        // Only a successful order reaches WeChat; the failure callback does
                        // nothing, so the screen stays as it is.
                        sendPayReq(data);

                    }

                    @Override
                    public void onFailure(String message, String errorCode) {

                    }
                });

            }

        }
    }

    private void sendPayReq(WxPayOrderModel data) {

        // The app id comes from resources, while partner id, prepay id, nonce, timestamp and
        // signature all come from the order the server returned; packageValue is the fixed value
        // WeChat expects for app payments.
        PayReq req = new PayReq();
        req.appId = getString(R.string.wx_appid);
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        mApp.api.sendReq(req);
    }

    /**
     * Reacts only to the finish-pay action; errCode 0 means success, and a missing extra falls
     * back to -1, so it counts as a failure.
     */
    protected class PayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if ("com.dordator.soxian.ACTION_FINISH_WX_PAY".equals(action)) {

                Log.i("MSG", "有新消息通知");

                int errCode = intent.getIntExtra("errCode", -1);

                if (errCode == 0) {
                    DialogUtils.showErroTip(mContext,"完成支付");
                } else {
                    DialogUtils.showErroTip(mContext,"支付失败");
                }

            }
        }
    }

}
