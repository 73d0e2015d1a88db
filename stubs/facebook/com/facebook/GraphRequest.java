// Stand-in for the Facebook SDK's GraphRequest (com.facebook), used by this app in
// activity/SignInActivityV8.fetchFacebookUserInfo to read the signed-in user ("me"). There is no
// Graph server here: the answer comes from the account a test set with
// LoginManager.setAccountForTests, if the token is that account's, with the fields asked for
// ("fields" parameter; id and name when none). Else the response carries an error. The callback
// runs on the main thread once it is free.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            GraphResponse response = execute();
            if (callback != null) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    private GraphResponse execute() {
        JSONObject user = LoginManager.getTestUser();
        if (accessToken == null) {
            return new GraphResponse(null, new FacebookRequestError("OAuthException", "An access token is required to request this resource."));
        }
        if (user == null || !accessToken.getUserId().equals(user.optString("id"))) {
            return new GraphResponse(null, new FacebookRequestError("OAuthException", "The access token is not valid."));
        }
        String fields = parameters == null ? null : parameters.getString("fields");
        if (fields == null || fields.isEmpty()) {
            fields = "id,name";
        }
        JSONObject object = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                String name = field.trim();
                if (user.has(name)) {
                    object.put(name, user.get(name));
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookRequestError("GraphMethodException", e.getMessage()));
        }
        return new GraphResponse(object, null);
    }
}
