// Part of the stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the text footer
// that this app builds after setting the static texts below (AnnouncementsActivityV8,
// subaccount/ManageSubAccountActivityV8). It shows the text for the layout's current load-more
// state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * A centred TextView with 20dp padding that changes its text with the load-more state; the
 * library's footer also draws an arrow and a progress image, and its state callback also gets the
 * layout and the old state.
 */
public class ClassicsFooter extends TextView implements RefreshFooter {
    public static String REFRESH_FOOTER_PULLING = "Pull up to load more";
    public static String REFRESH_FOOTER_RELEASE = "Release to load more";
    public static String REFRESH_FOOTER_LOADING = "Loading...";
    public static String REFRESH_FOOTER_REFRESHING = "Refreshing...";
    public static String REFRESH_FOOTER_FINISH = "Load finished";
    public static String REFRESH_FOOTER_FAILED = "Load failed";
    public static String REFRESH_FOOTER_NOTHING = "No more data";

    public ClassicsFooter(Context context) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setText(REFRESH_FOOTER_PULLING);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshState state) {
        switch (state) {
            case RELEASE_TO_LOAD:
                setText(REFRESH_FOOTER_RELEASE);
                break;
            case LOADING:
                setText(REFRESH_FOOTER_LOADING);
                break;
            case LOAD_FINISH:
                setText(REFRESH_FOOTER_FINISH);
                break;
            case LOAD_FAILED:
                setText(REFRESH_FOOTER_FAILED);
                break;
            default:
                setText(REFRESH_FOOTER_PULLING);
                break;
        }
    }
}
