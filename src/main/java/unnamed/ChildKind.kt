/*
 * Declares ChildKind, a subclass of ParentKind adding no members.
 */
package unnamed

class ChildKind : ParentKind()
