/*
 * Marker annotation for classes, kept at runtime and listed in generated documentation.
 */
package unnamed

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
@SinceKotlin("1.5")
annotation class ClassMarker
