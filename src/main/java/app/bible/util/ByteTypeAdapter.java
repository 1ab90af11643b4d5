package app.bible.util;

import java.io.IOException;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

final class ByteTypeAdapter extends TypeAdapter{

	public final Object read(JsonReader reader) throws IOException{
		// A JSON null gives null.
		Byte b = readByte(reader);
		Byte localByte1 = b;
		return localByte1;
	}

	public final void write(JsonWriter writer, Object value) throws IOException{
		Number number = (Number) value;
		writer.value(number);
	}

	private static Byte readByte(JsonReader reader) throws IOException{
		Byte localByte = null;
		if (reader.peek() == JsonToken.NULL) {
			reader.nextNull();
		} else {
			try {
				// The int is cast to byte, which keeps only the low 8 bits: 300 becomes 44, and
				// 200 becomes -56.
				int i = reader.nextInt();
				int j = i;
				byte byteVal = (byte) j;
				Byte localByte1 = Byte.valueOf(byteVal);
				Byte localByte2 = localByte1;
				localByte = localByte2;
			} catch (NumberFormatException localNumberFormatException) {
				JsonSyntaxException jsonSyntaxException = new JsonSyntaxException(localNumberFormatException);
				throw jsonSyntaxException;
			}
		}
		return localByte;
	}
}
