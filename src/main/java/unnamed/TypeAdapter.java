/*
 * Base class for JSON adapters: subclasses write a value to a JsonWriter and read one back.
 * toJsonTree runs write against an in-memory tree writer and returns its single element.
 */
package unnamed;

import java.io.IOException;

public abstract class TypeAdapter<T> {

    public abstract void write(JsonWriter writer, T t);

    public abstract T read(JsonReader reader);

    public final JsonElement toJsonTree(T val) {
        try {
            // keeps the IOException handler below legal
            if (false) {
                throw (IOException) null;
            }
            JsonTreeWriter jsonWriter = new JsonTreeWriter();
            this.write(jsonWriter, val);
            // Anything left on the writer's stack after write means no single finished element
            // exists, so an IllegalStateException listing the stack is thrown.
            if (jsonWriter.stack.isEmpty()) {
                return jsonWriter.product;
            } else {
                throw new IllegalStateException("Expected one JSON element but was " + jsonWriter.stack);
            }
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }
}
