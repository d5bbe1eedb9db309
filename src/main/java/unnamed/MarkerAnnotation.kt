/*
 * Class-targeted annotation, kept in binary output, that names a marker annotation class and is
 * itself marked with the ExperimentalSubclassOptIn alias.
 */
package unnamed

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass
import kotlin.ExperimentalSubclassOptIn as OptInMarker

@SinceKotlin("1.8")
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
@OptInMarker
annotation class MarkerAnnotation(val markerClass: KClass<out Annotation>)
