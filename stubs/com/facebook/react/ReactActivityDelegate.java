// Stand-in for React Native's ReactActivityDelegate: makes the root view, starts the main component
// through the Application's ReactNativeHost and hands the activity's resume, pause and destroy on.
package com.facebook.react;

import android.app.Activity;

public class ReactActivityDelegate {

    private final Activity mActivity;
    private final String mMainComponentName;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        mActivity = activity;
        mMainComponentName = mainComponentName;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(mActivity);
    }

    private ReactInstanceManager getReactInstanceManager() {
        return ((ReactApplication) mActivity.getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    void onCreate() {
        ReactRootView rootView = createRootView();
        rootView.startReactApplication(getReactInstanceManager(), mMainComponentName);
        mActivity.setContentView(rootView);
    }

    void onResume() {
        getReactInstanceManager().getCurrentReactContext().onHostResume(mActivity);
    }

    void onPause() {
        getReactInstanceManager().getCurrentReactContext().onHostPause();
    }

    void onDestroy() {
        getReactInstanceManager().getCurrentReactContext().onHostDestroy();
    }
}
