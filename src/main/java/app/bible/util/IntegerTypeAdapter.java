/*
 * Gson adapter for Integer that reads integer tokens and writes values as JSON numbers. A JSON
 * null reads as null.
 */
package app.bible.util;

import java.io.IOException;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

final class IntegerTypeAdapter extends TypeAdapter {
	public final Object read(JsonReader reader) throws IOException {
		return readInteger(reader);
    }

    public final void write(JsonWriter writer, Object value) throws IOException {
        writer.value((Number)value);
    }

    private static Integer readInteger(JsonReader reader) throws IOException {
    	Integer value = null;
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
        } else {
          try {
            // Values outside int range, or with a fraction such as 2.5, make nextInt throw
            // NumberFormatException.
            value = Integer.valueOf(reader.nextInt());
          } catch (NumberFormatException e) {
            // Wrapped so that callers see a Gson syntax error instead of a number-format failure.
            throw new JsonSyntaxException(e);
          }
        }
        return value;
    }
}
