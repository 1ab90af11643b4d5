/*
 * Deprecated view of a value that may be loading, loaded or failed.
 */
package app.bible.util;

@Deprecated
public abstract interface LoadResult<T_VALUE>{
	public abstract boolean isLoaded();

	public abstract boolean isLoading();

	public abstract boolean hasError();

	public abstract T_VALUE getValue();
}
