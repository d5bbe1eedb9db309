package unnamed

/**
 * Base of Scope2 and Scope2.Nested.
 */
interface BaseScope
