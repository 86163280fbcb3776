/*
 * Registers a React Native module, exposed to JavaScript as RNCrash, whose single bridge method
 * ends the app's own process. The package creates one module per call and supplies no view
 * managers.
 */
package com.brisatro.crasher;

import android.os.Process;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RNCrashPackage implements ReactPackage {

	@Override
	public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
		List<NativeModule> modules = new ArrayList<>();
		modules.add(new RNCrashModule(reactContext));
		return modules;
	}

	@Override
	public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
		return Collections.emptyList();
	}

	public class RNCrashModule extends ReactContextBaseJavaModule {
		ReactApplicationContext reactContext;

		public RNCrashModule(ReactApplicationContext reactContext) {
			super(reactContext);
			this.reactContext = reactContext;
		}

		@ReactMethod
		public void crashApp() throws Exception {
			// Kills the current process outright, so the app stops without throwing and the
			// declared Exception is never raised here.
			Process.killProcess(Process.myPid());
		}

		@Override
		public String getName() {
			// JavaScript looks up the module by this name.
			return "RNCrash";
		}
	}
}
