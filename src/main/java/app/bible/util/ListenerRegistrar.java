/*
 * Deprecated callback contract that receives an AdLoaderProxy stub to register.
 */
package app.bible.util;

@Deprecated
public abstract interface ListenerRegistrar {
	public abstract void registerListener(AdLoaderProxy.Stub stub);
}
