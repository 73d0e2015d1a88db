// Part of the stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the header
// that SmartRefreshLayout.setRefreshHeader takes (this app passes a ClassicsHeader). It is a view
// that shows the layout's pull-to-refresh state.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {
    View getView();

    void onStateChanged(RefreshState state);
}
