/*
 * Hosts the React Native component "utramano" as the app's activity, shows a splash screen at
 * creation, and reports each lifecycle callback to App Center Analytics as a named event. Each
 * lifecycle override runs the superclass method first and then logs. The delegate swaps in a
 * gesture-handler-enabled root view, and configuration changes are rebroadcast as an intent
 * carrying the new Configuration.
 */
package com.brisatro.utramano;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.microsoft.appcenter.analytics.Analytics;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import org.devio.rn.splashscreen.SplashScreen;

public class MainActivity extends ReactActivity {

    private void trackEvent(String message) {
        Analytics.trackEvent(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means the base class restores no saved state
        // when the activity is recreated.
        super.onCreate(null);
        // Shown after super.onCreate, so the activity is already set up when the splash is
        // displayed.
        SplashScreen.show(this);
        trackEvent("I: Android:MainActivity::onCreate()");
    }


    @Override
    protected void onPause() {
        super.onPause();
        trackEvent("I: Android:MainActivity::onPause()");
    }


    @Override
    protected void onResume() {
        super.onResume();
        trackEvent("I: Android:MainActivity::onResume()");
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        trackEvent("I: Android:MainActivity::onDestroy()");
    }

    @Override
    protected void onStart() {
        super.onStart();
        trackEvent("I: Android:MainActivity::onStart()");
    }


    @Override
    protected void onStop() {
        super.onStop();
        trackEvent("I: Android:MainActivity::onStop()");
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        trackEvent("I: Android:MainActivity::onRestart()");
    }

    @Override
    protected String getMainComponentName() {
        // Must match the component name registered on the JavaScript side, or no UI is mounted.
        return "utramano";
    }
    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected ReactRootView createRootView() {
                // Gesture-handler gestures depend on this root view type being used.
                return new RNGestureHandlerEnabledRootView(MainActivity.this);
            }
        };
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Broadcast the new configuration to any registered listeners
        Intent intent = new Intent("onConfigurationChanged");
        // Configuration is Parcelable, so it can travel as an intent extra.
        intent.putExtra("newConfig", newConfig);
        this.sendBroadcast(intent);
    }
}
