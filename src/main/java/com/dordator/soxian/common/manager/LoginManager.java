/*
 * Drives the phone-number account flows against the server: requesting a verification code,
 * registering, logging in by password or SMS code, loading user and base info, checking company
 * membership, and logging out. Each network method checks connectivity, packs its fields into a
 * map, and has JsonUtil.toBase64Json turn that map into a single content form field. It then posts
 * the field through HttpUtil to SSLUtil.getSSL(context) plus an endpoint name. Replies arrive in
 * an anonymous Handler, where msg.what 0 means the transport succeeded and result code "200" means
 * the server accepted the call. A successful login stores the token, the login record and the
 * company list, which the userId-based calls later read back and which logoutAction partly
 * deletes.
 */
package com.dordator.soxian.common.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetToastDialog;

import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.company.CompanyDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.model.AppConfigModel;
import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.common.model.EntityDataResp;
import com.dordator.soxian.common.model.company.CompanyModel;
import com.dordator.soxian.common.model.login.BaseInfoResp;
import com.dordator.soxian.common.model.login.IsCompUserModel;
import com.dordator.soxian.common.model.login.IsCompUserResp;
import com.dordator.soxian.common.model.login.LoginModel;
import com.dordator.soxian.common.model.login.LoginResp;
import com.dordator.soxian.common.model.login.UserInfoResp;
import com.dordator.soxian.common.utils.DialogUtils;
import com.dordator.soxian.common.utils.JsonUtil;
import com.dordator.soxian.common.utils.NetUtils;
import com.dordator.soxian.common.utils.SSLUtil;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.net.HttpUtil;
import com.dordator.soxian.ui.login.LoginAct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;

/**
 * A lazily created singleton with no state beyond its instance; the network calls hand their
 * results back through the ActionCallbackListener passed to each method.
 */
public class LoginManager {

    /**
     * Values for the type argument of getCode, sent to the server as the type field string.
     */
    public final static String GetCodeTypeRegister="1";
    public final static String GetCodeTypeFindPw="2";
    public final static String GetCodeTypeLogin="3";

    private static LoginManager singleTonInstance;


    /**
     * Accepts exactly 11 characters: a three-character prefix from one of the alternatives
     * followed by eight digits. Example: 13812345678 matches as prefix 138 plus 12345678, while
     * 1381234567 fails because only seven digits follow the prefix.
     */
    private static final Pattern MobilePhone = Pattern.compile("^((1[2,3,4,5,6,7,8,9][0-9])|(14[5,7])|(17[0,6,7,8])|(123))\\d{8}$");

    /**
     * Uses matches(), so the whole string must fit the pattern, not just a part of it; a null
     * phone throws inside Pattern.matcher.
     */
    public static boolean isMobilePhone(String phone){
        Matcher matcher = MobilePhone.matcher(phone);
        return matcher.matches();
    }

    private LoginManager() {
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot each build an instance.
     */
    public static synchronized LoginManager getInstance() {
        if (singleTonInstance == null) {
            singleTonInstance = new LoginManager();
        }
        return singleTonInstance;
    }


    //获取验证码，1注册，2找回密码，3登录
    public   void getCode(final Context context, String mobilePhone,String type, final ActionCallbackListener<EntityData> listener) {
        // Offline, only a warning dialog appears and the listener is not called.
        if(NetUtils.isNetworkConnected(context)) {
            Map params = new HashMap<>();
            params.put("phone", mobilePhone);
            params.put("type", type);
            // The map goes out as one encoded content field rather than as separate form fields;
            // every request in this class follows this shape.
            String content = JsonUtil.toBase64Json(params);
            RequestParams requestParams = new RequestParams(SSLUtil.getSSL(context)+"verifyCode.do");
            requestParams.addBodyParameter("content", content);

            // The progress dialog stays open until the Handler dismisses it on success or hands it
            // to the NetUtils error helpers on failure.
            final SweetToastDialog sd = new SweetToastDialog(context);
            sd.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
            sd.setTitleText("获取中...");
            sd.setCancelable(true);
            sd.setCanceledOnTouchOutside(false);
            sd.show();
            // new Handler() binds to the calling thread's Looper, so this method must be called on
            // a thread that has one (normally the main thread), and the reply is handled on that
            // thread.
            HttpUtil.getInstance().HttpPost(requestParams, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    // The reply is parsed only when msg.what is 0, so a non-zero what also leaves
                    // response null and leaves through the early return below.
                    EntityDataResp response = msg.what == 0 && msg.obj != null ? EntityDataResp.fromJson(msg.obj.toString()) : null;
                    if (msg.obj == null || response == null) {
                        NetUtils.showErrorTip(context, null, sd);
                        return;
                    }

                    if (msg.what == 0) {
                        // On "200" the listener runs before the dialog is dismissed. Any other
                        // code shows the server result (or the default text) and reports failure
                        // with null arguments.
                        if ("200".equals(response.getResult().getCode())) {
                            listener.onSuccess(response);
                            sd.dismissWithAnimation();
                        } else {
                            NetUtils.showErrorTipStr(context,response.getResult(), "获取失败", sd);
                            listener.onFailure(null, null);
                        }
                    } else {
                        if(response.getResult().getMessage()!=null) {
                            NetUtils.showErrorTipStr(context,response.getResult(), "获取失败", sd);
                        }else{
                            NetUtils.showErrorTip(context, null, sd);
                        }
                    }
                }
            },null,null);
        }else{
            DialogUtils.showWarnTip(context);
        }
    }


    public   void register(final Context context, String mobilePhone,String password,String vCode, final ActionCallbackListener<LoginModel> listener) {
        // Fields are checked in the order phone, password, code, and only the first empty one is
        // reported before returning.
        if(StringUtils.isEmpty(mobilePhone)){
            SweetAlertDialog sd=new SweetAlertDialog(context, 7);
            sd.setTitleText("请输入手机号码！");
            sd.show();
            return;

        }

        if(StringUtils.isEmpty(password)){
            SweetAlertDialog sd=new SweetAlertDialog(context, 7);
            sd.setTitleText("请输入登录密码！");
            sd.show();
            return;

        }

        if(StringUtils.isEmpty(vCode)){
            SweetAlertDialog sd=new SweetAlertDialog(context, 7);
            sd.setTitleText("请输入验证码！");
            sd.show();
            return;

        }
        if(NetUtils.isNetworkConnected(context)) {
            Map params = new HashMap<>();
            params.put("phone", mobilePhone);
            // The password goes into the request only as its MD5 digest from xUtils.
            String pwmd5= MD5.md5(password);
            params.put("password",pwmd5);
            params.put("verifyCode", vCode);
            String content = JsonUtil.toBase64Json(params);
            RequestParams requestParams=new RequestParams(SSLUtil.getSSL(context)+"register.do");
            requestParams.addBodyParameter("content", content);
            final SweetToastDialog sd = new SweetToastDialog(context);
            sd.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
            sd.setTitleText("注册中...");
            sd.setCancelable(true);
            sd.setCanceledOnTouchOutside(false);
            sd.show();
            HttpUtil.getInstance().HttpPost(requestParams, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    LoginResp response = msg.what == 0 && msg.obj != null ? LoginResp.fromJson(msg.obj.toString()) : null;
                    // A reply without a result object also ends here, along with unparsable
                    // replies and transport failures.
                    if (msg.obj == null || response == null || response.getResult()==null) {
                       sd.dismissWithAnimation();
                        NetUtils.showErrorTip(context, null, sd);
                        return;
                    }

                    if (msg.what == 0) {
                        if ("200".equals(response.getResult().getCode())) {
                            sd.dismissWithAnimation();
                            listener.onSuccess(response.getContents());
                        }else if("201".equals(response.getResult().getCode())){
                            sd.changeAlertTypeAndDismiss(SweetAlertDialog.ERROR_TYPE,"你已注册，请登录");

                        }else if("301".equals(response.getResult().getCode())){
                            if(response.getResult().getMessage()!=null){
                                sd.changeAlertTypeAndDismiss(SweetAlertDialog.ERROR_TYPE,response.getResult().getMessage());
                            }else{
                                sd.changeAlertTypeAndDismiss(SweetAlertDialog.ERROR_TYPE,"注册失败");
                            }

                        }else{
                            // Unknown codes close the dialog without showing any message.
                            sd.dismissWithAnimation();

                        }
                    } else {
                        sd.changeAlertTypeAndDismiss(SweetAlertDialog.ERROR_TYPE,"注册失败");

                    }
                }
            },null,null);
        }else{
            DialogUtils.showWarnTip(context);
        }
    }




    public   void loginWithPw(final Context context, String mobilePhone,String password,
                              final ActionCallbackListener<LoginModel> listener) {
        // Phone is checked before password; the password is hashed the same way as in register
        // before it is sent.
        if(StringUtils.isEmpty(mobilePhone)){
            SweetAlertDialog sd=new SweetAlertDialog(context, 7);
            sd.setTitleText("请输入手机号码！");
            sd.show();
            return;

        }

        if(StringUtils.isEmpty(password)){
            SweetAlertDialog sd=new SweetAlertDialog(context, 7);
            sd.setTitleText("请输入登录密码！");
            sd.show();
            return;

        }

        if(NetUtils.isNetworkConnected(context)) {
            Map params = new HashMap<>();
            params.put("phone", mobilePhone);
            String pwmd5= MD5.md5(password);
            params.put("password",pwmd5);
            String content = JsonUtil.toBase64Json(params);
            RequestParams requestParams=new RequestParams(SSLUtil.getSSL(context)+"passwdLogin.do");
            requestParams.addBodyParameter("content", content);
            final SweetToastDialog sd = new SweetToastDialog(context);
            sd.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
            sd.setTitleText("获取中...");
            sd.setCancelable(true);
            sd.setCanceledOnTouchOutside(false);
            sd.show();
          HttpUtil.getInstance().HttpPost(requestParams, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);


                    // Here parsing sits inside the msg.what check, so transport failures reach the
                    // final else and show the generic login failure text.
                    if(msg.what==0){
                        final LoginResp loginResp=msg.obj != null ? LoginResp.fromJson(msg.obj.toString()) : null;
                        if (msg.obj == null || loginResp == null) {
                            sd.changeAlertTypeAndDismiss(SweetAlertDialog.ERROR_TYPE,"登录失败");
                            return;
                        }
                        // getResult() is null-checked in each branch because it was not checked
                        // when the reply was parsed.
                        if(loginResp.getResult()!=null&&"200".equals(loginResp.getResult().getCode())){
                            // A fresh AppConfigModel carries only the token, and that token comes
                            // from the result object, not from contents.
                            AppConfigModel appConfigModel= new AppConfigModel();
                            appConfigModel.setToken(loginResp.getResult().getToken());
                            AppConfigDao.saveConfig(AppConfigDao.getDb(),appConfigModel);

                            // The saved login contents are what LoginDao.getLoginUserId reads
                            // later, which getUserInfo, getBaseInfo and getIsCompUser send as
                            // userId.
                            LoginDao.saveLoginInfo(AppConfigDao.getDb(),loginResp.getContents());

                           List<CompanyModel> companyModelList=loginResp.getContents().getCompanyList();
                            // Stored companies are cleared before the new list is saved, so a null
                            // or empty list leaves none. Example: a list [A, B] leaves A saved
                            // with currentComp "Y" and B saved as received.
                            CompanyDao.delete(AppConfigDao.getDb());

                            // the first company becomes the current one
                            if(companyModelList!=null&& companyModelList.size()>0){
                                for (int i = 0; i < companyModelList.size(); i++) {
                                    CompanyModel companyModel=  companyModelList.get(i);
                                    if(i==0){
                                       companyModel.setCurrentComp("Y");
                                    }
                                    CompanyDao.save(AppConfigDao.getDb(),companyModel);
                                }
                            }


                            sd.dismissWithAnimation();
                            // The listener is called 200 ms after the dismiss animation starts,
                            // through a Handler on the same thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(loginResp.getContents());
                                }
                            }, 200);

                        }else if(loginResp.getResult()!=null&&"202".equals(loginResp.getResult().getCode())){
                            sd.changeAlertTypeAndDismiss(SweetAlertDialog.ERROR_TYPE,"你还没注册，请前往注册");

                        }else if(loginResp.getResult()!=null&&"203".equals(loginResp.getResult().getCode())){
                            sd.changeAlertTypeAndDismiss(SweetAlertDialog.ERROR_TYPE,"登录密码错误");

                        }else{
                            sd.changeAlertTypeAndDismiss(SweetAlertDialog.ERROR_TYPE,"登录失败");

                        }
                    }else{
                        sd.changeAlertTypeAndDismiss(SweetAlertDialog.ERROR_TYPE,"登录失败");

                    }
                }
            },null,null);
        }else{
            DialogUtils.showWarnTip(context);
        }
    }




    public   void loginWithSms(final Context context, String mobilePhone,String vCode,
                               final ActionCallbackListener<LoginModel> listener) {

        // Phone is checked before the code; no password is sent on this path.
        if(StringUtils.isEmpty(mobilePhone)){
            SweetAlertDialog sd=new SweetAlertDialog(context, 7);
            sd.setTitleText("请输入手机号码！");
            sd.show();
            return;
        }

        if(StringUtils.isEmpty(vCode)){
            SweetAlertDialog sd=new SweetAlertDialog(context, 7);
            sd.setTitleText("请输入验证码！");
            sd.show();
            return;
        }
        if(NetUtils.isNetworkConnected(context)) {
            Map params = new HashMap<>();
            params.put("phone", mobilePhone);
            params.put("verifyCode", vCode);
            String content = JsonUtil.toBase64Json(params);
            RequestParams requestParams=new RequestParams(SSLUtil.getSSL(context)+"smsLogin.do");
            requestParams.addBodyParameter("content", content);
            final SweetToastDialog sd = new SweetToastDialog(context);
            sd.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
            sd.setTitleText("获取中...");
            sd.setCancelable(true);
            sd.setCanceledOnTouchOutside(false);
            sd.show();
           HttpUtil.getInstance().HttpPost(requestParams, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);


                    // Same parse rule as getCode: a non-zero msg.what leaves response null and
                    // ends at the early return below.
                    final LoginResp response = msg.what == 0 && msg.obj != null ? LoginResp.fromJson(msg.obj.toString()) : null;
                    if (msg.obj == null || response == null||response.getResult()==null) {
                        NetUtils.showErrorTip(context, null, sd);
                        return;
                    }

                    if (msg.what == 0) {
                        // The success path stores the token, login record and companies in the
                        // same order as loginWithPw.
                        if ("200".equals(response.getResult().getCode())) {
                            AppConfigModel appConfigModel= new AppConfigModel();
                            appConfigModel.setToken(response.getResult().getToken());
                            AppConfigDao.saveConfig(AppConfigDao.getDb(),appConfigModel);

                            LoginDao.saveLoginInfo(AppConfigDao.getDb(),response.getContents());


                            List<CompanyModel> companyModelList=response.getContents().getCompanyList();
                            CompanyDao.delete(AppConfigDao.getDb());
                            // the first company becomes the current one
                            if(companyModelList!=null&& companyModelList.size()>0){
                                for (int i = 0; i < companyModelList.size(); i++) {
                                    CompanyModel companyModel=  companyModelList.get(i);
                                    if(i==0){
                                        companyModel.setCurrentComp("Y");
                                    }
                                    CompanyDao.save(AppConfigDao.getDb(),companyModel);
                                }
                            }


                            sd.dismissWithAnimation();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(response.getContents());
                                }
                            }, 200);

                        }else if(response.getResult()!=null&&"202".equals(response.getResult().getCode())){
                            sd.changeAlertTypeAndDismiss(SweetAlertDialog.ERROR_TYPE,"你还没注册，请前往注册");


                        }else if(response.getResult()!=null&&"203".equals(response.getResult().getCode())){
                            sd.changeAlertTypeAndDismiss(SweetAlertDialog.ERROR_TYPE,"登录密码错误");


                        }else if("301".equals(response.getResult().getCode())){
                            if(response.getResult().getMessage()!=null){
                                sd.changeAlertTypeAndDismiss(SweetAlertDialog.ERROR_TYPE,response.getResult().getMessage());
                            }else{
                                sd.changeAlertTypeAndDismiss(SweetAlertDialog.ERROR_TYPE,"登录失败");
                            }

                        }else if(response.getResult().getMessage()!=null){
                            sd.changeAlertTypeAndDismiss(SweetAlertDialog.ERROR_TYPE,response.getMessage());

                        }else{

                            NetUtils.showErrorTip(context, null, sd);
                        }

                    } else {

                        sd.changeAlertTypeAndDismiss(SweetAlertDialog.ERROR_TYPE,"登录失败");
                    }
                }
            },null,null);
        }else{
            DialogUtils.showWarnTip(context);
        }
    }



    public   void getUserInfo(final Context context, final ActionCallbackListener<UserInfoResp> listener) {



        // No progress dialog and no offline feedback: without a network the method just returns,
        // and the listener hears nothing.
        if(NetUtils.isNetworkConnected(context)) {
            String userId=LoginDao.getLoginUserId(AppConfigDao.getDb());

            Map params = new HashMap<>();
            params.put("userId",userId);
            String content = JsonUtil.toBase64Json(params);
            RequestParams requestParams=new RequestParams(SSLUtil.getSSL(context)+"getPersonalBaseInfo.do");
            requestParams.addBodyParameter("content", content);
           HttpUtil.getInstance().HttpPost(requestParams, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    // Only msg.what 0 is handled. Failures go to NetUtils.showTokenError with the
                    // parsed result or null, and the listener is not told of them.
                    if (msg.what == 0) {
                        UserInfoResp userInfoResp = UserInfoResp.fromJson(msg.obj.toString());

                        if (userInfoResp != null && userInfoResp.getResult()!=null&&"200".equals(userInfoResp.getResult().getCode())) {
                            listener.onSuccess(userInfoResp);
                        }else{
                            NetUtils.showTokenError(context,userInfoResp == null ? null : userInfoResp.getResult());
                        }
                    }
                }
            },null,null);
        }


    }



    public   void getBaseInfo(final Context context, final ActionCallbackListener<BaseInfoResp> listener) {
        if(NetUtils.isNetworkConnected(context)) {
            String userId=LoginDao.getLoginUserId(AppConfigDao.getDb());

            Map params = new HashMap<>();
            params.put("userId",userId);
            String content = JsonUtil.toBase64Json(params);
            RequestParams requestParams=new RequestParams(SSLUtil.getSSL(context)+"getBaseInfo.do");
            requestParams.addBodyParameter("content", content);


            // Unlike the other dialogs here this one cannot be cancelled, so it stays until the
            // reply arrives.
            final SweetToastDialog sd = new SweetToastDialog(context);
            sd.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
            sd.setTitleText("获取中...");
            sd.setCancelable(false);
            sd.setCanceledOnTouchOutside(false);
            sd.show();
            HttpUtil.getInstance().HttpPost(requestParams, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);


                    if (msg.what == 0) {
                        final BaseInfoResp baseInfoResp = BaseInfoResp.fromJson(msg.obj.toString());
                        if (baseInfoResp != null&&baseInfoResp.getResult()!=null&&"200".equals(baseInfoResp.getResult().getCode())) {
                            sd.dismissWithAnimation();
                            // Success is delivered 300 ms after the dismiss animation starts.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    listener.onSuccess(baseInfoResp);
                                }
                            }, 300);
                        } else {
                            // On a failed result the listener hears first; then the dialog turns
                            // into an error message, and the token-error handling runs with the
                            // parsed result or null.
                            listener.onFailure(null, null);
                            sd.changeAlertTypeAndDismiss(SweetAlertDialog.ERROR_TYPE, "获取失败，请重新获取");
                            NetUtils.showTokenError(context,baseInfoResp == null ? null : baseInfoResp.getResult());
                        }
                    } else {
                        // Transport failure shows the generic error tip and reports failure with
                        // null arguments.
                        NetUtils.showErrorTip(context, null, sd);
                        listener.onFailure(null, null);
                    }
                }
            },null,null);
        }


    }

    /**
     * Removes the stored login record and config, which holds the token; the stored companies are
     * left in place. FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK replaces the whole task
     * with LoginAct, so back does not return to earlier screens. NEW_TASK also lets a non-Activity
     * context start it.
     */
    public  void logoutAction(Context context) {
        LoginDao.deleteLoginInfo(AppConfigDao.getDb());
        AppConfigDao.deleteConfig(AppConfigDao.getDb());

        Intent intent = new Intent(context, LoginAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public  void getIsCompUser(final Context context, final ActionCallbackListener<IsCompUserModel> listener) {
        // When offline this shows DialogUtils.showErroTip, and as in getUserInfo the listener is
        // not called.
        if(NetUtils.isNetworkConnected(context)) {
            String userId=LoginDao.getLoginUserId(AppConfigDao.getDb());
            Map params = new HashMap<>();
            params.put("userId",userId);
            String content = JsonUtil.toBase64Json(params);
            RequestParams requestParams=new RequestParams(SSLUtil.getSSL(context)+"isCompUser.do");
            requestParams.addBodyParameter("content", content);
           HttpUtil.getInstance().HttpPost(requestParams, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);


                    if (msg.what == 0) {
                        IsCompUserResp isCompUserResp=IsCompUserResp.fromJson(msg.obj.toString());

                        // Every failure, whether in the result or in the transport, reports
                        // onFailure with empty strings rather than nulls.
                        if(isCompUserResp != null && isCompUserResp.getResult() != null && "200".equals(isCompUserResp.getResult().getCode())){

                            listener.onSuccess(isCompUserResp.getContents());

                        }else{
                            listener.onFailure("","");
                        }

                    } else {
                        listener.onFailure("","");
                    }
                }
            },null,null);
        }else{
            DialogUtils.showErroTip(context);
        }


    }


}
