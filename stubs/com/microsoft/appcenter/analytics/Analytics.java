// Stand-in for App Center Analytics, whose service is retired: writes each event, with its
// properties, to the log.
package com.microsoft.appcenter.analytics;

import android.util.Log;

import java.util.Map;

public class Analytics {

    public static void trackEvent(String name) {
        Log.i("AppCenterAnalytics", name);
    }

    public static void trackEvent(String name, Map<String, String> properties) {
        Log.i("AppCenterAnalytics", name + " " + properties);
    }
}
