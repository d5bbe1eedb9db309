/*
 * Checked exception that carries only a message.
 */
package net.torrilor.csdnplus.exception;

public class CSDNException extends Exception {
	private static final long serialVersionUID = 1L;

	public CSDNException(String message) {
		super(message);
	}

}
