/*
 * Wraps a value serializer together with a fixed type serializer so that values are always written
 * with type information. serialize hands the value to the inner serializer's serializeWithType
 * using the stored type serializer, while serializeWithType uses the one passed in instead.
 * createContextual lets an inner ContextualSerializer adapt to the property and rewraps only when
 * that yields a different serializer.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;

public final class TypedSerializerWrapper extends JsonSerializer<Object> implements ContextualSerializer
{
    public final TypeSerializerBase _typeSerializer;
    public final JsonSerializer<Object> _valueSerializer;
    
    public TypedSerializerWrapper(final TypeSerializerBase typeSerializer, final JsonSerializer<?> valueSerializer) {
        this._typeSerializer = typeSerializer;
        // Unchecked cast so the wrapper can delegate any Object.
        this._valueSerializer = (JsonSerializer<Object>)valueSerializer;
    }
    
    public TypeSerializerBase getTypeSerializer() {
        return this._typeSerializer;
    }
    
    public JsonSerializer<Object> getValueSerializer() {
        return this._valueSerializer;
    }
    
    @Override
    public JsonSerializer<?> createContextual(final SerializerProvider serializers, final BeanProperty beanProperty) throws JsonMappingException {
        JsonSerializer<Object> valueSerializer = this._valueSerializer;
        // A non-contextual value serializer is kept as is.
        if (valueSerializer instanceof ContextualSerializer) {
            valueSerializer = (JsonSerializer<Object>)serializers.handleSecondaryContextualization(valueSerializer, beanProperty);
        }
        JsonSerializer<Object> valueSerializer2;
        // Compared by identity: if contextualization returned the same instance, this wrapper is
        // reused and nothing is allocated.
        if ((valueSerializer2 = valueSerializer) == this._valueSerializer) {
            return this;
        }
        valueSerializer2 = (JsonSerializer<Object>)valueSerializer;
        // The type serializer carries over unchanged; only the value serializer is replaced.
        return new TypedSerializerWrapper(this._typeSerializer, valueSerializer2);
    }
    
    @Override
    public Class<Object> handledType() {
        return Object.class;
    }
    
    @Override
    public void serialize(final Object o, final JsonGenerator jsonGenerator, final SerializerProvider serializerProvider) throws IOException {
        // Plain serialize still writes type information, using the wrapper's own type serializer.
        this._valueSerializer.serializeWithType(o, jsonGenerator, serializerProvider, this._typeSerializer);
    }
    
    @Override
    public void serializeWithType(final Object o, final JsonGenerator jsonGenerator, final SerializerProvider serializerProvider, final TypeSerializerBase typeSerializerBase) throws IOException {
        // The caller's type serializer takes precedence over the stored one here.
        this._valueSerializer.serializeWithType(o, jsonGenerator, serializerProvider, typeSerializerBase);
    }
}
