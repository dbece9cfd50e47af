package bratetor;

/**
 * CRC predefined polynomials
 */
public enum CRCPredefinedPolyinomials {
   /**
    * Polynomials are written without the implicit top bit, so the value fits in the given width;
    * for example, 0xD5 fits in 8 bits.
    */
   CRC_8("CRC-8", "0xD5", "8", "0x00"),
   CRC_16_CCITT("CRC-16-CCITT", "0x1021", "16", "0xFFFF"),
   CRC_16("CRC-16", "0x8005", "16", "0x0000"),
   CRC_32("CRC-32", "0x04C11DB7", "32", "0xFFFFFFFF");

   /**
    * Display name
    */
   private String name;

   /**
    * Engineering notation
    */
   private String representation;

   /**
    * Bit width as a string
    */
   private String width;

   /**
    * Initial seed value
    */
   private String seed;

   /**
    * Constructor
    * @param name The name of the polynomial
    * @param representation The engineering notation
    * @param width The bit width in string format
    * @param seed The intial seed value
    */
   CRCPredefinedPolyinomials(String name, String representation, String width, String seed) {
      this.name = name;
      this.representation = representation;
      this.width = width;
      this.seed = seed;
   }

   /**
    * Gets the name of the predefined polynomial
    * @return The name of the predefined polynomial
    */
   public String getName() {
      return this.name;
   }
   
   /**
    * Gets the engineering notation of the polynomial
    * @return The loose representation of the polynomial
    */
   public String getRepresentation() {
      return representation;
   }

   /**
    * Converts the string representation of the polynomial and converts it to a long value
    * @return The long value representation
    */
   public long getRepresentationNumeric() {
      // Each call parses the string again rather than caching the number.
      return Polynomial.parsePolynomial(representation);
   }

   /**
    * Gets the width of the polynomial as a string
    * @return The width of the polynomial
    */
   public String getWidth() {
      return width;
   }

   /**
    * Converts the width of the polynomial as an int
    * @return The polynomial width as an integer
    */
   public int getWidthNumeric() {
      return Integer.parseInt(width);
   }

   /**
    * The initial seed value of the polynomial
    * @return The initial seed
    */
   public String getSeed() {
      return seed;
   }

   /**
    * Gets the predefined polynomial based on the name
    * @param name The name of the ploynomial to get
    * @return The predefined polynomial object
    */
   public static CRCPredefinedPolyinomials getPolynomial(String name) {
      // Lookup by exact, case-sensitive display name; an unknown name throws
      // IllegalArgumentException.
      for (CRCPredefinedPolyinomials poly : values()) {
         if (poly.getName().equals(name)) {
            return poly;
         }
      }

      throw new IllegalArgumentException("The predefined polynomail name is invalid");
   }
   
   /**
    * Gets the predefined polynomial based on the value of the polynomial
    * @param polynomial The numeric number of the polynomial
    * @return The predefined polynomial object
    */
   public static CRCPredefinedPolyinomials getPolynomial(int polynomial) {
      for (CRCPredefinedPolyinomials poly : values()) {
         // The int widens to long. CRC-32's 0x04C11DB7 is positive, so it compares correctly as an
         // int.
         if (poly.getRepresentationNumeric() == polynomial) {
            return poly;
         }
      }

      throw new IllegalArgumentException("The predefined polynomail name is invalid");
   }
}
