package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.type.WritableTypeId;
import com.fasterxml.jackson.databind.BeanProperty;

import java.io.IOException;

/**
 * Abstract base for serializers that write type information
 * around serialized values.
 */
public abstract class TypeSerializerBase {

    /**
     * Writes the initial part of type information for a value,
     * before the value itself is serialized.
     *
     * @param g      Generator used for writing
     * @param typeId Type id metadata for the value
     * @throws IOException if output cannot be written
     */
    public abstract WritableTypeId writeTypePrefix(JsonGenerator g,
                                                   WritableTypeId typeId) throws IOException;

    /**
     * Writes the final part of type information for a value,
     * after the value itself is serialized.
     *
     * @param g      Generator used for writing
     * @param typeId Type id metadata for the value
     * @throws IOException if output cannot be written
     */
    public abstract WritableTypeId writeTypeSuffix(JsonGenerator g,
                                                   WritableTypeId typeId) throws IOException;

    /**
     * Marks whether a wrapper was written, based on the generator's
     * capabilities, and then writes the type suffix.
     */
    public final void writeTypeSuffixUnclosed(JsonGenerator g, WritableTypeId typeId)
            throws IOException {
        // The flag is recomputed from the generator here, not taken from the incoming type id, and
        // assigned before writeTypeSuffix runs so the suffix step sees this value.
        typeId.wrapperWritten = !g.q();
        writeTypeSuffix(g, typeId);
    }

    /**
     * Factory method to construct a {@link WritableTypeId} instance
     * for given value and shape, with inclusion set from {@link #getInclusion()}.
     *
     * @param value      Value to have type id written
     * @param valueShape Declared shape (token) of value
     * @return Type identifier instance constructed
     */
    public WritableTypeId createTypeId(Object value, JsonToken valueShape)
    {
        // The requested inclusion maps onto the generator-level inclusion: EXISTING_PROPERTY
        // becomes PAYLOAD_PROPERTY, EXTERNAL_PROPERTY becomes PARENT_PROPERTY and PROPERTY becomes
        // METADATA_PROPERTY.
        WritableTypeId typeId = new WritableTypeId(value, valueShape);
        switch (getInclusion()) {
            // Only the three property-based inclusions carry a property name; the wrapper styles
            // leave asProperty as constructed.
            case EXISTING_PROPERTY:
                typeId.include = WritableTypeId.Inclusion.PAYLOAD_PROPERTY;
                typeId.asProperty = getPropertyName();
                break;
            case EXTERNAL_PROPERTY:
                typeId.include = WritableTypeId.Inclusion.PARENT_PROPERTY;
                typeId.asProperty = getPropertyName();
                break;
            case PROPERTY:
                typeId.include = WritableTypeId.Inclusion.METADATA_PROPERTY;
                typeId.asProperty = getPropertyName();
                break;
            case WRAPPER_ARRAY:
                typeId.include = WritableTypeId.Inclusion.WRAPPER_ARRAY;
                break;
            case WRAPPER_OBJECT:
                typeId.include = WritableTypeId.Inclusion.WRAPPER_OBJECT;
                break;
            // Any other inclusion goes to ExceptionUtil.throwUnsupported; if that returns, the
            // type id comes back with include left as constructed.
            default:
                ExceptionUtil.throwUnsupported();
                break;
        }
        return typeId;
    }

    /**
     * Variation of {@link #createTypeId} that also sets the type id value.
     *
     * @param value       Value to have type id written
     * @param valueShape  Declared shape (token) of value
     * @param typeId      Type id to expose
     *
     * @return Type identifier instance constructed
     */
    public WritableTypeId createTypeIdWithValue(Object value, JsonToken valueShape, Object typeId) {
        // Inclusion and property name still come from createTypeId; only the id is added on top.
        WritableTypeId typeIdResult = createTypeId(value, valueShape);
        typeIdResult.id = typeId;
        return typeIdResult;
    }

    /**
     * Variation of {@link #createTypeId} that also sets the value type.
     *
     * @param value       Value to have type id written
     * @param type        Type of value
     * @param valueShape  Declared shape (token) of value
     *
     * @return Type identifier instance constructed
     */
    public WritableTypeId createTypeIdWithType(Object value, Class<?> type, JsonToken valueShape) {
        // Same as createTypeIdWithValue, but records the value's class in forValueType instead of
        // an explicit id.
        WritableTypeId typeId = createTypeId(value, valueShape);
        typeId.forValueType = type;
        return typeId;
    }

    /*
    /**********************************************************
     /* Method declarations, accessors
     /**********************************************************
     */

    /**
     * Accessor for the inclusion mechanism this serializer implements.
     */
    public abstract JsonTypeInfo.As getInclusion();

    /**
     * Accessor for name of property used for type identifiers.
     */
    public abstract String getPropertyName();

    /**
     * Accessor for object that handles conversions between type ids and
     * matching Java types.
     */
    public abstract TypeIdResolver getIdResolver();

    /*
    /**********************************************************
     /* Legacy methods for backwards compatibility
     /**********************************************************
     */

    /**
     * @deprecated should use variant that takes {@link WritableTypeId}
     */
    @Deprecated
    public void writeArrayPrefixWithId(Object value, JsonGenerator g, String id) throws IOException {
        // Each legacy call builds a fresh WritableTypeId, so nothing set on the prefix's type id
        // carries over to the matching suffix call. The caller must pass the same value and id to
        // both.
        writeTypePrefix(g, createTypeIdWithValue(value, JsonToken.START_ARRAY, id));
    }

    /**
     * @deprecated should use variant that takes {@link WritableTypeId}
     */
    @Deprecated
    public void writeObjectPrefixWithId(Object value, JsonGenerator g, String id) throws IOException {
        writeTypePrefix(g, createTypeIdWithValue(value, JsonToken.START_OBJECT, id));
    }

    /**
     * @deprecated should use variant that takes {@link WritableTypeId}
     */
    @Deprecated
    public void writeScalarPrefixWithId(Object value, JsonGenerator g, String id) throws IOException {
        // All scalar variants declare VALUE_STRING as the shape, whatever the actual scalar type
        // is.
        writeTypePrefix(g, createTypeIdWithValue(value, JsonToken.VALUE_STRING, id));
    }

    /**
     * @deprecated should use variant that takes {@link WritableTypeId}
     */
    @Deprecated
    public void writeArraySuffixWithId(Object value, JsonGenerator g, String id) throws IOException {
        // Suffix variants go through writeTypeSuffixUnclosed, so wrapperWritten is always
        // recomputed from the generator.
        writeTypeSuffixUnclosed(g, createTypeIdWithValue(value, JsonToken.START_ARRAY, id));
    }

    /**
     * @deprecated should use variant that takes  {@link WritableTypeId}
     */
    @Deprecated
    public void writeObjectSuffixWithId(Object value, JsonGenerator g, String id) throws IOException {
        writeTypeSuffixUnclosed(g, createTypeIdWithValue(value, JsonToken.START_OBJECT, id));
    }

    /**
     * @deprecated should use variant that takes {@link WritableTypeId}
     */
    @Deprecated
    public void writeScalarSuffixWithId(Object value, JsonGenerator g, String id) throws IOException {
        writeTypeSuffixUnclosed(g, createTypeIdWithValue(value, JsonToken.VALUE_STRING, id));
    }

    /**
     * @deprecated should use variant that takes {@link WritableTypeId}
     */
    @Deprecated
    public void writeArrayPrefix(Object value, JsonGenerator jgen)
            throws IOException
    {
        // The variants without an id leave the id unset; only the value and shape are passed on.
        writeTypePrefix(jgen, createTypeId(value, JsonToken.START_ARRAY));
    }

    /**
     * @deprecated should use variant that takes {@link WritableTypeId}
     */
    @Deprecated
    public void writeArrayPrefixWithType(Object value, JsonGenerator jgen,
            Class<?> type) throws IOException {
        writeTypePrefix(jgen, createTypeIdWithType(value, type, JsonToken.START_ARRAY));
    }

    /**
     * @deprecated should use variant that takes {@link WritableTypeId}
     */
    @Deprecated
    public void writeObjectPrefix(Object value, JsonGenerator jgen)
            throws IOException {
        writeTypePrefix(jgen, createTypeId(value, JsonToken.START_OBJECT));
    }

    /**
     * @deprecated should use variant that takes {@link WritableTypeId}
     */
    @Deprecated
    public void writeObjectPrefixWithType(Object value, JsonGenerator jgen,
            Class<?> type) throws IOException {
        writeTypePrefix(jgen, createTypeIdWithType(value, type, JsonToken.START_OBJECT));
    }

    /**
     * @deprecated should use variant that takes {@link WritableTypeId}
     */
    @Deprecated
    public void writeScalarPrefix(Object value, JsonGenerator jgen)
            throws IOException {
        writeTypePrefix(jgen, createTypeId(value, JsonToken.VALUE_STRING));
    }

    /**
     * @deprecated should use variant that takes {@link WritableTypeId}
     */
    @Deprecated
    public void writeScalarPrefixWithType(Object value, JsonGenerator jgen,
            Class<?> type) throws IOException {
        writeTypePrefix(jgen, createTypeIdWithType(value, type, JsonToken.VALUE_STRING));
    }

    /**
     * @deprecated should use variant that takes {@link WritableTypeId}
     */
    @Deprecated
    public void writeArraySuffix(Object value,
            JsonGenerator jgen) throws IOException {
        writeTypeSuffixUnclosed(jgen, createTypeId(value, JsonToken.START_ARRAY));
    }

    /**
     * @deprecated should use variant that takes {@link WritableTypeId}
     */
    @Deprecated
    public void writeObjectSuffix(Object value,
            JsonGenerator jgen) throws IOException {
        writeTypeSuffixUnclosed(jgen, createTypeId(value, JsonToken.START_OBJECT));
    }

    /**
     * @deprecated should use variant that takes {@link WritableTypeId}
     */
    @Deprecated
    public void writeScalarSuffix(Object value,
            JsonGenerator jgen) throws IOException {
        writeTypeSuffixUnclosed(jgen, createTypeId(value, JsonToken.VALUE_STRING));
    }

    /*
    /**********************************************************
     /* Other
     /**********************************************************
     */

    public abstract TypeSerializerBase forProperty(BeanProperty prop);
}
