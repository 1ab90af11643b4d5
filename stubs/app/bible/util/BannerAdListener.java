// Stand-in for the mobile ads SDK's mediation banner listener (type only).
package app.bible.util;

public interface BannerAdListener {
}
