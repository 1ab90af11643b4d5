/*
 * Deprecated marker interface. MediationExtras implements it.
 */
package app.bible.util;

@Deprecated
public interface ExtrasMarker{}
