package bratetor;

/**
 * Represents the direction of the shift of the every 8-bits of data into CRCDATL
 */
public enum DataShiftDirection {
   // Little-endian
   LSb("Starting with the LSb", "Start with LSb"),

   // Big-endian
   MSb("Starting with the MSb", "Start with MSb");


   /**
    * Value to show in the option combo box
    */
   private String comboItem;

   /**
    * Value to store in the XML
    */
   private String xmlOption;

   /**
    * Direction with info
    * @param item The combo item
    * @param option The xml option value
    */
   private DataShiftDirection(String item, String option) {
      // The combo text and the XML text are kept apart so the stored value does not depend on the
      // label shown.
      this.comboItem = item;
      this.xmlOption = option;
   }

   /**
    * Gets the item to show in the combo box
    * @return The direction to show in the combo box
    */
   public String getComboItem() {
      return comboItem;
   }

   /**
    * Obtains the option for the direction
    * @return The xml option for the direction
    */
   public String getXMLOption() {
      return xmlOption;
   }

   /**
    * Gets the string array of all shift directions
    * @return The array filled with all the shift directions
    */
   public static String[] getComboBoxItems() {
      // Items follow declaration order, LSb first, so the combo box index matches ordinal().
      DataShiftDirection[] directions = values();

      String[] items = new String[directions.length];

      for (int i = 0; i < items.length; i++) {
         items[i] = directions[i].getComboItem();
      }

      return items;
   }

   /**
    * Get the direction from the XML option value
    * @param xml The xml option value
    * @return The shift direction
    */
   public static DataShiftDirection getShiftDirectionFromXML(String xml) {
      for (DataShiftDirection direction : values()) {
         // Matching is exact and case-sensitive; an unknown or null value ends in
         // IllegalArgumentException.
         if (direction.getXMLOption().equals(xml)) {
            return direction;
         }
      } // For every

      throw new IllegalArgumentException("XML Option is invalid");
   }

   /**
    * Get the direction from the combo box item
    * @param cbo The combo box item
    * @return The shift direction
    */
   public static DataShiftDirection getShiftDirectionFromComboBox(String cbo) {
      for (DataShiftDirection direction : values()) {
         if (direction.getComboItem().equals(cbo)) {
            return direction;
         }
      } // For every

      // The message says XML, but this lookup matches the combo box text.
      throw new IllegalArgumentException("XML Option is invalid");
   }
}
