// Stand-in for the mobile ads SDK's extras type (its class names the extras bundle).
package app.bible.util;

public final class AdMobExtras implements AdExtra {
}
