package unnamed;

import java.nio.ByteBuffer;

/**
 * Class for converting values to and from byte arrays.
 *  * Pack longs and ints in big endian, the java default
 *  * Floats are packed by ByteBuffer, in its default of big endian
 */
public final class ByteCodec {
	/**
	 * Read a long at index 0.
	 * @param data to read from
	 * @return long
	 * 
	 * @throws IndexOutOfBoundsException If array does not contain enough space.
	 */
	public static long readLong(byte[] data) {
		long result = 0;
		for (int i = 0; i < 7; i++) {
			result <<= 8;
			result |= (data[0 + i] & 0xFF);
		}
		result <<= 8;
		result |= (data[0 + 7] & 0xFF);
		return result;
	}
	
	/**
	 * Read an int at index 8.
	 * @param data to read from
	 * @return int
	 * 
	 * @throws IndexOutOfBoundsException If array does not contain enough space.
	 */
	public static int readInt(byte[] data) {
        return ((data[8] << 24) | (data[9] & 0xff) << 16 | (data[10] & 0xff) << 8 | (data[11] & 0xff));
	}
	
	/**
	 * Store a float in big endian at index 12
	 * @param argVal to convert
	 * @param argData to store the converted value
	 * 
	 * @throws IndexOutOfBoundsException If array does not contain enough space.
	 */
	public static void writeFloat(float argVal, byte[] argData) {
		ByteBuffer buf = ByteBuffer.wrap(argData, 12, 4);
		buf.putFloat(argVal);
	}
	
	/**
	 * Convert an int to an array of 4 bytes, and store at index 8.
	 * @param argVal to convert
	 * @param argData to store the converted value
	 * 
	 * @throws IndexOutOfBoundsException If array does not contain enough space.
	 */
	public static void writeInt(int argVal, byte[] argData){
		argData[8] = (byte) (argVal >> 24);
		argData[9] = (byte) (argVal >> 16);
		argData[10] = (byte) (argVal >> 8);
		argData[11] = (byte) argVal;
	}

	/**
	 * Convert a long to an array of 8 bytes, and store at index 0.
	 * 
	 * @param argVal to convert
	 * @param argData to store the converted value
	 * 
	 * @throws IndexOutOfBoundsException if array does not contain enough space.
	 */
	public static void writeLong(long argVal, byte[] argData){
		for (int i = 7; i >= 0; i--) {
			argData[0 + i] = (byte) (argVal & 0xFF);
			argVal >>= 8;
		}
	}
	
	/**
	 * Read a big-endian float from an array at index 12.
	 * 
	 * @param data to read from
	 * @return float
	 * 
	 * @throws IndexOutOfBoundsException if array does not contain enough space.
	 */
	public static float readFloat(byte[] data){
		ByteBuffer buf = ByteBuffer.wrap(data, 12, 4);
		return buf.getFloat();
	}
}
