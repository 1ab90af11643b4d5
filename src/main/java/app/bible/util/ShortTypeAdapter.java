package app.bible.util;

import java.io.IOException;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

final class ShortTypeAdapter extends TypeAdapter {

  public final Object read(JsonReader reader) throws IOException {
    Short sh = readShort(reader);
    Short localShort1 = sh;
    return localShort1;
   }
  
  public final void write(JsonWriter writer, Object value) throws IOException {
    Number number = (Number)value;
    writer.value(number);
  }
  
  /**
   * A JSON null gives null.
   */
  private static Short readShort(JsonReader reader) throws IOException {
    Short localShort = null;
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull();
    } else {
      try {
        int i1 = reader.nextInt();
        int i2 = i1;
        // The cast keeps the low 16 bits: 70000 becomes 4464, and 40000 becomes -25536.
        short val = (short)i2;
        Short localShort1 = Short.valueOf(val);
        Short localShort2 = localShort1;
        localShort = localShort2;
      } catch (NumberFormatException localNumberFormatException) {
        JsonSyntaxException jsonSyntaxException = new JsonSyntaxException(localNumberFormatException);
        throw jsonSyntaxException;
      }
    }
    return localShort;
  }
}
