/*
 * A checked exception with no message or cause, built only through its implicit no-argument
 * constructor.
 */
package net.torrilor.csdnplus.exception;

public class ApiException extends Exception {
}
