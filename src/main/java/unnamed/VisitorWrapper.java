/*
 * Declares callbacks for visiting bean properties, either as a BeanProperty or by name with a
 * FormatVisitable and a JavaType hint; each may throw JsonMappingException. The nested
 * NoOpVisitorWrapper implements all four as empty methods and only keeps the SerializerProvider
 * handed to it.
 */
package unnamed;

import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;

public interface VisitorWrapper extends ProviderAwareVisitor {
    void visitProperty(BeanProperty prop) throws JsonMappingException;

    void visitRequiredProperty(BeanProperty prop) throws JsonMappingException;

    void visitStringProperty(String propertyName, FormatVisitable visitorWrapper, JavaType propertyTypeHint) throws JsonMappingException;

    void visitNamedProperty(String propertyName, FormatVisitable visitorWrapper, JavaType propertyTypeHint) throws JsonMappingException;

    /**
     * With the no-argument constructor, getProvider returns null until setProvider is called.
     */
    class NoOpVisitorWrapper implements VisitorWrapper {
        public SerializerProvider provider;

        public NoOpVisitorWrapper() {
        }

        public NoOpVisitorWrapper(SerializerProvider p) {
            this.provider = p;
        }

        @Override
        public SerializerProvider getProvider() {
            return this.provider;
        }

        @Override
        public void visitProperty(BeanProperty prop) throws JsonMappingException {
        }

        @Override
        public void visitRequiredProperty(BeanProperty prop) throws JsonMappingException {
        }

        @Override
        public void visitStringProperty(String propertyName, FormatVisitable visitorWrapper, JavaType propertyTypeHint) throws JsonMappingException {
        }

        @Override
        public void setProvider(SerializerProvider provider) {
            this.provider = provider;
        }

        @Override
        public void visitNamedProperty(String propertyName, FormatVisitable visitorWrapper, JavaType propertyTypeHint) throws JsonMappingException {
        }
    }
}
