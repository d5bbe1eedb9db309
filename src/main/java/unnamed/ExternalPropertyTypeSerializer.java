/*
 * Jackson type serializer for external-property inclusion, where the type id goes into a sibling
 * property named propertyName instead of inside the value itself. The prefix and suffix hooks each
 * make a single call on the generator, and the object suffix and _writeExternalProperty add the
 * propertyName/typeId pair only when an id exists.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.BeanProperty;

import java.io.IOException;

/**
 * external-property 模式;
 */
public class ExternalPropertyTypeSerializer extends TypeIdSerializer {
    public final String propertyName;

    public ExternalPropertyTypeSerializer(TypeIdResolver idRes, BeanProperty property,
                                          String propName) {
        super(idRes, property);
        propertyName = propName;
    }

    @Override
    public ExternalPropertyTypeSerializer forProperty(BeanProperty prop) {
        // Keeps the same instance when the property is unchanged; otherwise returns a copy with
        // the same resolver and property name.
        return (_property == prop) ? this :
                new ExternalPropertyTypeSerializer(_idResolver, prop, propertyName);
    }

    @Override
    public String getPropertyName() {
        return propertyName;
    }

    @Override
    public JsonTypeInfo.As getInclusion() {
        return JsonTypeInfo.As.EXTERNAL_PROPERTY;
    }

    public final void _writeTypePrefixArray(Object value, JsonGenerator g) throws IOException {
        g.Y0();
    }

    public final void _writeTypePrefixObject(Object value,JsonGenerator g,String typeId) throws IOException {
        g.m0();
    }

    public final void _writeTypeSuffixArray(Object value, JsonGenerator g) throws IOException {
        g.c1();
    }

    public final void _writeTypeSuffixObject(Object value,JsonGenerator g,String typeId) throws IOException {
        g.n0();
        // A null type id writes no id property at all.
        if (typeId != null) {
            g.j1(propertyName, typeId);
        }
    }

    /**
     * Scalars need no suffix because their id is written outside the value.
     */
    public final void _writeTypeSuffixScalar(Object value, JsonGenerator g) throws IOException {
        // nothing to do with external type id
    }

    public final void _writeExternalProperty(Object value,JsonGenerator g,String typeId) throws IOException {
        if (typeId != null) {
            g.j1(propertyName, typeId);
        }
    }
}
