/*
 * Deprecated holder of mediation extras in a string-keyed map.
 */
package app.bible.util;

import java.util.HashMap;

@Deprecated
public final class MediationExtras implements ExtrasMarker {
	public final HashMap<String, Object> extras = new HashMap<String, Object>();
}
