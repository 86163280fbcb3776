/*
 * Runs MainActivity under Robolectric to test the install referrer module through the real
 * activity lifecycle. Each test starts the activity, idles the main looper so queued work
 * completes, then pauses and resumes it and reads back the events the module logged under the
 * analytics tag. One test installs a fake Play Store whose referrer service answers with fixed
 * details, and expects the referrer logged once plus a persisted flag that skips the check on the
 * next resume. The other installs no Play Store, and expects the check to end as unsupported and
 * run again after the resume.
 */
package com.brisatro.installreferrer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.brisatro.utramano.MainActivity;
import com.google.android.finsky.externalreferrer.GetInstallReferrerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class RNInstallReferrerTest {

    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * Keeps only this module's messages from the analytics tag, in order, so the assertions see
     * the exact sequence of check, result, close and recheck.
     */
    private static List<String> events() {
        return ShadowLog.getLogsForTag("AppCenterAnalytics").stream()
                .map(item -> item.msg)
                .filter(msg -> msg.startsWith("I:RNInstallReferrer:"))
                .collect(Collectors.toList());
    }

    /**
     * Reads the flag from the module's own preferences file; a missing flag reads as false, which
     * is the state every test starts in.
     */
    private boolean referrerAlreadyLogged() {
        return application.getSharedPreferences(RNInstallReferrer.SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE)
                .getBoolean(RNInstallReferrer.REFERRER_ALREADY_LOGGED_KEY, false);
    }

    /** Puts a Play Store on the device whose install referrer service holds the given referrer. */
    private void installPlayStore(GetInstallReferrerService service) {
        // The shadow package manager must know the package, its service component and an intent
        // filter for the bind action, and the shadow application must map that component to the
        // given binder, so that binding to the referrer service resolves to this in-process
        // object.
        ShadowPackageManager packageManager = shadowOf(application.getPackageManager());
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        playStore.setLongVersionCode(80837300);
        packageManager.installPackage(playStore);
        ComponentName component = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        packageManager.addServiceIfNotPresent(component);
        packageManager.addIntentFilterForService(component,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(application).setComponentNameAndServiceForBindService(component, service);
    }

    @Test
    public void referrerIsLoggedOnceThenReportedAsAlreadyLogged() {
        // Click time 1700000000 and install time 1700000100 are seconds; the assertions below
        // expect these same numbers in the logged event.
        installPlayStore(new GetInstallReferrerService("utm_source=test", 1700000000L, 1700000100L, true));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the work posted to the main looper, so the service connection and the referrer
        // callback finish before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The flag is already stored after the first resume, before any pause happens.
        assertTrue(referrerAlreadyLogged());
        // The second resume must find the flag and skip the check.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> events = events();
        // Four events: the check, the referrer details, the close on pause and the already-logged
        // notice; a second check or a repeated referrer event would change this count.
        assertEquals(4, events.size());
        assertEquals("I:RNInstallReferrer:onHostResume()  Checking install referrer {}", events.get(0));
        String referrer = events.get(1);
        // The properties are matched one by one with contains, so the order in which the
        // properties map prints them does not matter.
        assertTrue(referrer.startsWith("I:RNInstallReferrer:logReferrerInfo() Install referrer data {"));
        assertTrue(referrer.contains("referrerUrl=utm_source=test"));
        assertTrue(referrer.contains("referrerClickTime=1700000000"));
        assertTrue(referrer.contains("appInstallTime=1700000100"));
        assertTrue(referrer.contains("instantExperienceLaunched=true"));
        assertEquals("I:RNInstallReferrer:onHostPause()  Closed install referrer connection {}", events.get(2));
        assertEquals("I:RNInstallReferrer:onHostResume()  Install referrer already logged {}", events.get(3));
    }

    @Test
    public void withoutPlayStoreTheCheckReportsUnsupportedAndRetriesOnNextResume() {
        // No Play Store is installed, so binding to the referrer service finds nothing.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        // The connection is still closed on pause although setup failed, and because nothing was
        // logged the second resume runs the full check again.
        assertEquals(List.of(
                "I:RNInstallReferrer:onHostResume()  Checking install referrer {}",
                "I:RNInstallReferrer:onInstallReferrerSetupFinished()  Install referrer API is not supported {}",
                "I:RNInstallReferrer:onHostPause()  Closed install referrer connection {}",
                "I:RNInstallReferrer:onHostResume()  Checking install referrer {}",
                "I:RNInstallReferrer:onInstallReferrerSetupFinished()  Install referrer API is not supported {}"), events());
        // An unsupported API must leave the flag unset; otherwise, as the first test shows, later
        // resumes would skip the check.
        assertFalse(referrerAlreadyLogged());
    }
}
