/*
 * Receives the result of an install referrer connection attempt. On success it has
 * RNInstallReferrer log the referrer details, then marks them as logged in shared preferences so
 * later resumes skip the check.
 */
package com.brisatro.installreferrer;

import android.content.SharedPreferences;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.brisatro.analytics.RNAnalytics;

import java.util.HashMap;

public class RNInstallReferrerStateListener implements InstallReferrerStateListener {

    SharedPreferences preferences;
    RNInstallReferrer installReferrer;

    public RNInstallReferrerStateListener(SharedPreferences preferences, RNInstallReferrer installReferrer) {
        this.preferences = preferences;
        this.installReferrer = installReferrer;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {

        switch (responseCode) {
            // The flag is written only after logging, with a synchronous commit, so the next
            // resume sees it. Because logReferrerInfo catches RemoteException itself, the flag is
            // set even when that read failed.
            case InstallReferrerClient.InstallReferrerResponse.OK:
                installReferrer.logReferrerInfo();
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(RNInstallReferrer.REFERRER_ALREADY_LOGGED_KEY, true);
                editor.commit();
                break;
            // Failure codes leave the flag unset, so the next resume retries the connection.
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                RNAnalytics.trackEvent("I:RNInstallReferrer:onInstallReferrerSetupFinished() Connection couldn't be established", new HashMap<>());
                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                RNAnalytics.trackEvent("I:RNInstallReferrer:onInstallReferrerSetupFinished()  Install referrer API is not supported", new HashMap<>());
                break;
            default:
                break;
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
