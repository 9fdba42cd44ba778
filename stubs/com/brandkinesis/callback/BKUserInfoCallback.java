// Stand-in for the engagement SDK's user info callback. Not packaged.
package com.brandkinesis.callback;

public interface BKUserInfoCallback {
    void onUserInfoUploaded(boolean uploadStatus);
}
