package app.bible.util;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

final class ArrayTypeAdapterFactory implements TypeAdapterFactory{
	/**
	 * Returns null for non-array types, which leaves them to other factories.
	 */
	public final <T> TypeAdapter<T> create(Gson context, TypeToken<T> type){
		TypeAdapter<T> adapter = null;
		Type rawType = type.type;
		// Covers both generic arrays such as List<String>[] and plain class arrays such as int[].
		if (rawType instanceof GenericArrayType || (rawType instanceof Class && ((Class)rawType).isArray())) {
			Type componentType = GsonTypes.getArrayComponentType(rawType);
			TypeAdapter<?> componentTypeAdapter = context.getAdapter(new TypeToken<Object>(componentType));
			// The raw component class is needed to create the Java array.
			Class<?> rawComponentType = GsonTypes.getRawType(componentType);
			ArrayTypeAdapter arrayTypeAdapter = new ArrayTypeAdapter(context, componentTypeAdapter, rawComponentType);
			adapter = arrayTypeAdapter;
		}
		return adapter;
	}
}
