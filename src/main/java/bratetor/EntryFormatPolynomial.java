package bratetor;

import com.microchip.mplab.modules.pcg.core.ui.utils.EntryFilter;
import com.microchip.mplab.modules.pcg.core.ui.utils.EntryFilterEvent;
import com.microchip.mplab.modules.pcg.core.ui.utils.EntryFilterListener;

/**
 * Validates the CRC polynomial
 */
public class EntryFormatPolynomial extends EntryFilter {
   /**
    * The maximum bit width allowed
    */
   private int maxBitWidth;

   /**
    * The source of the event
    */
   private Object src;

   /**
    * Create a polynomail width entry
    * @param bitWidth The width the polynomial must be less than or equal to
    * @param src The source of the event
    */
   public EntryFormatPolynomial(int bitWidth, Object src) {
      this.maxBitWidth = bitWidth;
      this.src = src;
   }

   /**
    * Changes the maximum bit width
    * @param bitWidth The polynomail must be less than or equal to the bit width
    */
   public void setBitWidth(int bitWidth) {
      this.maxBitWidth = bitWidth;
   }

   /**
    * Tests the supplied text to check if it is a valid polynomial and if it is not wider than the maximum bit width
    */
   public boolean testWidth(String text) {
      // Empty text passes test(), leaves the polynomial at 0, and so passes any width of zero or
      // more.
      if (test(text) == true) {
         long poly = 0;

         try {
            poly = Polynomial.parsePolynomial(text);
         } catch (NumberFormatException polyEx) {
            // Leave polynomial as zero
         }

         // getBitWidth caps at 32, so a value wider than 32 bits still passes when the maximum is
         // 32.
         if (Binary.getBitWidth(poly) <= maxBitWidth) {
            return true;
         }
      }

      return false;
   }

   protected boolean test(String text) {
      if (text.equals("")) {
         return true;
      }

      try {
         // Throws if the text is not a valid polynomial
         Polynomial.parsePolynomial(text);
         return true;
      } catch (NumberFormatException binEx) {
         // Fall through
      }

      return false;
   }

   protected void fireNumericEntryEvent(String textEntry) {
      EntryFilterEvent event;

      try {
         // Listeners get 0 when the entry cannot be parsed, including when the text is empty.
         event = new EntryFilterEvent(src, Polynomial.parsePolynomial(textEntry));
      } catch (NumberFormatException e) {
         // Not a proper polynomial value
         event = new EntryFilterEvent(src, 0);
      }

      EntryFilterListener[] listeners = eventList.getListeners(EntryFilterListener.class);
      for (EntryFilterListener el : listeners) {
         el.numberEntryEventAction(event);
      }
   }
}
