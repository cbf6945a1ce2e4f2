/*
 * Screen for viewing and choosing a company licence image and sending it through CompanyManager.
 * onCreate reads infoModel, cannotChange and compId from the starting Intent, and createView shows
 * the status label and any stored image. Tapping the image, unless it is locked, asks for storage
 * and camera permissions and opens the Matisse picker. onActivityResult stores the chosen path in
 * yyzzPic, compresses files over 300 KB into a new file and reveals the upload button. Tapping
 * that button passes yyzzPic to createCompany, and confirming the success dialog returns the path
 * as the "result" extra. yyzzPic is the state that links picking to uploading.
 */
package com.dordator.soxian.ui.company;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.dordator.soxian.R;
import com.dordator.soxian.common.constant.Const;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.CompanyManager;
import com.dordator.soxian.common.matisse.Glide4Engine;
import com.dordator.soxian.common.model.company.CompanyInfoModel;
import com.dordator.soxian.common.model.company.CompanyModel;
import com.dordator.soxian.common.utils.BitmapUtil;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.ui.base.BaseActivity;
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

public class EditYyzzAct extends BaseActivity implements View.OnClickListener {
    /**
     * Request code passed to Matisse's forResult; onActivityResult handles only results carrying
     * this code.
     */
    public static final int REQUEST_CODE_CHOOSE = 21;
    private Context mContext = this;
    private CompanyInfoModel infoModel;
    /**
     * Null until a picture is chosen, and the upload branch refuses to send while it is null;
     * after compression it holds the compressed copy's path rather than the picked one.
     */
    private String yyzzPic;
    /**
     * The value "Y" blocks opening the picker from the image tap.
     */
    private String cannotChange;
    private String compId;
    private View mViewNeedOffset;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_yyzz_pic)
    ImageView iv_yyzz_pic;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_tip_1)
    TextView tv_tip_1;
    @BindView(R.id.tv_tip_2)
    TextView tv_tip_2;
    @BindView(R.id.tv_staut)
    TextView tv_staut;
    /**
     * Target directory for compressed copies; onActivityResult creates it on demand with mkdirs.
     */
    private static final File PHOTO_DIR = new File(Const.IMG_SAVE_PATH);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_yyzz);
        // infoModel is null when the caller passes no such extra, and createView checks for that
        // before reading status or licence URL.
        infoModel = (CompanyInfoModel) getIntent().getSerializableExtra("infoModel");
        cannotChange = getIntent().getStringExtra("cannotChange");
        compId = getIntent().getStringExtra("compId");
        // Binding must follow setContentView so the annotated ids exist; createView reads the
        // bound fields immediately afterwards.
        ButterKnife.bind(EditYyzzAct.this, EditYyzzAct.this);
        createView();
    }

    private void createView() {
        ll_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        iv_yyzz_pic.setOnClickListener(this);
        tv_title.setText("公司验证");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("上传");

        // Only status values "1", "2" and "4" get a label and make tv_staut visible; any other
        // value leaves the label as the layout defines it.
        if (infoModel != null) {
            if ("1".equals(infoModel.getComp_status())) {
                tv_staut.setText("通过验证");
                tv_staut.setVisibility(View.VISIBLE);
            } else if ("2".equals(infoModel.getComp_status())) {
                tv_staut.setText("未通过验证");
                tv_staut.setVisibility(View.VISIBLE);
            } else if ("4".equals(infoModel.getComp_status())) {
                tv_staut.setText("待审核");
                tv_staut.setVisibility(View.VISIBLE);
            }
            if (infoModel.getLicense_url() != null) {
                // A URL containing "/soxian/img" or "storage" is treated as a local file and
                // loaded as a file Uri; for example "/storage/emulated/0/a.jpg" matches "storage".
                // Anything else goes through StringUtils.getPicUrl.
                if (infoModel.getLicense_url().indexOf("/soxian/img") > -1
                        || infoModel.getLicense_url().indexOf("storage") > -1) {
                    Glide.with(EditYyzzAct.this).load(Uri.fromFile(new File(infoModel.getLicense_url())))
                            .into(iv_yyzz_pic);
                } else {
                    Glide.with(mContext)
                            .load(StringUtils.getPicUrl(mContext, infoModel.getLicense_url()))
                            .into(iv_yyzz_pic);
                }
            }
        }
        // The upload button stays hidden after the view is built and is shown only in
        // onActivityResult once a picture has been picked.
        tv_right.setVisibility(View.GONE);
        // When a status label is showing, both tip texts are hidden.
        if (tv_staut.getVisibility() == View.VISIBLE) {
            tv_tip_1.setVisibility(View.GONE);
            tv_tip_2.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setStatusBar() {
        // The status bar is made translucent with view_need_offset as the view offset below it, so
        // the layout must contain that id.
        mViewNeedOffset = findViewById(R.id.view_need_offset);
        StatusBarUtil.setTranslucentForImageView(EditYyzzAct.this, mViewNeedOffset);
        StatusBarUtil.setTranslucentForImageView(EditYyzzAct.this, 0, mViewNeedOffset);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right:
                // The upload branch stops here with a prompt dialog when nothing has been picked
                // yet.
                if (yyzzPic == null) {
                    new SweetAlertDialog(EditYyzzAct.this, 7)
                            .setTitleText("请先上传公司营业执照！")
                            .show();
                    return;
                }
                // Only compId, the literal "1" and yyzzPic are passed to createCompany; every
                // other argument is null.
                CompanyManager.getInstance().createCompany(EditYyzzAct.this, true, false, compId, null,
                        "1", null, null, null, null, null, null, null, null,
                        null, yyzzPic, null, new ActionCallbackListener<CompanyModel>() {
                            @Override
                            public void onSuccess(CompanyModel data) {
                                SweetAlertDialog dialog = new SweetAlertDialog(mContext, 9);
                                dialog.setTitleText("营业执照上传成功");
                                dialog.show();
                                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // The result Intent carries yyzzPic under "result", which
                                        // is the compressed path when compression ran, so the
                                        // caller receives the file that was sent.
                                        Intent intent = new Intent();
                                        intent.putExtra("result", yyzzPic);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void onFailure(String errorCode, String message) {

                            }
                        });
                break;
            case R.id.iv_yyzz_pic:
                // The image tap does nothing when cannotChange is "Y" or when infoModel's status
                // is "1", the same value that createView labels as passed.
                if ("Y".equals(cannotChange)) {
                    return;
                }
                if (infoModel != null && "1".equals(infoModel.getComp_status())) {
                    return;
                }
                choosePhoto();
                break;
        }
    }

    private void choosePhoto() {
        // RxPermissions emits one Boolean for the combined request, which is true only when both
        // storage and camera are granted.
        new RxPermissions(EditYyzzAct.this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            // The photo directory is prepared before the picker opens, so the
                            // camera capture below has a location to write to.
                            StringUtils.createPhotoDir();
                            Matisse.from(EditYyzzAct.this)
                                    .choose(MimeType.ofImage())
                                    .theme(R.style.Matisse_Dracula)
                                    .showSingleMediaType(true)
                                    .countable(true)
                                    .capture(true)
                                    .captureStrategy(new CaptureStrategy(true, "com.dordator.soxian.fileprovider", "photo"))
                                    .maxSelectable(1)
                                    .gridExpectedSize(
                                            getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                                    .restrictOrientation(
                                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .thumbnailScale(1.0f)
                                    .imageEngine(new Glide4Engine())
                                    .setOnSelectedListener(new OnSelectedListener() {
                                        @Override
                                        public void onSelected(List<Uri> uriList
                                                , List<String> pathList) {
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
                            Toast.makeText(EditYyzzAct.this, "dddddddd", Toast.LENGTH_LONG).show();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves yyzzPic, the preview and the upload button as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_CHOOSE) {
            List<String> PathResu = Matisse.obtainPathResult(data);
            // A null or empty path list is ignored, so yyzzPic keeps its previous value.
            if (PathResu != null && PathResu.size() > 0) {
                yyzzPic = PathResu.get(0);
                File file = new File(yyzzPic);
                // The limit is 300 * 1024 = 307200 bytes: a 500 KB photo is compressed into a new
                // file, while a 200 KB photo is used unchanged.
                if (file.exists() && file.length() > 300 * 1024) { //判断图片大小是否大于300kb
                    if (null != PHOTO_DIR && !PHOTO_DIR.exists()) {
                        PHOTO_DIR.mkdirs();// 创建文件夹
                    }
                    // The copy gets a name from StringUtils.getPhotoFileName inside PHOTO_DIR.
                    File photo = new File(PHOTO_DIR, StringUtils.getPhotoFileName());   //通过自行创建的路径拼接newFile类的图片文件名
                    if (!photo.exists()) {
                        try {
                            // A failure to create the file is only printed, and the code still
                            // tries to compress into it.
                            photo.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // setWritable(true, false) grants write permission to all users, not only the
                    // owner.
                    photo.setWritable(true, false);
                    // Compression writes into photo with the value 30, and yyzzPic is then
                    // switched to the copy's path, so the upload sends the compressed file.
                    BitmapUtil.qualityCompress(yyzzPic, photo, 30);
                    yyzzPic = photo.getAbsolutePath();
                    // The preview is still loaded from the original picked path, not from the
                    // compressed copy.
                    Glide.with(EditYyzzAct.this).load(Uri.fromFile(new File(PathResu.get(0)))).into(iv_yyzz_pic);
                } else {
                    Glide.with(EditYyzzAct.this).load(Uri.fromFile(new File(PathResu.get(0)))).into(iv_yyzz_pic);
                }
                // The upload button is revealed only after a path has been stored in yyzzPic.
                tv_right.setVisibility(View.VISIBLE);
            }
        }
    }
}
