/*
 * Receives WeChat SDK callbacks; the SDK looks for a class with this name in the wxapi package to
 * deliver payment results. Each intent, whether new or redelivered, is passed to the app's shared
 * api with this activity as handler, which reports payment responses through onResp. The activity
 * then finishes at once, and onResp forwards the result as a local broadcast.
 */
package com.dordator.soxian.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dordator.soxian.app.MyApp;
import com.dordator.soxian.common.constant.Const;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付结果回调：把支付结果(errCode, 0成功)通过本地广播ACTION_FINISH_WX_PAY交给支付页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent consistent with the intent being handled.
        setIntent(intent);
        MyApp.getInstance().api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses other than WeChat pay are ignored, and no broadcast is sent for them.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent(Const.ACTION_FINISH_WX_PAY);
            // Receivers of ACTION_FINISH_WX_PAY must read the result under the key "errCode".
            intent.putExtra("errCode", resp.errCode);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }
}
