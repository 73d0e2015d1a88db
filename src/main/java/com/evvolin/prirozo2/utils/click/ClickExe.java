package com.evvolin.prirozo2.utils.click;

import android.view.View;

/** Click listeners that ignore a second tap within half a second. */
public class ClickExe {

    private static final long INTERVAL_MS = 500;

    public static void setSafeOnClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                if (now - lastClick < INTERVAL_MS) {
                    return;
                }
                lastClick = now;
                listener.onClick(v);
            }
        });
    }
}
