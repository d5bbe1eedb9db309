/*
 * Signatures and static parts are produced by a wrapped AspectJ Factory, while join points are
 * plain Point objects built by static methods from a static part, this, target and arguments.
 * Woven code links an around closure to a Point with set$AroundClosure, and proceed then runs that
 * closure. The closure's state array holds the bindings: this and target first when present, then
 * the arguments. proceed(Object[]) copies a new argument list into a copy of that state, so the
 * same Point can be proceeded more than once. Most static methods are extra names that end in one
 * of the four makeJP overloads.
 */
package unnamed;

import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.lang.reflect.SourceLocation;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;
import java.util.Map;
import org.aspectj.lang.JoinPoint.StaticPart;

/**
 * AspectJ's Factory under the names the woven code uses: method signatures and static parts come
 * from AspectJ; join points are built here, so that they carry this code's join point types, and
 * they proceed through the around closure linked to them.
 */
public class JoinPointFactory {

    /**
     * Class.forName cannot resolve names such as "int", so makeClass looks primitive names up here
     * first.
     */
    public static final Map<String, Class<?>> PRIMITIVES = new HashMap<>();

    static {
        PRIMITIVES.put("void", void.class);
        PRIMITIVES.put("boolean", boolean.class);
        PRIMITIVES.put("byte", byte.class);
        PRIMITIVES.put("char", char.class);
        PRIMITIVES.put("short", short.class);
        PRIMITIVES.put("int", int.class);
        PRIMITIVES.put("long", long.class);
        PRIMITIVES.put("float", float.class);
        PRIMITIVES.put("double", double.class);
    }

    public final Factory factory;

    /**
     * Each instance wraps its own AspectJ Factory built from the file name and class passed in,
     * and signatures and static parts made by it carry that information.
     */
    public JoinPointFactory(String fileName, Class lexicalClass) {
        factory = new Factory(fileName, lexicalClass);
    }

    /** The class of a name in a signature: null for "*", ClassNotFoundException.class if unknown. */
    public static Class makeClass(String name, ClassLoader loader) {
        // "*" stands for any type in a signature, so it maps to null rather than a class.
        if ("*".equals(name)) {
            return null;
        }
        Class<?> primitive = PRIMITIVES.get(name);
        if (primitive != null) {
            return primitive;
        }
        try {
            // With a loader, the class is loaded without running its static initializer; without
            // one, Class.forName uses the loader of this class.
            return loader == null ? Class.forName(name) : Class.forName(name, false, loader);
        } catch (ClassNotFoundException e) {
            // A lookup failure returns ClassNotFoundException.class instead of throwing, so
            // callers must check for that class; null already means "*".
            return ClassNotFoundException.class;
        }
    }

    // Method signatures: modifiers, name, declaring type, parameter types, parameter names,
    // exception types, return type.

    public MethodSignature makeMethodSig(String modifiers, String name, String declaringType, String paramTypes,
                                         String paramNames, String exceptionTypes, String returnType) {
        return factory.makeMethodSig(modifiers, name, declaringType, paramTypes, paramNames, exceptionTypes, returnType);
    }

    // Static parts: kind (e.g. "method-execution"), signature, source line.

    public Part makeSJP(String kind, Signature signature, int line) {
        // Wrapping the AspectJ static part in Part lets the woven code pass it wherever this
        // code's own static part types are expected.
        return new Part(factory.makeSJP(kind, signature, line));
    }

    // Join points: static part, this, target, then the arguments.

    public static Point makeJP(org.aspectj.lang.JoinPoint.StaticPart part, Object self, Object target) {
        // No arguments are stored as an empty array rather than null, because getArgs clones the
        // array and proceed(Object[]) reads its length.
        return new Point(part, self, target, new Object[0]);
    }

    public static Point makeJP(org.aspectj.lang.JoinPoint.StaticPart part, Object self, Object target, Object arg) {
        return new Point(part, self, target, new Object[]{arg});
    }

    public static Point makeJP(org.aspectj.lang.JoinPoint.StaticPart part, Object self, Object target, Object arg0, Object arg1) {
        return new Point(part, self, target, new Object[]{arg0, arg1});
    }

    /**
     * The array is stored without copying and must not be null, since getArgs and
     * proceed(Object[]) use it directly.
     */
    public static Point makeJP(org.aspectj.lang.JoinPoint.StaticPart part, Object self, Object target, Object[] args) {
        return new Point(part, self, target, args);
    }

    /**
     * This and the overloads below differ only in name and forward to makeJP with the same values.
     */
    public static Point makeJoinPoint(org.aspectj.lang.JoinPoint.StaticPart part, Object self, Object target) {
        return makeJP(part, self, target);
    }

    public static Point makeJoinPoint(org.aspectj.lang.JoinPoint.StaticPart part, Object self, Object target, Object arg) {
        return makeJP(part, self, target, arg);
    }

    public static Point makeJoinPoint(org.aspectj.lang.JoinPoint.StaticPart part, Object self, Object target, Object arg0, Object arg1) {
        return makeJP(part, self, target, arg0, arg1);
    }

    public static Point createJoinPoint(org.aspectj.lang.JoinPoint.StaticPart part, Object self, Object target) {
        return makeJP(part, self, target);
    }

    public static Point createJoinPoint(org.aspectj.lang.JoinPoint.StaticPart part, Object self, Object target, Object arg) {
        return makeJP(part, self, target, arg);
    }

    public static Point createJoinPoint(org.aspectj.lang.JoinPoint.StaticPart part, Object self, Object target, Object arg0, Object arg1) {
        return makeJP(part, self, target, arg0, arg1);
    }

    public static Point createJoinPointWithArg(org.aspectj.lang.JoinPoint.StaticPart part, Object self, Object target, Object arg) {
        return makeJP(part, self, target, arg);
    }

    public static Point makeJoinPointWithArg(org.aspectj.lang.JoinPoint.StaticPart part, Object self, Object target, Object arg) {
        return makeJP(part, self, target, arg);
    }

    public static Point makeArgJoinPoint(org.aspectj.lang.JoinPoint.StaticPart part, Object self, Object target, Object arg) {
        return makeJP(part, self, target, arg);
    }

    public static Point makeJPWithArg(org.aspectj.lang.JoinPoint.StaticPart part, Object self, Object target, Object arg) {
        return makeJP(part, self, target, arg);
    }

    public static Point makeEvent(org.aspectj.lang.JoinPoint.StaticPart part, Object self, Object target, Object arg) {
        return makeJP(part, self, target, arg);
    }

    public static Point createJoinPointWithArgs(org.aspectj.lang.JoinPoint.StaticPart part, Object self, Object target, Object[] args) {
        return makeJP(part, self, target, args);
    }

    /** A static part made by AspectJ, under the names the woven code gives static parts. */
    public static class Part implements StaticPart, JoinPoint.JoinPointSignature, JoinPoint.Sig, JoinPoint.StaticInfo {
        public final org.aspectj.lang.JoinPoint.StaticPart part;

        public Part(org.aspectj.lang.JoinPoint.StaticPart part) {
            this.part = part;
        }

        /**
         * Every method of Part hands the call to the wrapped AspectJ part.
         */
        @Override
        public Signature getSignature() {
            return part.getSignature();
        }

        @Override
        public SourceLocation getSourceLocation() {
            return part.getSourceLocation();
        }

        @Override
        public String getKind() {
            return part.getKind();
        }

        @Override
        public int getId() {
            return part.getId();
        }

        @Override
        public String toString() {
            return part.toString();
        }

        @Override
        public String toShortString() {
            return part.toShortString();
        }

        @Override
        public String toLongString() {
            return part.toLongString();
        }
    }

    /** A join point; proceeding runs the around closure that was linked to it. */
    public static class Point implements ProceedingJoinPoint, JoinPoint {
        public final org.aspectj.lang.JoinPoint.StaticPart part;
        public final Object self;
        public final Object target;
        public final Object[] args;
        /**
         * Stays null until set$AroundClosure is called, and both proceed methods then return null
         * without running anything.
         */
        public AroundClosure closure;

        public Point(org.aspectj.lang.JoinPoint.StaticPart part, Object self, Object target, Object[] args) {
            this.part = part;
            this.self = self;
            this.target = target;
            this.args = args;
        }

        @Override
        public Object getThis() {
            return self;
        }

        @Override
        public Object getTarget() {
            return target;
        }

        @Override
        public Object[] getArgs() {
            // A clone is returned so that a caller changing the array does not change the
            // arguments later copied by proceed.
            return args.clone();
        }

        @Override
        public Signature getSignature() {
            return part.getSignature();
        }

        @Override
        public SourceLocation getSourceLocation() {
            return part.getSourceLocation();
        }

        @Override
        public String getKind() {
            return part.getKind();
        }

        @Override
        public org.aspectj.lang.JoinPoint.StaticPart getStaticPart() {
            // Returns the part passed to the constructor as it is, whether or not it is a Part
            // wrapper.
            return part;
        }

        @Override
        public String toString() {
            return part.toString();
        }

        @Override
        public String toShortString() {
            return part.toShortString();
        }

        @Override
        public String toLongString() {
            return part.toLongString();
        }

        /**
         * The woven code calls this after building the join point and before advice calls proceed.
         */
        @Override
        public void set$AroundClosure(AroundClosure closure) {
            this.closure = closure;
        }

        @Override
        public Object proceed() throws Throwable {
            // Runs the closure with its own state, that is, with the bindings captured when the
            // join point was built.
            return closure == null ? null : closure.run(closure.getState());
        }

        @Override
        public Object proceed(Object[] state) throws Throwable {
            if (closure == null) {
                return null;
            }
            // The state is copied so the closure keeps its captured bindings for any later proceed
            // call.
            Object[] bindings = closure.getState().clone();
            // Counts the leading this and target entries, with target counted only when it is not
            // the same object as this; for example self and target both T gives 1, self A and
            // target B gives 2, and a static call with both null gives 0.
            int offset = (self != null ? 1 : 0) + (target != null && target != self ? 1 : 0);
            // At most args.length values are copied from the start of the state, so extra entries
            // are ignored and a shorter array replaces only the first arguments; the state copy
            // must hold offset plus that count.
            System.arraycopy(state, 0, bindings, offset, Math.min(state.length, args.length));
            return closure.run(bindings);
        }
    }
}
