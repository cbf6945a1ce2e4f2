/*
 * Shows the resumes fetched through JwManager in a list and handles tapping, long pressing and
 * deleting them. onCreateView binds the views, builds the adapter around the shared datas list and
 * registers a local broadcast receiver, then fetches the resumes. Each fetch replaces datas with
 * the written resumes followed by the video resumes, then notifies the adapter. A tap opens a
 * player for video entries and a web page for the others. A long press opens an action sheet whose
 * choices call rename or delete. A successful rename and the reload broadcast both refetch the
 * list, while a successful delete removes the entry by position.
 */
package com.dordator.soxian.ui.jobwanted.resume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.dordator.soxian.R;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.JwManager;
import com.dordator.soxian.common.model.EntityDataResp;
import com.dordator.soxian.common.model.resume.ResumeContentsModel;
import com.dordator.soxian.common.model.resume.ResumeModel;
import com.dordator.soxian.common.utils.InputViewUitls;
import com.dordator.soxian.common.utils.SSLUtil;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.ui.base.BaseFmt;
import com.dordator.soxian.ui.jobwanted.web.JwWebAct;
import com.dordator.soxian.ui.videoplay.IjkplayerAct;
import com.dordator.soxian.view.slideview.LinearItemDecoration;
import com.dalvadex.actionsheet.ActionSheetView;
import com.dalvadex.actionsheet.OnDismissListener;

import java.util.ArrayList;
import java.util.List;

public class JwResumeFmt extends BaseFmt {

    @BindView(R.id.view_need_offset)
    View mViewNeedOffset;
    @BindView(R.id.rv_resume)
    RecyclerView recycleView;

    private Context mContext;
    private View mView;
    private LinearLayoutManager mLayoutManager;

    /**
     * The same list instance is handed to the adapter, so every change here needs a notify call
     * before the rows update. Positions from adapter callbacks index into this list.
     */
    private List<ResumeModel> datas = new ArrayList<>();
    private JwResumeAdapter adapter;
    /**
     * Registered in initView and unregistered in onDestroyView, so each created view holds one
     * registration.
     */
    private MyReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mContext = getActivity();
        mView = inflater.inflate(R.layout.fmt_jw_resume, null);
        // Binding must come before initView, which uses the bound recycleView and mViewNeedOffset.
        ButterKnife.bind(this, mView);
        initView();

        // Runs after initView so the adapter exists when the success callback notifies it.
        getResume();

        return mView;
    }

    private void initView(){
        StatusBarUtil.setTranslucentForImageView(getActivity(), mViewNeedOffset);
        StatusBarUtil.setTranslucentForImageView(getActivity(), 0, mViewNeedOffset);

        mLayoutManager = new LinearLayoutManager(mContext);
        recycleView.setLayoutManager(mLayoutManager);
        // The adapter's add row follows the entries of datas, so a fresh list shows only that row
        // until a fetch succeeds.
        adapter = new JwResumeAdapter(mApp,getActivity(), datas);
        recycleView.setAdapter(adapter);
        // Set before getResume fills datas, so resume rows are bound with their handlers attached.
        adapter.setOnItemClickListener(new MyOnItemClickListener());
        recycleView.addItemDecoration(new LinearItemDecoration(mContext.getColor(R.color.color_f9fcff)));

        //创建和注册广播接收器
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        // Receiving this action reloads the list through getMyResumeSilently.
        filter.addAction("DEL_VIDEO_RELOAD");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }

    private void getResume(){
        JwManager.getInstance().getMyResume(mContext, new ActionCallbackListener<ResumeContentsModel>() {
            @Override
            public void onSuccess(ResumeContentsModel resumeContentsModel) {
                // Replaces the list rather than appending to it, with written resumes first and
                // video resumes after. For example, 2 written resumes and 1 video resume fill
                // positions 0 to 2, with the video at 2 and the add row at 3.
                datas.clear();
                datas.addAll(resumeContentsModel.getResumeList());
                datas.addAll(resumeContentsModel.getVideoResumeList());
                adapter.notifyDataSetChanged();
            }

            // A failure leaves datas and the list unchanged.
            @Override
            public void onFailure(String errorEvent, String message) {
            }
        });
    }

    private void getMyResumeSilently(){
        // The same refresh as getResume, but through getMyResumeSilently. It runs after a rename
        // and when the reload broadcast arrives.
        JwManager.getInstance().getMyResumeSilently(mContext, new ActionCallbackListener<ResumeContentsModel>() {
            @Override
            public void onSuccess(ResumeContentsModel resumeContentsModel) {
                datas.clear();
                datas.addAll(resumeContentsModel.getResumeList());
                datas.addAll(resumeContentsModel.getVideoResumeList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorEvent, String message) {
            }
        });
    }

    private void delVideoResume(String video_id, final int pos){
        JwManager.getInstance().delResumeVideo(mContext, video_id, new ActionCallbackListener<EntityDataResp>() {
            @Override
            public void onSuccess(EntityDataResp entityDataResp) {
                // Removes the entry at the position the caller passed, but only once the server
                // call succeeds; nothing changes on failure.
                datas.remove(pos);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorEvent, String message) {
            }
        });
    }


    private void delResume(String personId, final int pos){
        JwManager.getInstance().delResume(mContext, personId, new ActionCallbackListener<EntityDataResp>() {
            @Override
            public void onSuccess(EntityDataResp entityDataResp) {
                // The same removal as in delVideoResume, but this request is keyed by the entry's
                // personId.
                datas.remove(pos);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorEvent, String message) {
            }
        });
    }

    private void updateVideoNm(String resume_video_id, String videoNm){
        JwManager.getInstance().updateVideoNm(mContext, resume_video_id, videoNm, new ActionCallbackListener<EntityDataResp>() {
            @Override
            public void onSuccess(EntityDataResp entityDataResp) {
                // The new name is not written into datas locally; the refetch brings it back from
                // the server.
                getMyResumeSilently();
            }

            @Override
            public void onFailure(String errorEvent, String message) {
            }
        });
    }


    //显示ActionSheet菜单,在item上显示的
    public void showActionSheetView(final int pos) {

        // The entry is read before the menu opens so the selection callback acts on this entry.
        final ResumeModel model = datas.get(pos);

        List<String> string = new ArrayList<>();
        string.add("修改视频名称");
        string.add("删除");

        final ActionSheetView actionMenu = new ActionSheetView(getActivity());
        actionMenu.setCancelable(true);
        actionMenu.setMenu(string);
        actionMenu.show();

        actionMenu.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onSelectItem(int i) {

                // Index 0, the first menu entry, asks for a new name through an input dialog. Any
                // other index is the second entry and deletes the video resume.
                if (i == 0){

                    InputViewUitls.showInputDialog(mContext, new ActionCallbackListener<String>() {
                        @Override
                        public void onSuccess(String videoNm) {
                            // Renames the video by the entry's resume_videoid, using the text the
                            // dialog returns.
                            updateVideoNm(model.getResume_videoid(),videoNm);
                        }

                        @Override
                        public void onFailure(String errorEvent, String message) {

                        }
                    });
                }else {
                    delVideoResume(model.getResume_videoid(), pos);
                }
            }

            @Override
            public void onDismiss(Object o) {
            }
        });
    }

    //显示ActionSheet菜单,在item上显示的
    public void showActionDelSheetView(final int pos) {

        final ResumeModel model = datas.get(pos);

        List<String> string = new ArrayList<>();
        string.add("删除");

        final ActionSheetView actionMenu = new ActionSheetView(getActivity());
        actionMenu.setCancelable(true);
        actionMenu.setMenu(string);
        actionMenu.show();

        actionMenu.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onSelectItem(int i) {

                // The sheet has a single entry, so only index 0 acts; it deletes the written
                // resume by its personId.
                if (i == 0){

                    delResume(model.getPersonId(), pos);
                }
            }

            @Override
            public void onDismiss(Object o) {
            }
        });
    }

    private class MyOnItemClickListener implements JwResumeAdapter.OnItemOnClickListener {

        @Override
        public void onItemOnClick(View v, int position) {
            // A non-null video url marks a video resume, the same test the adapter and the row
            // holder use.
            ResumeModel model = datas.get(position);

            if (model.getVedio_url() != null){
                Intent intent = new Intent(mContext, IjkplayerAct.class);
                // The stored video path is passed through StringUtils.getPicUrl and sent to
                // IjkplayerAct as the url extra.
                intent.putExtra("url",StringUtils.getPicUrl(mContext,model.getVedio_url()));
                mContext.startActivity(intent);
            }else {
                String personId = LoginDao.getLoginPersonerId(AppConfigDao.getDb());
                String user_id = LoginDao.getLoginUserId(AppConfigDao.getDb());
                // Defaults to an empty string, so a missing phone leaves the url's last segment
                // empty instead of the text null that string concatenation would produce.
                String phone = "";
                if (LoginDao.getLoginPhone(AppConfigDao.getDb()) != null){
                    phone = LoginDao.getLoginPhone(AppConfigDao.getDb());
                }

                // The branch tests the logged-in personId, but the Y url carries the tapped
                // entry's personId. Both urls are the web base plus addrdetail/, token/ and
                // user_id/, followed by either personId/Y/phone or N/phone.
                if (!StringUtils.isEmpty(personId)){
                    Intent intent = new Intent(mContext, JwWebAct.class);
                    intent.putExtra("url", SSLUtil.getWebUrl(mContext) +"addrdetail/" + AppConfigDao.getToken(AppConfigDao.getDb()) + "/" + user_id + "/" + model.getPersonId() + "/Y/" + phone);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, JwWebAct.class);
                    intent.putExtra("url", SSLUtil.getWebUrl(mContext) +"addrdetail/" +AppConfigDao.getToken(AppConfigDao.getDb())+"/" + user_id + "/N/" + phone);
                    startActivity(intent);
                }
            }
        }

        @Override
        public void onItemLongOnClick(View v, int position) {
            // Video resumes get the two-entry sheet (rename or delete); other resumes get the
            // delete-only sheet.
            if (datas.get(position).getVedio_url() != null){
                showActionSheetView(position);
            }else {
                showActionDelSheetView(position);
            }
        }

        @Override
        public void onItemOnEdit(View v, int position) {


        }

        @Override
        public void onItemOnDel(View v, int position) {

            // Deletes the entry at this position as a video resume, keyed by its resume_videoid.
            ResumeModel model = datas.get(position);

            delVideoResume(model.getResume_videoid(), position);
        }
    }

    /**
     * 广播接收器
     */
    protected class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action again even though the filter registers only this one.
            if ("DEL_VIDEO_RELOAD".equals(intent.getAction())) {
                getMyResumeSilently();
            }
        }
    }

}
