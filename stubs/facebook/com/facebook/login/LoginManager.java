// Stand-in for the Facebook SDK's LoginManager (com.facebook.login), used by this app in
// activity/SignInActivityV8 (log in), and to log out in EmailActivityV8 and fragment/MainMenuFragment.
// There is no Facebook login screen here. logInWithReadPermissions starts, for a result, an intent
// that nothing answers but the test; the result then reaches the app's CallbackManager, which gives
// the registered callback: onCancel when the result is not RESULT_OK; onError when it is but no
// account is set; else onSuccess, after making a token for the account that a test set with
// setAccountForTests the current AccessToken.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.stand_in.LOGIN";
    /** The request code of the login screen's result (lower 16 bits, as FragmentActivity requires). */
    public static final int LOGIN_REQUEST_CODE = 0xFB01;

    private static final LoginManager INSTANCE = new LoginManager();
    private static JSONObject sTestUser;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * For tests only: the Facebook account that logs in from now on (its Graph "me" answer gives
     * id, name, first_name, last_name and email); a null id for none (the default).
     */
    public static synchronized void setAccountForTests(String id, String name, String email) {
        if (id == null) {
            sTestUser = null;
            return;
        }
        try {
            JSONObject user = new JSONObject().put("id", id);
            if (name != null) {
                user.put("name", name);
                int space = name.lastIndexOf(' ');
                user.put("first_name", space < 0 ? name : name.substring(0, space));
                if (space >= 0) {
                    user.put("last_name", name.substring(space + 1));
                }
            }
            if (email != null) {
                user.put("email", email);
            }
            sTestUser = user;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The account set by a test, as the Graph API shows it, or null. */
    public static synchronized JSONObject getTestUser() {
        return sTestUser;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN), LOGIN_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE,
                (resultCode, data) -> onLoginResult(resultCode, callback));
    }

    private boolean onLoginResult(int resultCode, FacebookCallback<LoginResult> callback) {
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
            return true;
        }
        JSONObject user = getTestUser();
        if (user == null) {
            callback.onError(new FacebookException("No Facebook account to log in with"));
            return true;
        }
        AccessToken token = new AccessToken(UUID.randomUUID().toString(), user.optString("id"));
        AccessToken.setCurrentAccessToken(token);
        callback.onSuccess(new LoginResult());
        return true;
    }
}
