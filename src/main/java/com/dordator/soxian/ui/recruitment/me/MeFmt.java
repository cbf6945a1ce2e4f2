/*
 * Shows the recruiter's "me" screen: company name, logo, VIP badge, phone, gold count, role tag
 * and entry rows. initView fills the views from the locally stored company and login records,
 * wires clicks and registers a local broadcast receiver. Each onResume then fetches fresh company
 * info and the pending-question flag, overwriting what was shown. Most rows open
 * RmTransparentWebAct with a URL built from the web base address, the stored token, the user id
 * and the company id; when no company is stored they show an error tip instead. Tapping the head
 * image runs a permission request, the picker, optional compression, a preview and an upload, then
 * fetches the info again.
 */
package com.dordator.soxian.ui.recruitment.me;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.dordator.soxian.R;
import com.dordator.soxian.common.constant.Const;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.company.CompanyDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.JwManager;
import com.dordator.soxian.common.manager.RmManager;
import com.dordator.soxian.common.matisse.Glide4Engine;
import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.common.model.company.CompBaseInfoResp;
import com.dordator.soxian.common.model.company.CompanyModel;
import com.dordator.soxian.common.utils.BitmapUtil;
import com.dordator.soxian.common.utils.DialogUtils;
import com.dordator.soxian.common.utils.SSLUtil;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.ui.base.BaseFmt;
import com.dordator.soxian.ui.company.EditCompanyAct;
import com.dordator.soxian.ui.recruitment.me.model.HastodoResp;
import com.dordator.soxian.ui.recruitment.me.setting.RmSettingAct;
import com.dordator.soxian.ui.recruitment.web.RmTransparentWebAct;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;
import com.zhouwei.blurlibrary.EasyBlur;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 *
 *
 * 招聘我的
 *
 */
public class MeFmt extends BaseFmt implements View.OnClickListener {

    /**
     * Set to the host activity in onCreateView and used by every click handler, callback and the
     * broadcast registration, so none of them may run before the view is created.
     */
    private Context mContext;
    private View mView;
    /**
     * Created in initView and registered with the local broadcast manager; onDestroyView
     * unregisters this same instance.
     */
    private MyReceiver mReceiver;

    @BindView(R.id.rl_info)
    RelativeLayout rl_info;

    @BindView(R.id.ll_setting)
    LinearLayout ll_setting;

    @BindView(R.id.rl_tiqing)
    RelativeLayout rl_tiqing;

    @BindView(R.id.iv_head)
    ImageView iv_head;

    @BindView(R.id.rl_manager_i)
    RelativeLayout rl_manager_i;

    @BindView(R.id.rl_manager_r)
    RelativeLayout rl_manager_r;

    @BindView(R.id.rl_manager_d)
    RelativeLayout rl_manager_d;

    @BindView(R.id.rl_manager_k)
    RelativeLayout rl_manager_k;

    @BindView(R.id.rl_manager_p)
    RelativeLayout rl_manager_p;

    @BindView(R.id.rl_manager_wallet)
    RelativeLayout rl_manager_wallet;

    @BindView(R.id.rl_manager_worker)
    RelativeLayout rl_manager_worker;

    @BindView(R.id.tv_tag)
    TextView tv_tag;

    @BindView(R.id.tv_com_nm)
    TextView tv_com_nm;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.tv_amount)
    TextView tv_amount;

    @BindView(R.id.view_need_offset)
    View mViewNeedOffset;

    @BindView(R.id.tv_ver)
    TextView tv_ver;

    @BindView(R.id.iv_vip)
    ImageView iv_vip;

    @BindView(R.id.v_tiqing)
    View v_tiqing;

    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    @BindView(R.id.iv_mine_new)
    ImageView iv_mine_new;

    /**
     * Request code passed to the image picker and matched in onActivityResult to recognise its
     * result.
     */
    public static final int REQUEST_CODE_CHOOSE = 22;
    /**
     * Target folder for compressed copies of large picked images; built once when the class loads
     * and created on demand in onActivityResult.
     */
    private static final File PHOTO_DIR = new File(Const.IMG_SAVE_PATH);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        mView = inflater.inflate(R.layout.fmt_rm_me,null);
        // Binding has to follow inflation and come before initView, which sets listeners and text
        // on the bound fields right away.
        ButterKnife.bind(this, mView);
        initView();
        return mView;
    }

    @Override
    protected void setStatusBar() {
        // The second call passes alpha 0, making the bar fully transparent; mViewNeedOffset is the
        // view handed to the library as the one to place below the status bar. initView repeats
        // the same two calls.
        StatusBarUtil.setTranslucentForImageView(getActivity(),mViewNeedOffset);
        StatusBarUtil.setTranslucentForImageView(getActivity(), 0, mViewNeedOffset);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so coming back from the edit, upgrade or web
        // screens shows the server's current data.
        getInfo();
        hasTodoQuestJob();
    }

    private void initView() {
        StatusBarUtil.setTranslucentForImageView(getActivity(),mViewNeedOffset);
        StatusBarUtil.setTranslucentForImageView(getActivity(), 0, mViewNeedOffset);
        ll_setting.setOnClickListener(this);
        rl_info.setOnClickListener(this);
        rl_manager_d.setOnClickListener(this);
        rl_manager_i.setOnClickListener(this);
        rl_manager_k.setOnClickListener(this);
        rl_manager_r.setOnClickListener(this);
        rl_manager_p.setOnClickListener(this);
        iv_vip.setOnClickListener(this);
        iv_head.setOnClickListener(this);

        // Settings, info, the manager rows, VIP icon, head, tiqing, wallet and gold count all
        // route to onClick, which switches on the view id.
        rl_tiqing.setOnClickListener(this);
        rl_manager_worker.setOnClickListener(this);
        rl_manager_wallet.setOnClickListener(this);
        tv_amount.setOnClickListener(this);

        // The cached company record supplies the name and role before the network answer arrives;
        // it is null when no company is stored.
        CompanyModel companyModel = CompanyDao.get(AppConfigDao.getDb());
        if (companyModel != null) {
            tv_com_nm.setText(companyModel.getCompName());
        }
        // Only a VIP flag of "1" swaps in the VIP icon here; otherwise the layout's own image
        // stays until getInfo sets one of its two icons.
        if ("1".equals(LoginDao.getLoginInfo(AppConfigDao.getDb()).getIs_vip())) {
            iv_vip.setImageDrawable(mContext.getDrawable(R.mipmap.icon_b_vip));
        }
        // A missing company counts as type 0. Type 1 shows "HR负责人", 2 shows "HR" and 4 shows
        // "面试官"; any other value, such as 0 or 3, hides the tag entirely.
        int userType = companyModel != null ? companyModel.getUserType() : 0;
        if (1 == userType) {
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText("HR负责人");
        } else if (2 == userType) {
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText("HR");
        } else if (4 == userType) {
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText("面试官");
        } else {
            tv_tag.setVisibility(View.GONE);
        }
        // The version label is filled only when a non-empty version string is found; otherwise the
        // layout text stays.
        if (!StringUtils.isEmpty(StringUtils.getVersion(mContext))) {
            tv_ver.setText(getString(R.string.lb_app_version, StringUtils.getVersion(mContext)));
        }

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_rm_me);
        // The background is a blurred copy of a bundled image: radius 10, after shrinking by a
        // factor of 4 (a 400-pixel-wide image is blurred at 100 pixels), using the fast-blur
        // policy.
        Bitmap returnBitMap = EasyBlur.with(getActivity())
                .bitmap(bitmap)
                .radius(10)//模糊半径
                .scale(4)//指定模糊前缩小的倍数
                .policy(EasyBlur.BlurPolicy.FAST_BLUR)//使用fastBlur
                .blur();
        iv_bg.setImageBitmap(returnBitMap);

        // Registering here rather than in onCreate matches the unregister in onDestroyView, so
        // each created view owns exactly one receiver for "CHANGE_COMPANY".
        mReceiver = new MyReceiver();
        //使用IntentFilter添加Action
        IntentFilter filter = new IntentFilter();
        filter.addAction("CHANGE_COMPANY");
        //获取实例
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        //注册监听
        localBroadcastManager.registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the same receiver instance that initView registered; mContext is still the activity
        // at this point.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
    }

    @Override
    public void onClick(View view) {
        // Every case except settings, head, wallet and gold count needs a stored company; without
        // one the user sees "请设置公司信息" and nothing opens.
        switch (view.getId()){
            case R.id.ll_setting:  //设置
                startActivity(new Intent(mContext,RmSettingAct.class));
                break;
            case R.id.rl_info:  //公司信息
                CompanyModel model = CompanyDao.get(AppConfigDao.getDb());
                if (model != null) {
                    // The native edit screen receives the company id under the "compId" extra.
                    Intent intentWinfo = new Intent(mContext,EditCompanyAct.class);
                    intentWinfo.putExtra("compId",model.getCompId());
                    startActivity(intentWinfo);
                } else {
                    DialogUtils.showErroTip(mContext,"请设置公司信息");
                }

                break;
            case R.id.rl_tiqing:  //提请
                String usrId = LoginDao.getLoginUserId(AppConfigDao.getDb());
                CompanyModel model1 = CompanyDao.get(AppConfigDao.getDb());
                if (model1 != null) {
                    Intent intent = new Intent(mContext, RmTransparentWebAct.class);
                    // URL pattern: base + "tiqinglist/" + token + "/" + user id + "/" + company id
                    // + "/1". With token T, user 7 and company 3 this gives base +
                    // "tiqinglist/T/7/3/1".
                    intent.putExtra("url",  SSLUtil.getWebUrl(mContext) + "tiqinglist/"+AppConfigDao.getToken(AppConfigDao.getDb())+ "/"+usrId+"/" + model1.getCompId()+"/"+1);
                    startActivity(intent);
                } else {
                    DialogUtils.showErroTip(mContext,"请设置公司信息");
                }
                break;
            case R.id.iv_head:    //头像
                choosePhoto();
                break;
            case R.id.iv_vip:    // 升级会员
                String id = LoginDao.getLoginUserId(AppConfigDao.getDb());
                CompanyModel model2 = CompanyDao.get(AppConfigDao.getDb());
                if (model2 != null) {
                    Intent intent = new Intent(mContext, RmTransparentWebAct.class);
                    // Same pattern as the tiqing link, but without the trailing "/1" segment.
                    intent.putExtra("url",  SSLUtil.getWebUrl(mContext) + "member/"+AppConfigDao.getToken(AppConfigDao.getDb())+ "/"+id+"/" + model2.getCompId());
                    startActivity(intent);
                } else {
                    DialogUtils.showErroTip(mContext,"请设置公司信息");
                }

                break;

            case R.id.rl_manager_worker:    //成员管理
                CompanyModel model3 = CompanyDao.get(AppConfigDao.getDb());
                if (model3 != null) {
                    Intent intent = new Intent(mContext, RmTransparentWebAct.class);
                    // Only the token is appended here; the stored company is checked, but neither
                    // its id nor the user id is part of this URL.
                    intent.putExtra("url",  SSLUtil.getWebUrl(mContext) + "employeelist/"+AppConfigDao.getToken(AppConfigDao.getDb()));
                    startActivity(intent);
                } else {
                    DialogUtils.showErroTip(mContext,"请设置公司信息");
                }

                break;
            case R.id.rl_manager_i:   //面试官管理
                String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
                CompanyModel model4 = CompanyDao.get(AppConfigDao.getDb());
                if (model4 != null) {
                    Intent intent = new Intent(mContext, RmTransparentWebAct.class);
                    intent.putExtra("url",  SSLUtil.getWebUrl(mContext) + "mgInterviewer/"+AppConfigDao.getToken(AppConfigDao.getDb())+ "/"+userId+"/" + model4.getCompId());
                    startActivity(intent);
                } else {
                    DialogUtils.showErroTip(mContext,"请设置公司信息");
                }
                break;
            case R.id.rl_manager_wallet: //元宝
                String userId1 = LoginDao.getLoginUserId(AppConfigDao.getDb());
                // The wallet page needs only the token and the user id, so it opens even when no
                // company is stored.
                Intent intentwallet = new Intent(mContext, RmTransparentWebAct.class);
                intentwallet.putExtra("url",  SSLUtil.getWebUrl(mContext) + "wallet/"+AppConfigDao.getToken(AppConfigDao.getDb())+ "/"+userId1);
                startActivity(intentwallet);
                break;
            case R.id.tv_amount:  //元包数
                CompanyModel model5 = CompanyDao.get(AppConfigDao.getDb());
                // Only a user of type 1 can open the detail page; for any other type, or with no
                // company, the tap does nothing and shows no tip.
                if (model5 != null && 1 == model5.getUserType()) {
                    String userId2 = LoginDao.getLoginUserId(AppConfigDao.getDb());
                    Intent intent = new Intent(mContext, RmTransparentWebAct.class);
                    intent.putExtra("url",  SSLUtil.getWebUrl(mContext) + "topwalletdetail/"+AppConfigDao.getToken(AppConfigDao.getDb())+ "/"+userId2);
                    startActivity(intent);
                }

                break;
            case R.id.rl_manager_r:   //名单管理
                String userId4 = LoginDao.getLoginUserId(AppConfigDao.getDb());
                CompanyModel model6 = CompanyDao.get(AppConfigDao.getDb());
                if (model6 != null) {
                    Intent intent = new Intent(mContext, RmTransparentWebAct.class);
                    // Same shape as the other manager links: a path segment, then token, user id
                    // and company id joined by slashes.
                    intent.putExtra("url",  SSLUtil.getWebUrl(mContext) + "manageruserlist/"+AppConfigDao.getToken(AppConfigDao.getDb())+ "/"+userId4+"/" + model6.getCompId());
                    startActivity(intent);
                } else {
                    DialogUtils.showErroTip(mContext,"请设置公司信息");
                }

                break;
            case R.id.rl_manager_d:   //职位管理
                String userId3 = LoginDao.getLoginUserId(AppConfigDao.getDb());
                CompanyModel model7 = CompanyDao.get(AppConfigDao.getDb());
                if (model7 != null) {
                    Intent intent = new Intent(mContext, RmTransparentWebAct.class);
                    intent.putExtra("url",  SSLUtil.getWebUrl(mContext) + "managerdm/"+AppConfigDao.getToken(AppConfigDao.getDb())+ "/"+userId3+"/" + model7.getCompId());
                    startActivity(intent);
                } else {
                    DialogUtils.showErroTip(mContext,"请设置公司信息");
                }

                break;
            case R.id.rl_manager_p:    //面试管理
                String userId5 = LoginDao.getLoginUserId(AppConfigDao.getDb());
                CompanyModel model8 = CompanyDao.get(AppConfigDao.getDb());
                if (model8 != null) {
                    Intent intent = new Intent(mContext, RmTransparentWebAct.class);

                    intent.putExtra("url",  SSLUtil.getWebUrl(mContext) + "jobinterview/"+AppConfigDao.getToken(AppConfigDao.getDb())+ "/"+userId5+"/" + model8.getCompId());
                    startActivity(intent);
                } else {
                    DialogUtils.showErroTip(mContext,"请设置公司信息");
                }
                break;
            case R.id.rl_manager_k:   //企业题库
                String userId6 = LoginDao.getLoginUserId(AppConfigDao.getDb());
                CompanyModel model9 = CompanyDao.get(AppConfigDao.getDb());
                if (model9 != null) {
                    Intent intent = new Intent(mContext, RmTransparentWebAct.class);
                    intent.putExtra("url",  SSLUtil.getWebUrl(mContext) + "managerpaper/"+AppConfigDao.getToken(AppConfigDao.getDb())+ "/"+userId6+"/" + model9.getCompId());
                    startActivity(intent);
                } else {
                    DialogUtils.showErroTip(mContext,"请设置公司信息");
                }

                break;

        }
    }

    /**
     * The result arrives asynchronously. A null response or null contents leaves every view
     * unchanged, and a response that comes after the fragment left its activity is dropped.
     * Logo, name and gold count are applied only when present, but the VIP icon is
     * always set to one of its two images.
     */
    private void getInfo() {
        RmManager.getInstance().getCompBaseInfo(mContext, new ActionCallbackListener<CompBaseInfoResp>() {
            @Override
            public void onSuccess(CompBaseInfoResp data) {
                if (null == data || !isAdded()) {
                    return;
                }
                if (null == data.getContents()) {
                    return;
                } else {
                    if (data.getContents().getLogo() != null) {
                        String logo = data.getContents().getLogo();
                        Glide.with(mContext)
                                .load(StringUtils.getPicUrl(mContext, logo))
                                .into(iv_head);
                    }
                    if (data.getContents().getCompName() != null) {
                        String nm = data.getContents().getCompName();
                        tv_com_nm.setText(nm);
                    }
                    // Any VIP value other than "1", including null, selects the member icon.
                    if ("1".equals(data.getContents().getIsVip())) {
                        iv_vip.setImageDrawable(mContext.getDrawable(R.mipmap.icon_b_vip));
                    } else {
                        iv_vip.setImageDrawable(mContext.getDrawable(R.mipmap.icon_me_member));
                    }
                    // The phone comes from the local login record, not from the response; a null
                    // or empty value hides the phone row.
                    String phone = LoginDao.getLoginPhone(AppConfigDao.getDb()) != null ? LoginDao.getLoginPhone(AppConfigDao.getDb()): "";
                    if (!StringUtils.isEmpty(phone)) {
                        tv_phone.setVisibility(View.VISIBLE);
                        tv_phone.setText(phone);
                    } else {
                        tv_phone.setVisibility(View.GONE);
                    }
                    if (data.getContents().getGoldNum() != null) {
                        // Example: a gold count of 120 is shown as "元宝数：120  >".
                        tv_amount.setText("元宝数：" + data.getContents().getGoldNum() + "  >");
                    }

                }
            }

            // Failures are ignored, leaving whatever the cached values or an earlier response put
            // on screen.
            @Override
            public void onFailure(String error_code, String error_msg) {

            }
        });
    }

    /**
     * -----------------------------------------选择页图-----------------------------------------
     */

    /**
     * 选择头像
     */
    private void choosePhoto() {
        // Storage write and camera are requested together; RxPermissions emits a single Boolean
        // that is true only if both are granted.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // StringUtils.createPhotoDir runs before the picker opens, ahead of
                            // any camera capture.
                            StringUtils.createPhotoDir();
                            // Matisse is started from the fragment, so its result returns to this
                            // fragment's onActivityResult under REQUEST_CODE_CHOOSE; at most one
                            // image can be picked, and camera capture is offered.
                            Matisse.from(MeFmt.this)
                                    .choose(MimeType.ofImage())
                                    .theme(R.style.Matisse_Dracula)
                                    .showSingleMediaType(true)//显示单个媒体(多个不同类型的媒体不可同时选择)
                                    .countable(true)// true:选中后显示数字;false:选中后显示对号
                                    .capture(true)//选择照片时，是否显示拍照
                                    .captureStrategy(new CaptureStrategy(true, "com.dordator.soxian.fileprovider", "photo"))  //参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2与 AndroidManifest中authorities值相同，用于适配7.0系统 必须设置；参数3表示图片存储的文件夹名
                                    .maxSelectable(1)
                                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .thumbnailScale(1f)//缩放值
                                    .imageEngine(new Glide4Engine())   // 加载方式
                                    .setOnSelectedListener(new OnSelectedListener() {
                                        @Override
                                        public void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                                            Log.e("onSelected", "onSelected: pathList=" + pathList);
                                        }
                                    })
                                    .originalEnable(true)//true:显示原始图片按钮,false:不显示,勾选原图时,图片将压缩
                                    .maxOriginalSize(10)
                                    .autoHideToolbarOnSingleTap(true)//沉浸式
                                    .setOnCheckedListener(new OnCheckedListener() {
                                        @Override
                                        public void onCheck(boolean isChecked) {
                                            Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                                        }
                                    })
                                    .forResult(REQUEST_CODE_CHOOSE);
                        } else {
                            // If either permission is denied, a long toast is shown and the picker
                            // never opens.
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
        // Any other result code or request code, such as a cancelled picker, leaves the head image
        // and the server untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE){
                List<String> pathList = Matisse.obtainPathResult(data);
                String path = "";
                // Only the first path is used, matching maxSelectable(1); an empty or null list
                // does nothing.
                if (null != pathList && pathList.size() > 0) {
                    path = pathList.get(0);
                    File f = new File(path);
                    // The threshold is 300 * 1024 = 307200 bytes. A 500 KB (512000-byte) pick is
                    // recompressed at quality 30 into PHOTO_DIR, and that copy is shown and
                    // uploaded. A 200 KB pick, or a path whose file does not exist, is shown and
                    // uploaded from its original path.
                    if (f.exists() && f.length() > 300 * 1024) {
                        // 1.获取文件夹
                        if (PHOTO_DIR != null && !PHOTO_DIR.exists()) {
                            PHOTO_DIR.mkdirs();
                        }
                        // 2.创建文件
                        File photoFile = new File(PHOTO_DIR, StringUtils.getPhotoFileName());
                        if (!photoFile.exists()) {
                            try {
                                photoFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // 3.默认增加用户的写文件权限
                        photoFile.setWritable(true, false);
                        // 4.压缩图片
                        BitmapUtil.qualityCompress(path, photoFile, 30);

                        // The local file is shown right away as a preview; the server copy
                        // replaces it only after the upload succeeds and getInfo reloads the logo.
                        Glide.with(getActivity())
                                .load(Uri.fromFile(photoFile))
                                .into(iv_head);
                        //上传
                        uploadHeader(photoFile.getAbsolutePath());
                    } else {
                        Glide.with(getActivity())
                                .load(Uri.fromFile(new File(path)))
                                .into(iv_head);
                        //上传
                        uploadHeader(path);
                    }
                }
            }
        }
    }

    /**
     * A successful upload triggers getInfo, so the view shows the server's stored logo and data; a
     * failure is ignored and the local preview stays.
     */
    private void uploadHeader(String filePath) {
        RmManager.getInstance().uploadCompHeader(mContext, filePath, new ActionCallbackListener<EntityData>() {
            @Override
            public void onSuccess(EntityData data) {
                //重新请求数据
                getInfo();
            }

            @Override
            public void onFailure(String error_code, String error_msg) {

            }
        });
    }

    //是否有新的出题人员
    private void hasTodoQuestJob() {
        // Without a stored company there is no id to ask about, so the badge keeps its current
        // visibility.
        CompanyModel model = CompanyDao.get(AppConfigDao.getDb());
        if (model == null) {
            return;
        }
        JwManager.getInstance().hasTodoQuestJob(mContext, model.getCompId(), new ActionCallbackListener<HastodoResp>() {
            @Override
            public void onSuccess(HastodoResp data) {
                // A true flag shows the new-item badge; otherwise it becomes INVISIBLE, which
                // keeps its space in the layout so nothing shifts.
                if (data.getContents().isHasTodo()) {
                    iv_mine_new.setVisibility(View.VISIBLE);
                } else {
                    iv_mine_new.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(String error_code, String error_msg) {

            }
        });
    }


    /**
     * Reacts to the local "CHANGE_COMPANY" broadcast by rereading the stored company and showing
     * its name; only the name view is updated here.
     */
    protected class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("CHANGE_COMPANY".equals(intent.getAction())) {
                CompanyModel model = CompanyDao.get(AppConfigDao.getDb());
                // A null company or a null name leaves the current text unchanged.
                if (model != null) {
                    if (model.getCompName() != null) {
                        tv_com_nm.setText(model.getCompName());
                    }
                }
            }
        }
    }


}
