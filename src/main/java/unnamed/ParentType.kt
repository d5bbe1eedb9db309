package unnamed

/**
 * Base of ChildType.
 */
open class ParentType
