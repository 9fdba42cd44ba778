// Stand-in for the engagement SDK and its server, which can't be had here: it logs what it is
// handed. Not packaged.
package com.brandkinesis;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.brandkinesis.callback.BKUserInfoCallback;

public class BrandKinesis {
    private static final String TAG = "BrandKinesis";
    private static final BrandKinesis INSTANCE = new BrandKinesis();

    public static BrandKinesis getBKInstance() {
        return INSTANCE;
    }

    public void setUserInfoBundle(Bundle bundle, BKUserInfoCallback callback) {
        Log.i(TAG, "setUserInfoBundle " + bundle);
        callback.onUserInfoUploaded(!bundle.isEmpty());
    }

    public void buildEnhancedPushNotification(Context context, Bundle bundle, boolean enhanced) {
        Log.i(TAG, "buildEnhancedPushNotification " + bundle + " " + enhanced);
    }

    public void handlePushNotification(Context context, Bundle bundle) {
        Log.i(TAG, "handlePushNotification " + bundle);
    }
}
