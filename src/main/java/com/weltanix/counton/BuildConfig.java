package com.weltanix.counton;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
