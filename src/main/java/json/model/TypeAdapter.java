package json.model;

import com.google.gson.JsonIOException;

import java.io.IOException;

/**
 * Converts Java objects to and from JSON.
 */

public abstract class TypeAdapter {

    /**
     * Converts {@code value} to a JSON document and writes it to {@code out}.
     */
    public abstract void write(x4.c_2 out, Object value);

    /**
     * Converts {@code value} to a JSON tree.
     *
     * @return the converted JSON tree.
     */
    public final q4.h_2 toJsonTree(Object value) {
        // The tree is built by writing into a writer that collects elements instead of text, then
        // taking its single result.
        try {
            t4.e_2 jsonWriter = new t4.e_2();
            write(jsonWriter, value);
            return jsonWriter.F();
        } catch (Exception e) {
            // the writer may pass on an IOException it does not declare
            if (e instanceof IOException) {
                // IOException is wrapped in an unchecked exception because this method declares
                // none.
                throw new JsonIOException(e);
            }
            throw e;
        }
    }

    /**
     * Reads a single JSON value from {@code in} and converts it to an object. Returns the
     * converted object.
     *
     * @return the converted value. May be null.
     */
    public abstract Object read(x4.a_2 in);

    /**
     * Returns a wrapper of this adapter that reads a JSON null as {@code null}
     * and writes a {@code null} value as a JSON null.
     */
    public final TypeAdapter nullSafe() {
        return new TypeAdapter() {

            @Override
            public Object read(x4.a_2 in) {
                // A JSON null is consumed before returning, so the reader is positioned past it
                // just as after a real read.
                if (in.A() == x4.b_2.NULL) {
                    in.w();
                    return null;
                }
                return TypeAdapter.this.read(in);
            }

            @Override
            public void write(x4.c_2 out, Object value) {
                if (value == null) {
                    // A null value is written as JSON null and is never passed to the wrapped
                    // adapter.
                    out.o();
                } else {
                    TypeAdapter.this.write(out, value);
                }
            }
        };
    }
}
