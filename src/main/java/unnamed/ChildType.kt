/*
 * Declares ChildType, a subclass of ParentType adding no members.
 */
package unnamed

class ChildType : ParentType()
