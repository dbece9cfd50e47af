package bratetor;

import com.microchip.mplab.modules.pcg.core.ui.utils.EntryFilter;
import com.microchip.mplab.modules.pcg.core.ui.utils.EntryFilterEvent;
import com.microchip.mplab.modules.pcg.core.ui.utils.EntryFilterListener;

/**
 * Validates a seed value for the CRC module
 */
public class EntryFormatSeed extends EntryFilter {
   /**
    * The maximum bit width allowed
    */
   private int maxBitWidth;

   /**
    * The source of the event
    */
   private Object src;

   /**
    * Create a seed width entry
    * @param bitWidth The width the seed must be less than or equal to
    * @param src The source of the event
    */
   public EntryFormatSeed(int bitWidth, Object src) {
      this.maxBitWidth = bitWidth;
      this.src = src;
   }

   /**
    * Changes the maximum bit width
    * @param bitWidth The seed must be less than or equal to the bit width
    */
   public void setBitWidth(int bitWidth) {
      this.maxBitWidth = bitWidth;
   }

   /**
    * Tests the supplied text to check if it is a valid seed and if it is not wider than the maximum bit width
    */
   public boolean testWidth(String text) {
      // Empty text passes test() and counts as seed 0, which is width 0.
      if (test(text) == true) {
         long seed = 0;

         try {
            seed = Seed.parseSeed(text);
         } catch (NumberFormatException seedEx) {
            // Leave seed as zero
         }

         // Width is measured on the parsed value, so leading zeros do not count against the
         // maximum.
         if (Binary.getBitWidth(seed) <= maxBitWidth) {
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
         // Throws if the text is not a valid seed
         Seed.parseSeed(text);
         return true;
      } catch (NumberFormatException binEx) {
         // Fall through
      }

      return false;
   }

   protected void fireNumericEntryEvent(String textEntry) {
      EntryFilterEvent event;

      try {
         // A seed that cannot be parsed is reported as 0 rather than being dropped.
         event = new EntryFilterEvent(src, Seed.parseSeed(textEntry));
      } catch (NumberFormatException e) {
         // Not a proper seed value
         event = new EntryFilterEvent(src, 0);
      }

      EntryFilterListener[] listeners = eventList.getListeners(EntryFilterListener.class);
      for (EntryFilterListener el : listeners) {
         el.numberEntryEventAction(event);
      }
   }
}
