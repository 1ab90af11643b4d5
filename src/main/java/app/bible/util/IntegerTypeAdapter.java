package app.bible.util;

import java.io.IOException;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

final class IntegerTypeAdapter extends TypeAdapter {
	public final Object read(JsonReader reader) throws IOException {
		Integer num = readInteger(reader);
		Integer localInteger1 = num;
		return localInteger1;
    }

    /**
     * A non-Number value fails at the cast.
     */
    public final void write(JsonWriter writer, Object value) throws IOException {
    	Number number = (Number)value;
        writer.value(number);
    }

    /**
     * A JSON null gives null. Other values pass through at full int range.
     */
    private static Integer readInteger(JsonReader reader) throws IOException {
    	Integer localInteger = null;
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
        } else {
          try {
            int i1 = reader.nextInt();
            int i2 = i1;
            Integer localInteger1 = Integer.valueOf(i2);
            Integer localInteger2 = localInteger1;
            localInteger = localInteger2;
          } catch (NumberFormatException localNumberFormatException) {
            JsonSyntaxException jsonSyntaxException = new JsonSyntaxException(localNumberFormatException);
            throw jsonSyntaxException;
          }
        }
        return localInteger;
    }
}
