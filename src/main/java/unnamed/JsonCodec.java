/*
 * Shares one Jackson mapper and the compact writer, indented writer and JsonModel reader built
 * from it. Callers turn JSON bytes into a JsonModel, and turn a JsonModel or any object back into
 * text or bytes.
 */
package unnamed;

import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.fasterxml.jackson.databind.json.JsonMapper;

import java.io.IOException;

public final class JsonCodec {
    public static final JsonMapper jsonMapper = new JsonMapper();
    public static final ObjectWriter compactWriter = JsonCodec.jsonMapper.writer();
    public static final ObjectWriter prettyWriter = JsonCodec.jsonMapper.writer().withDefaultPrettyPrinter();
    /**
     * Bound to JsonModel, so fromBytes needs no type argument, and read failures reach its caller
     * as IOException.
     */
    public static final ObjectReader reader = JsonCodec.jsonMapper.readerFor(JsonModel.class);
    
    public static JsonModel fromBytes(byte[] bytes) throws IOException {
        return reader.readValue(bytes);
    }
    
    /**
     * Write failures are rethrown unchecked, so callers of toPrettyJson and toJson need no try
     * block.
     */
    public static String toPrettyJson(JsonModel model) {
        try {
            return prettyWriter.writeValueAsString(model);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    
    public static String toJson(JsonModel model) {
        try {
            return compactWriter.writeValueAsString(model);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    
    public static byte[] toBytes(Object value) throws IOException {
        return jsonMapper.writeValueAsBytes(value);
    }
}
