/*
 * Hashing and decoding helpers. MD5 and SHA-1 digests are rendered as uppercase hex through toHex,
 * and a Base64 payload is XORed with a repeating key. Null or empty digest input yields null
 * rather than a digest.
 */
package unnamed;

import java.security.MessageDigest;
import java.util.Locale;

public final class Digests {
  public static String md5(final String text) {
    String result = null;
    // Null or empty text returns null; the string is encoded with the platform default charset.
    if ((null != text) && (text.length() > 0)) {
      result = md5(text.getBytes());
    }
    return result;
  }

  /**
   * Decodes the string and XORs it with the bytes of the key.
   */
  public static String xorDecodeString(final String encodedString, final String target) {
    String result = null;
    try {
      // A decoding failure leaves result null, so callers get null instead of an exception.
      byte[] decodedBytes = Base64Util.decode(encodedString);
      byte[] decodedTarget = xorBytes(decodedBytes, target.getBytes());

      result = new String(decodedTarget);
    } catch (final CryptoException e) {}

    return result;
  }

  public static String sha1(final byte[] data) {
    String result = null;
    if ((null != data) && (data.length > 0)) {
      try {
        result = toHex(MessageDigest.getInstance("SHA-1").digest(data));
      } catch (final Exception ex) {
        // If the digest algorithm is unavailable, the array's hash code is zero-padded to 40
        // uppercase hex digits, the same length as SHA-1 output.
        result = String.format(Locale.US, "%040X", data.hashCode());
      }
    }
    return result;
  }

  private static byte[] xorBytes(final byte[] d, final byte[] k) {
    byte[] e = new byte[d.length];

    for (int i = 0; i < d.length; ++i) {
      // The key repeats: with 5 data bytes and a 2-byte key, key indices 0, 1, 0, 1, 0 are used.
      e[i] = (byte) (d[i] ^ k[i % k.length]);
    }

    return e;
  }

  public static String md5(final byte[] data) {
    String result = null;
    if ((null != data) && (data.length > 0)) {
      try {
        result = toHex(MessageDigest.getInstance("MD5").digest(data));
      } catch (final Exception ex) {
        // The fallback pads to 32 hex digits, the length of MD5 output.
        result = String.format(Locale.US, "%032X", data.hashCode());
      }
    }
    return result;
  }

  /**
   * Converts hash bytes to uppercase hex digits 0-9A-F.
   */
  private static String toHex(final byte[] hashBytes) {
    String result = "";
    if (null == hashBytes) {
      return result;
    }

    char[] hex = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    int len = hashBytes.length;
    if (len > 0) {
      StringBuilder sb = new StringBuilder(len * 2);

      byte b;
      for (byte data : hashBytes) {
        // Masking promotes the byte to int first, so negative bytes index correctly: 0xFF gives
        // 0xF0 >> 4 = 15, which appends 'F'.
        b = (byte) ((data & 0xF0) >> 4);
        sb.append(hex[b]);
        b = (byte) (data & 0x0F);
        sb.append(hex[b]);
      }
      result = sb.toString();
    }
    return result;
  }
}
