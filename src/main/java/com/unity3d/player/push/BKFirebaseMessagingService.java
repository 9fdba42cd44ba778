/*
 * Receives Firebase Cloud Messaging callbacks. New tokens go to
 * UpshotDemoUtils.sendRegistrationToServer. Each incoming message's data map is copied into a
 * Bundle, passed to the BrandKinesis SDK when it carries a "bk" key, then rebuilt as JSON and sent
 * into Unity through UnityPlayer.UnitySendMessage.
 */
package com.unity3d.player.push;

import android.content.Context;
import android.os.Bundle;

import com.brandkinesis.BrandKinesis;
import com.brandkinesis.utils.BKUtilLogger;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BKFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "BKFBaseMessagingService";


    @Override
    public void onNewToken(String token) {
        UpshotDemoUtils.sendRegistrationToServer(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);
        Bundle mBundle = new Bundle();
        // Every data value is a string, so the bundle holds only strings, and a key cannot repeat
        // because the source is a map.
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            BKUtilLogger.devD(entry.getKey() + ", valu :" + entry.getValue());
            mBundle.putString(entry.getKey(), entry.getValue());
        }
        // Only messages with a "bk" key are built into a notification by the SDK, but every
        // message still reaches Unity below.
        if (mBundle.containsKey("bk")) {
            sendPushBundletoBK(mBundle, this);
        }


        JSONObject pushMessageDetails = new JSONObject();
        for (String key : mBundle.keySet()) {
            try {
                // Below KitKat no key is added, so Unity receives "{}". A JSONException skips just
                // that key.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
                    pushMessageDetails.put(key, JSONObject.wrap(mBundle.get(key)));
            } catch(JSONException e) {
            }
        }
        // The JSON text is passed as the first argument, with the two fixed strings as the others.
        UnityPlayer.UnitySendMessage(pushMessageDetails.toString(), "BridgePushNotificationsFromBackground", "Start UI Thread");

    }

    /**
     * Hands the push notification bundle to the upshot SDK.
     *
     * @param bundle  push notification content in a bundle.
     * @param context application context.
     */

    private void sendPushBundletoBK(Bundle bundle, Context context) {
        BrandKinesis.getBKInstance().buildEnhancedPushNotification(context, bundle, true);
    }


}
