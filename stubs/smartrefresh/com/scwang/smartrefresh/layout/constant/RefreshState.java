// Part of the stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), used by this
// app's announcements and sub-account screens: the states that the stand-in layout shows in its
// header and footer.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    PULL_DOWN_TO_REFRESH,
    RELEASE_TO_REFRESH,
    REFRESHING,
    REFRESH_FINISH,
    REFRESH_FAILED,
    PULL_UP_TO_LOAD,
    RELEASE_TO_LOAD,
    LOADING,
    LOAD_FINISH,
    LOAD_FAILED
}
