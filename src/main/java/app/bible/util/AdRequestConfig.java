/*
 * Holds a ConfigBundle built from a Builder. The Builder starts with configKey excluded, collects
 * extra bundles keyed by class name, and build passes its ConfigBundle.Builder to the ConfigBundle
 * constructor.
 */
package app.bible.util;

import android.os.Bundle;

public final class AdRequestConfig{
	/**
	 * Same key as ConfigBundle.defaultKey, so the exclusion set and the bundle use one name.
	 */
	public static final String configKey = ConfigBundle.defaultKey;
	public final ConfigBundle config;

	private AdRequestConfig(Builder builder){
		config = new ConfigBundle(builder.builder);
	}

	public static final class Builder{
		public final ConfigBundle.Builder builder = new ConfigBundle.Builder();
		private static final byte[] keyBytes = new byte[] {4, -57, 118, -31, -7, -9, -9, 8, 10, -20, 4, -4, 37, -30, -14, 16, 35, -36, -16};
		
		public Builder(){
			// Excluded by default. Only putBundle with AdMobExtras can remove it.
			builder.excludedKeys.add(configKey);
		}
		
		private static String buildKey(){
			String ret = null;
			byte[] charKeyBytes = new byte[16];
			for (int i = 0, j = 95, k = 4; i != 16; ++i, j = j - keyBytes[k++] - 1)
	            charKeyBytes[i] = (byte)j;
			String str = new String(charKeyBytes, 0);
			ret = str;
			return ret;
		}
		
		/**
		 * Stores the bundle under the class's fully qualified name, so a second call for the same
		 * class replaces the first. Only for AdMobExtras, a true boolean under the key from
		 * buildKey removes configKey from the exclusions.
		 */
		public final Builder putBundle(Class<? extends AdExtra> adClass, Bundle bundle){
			builder.bundle.putBundle(adClass.getName(), bundle);
			if (adClass.equals(AdMobExtras.class)) {
				if (bundle.getBoolean(buildKey().intern())){
					builder.excludedKeys.remove(configKey);
				}
			}
			return this;
		}

		public final AdRequestConfig build(){
			return new AdRequestConfig(this);
		}
	}
}
