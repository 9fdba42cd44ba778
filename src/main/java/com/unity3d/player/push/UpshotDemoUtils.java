package com.unity3d.player.push;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.brandkinesis.BrandKinesis;
import com.brandkinesis.callback.BKUserInfoCallback;

public class UpshotDemoUtils {
    public static String TAG = "UpshotDemoUtils";

    /**
     * Update upshot SDK with the gcm token
     * @param token push token given by google
     */
    public static void sendRegistrationToServer(String token) {
        Log.i(TAG, "GCM Registration Token:sendRegistrationToServer " + token);
        BrandKinesis brandKinesis = BrandKinesis.getBKInstance();
        // Nothing is uploaded when the SDK instance is null or the token is null or empty, and
        // there is no retry here.
        if (brandKinesis != null) {
            if (!TextUtils.isEmpty(token)) {
                Bundle bundle = new Bundle();
                // The SDK receives the push token under the "gcm" key.
                bundle.putString("gcm", token);
                brandKinesis.setUserInfoBundle(bundle, new AppUserInfoUpload());
            }
        }
    }

    /**
     * Logs the result of the user info upload to upshot.
     */
    static class AppUserInfoUpload implements BKUserInfoCallback {
        /**
         * Only logs the result; a failed upload is not retried.
         */
        @Override
        public void onUserInfoUploaded(boolean uploadStatus) {
            /**
             * uploadStatus is true if upshot has received the user data.
             */
            Log.i(TAG, "GCM Registration Token: uploadStatus: " + uploadStatus);
        }
    }
}
