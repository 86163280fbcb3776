// Stand-in for React Native's root view: the view that runs one main component.
package com.facebook.react;

import android.content.Context;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {

    private String mJSModuleName;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName) {
        mJSModuleName = moduleName;
        reactInstanceManager.getCurrentReactContext().getJSModule(AppRegistry.class).runApplication(moduleName);
    }

    public String getJSModuleName() {
        return mJSModuleName;
    }
}
