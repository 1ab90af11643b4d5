// Stand-in for the mobile ads SDK's mediation ad request (type only).
package app.bible.util;

public final class AdRequest {
}
