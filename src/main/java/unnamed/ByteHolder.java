/*
 * Abstract holder of a byte array and an int length field.
 */
package unnamed;

public abstract class ByteHolder {
	public byte[] data;

	public int length;
}
