// Stand-in for React Native's ViewManager: React Native's UI manager is not rebuilt.
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
