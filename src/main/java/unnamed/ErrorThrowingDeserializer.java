package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;

import java.io.IOException;

/**
 * Deserializer that rethrows the class-loading error it was created with
 * whenever it is asked to deserialize a value.
 */
public class ErrorThrowingDeserializer extends DeserializerBase<Object>
{
    public final Error cause;

    /**
     * The stored error is thrown unchanged on every call, so deserialization fails with the
     * original NoClassDefFoundError instead of an IOException.
     */
    public ErrorThrowingDeserializer(NoClassDefFoundError cause) {
        this.cause = cause;
    }

    @Override
    public Object deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        throw cause;
    }
}
