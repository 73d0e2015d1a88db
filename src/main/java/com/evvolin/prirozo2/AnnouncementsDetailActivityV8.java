/*
 * Shows one announcement, whose id arrives in the "msg_id" extra sent by the list screen. onCreate
 * reads the id and asks WbApiModule for the detail. A response with a body fills the title, date
 * and content views and hands the content view to SpanUtils' interceptHyperLink. A missing body or
 * a failed call shows an error dialog instead. The title bar's back icon and the back key both
 * finish the screen, but the back key closes an open drawer first.
 */
package com.evvolin.prirozo2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evvolin.prirozo2.activity.BaseActivityV8;
import com.evvolin.prirozo2.databinding.AnnouncementDetailV8Binding;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.DetailMessageResponse;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.SpanUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnnouncementsDetailActivityV8 extends BaseActivityV8 {
    public AnnouncementDetailV8Binding binding;

    public String msgId;

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AnnouncementDetailV8Binding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        initFrame(view);

        mTitle.setText(getText(R.string.title_announcements));
        // getStringExtra gives null when the extra is absent, and the id is passed to the request
        // unchecked.
        msgId = getIntent().getStringExtra("msg_id");
        mMenuBtn.setImageResource(R.mipmap.icon_back);
        mMenuBtn.setContentDescription(getString(R.string.accessibility_back_last_page));
        titleView.setLeftIconClick(this::onUserLevelClick);

        progressBarOn();
        WbApiModule.getDetailMessage(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                progressBarOff();
                DetailMessageResponse result = (DetailMessageResponse) response.body();
                // Retrofit leaves the body null for unsuccessful HTTP statuses, so error statuses
                // also end up in this dialog, and the fields are left unfilled.
                if (result == null) {
                    CommonDialog.openSingleDialog(AnnouncementsDetailActivityV8.this, getString(R.string.err_title_server_new),
                            getString(R.string.err_msg_try_again_new));
                    return;
                }
                String title = result.getTitle();
                String date = result.getUpdated_time();
                String content = result.getBody();
                binding.itemTitle.setText(title);
                binding.itemDate.setText(date);
                binding.tvContent.setText(content);
                // Runs after the body text is set on tvContent, so it is applied to the loaded
                // content.
                SpanUtils.getInstance(AnnouncementsDetailActivityV8.this).interceptHyperLink(binding.tvContent);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                progressBarOff();
                CommonDialog.openSingleDialog(AnnouncementsDetailActivityV8.this, getString(R.string.err_title_server_new),
                        getString(R.string.err_msg_try_again_new));
            }
        }, msgId);

    }

    /**
     * Click handler for the title bar's left icon; the clicked view is not used.
     */
    private void onUserLevelClick(View view) {
        onBackAction();
    }

    public final void onBackAction() {
        finish();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // With the drawer closed, back only finishes this activity and returns to whatever
            // screen launched it.
            onBackAction();
        }
    }
}
