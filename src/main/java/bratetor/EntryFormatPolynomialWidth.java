package bratetor;

/**
 * Formats the polynomial width
 */
public class EntryFormatPolynomialWidth extends EntryFormatWidth {

   public EntryFormatPolynomialWidth(Object src) {
      // Accepts polynomial lengths from 1 to 32.
      super(1, 32, src);
   }

}
