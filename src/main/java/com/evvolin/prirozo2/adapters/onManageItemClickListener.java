package com.evvolin.prirozo2.adapters;

import android.view.View;

/**
 * Row actions of the sub-account list: delete, and edit (rename).
 */
public interface onManageItemClickListener {
    void onDelItemClick(View view, int position);

    void onMoreItemClick(View view, int position);
}
