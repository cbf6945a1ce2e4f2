/*
 * Searches resumes by keyword through RmManager.searchInterview, one page at a time, and lists
 * them in a RecyclerView with pull-to-refresh and load-more. The keyboard search action, refresh
 * and load-more all go through getData, sharing currentPage, the getingLoadMore flag and the datas
 * list: page 1 replaces the list and later pages append to it. Tapping an item opens a web page
 * for that resume, built from the stored token, login id and company. A local
 * "DEL_ITEM_AND_RELOAD" broadcast removes a resume from the list; the receiver is registered in
 * createView and unregistered in onDestroy.
 */
package com.dordator.soxian.ui.recruitment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Fade;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.dordator.soxian.R;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.company.CompanyDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.RmManager;
import com.dordator.soxian.common.model.company.CompanyModel;
import com.dordator.soxian.common.model.rm.RmResumeModel;
import com.dordator.soxian.common.utils.DialogUtils;
import com.dordator.soxian.common.utils.SSLUtil;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.ui.base.BaseActivity;
import com.dordator.soxian.ui.jobwanted.position.JwPositionAdapter;
import com.dordator.soxian.ui.recruitment.web.RmTransparentWebAct;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RmSearchPositionAct extends BaseActivity implements View.OnClickListener {
    private Context            mContext = this;

    @BindView(R.id.toolbar)
	Toolbar                 mToolbar;
	@BindView(R.id.tv_finish)
	TextView                tv_finish;
    @BindView(R.id.et_search)
	EditText                et_search;
    @BindView(R.id.rv_position)
	RecyclerView            recycleView;
	@BindView(R.id.tv_tip)
	TextView                tv_tip;
	@BindView(R.id.refreshLayout)
	RefreshLayout           refreshLayout1;
	private RmPositionAdapter         adapter;
	private LinearLayoutManager mLayoutManager;
	
	/**
	 * The adapter gets this same list, which is only changed in place (clear, addAll, remove), so
	 * notifyDataSetChanged is enough to show changes.
	 */
	private List<RmResumeModel> datas       = new ArrayList<>();
	/**
	 * One-based page of the last request: search and refresh set it to 1, and load-more raises it
	 * before asking.
	 */
	private int                    currentPage = 1;
	private InputMethodManager     inputMethodManager;
	
	
    private View mViewNeedOffset;
	private RmSearchPositionAct.MyReceiver myReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rm_search_position);
		// Fills the @BindView fields, so it must run before createView, which uses them.
		ButterKnife.bind(this,this);
        createView();
    }

    @Override
    protected void setStatusBar() {
        mViewNeedOffset = findViewById(R.id.view_need_offset);
        StatusBarUtil.setTranslucentForImageView(this, mViewNeedOffset);
        StatusBarUtil.setTranslucentForImageView(this, 0, mViewNeedOffset);
    }

    private void createView(){
        getWindow().setEnterTransition(new Fade().setDuration(100));
        getWindow().setExitTransition(new Fade().setDuration(100));
        // After 200 ms, sets the status bar and toolbar to one color and switches the status bar
        // to light mode.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                int color = getResources().getColor(R.color.color_ffffff);
                StatusBarUtil.setColor(RmSearchPositionAct.this, color,0);
                mToolbar.setBackgroundColor(color);
                StatusBarUtil.setLightMode(RmSearchPositionAct.this);

            }
        }, 200);

        // inputMethodManager is assigned at creation, so the search action and finishAction can use
        // it at once; the keyboard opens 500 ms after creation.
        inputMethodManager =  (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                inputMethodManager.showSoftInput(et_search, InputMethodManager.SHOW_FORCED);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 500);

		tv_finish.setOnClickListener(this);
		// 列表
		mLayoutManager = new LinearLayoutManager(mContext);
		recycleView.setLayoutManager(mLayoutManager);
		adapter = new RmPositionAdapter(mApp,this, datas);
		recycleView.setAdapter(adapter);
		adapter.setOnItemClickListener(new MyOnItemClickListener());
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is consumed; returning false leaves other editor actions
                // to their default handling.
                if(i == EditorInfo.IME_ACTION_SEARCH ){
                    currentPage = 1;
                    et_search.clearFocus();

                    inputMethodManager.hideSoftInputFromWindow(et_search.getWindowToken(),0);

                    // false makes getData replace the list with page 1 of the new query instead of
                    // appending to it.
                    getData(et_search.getText().toString(),false);
                    return true;
                }

                return false;
            }
        });
		// -------------列表刷新和加载
		refreshLayout1.setRefreshHeader(new ClassicsHeader(mContext));
		// 刷新
		refreshLayout1.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				refreshAction();
			}
		});
		// 加载更多
		refreshLayout1.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				loadMoreAction();
			}
		});

		myReceiver = new RmSearchPositionAct.MyReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("DEL_ITEM_AND_RELOAD");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(myReceiver, intentFilter);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.tv_finish){
            finishAction();
        }
    }

    private void loadMoreAction() {
        // Stops a second load-more while one is running; every getData path clears the flag (empty
        // text, success and failure).
        if(getingLoadMore){
            return;
        }
        getingLoadMore = true;

        // Raised before the request: with page 2 shown, this asks for page 3, and getData steps it
        // back if that fails.
        currentPage++;
        getData(et_search.getText().toString(),true);
    }

	private boolean getingLoadMore = false;

    private void refreshAction() {
        // Refresh does not check getingLoadMore, so it can run while a load-more is in progress.
        currentPage = 1;
        getData(et_search.getText().toString(),false);
    }

    private void finishAction(){
        et_search.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(et_search.getWindowToken(),0);
        // Plays the 100 ms fade exit transition set in createView.
        finishAfterTransition();
    }

	/**
	 * Empty search text sends no request and ends the refresh or load-more as a failure does.
	 * require_more true appends the page to datas; false replaces datas.
	 */
	private void getData(String searchStr,boolean require_more) {
		if(StringUtils.isEmpty(searchStr)){
			// getData does not know whether refresh or load-more called it, so it ends both.
			refreshLayout1.finishLoadmore(1000);
			refreshLayout1.finishRefresh(1000);
			if(require_more){
				// Undoes loadMoreAction's increment so the next load-more asks for the same page
				// again.
				currentPage--;
			}
			getingLoadMore = false;
			return;
		}
		// currentPage is read here, when the call is made, so it is the page this request asks
		// for.
		RmManager.getInstance().searchInterview(mContext,searchStr, currentPage, new ActionCallbackListener<List<RmResumeModel>>() {
			@Override
			public void onSuccess(List<RmResumeModel> list) {
				refreshLayout1.finishLoadmore(1000);
				refreshLayout1.finishRefresh(1000);

				if(!require_more){
					datas.clear();
				}
				// For example, two pages of 10 leave 20 rows, and a later refresh brings the list
				// back to the 10 rows of page 1.
				datas.addAll(list);

				adapter.notifyDataSetChanged();
				// The tip is shown only when the whole list is empty, not when an appended page is
				// empty.
				if(datas.size() == 0){
					tv_tip.setVisibility(View.VISIBLE);
				}else {
					tv_tip.setVisibility(View.GONE);
				}
				getingLoadMore = false;
			}

			@Override
			public void onFailure(String errorCode, String errorMsg) {
				refreshLayout1.finishLoadmore(1000);
				refreshLayout1.finishRefresh(1000);

				// A failed load-more steps the page back. For example, if the request for page 3
				// fails, currentPage goes back to 2, so the next load-more asks for page 3 again.
				// A failed page 1 keeps page 1, so the next load-more asks for page 2.
				if(require_more){
					currentPage--;
				}
				getingLoadMore = false;

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in createView.
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(myReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	private class MyOnItemClickListener implements JwPositionAdapter.OnItemOnClickListener {

		@Override
		public void onItemOnClick(View view, int position) {
			// position indexes datas, the same list the adapter shows.
			RmResumeModel userModel = datas.get(position);
			// Company info is required; without it an error tip is shown and nothing opens.
			CompanyModel company = CompanyDao.get(AppConfigDao.getDb());
			if (company != null) {
				String loginId = LoginDao.getLoginUserId(AppConfigDao.getDb());
				String userType = "" + company.getUserType();
				Intent intent = new Intent(mContext, RmTransparentWebAct.class);
				// Path segments in order: token, login user id, the tapped resume's user id,
				// company id, user type, then two fixed segments.
				String url = SSLUtil.getWebUrl(mContext) + "resumedetail/" + AppConfigDao.getToken(AppConfigDao.getDb()) + "/" + loginId + "/" + userModel.getUser_id() + "/" + company.getCompId()+"/"+userType + "/1/XXX";
				intent.putExtra("url", url);
				startActivity(intent);

			} else {
                DialogUtils.showErroTip(mContext,"请设置公司信息");
			}

		}

		@Override
		public void onItemLongOnClick(View view, int position) {

		}
	}
	
	// 接收删除条目广播，从列表移除对应简历
	protected class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
	
			if ("DEL_ITEM_AND_RELOAD".equals(intent.getAction())) {
				// The extra key is read as it is spelled and matched against getUser_id, not
				// against another resume field.
				String reusmeId = intent.getStringExtra("reusmeId");
				if(reusmeId == null){
					return;
				}
				for(int i = 0;i<datas.size();i++){
					if(reusmeId.equals(datas.get(i).getUser_id())){
						// Only the first match is removed; the break also stops the loop from
						// reading indexes that shifted after the removal.
						datas.remove(i);
						adapter.notifyDataSetChanged();
						break;
					}
				}
			}
		}
	}
	
}
