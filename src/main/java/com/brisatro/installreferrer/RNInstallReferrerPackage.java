/*
 * Each call returns a new list holding one new RNInstallReferrer built on the context the caller
 * passes in, so every bridge context gets its own module instance.
 */
package com.brisatro.installreferrer;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers the RNInstallReferrer native module and contributes no view managers.
 */
public class RNInstallReferrerPackage implements ReactPackage {

	@Override
	public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
		List<NativeModule> modules = new ArrayList<>();
		modules.add(new RNInstallReferrer(reactContext));
		return modules;
	}

	@Override
	public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
		// The shared immutable empty list, so a caller cannot add view managers through it.
		return Collections.emptyList();
	}
}
