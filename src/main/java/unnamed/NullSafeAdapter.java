/*
 * Wraps another TypeAdapter so a JSON null is consumed and read as null, and a null value is
 * written as JSON null, without reaching the delegate; every other value passes straight through.
 */
package unnamed;

/**
 * Wraps an adapter to safely handle null objects.
 */
public class NullSafeAdapter extends TypeAdapter {

    public final TypeAdapter delegate;

    public NullSafeAdapter(TypeAdapter delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public Object read(JsonReader reader) {
        JsonToken peek = reader.peek();
        if (peek == JsonToken.NULL) {
            // Consuming the null token leaves the reader at the next value, just as a delegate
            // read would.
            reader.nextNull();
            return null;
        }
        else {
            return this.delegate.read(reader);
        }
    }

    @Override
    public void write(JsonWriter writer, Object outJsonString) {
        if (outJsonString == null) {
            writer.nullValue();
        } else {
            this.delegate.write(writer, outJsonString);
        }
    }
}
