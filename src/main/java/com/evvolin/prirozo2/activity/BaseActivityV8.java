package com.evvolin.prirozo2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evvolin.prirozo2.RoomStatus.NewRoomStatusActivityV8;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.models.RoomStatus;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.NetWorkUtil;
import com.evvolin.prirozo2.utils.ProgressDialogLoading;
import com.evvolin.prirozo2.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The frame of the signed-in screens: a title bar (menu or back button, title) over the screen's
 * content, and the side drawer.
 */
public class BaseActivityV8 extends AppCompatActivity {
    /**
     * The main account while a sub-account is in use; empty for the user's own account.
     */
    public static String mainId = "";
    public static String mainName = "";

    /**
     * The user's running cycles, as the home screen last loaded them.
     */
    public static List<RoomStatus> cycleList = new ArrayList<>();

    public Context mContext;
    public TitleView titleView;
    public ImageView mMenuBtn;
    public TextView mTitle;
    public ImageView actionbar_back_icon;
    public RelativeLayout mRlRootFrame;

    /**
     * Goes to the home screen.
     */
    public final View.OnClickListener homeClickListener = v -> {
        Intent intent = new Intent(this, AppConfig.APP_IS_CAMPUS
                ? NewRoomStatusActivityV8.class : MainActivityV8.class);
        startActivity(intent);
        finish();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    public void initFrame(@LayoutRes int layoutId) {
        initFrame(LayoutInflater.from(this).inflate(layoutId, null, false));
    }

    /**
     * Shows the content in the frame; the title bar's left button opens the drawer until the
     * screen sets another action.
     */
    public void initFrame(View content) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_base_v8);
        titleView = findViewById(R.id.title_view);
        mMenuBtn = titleView.findViewById(R.id.left_icon);
        mTitle = titleView.findViewById(R.id.top_text);
        actionbar_back_icon = findViewById(R.id.actionbar_back_icon);
        actionbar_back_icon.setOnClickListener(v -> onBackPressed());
        mRlRootFrame = findViewById(R.id.rl_root_frame);
        mRlRootFrame.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        titleView.setLeftIconClick(v -> {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.openDrawer(GravityCompat.START);
        });
    }

    public boolean isNetworkAvailable() {
        return NetWorkUtil.isNetworkAvailable(this);
    }

    public void showNoInternetDialog() {
        CommonDialog.openSingleDialog(this, getString(R.string.base_no_internet_title),
                getString(R.string.base_no_internet_msg));
    }

    /**
     * Tells the user why the session ended, then forgets the user and opens sign-in.
     */
    public void logout(String msg) {
        CommonDialog.openSingleDialog(this, "", msg, (dialog, which) -> {
            ConfigManager.removeUserInfo();
            mainId = "";
            mainName = "";
            Intent intent = new Intent(this, SignInActivityV8.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        });
    }

    public void progressBarOn() {
        ProgressDialogLoading.show(this);
    }

    public void progressBarOff() {
        ProgressDialogLoading.dismiss();
    }
}
