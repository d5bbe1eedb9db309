/*
 * Annotation for type parameters, stored in class files but not visible to reflection.
 */
package unnamed

@Target(AnnotationTarget.TYPE_PARAMETER)
@Retention(value = AnnotationRetention.BINARY)
annotation class TypeParamAnnotation
