// Stand-in for the consent SDK's consent information; no network, answers at once.
package com.google.ads.consent;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * One instance per app, listing one plain ad provider.
 */
public final class ConsentInformation {
	/** Receives the consent status found by an update. */
	public interface UpdateListener {
		void onConsentInfoUpdated(String status);
	}

	private static ConsentInformation instance;
	private final List<AdProvider> providers =
			Collections.singletonList(new AdProvider("Fornitore di prova", "https://example.org/privacy"));

	private ConsentInformation() {
	}

	public static ConsentInformation getInstance(Context context) {
		if (instance == null)
			instance = new ConsentInformation();
		return instance;
	}

	public List<AdProvider> getAdProviders() {
		return providers;
	}

	/** Answers at once that the status is unknown. */
	public void requestConsentInfoUpdate(String[] publisherIds, UpdateListener listener) {
		listener.onConsentInfoUpdated("UNKNOWN");
	}
}
