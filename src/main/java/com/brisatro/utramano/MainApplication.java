/*
 * Gives React Native one host for the whole application, and that host takes its package list from
 * here: splash screen, crash, install referrer and media router, whose native modules JavaScript
 * can then reach by name.
 */
package com.brisatro.utramano;

import android.app.Application;

import com.brisatro.crasher.RNCrashPackage;
import com.brisatro.installreferrer.RNInstallReferrerPackage;
import com.brisatro.mediarouter.RNMediaRouterPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import org.devio.rn.splashscreen.SplashScreenReactPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    /**
     * Made once per application object; getReactNativeHost hands out this same host, so its
     * callers share one instance manager.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            // A fixed-size list with new package objects on each call.
            return Arrays.asList(
                    new SplashScreenReactPackage(),
                    new RNCrashPackage(),
                    new RNInstallReferrerPackage(),
                    new RNMediaRouterPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }
}
