/*
 * Declares plain and type-aware serialization through a Jackson JsonGenerator, with a nested
 * abstract base that answers the emptiness check.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;

public interface TypedSerializer
{
    public void serialize(JsonGenerator paramJsonGenerator, kl5 paramSerializerProvider)
            throws IOException;

    public void serializeWithType(JsonGenerator paramJsonGenerator, kl5 paramSerializerProvider, TypeSerializerBase paramTypeSerializerBase)
            throws IOException;

    static abstract class AbstractTypedSerializer
            implements TypedSerializer
    {
        public boolean isEmpty(kl5 paramSerializerProvider)
        {
            // Reports false for every value, whatever provider is passed.
            return false;
        }
    }
}
