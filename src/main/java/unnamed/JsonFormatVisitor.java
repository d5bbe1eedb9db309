/*
 * Declares a visitor that receives a type's JSON format, either as a simple format type or as the
 * type of its items, and carries a serializer provider. NoopFormatVisitor implements it by storing
 * the provider and ignoring both callbacks.
 */
package unnamed;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.jsonFormatVisitors.JsonFormatTypes;

public interface JsonFormatVisitor extends ProviderAware
{
    /*
    /**********************************************************
    /* Simple visitable callbacks
    /**********************************************************
     */

    public void reportFormat(JsonFormatTypes format) throws JsonMappingException;

    /*
    /**********************************************************
    /* Structured visitable callbacks
    /**********************************************************
     */

    public void visitItemType(JsonFormatVisitable handler, JavaType elementType) throws JsonMappingException;

    /**
     * Fits where a visitor is required but the reported format is not needed. The provider can be
     * given at construction or later through setProvider, and getProvider returns null until then.
     */
    public static class NoopFormatVisitor implements JsonFormatVisitor
    {
        public SerializerProvider _provider;

        public NoopFormatVisitor() { }
        public NoopFormatVisitor(SerializerProvider p) {
            _provider = p;
        }

        @Override
        public SerializerProvider getProvider() {
            return _provider;
        }

        @Override
        public void setProvider(SerializerProvider provider) {
            _provider = provider;
        }
        
        @Override
        public void reportFormat(JsonFormatTypes format) throws JsonMappingException {
            ;
        }
        
        @Override
        public void visitItemType(JsonFormatVisitable handler, JavaType elementType) throws JsonMappingException { ; }
    }
}
