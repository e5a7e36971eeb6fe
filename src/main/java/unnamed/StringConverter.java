package unnamed;

/**
 * Converts a text into a new string.
 */
public interface StringConverter {
  /**
   * Convert a string.
   * 
   * @param text the text to be converted.
   * @return the converted string.
   */
  public String convert(String text);

  /**
   * Convert a string checked.
   * 
   * @param text the text to be converted.
   * @return the converted string.
   * @throws AppException if the conversion fails.
   */
  public String convertChecked(String text) throws AppException;
}
