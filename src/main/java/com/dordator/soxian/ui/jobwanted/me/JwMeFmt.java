/*
 * Shows the job seeker's own profile page (avatar, name, phone, VIP badge, gold count, app
 * version) and routes taps to settings, a block list or in-app web pages. onCreateView binds the
 * views and calls getUserInfo, which onResume repeats; its answer fills the views and is kept in
 * infoModel. Several entries need a resume id in the stored login and otherwise offer the resume
 * editor. Tapping the avatar requests permissions and opens a single-image picker;
 * onActivityResult shrinks large picks, shows and uploads the image, and a successful upload
 * fetches the profile again.
 */
package com.dordator.soxian.ui.jobwanted.me;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.dordator.soxian.R;
import com.dordator.soxian.common.constant.Const;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.JwManager;
import com.dordator.soxian.common.manager.LoginManager;
import com.dordator.soxian.common.matisse.Glide4Engine;
import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.common.model.login.LoginModel;
import com.dordator.soxian.common.model.login.UserInfoModel;
import com.dordator.soxian.common.model.login.UserInfoResp;
import com.dordator.soxian.common.utils.BitmapUtil;
import com.dordator.soxian.common.utils.SSLUtil;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.ui.base.BaseFmt;
import com.dordator.soxian.ui.jobwanted.me.block.BlockCompanyAct;
import com.dordator.soxian.ui.jobwanted.me.setting.JwSettingAct;
import com.dordator.soxian.ui.jobwanted.web.JwWebAct;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class JwMeFmt extends BaseFmt implements View.OnClickListener {
    /**
     * Request code passed to the picker; onActivityResult handles only results carrying it.
     */
    public static final int REQUEST_CODE_CHOOSE = 21;
    /**
     * Directory for compressed avatar copies, created on demand before each write.
     */
    private static final File PHOTO_DIR = new File(Const.IMG_SAVE_PATH);
    private View mView;
    private Context mContext;
    @BindView(R.id.ll_setting)
    LinearLayout ll_setting;

    /**
     * Profile from the last successful getUserInfo. It stays null until one arrives; until then
     * the settings tap sends an empty isHidden and the badge keeps the value read at startup.
     */
    private UserInfoModel infoModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // Inflated without a parent, so the root's layout params from the container are not
        // applied.
        mView = inflater.inflate(R.layout.fmt_jw_me, null);
        ButterKnife.bind(this, mView);
        initView();
        // The fetch also runs from onResume, so on first display it is requested twice.
        getUserInfo();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the page after returning from the screens it opens.
        getUserInfo();
    }

    @Override
    protected void setStatusBar() {
        //透明状态栏
        StatusBarUtil.setTranslucentForImageView(getActivity(), mViewNeedOffset);
        // The second call uses alpha 0, so the status bar is fully transparent above the header;
        // mViewNeedOffset is the view moved down clear of the bar.
        StatusBarUtil.setTranslucentForImageView(getActivity(), 0, mViewNeedOffset);
    }

    @BindView(R.id.rl_appointment)
    RelativeLayout rl_appointment;
    @BindView(R.id.rl_history)
    RelativeLayout rl_history;
    @BindView(R.id.rl_collection)
    RelativeLayout rl_collection;
    @BindView(R.id.rl_block)
    RelativeLayout rl_block;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.rl_wallet)
    RelativeLayout rl_wallet;
    @BindView(R.id.tv_nm)
    TextView tv_nm;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.tv_ver)
    TextView tv_ver;
    @BindView(R.id.view_need_offset)
    View mViewNeedOffset;

    private void initView() {
        // Same status bar setup as setStatusBar, done here once the offset view is bound.
        StatusBarUtil.setTranslucentForImageView(getActivity(), mViewNeedOffset);
        StatusBarUtil.setTranslucentForImageView(getActivity(), 0, mViewNeedOffset);
        // Every tappable entry shares this fragment as listener, and onClick tells them apart by
        // view id.
        ll_setting.setOnClickListener(this);
        rl_appointment.setOnClickListener(this);
        rl_history.setOnClickListener(this);
        rl_collection.setOnClickListener(this);
        rl_block.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        rl_wallet.setOnClickListener(this);
        tv_amount.setOnClickListener(this);
        //显示vip
        LoginModel loginModel = LoginDao.getLoginInfo(AppConfigDao.getDb());
        // Until the server answers, the badge follows the locally stored login, where only "1"
        // counts as VIP; a missing login shows the member icon.
        if (loginModel != null && "1".equals(loginModel.getIs_vip())) {
            iv_vip.setImageDrawable(mContext.getDrawable(R.mipmap.icon_p_vip));
        } else {
            iv_vip.setImageDrawable(mContext.getDrawable(R.mipmap.icon_me_member));
        }

        //版本号
        if (!StringUtils.isEmpty(StringUtils.getVersion(mContext))) {
            tv_ver.setText(getString(R.string.lb_app_version, StringUtils.getVersion(mContext)));
        }
    }

    @Override
    public void onClick(View v) {
        String resumeId;
        String userId;
        Intent intent;
        // Web destinations share one URL shape: the web base, a page segment, the stored token and
        // the user id. With token T and user 7, the wallet entry opens the base followed by
        // wallet/T/7.
        switch (v.getId()) {
            case R.id.ll_setting:
                intent = new Intent(mContext, JwSettingAct.class);
                // JwSettingAct always gets an isHidden extra, empty when the profile is not loaded
                // yet or has no value.
                if (infoModel != null && infoModel.getIs_hidden() != null) {
                    intent.putExtra("isHidden", infoModel.getIs_hidden());
                } else {
                    intent.putExtra("isHidden", "");
                }
                startActivity(intent);
                break;
            case R.id.iv_head://更换头像
                choosePhoto();
                break;
            case R.id.rl_appointment://我的预约
                resumeId = LoginDao.getLoginPersonerId(AppConfigDao.getDb());
                userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
                // A missing or empty resume id means no resume exists, so the page is not opened
                // and the user is asked to create one instead.
                if (StringUtils.isEmpty(resumeId)) {
                    showAlertToAddResume();
                } else {
                    intent = new Intent(mContext, JwWebAct.class);
                    // Appointments, interview history and collected jobs all open JwWebAct with
                    // the same URL pattern and differ only in the segment.
                    intent.putExtra("url", SSLUtil.getWebUrl(mContext) + "appointments/" + AppConfigDao.getToken(AppConfigDao.getDb()) + "/" + userId);
                    startActivity(intent);
                }
                break;
            case R.id.rl_history://面试记录
                resumeId = LoginDao.getLoginPersonerId(AppConfigDao.getDb());
                userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
                if (StringUtils.isEmpty(resumeId)) {
                    showAlertToAddResume();
                } else {
                    intent = new Intent(mContext, JwWebAct.class);
                    intent.putExtra("url", SSLUtil.getWebUrl(mContext) + "resumehistory/" + AppConfigDao.getToken(AppConfigDao.getDb()) + "/" + userId);
                    startActivity(intent);
                }
                break;
            case R.id.rl_collection://职业收藏
                resumeId = LoginDao.getLoginPersonerId(AppConfigDao.getDb());
                userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
                if (StringUtils.isEmpty(resumeId)) {
                    showAlertToAddResume();
                } else {
                    intent = new Intent(mContext, JwWebAct.class);
                    intent.putExtra("url", SSLUtil.getWebUrl(mContext) + "collectionjob/" + AppConfigDao.getToken(AppConfigDao.getDb()) + "/" + userId);
                    startActivity(intent);
                }
                break;
            case R.id.rl_block://黑名单
                resumeId = LoginDao.getLoginPersonerId(AppConfigDao.getDb());
                // The block list is a native screen but still needs a resume.
                if (StringUtils.isEmpty(resumeId)) {
                    showAlertToAddResume();
                } else {
                    intent = new Intent(mContext, BlockCompanyAct.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_wallet://我的钱包
                // Wallet pages skip the resume check and need only the logged-in user.
                userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
                intent = new Intent(mContext, JwWebAct.class);
                intent.putExtra("url", SSLUtil.getWebUrl(mContext) + "wallet/" + AppConfigDao.getToken(AppConfigDao.getDb()) + "/" + userId);
                startActivity(intent);
                break;
            case R.id.tv_amount:
                userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
                intent = new Intent(mContext, JwWebAct.class);
                // The gold count line opens a wallet detail page instead of the wallet itself.
                intent.putExtra("url", SSLUtil.getWebUrl(mContext) + "topwalletdetail/" + AppConfigDao.getToken(AppConfigDao.getDb()) + "/" + userId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 需要添加简历提示的弹框
     */
    private void showAlertToAddResume() {
        final SweetAlertDialog dialog = new SweetAlertDialog(mContext, 10);
        dialog.setTitleText("需要添加文档简历，才可以使用该功能哦。是否需要现在去编辑自己的简历？");
        dialog.show();
        dialog.setConfirmText("好的");
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
                // A null stored phone becomes empty, so the editor URL then ends in /Y/ instead of
                // containing null.
                String phone = LoginDao.getLoginPhone(AppConfigDao.getDb()) != null ? LoginDao.getLoginPhone(AppConfigDao.getDb()) : "";
                Intent intent = new Intent(mContext, JwWebAct.class);
                intent.putExtra("url", SSLUtil.getWebUrl(mContext) + "addrdetail/" + AppConfigDao.getToken(AppConfigDao.getDb()) + "/" + userId + "/Y/" + phone);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取用户信息，用户头像，用户姓名，电话号码(每次切换回来更新)，是否vip
     */
    public void getUserInfo() {
        // Results arrive through the listener. On failure nothing changes, and the views keep
        // whatever they showed before.
        LoginManager.getInstance().getUserInfo(mContext, new ActionCallbackListener<UserInfoResp>() {
            @Override
            public void onSuccess(UserInfoResp data) {
                if (data != null && data.getContents() != null) {
                    // Kept even when the view is gone, so the next settings tap sees current data.
                    infoModel = data.getContents();
                }
                if (data != null && data.getContents() != null && data.getContents().getInterviewId() != null) {
                    // The interview id is written to the local login store before the view check,
                    // so it is saved even after the view is destroyed.
                    LoginDao.updateInterviewId(AppConfigDao.getDb(), data.getContents().getInterviewId());
                }
                // The rest fills the views, which are gone once the fragment's view is destroyed.
                if (getView() == null) {
                    return;
                }
                // Each field is applied only when present, so a partial answer leaves the other
                // views unchanged.
                if (data != null && data.getContents() != null && data.getContents().getHeadUrl() != null) {
                    Glide.with(mContext)
                            .load(StringUtils.getPicUrl(mContext, data.getContents().getHeadUrl()))
                            .into(iv_head);
                }
                if (data != null && data.getContents() != null && data.getContents().getUserName() != null) {
                    tv_nm.setText(data.getContents().getUserName());
                }
                //判断是否vip，更新视图
                if (infoModel != null && "1".equals(infoModel.getIs_vip())) {
                    iv_vip.setImageDrawable(mContext.getDrawable(R.mipmap.icon_p_vip));
                } else {
                    iv_vip.setImageDrawable(mContext.getDrawable(R.mipmap.icon_me_member));
                }
                String mobile = "";
                // The phone comes from the local login store, not from this response; an empty
                // value hides the line.
                if (LoginDao.getLoginPhone(AppConfigDao.getDb()) != null) {
                    mobile = LoginDao.getLoginPhone(AppConfigDao.getDb());
                }
                if (!StringUtils.isEmpty(mobile)) {
                    tv_phone.setVisibility(View.VISIBLE);
                    tv_phone.setText(mobile);
                } else {
                    tv_phone.setVisibility(View.GONE);
                }
                if (data != null && data.getContents() != null && data.getContents().getGoldNum() != null) {
                    // The count is shown with a trailing marker; tapping this line opens the
                    // wallet detail page.
                    tv_amount.setText("元宝数：" + data.getContents().getGoldNum() + "  >");
                }
            }

            @Override
            public void onFailure(String errorEvent, String message) {

            }
        });
    }

    /**
     * 动态权限申请-图片
     */
    private void choosePhoto() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        // RxPermissions emits a single true only when both permissions are granted; any denial
        // yields false and a toast.
        rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        // Only a grant opens the picker. It allows images only and at most one of
                        // them, with camera capture, portrait orientation and an original-size
                        // option up to 10 MB. Its result comes back to this fragment under
                        // REQUEST_CODE_CHOOSE.
                        if (granted) {
                            //先创建照片存储目录
                            StringUtils.createPhotoDir();
                            // Picks a single image. Camera capture goes through the FileProvider
                            // authority "com.dordator.soxian.fileprovider", which must match the
                            // provider declared for the app.
                            Matisse.from(JwMeFmt.this)
                                    .choose(MimeType.ofImage()) // 选择 mime 的类型
                                    .theme(R.style.Matisse_Dracula) // 主题  暗色主题 R.style.Matisse_Dracula
                                    .showSingleMediaType(true)
                                    .countable(true)
                                    .capture(true)
                                    .captureStrategy(
                                            new CaptureStrategy(
                                                    true,
                                                    "com.dordator.soxian.fileprovider",
                                                    "photo"))
                                    .maxSelectable(1)
                                    .gridExpectedSize(
                                            getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .thumbnailScale(1f)
                                    .imageEngine(new Glide4Engine()) // 加载方式
                                    .setOnSelectedListener(new OnSelectedListener() {
                                        @Override
                                        public void onSelected(
                                                List<Uri> uriList, List<String> pathList) {
                                            // The selection and check listeners only log; the
                                            // chosen file is handled in onActivityResult.
                                            Log.e("onSelected", "onSelected: pathList=" + pathList);
                                        }
                                    })
                                    .originalEnable(true)
                                    .maxOriginalSize(10)
                                    .autoHideToolbarOnSingleTap(true)
                                    .setOnCheckedListener(new OnCheckedListener() {
                                        @Override
                                        public void onCheck(boolean isChecked) {
                                            Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                                        }
                                    })
                                    .forResult(REQUEST_CODE_CHOOSE); // 设置作为标记的请求码
                        } else {
                            // Denial of either permission lands here.
                            Toast.makeText(mContext, "暂无法打开相册", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, as is any request code other than
        // REQUEST_CODE_CHOOSE.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE://拍照/相册选择
                List<String> pathList = Matisse.obtainPathResult(data);
                //图片压缩
                if (pathList != null && pathList.size() > 0) {
                    // Only the first path is used, matching the picker's limit of one.
                    String path = pathList.get(0);
                    File file = new File(path);
                    // The limit is 300 * 1024 = 307200 bytes. A 500 KB file is compressed and a
                    // 200 KB one is used as picked. A path whose file is missing also takes the
                    // uncompressed branch.
                    if (file.exists() && file.length() > 300 * 1024) {//如果文件存在并且大于300K
                        if (PHOTO_DIR != null && !PHOTO_DIR.exists()) {
                            PHOTO_DIR.mkdirs();
                        }
                        // The compressed copy goes to PHOTO_DIR under the name from
                        // getPhotoFileName, and the upload then uses that copy's path instead of
                        // the pick.
                        File mPhotoTarget = new File(PHOTO_DIR, StringUtils.getPhotoFileName());// 要保存的图片文件
                        if (!mPhotoTarget.exists()) {
                            try {
                                mPhotoTarget.createNewFile();
                            } catch (IOException e) {
                                // A failed create is only logged; compression still runs against
                                // the target.
                                e.printStackTrace();
                            }
                        }
                        // Made writable for all users, not just the owner.
                        mPhotoTarget.setWritable(true, false);
                        //压缩方法
                        BitmapUtil.qualityCompress(path, mPhotoTarget, 30);
                        //图片加载
                        Glide.with(getActivity()).load("file://" + mPhotoTarget).into(iv_head);
                        //调用接口更新用户头像
                        uploadHeader(mPhotoTarget.getAbsolutePath());
                    } else {
                        Glide.with(getActivity()).load(Uri.fromFile(new File(path))).into(iv_head);
                        //调用接口更新用户头像
                        uploadHeader(path);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * 更新用户头像
     */
    private void uploadHeader(String path) {
        // On success the profile is fetched again, so the views reflect the server's copy. On
        // failure the local preview stays and nothing is reported.
        JwManager.getInstance().uploadHeader(mContext, path, new ActionCallbackListener<EntityData>() {
            @Override
            public void onSuccess(EntityData data) {
                getUserInfo();
            }

            @Override
            public void onFailure(String errorEvent, String message) {

            }
        });
    }


}
