/*
 * Runs MainActivity under Robolectric and fetches the media router module from the React context
 * by its registered name, as JavaScript would. It calls getCurrentMediaRoute with a lambda in
 * place of a promise and checks both the resolved map and the route events the module logs under
 * the analytics tag. It then adds a shadow Bluetooth route, expecting added and selected events
 * plus a MediaRouteChanged emit on the JavaScript log tag. Finally it pauses the activity and
 * checks that removing the route adds no events.
 */
package com.brisatro.mediarouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaRouter;

import com.brisatro.utramano.MainActivity;
import com.brisatro.utramano.MainApplication;
import com.facebook.react.bridge.ReactContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaRouter;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class RNMediaRouterTest {

    private static List<String> events() {
        return ShadowLog.getLogsForTag("AppCenterAnalytics").stream()
                .map(item -> item.msg)
                .filter(msg -> msg.startsWith("I:RNMediaRouter:"))
                .collect(Collectors.toList());
    }

    @Test
    public void currentRouteResolvesAndBluetoothRouteIsLoggedAndEmittedOnlyWhileResumed() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ReactContext reactContext = ((MainApplication) activity.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext();
        MediaRouter mediaRouter = (MediaRouter) activity.getSystemService(Context.MEDIA_ROUTER_SERVICE);

        // A one-element array lets the lambda store the result, since a lambda can only capture
        // effectively final locals; the value is read right after the call, so the module must
        // resolve it synchronously.
        Object[] resolved = new Object[1];
        ((RNMediaRouter) reactContext.getNativeModule("RNMediaRouter")).getCurrentMediaRoute(value -> resolved[0] = value);
        assertEquals(Map.of("name", "Phone", "type", "speaker"), resolved[0]);
        List<String> events = events();
        // One Available event per route the router reports plus one Selected event, so the
        // expected count follows the router instead of a fixed number.
        assertEquals(mediaRouter.getRouteCount() + 1, events.size());
        assertTrue(events.get(0).startsWith("I:RNMediaRouter:listMediaRoutes()  Available media route {"));
        assertTrue(events.get(events.size() - 1).startsWith("I:RNMediaRouter:listMediaRoutes()  Selected route {"));
        assertTrue(events.get(events.size() - 1).contains("name=Phone"));
        // The default route has no description, and the event prints it as null.
        assertTrue(events.get(events.size() - 1).contains("description=null"));

        ShadowMediaRouter shadowRouter = shadowOf(mediaRouter);
        // This single call must produce both an onRouteAdded and an onRouteSelected event, as the
        // assertions below require.
        shadowRouter.addBluetoothRoute();
        events = events();
        String added = events.stream().filter(msg -> msg.startsWith("I:RNMediaRouter:onRouteAdded() Route added {")).findFirst().get();
        assertTrue(added.contains("name=TestBluetoothDevice"));
        assertTrue(added.contains("description=Bluetooth audio"));
        // The trailing space is part of the match, so the logged type name must be followed by a
        // space.
        assertTrue(added.contains("supportedTypes=ROUTE_TYPE_LIVE_AUDIO "));
        assertTrue(events.stream().anyMatch(msg -> msg.startsWith("I:RNMediaRouter:onRouteSelected() Route selected {")));
        List<ShadowLog.LogItem> jsCalls = ShadowLog.getLogsForTag("ReactNativeJS");
        // The newest JavaScript log entry is taken, so the emit must be the last call sent to
        // JavaScript after the route was added.
        String emitted = jsCalls.get(jsCalls.size() - 1).msg;
        assertTrue(emitted.startsWith("RCTDeviceEventEmitter.emit[MediaRouteChanged, {"));
        assertTrue(emitted.contains("name=TestBluetoothDevice"));
        assertTrue(emitted.contains("type=bluetooth"));

        // Once paused, the module must stop reacting to route changes, so removing the route may
        // not add a single event.
        controller.pause();
        int logged = events().size();
        shadowRouter.removeBluetoothRoute();
        assertEquals(logged, events().size());
    }
}
