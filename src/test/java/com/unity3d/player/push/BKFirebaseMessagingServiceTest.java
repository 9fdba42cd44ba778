/*
 * Runs BKFirebaseMessagingService under Robolectric and checks what it hands on by reading the
 * lines that the BrandKinesis and UnityPlayer classes under stubs log for each call. A new token
 * must reach setUserInfoBundle under the key gcm, and an empty or null token must reach nothing.
 * Push data with a bk entry must go to both the SDK and Unity, and other data only to Unity. Each
 * test expects the log to hold only its own lines.
 */
package com.unity3d.player.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BKFirebaseMessagingServiceTest {
    /**
     * JUnit builds a new test object for each test, so every test gets a service that is freshly
     * created and set up.
     */
    private final BKFirebaseMessagingService service =
            Robolectric.setupService(BKFirebaseMessagingService.class);

    /** What the stand-ins logged under the tag, a line each. */
    static String logged(String tag) {
        // Each message ends with a newline, so one call gives "msg\n" and no calls give "".
        StringBuilder lines = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.append(item.msg).append('\n');
        }
        return lines.toString();
    }

    @Test
    public void newTokenIsUploadedUnderGcm() {
        service.onNewToken("token-1");
        assertEquals("setUserInfoBundle Bundle[{gcm=token-1}]\n", logged("BrandKinesis"));
        // The status is true because the bundle passed to setUserInfoBundle is not empty.
        assertTrue(logged(UpshotDemoUtils.TAG).contains("uploadStatus: true"));
    }

    @Test
    public void emptyOrNullTokenUploadsNothing() {
        service.onNewToken("");
        // If either token reached the SDK, a setUserInfoBundle line would appear.
        service.onNewToken(null);
        assertEquals("", logged("BrandKinesis"));
    }

    @Test
    public void messageWithBkGoesToSdkAndUnity() {
        Bundle data = new Bundle();
        data.putString("bk", "1");
        data.putString("title", "Hi");
        service.onMessageReceived(new RemoteMessage(data));

        assertEquals("buildEnhancedPushNotification Bundle[{bk=1, title=Hi}] true\n",
                logged("BrandKinesis"));
        // The whole data map arrives at Unity as one JSON object.
        assertEquals("{\"bk\":\"1\",\"title\":\"Hi\"} BridgePushNotificationsFromBackground Start UI Thread\n",
                logged("UnityPlayer"));
    }

    @Test
    public void messageWithoutBkReachesUnityOnly() {
        Bundle data = new Bundle();
        data.putString("title", "Hi");
        service.onMessageReceived(new RemoteMessage(data));
        // Empty data still reaches Unity as "{}", but without bk the SDK is never called.
        service.onMessageReceived(new RemoteMessage(new Bundle()));

        assertEquals("", logged("BrandKinesis"));
        assertEquals("{\"title\":\"Hi\"} BridgePushNotificationsFromBackground Start UI Thread\n"
                + "{} BridgePushNotificationsFromBackground Start UI Thread\n", logged("UnityPlayer"));
    }
}
