// Part of the stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): called when
// load-more is enabled and the user pulls the content up past the footer and lets go.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
