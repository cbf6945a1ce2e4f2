// Stand-in for SmartRefreshLayout 1.0's com.scwang.smartrefresh.layout.SmartRefreshLayout (the view
// the layouts name): the served 2.0.6 kernel view, plus the old 1.0 calls handed on to it, so a
// pull or a scroll to the end reaches the app's listener and finishRefresh / finishLoadmore end it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout
        implements RefreshLayout {

    static {
        // 1.0 always had a footer; 2.0 needs one to load more.
        setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RefreshLayout setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(layout -> listener.onRefresh(this));
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(final OnLoadmoreListener listener) {
        super.setOnLoadMoreListener(layout -> listener.onLoadmore(this));
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore(int delayed) {
        super.finishLoadMore(delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore(boolean success) {
        super.finishLoadMore(success);
        return this;
    }

    @Override
    public RefreshLayout setLoadmoreFinished(boolean finished) {
        super.setNoMoreData(finished);
        return this;
    }
}
