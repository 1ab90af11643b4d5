package app.bible.util;

import java.util.Comparator;

/**
 * Orders favorite keys "<bookNumber>:<chapter>:<verse>" in Bible order, comparing each part as a
 * number.
 */
final class FavoriteKeyComparator implements Comparator<String> {

	public int compare(String a, String b) {
		String[] x = a.split(":");
		String[] y = b.split(":");
		for (int i = 0; i < 3; i++) {
			int c = Integer.compare(Integer.parseInt(x[i]), Integer.parseInt(y[i]));
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}
}
