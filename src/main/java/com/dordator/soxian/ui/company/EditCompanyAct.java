/*
 * Runs a screen for creating or editing a company's name, description, business-licence status and
 * up to three home-page pictures. onCreate reads the intent extras, and createView wires the
 * clicks; when a compId is given, getInfo fetches the record into infoModel and updateData copies
 * it into the views. Each section opens a child activity for a result, and onActivityResult merges
 * that result back. Picked pictures go through a permission request and Matisse, are compressed
 * when large, are uploaded through CompanyManager.createCompany and are then fetched again. The
 * imgs list is shared by the grid, the preview config and the upload, and infoModel must be loaded
 * before pictures or the licence can be edited.
 */
package com.dordator.soxian.ui.company;

import android.Manifest;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetToastDialog;

import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressBarIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.jaeger.library.StatusBarUtil;
import com.dordator.soxian.R;
import com.dordator.soxian.common.constant.Const;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.CompanyManager;
import com.dordator.soxian.common.manager.RmManager;
import com.dordator.soxian.common.matisse.Glide4Engine;
import com.dordator.soxian.common.model.company.CompanyImgsModel;
import com.dordator.soxian.common.model.company.CompanyInfoModel;
import com.dordator.soxian.common.model.company.CompanyInfoResp;
import com.dordator.soxian.common.model.company.CompanyModel;
import com.dordator.soxian.common.utils.BitmapUtil;
import com.dordator.soxian.common.utils.DialogUtils;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.ui.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dalvadex.picgridview.PicGridView;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新增Or编辑公司信息
 */
public class EditCompanyAct extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes that onActivityResult switches on, together with REQUEST_CODE_CHOOSE (22), so
     * all four values must stay distinct.
     */
    public static final int EditCompanyNm = 20001;
    public static final int EditCompanyInfo = 20002;
    public static final int Edityyzz = 20003;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.rl_base_info)
    RelativeLayout rl_base_info;
    @BindView(R.id.tv_company_nm)
    TextView tv_company_nm;
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_pic)
    TextView tv_pic;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;

    @BindView(R.id.gv_photo)
    PicGridView gv_photo;


    @BindView(R.id.rl_yyzz)
    RelativeLayout rl_yyzz;
    @BindView(R.id.tv_yyzz_tip)
    TextView tv_yyzz_tip;

    /**
     * Holds the current company name, taken from companyModel, the InputAct result or the fetched
     * record; rl_base_info will not open while it is null.
     */
    private String companyNm;
    private CompanyModel companyModel;
    /**
     * Null for a company not yet created; it is filled from the EditCompanyInfoAct result or from
     * the createCompany response.
     */
    private String compId;
    private String fromRegister;
    private String yyzzPic;

    private Context mContext = this;
    boolean change = false;

    /**
     * "Y" makes the screen read-only. The intent extra overwrites the "N" default and may be null,
     * which counts as editable because "Y".equals(null) is false.
     */
    private String cannotChange = "N";

    /**
     * Stays null until getInfo succeeds, and it gates picture adding and the licence screen;
     * getInfo is only ever called with the current compId.
     */
    private CompanyInfoModel infoModel;

    /**
     * Display paths or URLs in grid order, at most three; indexes here must match
     * infoModel.getImgList() for deletion.
     */
    private List<String> imgs = new ArrayList<>();

    private boolean isGetData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_edit_company);
        ButterKnife.bind(this, this);
        // getStringExtra returns null for an absent extra, so every one of these fields may be
        // null.
        fromRegister = getIntent().getStringExtra("fromRegister");
        companyModel = (CompanyModel) getIntent().getSerializableExtra("companyModel");
        compId = getIntent().getStringExtra("compId");
        cannotChange = getIntent().getStringExtra("cannotChange");
        createView();


    }

    private void createView() {
        ll_back.setOnClickListener(this);
        rl_base_info.setOnClickListener(this);
        tv_company_nm.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        tv_pic.setOnClickListener(this);
        iv_pic.setOnClickListener(this);
        rl_yyzz.setOnClickListener(this);

        // When both companyModel and compId are supplied, the second block runs last, so the title
        // ends up as "公司信息".
        if (companyModel != null) {
            tv_title.setText("完善公司信息");
            companyNm = companyModel.getCompName();
            tv_company_nm.setText(companyNm);
        }
        if (compId != null) {
            tv_title.setText("公司信息");
            getInfo(true, compId);
        }

        if ("Y".equals(cannotChange)) {

            tv_finish.setVisibility(View.GONE);
        }

        // The grid is handed the same imgs list that the click handlers cap at three entries.
        gv_photo.setUp(imgs, 3,true);
        gv_photo.setOnItemClickListener(new MyOnItemOnClickListener());
        // transferee must exist before showPic runs; config is built separately in
        // initTransfereeConfig.
        transferee = Transferee.getDefault(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }


    private View mViewNeedOffset;

    @Override
    protected void setStatusBar() {
        mViewNeedOffset = findViewById(R.id.view_need_offset);

        StatusBarUtil.setTranslucentForImageView(this, mViewNeedOffset);
        StatusBarUtil.setTranslucentForImageView(this, 0, mViewNeedOffset);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_pic:
            case R.id.tv_pic:
                // Pictures need the fetched record first; in read-only mode this path returns
                // silently, whereas addPicOnClick shows a warning.
                if (infoModel == null) {
                    DialogUtils.showWarnTip(this, "请输入公司基本信息");
                } else {
                    if ("Y".equals(cannotChange)) {
                        return;
                    }
                    if (imgs.size() < 3) {
                        choosePhoto();
                    } else {
                        DialogUtils.showMessage(mContext, "最多可上传3张");
                    }
                }
                break;

            case R.id.rl_base_info:
                // A name is required because EditCompanyInfoAct receives it; compId is passed only
                // for an existing company.
                if (companyNm != null) {
                    Intent intent = new Intent(this, EditCompanyInfoAct.class);
                    intent.putExtra("companyNm", companyNm);
                    intent.putExtra("infoModel", infoModel);
                    intent.putExtra("cannotChange", cannotChange);
                    if (compId != null) {
                        intent.putExtra("compId", compId);
                    }
                    startActivityForResult(intent, EditCompanyInfo);
                } else {
                    new SweetAlertDialog(this, 7).setTitleText("请先填写公司名！").show();
                }
                break;
            case R.id.rl_yyzz:
                // The licence screen edits fields of infoModel, so it only opens once the record
                // is loaded.
                if (infoModel == null) {
                    DialogUtils.showWarnTip(this, "请输入公司基本信息");
                } else {
                    Intent intent = new Intent(this, EditYyzzAct.class);
                    intent.putExtra("infoModel", infoModel);
                    intent.putExtra("cannotChange", cannotChange);
                    intent.putExtra("compId", compId);
                    startActivityForResult(intent, Edityyzz);
                }
                break;

            case R.id.tv_company_nm:
                // The name can only be edited before a record has been fetched; after that the
                // click is ignored.
                if ("Y".equals(cannotChange)) {

                    return;
                }
                if (infoModel != null) {

                    return;
                }
                Intent intent1 = new Intent(this, InputAct.class);
                intent1.putExtra("type", InputAct.MyInputType.InputTypeCompanyNm + "");
                if (companyNm != null) {
                    intent1.putExtra("val", companyNm);
                }
                startActivityForResult(intent1, EditCompanyNm, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                break;

        }
    }


    private void getInfo(final boolean showProgress, String id) {

        // The dialog is always built but only shown when showProgress is true; back can cancel it,
        // but a touch outside cannot.
        final SweetToastDialog sd = new SweetToastDialog(mContext);
        sd.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        sd.setTitleText("获取中...");
        sd.setCancelable(true);
        sd.setCanceledOnTouchOutside(false);
        if (showProgress) {
            sd.show();
        }

        RmManager.getInstance().getCompInfo(mContext, id, new ActionCallbackListener<CompanyInfoResp>() {
            @Override
            public void onSuccess(CompanyInfoResp res) {
                // Only the first entry of the response contents is used as the company record.
                infoModel = res.getContents().get(0);
                updateData();

                if (showProgress) {
                    sd.dismissWithAnimation();
                }
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                if (showProgress) {
                    sd.dismissWithAnimation();
                }
            }
        });
    }

    private void updateData() {
        if (infoModel.getCompanyName() != null) {
            companyNm = infoModel.getCompanyName();
        }

        // Sets the field and the label; a null name leaves both unchanged.
        if(infoModel.getCompanyName() != null){
            companyNm = infoModel.getCompanyName();
            tv_company_nm.setText(companyNm);
        }
        // imgs is replaced only when the server returns at least one picture, so an empty server
        // list leaves local entries in place.
        if(infoModel.getImgList() != null && infoModel.getImgList().size() > 0){


            imgs.clear();

            // Each stored URL goes through StringUtils.getPicUrl in server order, which keeps
            // position i in imgs matching getImgList().get(i).
            for (int i = 0 ; i < infoModel.getImgList().size() ; i++) {
                imgs.add(StringUtils.getPicUrl(mContext, infoModel.getImgList().get(i).getImgUrl()));

            }
            gv_photo.setImages(imgs);
            gv_photo.setVisibility(View.VISIBLE);
            // The preview config holds its own copy of the URLs, so it is rebuilt whenever imgs
            // changes.
            initTransfereeConfig();
        }

        if (infoModel.getCompanyInfo() != null) {
            tv_desc.setText(infoModel.getCompanyInfo());

        }
        // Maps the status code to a label: "1" verified, "2" failed verification, "3" not
        // verified, "4" pending review; any other value leaves the tip unchanged.
        if (infoModel.getComp_status() != null) {


            if ("1".equals(infoModel.getComp_status())) {
                //通过验证
                tv_yyzz_tip.setText("通过验证");
            } else if ("2".equals(infoModel.getComp_status())) {
                tv_yyzz_tip.setText("未通过验证");
            } else if ("3".equals(infoModel.getComp_status())) {
                tv_yyzz_tip.setText("未验证");
            } else if ("4".equals(infoModel.getComp_status())) {
                tv_yyzz_tip.setText("待审核");
            }

        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // 预览图片初始配置
    ///////////////////////////////////////////////////////////////////////////
    protected TransferConfig config;
    /**
     * config stays null until imgs has been filled once; showPic depends on that having happened.
     */
    protected Transferee transferee;

    private void initTransfereeConfig() {
        List<String> srcDatas = new ArrayList<>();
        for (String url : imgs) {
            if (StringUtils.isHttp(url)) {
                srcDatas.add(url);
            } else {
                srcDatas.add("file:/" + url);
            }
        }
        // The same list serves as both source and thumbnail. bindListView ties preview positions
        // to the grid's inner view and its iv_img items.
        config = TransferConfig.build()
                .setSourceImageList(srcDatas)
                .setThumbnailImageList(srcDatas)
                .setMissPlaceHolder(R.mipmap.icon_empty)
                .setErrorPlaceHolder(R.mipmap.icon_empty)
                .setProgressIndicator(new ProgressBarIndicator())
                .setIndexIndicator(new NumberIndexIndicator())
                .setJustLoadHitImage(true)
                .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                    @Override
                    public void onLongClick(ImageView imageView, int pos) {
                    }
                })
                .bindListView(gv_photo.gv_photo, R.id.iv_img);
    }

    ///////////////////////////////////////////////////////////////////////////
// 预览图片
///////////////////////////////////////////////////////////////////////////
    private void showPic(int index) {
        // index is a grid position and therefore also an index into the list built from imgs.
        config.setNowThumbnailIndex(index);
        transferee.apply(config)
                .show();
    }

    /**
     * Receives the grid's add, preview and delete taps.
     */
    private class MyOnItemOnClickListener implements PicGridView.OnItemOnClickListener {

        @Override
        public void addPicOnClick() {
            // Same infoModel requirement, cap and read-only check as the tv_pic path.
            if (infoModel == null) {
                DialogUtils.showWarnTip(mContext, "请输入公司基本信息");
            } else if (imgs.size() < 3) {
                if ("Y".equals(cannotChange)) {
                    DialogUtils.showWarnTip(mContext, "你暂时无法上传图片");
                } else {
                    choosePhoto();
                }
            } else {
                DialogUtils.showMessage(mContext, "最多可上传3张");
            }
        }

        @Override
        public void showPicOnClick(int position) {
            showPic(position);
        }

        @Override
        public void delPicOnClick(int position) {
            if ("Y".equals(cannotChange)) {
                DialogUtils.showWarnTip(mContext, "你暂时无法删除图片");
            } else {
                // position indexes both imgs and infoModel.getImgList(), which updateData fills in
                // the same order; both lose the entry so they stay in step.
                if (infoModel.getImgList() != null && infoModel.getImgList().size() > position) {


                    // The local list is trimmed and the grid redrawn before the server call; the
                    // matching server entry is removed at the same position and its image id is
                    // sent for deletion.
                    imgs.remove(position);

                    gv_photo.setImages(imgs);
                    // The delete callbacks are empty, so local state is not restored if the server
                    // call fails.
                    delCompHomePic(infoModel.getImgList().remove(position).getImgId());

                    initTransfereeConfig();

                } else {
                    // Reached when the position has no matching server entry, for example when
                    // getImgList() is null.
                    DialogUtils.showMessage(mContext, "删除失败");
                }
            }
        }
    }


    /**
     * Request code that Matisse's forResult reports back to onActivityResult.
     */
    public static final int REQUEST_CODE_CHOOSE = 22;

    private void choosePhoto() {
        // RxPermissions emits a single true only when both storage and camera are granted.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.CAMERA).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    // Makes sure the photo directory exists before the camera capture can write
                    // into it.
                    StringUtils.createPhotoDir();
                    // The number selectable is the room left under three, e.g. two existing
                    // pictures allow one more. The capture authority must match a FileProvider the
                    // app declares.
                    Matisse.from(EditCompanyAct.this)
                            .choose(MimeType.ofImage())
                            .theme(R.style.Matisse_Dracula)
                            .showSingleMediaType(true)
                            .countable(true)
                            .capture(true)
                            .captureStrategy(
                                    new CaptureStrategy(true, "com.dordator.soxian.fileprovider", "photo"))
                            .maxSelectable(3 - imgs.size())
                            .gridExpectedSize(
                                    getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(1f)
                            .imageEngine(new Glide4Engine())
                            .setOnSelectedListener(new OnSelectedListener() {
                                @Override
                                public void onSelected(
                                        @NonNull List<Uri> uriList, @NonNull List<String> pathList) {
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
                    // Shown when either permission is refused; no picker opens.
                    Toast.makeText(EditCompanyAct.this, "出错", Toast.LENGTH_LONG).show();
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





    /**
     * Shown only after a new company has been created; confirming it closes this screen.
     */
    private void createFinish() {

        SweetAlertDialog pDialog = new SweetAlertDialog(this, 9);
        pDialog.setTitleText("公司创建成功");
        pDialog.show();



        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {


                EditCompanyAct.this.finish();

            }
        });
    }


    /**
     * Destination for the compressed copies of large picked images.
     */
    private static final File PHOTO_DIR = new File(Const.IMG_SAVE_PATH);

    /**
     * Raw result map from EditCompanyInfoAct, read for companyDesc and compId.
     */
    private Map infoMap;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed child screens change nothing, and the cases below read data only on
        // success.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case EditCompanyNm:
                // InputAct returns the edited name under "result".
                companyNm = data.getStringExtra("result");
                tv_company_nm.setText(companyNm);
                break;

            case EditCompanyInfo:
                // The result Map is expected to hold companyDesc and compId. compId is replaced,
                // and the fetch runs without a dialog to load infoModel. A new company (no compId
                // before) ends with the "created" dialog, which closes this screen.
                infoMap = (Map) data.getSerializableExtra("result");
                tv_desc.setText(infoMap.get("companyDesc").toString());
                boolean created = compId == null;
                compId = infoMap.get("compId").toString();
                getInfo(false, compId);
                if (created) {
                    createFinish();
                }

                break;


            // The licence screen returns an image URL. The tip is set to pending review locally,
            // and infoModel is non-null because that screen only opens once it is loaded.
            case Edityyzz:
                yyzzPic = data.getStringExtra("result");
                tv_yyzz_tip.setText("待审核");
                infoModel.setLicense_url(yyzzPic);

                break;

            case REQUEST_CODE_CHOOSE:
                List<String> imgPath = Matisse.obtainPathResult(data);
                // Each picked path is added in order after the existing entries, so the total
                // stays within three because of maxSelectable.
                if (imgPath != null && imgPath.size() > 0) {



                    for (int i = 0; i < imgPath.size(); i++) {

                        String pic = imgPath.get(i);
                        File file = new File(pic);

                        // images larger than 300 KB are compressed into a copy
                        if (file.exists() && file.length() > 1024 * 300) {
                            // The directory is created on first use so that createNewFile below
                            // can succeed.
                            if (PHOTO_DIR != null && !PHOTO_DIR.exists()) {
                                PHOTO_DIR.mkdirs();
                            }
                            // Each copy gets its own generated name, so several large picks do not
                            // overwrite each other.
                            File tempFile = new File(PHOTO_DIR, StringUtils.getPhotoFileName());
                            if (!tempFile.exists()) {
                                try {
                                    tempFile.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            tempFile.setWritable(true, false);
                            // Writes a quality-30 re-encode of the original into the copy; for
                            // example a 500 KB photo is uploaded from this copy, not from its
                            // source path.
                            BitmapUtil.qualityCompress(pic, tempFile, 30);
                            imgs.add(tempFile.getAbsolutePath());
                        } else {
                            imgs.add(pic);
                        }
                    }
                    gv_photo.setImages(imgs);
                    gv_photo.setVisibility(View.VISIBLE);
                    initTransfereeConfig();
                }
                // Sends every current entry, old server URLs included, as the three picture slots
                // in order; with two entries the third slot is null.
                if (imgs != null && imgs.size() > 0) {
                    CompanyManager.getInstance().createCompany(EditCompanyAct.this, true, false, compId, null, "1", null, null, null, null, null, null, imgs.size() > 0 ? imgs.get(0) : null, imgs.size() > 1 ? imgs.get(1) : null, imgs.size() > 2 ? imgs.get(2) : null, null, null, new ActionCallbackListener<CompanyModel>() {
                        @Override
                        public void onSuccess(final CompanyModel resModel) {
                            // The response may assign a compId; the fetch then swaps imgs for the
                            // server URLs, keeping delete positions aligned.
                            compId = resModel.getCompId();
                            getInfo(false, compId);
                            DialogUtils.showMessage(mContext, "主页上传成功");
                        }

                        // Failure is ignored, so local picks stay in the grid without server
                        // entries and cannot be deleted.
                        @Override
                        public void onFailure(String errorCode, String msg) {

                        }
                    });
                }
                break;
        }
    }

    /**
     * Sends the server-side delete and ignores the outcome.
     */
    private void delCompHomePic(String imgId) {

        CompanyManager.getInstance().delCompHomePic(mContext, imgId, new ActionCallbackListener<CompanyInfoModel>() {
            @Override
            public void onSuccess(CompanyInfoModel data) {

            }

            @Override
            public void onFailure(String errorCode, String msg) {

            }
        });
    }


}
