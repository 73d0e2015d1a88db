/*
 * Shows the server's usage or transaction history as an expandable list, where each row's date is
 * a group and its amount is the only child. The chooser flips the type and reloads it. load shows
 * the spinner and asks for the current type's history. Its callback hands show the parsed rows, or
 * an empty list on a network failure, a non-200 reply or a parse error. show hides the spinner and
 * rebuilds the adapter.
 */
package com.evvolin.prirozo2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.SimpleExpandableListAdapter;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.interfaces.ApiInterface;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.databinding.ActivityConsumerHistoryBinding;
import com.evvolin.prirozo2.models.UsageHistory;
import com.evvolin.prirozo2.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Usage or transaction history on phase-2 portals, as the type chooser says: each use or refill as
 * a date with its amount under it (drawer).
 */
public class ConsumerUseHistoryActivityV8 extends AppCompatActivity {
    public ActivityConsumerHistoryBinding binding;
    /** "usage" or "transaction". */
    public String type = "usage";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityConsumerHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.llUsageChose2.setOnClickListener(v -> {
            // Flips between the two types; a value other than "usage" becomes "usage".
            type = "usage".equals(type) ? "transaction" : "usage";
            load();
        });
        load();
    }

    public void load() {
        // The label is set before the request, so it already names the type being loaded while the
        // spinner shows.
        binding.tvUseType2.setText("usage".equals(type) ? R.string.usage_history : R.string.trans_history);
        binding.progressBar.setVisibility(View.VISIBLE);
        WbApiModule.getInstance().retrofit.create(ApiInterface.class).getHistory(AppConfig.WASHBOARD_KEY, type, AppConfig.USER_ID, AppConfig.ACCOUNT_NO, AppConfig.USER_TOKEN)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        List<UsageHistory> rows = new ArrayList<>();
                        try {
                            if (response.code() == 200 && response.body() != null) {
                                // If reading or parsing throws, rows keeps its empty list, and the
                                // not-found view appears.
                                rows = new Gson().fromJson(response.body().string(), new TypeToken<List<UsageHistory>>() { }.getType());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        show(rows);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        show(new ArrayList<>());
                    }
                });
    }

    public void show(List<UsageHistory> rows) {
        binding.progressBar.setVisibility(View.GONE);
        // An empty list shows the not-found view over an empty adapter.
        binding.historyNotFound.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        List<Map<String, String>> groups = new ArrayList<>();
        List<List<Map<String, String>>> children = new ArrayList<>();
        for (UsageHistory row : rows) {
            groups.add(Collections.singletonMap("text", row.getDate()));
            // Usage amounts go through Utils.formatMoney, while transaction amounts are shown as
            // the server sent them. The choice rests on type at the moment show runs.
            children.add(Collections.singletonList(Collections.singletonMap("text", "usage".equals(type) ? Utils.formatMoney(row.getMoney()) : row.getMoney())));
        }
        // The group and child maps share the "text" key, so one from/to pair binds both levels to
        // text1.
        String[] from = {"text"};
        int[] to = {android.R.id.text1};
        binding.elUsage.setAdapter(new SimpleExpandableListAdapter(this,
                groups, android.R.layout.simple_expandable_list_item_1, from, to,
                children, android.R.layout.simple_list_item_1, from, to));
    }
}
