/*
 * Sends the BKPushAction receiver broadcasts shaped like notification taps, then checks the
 * activity it starts and the lines logged under the SDK and Unity tags. Without a current Unity
 * activity, nothing must reach Unity. Once UnityPlayerActivity exists, the tap's appData must go
 * to Unity and to the activity it restarts, along with the expected flags and extras. A tap with
 * no extras must do nothing, and appData that is not JSON must still be passed on as it is.
 */
package com.unity3d.player.push;

import static com.unity3d.player.push.BKFirebaseMessagingServiceTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BKPushActionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A null appData sends a bare intent, with neither actionData nor appData.
     */
    private Intent tap(String appData) {
        Intent tap = new Intent(app, BKPushAction.class);
        if (appData != null) {
            tap.putExtra("actionData", "open").putExtra("appData", appData);
        }
        app.sendBroadcast(tap);
        // Running the main looper lets the receiver handle the broadcast before the started
        // activity is read.
        ShadowLooper.idleMainLooper();
        // This gives null when no activity was started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tapStartsUnityAndReachesSdk() {
        // currentActivity is static and could still be set from an earlier test.
        UnityPlayer.currentActivity = null;
        tap("{\"deepLink\":\"x\"}");
        assertEquals("", logged("UnityPlayer"));

        // The stub's onCreate makes this activity the current one.
        Robolectric.buildActivity(UnityPlayerActivity.class).create();
        // This drops any activity that the first tap started, so the next read sees only the
        // second tap's activity.
        shadowOf(app).clearNextStartedActivities();
        Intent started = tap("{\"deepLink\":\"x\"}");
        assertEquals("Upshot OnReceivingPush_Android {\"deepLink\":\"x\"}\n", logged("UnityPlayer"));
        assertEquals(UnityPlayerActivity.class.getName(), started.getComponent().getClassName());
        // The check needs exactly these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
                started.getFlags());
        assertEquals("open", started.getStringExtra("actionValue"));
        assertEquals("{\"deepLink\":\"x\"}", started.getStringExtra("BK_DATA"));
        assertEquals("", started.getStringExtra("launchOptions"));
        String sdk = logged("BrandKinesis");
        // Bundle entry order is not fixed, so only the prefix and one entry are checked, and the
        // full log is shown if the check fails.
        assertTrue(sdk, sdk.startsWith("handlePushNotification Bundle[{") && sdk.contains("actionData=open"));
    }

    @Test
    public void tapWithoutExtrasDoesNothingAndNonJsonStillStarts() {
        assertNull(tap(null));
        assertEquals("", logged("BrandKinesis"));

        Intent started = tap("not json");
        assertEquals("not json", started.getStringExtra("BK_DATA"));

        // actionData alone, without appData, is still enough to start the activity.
        app.sendBroadcast(new Intent(app, BKPushAction.class).putExtra("actionData", "open"));
        ShadowLooper.idleMainLooper();
        assertEquals("open", shadowOf(app).getNextStartedActivity().getStringExtra("actionValue"));
    }
}
