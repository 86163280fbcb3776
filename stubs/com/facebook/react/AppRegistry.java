// Stand-in for React Native's AppRegistry: the JavaScript module that runs a main component.
package com.facebook.react;

import com.facebook.react.bridge.JavaScriptModule;

public interface AppRegistry extends JavaScriptModule {
    void runApplication(String appKey);
}
