/*
 * Gson adapter for Short that reads integer tokens, narrows them to a short, and writes values as
 * JSON numbers.
 */
package app.bible.util;

import java.io.IOException;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

final class ShortTypeAdapter extends TypeAdapter {

  public final Object read(JsonReader reader) throws IOException {
    return readShort(reader);
   }
  
  public final void write(JsonWriter writer, Object value) throws IOException {
    writer.value((Number)value);
  }
  
  private static Short readShort(JsonReader reader) throws IOException {
    Short value = null;
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull();
    } else {
      try {
        // The cast keeps the low 16 bits, so 70000 becomes 4464 and 32768 becomes -32768.
        value = Short.valueOf((short)reader.nextInt());
      } catch (NumberFormatException e) {
        // Non-integer input such as "x" or 1.5 is rethrown as a Gson syntax error.
        throw new JsonSyntaxException(e);
      }
    }
    return value;
  }
}
