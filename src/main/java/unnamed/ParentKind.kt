package unnamed

/**
 * Base of ChildKind.
 */
open class ParentKind
