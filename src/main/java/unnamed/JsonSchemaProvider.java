/*
 * Builds a JsonModel schema for a type hint; the second overload also takes an optional flag.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonMappingException;

import java.lang.reflect.Type;

public interface JsonSchemaProvider {
    JsonModel getSchema(SerializerContext context, Type typeHint) throws JsonMappingException;

    JsonModel getSchema(SerializerContext context, Type typeHint, boolean isOptional) throws JsonMappingException;
}
