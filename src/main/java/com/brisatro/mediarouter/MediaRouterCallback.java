/*
 * Turns MediaRouter route events into App Center events. Each handler describes the affected route
 * through RNMediaRouter, then logs every known route plus the selected live audio route.
 */
package com.brisatro.mediarouter;

import android.media.MediaRouter;

import com.brisatro.analytics.RNAnalytics;

public class MediaRouterCallback extends MediaRouter.SimpleCallback {

    /**
     * Owning module that supplies the property maps, the route logging and the JavaScript event
     * emitter.
     */
    private RNMediaRouter routeHandler;

    public MediaRouterCallback(RNMediaRouter routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo info) {
        // Each handler calls the SimpleCallback default first, then logs the event's route before
        // the full route list.
        super.onRouteChanged(router, info);
        RNAnalytics.trackEvent("I:RNMediaRouter:onRouteChanged() Route changed", routeHandler.createPropertyMapForRoute(info));
        routeHandler.logCurrentRoutes(router);
    }

    @Override
    public void onRouteSelected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
        super.onRouteSelected(router, type, info);
        RNAnalytics.trackEvent("I:RNMediaRouter:onRouteSelected() Route selected", routeHandler.createPropertyMapForRoute(info));
        routeHandler.logCurrentRoutes(router);
        // Only a selection is forwarded to JavaScript as a MediaRouteChanged event; changes,
        // unselections, additions and removals are only logged.
        routeHandler.sendRouteChangedEventToRN(router);
    }

    @Override
    public void onRouteUnselected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
        super.onRouteUnselected(router, type, info);
        RNAnalytics.trackEvent("I:RNMediaRouter:onRouteUnselected() Route unselected", routeHandler.createPropertyMapForRoute(info));
        routeHandler.logCurrentRoutes(router);
    }

    @Override
    public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo info) {
        super.onRouteAdded(router, info);
        RNAnalytics.trackEvent("I:RNMediaRouter:onRouteAdded() Route added", routeHandler.createPropertyMapForRoute(info));
        routeHandler.logCurrentRoutes(router);
    }

    @Override
    public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo info) {
        super.onRouteRemoved(router, info);
        RNAnalytics.trackEvent("I:RNMediaRouter:onRouteRemoved() Route removed", routeHandler.createPropertyMapForRoute(info));
        routeHandler.logCurrentRoutes(router);
    }

}
