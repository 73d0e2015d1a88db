// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), inflated by this app's
// announcements list and sub-account screens (AnnouncementsActivityV8,
// subaccount/ManageSubAccountActivityV8) around their list. The library is not served here. A small
// working pull-to-refresh / load-more layout: pulling the content down from its top past the header
// and letting go calls the OnRefreshListener; with load-more enabled, pulling it up from its bottom
// past the footer calls the OnLoadMoreListener. The content stays pulled open until finishRefresh
// or finishLoadMore, which show the outcome briefly and close it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0;
    private static final int PULLING_DOWN = 1;
    private static final int PULLING_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;
    private static final int FINISHING = 5;
    private static final long FINISH_SHOW_MILLIS = 400;

    private final int touchSlop;
    private final int triggerDistance;

    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;

    private int state = IDLE;
    private float downY;
    private float offset;

    private final Runnable closeRunnable = this::close;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = Math.round(64 * getResources().getDisplayMetrics().density);
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        // Drawn first, so the content covers it until pulled down.
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        header.getView().setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        addView(footer.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        footer.getView().setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (state == REFRESHING) {
            finish();
            if (header != null) {
                header.onStateChanged(success ? RefreshState.REFRESH_FINISH : RefreshState.REFRESH_FAILED);
            }
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (state == LOADING) {
            finish();
            if (footer != null) {
                footer.onStateChanged(success ? RefreshState.LOAD_FINISH : RefreshState.LOAD_FAILED);
            }
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleTouch(ev, true) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return handleTouch(ev, false) || super.onTouchEvent(ev);
    }

    /**
     * Tracks one gesture. While intercepting it only decides whether a pull starts; once a pull has
     * started, it moves the content and, on release, refreshes, loads more or springs back.
     */
    private boolean handleTouch(MotionEvent ev, boolean intercepting) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Taking the down event here lets a pull start on content that consumes no touches.
                return !intercepting && state == IDLE;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (state == IDLE) {
                    View content = getContent();
                    if (dy > touchSlop && refreshListener != null
                            && (content == null || !content.canScrollVertically(-1))) {
                        state = PULLING_DOWN;
                        // With no header set, a pull only shifts the content and shows no
                        // indicator; the library instead falls back to a default header that it
                        // creates when none is given.
                        show(header == null ? null : header.getView());
                    } else if (dy < -touchSlop && enableLoadMore && loadMoreListener != null
                            && (content == null || !content.canScrollVertically(1))) {
                        state = PULLING_UP;
                        // With no footer set, the pull-up only shifts the content; the library
                        // instead creates a default footer when none is given.
                        show(footer == null ? null : footer.getView());
                    } else {
                        return false;
                    }
                }
                if (state == PULLING_DOWN) {
                    moveContent(Math.max(0, dy / 2));
                    if (header != null) {
                        // The header gets only the new state here, while the library's state
                        // callback also passes the layout and the previous state.
                        header.onStateChanged(offset >= triggerDistance
                                ? RefreshState.RELEASE_TO_REFRESH : RefreshState.PULL_DOWN_TO_REFRESH);
                    }
                    return true;
                }
                if (state == PULLING_UP) {
                    moveContent(Math.min(0, dy / 2));
                    if (footer != null) {
                        footer.onStateChanged(-offset >= triggerDistance
                                ? RefreshState.RELEASE_TO_LOAD : RefreshState.PULL_UP_TO_LOAD);
                    }
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULLING_DOWN) {
                    if (offset >= triggerDistance) {
                        state = REFRESHING;
                        moveContent(triggerDistance);
                        if (header != null) {
                            header.onStateChanged(RefreshState.REFRESHING);
                        }
                        refreshListener.onRefresh(this);
                    } else {
                        close();
                    }
                    return true;
                }
                if (state == PULLING_UP) {
                    if (-offset >= triggerDistance) {
                        state = LOADING;
                        moveContent(-triggerDistance);
                        if (footer != null) {
                            footer.onStateChanged(RefreshState.LOADING);
                        }
                        loadMoreListener.onLoadMore(this);
                    } else {
                        close();
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /** The wrapped content: the first child that is neither the header nor the footer. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                return child;
            }
        }
        return null;
    }

    private void moveContent(float newOffset) {
        int max = triggerDistance * 2;
        offset = Math.max(-max, Math.min(max, newOffset));
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    private void show(View view) {
        if (view != null) {
            view.setVisibility(VISIBLE);
        }
    }

    private void finish() {
        state = FINISHING;
        removeCallbacks(closeRunnable);
        postDelayed(closeRunnable, FINISH_SHOW_MILLIS);
    }

    private void close() {
        removeCallbacks(closeRunnable);
        moveContent(0);
        if (header != null) {
            header.getView().setVisibility(GONE);
            header.onStateChanged(RefreshState.PULL_DOWN_TO_REFRESH);
        }
        if (footer != null) {
            footer.getView().setVisibility(GONE);
            footer.onStateChanged(RefreshState.PULL_UP_TO_LOAD);
        }
        state = IDLE;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (state == FINISHING) {
            close();
        }
        super.onDetachedFromWindow();
    }
}
