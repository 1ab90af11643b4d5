// Stand-in for Google Play services' object wrapper; it holds the object locally.
package app.bible.util;

public final class ObjectWrapper implements IObjectWrapper {
	private final Object value;

	private ObjectWrapper(Object value) {
		this.value = value;
	}

	public static ObjectWrapper wrap(Object value) {
		return new ObjectWrapper(value);
	}
}
