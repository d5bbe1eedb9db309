/*
 * Declares, for a bean property writer, how to add its schema description through a visitor or
 * directly into a Jackson ObjectNode. It also declares how to write it as a field through a
 * JsonGenerator; the whole interface is deprecated.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.ser.BeanPropertyWriter;

@Deprecated
public interface PropertySchemaSerializer
{
	void depositSchemaProperty(BeanPropertyWriter propertyForSchema,
			VisitorWrapper visitor, SerializationProvider provider)
			throws JsonMappingException;

	@Deprecated
	void depositSchemaProperty(BeanPropertyWriter propertyForSchema,
			ObjectNode objectNode, SerializationProvider provider)
			throws JsonMappingException;


	void serializeAsField(Object readAndScanAsLong, JsonGenerator jsonGenerator,
			SerializationProvider provider, BeanPropertyWriter readAndScanAsLong2)
			throws Exception;
}
