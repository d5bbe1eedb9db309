/*
 * A property-based type serializer that reports Jackson's EXISTING_PROPERTY inclusion, so the type
 * id is read from a property the bean already has.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.BeanProperty;

public class ExistingPropertyTypeIdResolver extends PropertyTypeSerializer {

    public ExistingPropertyTypeIdResolver(TypeIdResolver idRes, BeanProperty property, String propName) {
        super(idRes, property, propName);
    }

    @Override
    public ExistingPropertyTypeIdResolver forProperty(BeanProperty prop) {
        // Reuses this instance when bound to the same property object.
        return (property == prop) ? this : new ExistingPropertyTypeIdResolver(idResolver, prop, propName);
    }

    @Override
    public JsonTypeInfo.As getTypeInclusion() {
        return JsonTypeInfo.As.EXISTING_PROPERTY;
    }
}
