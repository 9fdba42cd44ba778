/*
 * Handles the broadcast sent when a push notification is tapped. It reads actionData and appData
 * from the intent extras and forwards appData to the Unity "Upshot" object. It then brings
 * UnityPlayerActivity forward with those values as extras, and finally lets the BrandKinesis SDK
 * process the same bundle. An intent with no extras is ignored.
 */
package com.unity3d.player.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.brandkinesis.BrandKinesis;
import com.brandkinesis.utils.BKUtilLogger;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BKPushAction extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("Bundle BKPushAction", "" + intent.getExtras());
        Bundle mBundle = intent.getExtras();
        if (mBundle != null) {
            String actionValue = mBundle.getString("actionData");
            // getStringExtra reads the same extras bundle as mBundle, so appData may be null here.
            String dataValue = intent.getStringExtra("appData");
            // A missing or non-JSON appData string is caught and logged, so the tap is still
            // processed with the raw string.
            try {
                JSONObject jsonObject = new JSONObject(dataValue);
                if (jsonObject.has("deepLink"))
                    jsonObject.getString("deepLink");
                else if(jsonObject.has("key1"))
                    jsonObject.getString("key1");
                else if(jsonObject.has("key2"))
                    jsonObject.getString("key2");
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
            handleUpshotDeeplink(dataValue);
            BKUtilLogger.showDebugLog("bk_test", "Push :: tapped in BKPushAction");
            Intent activity = new Intent(context, UnityPlayerActivity.class);
            // NEW_TASK is required because a receiver's context is not an activity, and
            // REORDER_TO_FRONT brings an existing UnityPlayerActivity forward rather than stacking
            // another one.
            activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // actionValue and BK_DATA may be null, and launchOptions is always an empty string.
            activity.putExtra("actionValue",actionValue);
            activity.putExtra("BK_DATA",dataValue);
            activity.putExtra("launchOptions","");
            context.startActivity(activity);
            BKUtilLogger.showDebugLog("bk_test", "Push :: Started Activity in BKPushAction");
            // Runs after the activity start, with the original unmodified extras bundle.
            BrandKinesis.getBKInstance().handlePushNotification(context, mBundle);
        }

    }


    /**
     * Sends the raw appData string, possibly null, to the Unity object "Upshot" only while a Unity
     * activity exists. Any exception is printed and swallowed, so the tap handling continues.
     */
    private void handleUpshotDeeplink(String dataValue) {
        try {
            if (UnityPlayer.currentActivity != null) {
                UnityPlayer.UnitySendMessage("Upshot", "OnReceivingPush_Android", dataValue);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
