/*
 * Gson adapter that reads a Boolean from a string token and writes it back as a JSON string.
 */
package app.bible.util;

import java.io.IOException;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

final class BooleanTypeAdapter extends TypeAdapter{
	public final Object read(JsonReader reader) throws IOException{
		Boolean value = null;
		if(reader.peek() == JsonToken.NULL){
			reader.nextNull();
		} else {
			// Boolean.valueOf yields true only for "true" in any case. "yes" or "1" give false.
			value = Boolean.valueOf(reader.nextString());
		}
		return value;
	}

	public final void write(JsonWriter writer, Object value) throws IOException{
	      Boolean enabled = (Boolean)value;
	      // A null value is written as the string "null" through writer.value, not as JSON null.
	      if (enabled == null)
	         writer.value("null");
	      else
	         writer.value(enabled.toString());
	}
}
