// Stand-in for SmartRefreshLayout 1.0's com.scwang.smartrefresh.layout.api.RefreshLayout: the old
// 1.0 calls the app makes, answered by the served 2.0.6 kernel (see ../SmartRefreshLayout).
package com.scwang.smartrefresh.layout.api;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    com.scwang.smart.refresh.layout.api.RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    /** Ends the refresh after the given delay in ms, as a success. */
    com.scwang.smart.refresh.layout.api.RefreshLayout finishRefresh(int delayed);

    com.scwang.smart.refresh.layout.api.RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadmore(int delayed);

    RefreshLayout finishLoadmore(boolean success);

    /** true: no more data, load-more stops offering itself. */
    RefreshLayout setLoadmoreFinished(boolean finished);
}
