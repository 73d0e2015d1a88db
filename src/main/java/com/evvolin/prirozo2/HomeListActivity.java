/*
 * Lays out a title, an empty-state label and two lists from activity_home_list, and fetches one
 * kind of the signed-in user's history from the washboard API for subclasses. onCreate must run
 * before loadHistory, because it finds the views the response handler touches. The body is read as
 * a JSON array of the given row class, and the rows go to the caller's callback, which the history
 * screens use to fill list; list2 is left to subclasses such as RoomsActivity.
 */
package com.evvolin.prirozo2;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evvolin.prirozo2.interfaces.ApiInterface;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.config.AppConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A titled list of what the server holds for the signed-in user: the history and room screens.
 */
public abstract class HomeListActivity extends AppCompatActivity {
    public TextView title;
    public TextView empty;
    public ListView list;
    public ListView list2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_list);
        title = findViewById(R.id.home_list_title);
        empty = findViewById(R.id.home_list_empty);
        list = findViewById(R.id.home_list);
        list2 = findViewById(R.id.home_list2);
    }

    /** Loads one kind of history ("transaction", "usage", "refund") and hands its rows on. */
    public <T> void loadHistory(String type, Type rowType, RowsCallback<T> callback) {
        // The key, user id, account number and token are read from AppConfig at the moment of the
        // call.
        WbApiModule.getInstance().retrofit.create(ApiInterface.class).getHistory(AppConfig.WASHBOARD_KEY, type, AppConfig.USER_ID, AppConfig.ACCOUNT_NO, AppConfig.USER_TOKEN)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Starts empty, so a non-200 reply or a missing body still reaches the
                        // callback as an empty list and shows the empty label.
                        List<T> rows = new ArrayList<>();
                        try {
                            if (response.code() == 200 && response.body() != null) {
                                // getParameterized builds the type List<rowType>, so Gson makes
                                // objects of the row class rather than generic maps.
                                rows = new Gson().fromJson(response.body().string(),
                                        TypeToken.getParameterized(List.class, rowType).getType());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(HomeListActivity.this, "Could not load history", Toast.LENGTH_SHORT).show();
                            // On a read or parse error, neither the empty label nor the callback
                            // is touched.
                            return;
                        }
                        empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                        callback.onRows(rows);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure only shows the empty label; the callback is not
                        // called.
                        empty.setVisibility(View.VISIBLE);
                    }
                });
    }

    public interface RowsCallback<T> {
        void onRows(List<T> rows);
    }
}
