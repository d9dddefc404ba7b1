package json.model;

/**
 * Creates type adapters for a set of related types.
 */

public interface TypeAdapterFactory {

    /**
     * Returns a type adapter for {@code type}.
     */
    TypeAdapter create(q4.e_2 gson, w4.a_2 type);
}
