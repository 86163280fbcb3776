/*
 * Watches the system's live audio routes for a React Native module named RNMediaRouter, logging
 * route details to App Center and telling JavaScript which route is selected. The constructor
 * fetches the MediaRouter service and builds a MediaRouterCallback that calls back into this
 * module. That callback is registered on resume and removed on pause. JavaScript can ask for the
 * current route through a promise or listen for MediaRouteChanged events, and both carry a map
 * with a name and a type.
 */
package com.brisatro.mediarouter;

import android.content.Context;
import android.media.MediaRouter;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.brisatro.analytics.RNAnalytics;

import java.util.HashMap;
import java.util.Map;

public class RNMediaRouter extends ReactContextBaseJavaModule implements LifecycleEventListener {

    // Remote display route type bit of MediaRouter
    static final int ROUTE_TYPE_REMOTE_DISPLAY = 0x04;

    private ReactApplicationContext reactContext;
    private MediaRouter mediaRouter;
    /**
     * There is one instance, so removeCallback on pause matches the callback added on resume.
     */
    private MediaRouter.Callback callback;

    public RNMediaRouter(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        this.mediaRouter = (MediaRouter) reactContext.getSystemService(Context.MEDIA_ROUTER_SERVICE);
        this.callback = new MediaRouterCallback(this);
        reactContext.addLifecycleEventListener(this);
    }

    /**
     * Sends one event for each route the router knows, whatever its type, then one for the route
     * selected for live audio.
     */
    public void logCurrentRoutes(MediaRouter router) {
        for (int i = 0; i < router.getRouteCount(); i++) {
            MediaRouter.RouteInfo route = router.getRouteAt(i);
            RNAnalytics.trackEvent("I:RNMediaRouter:listMediaRoutes()  Available media route", createPropertyMapForRoute(route));
        }
        MediaRouter.RouteInfo route = router.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_AUDIO);
        RNAnalytics.trackEvent("I:RNMediaRouter:listMediaRoutes()  Selected route", createPropertyMapForRoute(route));
    }

    /**
     * Description and status fall back to the string "null" when absent, but name and category are
     * converted without a check. connectionState holds isConnecting as true or false.
     */
    public Map<String, String> createPropertyMapForRoute(MediaRouter.RouteInfo route) {
        Map<String, String> properties = new HashMap<>();
        properties.put("name", route.getName().toString());
        properties.put("description", route.getDescription() != null ? route.getDescription().toString() : "null");
        properties.put("status", route.getStatus() != null ? route.getStatus().toString() : "null");
        properties.put("category", route.getCategory().toString());
        properties.put("enabled", String.valueOf(route.isEnabled()));
        properties.put("connectionState", String.valueOf(route.isConnecting()));
        properties.put("supportedTypes", typesToString(route.getSupportedTypes()));
        properties.put("playbackType", String.valueOf(route.getPlaybackType()));
        properties.put("playbackStream", String.valueOf(route.getPlaybackStream()));
        properties.put("volumeHandling", String.valueOf(route.getVolumeHandling()));
        properties.put("volume", String.valueOf(route.getVolume()));
        properties.put("volumeMax", String.valueOf(route.getVolumeMax()));
        return properties;
    }

    /**
     * Emitted with the route currently selected for live audio, not the route the callback was
     * given.
     */
    public void sendRouteChangedEventToRN(MediaRouter router) {
        MediaRouter.RouteInfo route = router.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_AUDIO);
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit("MediaRouteChanged", createRNDataForRoute(route));
    }

    /**
     * Appends a label for each set bit, each followed by a space. LIVE_AUDIO plus USER gives
     * "ROUTE_TYPE_LIVE_AUDIO ROUTE_TYPE_USER ", zero gives an empty string, and other bits are
     * ignored.
     */
    private String typesToString(int types) {
        StringBuilder typesString = new StringBuilder();
        if ((types & MediaRouter.ROUTE_TYPE_LIVE_AUDIO) != 0) {
            typesString.append("ROUTE_TYPE_LIVE_AUDIO ");
        }
        if ((types & MediaRouter.ROUTE_TYPE_LIVE_VIDEO) != 0) {
            typesString.append("ROUTE_TYPE_LIVE_VIDEO ");
        }
        if ((types & ROUTE_TYPE_REMOTE_DISPLAY) != 0) {
            typesString.append("ROUTE_TYPE_REMOTE_DISPLAY ");
        }
        if ((types & MediaRouter.ROUTE_TYPE_USER) != 0) {
            typesString.append("ROUTE_TYPE_USER ");
        }
        return typesString.toString();
    }

    private WritableNativeMap createRNDataForRoute(MediaRouter.RouteInfo route) {
        WritableNativeMap data = new WritableNativeMap();
        data.putString("name", route.getName().toString());
        data.putString("type", getDeviceType(route));
        return data;
    }

    /**
     * A route with no description counts as the speaker, a description containing "Bluetooth"
     * (case-sensitive) counts as bluetooth, and anything else is unknown.
     */
    private String getDeviceType(MediaRouter.RouteInfo route) {
        if (route.getDescription() == null) {
            return "speaker";
        }
        if (route.getDescription().toString().contains("Bluetooth")) {
            return "bluetooth";
        }
        return "unknown";
    }

    @Override
    public void onHostResume() {
        // Only live audio route events arrive, and only while the host is in the foreground.
        this.mediaRouter.addCallback(MediaRouter.ROUTE_TYPE_LIVE_AUDIO, callback);
    }

    @Override
    public void onHostPause() {
        this.mediaRouter.removeCallback(callback);
    }

    @Override
    public void onHostDestroy() {
    }

    @ReactMethod
    public void getCurrentMediaRoute(Promise promise) throws Exception {
        // Logs the full route list before resolving the promise with the selected route's name and
        // type.
        MediaRouter.RouteInfo route = this.mediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_AUDIO);
        logCurrentRoutes(this.mediaRouter);
        promise.resolve(createRNDataForRoute(route));
    }

    @Override
    public String getName() {
        return "RNMediaRouter";
    }

}
