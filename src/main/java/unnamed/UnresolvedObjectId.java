package unnamed;

import com.fasterxml.jackson.core.JsonLocation;
import com.fasterxml.jackson.databind.util.ClassUtil;

/**
 * Placeholder for an object id, to be resolved
 * later on.
 * 
 */
public class UnresolvedObjectId
{
    /**
     * Unresolved id value.
     */
    public final Object objectId;

    /**
     * Type for id.
     */
    public final Class<?> type;

    /**
     * Location where referal was encountered.
     */
    public final JsonLocation location;
    
    /**
     * Records an id reference seen before its object, for later resolution; location points back
     * to where it was met.
     */
    public UnresolvedObjectId(Object id, Class<?> type, JsonLocation l) {
    	objectId = id;
    	this.type = type;
    	location = l;
    }
    
    public Object getObjectId() { return objectId; }
    public JsonLocation getLocation() { return location; }

    public Class<?> getType() { return type; }

    @Override public String toString() {
        // Produces text like "Object id [7] (for <type name>) at <location>".
        return String.format("Object id [%s] (for %s) at %s", objectId, ClassUtil.nameOf(type), location);
    }
}
