// Stand-in for the Play Store's install referrer service on the device: the binder that the
// install referrer client binds to, answering with the referrer details it was given at install.
package com.google.android.finsky.externalreferrer;

import android.os.Bundle;

public class GetInstallReferrerService extends IGetInstallReferrerService.Stub {

    private final Bundle mDetails = new Bundle();

    public GetInstallReferrerService(String referrerUrl, long clickSeconds, long installBeginSeconds, boolean instant) {
        mDetails.putString("install_referrer", referrerUrl);
        mDetails.putLong("referrer_click_timestamp_seconds", clickSeconds);
        mDetails.putLong("install_begin_timestamp_seconds", installBeginSeconds);
        mDetails.putBoolean("google_play_instant", instant);
    }

    @Override
    public Bundle c(Bundle request) {
        return mDetails;
    }
}
