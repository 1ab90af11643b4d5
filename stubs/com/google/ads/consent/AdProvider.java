// Stand-in for the consent SDK's ad provider entry.
package com.google.ads.consent;

public final class AdProvider {
	private final String name;
	private final String privacyPolicyUrl;

	AdProvider(String name, String privacyPolicyUrl) {
		this.name = name;
		this.privacyPolicyUrl = privacyPolicyUrl;
	}

	public String getName() {
		return name;
	}

	public String getPrivacyPolicyUrlString() {
		return privacyPolicyUrl;
	}
}
