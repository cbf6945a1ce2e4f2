/*
 * Lists a user's video resumes and lets the owner add, rename, delete and re-upload them. On
 * creation it reads the intent extras, binds views and loads the list, which merges server entries
 * with locally saved failed uploads. A new video comes either from a recording screen, reached
 * after permission checks, or from a Matisse picker; both results arrive in onActivityResult. From
 * there the file may be re-encoded with FFmpeg off the main thread, a JPEG thumbnail is extracted,
 * and a message is posted to myHandler. The handler runs on the main thread, closes the progress
 * dialog and either reports an error or asks for a name and starts the upload, while videoPath,
 * videoPicPath and sweetToastDialog carry state between these steps.
 */
package com.dordator.soxian.ui.jobwanted.resume.createvideo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetToastDialog;

import com.arthenica.ffmpegkit.ExecuteCallback;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Session;
import com.arthenica.ffmpegkit.SessionState;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.jaeger.library.StatusBarUtil;
import com.dordator.soxian.R;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.company.CompanyDao;
import com.dordator.soxian.common.db.jw.VideoResumeDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.JwManager;
import com.dordator.soxian.common.model.EntityDataResp;
import com.dordator.soxian.common.model.job.AgoraResp;
import com.dordator.soxian.common.model.job.VideoResumeModel;
import com.dordator.soxian.common.utils.FileUitl;
import com.dordator.soxian.common.utils.InputViewUitls;
import com.dordator.soxian.common.utils.IntentUtils;
import com.dordator.soxian.common.utils.PermissionUtils;
import com.dordator.soxian.ui.base.BaseActivity;
import com.dalvadex.actionsheet.ActionSheetView;
import com.dalvadex.actionsheet.OnDismissListener;
import com.dalvadex.picgridview.StringUtils;
import com.dalvadex.videorecord_lib.CameraHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频简历列表
 */
public class VideoResumeListAct extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "VideoResumeListAct";
    /**
     * Request code for the Matisse picker, matched in onActivityResult; it must stay distinct from
     * ROLL_VIDEO so the two result paths do not mix.
     */
    public static final int REQUEST_CODE_CHOOSE_VIDEO = 24;
    private Context mContext;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_resume_video)
    LinearLayout ll_resume_video;
    @BindView(R.id.iv_nav)
    ImageView iv_nav;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private VideoGridAdapter adapter;
    private String url=null;
    /**
     * When "Y", the screen shows interviewerId's videos instead of the logged-in user's: the add
     * button is hidden, the nav icon changes and an empty-list tip can appear.
     */
    private String fromRm;
    @BindView(R.id.gv_video)
    VideoGridView gv_video;
    /**
     * Backs the grid adapter, which is built on this same list object, so clear/addAll/remove here
     * followed by notifyDataSetChanged refreshes the grid. Server entries come first, then local
     * failed uploads, which are the entries whose errorId is set.
     */
    private List<VideoResumeModel> videoList=new ArrayList<>();
    private String name;
    /**
     * Progress dialog opened in onActivityResult; MyHandler dismisses it on every message it
     * receives.
     */
    private SweetToastDialog sweetToastDialog;
    /**
     * Raw duration string in milliseconds as read from the file metadata.
     */
    private String videoTime="";
    private String interviewerId;
    private int videoWidth=0;
    private int videoHeight=0;
    private int videoGotation=0;
    /**
     * Duration in seconds; 0.0 after a failed metadata read, which onActivityResult treats as
     * "could not read video".
     */
    private Double videoLength=0.0;
    @BindView(R.id.tv_video_tip)
    TextView tv_video_tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_jw_video_resume_list);
        mContext=this;
        url=getIntent().getStringExtra("url");
        fromRm=getIntent().getStringExtra("fromRm");
        interviewerId=getIntent().getStringExtra("interviewerId");
        //需要在 setContentView 之后调用 ButterKnife.bind
        ButterKnife.bind(this, this);
        // createView must run first because the list callback calls notifyDataSetChanged on the
        // adapter that createView builds.
        createView();
        getVideoList();
    }
    private void createView(){
        ll_back.setOnClickListener(this);
        ll_resume_video.setOnClickListener(this);
        tv_title.setText("视频简历");
        adapter = new VideoGridAdapter(this, videoList);
        gv_video.setAdapter(adapter);

        // Viewing another user's resumes is read-only, so the add entry is made invisible but
        // still keeps its space in the layout.
        if ("Y".equals(fromRm)){
            ll_resume_video.setVisibility(View.INVISIBLE);
            iv_nav.setImageDrawable(mContext.getDrawable(R.mipmap.icon_recruitment_main_top));
        }
    }

    private View mViewNeedOffset;
    @Override
    protected void setStatusBar() {
        mViewNeedOffset = findViewById(R.id.view_need_offset);
        // Makes the status bar translucent and shifts view_need_offset below it; the second call
        // passes alpha 0 so the bar becomes fully transparent.
        StatusBarUtil.setTranslucentForImageView(this, mViewNeedOffset);
        StatusBarUtil.setTranslucentForImageView(this, 0, mViewNeedOffset);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_resume_video:
                // The limit of 3 counts server videos and local failed uploads together, since
                // both live in videoList.
                if (videoList.size()<3){
                    showActionSheet();
                }else {
                    new SweetAlertDialog(mContext, 7)
                            .setTitleText("只可上传3个视频简历")
                            .show();
                }

                break;
                default:break;
        }
    }
    //显示actionsheet
    private void showActionSheet() {
        CompanyDao.delete(AppConfigDao.getDb());
        // Menu index 0 records a new video and index 1 picks one from the gallery, matching the
        // position check in onSelectItem.
        List<String> menu = new ArrayList<String>();
        menu.add("录制新视频");
        menu.add("从相册中选取");

        ActionSheetView actionSheetView = new ActionSheetView(this);
        actionSheetView.setCancelable(true);
        actionSheetView.setMenu(menu);
        actionSheetView.show();
        actionSheetView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onSelectItem(int position) {
                if (position == 0)
                {
                    enterVideo();
                }
                else {
                    doPickVideo();
                }
            }

            @Override
            public void onDismiss(Object obj) {

            }
        });
    }
    private void doPickVideo() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits a single true only when both permissions are granted; any denial
        // goes to the failure dialog.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    /**
                     * 权限请求结果
                     */
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean){
                            //拍照存放的路径
                            StringUtils.createPhotoDir();
                            // Picker is limited to a single video in portrait, with in-picker
                            // capture turned off; the chosen path comes back to onActivityResult
                            // under REQUEST_CODE_CHOOSE_VIDEO.
                            Matisse.from(VideoResumeListAct.this)
                                    .choose(MimeType.ofVideo())
                                    .theme(R.style.Matisse_Dracula)
                                    .showSingleMediaType(true)
                                    .countable(false)
                                    .capture(false)
                                    //关于拍照的内容
                                    .captureStrategy(new CaptureStrategy(true,
                                            "com.dordator.soxian.fileprovider", "photo"))
                                    .maxSelectable(1)
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .thumbnailScale(1.0f)
                                    .originalEnable(false)
                                    .maxOriginalSize(10)
                                    .autoHideToolbarOnSingleTap(true)
                                    .setOnCheckedListener(new OnCheckedListener() {
                                        @Override
                                        public void onCheck(boolean isChecked) {
                                            Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                                        }
                                    })
                                    .forResult(REQUEST_CODE_CHOOSE_VIDEO);
                        }else {
                            new SweetAlertDialog(mContext, 7)
                                    .setTitleText("获取失败")
                                    .show();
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
    /**
     * 获取视频列表
     */
    private void getVideoList() {
        // The list owner is interviewerId in read-only mode, otherwise the logged-in user's id
        // from the local database.
        String user_id="";
        if ("Y".equals(fromRm)){
            user_id=interviewerId;
        }else{
            user_id= LoginDao.getLoginUserId(AppConfigDao.getDb());
        }
        JwManager.getInstance().getVideoList(mContext, user_id, new ActionCallbackListener<List<VideoResumeModel>>() {
            @Override
            public void onSuccess(List<VideoResumeModel> data) {
                // Clearing before re-adding both sources lets this be called again after every
                // upload, rename or failure without duplicating rows.
                videoList.clear();
                if (data != null){
                    videoList.addAll(data);
                }
                // Locally stored failed uploads are appended after the server rows, so their
                // positions follow the server entries in the grid.
                List<VideoResumeModel> list = VideoResumeDao.getList(AppConfigDao.getDb());
                if (list != null){
                    videoList.addAll(list);
                }

                // The tip is only ever shown here, never hidden, and only when another user's list
                // is empty.
                if (videoList.size()==0 && "Y".equals(fromRm)){
                    tv_video_tip.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();


            }

            @Override
            public void onFailure(String errorEvent, String message) {

            }
        });
    }

    public void enterVideo() {
        // Permissions are checked one at a time: camera, then storage, then audio. Each missing
        // one triggers a request and returns, so the user must tap again after granting before
        // recording starts.
        if (!PermissionUtils.hasCanRecordVideo(mContext)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
            } else {
                toPermissionSettingDialog(getString(R.string.lb_canmra_permmision));
            }
            return;
        }
        if (!PermissionUtils.checkReadPermissions(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                toPermissionSettingDialog(getString(R.string.lb_permission_read_external_storage));
            }
            return;
        }

        // A record state of -2 stops the flow here; the audio permission is requested only when it
        // is not yet held.
        if (PermissionUtils.getRecordState() == -2) {
            if (!PermissionUtils.hasCanRecordAudio(mContext)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, AUDIO_PERMISSION_REQUEST_CODE);
                } else {
                    toPermissionSettingDialog(getString(R.string.lb_permission_record_audio));
                }
            }
            return;
        }
        // RecordVideoAct hands the recorded file path back in the "result" extra, which
        // onActivityResult reads under ROLL_VIDEO.
        startActivityForResult(new Intent(mContext, RecordVideoAct.class), ROLL_VIDEO);
    }
    private final int ROLL_VIDEO=10001;
    private static final int CAMERA_PERMISSION_REQUEST_CODE=321;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE=2;
    private static final int AUDIO_PERMISSION_REQUEST_CODE=8;

    /**
     * 获取视频的缩略图
     */
    private void getVideoPic(){
        // videoPicPath is set before any frame is read; uploadVideo later sends this path as the
        // thumbnail.
        File tempFile = CameraHelper.getOutputMediaFile(CameraHelper.MEDIA_TYPE_IMAGE);
        videoPicPath = tempFile.getAbsolutePath();
        OutputStream os=null;
        Bitmap b=null;Bitmap bCompress=null;
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();// MediaMetadataRetriever是android中定义好的一个类，提供了统一
            // 的接口，用于从输入的媒体文件中取得帧和元数据；
            if (!new File(videoPath).exists()) return;
            mmr.setDataSource(videoPath);
            // The time argument is in microseconds, so this takes the frame nearest 1 ms into the
            // video.
            b = mmr.getFrameAtTime(1000);
            if (b == null) {
                return;
            }
            // Copies the frame at full size; the JPEG quality of 30 below is what actually shrinks
            // the file.
            bCompress = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(),null, false);//压缩bitmap
            tempFile.createNewFile();
            os = new FileOutputStream(tempFile);
            bCompress.compress(Bitmap.CompressFormat.JPEG, 30, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            // Any failure while reading the frame or writing the file is reported as message 5,
            // "视频上传失败".
            myHandler.sendEmptyMessage(5);
            return;
        } finally {
            // Both bitmaps are recycled on every exit path once the JPEG has been written or the
            // attempt has failed.
            if (b != null) {
                b.recycle();
                b = null;
            }
            if (bCompress != null) {
                bCompress.recycle();
                bCompress = null;
            }

        }
        if (videoPicPath != null){

            // Message 6 makes the handler ask for a video name and then start the upload.
            myHandler.sendEmptyMessage(6);
        }else{
            myHandler.sendEmptyMessage(5);
        }

    }
    /**
     * Stores a failed upload locally so getVideoList can show it and reUploadVideo can retry it
     * later with the same paths and name.
     */
    private void saveFailVideo(String videoPicPath,String videoPath,String resumeVideoId,String videoNm){
        VideoResumeModel videoResumeModel = new VideoResumeModel();
        videoResumeModel.setImage_url(videoPicPath);
        videoResumeModel.setVedio_url(videoPath);
        videoResumeModel.setVideo_name(videoNm);
        // A retried video keeps its existing errorId; a first failure gets a newly generated id
        // from StringUtils.getName.
        if (resumeVideoId!=null){
            videoResumeModel.setErrorId(resumeVideoId);
        }else{
            videoResumeModel.setErrorId(com.dordator.soxian.common.utils.StringUtils.getName());
        }
        VideoResumeDao.save(AppConfigDao.getDb(),videoResumeModel);
    }
    private void uploadVideo(String resumeVideoId,String videoNm){
        // Sends the current videoPath and videoPicPath field values; callers must set both fields
        // before calling.
        JwManager.getInstance().uploadVideo(mContext, videoPath, videoPicPath, videoNm, new ActionCallbackListener<AgoraResp>() {
            @Override
            public void onSuccess(AgoraResp data) {
                // A successful retry removes the matching local failure record so the row is not
                // shown twice after the reload.
                if (resumeVideoId!=null){
                    VideoResumeDao.deleteWithErrorId(AppConfigDao.getDb(),resumeVideoId);
                }
                getVideoList();
                // Other screens listening for "DEL_VIDEO_RELOAD" are told to refresh; the same
                // action is sent after delete and rename too.
                Intent intent = new Intent("DEL_VIDEO_RELOAD");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                // The failure is saved locally and the list reloaded, so the video appears as a
                // failed row that can be retried or deleted.
                saveFailVideo(videoPicPath,videoPath,resumeVideoId,videoNm);
                getVideoList();

            }
        });
    }
    /**
     * 重新上传视频
     * @param resumeVideoId
     */
    public void reUploadVideo(String resumeVideoId){
        // Loads the failure record by its errorId, restores the shared path fields from it and
        // re-uploads under its stored name; passing the id lets success delete the record.
        VideoResumeModel videoResumeModel = VideoResumeDao.get(AppConfigDao.getDb(), resumeVideoId);
        videoPath=videoResumeModel.getVedio_url();
        videoPicPath=videoResumeModel.getImage_url();
        uploadVideo(resumeVideoId,videoResumeModel.getVideo_name());
    }

    public void showActionSheetView( int position){
        // The entry and position are captured when the sheet opens; the callbacks below use this
        // position to remove the row.
        VideoResumeModel videoResumeModel=videoList.get(position);
        List<String> menu = new ArrayList<String>();
        menu.add("修改视频名称");
        menu.add("删除");
        ActionSheetView actionSheetView = new ActionSheetView(this);
        actionSheetView.setCancelable(true);
        actionSheetView.setMenu(menu);
        actionSheetView.show();
        actionSheetView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onSelectItem(int which) {
                // A null errorId marks a server entry, which can be renamed or deleted on the
                // server.
                if (videoResumeModel.getErrorId()==null ){// 编辑
                    if (which==0){// 修改视频名称
                        InputViewUitls.showInputDialog(mContext, new ActionCallbackListener<String>() {
                            @Override
                            public void onSuccess(String data) {
                                updateVideoNm(videoResumeModel.getResume_videoid(),data);
                            }

                            @Override
                            public void onFailure(String errorEvent, String message) {

                            }
                        });
                    }else{// 删除视频
                        delVideoResume(videoResumeModel.getResume_videoid(),position);
                    }
                }else{// 上传失败的视频，只能删除本地记录
                    // For a failed local upload only the second item ("删除") does anything: it
                    // deletes the local record and removes the row without a server call.
                    if (which!=0){
                        VideoResumeDao.deleteWithErrorId(AppConfigDao.getDb(),videoResumeModel.getErrorId());
                        videoList.remove(position);
                        adapter.notifyDataSetChanged();
                    }

                }

            }

            @Override
            public void onDismiss(Object object) {

            }
        });
    }
    private void delVideoResume(String resume_videoid,int position){
        JwManager.getInstance().delResumeVideo(mContext, resume_videoid, new ActionCallbackListener<EntityDataResp>() {
            @Override
            public void onSuccess(EntityDataResp data) {
                // The row is removed locally only after the server confirms the deletion, with no
                // reload of the list.
                videoList.remove(position);
                adapter.notifyDataSetChanged();
                Intent intent = new Intent("DEL_VIDEO_RELOAD");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
            @Override
            public void onFailure(String errorEvent, String message) {

            }
        });
    }
    private void updateVideoNm(String resume_videoid,String videoNm){
        JwManager.getInstance().updateVideoNm(mContext, resume_videoid, videoNm, new ActionCallbackListener<EntityDataResp>() {
            @Override
            public void onSuccess(EntityDataResp data) {
                // After a rename the whole list is reloaded from server and local storage rather
                // than patching the single entry.
                getVideoList();
                Intent intent = new Intent("DEL_VIDEO_RELOAD");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

            }

            @Override
            public void onFailure(String errorEvent, String message) {

            }
        });
    }
    /**
     * 跳转到系统权限设置界面的提示框
     */
    private void toPermissionSettingDialog(String permissionsDesc) {
        // Alert type 9 with a confirm button; confirming closes the dialog and opens the system
        // settings via IntentUtils.toSetting.
        SweetAlertDialog basicDialog = new SweetAlertDialog(mContext, 9);
        basicDialog.setTitleText(permissionsDesc);
        basicDialog.show();
        basicDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                IntentUtils.toSetting(mContext);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picker or recorder results are ignored, so nothing changes and no dialog
        // opens.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_VIDEO: {
                    List<String> result = Matisse.obtainPathResult(data);
                    if (result != null && result.size() > 0 ) {
                        // getVideoTime fills videoLength and videoSize before the check below; a
                        // failed read leaves videoLength at 0.0.
                        getVideoTime(result.get(0));
                        videoPath=result.get(0);

                        if (videoLength>0){

                            sweetToastDialog = new SweetToastDialog(mContext);
                            sweetToastDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                            sweetToastDialog.setTitleText("正在压缩中...");
                            sweetToastDialog.setCancelable(true);
                            sweetToastDialog.setCanceledOnTouchOutside(false);
                            sweetToastDialog.show();
                            // 每秒大于0.6M 则压缩
                            double fileSize=videoSize/videoLength;
                            if (fileSize>0.6){
                                new Thread(runnable).start();
                            }else{
                                getVideoPic();
                            }
                        }else{
                            new SweetAlertDialog(mContext, 7)
                                    .setTitleText("获取视频失败")
                                    .show();
                        }
                    }
                }
                break;
                case ROLL_VIDEO:
                    // A recorded video skips the size check and is always passed through
                    // compression.
                    videoPath=data.getStringExtra("result");
                    sweetToastDialog = new SweetToastDialog(mContext);
                    sweetToastDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                    sweetToastDialog.setTitleText("准备上传...");
                    sweetToastDialog.setCancelable(true);
                    sweetToastDialog.setCanceledOnTouchOutside(false);
                    sweetToastDialog.show();
                    new Thread(runnable).start();
                    break;
            }
        }
    }
    /**
     * Reads duration, width, height and rotation from the file, then its size. A missing metadata
     * value makes Integer.valueOf throw, which the catch turns into videoLength 0.0.
     */
    public void getVideoTime(String filePath){
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(filePath);
            //获取视频时间 mills
            videoTime = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);// 播放时长单位为毫秒
            //获取视频宽度
            videoWidth = Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));// 宽
            //获取视频高度
            videoHeight = Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));// 高
            //获取视频旋转角度
            videoGotation=Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // Milliseconds to seconds: a duration of "15500" gives 15.5.
            videoLength=Double.parseDouble(videoTime)/1000;
            videoSize= FileUitl.getFileSize(new File(filePath));
            // Divides by 1024*1000 and rounds half-up to one decimal: a raw value of 3,584,000
            // gives 3.5.
            videoSize=new BigDecimal(videoSize/(1024*1000)).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            Log.i(TAG,"e="+ex.getMessage());
            videoLength=0.0;
        } finally {
            // Release runs in finally, so the retriever is freed on both the success path and the
            // failure path. On newer SDKs release declares IOException.
            try { retr.release(); } catch (Exception e) { }
        }
    }
    private double videoSize;
    private String videoPath;
    private String videoPicPath;

    //压缩视频
    Runnable runnable = new Runnable(){
        @Override
        public void run() {
            compressVideo();
        }
    };
    MyHandler myHandler = new MyHandler();
    /**
     * Created while the activity is constructed on the main thread, so messages are handled there.
     * Codes: 1 no path, 2 empty path, 3 compression failed, 4 result over 50, 5 thumbnail or
     * upload failure, 6 thumbnail ready.
     */
    private class MyHandler extends Handler

    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message closes the progress dialog first, whether it reports success or an
            // error.
            sweetToastDialog.dismissWithAnimation();
            if (msg.what==1){
                new SweetAlertDialog(mContext, 7)
                        .setTitleText("获取视频失败")
                        .show();
            }else if (msg.what==2){
                new SweetAlertDialog(mContext, 7)
                        .setTitleText("请重新选择视频")
                        .show();
            }else if (msg.what==3){
                new SweetAlertDialog(mContext, 7)
                        .setTitleText("压缩视频失败")
                        .show();
            }else if (msg.what==4){
                new SweetAlertDialog(mContext, 7)
                        .setTitleText("视频过大，请重新选择视频")
                        .show();
            }else if (msg.what==5){
                new SweetAlertDialog(mContext, 7)
                        .setTitleText("视频上传失败")
                        .show();
            }else if (msg.what==6){
                // The upload only starts after a name is entered. A failed upload keeps its name
                // in its local record, and reUploadVideo sends it again with that name.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputViewUitls.showInputDialog(mContext, new ActionCallbackListener<String>() {
                            @Override
                            public void onSuccess(String data) {
                                name=data;
                                // A null id marks a new upload, so a failure is stored under a
                                // freshly generated errorId.
                                uploadVideo(null,name);

                            }

                            @Override
                            public void onFailure(String errorEvent, String message) {

                            }
                        });

                    }
                }, 300);

            }

        }
    }
    private void compressVideo() {
        if (videoPath != null){
            startCompress(videoPath);
        } else{
            myHandler.sendEmptyMessage(1);
        }
    }
    private void startCompress(String filePath) {
        //视频压缩
        try {
            if (TextUtils.isEmpty(filePath)) {
                myHandler.sendEmptyMessage(2);
                return;
            }
            // The output goes to a new file in the temp directory; the source file is left as it
            // is.
            String outputVideoPath = FileUitl.getTempFilePath() + FileUitl.getVideoFileName();
            // Re-encodes the input with a target video bitrate of 3000 kbit/s.
            execCommand(new String[]{"-i", filePath, "-b:v", "3000k", outputVideoPath},outputVideoPath);

        } catch (Exception e) {
            Log.i(TAG,"startCompress=e="+e.getMessage());
            myHandler.sendEmptyMessage(3);
        }
    }

    private void execCommand(String[] cmd,String currentOutputVideoPath) {

        // Removes any file already at the output path so FFmpeg writes a fresh file there.
        File file = new File(currentOutputVideoPath);
        if (file.exists()) {
            file.delete();
        }
        Log.i(TAG, "cmd= " + TextUtils.join(" ", cmd));
        // Runs asynchronously; the callback runs off the main thread, which is why results are
        // posted to myHandler rather than shown directly.
        FFmpegKit.executeAsync(cmd,
        new ExecuteCallback() {

            @Override
            public void apply(Session session) {
                SessionState state = session.getState();
                ReturnCode returnCode = session.getReturnCode();
                Log.d(TAG, String.format("FFmpeg process exited with state %s and rc %s === %s", state, returnCode.isSuccess(),session.getFailStackTrace()));
                if (returnCode.isSuccess()){
                    // 成功
                    double fileSize= 0;
                    try {
                        fileSize = FileUitl.getFileSize(new File(currentOutputVideoPath));

                    } catch (Exception e) {

                    }
                    // Same conversion as in getVideoTime: a raw value of 52,736,000 gives 51.5,
                    // which is over 50 and posts message 4.
                    fileSize=new BigDecimal(fileSize/(1024*1000)).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    if (fileSize>50){
                        myHandler.sendEmptyMessage(4);
                    }else{
                        // The compressed file replaces videoPath, so both the thumbnail and the
                        // upload use it.
                        videoPath=currentOutputVideoPath;
                        getVideoPic();
                    }
                }else{
                    // 处理在压缩过程中失败的情况
                    myHandler.sendEmptyMessage(3);

                }

            }
        }, new LogCallback() {
            @Override
            public void apply(com.arthenica.ffmpegkit.Log log) {

            }
        }, new StatisticsCallback() {
            @Override
            public void apply(Statistics statistics) {
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty results array, which Android delivers when a request is interrupted, is
        // skipped.
        if (grantResults.length > 0) {
            switch (requestCode) {
                case CAMERA_PERMISSION_REQUEST_CODE:
                    // Only the first result is checked, so for the storage request only the write
                    // permission decides. A denial offers the settings screen; a grant does not
                    // resume enterVideo, so the user taps again.
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        toPermissionSettingDialog(getString(R.string.lb_canmra_permmision));
                    }
                    break;
                case REQUEST_WRITE_EXTERNAL_STORAGE:
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        toPermissionSettingDialog(getString(R.string.lb_permission_read_external_storage));
                    }
                    break;
                case AUDIO_PERMISSION_REQUEST_CODE:
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        toPermissionSettingDialog(getString(R.string.lb_permission_record_audio));
                    }
                    break;
            }
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
