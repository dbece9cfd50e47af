package bratetor;

/**
 * Static functions to process binary values
 * @see Hexadecimal
 */
public class Binary {
   /**
    * Obtains the bit width of the \c value
    * @param value The value to measure
    * @return The bit width of value
    */
   public static int getBitWidth(long value) {
      // Bit 31 in a long is positive, so the sign check below never fires and counting starts at
      // the top of a 32-bit range.
      long mask = 1L << (Integer.SIZE - 1);

      if (mask < 0) {
         mask *= -1;
      }

      // The int literal 0xFFFFFFFF is -1 and widens to all ones, so this keeps the whole long;
      // inputs wider than 32 bits still count as at most 32.
      long longValue = value & 0xFFFFFFFF;

      if (longValue < 0) {
         longValue *= -1;
      }

      // Eliminate all leading zeros
      while ((mask > 0) && ((mask & longValue) != mask)) {
         mask >>= 1;
      }
      
      // Start counting the number of bits
      int bitWidth = 0;
      // Counts the highest set bit and everything below it; for example, 0xD5 stops at bit 7 and
      // gives 8.
      while (mask > 0) {
         bitWidth++;
         mask >>= 1;
      }

      return bitWidth;
   }

   /**
    * Converts a binary string representation to its numeric form
    * @param value The binary string representation to convert (in format: 0b[0-1]+)
    * @throws NumberFormatException If the string is an ill-formatted binary string
    * @return The numeric value of value
    */
   public static long parseBinary(String value) throws NumberFormatException {
      // Lower-casing lets "0B101" parse the same as "0b101".
      value = value.toLowerCase();
      
      // Check if it starts with 0b
      if (!value.startsWith("0b")) {
         throw new NumberFormatException();
      }

      // Trim 0b
      value = value.substring(2);

      long binaryValue = 0;

      for (int i = 0; i < value.length(); i++) {
         binaryValue *= 2;
         char bit = value.charAt(i);

         if (bit == '0') {
            binaryValue += 0;
         } else if (bit == '1') {
            binaryValue += 1;
         } else {
            throw new NumberFormatException();
         }
      } // For Every character

      return binaryValue;
   }
}
