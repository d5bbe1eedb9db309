/*
 * Declares a scope type and a nested scope type, both extending BaseScope with no added members.
 */
package unnamed

public interface Scope2 : BaseScope {
  interface Nested : BaseScope
}
