/*
 * Reports the Play install referrer to App Center once per installation, as a React Native module
 * tied to the host activity lifecycle. On each resume it reads a flag from private shared
 * preferences. While the flag is unset, it opens an InstallReferrerClient connection whose
 * listener calls back into logReferrerInfo and then sets the flag. Pausing closes the connection,
 * and every step is traced through RNAnalytics events.
 */
package com.brisatro.installreferrer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.brisatro.analytics.RNAnalytics;

import java.util.HashMap;
import java.util.Map;

public class RNInstallReferrer extends ReactContextBaseJavaModule implements LifecycleEventListener {

    /**
     * Preferences file name and boolean key, shared with RNInstallReferrerStateListener, which
     * writes the flag after a successful connection.
     */
    static final String SHARED_PREFERENCES_KEY = "RNInstallReferrerPreferences";
    static final String REFERRER_ALREADY_LOGGED_KEY = "ReferrerAlreadyLogged";

    private  ReactApplicationContext reactContext;
    /**
     * Null until the first resume that finds the flag unset; each such resume replaces it with a
     * new client, and pausing does not clear it.
     */
    private InstallReferrerClient referrerClient;

    public RNInstallReferrer(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        reactContext.addLifecycleEventListener(this);
    }

    @Override
    public void onHostResume() {
        SharedPreferences preferences = reactContext.getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
        boolean referrerAlreadyLogged = preferences.getBoolean(REFERRER_ALREADY_LOGGED_KEY, false);
        if (!referrerAlreadyLogged) {
            RNAnalytics.trackEvent("I:RNInstallReferrer:onHostResume()  Checking install referrer", new HashMap<>());
            referrerClient = InstallReferrerClient.newBuilder(reactContext).build();
            referrerClient.startConnection(new RNInstallReferrerStateListener(preferences, this));
        } else {
            RNAnalytics.trackEvent("I:RNInstallReferrer:onHostResume()  Install referrer already logged", new HashMap<>());
        }
    }

    @Override
    public void onHostPause() {
        // Only skips pauses that come before any client was built; once built, the client is kept
        // and ended on every later pause.
        if (referrerClient != null) {
            referrerClient.endConnection();
            RNAnalytics.trackEvent("I:RNInstallReferrer:onHostPause()  Closed install referrer connection", new HashMap<>());
        }
    }

    @Override
    public void onHostDestroy() {
    }

    public void logReferrerInfo() {
        try {
            // Must run only after the connection reports OK, which the state listener ensures; a
            // RemoteException becomes an error event instead of propagating.
            ReferrerDetails response = referrerClient.getInstallReferrer();
            String referrerUrl = response.getInstallReferrer();
            long referrerClickTime = response.getReferrerClickTimestampSeconds();
            long appInstallTime = response.getInstallBeginTimestampSeconds();
            boolean instantExperienceLaunched = response.getGooglePlayInstantParam();

            Map<String, String> properties = new HashMap<>();
            properties.put("referrerUrl", referrerUrl);
            properties.put("referrerClickTime", String.valueOf(referrerClickTime));
            properties.put("appInstallTime", String.valueOf(appInstallTime));
            properties.put("instantExperienceLaunched", String.valueOf(instantExperienceLaunched));
            RNAnalytics.trackEvent("I:RNInstallReferrer:logReferrerInfo() Install referrer data", properties);
        } catch (RemoteException e) {
            Map<String, String> properties = new HashMap<>();
            properties.put("errorMessage", e.getMessage());
            RNAnalytics.trackEvent("E:RNInstallReferrer:logReferrerInfo() Error during getting referrer info", properties);
        }
    }

    @Override
    public String getName() {
        return "RNInstallReferrer";
    }

}
