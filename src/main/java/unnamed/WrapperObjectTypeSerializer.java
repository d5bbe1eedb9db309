/*
 * Jackson type serializer that uses the WRAPPER_OBJECT inclusion style. The type id is written as
 * a field name, and the value is written inside that field. The id resolver and property handling
 * come from TypeIdSerializer.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.BeanProperty;

import java.io.IOException;

public class WrapperObjectTypeSerializer
        extends TypeIdSerializer
{
    public WrapperObjectTypeSerializer(TypeIdResolver idRes, BeanProperty property)
    {
        super(idRes, property);
    }

    @Override
    public WrapperObjectTypeSerializer forProperty(BeanProperty prop) {
        // Returns the same instance when the property is unchanged. Otherwise it builds a copy
        // bound to the new property that shares the same id resolver.
        return (_property == prop) ? this : new WrapperObjectTypeSerializer(_idResolver, prop);    }
    
    @Override
    public JsonTypeInfo.As getInclusion() { return JsonTypeInfo.As.WRAPPER_OBJECT; }

    /**
     * Formatting is delegated to TypeIdFormatter.
     */
    public String formatTypeId(String typeId) {
        return TypeIdFormatter.format(typeId);
    }

    /**
     * A null type id writes no field name, so the wrapping field is left out.
     */
    public final void writeTypeName(JsonGenerator g, String typeId) throws IOException {
        if (typeId != null) {
            g.writeFieldName(typeId);
        }
    }

}
