// Part of the stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the footer
// that SmartRefreshLayout.setRefreshFooter takes (this app passes a ClassicsFooter). It is a view
// that shows the layout's load-more state.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {
    View getView();

    void onStateChanged(RefreshState state);
}
