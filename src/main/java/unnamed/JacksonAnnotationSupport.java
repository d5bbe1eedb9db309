/*
 * Holds a single optional implementation of three annotation queries used with Jackson: a
 * parameter's property name, and whether a member carries a required or creator marker. The static
 * initializer builds it through ReflectionUtil, and getInstance returns it, so callers must expect
 * null.
 */
package unnamed;

import com.fasterxml.jackson.databind.PropertyName;
import com.fasterxml.jackson.databind.introspect.AnnotatedParameter;

public abstract class JacksonAnnotationSupport
{
	
	public final static JacksonAnnotationSupport IMPL;

	
	static {
		JacksonAnnotationSupport impl = null;
		
		// Creation may fail at runtime; the instance then stays null
		try {
			impl = ReflectionUtil.createInstance(JacksonAnnotationSupportImpl.class, false);
		} catch (Throwable t) {
		}
		IMPL = impl;
	}
	
	public static JacksonAnnotationSupport getInstance() {
		return IMPL;
	}

	public abstract PropertyName findParameterName(AnnotatedParameter p);

	public abstract Boolean hasRequiredMarker(AnnotatedRef m);

    public abstract Boolean hasCreatorAnnotation(AnnotatedRef m);
	
}
