/*
 * Gathers annotations into a Jackson AnnotationCollector, expanding any annotation the
 * introspector reports as a bundle into the annotations placed on its annotation type. collect and
 * addAll let later annotations override earlier ones, while addAllIfAbsent and addMetaAnnotations
 * keep whatever is already present. Expansion recurses through addBundleAnnotations, and @Target
 * and @Retention found on a bundle type are always skipped.
 */
package unnamed;

import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.introspect.AnnotationCollector;

import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

public class AnnotationBundleCollector {
    public final AnnotationIntrospector introspector;

    public AnnotationBundleCollector(AnnotationIntrospector inspector) {
        this.introspector = inspector;
    }

    public static final AnnotationData[] EMPTY_ARRAY = new AnnotationData[0];

    public final static Annotation[] NO_ANNOTATIONS = new Annotation[0];

    public static AnnotationData newElement() {
        return new AnnotationData();
    }

    /**
     * Size 0 returns the shared EMPTY_ARRAY instead of a new array; any other size gets an array
     * whose every slot holds its own new AnnotationData.
     */
    public static AnnotationData[] createArray(int size) {
        if (size == 0) return EMPTY_ARRAY;
        AnnotationData[] ar = new AnnotationData[size];
        for (int i = 0; i < ar.length; ++i) {
            ar[i] = newElement();
        }
        return ar;
    }

    /**
     * Same loop as addAll but starting from an empty collector; a bundle is added itself and then
     * expanded, so its contents can override earlier entries.
     */
    public final AnnotationCollector collect(Annotation[] anns) {
        AnnotationCollector c = AnnotationCollector.emptyCollector();
        for (Annotation ann : anns) {
            c = c.addOrOverride(ann);
            if (introspector.isAnnotationBundle(ann)) {
                c = addBundleAnnotations(c, ann);
            }
        }
        return c;
    }

    public final AnnotationCollector addAll(AnnotationCollector c, Annotation[] anns) {
        for (Annotation ann : anns) {
            c = c.addOrOverride(ann);
            if (introspector.isAnnotationBundle(ann)) {
                c = addBundleAnnotations(c, ann);
            }
        }
        return c;
    }

    /**
     * Annotations already in the collector are left untouched, and bundles added here are expanded
     * through addMetaAnnotations, which also skips present entries.
     */
    public final AnnotationCollector addAllIfAbsent(AnnotationCollector c, Annotation[] anns) {
        for (Annotation ann : anns) {
            if (!c.isPresent(ann)) {
                c = c.addOrOverride(ann);
                if (introspector.isAnnotationBundle(ann)) {
                    c = addMetaAnnotations(c, ann);
                }
            }
        }
        return c;
    }

    /**
     * Filters out the standard meta-annotations that describe an annotation type itself, so they
     * are never copied in as bundle contents.
     */
    public static final boolean isMetaAnnotation(Annotation ann) {
        return (ann instanceof Target) || (ann instanceof Retention);
    }

    public final AnnotationCollector addMetaAnnotations(AnnotationCollector c, Annotation bundleAnnotation) {
        for (Annotation ann : ClassUtils.findClassAnnotations(bundleAnnotation.annotationType())) {
            if (!isMetaAnnotation(ann) && !c.isPresent(ann)) {
                c = c.addOrOverride(ann);
                if (introspector.isAnnotationBundle(ann)) {
                    c = addBundleAnnotations(c, ann);
                }
            }
        }
        return c;
    }

    public final AnnotationCollector addBundleAnnotations(AnnotationCollector c, Annotation bundleAnnotation) {
        for (Annotation ann : ClassUtils.findClassAnnotations(bundleAnnotation.annotationType())) {
            if (!isMetaAnnotation(ann)) {
                if (introspector.isAnnotationBundle(ann)) {
                    // A nested bundle is added and expanded only when absent; if bundle A carries
                    // B and B carries A, A is already present when B is expanded, so the recursion
                    // stops.
                    if (!c.isPresent(ann)) {
                        c = addBundleAnnotations(c.addOrOverride(ann), ann);
                    }
                } else {
                    c = c.addOrOverride(ann);
                }
            }
        }
        return c;
    }
}
