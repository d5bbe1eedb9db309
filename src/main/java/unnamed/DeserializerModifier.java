/*
 * Abstract set of hooks, one per kind of type, each given the deserialization config and returning
 * an object of the same type it received. Most hooks also get a bean description and a
 * deserializer; others get a key deserializer, builder or property list. A subclass overrides only
 * the hooks it needs, wrapping or swapping the argument.
 */
package unnamed;

import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.ArrayType;
import com.fasterxml.jackson.databind.type.CollectionLikeType;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.MapLikeType;
import com.fasterxml.jackson.databind.type.MapType;
import com.fasterxml.jackson.databind.type.ReferenceType;

import java.util.List;

/**
 * Every hook returns its last argument unchanged unless a subclass overrides it.
 */
public abstract class DeserializerModifier
{
    /**
     * The enum hook gets no JavaType, so an override must identify the enum through beanDesc.
     */
    public ValueDeserializer<?> modifyEnumDeserializer(DeserializationConfig config,
        BeanDescription beanDesc, ValueDeserializer<?> deser) {
        return deser;
    }

    public ValueDeserializer<?> modifyDeserializer(DeserializationConfig config,
        JavaType type, BeanDescription beanDesc, ValueDeserializer<?> deser) {
        return deser;
    }

    /**
     * Unlike the other hooks, this one takes and returns a KeyDeserializer and receives no bean
     * description.
     */
    public KeyDeserializer modifyTypeDeserializer(DeserializationConfig config,
        JavaType type, KeyDeserializer keyDeserializer) {
        return keyDeserializer;
    }

    /**
     * The hook gets a MapType instead of a plain JavaType, so an override can read the key and
     * content types without casting.
     */
    public ValueDeserializer<?> modifyMapDeserializer(DeserializationConfig config,
        MapType type, BeanDescription beanDesc, ValueDeserializer<?> deser) {
        return deser;
    }

    public ValueDeserializer<?> modifyCollectionDeserializer(DeserializationConfig config,
        CollectionType type, BeanDescription beanDesc, ValueDeserializer<?> deser) {
        return deser;
    }

    /**
     * In Jackson, CollectionLikeType is the supertype of CollectionType, so this hook covers
     * collection-like types that are not plain collections.
     */
    public ValueDeserializer<?> modifyCollectionLikeDeserializer(DeserializationConfig config,
        CollectionLikeType type, BeanDescription beanDesc, ValueDeserializer<?> deser) {
        return deser;
    }

    /**
     * MapLikeType is likewise the supertype of MapType, used for map-like types that are not
     * java.util.Map.
     */
    public ValueDeserializer<?> modifyMapLikeDeserializer(DeserializationConfig config,
        MapLikeType type, BeanDescription beanDesc, ValueDeserializer<?> deser) {
        return deser;
    }

    public ValueDeserializer<?> modifyArrayDeserializer(DeserializationConfig config,
        ArrayType type,
        BeanDescription beanDesc, ValueDeserializer<?> deser) {
        return deser;
    }

    public ValueDeserializer<?> modifyReferenceDeserializer(DeserializationConfig config,
        ReferenceType type, BeanDescription beanDesc, ValueDeserializer<?> deser) {
        return deser;
    }

    /**
     * Returns the builder as given. An override can change it in place or return another builder.
     */
    public DeserializerBuilder modifyBuilder(DeserializationConfig config,
        BeanDescription beanDesc, DeserializerBuilder builder) {
        return builder;
    }

    /**
     * The list is returned as received, not copied, so an override that edits it in place changes
     * the caller's list.
     */
    public List<PropertyDefinition> modifyProperties(DeserializationConfig config,
        BeanDescription beanDesc, List<PropertyDefinition> propDefs) {
        return propDefs;
    }
}
