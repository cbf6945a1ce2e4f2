/*
 * Creates WeChat pay orders by posting to createOrder.do with pay_type fixed to "WX", and returns
 * the server's WxPayOrderModel through the listener. Both methods build the same payload. For user
 * type "2" it takes comp_id from the company CompanyDao.get returns and user_id from the login
 * record; otherwise user_id is the stored personer id. wxPay also sends month for type "2" and
 * shows no dialog, while gChargeOrder leaves out month and shows a progress dialog. Both rely on
 * the company and login records that LoginManager saves at login.
 */
package com.dordator.soxian.common.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetToastDialog;

import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.company.CompanyDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.model.company.CompanyModel;
import com.dordator.soxian.common.model.pay.WxPayOrderModel;
import com.dordator.soxian.common.model.pay.WxPayOrderResp;
import com.dordator.soxian.common.utils.DialogUtils;
import com.dordator.soxian.common.utils.JsonUtil;
import com.dordator.soxian.common.utils.NetUtils;
import com.dordator.soxian.common.utils.SSLUtil;
import com.dordator.soxian.net.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;

public class PayManager {
    private static PayManager singleTonInstance;


    private PayManager() {
    }

    /**
     * Lazily creates the single shared instance; synchronized so that concurrent first calls build
     * only one.
     */
    public static synchronized PayManager getInstance() {

        if (singleTonInstance == null) {
            singleTonInstance = new PayManager();
        }
        return singleTonInstance;
    }

    /**
     * value and month are passed through as strings; month goes into the request only when
     * userType is "2".
     */
    public void wxPay(final Context context, String userType, String value, String month, final ActionCallbackListener<WxPayOrderModel> listener) {
        if (NetUtils.isNetworkConnected(context)) {
            Map params = new HashMap<>();
            params.put("user_type", userType);
            params.put("pay_type", "WX");

            // user type "2" pays for the current company, others for the person
            if ("2".equals(userType)) {
                params.put("month", month);
                params.put("pay_value", value);

                CompanyModel curCompModel = CompanyDao.get(AppConfigDao.getDb());

                // Without a current company the call stops after the tip, and the listener is not
                // called, whereas the offline case does report onFailure.
                if (curCompModel == null) {
                    DialogUtils.showErroTip(context, "请先填写公司资料");
                    return;
                }
                String compId = curCompModel.getCompId();
                params.put("comp_id", compId);
                params.put("user_id", LoginDao.getLoginUserId(AppConfigDao.getDb()));
            } else {

                // For any user type other than "2", user_id carries the person id rather than the
                // user id.
                String login_personerId = LoginDao.getLoginPersonerId(AppConfigDao.getDb());
                params.put("pay_value", value);
                params.put("user_id", login_personerId);
            }
            String content = JsonUtil.toBase64Json(params);
            RequestParams requestParams = new RequestParams(SSLUtil.getSSL(context) + "createOrder.do");
            requestParams.addBodyParameter("content", content);
            // The Handler binds to the calling thread's Looper, so this method needs a thread that
            // has one.
            HttpUtil.getInstance().HttpPost(requestParams, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);


                    if (msg.what == 0) {
                        WxPayOrderResp response = WxPayOrderResp.fromJson(msg.obj.toString());
                        // Only code "200" counts as success; any other code, or a non-zero
                        // msg.what, reports onFailure with null arguments.
                        if ("200".equals(response.getResult().getCode())) {
                            listener.onSuccess(response.getContents());
                        } else {
                            listener.onFailure(null, null);
                        }
                    } else {
                        listener.onFailure(null, null);
                    }
                }
            }, null, null);
        } else {
            listener.onFailure(null, null);
        }
    }



    /**
     * Sends the same order payload as wxPay without the month field, and shows a cancellable
     * progress dialog while the request runs.
     */
    public void gChargeOrder(final Context context, String userType,String value
            , final ActionCallbackListener<WxPayOrderModel> listener) {
        if (NetUtils.isNetworkConnected(context)) {
            Map params = new HashMap<>();
            params.put("user_type", userType);
            params.put("pay_type", "WX");

            if ("2".equals(userType)) {
                params.put("pay_value", value);
                CompanyModel curCompModel = CompanyDao.get(AppConfigDao.getDb());

                // A missing current company stops the call with a tip before any dialog is shown;
                // the listener is not called.
                if (curCompModel == null) {
                    DialogUtils.showErroTip(context, "请先填写公司资料");
                    return;
                }
                String compId = curCompModel.getCompId();
                params.put("comp_id", compId);
                params.put("user_id", LoginDao.getLoginUserId(AppConfigDao.getDb()));
            } else {

                String login_personerId = LoginDao.getLoginPersonerId(AppConfigDao.getDb());
                params.put("pay_value", value);
                params.put("user_id", login_personerId);
            }
            String content = JsonUtil.toBase64Json(params);
            RequestParams requestParams = new RequestParams(SSLUtil.getSSL(context) + "createOrder.do");
            requestParams.addBodyParameter("content", content);

            final SweetToastDialog sd = new SweetToastDialog(context);
            sd.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
            sd.setTitleText("创建订单中...");
            sd.setCancelable(true);
            sd.setCanceledOnTouchOutside(false);
            sd.show();
            HttpUtil.getInstance().HttpPost(requestParams, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // The dialog is dismissed first for every reply, so it closes before the
                    // listener runs in whichever branch follows.
                    sd.dismissWithAnimation();

                    if (msg.what == 0) {
                        WxPayOrderResp response = WxPayOrderResp.fromJson(msg.obj.toString());
                        if ("200".equals(response.getResult().getCode())) {

                            listener.onSuccess(response.getContents());

                        } else {
                            listener.onFailure(null, null);
                        }
                    } else {
                        listener.onFailure(null, null);
                    }
                }
            }, null, null);
        } else {
            // Being offline is reported to the listener rather than shown as a dialog.
            listener.onFailure(null, null);
        }
    }

}
