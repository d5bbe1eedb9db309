package unnamed;

import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

/**
 * Turns the string form of a map key into the matching Java object.
 */
public abstract class KeyDeserializer
{
    /**
     * Deserializes a {@link java.util.Map} key value from a String.
     *
     * @param key Map key as JSON string
     * @param ctxt Context of the current deserialization
     */
    public abstract Object deserializeKey(String key,
                                          DeserializationContext ctxt) throws IOException;

    /**
     * Abstract base for key deserializer implementations.
     */
    public abstract static class None extends KeyDeserializer
    {
    }
}
