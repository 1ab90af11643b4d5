// Stand-in for the precondition helper that the vendored library code calls.
package app.bible.util;

public final class Preconditions {
	public static <T> T checkNotNull(T reference) {
		if (reference == null)
			throw new NullPointerException();
		return reference;
	}
}
