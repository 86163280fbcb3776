/*
 * Forwards a named event and its string properties to App Center Analytics unchanged.
 */
package com.brisatro.analytics;

import com.microsoft.appcenter.analytics.Analytics;

import java.util.Map;

public class RNAnalytics {
    public static void trackEvent(String eventName, Map<String, String> dictionary) {
        Analytics.trackEvent(eventName, dictionary);
    }
}
