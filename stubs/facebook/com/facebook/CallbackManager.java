// Stand-in for the Facebook SDK's CallbackManager (com.facebook), made by this app in
// activity/SignInActivityV8.initSocialLogin and fed every activity result in its onActivityResult.
// It hands a result to the callback registered for that request code (the stand-in login's).
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
