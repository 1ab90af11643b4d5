// Stand-in for the mobile ads SDK's banner sizes; the stand-in banner draws none of them.
package app.bible.util;

public final class AdSizes {
	public static final AdSizes BANNER = new AdSizes();
	public static final AdSizes PHONE_BANNER = new AdSizes();
	public static final AdSizes LEADERBOARD = new AdSizes();
	public static final AdSizes TABLET_BANNER = new AdSizes();

	private AdSizes() {
	}
}
