/*
 * Builds one list row per ItemBean, showing a channel name and icon picked by the item's type
 * code, plus a live countdown for rows whose status is empty. getView fills the row, then looks up
 * the Timer stored for that position in the shared timers map and cancels it before it may start a
 * new one. Each CountdownTask runs on its Timer's background thread and asks
 * ConfigManager.getMinusValueTime for the remaining milliseconds every second. It posts text
 * updates through runOnUiThread and stops its Timer when the time runs out, the activity is
 * finishing or the status becomes "1".
 */
package com.evvolin.prirozo2.refillUWash.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.refillUWash.ItemBean;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BankAdapter extends ArrayAdapter<ItemBean> {
    private final Activity activity;
    /**
     * Raw list shared with the ArrayAdapter superclass; the countdown tasks read it by position
     * from their timer threads, so its order must match the displayed rows.
     */
    private final List items;
    /**
     * One Timer per list position, so redrawing a row replaces the countdown from its previous
     * draw instead of stacking a second one on it.
     */
    private final SparseArray<Timer> timers = new SparseArray<>();

    public BankAdapter(Activity context, List<ItemBean> items) {
        super(context, 0, items);
        this.activity = context;
        this.items = items;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        //=========================设置布局文件
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not used, so each countdown task
        // is bound to the views created in that call.
        View listViewItem = inflater.inflate(R.layout.item_refill_bank, parent, false);

        //=========================设置数据显示
        //取出控件
        TextView name = listViewItem.findViewById(R.id.item_name);
        ImageView icon = listViewItem.findViewById(R.id.iv_item_icon);

        // Per the comments below, codes 20–24 are bank channels and 30–33 are e-wallet channels;
        // any other code leaves the name and icon as the layout sets them.
        switch (((ItemBean) items.get(position)).getType()) {
            //UWASH_CHANNEL_BANK
            case 20:
                name.setText(activity.getString(R.string.refill_v1_flow_bank_1));
                icon.setImageResource(R.mipmap.refill_bank_bca);
                break;
            case 21:
                name.setText(activity.getString(R.string.refill_v1_flow_bank_2));
                icon.setImageResource(R.mipmap.refill_bank_bni);
                break;
            case 22:
                name.setText(activity.getString(R.string.refill_v1_flow_bank_3));
                icon.setImageResource(R.mipmap.refill_bank_bri);
                break;
            case 23:
                name.setText(activity.getString(R.string.refill_v1_flow_bank_4));
                icon.setImageResource(R.mipmap.refill_bank_mandiri);
                break;
            case 24:
                name.setText(activity.getString(R.string.refill_v1_flow_bank_5));
                icon.setImageResource(R.mipmap.refill_bank_permata);
                break;
            //UWASH_CHANNEL_E_WALLET
            case 30:
                name.setText(activity.getString(R.string.refill_v1_flow_ewallet_1));
                icon.setImageResource(R.mipmap.refill_ewallet_ovo);
                break;
            case 31:
                name.setText(activity.getString(R.string.refill_v1_flow_ewallet_2));
                icon.setImageResource(R.mipmap.refill_ewallet_dana);
                break;
            case 32:
                name.setText(activity.getString(R.string.refill_v1_flow_ewallet_3));
                icon.setImageResource(R.mipmap.refill_ewallet_linkaja);
                break;
            case 33:
                name.setText(activity.getString(R.string.refill_v1_flow_ewallet_4));
                icon.setImageResource(R.mipmap.refill_ewallet_shopee);
                break;
        }

        //倒计时
        RelativeLayout timer_layout = listViewItem.findViewById(R.id.rl_timer);
        TextView time_down = listViewItem.findViewById(R.id.item_bank_time_down);
        // Cancelling first means that at most one timer per position writes to the views.
        Timer previousTimer = timers.get(position);
        if (previousTimer != null) {
            previousTimer.cancel();
            timers.remove(position);
        }
        // Only an empty status can show a countdown; "1" and any other value, null included, hide
        // the timer layout.
        if ("".equals(((ItemBean) items.get(position)).getStatus())) {
            // A zero or negative remaining time means the countdown has already ended, so no timer
            // is started.
            long minusValueTime = ConfigManager.getMinusValueTime(((ItemBean) items.get(position)).getType());
            if (minusValueTime <= 0) {
                timer_layout.setVisibility(View.GONE);
            } else {
                timer_layout.setVisibility(View.VISIBLE);
                Timer timer = new Timer();
                timers.put(position, timer);
                CountdownTask countdownTask = new CountdownTask(timer_layout, timer, time_down, position);
                // The first tick comes after 800 ms and then one every 1000 ms; the task is given
                // its Timer so it can shut it down itself.
                timer.schedule(countdownTask, 800, 1000);
            }
        } else if ("1".equals(((ItemBean) items.get(position)).getStatus())) {
            timer_layout.setVisibility(View.GONE);
            if (!activity.isFinishing()) {
                // getView runs on the UI thread, so this Runnable runs at once and sets the same
                // GONE state.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        timer_layout.setVisibility(View.GONE);
                    }
                });
            }
        } else {
            timer_layout.setVisibility(View.GONE);
        }

        return listViewItem;
    }

    /**
     * 工具：表示剩余时长，格式为一位数字由两位数字表示，两位数字间用英文冒号分隔
     *
     * @param time 毫秒
     * @return 00:00
     */
    private String formatMinutesSeconds(long time) {
        // The sub-second part is dropped and minutes are not capped: 125000 ms gives 125 s and
        // "02:05", and 3600000 ms gives "60:00".
        long timeSecond = time / 1000;
        String minutes = String.format("%02d", timeSecond / 60);
        String seconds = String.format("%02d", timeSecond % 60);
        return minutes + ":" + seconds;
    }

    /**
     * Keeps references to the row views captured when getView scheduled it, and reads the item
     * again by position on every tick.
     */
    private class CountdownTask extends TimerTask {
        RelativeLayout timer_layout;
        Timer timer;
        TextView time_down;
        int position;

        private CountdownTask(RelativeLayout timer_layout, Timer timer, TextView time_down, int position) {
            this.timer_layout = timer_layout;
            this.timer = timer;
            this.time_down = time_down;
            this.position = position;
        }

        @Override
        public void run() {
            // Remaining time is queried again on each tick instead of being counted down locally.
            long minusValueTime = ConfigManager.getMinusValueTime(((ItemBean) items.get(position)).getType());
            //倒计时已结束
            if (minusValueTime <= 0) {
                ((ItemBean) items.get(position)).setLastOperationTime("");
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            time_down.setTextColor(Color.RED);
                            time_down.setText("");
                            timer_layout.setVisibility(View.GONE);
                        }
                    });
                }
                // Cancelling the task and then the Timer ends the timer thread; the entry in
                // timers stays until the next getView for this position replaces it.
                this.cancel();
                timer.purge();
                timer.cancel();
            } else {
                // Status "1" stops the ticking but leaves the last shown text and the layout
                // visibility as they are.
                if (activity.isFinishing() || "1".equals(((ItemBean) items.get(position)).getStatus())) {
                    this.cancel();
                    timer.purge();
                    timer.cancel();
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // minusValueTime is effectively final, so the UI Runnable shows the
                            // value read on this tick.
                            time_down.setText(formatMinutesSeconds(minusValueTime));
                        }
                    });
                }
            }
        }
    }
}
