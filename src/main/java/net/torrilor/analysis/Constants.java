/*
 * Declares an empty public class with no fields or methods.
 */
package net.torrilor.analysis;

public class Constants {
}
