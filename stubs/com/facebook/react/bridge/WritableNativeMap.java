// Stand-in for React Native's WritableNativeMap: a map that crosses to JavaScript.
package com.facebook.react.bridge;

import java.util.HashMap;

public class WritableNativeMap extends HashMap<String, Object> {
    public void putString(String key, String value) {
        put(key, value);
    }
}
