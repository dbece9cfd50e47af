package bratetor;

/**
 * Static functions to process hexadecimal values
 * @see Binary
 */
public class Hexadecimal {
   /**
    * Converts a hexadecimal string representation back to its numeric form
    * @param value The hexadecima string representation to convert (in format: 0x[0-9a-f]+)
    * @throws NumberFormatException If the string is an ill-formatted hexadecimal string
    * @return The numeric value of value
    */
   public static long parseHexadecimal(String value) throws NumberFormatException {
      value = value.toLowerCase();

      // Check if it starts with 0x
      if (!value.startsWith("0x")) {
         throw new NumberFormatException();
      }

      // "0x" alone parses to 0; more than 16 digits shift the earliest ones out of the long.
      value = value.substring(2);

      long hexValue = 0;

      for (int i = 0; i < value.length(); i++) {
         hexValue *= 16;

         char nibble = value.charAt(i);

         // Digits '0' to '9' are 0x30 to 0x39, so the low nibble gives the digit value.
         if (nibble >= '0' && nibble <= '9') {
            // Add the nibble value by cleaning the ascii character of the nibble and adding it
            hexValue += nibble & 0x0F;
         } else if (nibble >= 'a' && nibble <= 'f') {
            int offset = 10 + (nibble - 'a');
            hexValue += offset;
         } else {
            throw new NumberFormatException();
         }
      } // For every nibble

      return hexValue;
   }
}
