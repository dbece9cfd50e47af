package bratetor;

/**
 * Formats data width allowing 1 to 32 bits
 */
public class EntryFormatDataWidth extends EntryFormatWidth {

   public EntryFormatDataWidth(Object src) {
      // Accepts widths from 1 to 32.
      super(1, 32, src);
   }

}
