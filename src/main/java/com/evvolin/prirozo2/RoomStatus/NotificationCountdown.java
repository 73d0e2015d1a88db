package com.evvolin.prirozo2.RoomStatus;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * The cycle-finished notifications. Made when a location's settings are loaded: the notifications
 * of cycles from before are taken away.
 */
public class NotificationCountdown {

    public NotificationCountdown(Context context) {
        NotificationManagerCompat.from(context).cancelAll();
    }
}
