// Part of the stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the text header
// that this app builds after setting the static texts below (AnnouncementsActivityV8,
// subaccount/ManageSubAccountActivityV8). It shows the text for the layout's current state.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * A centred TextView with 20dp padding that changes its text with the refresh state; unlike the
 * library's header, it shows no arrow, progress image or last-update time, and its state callback
 * gets no layout or old state.
 */
public class ClassicsHeader extends TextView implements RefreshHeader {
    public static String REFRESH_HEADER_PULLING = "Pull down to refresh";
    public static String REFRESH_HEADER_REFRESHING = "Refreshing...";
    public static String REFRESH_HEADER_LOADING = "Loading...";
    public static String REFRESH_HEADER_RELEASE = "Release to refresh";
    public static String REFRESH_HEADER_FINISH = "Refresh finished";
    public static String REFRESH_HEADER_FAILED = "Refresh failed";
    public static String REFRESH_HEADER_UPDATE = "Last update";
    public static String REFRESH_HEADER_SECONDARY = "Release to open";

    public ClassicsHeader(Context context) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setText(REFRESH_HEADER_PULLING);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshState state) {
        switch (state) {
            case RELEASE_TO_REFRESH:
                setText(REFRESH_HEADER_RELEASE);
                break;
            case REFRESHING:
                setText(REFRESH_HEADER_REFRESHING);
                break;
            case REFRESH_FINISH:
                setText(REFRESH_HEADER_FINISH);
                break;
            case REFRESH_FAILED:
                setText(REFRESH_HEADER_FAILED);
                break;
            default:
                setText(REFRESH_HEADER_PULLING);
                break;
        }
    }
}
