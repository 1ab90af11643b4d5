// Stand-in for Google Play services' "remote creator unavailable" exception.
package app.bible.util;

public final class OverlayCreationException extends Exception {
	public OverlayCreationException(String message) {
		super(message);
	}
}
