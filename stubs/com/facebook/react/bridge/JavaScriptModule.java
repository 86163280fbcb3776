// Stand-in for React Native's JavaScriptModule: marks an interface that JavaScript implements.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
