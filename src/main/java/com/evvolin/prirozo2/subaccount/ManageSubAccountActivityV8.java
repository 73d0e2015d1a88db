/*
 * Android screen that lists the signed-in user's sub-accounts from a remote API and lets the user
 * add, rename and delete them, with pull-to-refresh. One shared list, subList, backs the recycler
 * adapter. Every network callback changes that list in place and then notifies the adapter. The
 * list is loaded once in onCreate after the adapter is attached, again on pull-down and again when
 * the add screen returns result 101. A rename goes from the adapter's more-click through an input
 * dialog to updateNickname, and a delete goes from delDialog through a confirm dialog to
 * deleteSubAccount.
 */
package com.evvolin.prirozo2.subaccount;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.activity.BaseActivityV8;
import com.evvolin.prirozo2.activity.MainActivityV8;
import com.evvolin.prirozo2.adapters.ManageSubAdapterV8;
import com.evvolin.prirozo2.adapters.onManageItemClickListener;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.databinding.ActivityMangeSubAccountV8Binding;
import com.evvolin.prirozo2.dialog.AccountUpdateDialog;
import com.evvolin.prirozo2.dialog.TipDialog;
import com.evvolin.prirozo2.dialog.TipDialogKt;
import com.evvolin.prirozo2.models.ValidateUserResponse;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.SubAccountsList;
import com.evvolin.prirozo2.utils.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on members inherited from BaseActivityV8 (initFrame, mTitle, mMenuBtn, titleView,
 * homeClickListener, progressBarOn/Off, logout) for the shared frame, title bar, progress
 * indicator and session handling.
 */
public class ManageSubAccountActivityV8 extends BaseActivityV8 {
    public ActivityMangeSubAccountV8Binding binding;
    public ManageSubAdapterV8 adapter;
    /**
     * The list passed to the adapter; positions reported by adapter clicks index into it, so
     * loads, renames and deletes mutate this same instance rather than assigning a new one.
     */
    public final List<SubAccountsList.SubBean> subList = new ArrayList<>();
    /**
     * Set only by moreDialog; the delete and rename callbacks and onDestroy dismiss it when it is
     * non-null.
     */
    public AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMangeSubAccountV8Binding.inflate(getLayoutInflater());
        initFrame(binding.getRoot());
        mTitle.setText(getString(R.string.manage_sub_accounts));
        mMenuBtn.setImageResource(R.mipmap.icon_home);
        mMenuBtn.setContentDescription(getString(R.string.accessibility_back_home));
        titleView.setLeftIconClick(homeClickListener);

        // The refresh listener set here calls loadSubAccounts, which uses the adapter; that is
        // fine because the adapter is assigned later in this same synchronous onCreate, before any
        // pull gesture can happen.
        initRefreshLayout();
        binding.textAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cap counts entries after the status filter in loadSubAccounts, so with 9
                // listed accounts the add screen opens, and with 10 the limit message shows
                // instead.
                if (subList != null && subList.size() < 10) {
                    Intent intent = new Intent(ManageSubAccountActivityV8.this, AddNewSubActivityV8.class);
                    Gson gson = new Gson();
                    // The current list travels to the add screen as a JSON string under "subList";
                    // request code 100 is the one onActivityResult checks.
                    String subListjson = gson.toJson(subList);
                    intent.putExtra("subList", subListjson);
                    startActivityForResult(intent, 100);
                }else{
                    CommonDialog.openSingleDialog(ManageSubAccountActivityV8.this, "", getString(R.string.at_most_10_sub));
                }
            }
        });

        adapter = new ManageSubAdapterV8(this, subList);
        adapter.setOnManageItemClickListener(new onManageItemClickListener() {
            @Override
            public void onDelItemClick(View view, int i) {
                delDialog(i);
            }

            @Override
            public void onMoreItemClick(View view, int i) {
                // Email and phone can arrive null or as the literal text "null"; both become empty
                // so the formatted content never shows "null", e.g. email "null" with a phone set
                // yields an empty email slot and the phone.
                String email = subList.get(i).getEmail();
                String phone = subList.get(i).getPhone();
                if (TextUtils.isEmpty(email) || "null".equals(email)) {
                    email = "";
                }
                if (TextUtils.isEmpty(phone) || "null".equals(phone)) {
                    phone = "";
                }

                String title = getString(R.string.manage_sub_account_edit_alias_title);
                String content = String.format(
                        getString(R.string.manage_sub_account_edit_alias_content),
                        email,
                        phone
                );

                final int position = i;

                // Prefills the dialog with the current nickname; its callback receives the typed
                // text and a selection value, which are forwarded to handleNickname with the
                // captured position.
                AccountUpdateDialog.showInputDialog(
                        ManageSubAccountActivityV8.this,
                        title,
                        content,
                        1,
                        subList.get(i).getNickname(),
                        false,
                        (input, selected) -> {
                            handleNickname(
                                    position,
                                    input,
                                    selected
                            );
                        }
                );
            }

            // A blank or whitespace-only entry sends nothing; otherwise the untrimmed text is sent
            // along with the identity fields read from the list at submit time.
            private void handleNickname(int position, String nickname, String countryInput) {
                String nicknameNew = nickname;

                if (TextUtils.isEmpty(nicknameNew.trim())) {
                    return;
                }

                updateNickname(
                        position,
                        subList.get(position).getUser_id(),
                        subList.get(position).getPhone(),
                        subList.get(position).getEmail(),
                        nicknameNew
                );
            }
        });

        binding.recycleViewManage.setLayoutManager(new LinearLayoutManager(this));
        binding.recycleViewManage.setAdapter(adapter);
        // First fetch, made once the adapter is attached so the callback can notify it.
        loadSubAccounts();
    }

    /**
     * The bean and index are captured when the dialog opens; cancel has no action and confirm runs
     * deleteSubAccount with those captured values.
     */
    public void delDialog(int i) {
        SubAccountsList.SubBean subBean = subList.get(i);
        TipDialog.Companion.onShow(this, this, TipDialogKt.TYPE_ALL,
                getString(R.string.delete_sub_account_title),
                String.format(getString(R.string.delete_sub_account_content),subBean.getNickname()),
                getString(R.string.dialog_cancel), null,
                getString(R.string.confirm_next), () -> deleteSubAccount(subBean, i)
        );
    }

    /**
     * Returns Unit (as null) because it is the value of the confirm lambda handed to the Kotlin
     * TipDialog API.
     */
    private Unit deleteSubAccount(SubAccountsList.SubBean subBean, int i) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", AppConfig.USER_ID);
        params.put("token", AppConfig.USER_TOKEN);
        params.put("sub_id", subBean.getUser_id());
        params.put("phone", subBean.getPhone());
        params.put("email", subBean.getEmail());
        // Each progressBarOn here is matched by progressBarOff at the top of both callbacks, so
        // the indicator clears on success, error status and transport failure alike.
        progressBarOn();
        WbApiModule.delSubAccounts(params, new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                progressBarOff();
                if (dialog != null) {
                    dialog.dismiss();
                }
                CommonDialog.openSingleDialog(ManageSubAccountActivityV8.this, getString(R.string.err_title_server_new), getString(R.string.err_refill_msg));
            }

            @Override
            public void onResponse(Call call, Response response) {
                progressBarOff();
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Only a non-null body with status 200 removes the row; another status does
                // nothing visible, and a null body shows the HTTP message as a toast when it is
                // not empty.
                if (Objects.nonNull(response.body())) {
                    ValidateUserResponse result = (ValidateUserResponse) response.body();
                    if (result.getStatus() == 200) {
                        // Removes by the index captured at dialog time, e.g. deleting index 2 of 5
                        // leaves 4 entries with the old indexes 3 and 4 shifted to 2 and 3.
                        subList.remove(i);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (!TextUtils.isEmpty(response.message())) {
                        Toast.makeText(ManageSubAccountActivityV8.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        return null;
    }

    /**
     * The layout argument is not used; a pull simply reruns the full load.
     */
    private void onRefresh(RefreshLayout layout) {
        loadSubAccounts();
    }

    /**
     * Fetches the sub-accounts for AppConfig's user and token and rebuilds subList; every path
     * that completes, except a null body, also ends the refresh animation.
     */
    public final void loadSubAccounts() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", AppConfig.USER_ID);
        params.put("token", AppConfig.USER_TOKEN);
        progressBarOn();
        WbApiModule.getSubAccounts(params, new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // On transport failure the list is emptied, the spinner and refresh animation
                // stop, and the error dialog's button leaves this screen through onBackAction.
                subList.clear();
                adapter.notifyDataSetChanged();
                progressBarOff();
                binding.refreshLayout.finishRefresh();
                CommonDialog.openSingleDialog(ManageSubAccountActivityV8.this, getString(R.string.err_title_server), getString(R.string.err_msg_try_again_new), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackAction();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                progressBarOff();
                binding.refreshLayout.finishRefresh();
                // A null body leaves the list and the views as they were; only the progress
                // indicator and refresh animation stop.
                if (Objects.nonNull(response.body())) {
                    SubAccountsList result = (SubAccountsList) response.body();
                    if (result.getStatus() == 200) {

                        List<SubAccountsList.SubBean> data = result.getData();
                        // The branch depends on the raw response size, but visibility follows how
                        // many entries pass the filter. If every entry is filtered out, the
                        // no-data text shows.
                        if (data != null && data.size() > 0) {
                            subList.clear();

                            // only sub-accounts with status 0 or 1 are listed
                            for (SubAccountsList.SubBean subBean : data) {
                                if (subBean.getStatus() == 0 || subBean.getStatus() == 1) {
                                    subList.add(subBean);
                                }
                            }

                            // Visibility follows the filtered list, e.g. statuses 0, 2, 1 give two
                            // rows with the recycler shown, while statuses 2 and 3 give the
                            // no-data text.
                            binding.tvNodata.setVisibility(subList.isEmpty() ? View.VISIBLE : View.GONE);
                            binding.recycleViewManage.setVisibility(subList.isEmpty() ? View.GONE : View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        } else {
                            // The list is emptied and the recycler hidden; this branch sends no
                            // adapter notification.
                            subList.clear();
                            binding.tvNodata.setVisibility(View.VISIBLE);
                            binding.recycleViewManage.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-200 status empties the list and shows an error dialog whose button
                        // returns to the main screen.
                        subList.clear();
                        adapter.notifyDataSetChanged();
                        CommonDialog.openSingleDialog(ManageSubAccountActivityV8.this, getString(R.string.err_title_server), getString(R.string.err_msg_try_again_new), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onBackAction();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Sets the header and footer label strings, then attaches new ClassicsHeader and
     * ClassicsFooter instances to the refresh layout; the labels are static fields, so they are
     * shared by every such header and footer in the app, not just this one.
     */
    public final void initRefreshLayout() {
        ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.srl_header_pulling1);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getResources().getString(R.string.srl_header_refreshing1);
        ClassicsHeader.REFRESH_HEADER_LOADING = getResources().getString(R.string.srl_header_loading1);
        ClassicsHeader.REFRESH_HEADER_RELEASE = getResources().getString(R.string.srl_header_release1);
        ClassicsHeader.REFRESH_HEADER_FINISH = getResources().getString(R.string.srl_header_finish1);
        ClassicsHeader.REFRESH_HEADER_FAILED = getResources().getString(R.string.srl_header_failed1);
        ClassicsHeader.REFRESH_HEADER_UPDATE = getResources().getString(R.string.srl_header_update1);
        ClassicsHeader.REFRESH_HEADER_SECONDARY = getResources().getString(R.string.srl_header_secondary1);
        ClassicsHeader header = new ClassicsHeader(this);

        ClassicsFooter.REFRESH_FOOTER_PULLING = getResources().getString(R.string.srl_footer_pulling1);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getResources().getString(R.string.srl_footer_release1);
        ClassicsFooter.REFRESH_FOOTER_LOADING = getResources().getString(R.string.srl_footer_loading1);
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = getResources().getString(R.string.srl_footer_refreshing1);
        ClassicsFooter.REFRESH_FOOTER_FINISH = getResources().getString(R.string.srl_footer_finish1);
        ClassicsFooter.REFRESH_FOOTER_FAILED = getResources().getString(R.string.srl_footer_failed1);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getResources().getString(R.string.srl_footer_nothing1);
        ClassicsFooter footer = new ClassicsFooter(this);
        binding.refreshLayout.setRefreshHeader(header);
        binding.refreshLayout.setRefreshFooter(footer);
        // Load-more is off, so only the pull-down refresh ever fires and the footer is only
        // attached.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setOnRefreshListener(layout -> {
            onRefresh(layout);
        });
    }

    /**
     * Sends the new nickname with the sub-account's id, phone and email; the local list changes
     * only after the user taps the success dialog's button, which runs applyNickname.
     */
    public final void updateNickname(
            int position,
            String subUserId,
            String phone,
            String email,
            String nicknameNew
    ) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", AppConfig.USER_ID);
        params.put("token", AppConfig.USER_TOKEN);
        params.put("sub_id", subUserId);
        params.put("phone", phone);
        params.put("email", email);
        params.put("sub_nickname", nicknameNew);

        progressBarOn();
        WbApiModule.modifySubAccounts(
                params,
                new Callback() {

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // Transport failure shows an error dialog and leaves the local nickname
                        // unchanged.
                        progressBarOff();
                        TipDialog.Companion.onShow(
                                ManageSubAccountActivityV8.this,
                                ManageSubAccountActivityV8.this,
                                TipDialogKt.TYPE_CANCEL,
                                getString(R.string.err_title_server_new),
                                getString(R.string.err_refill_msg),
                                getString(R.string.dialog_ok),
                                null,
                                null,
                                null
                        );
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        progressBarOff();
                        if (Objects.nonNull(response.body())) {
                            ValidateUserResponse result = (ValidateUserResponse) response.body();
                            // A non-200 status shows nothing, and a null body is shown as the
                            // duplicate-nickname message.
                            if (result.getStatus() == 200) {
                                TipDialog.Companion.onShow(
                                        ManageSubAccountActivityV8.this,
                                        ManageSubAccountActivityV8.this,
                                        TipDialogKt.TYPE_CANCEL,
                                        getString(R.string.manage_sub_account_change_alias_success_title),
                                        getString(R.string.manage_sub_account_change_alias_success_content),
                                        getString(R.string.okay),
                                        () -> applyNickname(position, nicknameNew),
                                        null,
                                        null
                                );
                            }
                        } else {
                            TipDialog.Companion.onShow(
                                    ManageSubAccountActivityV8.this,
                                    ManageSubAccountActivityV8.this,
                                    TipDialogKt.TYPE_CANCEL,
                                    getString(R.string.nickname_repeat),
                                    null,
                                    getString(R.string.dialog_ok),
                                    null,
                                    null,
                                    null
                            );
                        }
                    }

                    // Updates the entry at the captured position and redraws only that row;
                    // returns Unit as null for the Kotlin dialog callback.
                    private Unit applyNickname(int position, String nicknameNew) {
                        SubAccountsList.SubBean subBean = subList.get(position);
                        subBean.setNickname(nicknameNew);
                        adapter.notifyItemChanged(position);
                        return null;
                    }
                }
        );
    }


    /**
     * Does nothing beyond the base class; the list is refreshed by onCreate, pull-down and
     * onActivityResult, not on resume.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Builds a custom rename dialog for the entry at index, showing both contacts on two lines
     * when phone and email are set, otherwise the email if present, otherwise the phone.
     */
    public void moreDialog(int index) {
        SubAccountsList.SubBean subBean = subList.get(index);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_more, null);
        EditText editText = view.findViewById(R.id.ed_name);
        TextView textView = view.findViewById(R.id.tv_phone);
        Button button = (Button) view.findViewById(R.id.bt_ok);
        // String concatenation turns a null nickname into the text "null"; the cursor is then
        // placed at the end of the text.
        editText.setText("" + subBean.getNickname());
        editText.setSelection(editText.getText().toString().length());
        if (!TextUtils.isEmpty(subBean.getPhone()) && !TextUtils.isEmpty(subBean.getEmail())) {
            textView.setText(subBean.getPhone() + "\n" + subBean.getEmail());
        } else {
            if (!TextUtils.isEmpty(subBean.getEmail())) {
                textView.setText(subBean.getEmail());
            } else {
                textView.setText(subBean.getPhone());
            }
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog field is assigned before show below, so it is set by the time the
                // button can be tapped; the dialog closes before validation runs.
                dialog.dismiss();
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    CommonDialog.openSingleDialog(ManageSubAccountActivityV8.this, "", getString(R.string.enter_alias));
                    return;
                }
                // An unchanged name sends no request, e.g. typing " Kid " for the nickname "Kid"
                // trims to an equal value.
                if (editText.getText().toString().trim().equals(subBean.getNickname())) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("user_id", AppConfig.USER_ID);
                params.put("token", AppConfig.USER_TOKEN);
                params.put("sub_id", subBean.getUser_id());
                params.put("phone", subBean.getPhone());
                params.put("email", subBean.getEmail());
                params.put("sub_nickname", editText.getText().toString().trim());
                progressBarOn();
                WbApiModule.modifySubAccounts(params, new Callback() {

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        progressBarOff();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        CommonDialog.openSingleDialog(ManageSubAccountActivityV8.this, getString(R.string.err_title_server_new), getString(R.string.err_refill_msg));

                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        progressBarOff();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (Objects.nonNull(response.body())) {
                            ValidateUserResponse result = (ValidateUserResponse) response.body();
                            if (result.getStatus() == 200) {
                                // The new name is read again from the edit field when the response
                                // arrives and written into the entry at index.
                                subList.get(index).setNickname(editText.getText().toString().trim());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            CommonDialog.openSingleDialog(ManageSubAccountActivityV8.this, "", getString(R.string.nickname_repeat));
                        }
                    }

                });
            }
        });
        // Replaces any earlier dialog reference, so later dismiss calls act on this newest dialog.
        dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 100 matter: 101 reloads the list, 102 logs out with the
        // session-expired message, and any other result code changes nothing.
        if (requestCode == 100 && resultCode == 101) {
            loadSubAccounts();
        } else if (requestCode == 100 && resultCode == 102) {
            logout(getString(R.string.err_session_expired_msg));
        }
    }

    /**
     * Returns to the main screen by starting MainActivityV8 and finishing this activity, so this
     * screen is removed rather than kept below it.
     */
    public final void onBackAction() {
        Intent intent = new Intent(this, MainActivityV8.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout mDrawerLayout = findViewById(R.id.drawer_layout);
        // With the side drawer open, back only closes it; otherwise it opens the main screen,
        // finishes, then lets the base handling run.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            Intent intent = new Intent(this, MainActivityV8.class);
            startActivity(intent);
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses a still-showing rename dialog before destruction so it is not left attached to
        // a destroyed activity's window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

}
