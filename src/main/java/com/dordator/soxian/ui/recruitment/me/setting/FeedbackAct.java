/*
 * Feedback screen where the user types content and an optional email, attaches up to three
 * pictures, and submits them. The imgs list is the state shared by every step: the picture grid
 * displays it, deleting removes from it, choosePhoto sizes the picker from it, onActivityResult
 * appends to it, and the submit tap passes it to RmManager.upUserFeedback. After every change to
 * imgs the grid is given the list again through setImages so it redraws. A successful upload shows
 * a confirmation dialog whose confirm button closes the page.
 */
package com.dordator.soxian.ui.recruitment.me.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaeger.library.StatusBarUtil;
import com.dordator.soxian.R;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.RmManager;
import com.dordator.soxian.common.matisse.Glide4Engine;
import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.common.utils.DialogUtils;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.ui.base.BaseActivity;
import com.dalvadex.picgridview.PicGridView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈：反馈内容（必填）、邮箱（选填）、最多3张图片，提交到addUserFeedback.do
 */
public class FeedbackAct extends BaseActivity implements View.OnClickListener {
    /**
     * Only results arriving with this code are read as picker results in onActivityResult.
     */
    public static final int REQUEST_CODE_CHOOSE = 22;
    private LinearLayout ll_back;
    private TextView tv_title;
    private TextView tv_right;
    private EditText et_content;
    private EditText et_email;
    private PicGridView gv_photo;
    /**
     * Local file paths of the chosen pictures. The same list object is handed to the grid, the
     * picker limit and the upload, so it must never be replaced.
     */
    private List<String> imgs = new ArrayList<>();
    private View mViewNeedOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feedback);
        ll_back = findViewById(R.id.ll_back);
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        et_content = findViewById(R.id.et_content);
        et_email = findViewById(R.id.et_email);
        gv_photo = findViewById(R.id.gv_photo);
        tv_title.setText("意见反馈");
        tv_right.setText("提交");
        ll_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        // The limit of 3 given here matches the checks in addPicOnClick and onActivityResult.
        gv_photo.setUp(imgs, 3, true);
        gv_photo.setOnItemClickListener(new PicGridView.OnItemOnClickListener() {
            @Override
            public void addPicOnClick() {
                // Opening the picker with 3 pictures already chosen would give it a limit of 0 in
                // choosePhoto, so the message is shown instead.
                if (imgs.size() < 3) {
                    choosePhoto();
                } else {
                    DialogUtils.showMessage(mContext, "最多可上传3张");
                }
            }

            @Override
            public void showPicOnClick(int position) {
            }

            @Override
            public void delPicOnClick(int position) {
                // The position is an index into imgs. Setting the list again makes the grid redraw
                // without the removed picture.
                imgs.remove(position);
                gv_photo.setImages(imgs);
            }
        });
    }

    @Override
    protected void setStatusBar() {
        mViewNeedOffset = findViewById(R.id.view_need_offset);
        StatusBarUtil.setTranslucentForImageView(this, mViewNeedOffset);
        // A status bar alpha of 0 makes the status bar fully transparent, and mViewNeedOffset is
        // pushed below it.
        StatusBarUtil.setTranslucentForImageView(this, 0, mViewNeedOffset);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right:
                // 内容为空、邮箱格式不对由upUserFeedback提示
                RmManager.getInstance().upUserFeedback(mContext, et_content.getText().toString().trim(),
                        et_email.getText().toString().trim(), imgs, new ActionCallbackListener<EntityData>() {
                            @Override
                            public void onSuccess(EntityData data) {
                                // On success the dialog cannot be dismissed with back
                                // (setCancelable false). Only its confirm button, which dismisses
                                // it and finishes the activity, leaves the page.
                                SweetAlertDialog sd = new SweetAlertDialog(mContext, SweetAlertDialog.SUCCESS_TYPE);
                                sd.setTitleText("感谢你的反馈");
                                sd.setCancelable(false);
                                sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        finish();
                                    }
                                });
                                sd.show();
                            }

                            @Override
                            public void onFailure(String errorEvent, String message) {
                            }
                        });
                break;
        }
    }

    private void choosePhoto() {
        // RxPermissions emits a single true only when both storage and camera are granted. Any
        // denial takes the toast branch.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            StringUtils.createPhotoDir();
                            Matisse.from(FeedbackAct.this)
                                    .choose(MimeType.ofImage())
                                    .theme(R.style.Matisse_Dracula)
                                    .showSingleMediaType(true)
                                    .countable(true)
                                    .capture(true)
                                    .captureStrategy(new CaptureStrategy(true, "com.dordator.soxian.fileprovider", "photo"))
                                    .maxSelectable(3 - imgs.size())
                                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .thumbnailScale(1f)
                                    .imageEngine(new Glide4Engine())
                                    .forResult(REQUEST_CODE_CHOOSE);
                        } else {
                            Toast.makeText(FeedbackAct.this, "暂无法打开相册", Toast.LENGTH_LONG).show();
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
        // A cancelled picker or any other request code leaves imgs untouched.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths != null) {
                for (String p : paths) {
                    // A second cap on top of the picker limit. For example, with 2 pictures chosen
                    // and 2 returned, only the first returned path is kept, which brings the total
                    // to 3.
                    if (imgs.size() < 3) imgs.add(p);
                }
                gv_photo.setImages(imgs);
            }
        }
    }
}
