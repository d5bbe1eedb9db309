/*
 * Contract for a segment encoder that writes into an EncodeBuffer under one mode.
 */
package unnamed;

public interface Encoder {
	void encode(EncodeBuffer context);

	int getEncodingMode();
}
