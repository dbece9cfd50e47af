package bratetor;

import com.microchip.mplab.modules.pcg.core.ui.utils.EntryFilter;
import com.microchip.mplab.modules.pcg.core.ui.utils.EntryFilterEvent;
import com.microchip.mplab.modules.pcg.core.ui.utils.EntryFilterListener;

/**
 * Checks to see if the value is with the min and max widths
 */
public class EntryFormatWidth extends EntryFilter {
   /**
    * The minimum allowed value in the entry
    */
   private int min;

   /**
    * The maximum allowed value in the entry
    */
   private int max;

   /**
    * The source of the event
    */
   private Object src;

   /**
    * Creates an entry format
    * @param min The minimum allowed value
    * @param max The maximum allowed value
    * @param src The source of the event
    */
   public EntryFormatWidth(int min, int max, Object src) {
      this.min = min;
      this.max = max;
      this.src = src;
   }

   protected boolean test(String text) {
      if (text.equals("")) {
         // An empty entry is accepted
         return true;
      }

      try {
         // Plain decimal only; for example, "0x8" fails here.
         int width = Integer.parseInt(text);

         // Both bounds are inclusive.
         if (width < min || width > max) {
            return false;
         }

         return true;
      } catch (NumberFormatException ex) {
         // Fall through
      }

      return false; // Default
   }

   protected void fireNumericEntryEvent(String textEntry) {
      try {
         // Unlike the seed and polynomial filters, no event is fired when the text cannot be
         // parsed.
         EntryFilterEvent event = new EntryFilterEvent(src, Integer.parseInt(textEntry));
         EntryFilterListener[] listeners = eventList.getListeners(EntryFilterListener.class);
         for (EntryFilterListener el : listeners) {
            el.numberEntryEventAction(event);
         }
      } catch (NumberFormatException e) {
         // Not a proper number
      }
   }
}
