package unnamed;

import com.fasterxml.jackson.core.JsonLocation;

/**
 * 类似解析Path，代表当前JSON解析状态的结构，包括所属结构
 * （JSON Object或Array）、
 * 在结构中的位置（即数组index或名字）
 * 
 */
public abstract class JsonContext {
    /**
     * Constant that represents Root-level context.
     */
    public static final int TYPE_ROOT = 0;

    /**
     * Constant that represents array type.
     */
    public static final int TYPE_ARRAY = 1;

    /**
     * Constant that represents object type.
     */
    public static final int TYPE_OBJECT = 2;

    /**
     * Type of context; one of {@code TYPE_} constants.
     */
    public int type;

    /**
     * Index within the context; negative when not set.
     */
    public int index;

    // Constructor for initializing root context
    public JsonContext() {
        // Root context; index keeps the int default of 0.
        super();
        type = TYPE_ROOT;
    }

    // Constructor with explicit type and index
    public JsonContext(int type, int index) {
        this.index = index;
        this.type = type;
    }

    // Copy constructor
    public JsonContext(JsonContext other) {
        type = other.type;
        index = other.index;
    }

    /**
     * Accessor for getting the parent context.
     *
     * @return Parent context of this context instance
     */
    public abstract JsonContext getParent();

    /**
     * Accessor for finding out name of this context, if there is one.
     *
     * @return Name associated with this context if any; {@code null} if not
     */
    public abstract String getCurrentName();

    /**
     * Method for accessing simple type label for this context; does not
     * include information about parents, nor specific name (if any).
     *
     * @return Basic type of this context, as label.
     */
    public String getTypeLabel() {
        switch (type) {
            case TYPE_OBJECT:
                return "Object";
            case TYPE_ARRAY:
                return "Array";
            case TYPE_ROOT:
                return "root";
        }
        return "?";
    }

	/**
	 * Same mapping as getTypeLabel() but upper case; an unknown type gives "?".
	 */
	@Deprecated
	public final String getTypeName() {
		switch (type) {
			case TYPE_ARRAY:
				return "ARRAY";
			case TYPE_OBJECT:
				return "OBJECT";
			case TYPE_ROOT:
				return "ROOT";
			default:
				return "?";
		}
	}
    public final boolean isRoot() {
        return (type == TYPE_ROOT);
    }

    public final boolean isArray() {
        return (type == TYPE_ARRAY);
    }

    public final boolean isObject() {
        return (type == TYPE_OBJECT);
    }

    /**
     * Accessor for the start location of this context.
     * The default implementation returns {@link JsonLocation#NA}.
     */
    public JsonLocation getStartLocation(Object contentRef) {
        return JsonLocation.NA;
    }

    /**
     * Builds a {@link ContextPath} for this context.
     */
    public ContextPath createChildContext() {
        return ContextPath.of(this, false);
    }

    /**
     * Builds a {@link ContextPath} for this context with the given flag.
     */
    public ContextPath createChildContextOpt(boolean forWriting) {
        return ContextPath.of(this, forWriting);
    }

    /**
     * Clamps an unset (negative) index to 0, e.g. -1 gives 0 and 3 stays 3.
     */
    public final int getSafeIndex() {
        return (index < 0) ? 0 : index;
    }

    /**
     * With the unset index -1 this gives 0, the first array slot.
     */
    public final int getNextIndex() {
        return index + 1;
    }

    public boolean hasIndex() {
        return index >= 0;
    }

    public boolean hasName() {
        return getCurrentName() != null;
    }

    /**
     * Whether context has been given logical location: for object context
     * if a name is set, for array context if an index is set; never for
     * root context.
     */
    public boolean isPositioned() {
        if (type == TYPE_OBJECT) {
            return hasName();
        }
        if (type == TYPE_ARRAY) {
            return hasIndex();
        }
        return false;
    }

    public Object getCurrentValue() {
        return null;
    }

    /**
     * The base class discards the value, and getCurrentValue() returns null.
     */
    public void setCurrentValue(Object v) {
        // no-op: sub-classes to implement
    }

    /**
     * Examples: root gives "/", array at index 2 gives "[2]", object named a gives {"a"}, object
     * with no name gives {?}. An unknown type is formatted like an object, and the name is
     * escaped.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(64);
        switch (type) {
            case TYPE_ROOT:
                sb.append("/");
                break;
            case TYPE_ARRAY:
                sb.append('[');
                sb.append(getSafeIndex());
                sb.append(']');
                break;
            case TYPE_OBJECT:
            default:
                sb.append('{');
                String currentName = getCurrentName();
                if (currentName != null) {
                    sb.append('"');
                    EscapeUtils.appendEscaped(sb, currentName);
                    sb.append('"');
                } else {
                    sb.append('?');
                }
                sb.append('}');
        }
        return sb.toString();
    }
}
