package json.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Converts Java objects to and from JSON.
 */

public abstract class TypeAdapter {

    /**
     * Converts {@code value} to a JSON document and writes it to {@code out}.
     */
    public abstract void write(JsonWriter out, Object value) throws IOException;

    /**
     * Converts {@code value} to a JSON tree.
     *
     * @return the converted JSON tree.
     */
    public final JsonElement toJsonTree(Object value) {
        // The tree is built by writing into a writer that collects elements instead of text, then
        // taking its single result.
        try {
            JsonTreeWriter jsonWriter = new JsonTreeWriter();
            write(jsonWriter, value);
            return jsonWriter.get();
        } catch (Exception e) {
            // the writer may pass on an IOException it does not declare
            if (e instanceof IOException) {
                // IOException is wrapped in an unchecked exception because this method declares
                // none.
                throw new JsonIOException(e);
            }
            throw (RuntimeException) e;
        }
    }

    /**
     * Reads a single JSON value from {@code in} and converts it to an object. Returns the
     * converted object.
     *
     * @return the converted value. May be null.
     */
    public abstract Object read(JsonReader in) throws IOException;

    /**
     * Returns a wrapper of this adapter that reads a JSON null as {@code null}
     * and writes a {@code null} value as a JSON null.
     */
    public final TypeAdapter nullSafe() {
        return new TypeAdapter() {

            @Override
            public Object read(JsonReader in) throws IOException {
                // A JSON null is consumed before returning, so the reader is positioned past it
                // just as after a real read.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                return TypeAdapter.this.read(in);
            }

            @Override
            public void write(JsonWriter out, Object value) throws IOException {
                if (value == null) {
                    // A null value is written as JSON null and is never passed to the wrapped
                    // adapter.
                    out.nullValue();
                } else {
                    TypeAdapter.this.write(out, value);
                }
            }
        };
    }
}
