/*
 * Gson factory that serves array types and returns null for every other type, so Gson goes on to
 * its next factory. For an array it resolves the component type, fetches that type's adapter from
 * the same Gson, and builds an ArrayTypeAdapter.
 */
package app.bible.util;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.bind.ArrayTypeAdapter;
import com.google.gson.reflect.TypeToken;

final class ArrayTypeAdapterFactory implements TypeAdapterFactory{
	public final <T> TypeAdapter<T> create(Gson context, TypeToken<T> type){
		Type rawType = type.getType();
		// Accepts both plain arrays such as String[] and generic arrays such as List<String>[].
		if (rawType instanceof GenericArrayType || (rawType instanceof Class && ((Class)rawType).isArray())) {
			Type componentType = $Gson$Types.getArrayComponentType(rawType);
			TypeAdapter<?> componentTypeAdapter = context.getAdapter(TypeToken.get(componentType));
			// For List<String>[] the component is List<String> and its raw class is List, which
			// the array adapter uses for the element class.
			Class<?> rawComponentType = $Gson$Types.getRawType(componentType);
			return new ArrayTypeAdapter(context, componentTypeAdapter, rawComponentType);
		}
		return null;
	}
}
