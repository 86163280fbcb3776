/*
 * Tests MainActivity under Robolectric through a controller that JUnit builds anew for each test
 * method, so every test begins with a freshly created, started and resumed activity. Launch is
 * checked for the gesture-handler root view running the utramano component, a splash dialog that
 * the splash module can hide, and one analytics event per lifecycle callback. The remaining tests
 * check that an orientation change reaches the same activity as a broadcast, and that the crash
 * module kills the app's own process.
 */
package com.brisatro.utramano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;

import com.brisatro.crasher.RNCrashPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import org.devio.rn.splashscreen.SplashScreenModule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    /**
     * Reaches the React context through the application's single host, the same one the activity
     * started its component in.
     */
    private ReactContext reactContext() {
        return ((MainApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    /**
     * Keeps only the activity's lifecycle events and strips their prefix, leaving names such as
     * onCreate().
     */
    private static List<String> lifecycleEvents() {
        return ShadowLog.getLogsForTag("AppCenterAnalytics").stream()
                .filter(item -> item.msg.startsWith("I: Android:MainActivity::"))
                .map(item -> item.msg.substring("I: Android:MainActivity::".length()))
                .collect(Collectors.toList());
    }

    @Test
    public void launchRunsMainComponentUnderSplashAndLogsEachLifecycleStep() {
        // The root view is the first child of the content frame.
        ReactRootView rootView = (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(rootView instanceof RNGestureHandlerEnabledRootView);
        assertEquals("utramano", rootView.getJSModuleName());
        // The first call sent to JavaScript must run the main component under the key utramano.
        assertEquals("AppRegistry.runApplication[utramano]", ShadowLog.getLogsForTag("ReactNativeJS").get(0).msg);

        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        ViewGroup splashContent = splash.findViewById(android.R.id.content);
        // The first view in the splash content must have exactly this color as its background.
        assertEquals(0xFF1E3A5F, ((ColorDrawable) splashContent.getChildAt(0).getBackground()).getColor());
        ((SplashScreenModule) reactContext().getNativeModule("SplashScreen")).hide();
        assertFalse(splash.isShowing());

        assertEquals(List.of("onCreate()", "onStart()", "onResume()"), lifecycleEvents());
        // A full stop-and-restart cycle followed by destroy; each callback must be logged once and
        // in order, with onRestart before the second onStart.
        controller.pause().stop().restart().resume().pause().stop().destroy();
        assertEquals(List.of("onCreate()", "onStart()", "onResume()", "onPause()", "onStop()", "onRestart()",
                "onStart()", "onResume()", "onPause()", "onStop()", "onDestroy()"), lifecycleEvents());
    }

    @Test
    public void orientationChangeIsBroadcastWithoutRestart() {
        List<Intent> received = new ArrayList<>();
        // The receiver is not exported, so only broadcasts from the app itself reach it.
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("onConfigurationChanged"), Context.RECEIVER_NOT_EXPORTED);
        // A copy of the current configuration with only the orientation changed, so the test
        // exercises an orientation change alone.
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;

        // If the activity did not handle this change itself, the controller would recreate it, and
        // the assertSame below would fail.
        controller.configurationChange(landscape);
        // The broadcast is delivered through the main looper, so the looper must be idled before
        // the receiver's list is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(activity, controller.get());
        assertEquals(1, received.size());
        // The new configuration travels in the newConfig extra.
        Configuration sent = received.get(0).getParcelableExtra("newConfig", Configuration.class);
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, sent.orientation);
    }

    @Test
    public void crashAppKillsOwnProcess() throws Exception {
        ((RNCrashPackage.RNCrashModule) reactContext().getNativeModule("RNCrash")).crashApp();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
