/*
 * Sends requests to the server to edit a company, create or update a company, and delete a company
 * home-page image, then turns each reply into dialogs and listener callbacks. Each method checks
 * the network, builds xUtils RequestParams for a path appended to SSLUtil.getSSL(context), shows a
 * progress dialog, and passes an anonymous Handler to HttpUtil.HttpPost. The handler treats
 * msg.what 0 as a reply whose obj holds JSON text, and calls onSuccess only for code "200".
 * createCompany and delCompHomePic also read the logged-in user and the stored company from the
 * local database.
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
import com.dordator.soxian.common.model.company.CompanyInfoModel;
import com.dordator.soxian.common.model.company.CompanyModel;
import com.dordator.soxian.common.model.company.CompanyResp;
import com.dordator.soxian.common.utils.DialogUtils;
import com.dordator.soxian.common.utils.JsonUtil;
import com.dordator.soxian.common.utils.NetUtils;
import com.dordator.soxian.common.utils.SSLUtil;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.net.HttpUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * Stateless apart from the singleton reference, so one shared instance serves every screen.
 */
public class CompanyManager {

    //创建一个私有静态实例
    private static CompanyManager singleTonInstance;
    //私有的构造方法
    private CompanyManager() {
    }
    //公共的静态同步方法用于拿到唯一实例
    public static synchronized CompanyManager getInstance() {
        // The synchronized getter keeps two threads from each creating an instance on the first
        // call.
        if (singleTonInstance == null) {
            //保证单例
            singleTonInstance = new CompanyManager();
        }

        return singleTonInstance;
    }


    //编辑公司信息
    public void modifyCompany(final Context context, String companyName, String companyType, String workerNum, String companyAddr, String companyInfo,
                              final ActionCallbackListener<CompanyInfoModel> listener) {

        // The checks run in field order and stop at the first empty one, showing one prompt dialog
        // and sending nothing; the listener is not called.
        if (StringUtils.isEmpty(companyName)) {
            SweetAlertDialog m = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
            m.setTitleText("请输入公司名称！");
            m.show();
            return;
        }

        if (StringUtils.isEmpty(companyType)) {
            SweetAlertDialog m = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
            m.setTitleText("请输入公司类型！");
            m.show();
            return;
        }

        if (StringUtils.isEmpty(companyAddr)) {
            SweetAlertDialog m = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
            m.setTitleText("请输入公司地址！");
            m.show();
            return;
        }

        if (StringUtils.isEmpty(companyInfo)) {
            SweetAlertDialog m = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
            m.setTitleText("请输入公司简介！");
            m.show();
            return;
        }

        // When offline, only a warning tip is shown; no request is sent and the listener gets no
        // callback.
        if (NetUtils.isNetworkConnected(context)) {

            String getCompInfoUrl = SSLUtil.getSSL(context) + "modifyCompWeb.do";
            RequestParams params = new RequestParams(getCompInfoUrl);
            params.addBodyParameter("companyName", companyName);
            params.addBodyParameter("companyType", companyType);
            // A null worker count is sent as "0" so the form field is always present; an empty
            // string is passed through unchanged.
            if (workerNum == null) {
                workerNum = "0";
            }
            params.addBodyParameter("workerNum", workerNum);
            params.addBodyParameter("companyAddr", companyAddr);
            params.addBodyParameter("companyInfo", companyInfo);
            // compId and userId are posted as empty strings here; this method reads neither value
            // from the local database.
            params.addBodyParameter("compId", "");
            params.addBodyParameter("userId", "");


            // The same dialog is dismissed on success or handed to NetUtils.showErrorTip on
            // failure, so each outcome closes or replaces it.
            final SweetToastDialog toastDialog = new SweetToastDialog(context);
            toastDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
            toastDialog.setTitleText("保存中...");
            toastDialog.setCancelable(true);
            toastDialog.setCanceledOnTouchOutside(false);
            toastDialog.show();

            // The no-argument Handler binds to the calling thread's Looper, so this method must be
            // called on a thread that has one, usually the main thread.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    // Any msg.what other than 0 is treated as a transport failure and reported
                    // with a null result.
                    if (msg.what == 0) {
                        //模型类转换
                        CompanyInfoModel result = CompanyInfoModel.fromJson(msg.obj.toString());
                        if (msg.obj != null && result != null) {
                            // The code is read directly from CompanyInfoModel here, whereas
                            // delCompHomePic reads it through getResult().
                            if ("200".equals(result.getCode())) {
                                //成功
                                listener.onSuccess(result);
                                toastDialog.dismissWithAnimation();
                                return;
                            } else {
                                NetUtils.showErrorTip(context, result, toastDialog);
                            }
                        } else {
                            //服务器错误
                            NetUtils.showErrorTip(context, result, toastDialog);
                        }

                    } else {
                        //服务器错误
                        NetUtils.showErrorTip(context, null, toastDialog);
                    }

                }
            };

            // The request runs asynchronously, so the method returns before the handler sees any
            // reply.
            HttpUtil.getInstance().HttpPost(params, handler, null, null);

        } else {
            DialogUtils.showWarnTip(context);
        }
    }


    //创建和更新公司
    public void createCompany(final Context context, final boolean isModify, final boolean isFromAdd, String compId, final String compName, String role,
                              String compType, String count, String address, String info, String webSite,
                              String logoPath, String compMain1Path, String compMain2Path, String compMain3Path, String compLicensePath, String compLicense,
                              final ActionCallbackListener<CompanyModel> listener) {
        // If the network is missing, the branch at the end shows a warning and nothing is posted.
        if (NetUtils.isNetworkConnected(context)) {

            // The user id comes from the local login table; if it is null, the userId key is left
            // out of the payload.
            String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
            // An update needs a company id, so a modify call without one returns silently with no
            // dialog and no callback.
            if(compId==null && isModify){
                return;
            }

            // Only non-null arguments become keys, so the server can tell an omitted field from an
            // empty string.
            HashMap<String, Object> jsonMap = new HashMap<>();
            if (compName != null) {
                jsonMap.put("compName", compName);
            }
            if (role != null) {
                jsonMap.put("role", role);
            }
            if (count != null) {
                jsonMap.put("count", count);
            }
            if (compType != null) {
                jsonMap.put("compType", compType);
            }
            if (address != null) {
                jsonMap.put("address", address);
            }
            if (info != null) {
                jsonMap.put("info", info);
            }
            if (userId != null) {
                jsonMap.put("userId", userId);
            }
            if (webSite != null) {
                jsonMap.put("webSite", webSite);
            }

            if (compLicense != null) {
                jsonMap.put("license", compLicense);
            }

            // compId is added only for updates; creates rely on the server to assign the id.
            if(isModify){
                jsonMap.put("compId", compId);
            }
            // The map is serialized by JsonUtil.toBase64Json and sent as the single "content"
            // field alongside any files.
            String jsonParam = JsonUtil.toBase64Json(jsonMap);
            String getCompInfoUrl = SSLUtil.getSSL(context) + "createComp.do";
            RequestParams params = new RequestParams(getCompInfoUrl);
            // Multipart encoding is needed because image files may be added as body parameters
            // below.
            params.setMultipart(true);
            params.addBodyParameter("content", jsonParam);

            // 只上传本地新选的图片
            if (logoPath != null && (logoPath.indexOf("/soxian/img") > -1 || logoPath.indexOf("storage") > -1)) {
                // A path counts as newly picked only if it contains "/soxian/img" or "storage":
                // "/storage/emulated/0/a.jpg" is uploaded, while "comp/logo.png" is skipped and
                // the server keeps its existing image.
                params.addBodyParameter("compLogo", new File(logoPath));
            }

            if (compMain1Path != null && (compMain1Path.indexOf("/soxian/img") > -1 || compMain1Path.indexOf("storage") > -1)) {
                params.addBodyParameter("compMain1", new File(compMain1Path));
            }

            if (compMain2Path != null && (compMain2Path.indexOf("/soxian/img") > -1 || compMain2Path.indexOf("storage") > -1)) {
                params.addBodyParameter("compMain2", new File(compMain2Path));
            }

            if (compMain3Path != null && (compMain3Path.indexOf("/soxian/img") > -1 || compMain3Path.indexOf("storage") > -1)) {
                params.addBodyParameter("compMain3", new File(compMain3Path));
            }

            if (compLicensePath != null && (compLicensePath.indexOf("/soxian/img") > -1 || compLicensePath.indexOf("storage") > -1)) {
                params.addBodyParameter("compLicense", new File(compLicensePath));
            }


            // The progress dialog stays up until the handler dismisses it or passes it to an error
            // tip.
            final SweetToastDialog toastDialog = new SweetToastDialog(context);
            toastDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
            toastDialog.setTitleText("保存中...");
            toastDialog.setCancelable(true);
            toastDialog.setCanceledOnTouchOutside(false);
            toastDialog.show();

            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 0) {
                        //模型类转换
                        CompanyResp result = CompanyResp.fromJson(msg.obj.toString());
                        if (msg.obj != null && result != null) {
                            // A reply whose result wrapper is missing counts as a failure and
                            // takes the else branch.
                            if (result.getResult()!=null && "200".equals(result.getResult().getCode())) {
                                //成功
                                CompanyModel currentComp = result.getContents();
                                // The server may return no contents, so an empty model is used to
                                // make sure the listener never receives null.
                                if(currentComp == null){
                                    currentComp = new  CompanyModel();
                                }
                                // Only a first-time create (neither modifying nor started from the
                                // add flow) becomes the current company and is saved locally; the
                                // login record is updated and a success tip is shown.
                                if(!isModify && !isFromAdd){
                                    //创建公司则保存为当前公司
                                    currentComp.setCompName(compName);
                                    currentComp.setCurrentComp("Y");
                                    CompanyDao.save(AppConfigDao.getDb(),currentComp);
                                    //更新登录表状态
                                    LoginDao.updateIsCompleteOfweb(AppConfigDao.getDb());

                                    DialogUtils.showSuccessTip(context,result.getMessage());
                                }

                                // The dialog is dismissed before the listener runs, so the
                                // callback can open its own UI without the progress dialog on top.
                                toastDialog.dismissWithAnimation();
                                listener.onSuccess(currentComp);
                                return;
                            } else {
                                // The fallback text is chosen by mode: "更新失败" (update failed) for
                                // modify and "添加失败" (add failed) for create.
                                if(isModify){
                                    NetUtils.showErrorTipStr(context, result.getResult(), "更新失败",toastDialog);
                                }else{
                                    NetUtils.showErrorTipStr(context, result.getResult(), "添加失败",toastDialog);
                                }
                            }
                        } else {
                            //服务器错误
                            if(result != null && result.getResult()!=null && "305".equals(result.getResult().getCode())){
                                // For code "305", the server's own message is shown when present;
                                // otherwise the update-failed text is used whatever the mode.
                                if(result.getResult().getMessage()!=null){
                                    NetUtils.showErrorTipStr(context, result.getResult(),result.getResult().getMessage(),toastDialog);
                                }else{
                                    NetUtils.showErrorTipStr(context, result.getResult(), "更新失败",toastDialog);
                                }
                            }else if(isModify){
                                NetUtils.showErrorTipStr(context, result == null ? null : result.getResult(), "更新失败",toastDialog);
                            }else{
                                NetUtils.showErrorTipStr(context, result == null ? null : result.getResult(), "添加失败",toastDialog);
                            }

                        }

                    } else {
                        //服务器错误
                        if(isModify){
                            // A non-zero msg.what has no parsed result, so only the mode-specific
                            // fallback text is available.
                            NetUtils.showErrorTipStr(context, null, "更新失败",toastDialog);
                        }else{
                            NetUtils.showErrorTipStr(context, null, "添加失败",toastDialog);
                        }
                    }

                }
            };

            // The reply arrives later on the handler's thread; the listener is called only from
            // the success branch.
            HttpUtil.getInstance().HttpPost(params, handler, null, null);
        } else {
            DialogUtils.showWarnTip(context);
        }
    }

    //删除公司主页图片
    public void delCompHomePic(final Context context, String imgId, final ActionCallbackListener<CompanyInfoModel> listener) {
        // Offline calls fall through to the warning tip at the end without contacting the server.
        if (NetUtils.isNetworkConnected(context)) {

            String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
            // The image belongs to the company stored locally; if none is stored, the call returns
            // without any dialog or callback.
            CompanyModel company = CompanyDao.get(AppConfigDao.getDb());
            if(company == null){
                return;
            }

            // userId and imgId are put in even when null, unlike createCompany, which leaves out
            // null fields.
            HashMap<String, Object> jsonMap = new HashMap<>();
            jsonMap.put("userId", userId);
            jsonMap.put("compId", company.getCompId());
            jsonMap.put("imgId",imgId);

            // The payload is wrapped the same way as in createCompany, in a single base64 JSON
            // "content" field; no multipart is needed because no file is sent.
            String jsonParam = JsonUtil.toBase64Json(jsonMap);

            String getCompInfoUrl = SSLUtil.getSSL(context) + "delCompImg.do";
            RequestParams params = new RequestParams(getCompInfoUrl);
            params.addBodyParameter("content", jsonParam);

            final SweetToastDialog toastDialog = new SweetToastDialog(context);
            toastDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
            toastDialog.setTitleText("删除中...");
            toastDialog.setCancelable(true);
            toastDialog.setCanceledOnTouchOutside(false);
            toastDialog.show();

            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 0) {
                        //模型类转换
                        CompanyInfoModel result = CompanyInfoModel.fromJson(msg.obj.toString());
                        if (msg.obj != null && result != null) {
                            // Success is judged on the nested result code, not on a top-level code
                            // as in modifyCompany.
                            if ("200".equals(result.getResult().getCode())) {
                                //成功
                                listener.onSuccess(result);
                                // The listener is called first, then the progress dialog switches
                                // to a success state with "删除成功" (deleted) and dismisses itself.
                                toastDialog.changeAlertTypeAndDismiss(SweetAlertDialog.SUCCESS_TYPE,"删除成功");
                                return;
                            } else {
                                NetUtils.showErrorTip(context, result, toastDialog);
                            }
                        } else {
                            //服务器错误
                            NetUtils.showErrorTip(context, result, toastDialog);
                        }

                    } else {
                        //服务器错误
                        NetUtils.showErrorTip(context, null, toastDialog);
                    }

                }
            };

            // Like the other requests, this returns at once, and the outcome is delivered only
            // through the handler.
            HttpUtil.getInstance().HttpPost(params, handler, null, null);
        } else {
            DialogUtils.showWarnTip(context);
        }
    }

}
