/*
 * Sends recruitment, company, feedback and video-call requests for the app. Each method that sends
 * a request first checks connectivity and usually reads the logged-in user id and the stored
 * company from the local database. It packs its arguments into a map that JsonUtil turns into a
 * Base64 JSON string, and posts that string as the single content field to an endpoint appended to
 * the SSLUtil.getSSL prefix. Replies reach an anonymous Handler, where msg.what 0 is parsed into a
 * response object whose result code picks between listener.onSuccess, listener.onFailure and a
 * dialog for the user. The one shared instance keeps the position filter map and the drop-menu
 * list built from it, so getFilterDeptList must fill that cache before fliterPosList can read it.
 */
package com.dordator.soxian.common.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.ArrayMap;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetToastDialog;

import com.dordator.soxian.app.MyApp;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.company.CompanyDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.common.model.EntityDataResp;
import com.dordator.soxian.common.model.company.CompBaseInfoResp;
import com.dordator.soxian.common.model.company.CompanyInfoResp;
import com.dordator.soxian.common.model.company.CompanyModel;
import com.dordator.soxian.common.model.job.AgoraResp;
import com.dordator.soxian.common.model.job.FilterModel;
import com.dordator.soxian.common.model.job.FilterResp;
import com.dordator.soxian.common.model.rm.InterviewProcIResp;
import com.dordator.soxian.common.model.rm.RmDeptModel;
import com.dordator.soxian.common.model.rm.RmDeptResp;
import com.dordator.soxian.common.model.rm.RmPositionModel;
import com.dordator.soxian.common.model.rm.RmPositionResp;
import com.dordator.soxian.common.model.rm.RmResumeModel;
import com.dordator.soxian.common.model.rm.RmResumeResp;
import com.dordator.soxian.common.model.rm.InterviewProcIModel;
import com.dordator.soxian.common.utils.DialogUtils;
import com.dordator.soxian.common.utils.JsonUtil;
import com.dordator.soxian.common.utils.NetUtils;
import com.dordator.soxian.common.utils.SSLUtil;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.common.utils.ValUtil;
import com.dordator.soxian.net.HttpUtil;
import com.rallenex.dropmenu.wrap.ClassBean;
import com.rallenex.dropmenu.wrap.ContentBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * Process-wide singleton whose request methods are instance methods, so callers go through
 * getInstance, and the cache fields declared further down are shared by every caller.
 */
public class RmManager {

    /**
     * Created on the first getInstance call and never cleared, so the cached filter data lasts as
     * long as the process.
     */
    private static RmManager singleTonInstance = null;

    /**
     * Synchronized so that two threads calling this at once cannot both see null and each build an
     * instance with its own cache.
     */
    public static synchronized RmManager getInstance() {
        //获取单例实例
        if (singleTonInstance == null) {
            singleTonInstance = new RmManager();
        }
        return singleTonInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private RmManager() {


    }

    /**
     * Loads the positions of the locally stored company. When offline, or when no company is
     * stored, it only shows a dialog and returns, so the listener is not called on those paths. A
     * non-200 reply also never reaches the listener and only produces an error tip or a token
     * error.
     */
    public void getCompanyPosi(final Context context, boolean showWaitProgress,
                               final ActionCallbackListener<List<RmPositionModel>> listener) {
        if (!NetUtils.isNetworkConnected(context)) {
            DialogUtils.showWarnTip(context);
            return;
        }
        // The company id comes from the local database, not from the caller, so a company must be
        // saved before this call or no request is sent.
        final CompanyModel comp = CompanyDao.get(AppConfigDao.getDb());
        if (comp == null) {
            new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("获取失败")
                    .show();
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("compId", comp.getCompId());
        // Every endpoint here receives its arguments this way: one Base64 JSON string in the
        // content body field rather than one form field per value.
        String content = JsonUtil.toBase64Json(params);

        // Endpoint names are concatenated directly onto this prefix, with no separator added.
        String sslStr = SSLUtil.getSSL(context);
        RequestParams requestParams = new RequestParams(sslStr + "listCompPositionByCompId.do");
        requestParams.addBodyParameter("content", content);
        // Non-cancelable, so the user cannot close it while the request is in flight. It is shown
        // only when showWaitProgress is true, and every reply branch checks the same flag before
        // touching it.
        final SweetToastDialog sd = new SweetToastDialog(context);
        sd.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        sd.setTitleText("获取中...");
        sd.setCancelable(false);
        sd.setCanceledOnTouchOutside(false);
        if (showWaitProgress) {
            sd.show();
        }

        // new Handler() binds to the Looper of the calling thread, so the method must be called
        // from a thread that has a Looper, normally the main thread. handleMessage then runs on
        // that thread, where dialogs and listeners may update the UI.
        HttpUtil.getInstance().HttpPost(requestParams, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.what 0 is treated as a delivered reply whose JSON text is in msg.obj. Any
                // other value is treated as a transport failure.
                switch (msg.what) {
                    case 0:
                        RmPositionResp resp = RmPositionResp.fromJson(msg.obj.toString());
                        String code = resp.getResult().getCode();
                        // Only the code string "200" counts as success. If no spinner was shown, a
                        // failure goes to showTokenError instead of the dialog-bound error tip.
                        if ("200".equals(code)) {
                            if (showWaitProgress) {
                                sd.dismissWithAnimation();
                            }
                            listener.onSuccess(resp.getContents());
                        } else {
                            if (showWaitProgress) {
                                NetUtils.showErrorTipStr(context, resp.getResult(), "获取失败", sd);
                            } else {
                                NetUtils.showTokenError(context, resp.getResult());
                            }
                        }
                        break;
                    default:
                        if (showWaitProgress) {
                            NetUtils.showErrorTip(context, null, sd);
                        }
                        break;
                }
            }
        }, null, null);
    }

    //修改企业职位招聘状态
    public void modifyPositionStauts(Context context, String positionId,
                                     String is_hiring, final ActionCallbackListener<EntityData> listener) {
        // Unlike the fetch methods, every path here ends in a listener call, offline included, so
        // the caller always hears how the change ended.
        if (!NetUtils.isNetworkConnected(context)) {
            DialogUtils.showWarnTip(context);
            listener.onFailure(null, null);
            return;
        }
        final String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("positionId", positionId);
        // is_hiring is sent as the caller's string without any check here.
        params.put("is_hiring", is_hiring);
        String content = JsonUtil.toBase64Json(params);

        String sslStr = SSLUtil.getSSL(context);
        RequestParams requestParams = new RequestParams(sslStr + "modifyPositionHire.do");
        requestParams.addBodyParameter("content", content);
        final SweetToastDialog sd = new SweetToastDialog(context);
        sd.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        sd.setTitleText("修改中...");
        sd.setCancelable(false);
        sd.setCanceledOnTouchOutside(false);
        sd.show();

        HttpUtil.getInstance().HttpPost(requestParams, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // The reply is parsed with the position response type, but only its result
                        // section is used: onSuccess receives resp.getResult(), not any contents.
                        RmPositionResp resp = RmPositionResp.fromJson(msg.obj.toString());
                        String code = resp.getResult().getCode();
                        if ("200".equals(code)) {
                            sd.dismissWithAnimation();
                            listener.onSuccess(resp.getResult());
                        } else {
                            NetUtils.showErrorTipStr(context, resp.getResult(), "修改失败", sd);
                            listener.onFailure(null, null);
                        }
                        break;
                    default:
                        NetUtils.showErrorTip(context, null, sd);
                        listener.onFailure(null, null);
                        break;
                }
            }
        }, null, null);
    }

    /**
     * Fetches one page of ten interview processes for the stored company, filtered by proc_status
     * and optionally by positionId. The code "300", which the inline note says means no data,
     * closes the spinner quietly and calls onFailure. Other non-200 codes only show an error tip.
     */
    public void getInterviewProcList(final Context context, MyApp app, String proc_status,
                                     String positionId, boolean showWaitProgress,
                                     int currentPage, final ActionCallbackListener<List<InterviewProcIModel>> listener) {
        //1，候选人列表
        if (!NetUtils.isNetworkConnected(context)) {
            DialogUtils.showWarnTip(context);
            return;
        }
        final String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
        LoginDao.getLoginUserType(AppConfigDao.getDb());
        // As in getCompanyPosi, no stored company means a dialog and an early return without any
        // listener call.
        CompanyModel comp = CompanyDao.get(AppConfigDao.getDb());
        if (comp == null) {
            new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("获取失败")
                    .show();
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("compId", comp.getCompId());
        params.put("proc_status", proc_status);
        // Numbers are sent as strings: currentPage 2 becomes "2", and the page size is fixed at
        // "10".
        params.put("currentPage", "" + currentPage);
        params.put("pageSize", "10");
        // The type field is derived from app.userType: userType 1 or 2 sends "2", and any other
        // value, 0 included, sends "3".
        if (app.userType == 1 || app.userType == 2) {
            params.put("type", "2");
        } else {
            params.put("type", "3");
        }
        // A null positionId leaves the key out of the map entirely, so no positionId entry is
        // serialized.
        if (positionId != null) {
            params.put("positionId", positionId);
        }
        String content = JsonUtil.toBase64Json(params);

        String sslStr = SSLUtil.getSSL(context);
        RequestParams requestParams = new RequestParams(sslStr + "interviewProcList.do");
        requestParams.addBodyParameter("content", content);
        final SweetToastDialog sd = new SweetToastDialog(context);
        sd.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        sd.setTitleText("获取中...");
        sd.setCancelable(false);
        sd.setCanceledOnTouchOutside(false);
        if (showWaitProgress) {
            sd.show();
        }

        HttpUtil.getInstance().HttpPost(requestParams, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        InterviewProcIResp resp = InterviewProcIResp.fromJson(msg.obj.toString());
                        String code = resp.getResult().getCode();
                        //返回正确
                        if ("200".equals(code)) {
                            if (showWaitProgress) {
                                sd.dismissWithAnimation();
                            }
                            listener.onSuccess(resp.getContents());
                        } else if ("300".equals(code)) {
                            //没数据返回
                            if (showWaitProgress) {
                                sd.dismissWithAnimation();
                            }
                            listener.onFailure(null, null);
                        } else {
                            // Codes other than "200" and "300" reach neither callback.
                            // showErrorTip receives the parsed result and the dialog to report
                            // through.
                            NetUtils.showErrorTip(context, resp.getResult(), sd);
                        }
                        break;
                    default:
                        // A transport failure also leaves the listener uncalled.
                        NetUtils.showErrorTip(context, null, sd);
                        break;
                }
            }
        }, null, null);
    }

    /**
     * Requests the department list for the stored company, always with deptLevel "1" and
     * optionally narrowed by deptId. No progress is shown. When offline it returns with no message
     * and no callback, and a non-zero msg.what is ignored, so the listener only hears about
     * delivered replies.
     */
    public void getDeptList(Context context, String deptId, final ActionCallbackListener<List<RmDeptModel>> listener) {
        //1,根据顾问或hr获取部门列表
        if (!NetUtils.isNetworkConnected(context)) {
            return;
        }
        final String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
        LoginDao.getLoginUserType(AppConfigDao.getDb());
        CompanyModel comp = CompanyDao.get(AppConfigDao.getDb());
        if (comp == null) {
            // A missing company is the one case that shows anything, a title-only dialog, and the
            // listener is still not called.
            SweetToastDialog dialog = new SweetToastDialog(context, SweetAlertDialog.NORMAL_TYPE);
            dialog.setTitleText("获取失败");
            dialog.show();

            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("compId", comp.getCompId());
        params.put("deptLevel", "1");
        if (deptId != null) {
            params.put("deptId", deptId);
        }
        String content = JsonUtil.toBase64Json(params);

        String sslStr = SSLUtil.getSSL(context);
        RequestParams requestParams = new RequestParams(sslStr + "deptList.do");
        requestParams.addBodyParameter("content", content);
        HttpUtil.getInstance().HttpPost(requestParams, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        RmDeptResp resp = RmDeptResp.fromJson(msg.obj.toString());
                        String code = resp.getResult().getCode();
                        //返回正确
                        if ("200".equals(code)) {
                            listener.onSuccess(resp.getContents());
                        } else {
                            // Any code other than "200", "300" included, goes to onFailure with
                            // null arguments.
                            listener.onFailure(null, null);
                        }
                        break;
                    default:
                        break;
                }
            }
        }, null, null);

    }


    //联云 相关
    public List<ClassBean> mListDept = new ArrayList<>();

    /**
     * Position filter data keyed by department name, replaced by the map from each successful
     * getFilterList reply. mListDept above is rebuilt from it and fliterPosList reads it. Both
     * fields are public, shared by every user of the singleton, and updated from the reply
     * Handler.
     */
    public Map<String, List<FilterModel>> fliterList = new ArrayMap<>();

    /**
     * Supplies the drop-menu department list. A non-empty fliterList is reused unless isCurrBusi
     * is true, which forces a reload. The listener receives the shared mListDept instance itself,
     * which later reloads clear and refill in place.
     */
    public void getFilterDeptList(final Context context, boolean isCurrBusi, final ActionCallbackListener<List<ClassBean>> listener) {
        if (fliterList.size() != 0 && !isCurrBusi) {
            listener.onSuccess(mListDept);
        } else {
            // Passes no user type. When getFilterList returns early, offline or with no logged-in
            // user, it calls neither callback, so this listener is not called on those paths
            // either.
            RmManager.getInstance().getFilterList(context, null, new ActionCallbackListener<Map<String, List<FilterModel>>>() {
                @Override
                public void onSuccess(Map<String, List<FilterModel>> o) {
                    fliterList = o;
                    // Cleared before refilling so that a reload replaces entries instead of
                    // appending duplicates. Because the list is cleared in place, lists already
                    // handed to callers change too.
                    mListDept.clear();
                    // Each map entry becomes one ClassBean named by its key, in the iteration
                    // order of whatever map the reply produced.
                    Iterator iter = o.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        String key = (String) entry.getKey();
                        List<FilterModel> val = (List<FilterModel>) entry.getValue();
                        ClassBean classBean = new ClassBean();
                        classBean.name = key;
                        // A department with a null or empty position list still gets a ClassBean,
                        // just with no contents and no parent id set.
                        if (val != null && val.size() > 0) {
                            List<ContentBean> contents = new ArrayList<>();
                            String tmpDeptId = null;
                            for (FilterModel filterModel : val) {
                                ContentBean contentBean = new ContentBean();
                                contentBean.setName(filterModel.getPositionName());
                                contentBean.setItemId(filterModel.getCompPositionId());
                                contents.add(contentBean);
                                // Overwritten on every pass, so the bean takes the deptId of the
                                // last model in the list. For example, models with deptIds "d1"
                                // then "d2" give pId "d2", and if the last deptId is null no pId
                                // is set even when earlier ones had one.
                                tmpDeptId = filterModel.getDeptId();
                            }
                            classBean.setContents(contents);
                            if (tmpDeptId != null) {
                                classBean.setpId(tmpDeptId);
                            }

                        }
                        mListDept.add(classBean);
                    }
                    listener.onSuccess(mListDept);
                }

                @Override
                public void onFailure(String errorEvent, String message) {
                    // A failure is reported through onSuccess with whatever mListDept holds now:
                    // the previous list, or an empty one before any load.
                    listener.onSuccess(mListDept);
                }
            });
        }
    }

    //根据对应的岗位id找到结构数据
    public FilterModel fliterPosList(String compPositionId, String deptName) {
        // Linear search of one department's models for the given position id, returning null when
        // none matches. Both arguments must be non-null, and deptName must be a key already loaded
        // into fliterList, because the looked-up list is iterated and equals is called on
        // compPositionId directly.
        List<FilterModel> list = fliterList.get(deptName);
        for (FilterModel filterModel : list) {
            if (compPositionId.equals(filterModel.getCompPositionId())) {
                return filterModel;
            }
        }
        return null;
    }

    //获取过滤的字符串
    public String getFilterStr(FilterModel filterModel) {
        // Builds the one-line summary for a position from five optional fields, skipping each null
        // one. Experience gets the 年 suffix appended, and salary appears only when both bounds are
        // present.
        String expe = filterModel.getExpe();
        if (expe != null) {
            expe = filterModel.getExpe() + "年";
        }
        String lower = filterModel.getLower();
        String upper = filterModel.getUp();
        String salary = null;
        // Both bounds must be integer strings, or Integer.parseInt throws NumberFormatException.
        // Dividing by 1000.0 gives thousands: lower "4500" and upper "8000" become 4.5 and 8.0,
        // which ValUtil.decimalFormat formats before they are joined with a dash and given the k
        // suffix.
        if (lower != null && upper != null) {
            int lowerInt = Integer.parseInt(lower);
            int upperInt = Integer.parseInt(upper);
            double lowerf = lowerInt / 1000.0;
            double upperf = upperInt / 1000.0;
            String lowerStr = ValUtil.decimalFormat(lowerf);
            String upperStr = ValUtil.decimalFormat(upperf);
            salary = lowerStr + "-" + upperStr + "k";
        }
        String tmpEduc = filterModel.getEduc();
        String educ = null;
        if (tmpEduc != null) {
            // The raw education value is turned into display text by ValUtil.getEducationStr, and
            // whatever that returns is used as is.
            educ = ValUtil.getEducationStr(tmpEduc);
        }
        String waitTime = filterModel.getWaitTime();
        String city = filterModel.getCity();
        // Every present part except city is followed by " | ", so the separator trails when city
        // is missing. Experience "3" alone yields "3年 | ", and with every field null the result is
        // the empty string, never null.
        String contet = "";
        if (expe != null) {
            contet = contet + expe + " | ";
        }
        if (salary != null) {
            contet = contet + salary + " | ";
        }
        if (educ != null) {
            contet = contet + educ + " | ";
        }
        if (waitTime != null) {
            contet = contet + waitTime + " | ";
        }
        if (city != null) {
            contet = contet + city;
        }
        return contet;
    }


    //获取顾问或hr对应的岗位
    public void getFilterList(final Context context, String userType, final ActionCallbackListener<Map<String, List<FilterModel>>> listener) {
        // Fetches the position map, keyed by department name, for the logged-in user. When offline
        // it returns silently with no callback. A missing user id shows a dialog and returns,
        // while a missing company only leaves compId out of the request.
        if (!NetUtils.isNetworkConnected(context)) {
            return;
        }
        final String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
        CompanyModel comp = CompanyDao.get(AppConfigDao.getDb());
        if (userId == null) {
            SweetToastDialog dialog = new SweetToastDialog(context, SweetAlertDialog.NORMAL_TYPE);
            dialog.setTitleText("获取失败");
            dialog.show();
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        if (comp != null) {
            params.put("compId", comp.getCompId());
        }
        String content = JsonUtil.toBase64Json(params);
        String sslStr = SSLUtil.getSSL(context);
        RequestParams requestParams = new RequestParams(sslStr + "getPositionList.do");
        requestParams.addBodyParameter("content", content);
        HttpUtil.getInstance().HttpPost(requestParams, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        FilterResp resp = FilterResp.fromJson(msg.obj.toString());
                        String code = resp.getResult().getCode();
                        //返回正确
                        if ("200".equals(code)) {
                            // The map is passed on directly from resp.getContents(), and
                            // getFilterDeptList stores it as fliterList.
                            listener.onSuccess(resp.getContents());
                        } else {
                            listener.onFailure(null, null);
                        }
                        break;
                    // A transport failure calls neither callback.
                    default:
                        break;
                }
            }
        }, null, null);
    }

    //获取简历列表
    public void getResumePosition(final Context context, String positionId, final String city,
                                  boolean showWaitProgress, int currentPage, final ActionCallbackListener<List<RmResumeModel>> listener) {
        //1，候选人列表
        if (!NetUtils.isNetworkConnected(context)) {
            // context is cast to Activity in several places below, so it must be an Activity. When
            // offline the tip is shown and onFailure is called, but a missing company later
            // returns with no callback.
            DialogUtils.showErroTip(context);
            listener.onFailure(null, null);
            return;
        }
        final String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
        CompanyModel comp = CompanyDao.get(AppConfigDao.getDb());
        if (comp == null) {
            new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("获取失败")
                    .show();
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("compId", comp.getCompId());
        params.put("currentPage", "" + currentPage);
        params.put("pageSize", "10");
        if (positionId != null) {//如果刷新只看某个岗位
            params.put("positionId", positionId);
        }
        if (city != null) {//如果刷新只看某个城市
            params.put("city", city);
        }
        String content = JsonUtil.toBase64Json(params);

        String sslStr = SSLUtil.getSSL(context);
        RequestParams requestParams = new RequestParams(sslStr + "interviewUserDefault.do");
        requestParams.addBodyParameter("content", content);
        final SweetToastDialog sd = new SweetToastDialog(context);
        sd.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        sd.setTitleText("获取中...");
        sd.setCancelable(false);
        sd.setCanceledOnTouchOutside(false);

        // The isFinishing checks keep dialogs from being shown on an Activity that is closing. The
        // same check is repeated in the reply, because the Activity may finish while the request
        // runs.
        if (!((Activity) (context)).isFinishing()) {
            if (showWaitProgress) {
                sd.show();
            }
        }

        HttpUtil.getInstance().HttpPost(requestParams, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        RmResumeResp resp = RmResumeResp.fromJson(msg.obj.toString());
                        String code = resp.getResult().getCode();
                        //返回正确
                        if ("200".equals(code)) {
                            if (showWaitProgress && !((Activity) (context)).isFinishing()) {
                                sd.dismissWithAnimation();
                            }
                            listener.onSuccess(resp.getContents());
                        } else {
                            // While the Activity is finishing, DialogUtils.showMessage replaces
                            // the dialog-bound tip. In both cases onFailure follows.
                            if (!((Activity) (context)).isFinishing()) {
                                NetUtils.showErrorTipStr(context, resp.getResult(), "获取失败", sd);
                            } else {
                                DialogUtils.showMessage(context, "获取失败");
                            }
                            listener.onFailure(null, null);
                        }
                        break;
                    default:
                        // Here onFailure runs before the tip, the reverse of the order in the
                        // non-200 branch.
                        listener.onFailure(null, null);
                        if (!((Activity) (context)).isFinishing()) {
                            NetUtils.showErrorTip(context, null, sd);
                        } else {
                            DialogUtils.showMessage(context, "获取失败");
                        }
                        break;
                }
            }
        }, null, null);
    }

    //根据条件搜索面试名单
    public void searchInterview(final Context context, String match,
                                int currentPage, final ActionCallbackListener<List<RmResumeModel>> listener) {
        // Keyword search over interview candidates, ten per page. It shows no progress dialog and
        // sends no user id, and compId is added only when a company is stored. Every path calls
        // the listener: offline and transport failures call onFailure together with an error tip,
        // and a non-200 reply calls onFailure and then NetUtils.networkResultTip.
        if (!NetUtils.isNetworkConnected(context)) {
            DialogUtils.showErroTip(context);
            listener.onFailure(null, null);
            return;
        }
        CompanyModel comp = CompanyDao.get(AppConfigDao.getDb());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("keyWord", match);
        if (comp != null) {
            params.put("compId", comp.getCompId());
        }
        params.put("currentPage", "" + currentPage);
        params.put("pageSize", "10");
        String content = JsonUtil.toBase64Json(params);

        String sslStr = SSLUtil.getSSL(context);
        RequestParams requestParams = new RequestParams(sslStr + "interviewUserSearch.do");
        requestParams.addBodyParameter("content", content);
        HttpUtil.getInstance().HttpPost(requestParams, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        RmResumeResp resp = RmResumeResp.fromJson(msg.obj.toString());
                        String code = resp.getResult().getCode();
                        //返回正确
                        if ("200".equals(code)) {
                            listener.onSuccess(resp.getContents());
                        } else {
                            listener.onFailure(null, null);
                            NetUtils.networkResultTip(context, resp.getResult());
                        }
                        break;
                    default:
                        listener.onFailure(null, null);
                        DialogUtils.showErroTip(context);
                        break;
                }
            }
        }, null, null);
    }


    //根据城市查找结果
    public void queryResumeByCity(final Context context, String city,
                                  int currentPage, final ActionCallbackListener<List<RmResumeModel>> listener) {
        // Same request shape and reply handling as searchInterview, but filtered by city and also
        // sending the logged-in userId. The listener is called on every path.
        if (!NetUtils.isNetworkConnected(context)) {
            DialogUtils.showErroTip(context);
            listener.onFailure(null, null);
            return;
        }
        CompanyModel comp = CompanyDao.get(AppConfigDao.getDb());
        String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("city", city);
        if (comp != null) {
            params.put("compId", comp.getCompId());
        }
        params.put("userId", userId);
        params.put("currentPage", "" + currentPage);
        params.put("pageSize", "10");
        String content = JsonUtil.toBase64Json(params);

        String sslStr = SSLUtil.getSSL(context);
        RequestParams requestParams = new RequestParams(sslStr + "queryResumeByCity.do");
        requestParams.addBodyParameter("content", content);
        HttpUtil.getInstance().HttpPost(requestParams, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        RmResumeResp resp = RmResumeResp.fromJson(msg.obj.toString());
                        String code = resp.getResult().getCode();
                        //返回正确
                        if ("200".equals(code)) {
                            listener.onSuccess(resp.getContents());
                        } else {
                            listener.onFailure(null, null);
                            NetUtils.networkResultTip(context, resp.getResult());
                        }
                        break;
                    default:
                        listener.onFailure(null, null);
                        DialogUtils.showErroTip(context);
                        break;
                }
            }
        }, null, null);
    }

    //上传用户反馈
    public void upUserFeedback(final Context context, String feedback_desc, String email, List<String> paths,
                               final ActionCallbackListener<EntityData> listener) {
        // Sends feedback text, an optional email and optional images as a multipart upload. Checks
        // run in order: connectivity, then a non-empty description, then email format only when an
        // email was entered. Each failed check shows a message and returns without a callback, and
        // the listener is called only on a "200" reply.
        if (!NetUtils.isNetworkConnected(context)) {
            DialogUtils.showErroTip(context);
            return;
        }
        if (StringUtils.isEmpty(feedback_desc)) {
            new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("反馈内容不可以为空")
                    .show();
            return;
        }
        if (!StringUtils.isEmpty(email)) {
            if (!StringUtils.isEmail(email)) {
                new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("邮箱格式不正确")
                        .show();
                return;
            }
        }
        // The spinner appears only after validation, so a rejected form never shows it.
        final SweetToastDialog sd = new SweetToastDialog(context);
        sd.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        sd.setTitleText("上传中...");
        sd.setCancelable(false);
        sd.setCanceledOnTouchOutside(false);
        sd.show();
        String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("feedback_desc", feedback_desc);
        params.put("userId", userId);
        if (!StringUtils.isEmpty(email)) {
            params.put("email", email);
        }
        String content = JsonUtil.toBase64Json(params);

        String sslStr = SSLUtil.getSSL(context);
        RequestParams requestParams = new RequestParams(sslStr + "addUserFeedback.do");
        // Multipart is needed because File parts are added below, and the JSON still travels in
        // the content field.
        requestParams.setMultipart(true);
        requestParams.addBodyParameter("content", content);
        File file;
        // Each path becomes its own part named by its index: two paths give problemUrl0 and
        // problemUrl1. A null or empty list sends only the content field.
        if (paths != null && paths.size() > 0) {
            for (int i = 0; i < paths.size(); i++) {
                file = new File(paths.get(i));
                requestParams.addBodyParameter("problemUrl" + i, file);
            }
        }

        HttpUtil.getInstance().HttpPost(requestParams, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        EntityDataResp resp = EntityDataResp.fromJson(msg.obj.toString());
                        String code = resp.getResult().getCode();
                        //返回正确
                        if ("200".equals(code)) {
                            sd.dismissWithAnimation();
                            listener.onSuccess(resp.getResult());
                        } else {
                            NetUtils.showErrorTipStr(context, resp.getResult(), "上传失败", sd);
                        }
                        break;
                    default:
                        // A transport failure shows the same failure title as a rejected reply,
                        // with no result to report.
                        NetUtils.showErrorTipStr(context, null, "上传失败", sd);
                        break;
                }
            }
        }, null, null);
    }


    /***
     * 获取连云通信code，失败时只回调 onFailure
     * @param context
     * @param beSysUserId
     * @param action
     * @param listener
     */
    public void getAgoraVideoId(final Context context, String beSysUserId, String action,
                                final ActionCallbackListener<AgoraResp> listener) {

        // Offline is handled like every other failure here: onFailure with nulls and no tip, so
        // the caller decides what to display.
        if (!NetUtils.isNetworkConnected(context)) {
            listener.onFailure(null, null);
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("beSysUserId", beSysUserId);
        params.put("action", action);
        String content = JsonUtil.toBase64Json(params);

        String sslStr = SSLUtil.getSSL(context);
        RequestParams requestParams = new RequestParams(sslStr + "addOrQueryAgoraVideoId.do");
        requestParams.addBodyParameter("content", content);

        HttpUtil.getInstance().HttpPost(requestParams, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        AgoraResp resp = AgoraResp.fromJson(msg.obj.toString());
                        // Success needs both the "200" code and non-null contents, so a "200"
                        // reply without contents goes to onFailure.
                        String code = resp.getResult().getCode();
                        //返回正确
                        if ("200".equals(code) && resp.getContents() != null) {
                            listener.onSuccess(resp);
                        } else {
                            listener.onFailure(null, null);
                        }
                        break;
                    default:
                        listener.onFailure(null, null);
                        break;
                }
            }
        }, null, null);
    }

    /**
     * 获取连云通信code，失败时弹出提示
     *
     * @param context
     * @param beSysUserId
     * @param action
     * @param listener
     */
    public void getAgoraBeVideoId(final Context context, String beSysUserId, String action,
                                  final ActionCallbackListener<AgoraResp> listener) {

        // Counterpart of getAgoraVideoId that sends the same request but never calls onFailure.
        // Offline, rejected and failed replies each end in a tip, so a caller waiting on the
        // listener hears only about success.
        if (!NetUtils.isNetworkConnected(context)) {
            DialogUtils.showErroTip(context);
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("beSysUserId", beSysUserId);
        params.put("action", action);
        String content = JsonUtil.toBase64Json(params);

        String sslStr = SSLUtil.getSSL(context);
        RequestParams requestParams = new RequestParams(sslStr + "addOrQueryAgoraVideoId.do");
        requestParams.addBodyParameter("content", content);

        HttpUtil.getInstance().HttpPost(requestParams, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        AgoraResp resp = AgoraResp.fromJson(msg.obj.toString());
                        String code = resp.getResult().getCode();
                        //返回正确
                        if ("200".equals(code) && resp.getContents() != null) {
                            listener.onSuccess(resp);
                        } else {
                            NetUtils.networkResultTip(context, resp.getResult());
                        }
                        break;
                    default:
                        // networkResultTip is given null because no reply was parsed.
                        NetUtils.networkResultTip(context, null);
                        break;
                }
            }
        }, null, null);
    }

    /**
     * Static, unlike the request methods, so no singleton is needed. ACTION_DIAL opens the dialer
     * with the number filled in and leaves placing the call to the user. No FLAG_ACTIVITY_NEW_TASK
     * is set, so context should be an Activity.
     */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        context.startActivity(intent);
    }

    //公司网站
    public void getCompInfo(final Context context, String compId, final ActionCallbackListener<CompanyInfoResp> listener) {
        // Fetches company web information for an explicit compId rather than the stored company.
        // When offline, or when compId is null, it returns with no callback and no message.
        if (!NetUtils.isNetworkConnected(context)) {
            return;
        }
        final String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
        if (compId == null) {
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("compId", compId);
        String content = JsonUtil.toBase64Json(params);

        String sslStr = SSLUtil.getSSL(context);
        RequestParams requestParams = new RequestParams(sslStr + "compWeb.do");
        requestParams.addBodyParameter("content", content);
        HttpUtil.getInstance().HttpPost(requestParams, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // The reply is parsed before the null checks below, and a null parse
                        // result goes to onFailure.
                        CompanyInfoResp resp = CompanyInfoResp.fromJson(msg.obj.toString());
                        if (msg.obj == null || resp == null) {
                            listener.onFailure(null, null);
                        } else {
                            // Both "200" and "300" hand the full response to onSuccess, so callers
                            // must read its result code to tell data from no data. Any other code
                            // calls neither callback.
                            if ("200".equals(resp.getResult().getCode())) {
                                listener.onSuccess(resp);
                            } else if ("300".equals(resp.getResult().getCode())) {
                                listener.onSuccess(resp);
                            }
                        }
                        break;
                    default:
                        listener.onFailure(null, null);
                        break;
                }
            }
        }, null, null);
    }

    //公司基本信息
    public void getCompBaseInfo(final Context context, final ActionCallbackListener<CompBaseInfoResp> listener) {
        // Same reply handling as getCompInfo, but compId comes from the stored company. When
        // offline or without a stored company it returns silently.
        if (!NetUtils.isNetworkConnected(context)) {
            return;
        }
        final String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
        CompanyModel comp = CompanyDao.get(AppConfigDao.getDb());
        if (comp == null) {
            return;
        }
        String compId = comp.getCompId();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("compId", compId);
        String content = JsonUtil.toBase64Json(params);

        String sslStr = SSLUtil.getSSL(context);
        RequestParams requestParams = new RequestParams(sslStr + "compBaseInfo.do");
        requestParams.addBodyParameter("content", content);
        HttpUtil.getInstance().HttpPost(requestParams, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        CompBaseInfoResp resp = CompBaseInfoResp.fromJson(msg.obj.toString());
                        if (msg.obj == null || resp == null) {
                            listener.onFailure(null, null);
                        } else {
                            if ("200".equals(resp.getResult().getCode())) {
                                listener.onSuccess(resp);
                            } else if ("300".equals(resp.getResult().getCode())) {
                                listener.onSuccess(resp);
                            }
                        }
                        break;
                    default:
                        listener.onFailure(null, null);
                        break;
                }
            }
        }, null, null);
    }

    //修改公司头像
    public void uploadCompHeader(final Context context, String compLogoPath, final ActionCallbackListener<EntityData> listener) {
        // Uploads a new company logo as the compLogo file part of a multipart post to
        // createComp.do, with userId and compId in the content field. An empty path shows a prompt
        // and returns without a callback, and every later path calls the listener.
        if (!NetUtils.isNetworkConnected(context)) {
            DialogUtils.showErroTip(context);
            listener.onFailure(null, null);
            return;
        }
        if (StringUtils.isEmpty(compLogoPath)) {
            new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("请上传头像")
                    .show();
            return;
        }
        final SweetToastDialog sd = new SweetToastDialog(context);
        sd.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        sd.setTitleText("上传中...");
        sd.setCancelable(false);
        sd.setCanceledOnTouchOutside(false);
        // The spinner is shown before the company lookup, so the no-company branch has to close it
        // itself by turning it into an error message.
        sd.show();
        CompanyModel comp = CompanyDao.get(AppConfigDao.getDb());
        if (comp == null) {
            listener.onFailure(null, null);
            sd.changeAlertTypeAndDismiss(SweetAlertDialog.ERROR_TYPE, "上传失败");
            return;
        }
        String compId = comp.getCompId();
        String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("compId", compId);
        String content = JsonUtil.toBase64Json(params);

        String sslStr = SSLUtil.getSSL(context);
        RequestParams requestParams = new RequestParams(sslStr + "createComp.do");
        requestParams.setMultipart(true);
        requestParams.addBodyParameter("content", content);
        File file = new File(compLogoPath);
        requestParams.addBodyParameter("compLogo", file);

        // Sent with HttpLongPost rather than HttpPost, the only method here that does so.
        HttpUtil.getInstance().HttpLongPost(requestParams, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        EntityDataResp resp = EntityDataResp.fromJson(msg.obj.toString());
                        // Failure covers a null parse, a missing result or any code other than
                        // "200". showTokenError then receives the whole response, which is null in
                        // the first of these cases.
                        if (resp == null || resp.getResult() == null
                                || !"200".equals(resp.getResult().getCode())) {
                            listener.onFailure(null, null);
                            sd.changeAlertTypeAndDismiss(SweetAlertDialog.ERROR_TYPE, "上传失败");
                            NetUtils.showTokenError(context, resp);
                        } else {
                            // On success the listener receives the whole parsed response, then the
                            // spinner switches to a success message and closes.
                            listener.onSuccess(resp);
                            sd.changeAlertTypeAndDismiss(SweetAlertDialog.SUCCESS_TYPE, "上传成功");
                        }
                        break;
                    default:
                        NetUtils.showErrorTip(context, null, sd);
                        listener.onFailure(null, null);
                        break;
                }
            }
        }, null, null);
    }

    //根据名称获取人才
    public void getResumeByMatch(final Context context, String match,
                                 String currentPage, String positionId,
                                 final ActionCallbackListener<RmResumeResp> listener) {
        // Name search over candidates for the stored company. Unlike the other paged calls,
        // currentPage arrives as a string and is sent unchanged, and positionId is put in the map
        // even when null. When offline or without a stored company it returns with no callback.
        if (!NetUtils.isNetworkConnected(context)) {
            return;
        }
        final String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
        CompanyModel comp = CompanyDao.get(AppConfigDao.getDb());
        if (comp == null) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("compId", comp.getCompId());
        params.put("match", match);
        params.put("currentPage", currentPage);
        params.put("pageSize", "10");
        params.put("positionId", positionId);
        String content = JsonUtil.toBase64Json(params);
        String sslStr = SSLUtil.getSSL(context);
        RequestParams requestParams = new RequestParams(sslStr + "interviewUserList.do");
        requestParams.addBodyParameter("content", content);
        HttpUtil.getInstance().HttpPost(requestParams, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        RmResumeResp resp = RmResumeResp.fromJson(msg.obj.toString());
                        if (msg.obj == null || resp == null) {
                            listener.onFailure(null, null);
                        } else {
                            // As in getCompInfo, "200" and "300" both reach onSuccess with the
                            // full response, and other codes call neither callback.
                            if ("200".equals(resp.getResult().getCode())) {
                                listener.onSuccess(resp);
                            } else if ("300".equals(resp.getResult().getCode())) {
                                listener.onSuccess(resp);
                            }
                        }
                        break;
                    default:
                        listener.onFailure(null, null);
                        break;
                }
            }
        }, null, null);
    }

    //公司内部人员推简历报名
    public void recordResume(final Context context, String interviewUserId, String procId, final ActionCallbackListener<CompBaseInfoResp> listener) {
        // Posts an entry record for a candidate under an interview process, sending only procId
        // and interviewUserId. A stored company is still required even though its id is not sent,
        // and when offline or without one the call returns silently.
        if (!NetUtils.isNetworkConnected(context)) {
            return;
        }
        LoginDao.getLoginUserId(AppConfigDao.getDb());
        CompanyModel comp = CompanyDao.get(AppConfigDao.getDb());
        if (comp == null) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("procId", procId);
        params.put("interviewUserId", interviewUserId);
        String content = JsonUtil.toBase64Json(params);

        String sslStr = SSLUtil.getSSL(context);
        // This endpoint, like the one in uploadOnlineUser, is a path beginning with a slash rather
        // than a .do name, appended to the same prefix.
        RequestParams requestParams = new RequestParams(sslStr + "/mvc/biz/empEntry");
        requestParams.addBodyParameter("content", content);
        HttpUtil.getInstance().HttpPost(requestParams, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        CompBaseInfoResp resp = CompBaseInfoResp.fromJson(msg.obj.toString());
                        if (msg.obj == null || resp == null) {
                            listener.onFailure(null, null);
                        } else {
                            if ("200".equals(resp.getResult().getCode())) {
                                listener.onSuccess(resp);
                            } else {
                                // A rejected reply with a non-empty message shows it in a dialog
                                // and does not call the listener. onFailure is called only when
                                // the result or its message is missing.
                                if (resp.getResult() != null) {
                                    String message = resp.getResult().getMessage();
                                    if (!StringUtils.isEmpty(message)) {
                                        new SweetAlertDialog(context, 9)
                                                .setTitleText(message)
                                                .show();
                                    } else {
                                        listener.onFailure(null, null);
                                    }
                                } else {
                                    listener.onFailure(null, null);
                                }
                            }
                        }
                        break;
                    default:
                        listener.onFailure(null, null);
                        break;
                }
            }
        }, null, null);
    }

    // 上传在线用户
    public void uploadOnlineUser(final Context context, String userType, String compId, final ActionCallbackListener<CompBaseInfoResp> listener) {
        // Reports the user type, and compId when given, to the online-user endpoint. The stored
        // company only gates the call: without one it returns silently, and the compId argument,
        // not the stored id, is what gets sent.
        if (!NetUtils.isNetworkConnected(context)) {
            return;
        }
        LoginDao.getLoginUserId(AppConfigDao.getDb());
        CompanyModel comp = CompanyDao.get(AppConfigDao.getDb());
        if (comp == null) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("userType", userType);
        if (compId != null) {
            params.put("compId", compId);
        }

        String content = JsonUtil.toBase64Json(params);

        String sslStr = SSLUtil.getSSL(context);
        RequestParams requestParams = new RequestParams(sslStr + "/mvc/biz/uploadOnlineUser");
        requestParams.addBodyParameter("content", content);
        HttpUtil.getInstance().HttpPost(requestParams, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        CompBaseInfoResp resp = CompBaseInfoResp.fromJson(msg.obj.toString());
                        if (msg.obj == null || resp == null) {
                            listener.onFailure(null, null);
                        } else {
                            // Every non-200 code, "300" included, counts as a failure here.
                            if ("200".equals(resp.getResult().getCode())) {
                                listener.onSuccess(resp);
                            } else {
                                listener.onFailure(null, null);
                            }
                        }
                        break;
                    default:
                        listener.onFailure(null, null);
                        break;
                }
            }
        }, null, null);
    }
}
