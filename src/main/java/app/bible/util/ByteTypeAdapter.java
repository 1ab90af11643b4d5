/*
 * Gson adapter for Byte that reads an integer token, narrows it to a byte, and writes the value as
 * a JSON number.
 */
package app.bible.util;

import java.io.IOException;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

final class ByteTypeAdapter extends TypeAdapter{

	public final Object read(JsonReader reader) throws IOException{
		return readByte(reader);
	}

	public final void write(JsonWriter writer, Object value) throws IOException{
		writer.value((Number) value);
	}

	/**
	 * A JSON null is consumed and yields null.
	 */
	private static Byte readByte(JsonReader reader) throws IOException{
		Byte value = null;
		if (reader.peek() == JsonToken.NULL) {
			reader.nextNull();
		} else {
			try {
				// The cast keeps the low 8 bits, so 300 becomes 44 and -129 becomes 127.
				value = Byte.valueOf((byte) reader.nextInt());
			} catch (NumberFormatException e) {
				throw new JsonSyntaxException(e);
			}
		}
		return value;
	}
}
