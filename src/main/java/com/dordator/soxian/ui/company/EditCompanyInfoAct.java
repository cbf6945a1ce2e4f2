/*
 * Lets the user fill in or change a company's logo, website, type, staff size, address,
 * description and, for a new company, a licence code, then submits them through
 * CompanyManager.createCompany. The caller passes a name, an optional CompanyInfoModel with
 * current values, a compId and a cannotChange flag. Each row opens InputAct or the Matisse picker
 * under its own request code, and onActivityResult copies the reply into the matching field and
 * label. Saving validates those fields, then updates when infoModel exists and something changed,
 * or creates otherwise, returning the values in a result map once the user confirms.
 */
package com.dordator.soxian.ui.company;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.dordator.soxian.R;
import com.dordator.soxian.common.constant.Const;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.company.CompanyDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.CompanyManager;
import com.dordator.soxian.common.matisse.Glide4Engine;
import com.dordator.soxian.common.model.company.CompanyInfoModel;
import com.dordator.soxian.common.model.company.CompanyModel;
import com.dordator.soxian.common.utils.BitmapUtil;
import com.dordator.soxian.common.utils.DialogUtils;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.ui.base.BaseActivity;
import com.dordator.soxian.view.circleImage.CircleImage;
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
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Two modes are chosen by whether the intent carried infoModel. In edit mode the licence row is
 * locked and saving needs a changed value. In create mode the licence is required. The company
 * fields and logoPath are the working copy that the rows edit and the save button sends.
 */
public class EditCompanyInfoAct extends BaseActivity implements View.OnClickListener {
    /**
     * Kept so the anonymous callbacks, such as the success dialogs and Glide calls inside them,
     * can reach the activity as a Context without qualifying this.
     */
    private Context mContext = this;


    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    @BindView(R.id.tv_title)
    TextView tv_title;


    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    @BindView(R.id.tv_nm_desc)
    TextView tv_nm_desc;

    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    @BindView(R.id.tv_num_desc)
    TextView tv_num_desc;

    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    @BindView(R.id.tv_addr_desc)
    TextView tv_addr_desc;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    @BindView(R.id.iv_head)
    CircleImage iv_head;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.ll_header)
    LinearLayout ll_header;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.ll_web)
    RelativeLayout ll_web;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_web_desc)
    TextView tv_web_desc;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.ll_addr)
    RelativeLayout ll_addr;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.ll_desc)
    RelativeLayout ll_desc;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.ll_license)
    RelativeLayout ll_license;

    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    @BindView(R.id.ll_type)
    RelativeLayout ll_type;

    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    @BindView(R.id.tv_type_desc)
    TextView tv_type_desc;

    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    @BindView(R.id.ll_num)
    RelativeLayout ll_num;

    /**
     * Looked up in setStatusBar rather than bound by ButterKnife, and used only as the offset
     * target for the status bar helper.
     */
    private View mViewNeedOffset;

    /**
     * Bound to the tv_login id, which is the id onClick matches to run the save path; hidden when
     * cannotChange is "Y".
     */
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    @BindView(R.id.tv_login)
    TextView tv_finish;

    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    @BindView(R.id.tv_license)
    TextView tv_license;

    /**
     * Holds either the stored logo from infoModel or, after picking, a local file path; saving
     * refuses to proceed while it is null.
     */
    private String logoPath;

    /**
     * Original values from the caller; null means a new company. At save time it is compared field
     * by field to detect changes, and it also decides whether the licence row responds.
     */
    private CompanyInfoModel infoModel;

    /**
     * Sent only in the update call; the create call passes null in that slot.
     */
    private String compId;

    /**
     * Null means not set yet and blocks saving; only null is checked, so an empty string returned
     * by InputAct passes validation.
     */
    private String companyWeb;
    private String companyType;
    private String companyNum;
    private String companyAddr;
    private String companyDesc;
    private String license;

    /**
     * Only the exact string "Y" locks the screen; any other value or a missing extra leaves it
     * editable.
     */
    private String cannotChange;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, otherwise the @BindView lookups find no
        // views and createView would fail on them.
        setContentView(R.layout.act_edit_company_info);
        //绑定控件
        ButterKnife.bind(this, this);

        //界面创建
        createView();
    }

    /**
     * 界面创建
     */
    private void createView() {
        //toolbar
        tv_title.setText("公司基本信息");

        tv_finish.setVisibility(View.VISIBLE);
        tv_finish.setText("保存");


        // Read first but replaced by infoModel's name when infoModel is present, so the intent's
        // name only shows in create mode.
        String companyNm =  getIntent().getStringExtra("companyNm");
        infoModel = (CompanyInfoModel)getIntent().getSerializableExtra("infoModel");
        cannotChange = getIntent().getStringExtra("cannotChange");


        compId = getIntent().getStringExtra("compId");

        // This only hides the save button; each row handler in onClick checks the same flag on its
        // own.
        if ("Y".equals(cannotChange))
            tv_finish.setVisibility(View.GONE);

        // Every value is copied into its field even when null, but a label is only updated for
        // non-null values, so missing ones keep the layout's default text.
        if(infoModel != null) {
            companyNm = infoModel.getCompanyName();
            companyWeb = infoModel.getCompanyUrl();
            companyType = infoModel.getCompanyType();
            companyNum = infoModel.getWorkerNum();
            companyAddr = infoModel.getCompanyAddr();
            companyDesc = infoModel.getCompanyInfo();
            logoPath = infoModel.getCompanyLogo();
            license = infoModel.getLicense();
            // The stored logo value is turned into a loadable address by StringUtils.getPicUrl
            // before Glide shows it in the round header image.
            if (logoPath != null)
                Glide.with(mContext).load(StringUtils.getPicUrl(mContext,logoPath)).into(iv_head);
            if (companyWeb != null)
                tv_web_desc.setText(companyWeb);
            if (companyType != null)
                tv_type_desc.setText(companyType);
            if (companyNum != null)
                tv_num_desc.setText(companyNum);
            if (companyAddr != null)
                tv_addr_desc.setText(companyAddr);
            if (companyType != null)
                tv_type_desc.setText(companyType);
            if (companyDesc != null)
                tv_desc.setText(companyDesc);
            if (license != null)
                tv_license.setText(license);
        }

        // The name row gets no click listener, so the name is display only; this label's text is
        // what both save calls send as the company name.
        tv_nm_desc.setText(companyNm);

        // All rows share this activity as listener, and onClick tells them apart by view id.
        ll_back.setOnClickListener(this);
        ll_header.setOnClickListener(this);
        ll_web.setOnClickListener(this);
        ll_type.setOnClickListener(this);
        ll_num.setOnClickListener(this);
        ll_addr.setOnClickListener(this);
        ll_desc.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        ll_license.setOnClickListener(this);
    }

    /**
     * 重写父类方法来自定义状态栏，这里是状态栏透明
     */
    @Override
    protected void setStatusBar() {
        // Both calls make the status bar translucent over the offset view; the second one passes
        // an alpha of 0.
        mViewNeedOffset = findViewById(R.id.view_need_offset);
        StatusBarUtil.setTranslucentForImageView(this, mViewNeedOffset);
        StatusBarUtil.setTranslucentForImageView(this, 0, mViewNeedOffset);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each editable row starts InputAct with an InputAct.MyInputType value as a string under
        // "type" and, when a value exists, the current text under "val" so the editor opens
        // prefilled; the request code routes the reply back in onActivityResult.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_web:// 公司主页
                // Returning instead of breaking makes a locked row do nothing; the same check
                // guards website, type, staff size, address, description and logo.
                if ("Y".equals(cannotChange))
                    return;
                intent = new Intent(EditCompanyInfoAct.this, InputAct.class);
                intent.putExtra("type", InputAct.MyInputType.InputTypeCompanyWeb + "");
                if(companyWeb != null)
                    intent.putExtra("val", companyWeb);
                // The scene-transition bundle only affects the animation; the request code
                // EditCompanyWeb is what ties the reply to companyWeb.
                startActivityForResult(intent, EditCompanyWeb,
                        ActivityOptions.makeSceneTransitionAnimation(EditCompanyInfoAct.this).toBundle());
                break;
            case R.id.ll_type:// 公司类型
                if ("Y".equals(cannotChange))
                    return;
                intent = new Intent(EditCompanyInfoAct.this, InputAct.class);
                intent.putExtra("type", InputAct.MyInputType.InputTypeCompanyType + "");
                if(companyType != null)
                    intent.putExtra("val", companyType);
                startActivityForResult(intent, EditCompanyType,
                        ActivityOptions.makeSceneTransitionAnimation(EditCompanyInfoAct.this).toBundle());
                break;
            case R.id.ll_num:// 公司规模
                if ("Y".equals(cannotChange))
                    return;
                intent = new Intent(EditCompanyInfoAct.this, InputAct.class);
                intent.putExtra("type", InputAct.MyInputType.InputTypeCompanyNum + "");
                if(companyNum != null)
                    intent.putExtra("val", companyNum);
                startActivityForResult(intent, EditCompanyNum,
                        ActivityOptions.makeSceneTransitionAnimation(EditCompanyInfoAct.this).toBundle());
                break;
            case R.id.ll_addr:// 公司地址
                if ("Y".equals(cannotChange))
                    return;
                intent = new Intent(EditCompanyInfoAct.this, InputAct.class);
                intent.putExtra("type", InputAct.MyInputType.InputTypeCompanyAddr + "");
                if(companyAddr != null)
                    intent.putExtra("val", companyAddr);
                startActivityForResult(intent, EditCompanyAddr,
                        ActivityOptions.makeSceneTransitionAnimation(EditCompanyInfoAct.this).toBundle());
                break;
            case R.id.ll_desc:// 公司简介
                if ("Y".equals(cannotChange))
                    return;
                intent = new Intent(EditCompanyInfoAct.this, InputAct.class);
                intent.putExtra("type", InputAct.MyInputType.InputTypeCompanyDesc + "");
                if(companyDesc != null)
                    intent.putExtra("val", companyDesc);
                startActivityForResult(intent, EditCompanyDesc,
                        ActivityOptions.makeSceneTransitionAnimation(EditCompanyInfoAct.this).toBundle());
                break;
            case R.id.ll_header:// 公司Logo
                if ("Y".equals(cannotChange))
                    return;
                choosePhoto();
                break;
            case R.id.ll_license:

                // The licence can only be entered when creating: with infoModel present this row
                // does nothing, whatever cannotChange says. No "val" is sent, so the editor always
                // starts empty.
                if(infoModel != null)
                    return;

                intent = new Intent(EditCompanyInfoAct.this, InputAct.class);
                intent.putExtra("type", InputAct.MyInputType.InputTypeCompanyLicense + "");
                startActivityForResult(intent, EditCompanyLicense,
                        ActivityOptions.makeSceneTransitionAnimation(EditCompanyInfoAct.this).toBundle());
                break;
            // Checks run in a fixed order and stop at the first null field, so with both logo and
            // website missing only the logo warning appears.
            case R.id.tv_login:
                if(logoPath == null){
                    DialogUtils.showWarnTip(this, "请上传公司Logo");
                    return;
                }
                if(companyWeb == null){
                    DialogUtils.showWarnTip(this, "请设置公司网址");
                    return;
                }
                if(companyType == null){
                    DialogUtils.showWarnTip(this, "请设置公司类型");
                    return;
                }
                if(companyNum == null){
                    DialogUtils.showWarnTip(this, "请设置公司规模");
                    return;
                }
                if(companyAddr == null){
                    DialogUtils.showWarnTip(this, "请设置公司地址");
                    return;
                }
                if(companyDesc == null){
                    DialogUtils.showWarnTip(this, "请设置公司简介");
                    return;
                }

                // Edit mode compares the six editable values with infoModel; the licence is left
                // out because its row is locked here. The working value is the receiver of equals,
                // so a null getter result on infoModel counts as a change.
                if (infoModel != null){
                    if(!companyType.equals(infoModel.getCompanyType()) ||
                            !companyNum.equals(infoModel.getWorkerNum()) ||
                            !companyAddr.equals(infoModel.getCompanyAddr()) ||
                            !companyDesc.equals(infoModel.getCompanyInfo()) ||
                            !companyWeb.equals(infoModel.getCompanyUrl()) ||
                            !logoPath.equals(infoModel.getCompanyLogo())){
                        // Sends compId and the displayed name with the working values; the licence
                        // slot is null here, while the create call below fills it.
                        CompanyManager.getInstance().createCompany(EditCompanyInfoAct.this, true, false,
                                compId, tv_nm_desc.getText().toString(), "1", companyType,
                                companyNum, companyAddr, companyDesc, companyWeb, logoPath, null,
                                null, null, null, null, new ActionCallbackListener<CompanyModel>() {
                                    @Override
                                    public void onSuccess(CompanyModel companyModel) {
                                        // The result is set and the activity finished only inside
                                        // the confirm listener, so the caller hears of the save
                                        // only after the user confirms this dialog.
                                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext, 9);
                                        sweetAlertDialog.setTitleText("公司信息修改成功");
                                        sweetAlertDialog.show();
                                        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                // Returns the saved values under fixed keys; compId
                                                // is added only when the returned model has one, so
                                                // the caller must allow for it being absent. HashMap
                                                // is Serializable, which the cast below relies on.
                                                Map<String,String> map = new HashMap<>();

                                                map.put("companyWeb",companyWeb);
                                                map.put("companyType",companyType);
                                                map.put("companyNum",companyNum);
                                                map.put("companyAddr",companyAddr);
                                                map.put("companyDesc",companyDesc);
                                                map.put("logoPath",logoPath);
                                                if(companyModel.getCompId() != null)
                                                    map.put("compId",companyModel.getCompId());

                                                Intent backIntent = new Intent();
                                                backIntent.putExtra("result", (Serializable) map);
                                                setResult(Activity.RESULT_OK, backIntent);
                                                EditCompanyInfoAct.this.finish();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(String errorEvent, String message) {

                                    }
                                });
                    }else {
                        // Nothing differs from infoModel, so no request is sent and the user is
                        // asked to change something first.
                        DialogUtils.showWarnTip(this, "请修改公司相关信息再提交");
                        return;
                    }
                }else {
                    // Create mode adds the licence to the required fields, checked after the six
                    // shared ones.
                    if (license == null){
                        DialogUtils.showWarnTip(this, "请输入企业营业执照统一信用代码");
                        return;
                    }
                    // Whether CompanyDao finds a company in AppConfigDao's database decides the
                    // third argument of createCompany; no compId is sent in this mode.
                    CompanyModel companyModel = CompanyDao.get(AppConfigDao.getDb());
                    CompanyManager.getInstance().createCompany(EditCompanyInfoAct.this, false, companyModel != null,
                            null, tv_nm_desc.getText().toString(), "1", companyType,
                            companyNum, companyAddr, companyDesc, companyWeb, logoPath, null,
                            null, null, null, license, new ActionCallbackListener<CompanyModel>() {
                                @Override
                                public void onSuccess(CompanyModel companyModel) {
                                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext, 9);
                                    sweetAlertDialog.setTitleText("公司信息保存成功");
                                    sweetAlertDialog.show();
                                    sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            Map<String,String> map = new HashMap<>();
                                            map.put("companyWeb",companyWeb);
                                            map.put("companyType",companyType);
                                            map.put("companyNum",companyNum);
                                            map.put("companyAddr",companyAddr);
                                            map.put("companyDesc",companyDesc);
                                            map.put("logoPath",logoPath);
                                            if(companyModel.getCompId() != null)
                                                map.put("compId",companyModel.getCompId());

                                            Intent backIntent = new Intent();
                                            backIntent.putExtra("result", (Serializable) map);
                                            setResult(Activity.RESULT_OK, backIntent);
                                            EditCompanyInfoAct.this.finish();
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(String errorEvent, String message) {

                                }
                            });
                }
                break;
            default:
                break;
        }
    }


    /**
     * Request code for the Matisse picker; it stays distinct from the EditCompany codes, which
     * start at 20001, so onActivityResult can tell the replies apart.
     */
    public static final int REQUEST_CODE_CHOOSE = 23;

    /**
     * Folder for compressed logos, built once from Const.IMG_SAVE_PATH and created on demand in
     * onActivityResult.
     */
    private static final File PHOTO_DIR = new File(Const.IMG_SAVE_PATH);


    /* 从相册/照片中选择照片 */
    private void choosePhoto(){

        // Storage and camera are requested together; rxpermissions2 emits one Boolean that is true
        // only when every requested permission is granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        // The picker allows a single image from the gallery or a new camera shot
                        // stored through the app's FileProvider authority; the selection and check
                        // listeners only log.
                        if (granted) {
                            // 创建存放照片的文件夹
                            StringUtils.createPhotoDir();
                            // 权限通过后， 打开相册
                            Matisse.from(EditCompanyInfoAct.this)
                                    .choose(MimeType.ofImage())
                                    .theme(R.style.Matisse_Dracula)
                                    .showSingleMediaType(true)
                                    .countable(true)
                                    .capture(true)
                                    .captureStrategy(new CaptureStrategy(true, "com.dordator.soxian.fileprovider", "photo"))
                                    .maxSelectable(1)
                                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .thumbnailScale(1)
                                    .imageEngine(new Glide4Engine())
                                    .setOnSelectedListener(new OnSelectedListener() {
                                        @Override
                                        public void onSelected(
                                                @NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                                            // Selection is only logged here; the chosen path is
                                            // read in onActivityResult under REQUEST_CODE_CHOOSE.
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
                                    .forResult(REQUEST_CODE_CHOOSE);

                        } else {
                            // 未全部获得权限 , 弹出框提示
                            Toast.makeText(EditCompanyInfoAct.this, "暂无法打开相册", Toast.LENGTH_LONG).show();
                        }
                    }

                    // Errors from the permission request are ignored, so the picker simply does
                    // not open.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * One request code per InputAct field; each reply's "result" extra is stored in the matching
     * field in onActivityResult.
     */
    public static final int EditCompanyWeb = 20001;

    public static final int EditCompanyType = 20002;

    public static final int EditCompanyNum = 20003;

    public static final int EditCompanyAddr = 20004;

    public static final int EditCompanyDesc = 20005;

    public static final int EditCompanyLicense = 20006;

    @SuppressLint("LongLogTag")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled replies are ignored, leaving fields and labels exactly as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE:
                    // Only the first path is used, matching maxSelectable(1) in the picker setup.
                    List<String> pathResults = Matisse.obtainPathResult(data);
                    if (pathResults != null && pathResults.size() > 0) {
                        logoPath = pathResults.get(0);
                        //显示图片
                        File tmp = new File(logoPath);
                        // Files over 300*1024 = 307,200 bytes are recompressed: a 500 KB photo is
                        // written at quality 30 to a new file in PHOTO_DIR and logoPath switches
                        // to it, while a 200 KB photo is kept and shown as picked.
                        if (tmp.exists() && tmp.length() > 300*1024) {
                            //压缩图片
                            if (PHOTO_DIR != null && !PHOTO_DIR.exists()) {
                                PHOTO_DIR.mkdirs();
                            }
                            // The name comes from StringUtils.getPhotoFileName; if creating the
                            // file throws, the error is only printed and compression is still
                            // attempted.
                            File fileCompressed = new File(PHOTO_DIR, StringUtils.getPhotoFileName());
                            if (!fileCompressed.exists()) {
                                try {
                                    fileCompressed.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            fileCompressed.setWritable(true,false);


                            BitmapUtil.qualityCompress(logoPath, fileCompressed, 30);
                            // From here on, saving sends the compressed copy rather than the
                            // picked file.
                            logoPath = fileCompressed.getAbsolutePath();
                            Glide.with(this)
                                    .load("file://" + fileCompressed)
                                    .into(iv_head);
                        }else {
                            // Reached for small files and for paths that do not exist; logoPath
                            // keeps the picked path in both cases.
                            Glide.with(this)
                                    .load(Uri.fromFile(new File(pathResults.get(0))))
                                    .into(iv_head);
                        }
                    }
                    break;
                case EditCompanyWeb: // 公司主页
                    // If InputAct returns no "result" extra, the field becomes null again, so
                    // saving will warn about it.
                    companyWeb = data.getStringExtra("result");
                    tv_web_desc.setText(companyWeb);
                    break;
                case EditCompanyType: // 公司类型
                    companyType = data.getStringExtra("result");
                    tv_type_desc.setText(companyType);
                    break;
                case EditCompanyNum: // 公司规模
                    companyNum = data.getStringExtra("result");
                    tv_num_desc.setText(companyNum);
                    break;
                case EditCompanyAddr: // 公司地址
                    companyAddr = data.getStringExtra("result");
                    tv_addr_desc.setText(companyAddr);
                    break;
                case EditCompanyDesc: // 公司简介
                    companyDesc = data.getStringExtra("result");
                    tv_desc.setText(companyDesc);
                    break;
                // Only reachable in create mode, since the licence row ignores taps when infoModel
                // is present.
                case EditCompanyLicense:
                    license = data.getStringExtra("result");
                    tv_license.setText(license);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * These lifecycle overrides only delegate to the base class and add no behaviour.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
