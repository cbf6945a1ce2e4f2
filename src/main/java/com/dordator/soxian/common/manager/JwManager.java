/*
 * Sends the app's job-seeker requests to the server and hands the parsed replies back to the
 * screens that asked for them. Each public method checks connectivity, puts its fields into a
 * String map, and encodes the map with JsonUtil.toBase64Json. It posts the result as the single
 * "content" body field to an endpoint name joined onto the base URL from SSLUtil.getSSL. HttpUtil
 * reports back through an anonymous Handler, whose handleMessage treats what == 0 as a received
 * body. It parses that body with the matching response type's fromJson and checks the result code
 * ("200", and for some calls also "300") before calling the ActionCallbackListener. Most ids come
 * from the stored login via LoginDao and AppConfigDao, so the calls assume a logged-in user, and
 * every caller reaches them through the one instance that getInstance returns.
 */
package com.dordator.soxian.common.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetToastDialog;

import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.common.model.EntityDataResp;
import com.dordator.soxian.common.model.VersionResp;
import com.dordator.soxian.common.model.company.BlockCompModel;
import com.dordator.soxian.common.model.company.BlockCompanyResp;
import com.dordator.soxian.common.model.job.AgoraResp;
import com.dordator.soxian.common.model.job.DisturbResp;
import com.dordator.soxian.common.model.job.HasNotReadResp;
import com.dordator.soxian.common.model.job.LookRecordResp;
import com.dordator.soxian.common.model.job.MessageResp;
import com.dordator.soxian.common.model.job.PositionModel;
import com.dordator.soxian.common.model.job.PositionResp;
import com.dordator.soxian.common.model.job.RandomRewardResp;
import com.dordator.soxian.common.model.job.VideoResumeModel;
import com.dordator.soxian.common.model.job.VideoResumeResp;
import com.dordator.soxian.common.model.resume.ResumeContentsModel;
import com.dordator.soxian.common.model.resume.ResumeResp;
import com.dordator.soxian.common.utils.DialogUtils;
import com.dordator.soxian.common.utils.JsonUtil;
import com.dordator.soxian.common.utils.NetUtils;
import com.dordator.soxian.common.utils.SSLUtil;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.net.HttpUtil;
import com.dordator.soxian.ui.recruitment.me.model.HastodoResp;
import com.dordator.soxian.ui.recruitment.me.model.UpdateResp;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * Holds no request state of its own. Each method builds its own map, RequestParams, dialog and
 * Handler, so two calls in flight do not share anything except this singleton.
 */
public class JwManager {

    /**
     * Created on the first call to getInstance and kept for the life of the process; it is the
     * only instance this class ever hands out.
     */
    private static       JwManager  singleTonInstance;

    /**
     * Private, so code outside this class can only get an instance through getInstance.
     */
    private JwManager() {
    }

    /**
     * synchronized makes the null check and the assignment below one step, so two threads that
     * call at once cannot each build their own instance.
     */
    public static synchronized JwManager getInstance() {
        // On the first call the instance is created; every later call returns that same object.
        if (singleTonInstance == null) {
            singleTonInstance = new JwManager();
        }
        return singleTonInstance;
    }

    /***
     * 获取附近的职位
     * @param context
     * @param userId
     * @param city
     * @param callbackListener
     */
    public void getNearbyWork(final Context context, String userId, String longitude,
                              String latitude, String distance, String city,
                              final boolean showDialog, int currentPage,
                              final ActionCallbackListener<List<PositionModel>> callbackListener) {

        // When there is no network nothing is sent: the else branch only shows
        // DialogUtils.showWarnTip, and the listener is not called.
        if (NetUtils.isNetworkConnected(context)) {

            Map<String, String> map = new HashMap<String, String>();

            map.put("userId", userId);
            // A missing coordinate is sent as "0" instead of being left out, so the server always
            // receives both longi and lati. For example, a null longitude with latitude "31.2"
            // posts longi=0 and lati=31.2.
            if (longitude != null) {

                map.put("longi", longitude);
            } else {

                /**longitude为null时传0*/
                map.put("longi", "0");
            }

            // Same rule as longitude: a null latitude becomes "0" so the key is still present.
            if (latitude != null) {

                map.put("lati", latitude);
            } else {

                /**latitude为null时传0*/
                map.put("lati", "0");
            }

            // A null distance is sent as "-1", so the distance key is always present in the
            // request.
            if (distance != null) {

                map.put("distance", distance);
            } else {

                /**distance为null时传-1*/
                map.put("distance", "-1");
            }

            // Unlike the coordinates and distance, city has no default: a null city is left out of
            // the map entirely.
            if (city != null) {

                map.put("city", city);

            }

            // The page size is fixed at 10. currentPage is sent exactly as the caller passes it,
            // so the caller's numbering decides which page the server returns.
            map.put("currentPage", "" + currentPage);
            map.put("pageSize", "10");
            // The whole map becomes one encoded string. The server receives it as the "content"
            // form field, and every method in this class uses the same request shape.
            final String s = JsonUtil.toBase64Json(map);
            // getSSL supplies the base address, and the endpoint name is appended to it as plain
            // text.
            String ssl = SSLUtil.getSSL(context);
            RequestParams params = new RequestParams(ssl + "getNearbyWork.do");
            params.addBodyParameter("content", s);

            // The dialog is built even when showDialog is false, because the failure branch below
            // still passes it to NetUtils.showErrorTipStr.
            final SweetToastDialog sd = new SweetToastDialog(context);
            sd.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
            sd.setTitleText("\u83b7\u53d6\u4e2d...");
            sd.setCancelable(true);
            sd.setCanceledOnTouchOutside(false);
            // The cast means context must be an Activity whenever showDialog is true. The
            // isFinishing check keeps a dialog from being shown over an Activity that is already
            // closing.
            if (showDialog) {
                if (!((Activity) context).isFinishing()) {
                    sd.show();
                }
            }
            // The no-argument Handler binds to the Looper of the calling thread, so this method
            // must be called from a thread that has one (normally the main thread). handleMessage
            // then runs on that thread once HttpUtil posts the result.
            HttpUtil.getInstance().HttpPost(params, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    // The dialog is closed first, for every outcome, before the reply is examined.
                    // The same Activity check as when showing applies.
                    if (showDialog) {
                        if (!((Activity) context).isFinishing()) {
                            sd.dismissWithAnimation();
                        }
                    }
                    // A what of 0 means a body arrived. Any other value goes to the generic
                    // failure tip, and the listener is not called.
                    if (msg.what == 0) {

                        PositionResp positionResp = PositionResp.fromJson(msg.obj.toString());
                        if (msg.obj != null && positionResp != null) {

                            // There are three outcomes. "200" gives the position list to
                            // onSuccess. "300" calls onFailure with two nulls. Any other code only
                            // goes to NetUtils.showTokenError, and the listener hears nothing.
                            if ("200".equals(positionResp.getResult().getCode())) {
                                //请求成功
                                callbackListener.onSuccess(positionResp.getContents());
                            } else {
                                //获取失败
                                if ("300".equals(positionResp.getResult().getCode())) {
                                    callbackListener.onFailure(null, null);
                                } else {

                                    /**错误信息提示*/
                                    NetUtils.showTokenError(context, positionResp.getResult());

                                }
                            }
                        }
                    } else {

                        /**错误信息提示*/
                        NetUtils.showErrorTipStr(context, null, "\u83b7\u53d6\u804c\u4f4d\u63a8\u8350\u5931\u8d25", sd);
                    }
                }
            }, null, null);
        } else {

            // The offline case shows the warning dialog only.
            DialogUtils.showWarnTip(context);
        }
    }

    /**
     * Looks up companies by name through companyList.do and gives back the PositionModel list from
     * the parsed PositionResp.
     */
    public void searchCompany(final Context context, String companyName,
                              final ActionCallbackListener<List<PositionModel>> callbackListener) {

        // An empty name is checked before connectivity. It shows a prompt dialog and returns
        // without posting and without calling the listener.
        if (StringUtils.isEmpty(companyName)) {

            new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("\u8bf7\u8f93\u5165\u5173\u952e\u5b57\uff01")
                    .show();
        } else {
            // Only runs for a non-empty name. When offline, the warning tip appears and the
            // listener is not called.
            if (NetUtils.isNetworkConnected(context)) {

                Map<String, String> map = new HashMap<>();
                map.put("compName", companyName);

                String s = JsonUtil.toBase64Json(map);
                String ssl = SSLUtil.getSSL(context);
                RequestParams params = new RequestParams(ssl + "companyList.do");
                params.addBodyParameter("content", s);

                // Unlike getNearbyWork, this dialog is always shown. The handler dismisses it
                // itself only on success; every other path passes it to NetUtils.showErrorTip.
                final SweetToastDialog sd = new SweetToastDialog(context);
                sd.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                sd.setTitleText("\u52a0\u8f7d\u4e2d...");
                sd.setCancelable(true);
                sd.setCanceledOnTouchOutside(false);
                sd.show();
                HttpUtil.getInstance().HttpPost(params, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Every path that is not a 200 ends in NetUtils.showErrorTip with the
                        // dialog, so onFailure is never called by this method.
                        if (msg.what == 0) {

                            PositionResp positionResp = PositionResp.fromJson(msg.obj.toString());
                            if (msg.obj != null && positionResp != null) {

                                // The dialog is dismissed before onSuccess, so it is already
                                // closing when the caller starts using the results.
                                if ("200".equals(positionResp.getResult().getCode())) {
                                    //请求成功

                                    sd.dismissWithAnimation();
                                    callbackListener.onSuccess(positionResp.getContents());
                                } else {

                                    /**错误信息提示*/
                                    NetUtils.showErrorTip(context, positionResp.getResult(), sd);
                                }
                            } else {

                                /**错误信息提示*/
                                NetUtils.showErrorTip(context, null, sd);
                            }
                        } else {

                            /**错误信息提示*/
                            NetUtils.showErrorTip(context, null, sd);
                        }
                    }
                }, null, null);
            } else {

                DialogUtils.showWarnTip(context);
            }
        }
    }

    /**
     * Loads the logged-in user's resume from queryPersonList.do behind a progress dialog.
     * getMyResumeSilently sends the same request with no UI.
     */
    public void getMyResume(final Context context,
                            final ActionCallbackListener<ResumeContentsModel> callbackListener) {

        if (NetUtils.isNetworkConnected(context)) {

            // The id comes from the stored login rather than a parameter, so the call only
            // identifies a user once someone has logged in.
            String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
            Map<String, String> map = new HashMap<String, String>();
            map.put("userId", userId);
            String s = JsonUtil.toBase64Json(map);
            String ssl = SSLUtil.getSSL(context);
            RequestParams params = new RequestParams(ssl + "queryPersonList.do");
            params.addBodyParameter("content", s);

            // This dialog stays up until the handler either dismisses it on success or passes it
            // to showErrorTip.
            final SweetToastDialog sd = new SweetToastDialog(context);
            sd.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
            sd.setTitleText("\u52a0\u8f7d\u4e2d...");
            sd.setCancelable(true);
            sd.setCanceledOnTouchOutside(false);
            sd.show();
            HttpUtil.getInstance().HttpPost(params, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // A failed request (what other than 0) shows the error tip with no result and
                    // leaves the listener uncalled.
                    if (msg.what == 0) {

                        ResumeResp resumeResp = ResumeResp.fromJson(msg.obj.toString());
                        // Only "200" reaches the listener, which receives getContents. Every other
                        // code is passed with its result to showErrorTip.
                        if ("200".equals(resumeResp.getResult().getCode())) {
                            //请求成功

                            sd.dismissWithAnimation();
                            callbackListener.onSuccess(resumeResp.getContents());
                        } else {

                            /**错误信息提示*/
                            NetUtils.showErrorTip(context, resumeResp.getResult(), sd);
                        }
                    } else {

                        /**错误信息提示*/
                        NetUtils.showErrorTip(context, null, sd);

                    }
                }
            }, null, null);
        } else {

            DialogUtils.showWarnTip(context);
        }
    }

    /**
     * Posts the same request and body as getMyResume but shows no dialog, warning or tip. Any
     * reply other than 200, and any failed request, simply ends without calling the listener.
     */
    public void getMyResumeSilently(final Context context,
                                    final ActionCallbackListener<ResumeContentsModel> callbackListener) {

        // An offline device returns without any message or callback.
        if (NetUtils.isNetworkConnected(context)) {

            String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
            Map<String, String> map = new HashMap<String, String>();
            map.put("userId", userId);
            String s = JsonUtil.toBase64Json(map);
            String ssl = SSLUtil.getSSL(context);
            RequestParams params = new RequestParams(ssl + "queryPersonList.do");
            params.addBodyParameter("content", s);

            // The handler carries no dialog, so success is the only outcome it acts on.
            HttpUtil.getInstance().HttpPost(params, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 0) {

                        ResumeResp resumeResp = ResumeResp.fromJson(msg.obj.toString());
                        if ("200".equals(resumeResp.getResult().getCode())) {
                            //请求成功

                            callbackListener.onSuccess(resumeResp.getContents());
                        }
                    }
                }
            }, null, null);
        }
    }

    /**
     * Searches companies by name for the block list. It posts to the same companyList.do endpoint
     * as searchCompany but parses the reply as a BlockCompanyResp.
     */
    public void searchBlockCompany(final Context context, String companyName,
                                   final ActionCallbackListener<List<BlockCompModel>> callbackListener) {

        // Connectivity is checked before the name here, the reverse of searchCompany. An offline
        // user therefore sees DialogUtils.showErroTip even when the name is empty.
        if (NetUtils.isNetworkConnected(context)) {

            if (StringUtils.isEmpty(companyName)) {

                new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("\u8bf7\u8f93\u5165\u641c\u7d22\u7684\u516c\u53f8\u540d\u5b57")
                        .show();
            } else {

                // The dialog appears before the request body is built and stays until the handler
                // dismisses it or passes it on.
                final SweetToastDialog sd = new SweetToastDialog(context);
                sd.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                sd.setTitleText("\u641c\u7d22\u4e2d...");
                sd.setCancelable(true);
                sd.setCanceledOnTouchOutside(false);
                sd.show();

                LoginDao.getLoginUserId(AppConfigDao.getDb());
                Map<String, String> map = new HashMap<>();
                map.put("compName", companyName);


                String s = JsonUtil.toBase64Json(map);
                String ssl = SSLUtil.getSSL(context);
                RequestParams params = new RequestParams(ssl + "companyList.do");
                params.addBodyParameter("content", s);
                HttpUtil.getInstance().HttpPost(params, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // A 200 reply dismisses the dialog and then gives the BlockCompModel list
                        // to onSuccess. Other codes and failed requests go to showErrorTip with
                        // the dialog, and the listener is not called.
                        if (msg.what == 0) {

                            BlockCompanyResp blockCompanyResp = BlockCompanyResp.fromJson(msg.obj.toString());
                            if ("200".equals(blockCompanyResp.getResult().getCode())) {
                                //请求成功

                                sd.dismissWithAnimation();
                                callbackListener.onSuccess(blockCompanyResp.getContents());
                            } else {

                                /**错误信息提示*/
                                NetUtils.showErrorTip(context, blockCompanyResp.getResult(), sd);
                            }
                        } else {

                            /**错误信息提示*/
                            NetUtils.showErrorTip(context, null, sd);
                        }
                    }
                }, null, null);
            }
        } else {

            DialogUtils.showErroTip(context);
        }
    }

    /**
     * Fetches the companies the user has blocked from userCompList.do.
     */
    public void getBlockCompany(final Context context,
                                final ActionCallbackListener<List<BlockCompModel>> callbackListener) {

        if (NetUtils.isNetworkConnected(context)) {


            final SweetToastDialog sd = new SweetToastDialog(context);
            sd.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
            sd.setTitleText("\u83b7\u53d6\u4e2d...");
            sd.setCancelable(true);
            sd.setCanceledOnTouchOutside(false);
            sd.show();

            // This userId field is filled from getLoginPersonerId, not getLoginUserId. The
            // block-list calls key on that id, while the resume and message calls send the login
            // user id.
            String userId = LoginDao.getLoginPersonerId(AppConfigDao.getDb());
            Map<String, String> map = new HashMap<>();
            map.put("userId", userId);


            String s = JsonUtil.toBase64Json(map);
            String ssl = SSLUtil.getSSL(context);
            RequestParams params = new RequestParams(ssl + "userCompList.do");
            params.addBodyParameter("content", s);
            HttpUtil.getInstance().HttpPost(params, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Only a received body is handled here. Codes other than 200 go to
                    // showTokenError, which gets the result but not the dialog.
                    if (msg.what == 0) {


                        BlockCompanyResp blockCompanyResp = BlockCompanyResp.fromJson(msg.obj.toString());

                        // On 200 the dialog is dismissed first and then the list goes to the
                        // listener.
                        if ("200".equals(blockCompanyResp.getResult().getCode())) {
                            //请求成功

                            sd.dismissWithAnimation();
                            callbackListener.onSuccess(blockCompanyResp.getContents());
                        } else {

                            /**错误信息提示*/
                            NetUtils.showTokenError(context, blockCompanyResp.getResult());
                        }
                    }
                }
            }, null, null);
        } else {

            DialogUtils.showErroTip(context);
        }
    }

    /**
     * Adds compId to the user's block list through addUserComp.do. It sends the same personer id
     * as getBlockCompany.
     */
    public void blockCompany(final Context context, String comId,
                             final ActionCallbackListener<List<BlockCompModel>> callbackListener) {

        if (NetUtils.isNetworkConnected(context)) {


            // The progress dialog later turns into a success or error state instead of just
            // closing.
            final SweetToastDialog sd = new SweetToastDialog(context);
            sd.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
            sd.setTitleText("\u5c4f\u853d\u4e2d...");
            sd.setCancelable(true);
            sd.setCanceledOnTouchOutside(false);
            sd.show();

            // The personer id and compId are the two fields the server receives for the block.
            String userId = LoginDao.getLoginPersonerId(AppConfigDao.getDb());
            Map<String, String> map = new HashMap<>();
            map.put("userId", userId);
            map.put("compId", comId);


            String s = JsonUtil.toBase64Json(map);
            String ssl = SSLUtil.getSSL(context);
            RequestParams params = new RequestParams(ssl + "addUserComp.do");
            params.addBodyParameter("content", s);
            HttpUtil.getInstance().HttpPost(params, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 0) {


                        BlockCompanyResp blockCompanyResp = BlockCompanyResp.fromJson(msg.obj.toString());

                        // getResult is checked for null here, so a reply without a result object
                        // goes to the failure branch. On success the listener runs before the
                        // dialog switches to its success state and closes.
                        if (blockCompanyResp.getResult() != null && "200".equals(blockCompanyResp.getResult().getCode())) {
                            //请求成功
                            callbackListener.onSuccess(blockCompanyResp.getContents());
                            sd.changeAlertTypeAndDismiss(SweetAlertDialog.SUCCESS_TYPE, "\u5c4f\u853d\u6210\u529f");

                        } else {

                            // On failure the listener is not called. The dialog shows its error
                            // state, and showTokenError receives the whole response rather than
                            // only its result.
                            sd.changeAlertTypeAndDismiss(SweetAlertDialog.ERROR_TYPE, "\u5c4f\u853d\u5931\u8d25");
                            /**错误信息提示*/
                            NetUtils.showTokenError(context, blockCompanyResp);
                        }
                    } else {

                        /**错误信息提示*/
                        NetUtils.showErrorTip(context, null, sd);
                    }
                }
            }, null, null);
        } else {

            DialogUtils.showErroTip(context);
        }
    }

    /**
     * Removes compId from the block list through delUserComp.do, using the same two fields as
     * blockCompany.
     */
    public void unBlockCompany(final Context context, String comId,
                               final ActionCallbackListener<List<BlockCompModel>> callbackListener) {

        if (NetUtils.isNetworkConnected(context)) {


            final SweetToastDialog sd = new SweetToastDialog(context);
            sd.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
            sd.setTitleText("\u89e3\u9664\u5c4f\u853d\u4e2d...");
            sd.setCancelable(true);
            sd.setCanceledOnTouchOutside(false);
            sd.show();

            // The same personer id as in blockCompany, so both calls refer to one block-list
            // owner.
            String userId = LoginDao.getLoginPersonerId(AppConfigDao.getDb());
            Map<String, String> map = new HashMap<>();
            map.put("userId", userId);
            map.put("compId", comId);


            String s = JsonUtil.toBase64Json(map);
            String ssl = SSLUtil.getSSL(context);
            RequestParams params = new RequestParams(ssl + "delUserComp.do");
            params.addBodyParameter("content", s);
            HttpUtil.getInstance().HttpPost(params, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // A failed request passes the dialog to showErrorTip, and the listener is not
                    // called.
                    if (msg.what == 0) {


                        BlockCompanyResp blockCompanyResp = BlockCompanyResp.fromJson(msg.obj.toString());

                        // On a 200 reply the updated list goes to onSuccess before the dialog
                        // shows its success state. Any other code turns the dialog to its error
                        // state and passes the whole response to showTokenError.
                        if ("200".equals(blockCompanyResp.getResult().getCode())) {
                            //请求成功
                            callbackListener.onSuccess(blockCompanyResp.getContents());
                            sd.changeAlertTypeAndDismiss(SweetAlertDialog.SUCCESS_TYPE, "\u89e3\u9664\u6210\u529f");

                        } else {

                            sd.changeAlertTypeAndDismiss(SweetAlertDialog.ERROR_TYPE, "\u5c4f\u853d\u5931\u8d25");
                            /**错误信息提示*/
                            NetUtils.showTokenError(context, blockCompanyResp);
                        }
                    } else {

                        /**错误信息提示*/
                        NetUtils.showErrorTip(context, null, sd);
                    }
                }
            }, null, null);
        } else {

            DialogUtils.showErroTip(context);
        }
    }

    /**
     * Uploads a video resume together with its cover image as one multipart post to
     * uploadResumeVideo.do.
     */
    public void uploadVideo(final Context context, String videoPath,
                            String imagePath, String name,
                            final ActionCallbackListener<AgoraResp> callbackListener) {

        if (NetUtils.isNetworkConnected(context)) {

            // The video path is checked before the image path, so when both are empty only the
            // video prompt appears. Neither prompt calls the listener, although the offline branch
            // below does.
            if (StringUtils.isEmpty(videoPath)) {

                new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("\u8bf7\u4e0a\u4f20\u7684\u89c6\u9891")
                        .show();
            } else if (StringUtils.isEmpty(imagePath)) {

                new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("\u8bf7\u4e0a\u4f20\u89c6\u9891\u56fe\u7247")
                        .show();
            } else {

                // The dialog is shown only once both paths are non-empty, right before the request
                // is built.
                final SweetToastDialog sd = new SweetToastDialog(context);
                sd.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                sd.setTitleText("\u4e0a\u4f20\u4e2d...");
                // setCancelable(false) means the back key cannot close this dialog during the
                // upload, so it stays until the handler changes it.
                sd.setCancelable(false);
                sd.setCanceledOnTouchOutside(false);
                sd.show();
                String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());

                // The user id comes from the stored login.
                Map<String, String> map = new HashMap<String, String>();
                map.put("userId", userId);
                // is_valid is always sent as "1". name is added only when it is non-null, so a
                // null name is missing from the request rather than sent empty.
                map.put("is_valid", "1");
                if (name != null) {

                    map.put("name", name);
                }

                String s = JsonUtil.toBase64Json(map);
                String ssl = SSLUtil.getSSL(context);
                RequestParams params = new RequestParams(ssl + "uploadResumeVideo.do");
                // Multipart mode is set before the File parameters are added, so the image and
                // video travel as file parts next to the encoded content field.
                params.setMultipart(true);
                params.addBodyParameter("content", s);
                // new File does not check that the path exists, so a path that is non-empty but
                // stale still passes the checks above.
                params.addBodyParameter("image_url", new File(imagePath));
                params.addBodyParameter("videoUrl", new File(videoPath));


                // Both uploads in this class use HttpLongPost, while every plain request uses
                // HttpPost.
                HttpUtil.getInstance().HttpLongPost(params, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);

                        // Each attempt that passes the input checks gets exactly one callback. A
                        // 200 reply calls onSuccess; a non-200 code, a failed request and an
                        // offline device each call onFailure(null, null). uploadHeader follows the
                        // same pattern.
                        if (msg.what == 0) {

                            AgoraResp agoraResp = AgoraResp.fromJson(msg.obj.toString());
                            // onSuccess receives the whole AgoraResp rather than only its
                            // contents.
                            if ("200".equals(agoraResp.getResult().getCode())) {
                                //请求成功
                                callbackListener.onSuccess(agoraResp);
                                sd.changeAlertTypeAndDismiss(SweetAlertDialog.SUCCESS_TYPE, "\u4e0a\u4f20\u6210\u529f");
                            } else {

                                // The listener is told first, and then the dialog shows its error
                                // state and showTokenError reports the reply.
                                callbackListener.onFailure(null, null);

                                sd.changeAlertTypeAndDismiss(SweetAlertDialog.ERROR_TYPE, "\u4e0a\u4f20\u5931\u8d25");
                                /**错误信息提示*/
                                NetUtils.showTokenError(context, agoraResp);
                            }
                        } else {

                            /**错误信息提示*/
                            NetUtils.showErrorTip(context, null, sd);
                            callbackListener.onFailure(null, null);
                        }
                    }
                }, null, null);
            }
        } else {

            DialogUtils.showErroTip(context);
            callbackListener.onFailure(null, null);
        }
    }

    /**
     * Lists the video resumes for the userId the caller passes, which is not read from the stored
     * login, through resumeVideoList.do.
     */
    public void getVideoList(final Context context, String userId,
                             final ActionCallbackListener<List<VideoResumeModel>> callbackListener) {

        if (NetUtils.isNetworkConnected(context)) {

            // The dialog can be cancelled; if the user cancels it, the listener is still called
            // when the reply arrives.
            final SweetToastDialog sd = new SweetToastDialog(context);
            sd.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
            sd.setTitleText("\u83b7\u53d6\u4e2d...");
            sd.setCancelable(true);
            sd.setCanceledOnTouchOutside(false);
            sd.show();

            Map<String, String> map = new HashMap<>();
            map.put("userId", userId);

            String s = JsonUtil.toBase64Json(map);
            String ssl = SSLUtil.getSSL(context);
            RequestParams params = new RequestParams(ssl + "resumeVideoList.do");
            params.addBodyParameter("content", s);
            HttpUtil.getInstance().HttpPost(params, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 0) {
                        VideoResumeResp videoResumeResp = VideoResumeResp.fromJson(msg.obj.toString());
                        // "300" is handled exactly like "200": onSuccess receives getContents and
                        // then the dialog closes. Only other codes and failed requests go to
                        // showErrorTip.
                        if ("200".equals(videoResumeResp.getResult().getCode())) {
                            //请求成功
                            callbackListener.onSuccess(videoResumeResp.getContents());
                            sd.dismissWithAnimation();
                        } else if ("300".equals(videoResumeResp.getResult().getCode())) {

                            callbackListener.onSuccess(videoResumeResp.getContents());
                            sd.dismissWithAnimation();
                        } else {

                            /**错误信息提示*/
                            NetUtils.showErrorTip(context, videoResumeResp.getResult(), sd);
                        }
                    } else {

                        /**错误信息提示*/
                        NetUtils.showErrorTip(context, null, sd);
                    }
                }
            }, null, null);
        } else {

            DialogUtils.showErroTip(context);
        }
    }

    /**
     * Deletes one video resume by id through delesumeVideo.do. No progress dialog is shown.
     */
    public void delResumeVideo(final Context context, String resumeVideoId,
                               final ActionCallbackListener<EntityDataResp> callbackListener) {
        // An empty id is rejected before the network check with a failure dialog, and nothing is
        // posted.
        if (StringUtils.isEmpty(resumeVideoId)) {

            new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("\u5220\u9664\u5931\u8d25")
                    .show();
        } else {
            if (NetUtils.isNetworkConnected(context)) {

                Map<String, String> map = new HashMap<String, String>();
                map.put("resumeVideoId", resumeVideoId);
                String s = JsonUtil.toBase64Json(map);
                String ssl = SSLUtil.getSSL(context);
                // The endpoint name is used exactly as written; the server matches it as text.
                RequestParams params = new RequestParams(ssl + "delesumeVideo.do");
                params.addBodyParameter("content", s);
                HttpUtil.getInstance().HttpPost(params, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // The listener only hears about success. A code other than 200 or a
                        // missing parse goes to networkResultTip, and a failed request shows
                        // DialogUtils.showErroTip.
                        if (msg.what == 0) {

                            final EntityDataResp entityDataResp = EntityDataResp.fromJson(msg.obj.toString());
                            if (msg.obj != null && entityDataResp != null) {

                                if ("200".equals(entityDataResp.getResult().getCode())) {
                                    //请求成功
                                    callbackListener.onSuccess(entityDataResp);
                                } else {

                                    /**错误信息提示*/
                                    NetUtils.networkResultTip(context, entityDataResp.getResult());
                                }
                            } else {

                                /*错误信息提示*/
                                NetUtils.networkResultTip(context, null);
                            }
                        } else {

                            /**错误信息提示*/
                            DialogUtils.showErroTip(context);
                        }
                    }
                }, null, null);
            } else {

                DialogUtils.showWarnTip(context);
            }
        }
    }

    /**
     * Deletes a resume by personId. The flow is the same as delResumeVideo, but the request goes
     * to the /mvc/biz/deleteResume path.
     */
    public void delResume(final Context context, String personId,
                          final ActionCallbackListener<EntityDataResp> callbackListener) {

        // An empty personId shows the failure dialog and returns without a request.
        if (StringUtils.isEmpty(personId)) {

            new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("\u5220\u9664\u5931\u8d25")
                    .show();
        } else {
            if (NetUtils.isNetworkConnected(context)) {

                Map<String, String> map = new HashMap<String, String>();
                map.put("personId", personId);
                String s = JsonUtil.toBase64Json(map);
                String ssl = SSLUtil.getSSL(context);
                RequestParams params = new RequestParams(ssl + "/mvc/biz/deleteResume");
                params.addBodyParameter("content", s);
                // The handler follows the delResumeVideo pattern: onSuccess only on 200, and tips
                // for everything else.
                HttpUtil.getInstance().HttpPost(params, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 0) {

                            final EntityDataResp entityDataResp = EntityDataResp.fromJson(msg.obj.toString());
                            if (msg.obj != null && entityDataResp != null) {

                                if ("200".equals(entityDataResp.getResult().getCode())) {
                                    //请求成功
                                    callbackListener.onSuccess(entityDataResp);
                                } else {

                                    /**错误信息提示*/
                                    NetUtils.networkResultTip(context, entityDataResp.getResult());
                                }
                            } else {

                                /*错误信息提示*/
                                NetUtils.networkResultTip(context, null);
                            }
                        } else {

                            /**错误信息提示*/
                            DialogUtils.showErroTip(context);
                        }
                    }
                }, null, null);
            } else {

                DialogUtils.showWarnTip(context);
            }
        }
    }

    /**
     * Searches positions through positionListByKeyWord.do, either by keyword or by city, ten at a
     * time.
     */
    public void searchPositionWithKeyword(final Context context, String keyWord, String workCity,
                                          int currentPage, final boolean isReset,
                                          final ActionCallbackListener<PositionResp> callbackListener) {

        if (NetUtils.isNetworkConnected(context)) {

            Map<String, String> map = new HashMap<String, String>();

            // A non-null workCity wins. The request then carries only the city, and any keyword
            // passed in is dropped.
            if (workCity != null) {

                map.put("workCity", workCity);

            } else {

                // The keyword is required only when workCity is null. For example, workCity null
                // with keyWord "" shows the prompt and returns before any request or dialog.
                if (StringUtils.isEmpty(keyWord)) {
                    new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText("\u8bf7\u8f93\u5165\u67e5\u8be2\u5173\u952e\u5b57")
                            .show();
                    return;
                }
                map.put("keyWord", keyWord);
            }

            // Paging works as in getNearbyWork: currentPage is sent as given, with a fixed page
            // size of 10.
            map.put("currentPage", "" + currentPage);
            map.put("pageSize", "10");
            final String s = JsonUtil.toBase64Json(map);
            String ssl = SSLUtil.getSSL(context);
            RequestParams params = new RequestParams(ssl + "positionListByKeyWord.do");
            params.addBodyParameter("content", s);
            // The dialog is built for every call but shown only for a reset search. Because it is
            // not cancelable, a shown dialog stays until the handler closes it.
            final SweetToastDialog sd = new SweetToastDialog(context);
            sd.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
            sd.setTitleText("\u641c\u7d22\u4e2d...");
            sd.setCancelable(false);
            sd.setCanceledOnTouchOutside(false);
            // When isReset is false no progress dialog appears, yet the error branches still pass
            // this dialog to showErrorTip.
            if (isReset) {

                sd.show();
            }


            HttpUtil.getInstance().HttpPost(params, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Here msg.obj is checked before toString is called on it. A failed request
                    // and a null body both fall to the final error branch.
                    if (msg.what == 0 && msg.obj != null) {

                        // The caller later receives the whole PositionResp, not only its list.
                        final PositionResp positionResp = PositionResp.fromJson(msg.obj.toString());

                        if (positionResp != null) {
                            if ("200".equals(positionResp.getResult().getCode())) {
                                //请求成功
                                callbackListener.onSuccess(positionResp);
                                // Only a reset search showed the dialog; a never-shown one cannot animate out.
                                if (isReset) {
                                    sd.dismissWithAnimation();
                                }
                            } else {

                                /**错误信息提示*/
                                NetUtils.showErrorTip(context, positionResp.getResult(), sd);
                            }
                        } else {

                            /**错误信息提示*/
                            NetUtils.showErrorTip(context, null, sd);
                        }
                    } else {

                        /**错误信息提示*/
                        NetUtils.showErrorTip(context, null, sd);
                    }
                }
            }, null, null);
        } else {

            DialogUtils.showWarnTip(context);
        }
    }

    /**
     * Fetches the records of who viewed this user from lookRecordList.do, with no UI at all.
     */
    public void getVisitMe(final Context context,
                           final ActionCallbackListener<LookRecordResp> callbackListener) {

        // There is no dialog and no offline message, and the failure callback is never called.
        if (NetUtils.isNetworkConnected(context)) {

            String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
            final Map<String, String> map = new HashMap<String, String>();
            map.put("userId", userId);
            String s = JsonUtil.toBase64Json(map);
            String ssl = SSLUtil.getSSL(context);
            RequestParams params1 = new RequestParams(ssl + "lookRecordList.do");
            params1.addBodyParameter("content", s);
            HttpUtil.getInstance().HttpPost(params1, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 0) {

                        LookRecordResp lookRecordResp = LookRecordResp.fromJson(msg.obj.toString());

                        // Codes other than 200 and 300, and failed requests, are dropped without a
                        // callback.
                        if (msg.obj != null && lookRecordResp != null) {

                            // These are two separate ifs, so both "200" and "300" pass the
                            // response to onSuccess. One code cannot match both, so onSuccess runs
                            // at most once per reply.
                            if ("200".equals(lookRecordResp.getResult().getCode())) {
                                //请求成功
                                callbackListener.onSuccess(lookRecordResp);
                            }
                            if ("300".equals(lookRecordResp.getResult().getCode())) {

                                callbackListener.onSuccess(lookRecordResp);
                            }
                        }
                    }
                }
            }, null, null);
        }
    }

    /**
     * Fetches notices from humanNotice.do without any UI. Only a 200 reply reaches the listener,
     * and everything else is dropped.
     */
    public void getMessage(final Context context,
                           final ActionCallbackListener<MessageResp> callbackListener) {

        if (NetUtils.isNetworkConnected(context)) {

            String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
            final Map<String, String> map = new HashMap<String, String>();
            map.put("userId", userId);
            String s = JsonUtil.toBase64Json(map);
            String ssl = SSLUtil.getSSL(context);
            RequestParams params1 = new RequestParams(ssl + "humanNotice.do");
            params1.addBodyParameter("content", s);
            HttpUtil.getInstance().HttpPost(params1, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 0) {

                        MessageResp messageResp = MessageResp.fromJson(msg.obj.toString());

                        // A reply with any other code, or a failed request, ends here without a
                        // callback.
                        if (msg.obj != null && messageResp != null) {

                            if ("200".equals(messageResp.getResult().getCode())) {
                                //请求成功
                                callbackListener.onSuccess(messageResp);
                            }
                        }
                    }
                }
            }, null, null);
        }
    }

    /**
     * Uploads a new profile picture to uploadUserHead.do as the multipart file part headUrl.
     */
    public void uploadHeader(final Context context, String imgUrl,
                             final ActionCallbackListener<EntityData> callbackListener) {

        if (NetUtils.isNetworkConnected(context)) {

            // An empty path shows a prompt and returns without calling the listener. The offline
            // branch below does call onFailure.
            if (StringUtils.isEmpty(imgUrl)) {

                new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("\u8bf7\u4e0a\u4f20\u5934\u50cf")
                        .show();
            } else {

                // The dialog is shown only once the path check has passed.
                final SweetToastDialog sd = new SweetToastDialog(context);
                sd.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                sd.setTitleText("\u4e0a\u4f20\u4e2d...");
                // As in uploadVideo, the dialog cannot be cancelled during the upload.
                sd.setCancelable(false);
                sd.setCanceledOnTouchOutside(false);
                sd.show();

                String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());

                Map<String, String> map = new HashMap<String, String>();
                map.put("userId", userId);

                String s = JsonUtil.toBase64Json(map);
                String ssl = SSLUtil.getSSL(context);
                RequestParams params = new RequestParams(ssl + "uploadUserHead.do");
                params.setMultipart(true);

                params.addBodyParameter("content", s);
                params.addBodyParameter("headUrl", new File(imgUrl));

                HttpUtil.getInstance().HttpLongPost(params, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);

                        if (msg.what == 0) {

                            EntityDataResp entityDataResp = EntityDataResp.fromJson(msg.obj.toString());

                            // Both the parsed reply and its result are checked for null before the
                            // code is read, so a reply without a result goes to the failure branch
                            // and still calls onFailure. On success the listener receives the
                            // whole EntityDataResp.
                            if (entityDataResp != null && entityDataResp.getResult() != null && "200".equals(entityDataResp.getResult().getCode())) {
                                //请求成功
                                callbackListener.onSuccess(entityDataResp);
                                sd.changeAlertTypeAndDismiss(SweetAlertDialog.SUCCESS_TYPE, "\u4e0a\u4f20\u6210\u529f");
                            } else {

                                // The listener is told of the failure before the dialog turns to
                                // its error state. showTokenError is then given the whole reply,
                                // which may be null.
                                callbackListener.onFailure(null, null);

                                sd.changeAlertTypeAndDismiss(SweetAlertDialog.ERROR_TYPE, "\u4e0a\u4f20\u5931\u8d25");
                                /**错误信息提示*/
                                NetUtils.showTokenError(context, entityDataResp);
                            }
                        } else {

                            /**错误信息提示*/
                            NetUtils.showErrorTip(context, null, sd);
                            callbackListener.onFailure(null, null);
                        }
                    }
                }, null, null);
            }
        } else {

            DialogUtils.showErroTip(context);
            callbackListener.onFailure(null, null);
        }
    }

    /**
     * Reads the user's do-not-disturb setting from queryNotDisturb.do, with no UI.
     */
    public void queryNotDisturb(final Context context,
                                final ActionCallbackListener<DisturbResp> callbackListener) {

        if (NetUtils.isNetworkConnected(context)) {

            String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
            Map<String, String> map = new HashMap<>();
            map.put("userId", userId);

            String s = JsonUtil.toBase64Json(map);
            String ssl = SSLUtil.getSSL(context);
            RequestParams params = new RequestParams(ssl + "queryNotDisturb.do");

            params.addBodyParameter("content", s);

            HttpUtil.getInstance().HttpPost(params, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 0) {

                        final DisturbResp disturbResp = DisturbResp.fromJson(msg.obj.toString());
                        if (msg.obj != null && disturbResp != null) {

                            // "200" and "300" both pass the whole DisturbResp to onSuccess. Other
                            // codes and failed requests end silently.
                            if ("200".equals(disturbResp.getResult().getCode())) {
                                //请求成功
                                callbackListener.onSuccess(disturbResp);
                            } else if ("300".equals(disturbResp.getResult().getCode())) {
                                //请求成功
                                callbackListener.onSuccess(disturbResp);
                            }
                        }
                    }
                }
            }, null, null);
        }
    }

    /**
     * Saves the do-not-disturb flag and time through setTime.do. The outcome is shown with
     * DialogUtils.showMessage, and callbackListener is never called.
     */
    public void updateDisturbTime(final Context context, String disabed, String time,
                                  final ActionCallbackListener<DisturbResp> callbackListener) {

        if (NetUtils.isNetworkConnected(context)) {

            String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
            Map<String, String> map = new HashMap<>();
            map.put("userId", userId);
            // The disabed argument is sent under the key "disabled". Both values go to the server
            // unchanged.
            map.put("disabled", disabed);
            map.put("time", time);

            String s = JsonUtil.toBase64Json(map);
            String ssl = SSLUtil.getSSL(context);
            RequestParams params = new RequestParams(ssl + "setTime.do");

            params.addBodyParameter("content", s);

            HttpUtil.getInstance().HttpPost(params, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 0) {

                        final DisturbResp disturbResp = DisturbResp.fromJson(msg.obj.toString());
                        if (msg.obj != null && disturbResp != null) {

                            // A 200 reply shows one message and any other code shows another. A
                            // failed request shows nothing.
                            if ("200".equals(disturbResp.getResult().getCode())) {
                                //请求成功
                                DialogUtils.showMessage(context, "\u8bbe\u7f6e\u6210\u529f");
                            } else {
                                DialogUtils.showMessage(context, "\u8bbe\u7f6e\u5931\u8d25");
                            }
                        }
                    }
                }
            }, null, null);
        }
    }

    /**
     * Sends a new interview status to updateInterviewStatus.do.
     */
    public void updateInterviewStatus(final Context context, String status,
                                      final ActionCallbackListener<DisturbResp> callbackListener) {

        if (NetUtils.isNetworkConnected(context)) {

            // Both stored ids are sent: the login user id as sysUserId and the personer id as
            // interviewId.
            String sysUserId = LoginDao.getLoginUserId(AppConfigDao.getDb());
            String UserInterviewId = LoginDao.getLoginPersonerId(AppConfigDao.getDb());
            Map<String, String> map = new HashMap<>();
            map.put("sysUserId", sysUserId);
            map.put("interviewId", UserInterviewId);
            map.put("status", status);

            String s = JsonUtil.toBase64Json(map);
            String ssl = SSLUtil.getSSL(context);
            RequestParams params = new RequestParams(ssl + "updateInterviewStatus.do");

            params.addBodyParameter("content", s);

            HttpUtil.getInstance().HttpPost(params, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 0) {

                        final DisturbResp disturbResp = DisturbResp.fromJson(msg.obj.toString());
                        if (msg.obj != null && disturbResp != null) {

                            // On 200 the message is shown first and then onSuccess receives the
                            // DisturbResp. Any other code only shows a message, and the listener
                            // is not called.
                            if ("200".equals(disturbResp.getResult().getCode())) {
                                //请求成功
                                DialogUtils.showMessage(context, "\u8bbe\u7f6e\u6210\u529f");
                                callbackListener.onSuccess(disturbResp);
                            } else {
                                DialogUtils.showMessage(context, "\u8bbe\u7f6e\u5931\u8d25");
                            }
                        }
                    }
                }
            }, null, null);
        }
    }

    /**
     * Asks hasNotRead.do about unread items for the stored user, with no UI.
     */
    public void hasNotRead(final Context context,
                           final ActionCallbackListener<HasNotReadResp> callbackListener) {

        if (NetUtils.isNetworkConnected(context)) {

            String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
            final Map<String, String> map = new HashMap<String, String>();
            map.put("userId", userId);
            String s = JsonUtil.toBase64Json(map);
            String ssl = SSLUtil.getSSL(context);
            RequestParams params1 = new RequestParams(ssl + "hasNotRead.do");
            params1.addBodyParameter("content", s);
            HttpUtil.getInstance().HttpPost(params1, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 0) {

                        HasNotReadResp hasNotReadResp = HasNotReadResp.fromJson(msg.obj.toString());

                        if (msg.obj != null && hasNotReadResp != null) {

                            // Only 200 calls onSuccess. Other codes and failed requests are
                            // dropped.
                            if ("200".equals(hasNotReadResp.getResult().getCode())) {
                                //请求成功
                                callbackListener.onSuccess(hasNotReadResp);
                            }
                        }
                    }
                }
            }, null, null);
        }
    }

    /**
     * Posts to randomPay.do and gives a 200 reply to the listener; nothing else is reported.
     */
    public void getRandomReward(final Context context,
                                final ActionCallbackListener<RandomRewardResp> callbackListener) {

        if (NetUtils.isNetworkConnected(context)) {

            LoginDao.getLoginUserId(AppConfigDao.getDb());
            // No fields are ever added, so the encoded content carries an empty map.
            Map<String, String> map = new HashMap<String, String>();
            final String s = JsonUtil.toBase64Json(map);
            String ssl = SSLUtil.getSSL(context);
            RequestParams params = new RequestParams(ssl + "randomPay.do");
            params.addBodyParameter("content", s);

            HttpUtil.getInstance().HttpPost(params, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 0) {

                        RandomRewardResp randomRewardResp = RandomRewardResp.fromJson(msg.obj.toString());
                        if (msg.obj != null && randomRewardResp != null) {

                            if ("200".equals(randomRewardResp.getResult().getCode())) {
                                //请求成功
                                callbackListener.onSuccess(randomRewardResp);
                            }
                        }
                    }
                }
            }, null, null);
        }
    }

    /**
     * Posts the given phone to procNotice.do and parses the reply as a RandomRewardResp. Only 200
     * calls the listener.
     */
    public void procNotice(final Context context, String phone,
                           final ActionCallbackListener<RandomRewardResp> callbackListener) {

        if (NetUtils.isNetworkConnected(context)) {

            Map<String, String> map = new HashMap<>();
            map.put("phone", phone);
            final String s = JsonUtil.toBase64Json(map);
            String ssl = SSLUtil.getSSL(context);
            RequestParams params = new RequestParams(ssl + "procNotice.do");
            params.addBodyParameter("content", s);

            HttpUtil.getInstance().HttpPost(params, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 0) {

                        // A failed request or any code other than 200 ends here silently.
                        RandomRewardResp randomRewardResp = RandomRewardResp.fromJson(msg.obj.toString());
                        if (msg.obj != null && randomRewardResp != null) {

                            if ("200".equals(randomRewardResp.getResult().getCode())) {
                                //请求成功
                                callbackListener.onSuccess(randomRewardResp);
                            }
                        }
                    }
                }
            }, null, null);
        }
    }

    /**
     * Asks the server to push a video notification to beUserId through mvc/biz/pushVideo.
     */
    public void pushVideoNotify(final Context context, String beUserId,
                                final ActionCallbackListener<RandomRewardResp> callbackListener) {

        if (NetUtils.isNetworkConnected(context)) {

            Map<String, String> map = new HashMap<>();
            // A null beUserId is left out of the map rather than sent, so the request then carries
            // an empty map.
            if (beUserId != null) {

                map.put("beUserId", beUserId);
            }
            final String s = JsonUtil.toBase64Json(map);
            String ssl = SSLUtil.getSSL(context);
            RequestParams params = new RequestParams(ssl + "mvc/biz/pushVideo");
            params.addBodyParameter("content", s);

            // 响应结果不做处理
            HttpUtil.getInstance().HttpPost(params, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                }
            }, null, null);
        }
    }

    /**
     * Renames a video resume through updateResumeVideo.do. There is no dialog, and an offline call
     * is dropped without notice.
     */
    public void updateVideoNm(final Context context, String resumeVideoId, String name,
                              final ActionCallbackListener<EntityDataResp> callbackListener) {

        if (NetUtils.isNetworkConnected(context)) {

            Map<String, String> map = new HashMap<>();
            map.put("resumeVideoId", resumeVideoId);
            map.put("name", name);
            final String s = JsonUtil.toBase64Json(map);
            String ssl = SSLUtil.getSSL(context);
            RequestParams params = new RequestParams(ssl + "updateResumeVideo.do");

            params.addBodyParameter("content", s);

            HttpUtil.getInstance().HttpPost(params, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Like the delete calls, only 200 reaches the listener. Other codes go to
                    // networkResultTip, and a failed request shows DialogUtils.showErroTip.
                    if (msg.what == 0) {

                        final EntityDataResp entityDataResp = EntityDataResp.fromJson(msg.obj.toString());
                        if (msg.obj != null && entityDataResp != null) {

                            if ("200".equals(entityDataResp.getResult().getCode())) {
                                //请求成功
                                callbackListener.onSuccess(entityDataResp);
                            } else {

                                /**错误信息提示*/
                                NetUtils.networkResultTip(context, entityDataResp.getResult());
                            }
                        } else {

                            /*错误信息提示*/
                            NetUtils.networkResultTip(context, null);
                        }
                    } else {

                        /**错误信息提示*/
                        DialogUtils.showErroTip(context);
                    }
                }
            }, null, null);
        }
    }

    /**
     * Fetches version data from h5Version.do with an empty request map.
     */
    public void getVersion(final Context context,
                           final ActionCallbackListener<VersionResp> callbackListener) {

        // Returns at once when no token is stored, so nothing is sent before login. This check
        // runs before the network check, so no offline message appears either.
        if (AppConfigDao.getToken(AppConfigDao.getDb()) == null) {
            return;
        }
        if (NetUtils.isNetworkConnected(context)) {

            Map<String, String> map = new HashMap<>();
            final String s = JsonUtil.toBase64Json(map);
            String ssl = SSLUtil.getSSL(context);
            RequestParams params = new RequestParams(ssl + "h5Version.do");

            params.addBodyParameter("content", s);

            HttpUtil.getInstance().HttpPost(params, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 0) {

                        VersionResp versionResp = VersionResp.fromJson(msg.obj.toString());
                        if (msg.obj != null && versionResp != null) {

                            if ("200".equals(versionResp.getResult().getCode())) {
                                //请求成功
                                callbackListener.onSuccess(versionResp);
                            }
                        }
                    }
                }
            }, null, null);
        }
    }

    /**
     * Registers this device with the server: type is sent as terminal and info as chancelId,
     * together with the stored user id.
     */
    public void uploadTerminalInfo(final Context context, String type, String info,
                                   final ActionCallbackListener<LookRecordResp> callbackListener) {

        if (NetUtils.isNetworkConnected(context)) {

            String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
            final Map<String, String> map = new HashMap<String, String>();
            map.put("userId", userId);
            map.put("terminal", type);
            map.put("chancelId", info);
            String s = JsonUtil.toBase64Json(map);
            String ssl = SSLUtil.getSSL(context);
            RequestParams params1 = new RequestParams(ssl + "mvc/biz/uploadTerminalInfo");
            params1.addBodyParameter("content", s);
            HttpUtil.getInstance().HttpPost(params1, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 0) {

                        LookRecordResp lookRecordResp = LookRecordResp.fromJson(msg.obj.toString());

                        if (msg.obj != null && lookRecordResp != null) {

                            // "200" and "300" each pass the reply to onSuccess, so it runs at most
                            // once per reply. LookRecordResp is reused here to parse the result.
                            if ("200".equals(lookRecordResp.getResult().getCode())) {
                                //请求成功
                                callbackListener.onSuccess(lookRecordResp);
                            }
                            if ("300".equals(lookRecordResp.getResult().getCode())) {

                                callbackListener.onSuccess(lookRecordResp);
                            }
                        }
                    }
                }
            }, null, null);
        }
    }

    /**
     * Asks /mvc/biz/hasTodoQuestJob whether the stored user has pending items for compId.
     */
    public void hasTodoQuestJob(final Context context, String compId,
                                final ActionCallbackListener<HastodoResp> callbackListener) {

        if (NetUtils.isNetworkConnected(context)) {

            String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
            final Map<String, String> map = new HashMap<String, String>();
            map.put("userId", userId);
            // compId is put in the map even when it is null.
            map.put("compId", compId);
            String s = JsonUtil.toBase64Json(map);
            String ssl = SSLUtil.getSSL(context);
            RequestParams params1 = new RequestParams(ssl + "/mvc/biz/hasTodoQuestJob");
            params1.addBodyParameter("content", s);
            HttpUtil.getInstance().HttpPost(params1, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 0) {

                        HastodoResp hastodoResp = HastodoResp.fromJson(msg.obj.toString());

                        if (msg.obj != null && hastodoResp != null) {

                            // As in getVisitMe, two separate checks let "200" or "300" call
                            // onSuccess once. Other codes are dropped.
                            if ("200".equals(hastodoResp.getResult().getCode())) {
                                //请求成功
                                callbackListener.onSuccess(hastodoResp);
                            }
                            if ("300".equals(hastodoResp.getResult().getCode())) {

                                callbackListener.onSuccess(hastodoResp);
                            }
                        }
                    }
                }
            }, null, null);
        }
    }

    /**
     * Sends the version ver and terminal ter to /mvc/biz/verupd and passes the parsed UpdateResp
     * back.
     */
    public void updateApp(final Context context, String ver, String ter,
                          final ActionCallbackListener<UpdateResp> callbackListener) {

        if (NetUtils.isNetworkConnected(context)) {

            final Map<String, String> map = new HashMap<String, String>();
            map.put("ver", ver);
            map.put("ter", ter);
            String s = JsonUtil.toBase64Json(map);
            String ssl = SSLUtil.getSSL(context);
            RequestParams params1 = new RequestParams(ssl + "/mvc/biz/verupd");
            params1.addBodyParameter("content", s);
            HttpUtil.getInstance().HttpPost(params1, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 0) {

                        UpdateResp updateResp = UpdateResp.fromJson(msg.obj.toString());

                        if (msg.obj != null && updateResp != null) {

                            // UpdateResp's code is compared as a number with ==, unlike the string
                            // checks elsewhere. The null check on getResult runs first, and 200 or
                            // 300 each call onSuccess at most once per reply.
                            if (updateResp.getResult() != null && updateResp.getResult().getCode() == 200) {
                                //请求成功
                                callbackListener.onSuccess(updateResp);
                            }
                            if (updateResp.getResult() != null && updateResp.getResult().getCode() == 300) {

                                callbackListener.onSuccess(updateResp);
                            }
                        }
                    }
                }
            }, null, null);
        }
    }
}
