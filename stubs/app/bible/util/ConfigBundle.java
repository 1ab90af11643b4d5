// Stand-in for the mobile ads SDK's request parameters: the extras and the keys left out.
package app.bible.util;

import android.os.Bundle;

import java.util.HashSet;

public final class ConfigBundle {
	public static final String defaultKey = "config";
	public final Bundle bundle;
	public final HashSet<String> excludedKeys;

	/** Copies the builder's state. */
	public ConfigBundle(Builder builder) {
		bundle = new Bundle(builder.bundle);
		excludedKeys = new HashSet<String>(builder.excludedKeys);
	}

	public static final class Builder {
		public final Bundle bundle = new Bundle();
		public final HashSet<String> excludedKeys = new HashSet<String>();
	}
}
