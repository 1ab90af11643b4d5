/*
 * Wraps a reflected Field and rejects null at construction through Preconditions.
 */
package app.bible.util;

import java.lang.reflect.Field;

public final class ReflectedField{
	private final Field javaField;
	
	public ReflectedField(Field field){
		Preconditions.checkNotNull(field);
		javaField = field;
	}
}
