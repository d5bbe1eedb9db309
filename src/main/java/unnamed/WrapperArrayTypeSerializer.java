/*
 * Jackson type serializer that uses the WRAPPER_ARRAY inclusion, which writes the type id as the
 * first element of an array, followed by the value.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.BeanProperty;

public class WrapperArrayTypeSerializer extends TypeIdSerializer {
    public WrapperArrayTypeSerializer(TypeIdResolver idRes, BeanProperty property) {
        super(idRes, property);
    }

    @Override
    public WrapperArrayTypeSerializer forProperty(BeanProperty prop) {
        // Reuses this instance only when given the same property object. Otherwise it makes a new
        // one that shares the id resolver.
        return (prop == _property) ? this : new WrapperArrayTypeSerializer(_idResolver, prop);
    }

    @Override
    public JsonTypeInfo.As getInclusion() {
        return JsonTypeInfo.As.WRAPPER_ARRAY;
    }
}
