/*
 * Describes a program member either from explicit modifiers, name and type, or from a
 * '-'-separated signature string whose parts are decoded lazily and kept in fields. Part 0 is read
 * as hexadecimal modifiers, part 1 as the name, and part 2 as a class resolved through
 * JoinPointFactory. Subclasses implement format for each TypeFormatter. getShortName, getLongName
 * and toString go through formatCached, which keeps one string per formatter slot in a
 * per-instance SoftCache that the garbage collector may clear. The static useCache flag is shared
 * by every instance.
 */
package unnamed;

import java.lang.ref.SoftReference;
import java.util.StringTokenizer;

@SuppressWarnings("rawtypes")
public abstract class AbstractMemberDescriptor implements RouteBase {
    /**
     * Shared by all descriptors; formatCached switches it off for every instance if building a
     * SoftCache throws.
     */
    public static boolean useCache = true;
    public static final char NAME_SEPARATOR = '-';
    public static final String TOKEN_SEPARATOR = ":";
    public static String[] EMPTY_STRINGS = new String[0];
    public static Class[] EMPTY_CLASSES = new Class[0];
    /**
     * Holds three formatted strings in an array reachable only through a soft reference, so
     * indexes must be 0 to 2. After the collector clears the array, get reports a miss with null,
     * and put allocates a fresh array, losing the other slots.
     */
    public static final class SoftCache implements Cache {
        public SoftReference reference;
        public SoftCache() {
            createArray();
        }

        @Override
        public void put(int index, String text) {
            String[] temp = getArray();
            if (temp == null) {
                temp = createArray();
            }
            temp[index] = text;
        }

        public final String[] getArray() {
            return (String[]) reference.get();
        }

        public final String[] createArray() {
            String[] vals = new String[3];
            reference = new SoftReference(vals);
            return vals;
        }

        @Override
        public String get(int index) {
            String[] vals = getArray();
            if (vals == null) {
                return null;
            }
            return vals[index];
        }
    }

    public interface Cache {
        String get(int strategy);
        void put(int strategy, String typename);
    }

    public String name;
    public String canonicalName;
    public Class type;
    public String signature;
    public int modifiers;
    public ClassLoader classLoader;
    public Cache cache;

    public static boolean isCacheEnabled() {
        return useCache;
    }

    public static void setCacheEnabled(boolean isUseCache) {
        useCache = isUseCache;
    }

    /**
     * Short form: drops the package and turns '$' into '.', recursing for arrays. For example,
     * java.util.Map$Entry[] gives Map.Entry[], and null gives ANONYMOUS.
     */
    public String typeToString(Class cl) {
        if (cl == null) {
            return "ANONYMOUS";
        } else if (cl.isArray()) {
            return typeToString(cl.getComponentType()) + "[]";
        } else {
            return lastSegment(cl.getName()).replace('$', '.');
        }
    }

    /**
     * Returns the text after the last '.', or the whole string when there is no dot.
     */
    public String lastSegment(String str) {
        int ix = str.lastIndexOf('.');
        if (ix == -1) {
            return str;
        } else {
            return str.substring(ix + 1);
        }
    }

    /**
     * Signature-based form: -1 marks the modifiers as not yet parsed, so getModifiers decodes them
     * on first use; name and type stay null until requested.
     */
    public AbstractMemberDescriptor(String defaultSignature){
        this.modifiers = -1;
        this.classLoader = null;
        this.signature = defaultSignature;
    }

    public AbstractMemberDescriptor(int modifiers, String name, Class type) {
        this.classLoader = null;
        this.modifiers = modifiers;
        this.name = name;
        this.type = type;
    }

    public abstract String format(TypeFormatter formatKey);

    /**
     * Returns the cached string for the formatter's slot, or calls format on a miss. The cache is
     * created on the first call made while caching is on, and each result is stored back while
     * caching stays on.
     */
    public String formatCached(TypeFormatter formatKey) {
        String r = null;
        if (useCache && cache != null) {
            r = cache.get(formatKey.cacheIndex);
        } else if (useCache) {
            try {
                cache = new SoftCache();
            } catch (Throwable t) {
                useCache = false;
            }
        }
        if (r == null) {
            r = format(formatKey);
        }
        if (useCache) {
            cache.put(formatKey.cacheIndex, r);
        }
        return r;
    }

    @Override
    public Class getType() {
        // Resolved once from signature part 2 and then kept; this needs a signature when no type
        // was passed to the constructor.
        if (type == null) {
            type = resolveClass(2);
        }
        return type;
    }

    @Override
    public final String getShortName() {
        return formatCached(TypeFormatter.SHORT);
    }

    @Override
    public final String getLongName() {
        return formatCached(TypeFormatter.LONG);
    }

    @Override
    public int getModifiers() {
        // -1 is the not-yet-parsed marker, so a stored value of -1 is re-read from signature part
        // 0 on every call.
        if (modifiers == -1) {
            modifiers = parseModifiers(0);
        }
        return modifiers;
    }

    @Override
    public String getName() {
        if (name == null) {
            name = getSignaturePart(1);
        }
        return name;
    }

    @Override
    public String getCanonicalName() {
        if (canonicalName == null) {
            canonicalName = getType().getName();
        }
        return canonicalName;
    }

    /**
     * Appends comma-separated fully qualified names built by typeName; an empty array appends
     * nothing.
     */
    public void appendParamTypes(StringBuffer buffer, Class[] params) {
        for (int i = 0; i < params.length; ++i) {
            if (i > 0) {
                buffer.append(", ");
            }
            buffer.append(typeName(params[i]));
        }
    }

    public void appendParamTypeNames(StringBuffer buffer, Class[] params) {
        for (int i = 0; i < params.length; ++i) {
            if (i > 0) {
                buffer.append(", ");
            }
            buffer.append(typeToString(params[i]));
        }
    }

    public void appendParams(StringBuffer buffer, Class[] params) {
        appendParamTypes(buffer, params);
    }

    /**
     * Fully qualified counterpart of typeToString that keeps the package, so java.util.Map$Entry
     * gives java.util.Map.Entry.
     */
    public String typeName(Class pType) {
        if (pType == null) {
            return "ANONYMOUS";
        }
        if (pType.isArray()) {
            return typeName(pType.getComponentType()) + "[]";
        } else {
            return pType.getName().replace('$', '.');
        }
    }

    /**
     * Parses the part in base 16, so "1a" yields 26; a part that is not hex throws
     * NumberFormatException.
     */
    public int parseModifiers(int index) {
        return Integer.parseInt(getSignaturePart(index), 16);
    }

    /**
     * Steps forward over index separators and returns the text between them. For "a-b-c", index 1
     * moves ix to 2 and finds ix2 at 3, giving "b". Index 2 runs off the end, where ix2 of -1
     * becomes the length, giving "c". Index 0 on a string with no '-' returns the whole string.
     */
    public String getSignaturePart(final int index) {
        int ix = 0;
        int ix2 = signature.indexOf(NAME_SEPARATOR);
        int c = index;
        while (c-- > 0) {
            ix = ix2 + 1;
            ix2 = signature.indexOf(NAME_SEPARATOR, ix);
        }

        if (ix2 == -1) {
            ix2 = signature.length();
        }
        return signature.substring(ix, ix2);
    }

    /**
     * Splits one part on ':'. StringTokenizer skips empty tokens, so "A::B" gives two entries and
     * an empty part gives an empty array.
     */
    public String[] getSignatureParts(final int index) {
        String flds = getSignaturePart(index);
        StringTokenizer pTok = new StringTokenizer(flds, TOKEN_SEPARATOR);
        int pCount = pTok.countTokens();
        String[] params = new String[pCount];
        for (int i = 0; i < pCount; ++i) {
            params[i] = pTok.nextToken();
        }

        return params;
    }

    /**
     * Falls back to the loader of this object's runtime class and remembers it. A later
     * setClassLoader(null) therefore makes the next lookup fall back again.
     */
    public final ClassLoader lookupClassLoader(){
        if(classLoader == null){
            classLoader = this.getClass().getClassLoader();
        }

        return classLoader;
    }

    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public Class resolveClass(final int index) {
        return JoinPointFactory.makeClass(getSignaturePart(index), this.lookupClassLoader());
    }

    /**
     * Uses the same ':' split as getSignatureParts, but turns each token into a Class through
     * JoinPointFactory with the same loader.
     */
    public Class[] resolveClasses(final int index) {
        String flds = getSignaturePart(index);
        StringTokenizer pTok = new StringTokenizer(flds, TOKEN_SEPARATOR);
        int pCount = pTok.countTokens();
        Class[] params = new Class[pCount];
        for (int i = 0; i < pCount; ++i) {
            params[i] = JoinPointFactory.makeClass(pTok.nextToken(), this.lookupClassLoader());
        }

        return params;
    }

    @Override
    public final String toString() {
        return formatCached(TypeFormatter.DEFAULT);
    }
}
