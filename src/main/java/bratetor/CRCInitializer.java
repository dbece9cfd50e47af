package bratetor;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Register;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;

import java.util.Iterator;

/**
 * CRC Initializer
 */
public class CRCInitializer extends Initializer {
   /**
    * The setting used to store the seed
    */
   public static final String SEED_SETTING = "seed";

   /**
    * The initial value of the seed
    */
   public static final String SEED_INIT = "0";

   /**
    * The setting used to store the seed type
    */
   public static final String SEED_TYPE_SETTING = "seedType";

   /**
    * The setting used to store the seed shift direction
    */
   public static final String SEED_SHIFT_DIRECTION = "seedShiftDirection";

   /**
    * The direct seed type
    */
   public static final String SEED_TYPE_DIRECT = "direct";

   /**
    * The indirect seed type
    */
   public static final String SEED_TYPE_INDIRECT = "indirect";

   /**
    * The inital seed type
    */
   public static final String SEED_TYPE_INIT = SEED_TYPE_DIRECT;

   /**
    * The abstract setting used to decide wich polimonial to use
    */
   public static final String USE_PRE_DEFINED_POLY_SETTING = "usePreDefinedPolynomail";

   /**
    * Do not use predefined polinomial at init
    */
   public static final String USE_PRE_DEFINED_POLY_INIT = "false";

   /**
    * Predefined polynomial group name setting
    */
   public static final String PRE_DEFINED_POLY_SETTING = "preDefinedPolynomail";

   /**
    * Initial preDefined polynomail name setting
    */
   public static final String PRE_DEFINED_POLY_INIT = "CRC-8";

   /**
    * The setting used to cache the last non-predefined polynomial
    */
   public static final String POLYNOMIAL_SETTING = "polynomial";

   /**
    * The initial polynomail value of 1
    */
   public static final String POLNOMAIL_INIT = "1";

   /**
    * Alias name for CRCCON2 Register
    */
   public static final String CRCCON2_REG_ALIAS = "CRCCON2";

   /**
    * Alias name for CRCCON1 Register
    */
   public static final String CRCCON1_REG_ALIAS = "CRCCON1";

   /**
    * Alias name for the datawidth option
    */
   public static final String DWIDTH_OPTION_ALIAS = "DWIDTH";

   /**
    * Alias name for the polynomial length option
    */
   public static final String PLEN_OPTION_ALIAS = "PLEN";

   /**
    * Alias name of the little-endian option
    */
   public static final String LENDIAN_OPTION_ALIAS = "LENDIAN";

   /**
    * Alias name for the CRCEN option
    */
   public static final String CRCEN_OPTION_ALIAS = "CRCEN";

   /**
    * Init value for the CRCEN option
    */
   public static final String CRCEN_OPTION_SETTING = "enabled";

   /**
    * Alias name for the CRCISEL option
    */
   public static final String CRCISEL_OPTION_ALIAS = "CRCISEL";

   /**
    * Init value for the CRCISEL option
    */
   public static final String CRCISEL_OPTION_SETTING = "disabled";

   /**
    * Creates a CRC initializer
    * @param name The tag name
    */
   public CRCInitializer(String name) {
      super(name);
   }

   @Override
   public void initialize(ModuleData moduleData) {
      // Add the CRC control registers
      // CRCCON2
      Register crccon2Reg = moduleData.getRegisterByAlias(CRCCON2_REG_ALIAS);
      // Both control registers are added before any option is set, so the alias lookups below can
      // resolve.
      add(crccon2Reg.getRegisterInterface());

      // CRCCON1
      Register crccon1Reg = moduleData.getRegisterByAlias(CRCCON1_REG_ALIAS);
      add(crccon1Reg.getRegisterInterface());

      // Add CRC Defaults
      setAdditionalSetting(SEED_SETTING, SEED_INIT);
      setAdditionalSetting(SEED_TYPE_SETTING, SEED_TYPE_INIT);
      
      setAdditionalSetting(USE_PRE_DEFINED_POLY_SETTING, USE_PRE_DEFINED_POLY_INIT);
      setAdditionalSetting(PRE_DEFINED_POLY_SETTING, PRE_DEFINED_POLY_INIT);
      setAdditionalSetting(POLYNOMIAL_SETTING, POLNOMAIL_INIT);

      // The seed direction starts out equal to whatever the LENDIAN option holds at this point.
      setAdditionalSetting(SEED_SHIFT_DIRECTION, getOptionByAlias(LENDIAN_OPTION_ALIAS));

      // Set CRCEN bit
      setOptionByAlias(CRCEN_OPTION_ALIAS, CRCEN_OPTION_SETTING);

      // Disable CRCISEL
      setOptionByAlias(CRCISEL_OPTION_ALIAS, CRCISEL_OPTION_SETTING);
   }

   @Override
   public void reload(ModuleData moduleData, ReloadModuleData.ReloadedInitializer reloadData) {
      // Setup
      
      // CRCCON2
      Register crccon2Reg = moduleData.getRegisterByAlias(CRCCON2_REG_ALIAS);
      // Reload adds the registers again before restoring options, matching the order in
      // initialize.
      add(crccon2Reg.getRegisterInterface());

      // CRCCON1
      Register crccon1Reg = moduleData.getRegisterByAlias(CRCCON1_REG_ALIAS);
      add(crccon1Reg.getRegisterInterface());

      // Options saved in the reload data replace the defaults, and additional settings are
      // restored afterwards.
      Iterator<String> settings = reloadData.getSettings();
      while (settings.hasNext()) {
         String settingName = settings.next();
         setOption(settingName, reloadData.getOption(settingName));
      }

      Iterator<String> additionalSettings = reloadData.getAdditionalSettings();
      while (additionalSettings.hasNext()) {
         String additionalSetting = additionalSettings.next();
         setAdditionalSetting(additionalSetting, reloadData.getAdditionalSetting(additionalSetting));
      }
   }

   /**
    * Sets a setting to the initializer
    * @param option The name of the option
    * @param setting  The setting of the option
    */
   public void setInitializerSettings(String option, String setting) {
      // Dispatches by setting name; an unknown name is ignored without error.
      if (option.equals(SEED_SETTING)) {
         setSeedSetting(setting);
      } else if (option.equals(POLYNOMIAL_SETTING)) {
         setPolynomialSetting(setting);
      } else if (option.equals(SEED_TYPE_SETTING)) {
         setSeedTypeSetting(setting);
      } else if (option.equals(USE_PRE_DEFINED_POLY_SETTING)) {
         setUsePreDefinedPolynomialSetting(setting);
      } else if (option.equals(PRE_DEFINED_POLY_SETTING)) {
         setPreDefinedPolynomialSetting(setting);
      } else if (option.equals(PLEN_OPTION_ALIAS)) {
         // The string overloads store the register form as it is, with no minus-one adjustment.
         setPolynomialWidth(setting);
      } else if (option.equals(DWIDTH_OPTION_ALIAS)) {
         setDataWidth(setting);
      } else if (option.equals(LENDIAN_OPTION_ALIAS)) {
         setDataShiftDirection(setting);
      } else if (option.equals(SEED_SHIFT_DIRECTION)) {
         setSeedShiftDirection(setting);
      }
   }

   /**
    * Obtains the seed setting
    * @return The seed setting
    */
   public String getSeedSetting() {
      return super.getAdditionalSettingOption(SEED_SETTING);
   }

   /**
    * Sets the seed setting
    * @param seed The seed to set in the setting
    */
   public void setSeedSetting(String seed) {
      super.setAdditionalSetting(SEED_SETTING, seed);
   }

   /**
    * Is the seed nonzero?
    * @return TRUE if the seed is not zero, FALSE otherwise
    */
   public boolean isSeedNonZero() {
      String seedSetting = getAdditionalSettingOption(SEED_SETTING);
      
      // An ill-formed seed string lets the parse exception propagate to the caller.
      long seed = Seed.parseSeed(seedSetting);
      if (seed != 0) {
         return true;
      }
      
      return false;
   }

   /**
    * Obtains the seed type setting
    * @return The seed type setting
    */
   public String getSeedTypeSetting() {
      return super.getAdditionalSettingOption(SEED_TYPE_SETTING);
   }

   /**
    * Sets the seed type setting
    * @param type The seed type setting
    */
   public void setSeedTypeSetting(String type) {
      super.setAdditionalSetting(SEED_TYPE_SETTING, type);
   }

   /**
    * Gets the abstract setting used to decide wich polimonial to use
    * @return The setting used to decide wich polimonial to use
    */
   public String getUsePreDefinedPolynomialSetting() {
      return super.getAdditionalSettingOption(USE_PRE_DEFINED_POLY_SETTING);
   }

   /**
    * Sets the abstract setting used to decide wich polimonial to use
    * @param use The setting used to decide wich polimonial to use
    */
   public void setUsePreDefinedPolynomialSetting(String use) {
      super.setAdditionalSetting(USE_PRE_DEFINED_POLY_SETTING, use);
   }

   /**
    * Obtains the setting for the predefined type
    * @return The setting for the predefined polynomial type
    */
   public String getPreDefinedPolynomialSetting() {
      return super.getAdditionalSettingOption(PRE_DEFINED_POLY_SETTING);
   }

   /**
    * Sets the setting for the predefined type
    * @param poly The setting for the predefined polynomial type
    */
   public void setPreDefinedPolynomialSetting(String poly) {
      super.setAdditionalSetting(PRE_DEFINED_POLY_SETTING, poly);
   }

   /**
    * Gets the polynomial setting
    * @return The polynomial setting
    */
   public String getPolynomialSetting() {
      return super.getAdditionalSettingOption(POLYNOMIAL_SETTING);
   }

   /**
    * Sets the polynomial setting
    * @param poly The polynomial setting
    */
   public void setPolynomialSetting(String poly) {
      super.setAdditionalSetting(POLYNOMIAL_SETTING, poly);
   }

   /**
    * Check to see if the seed is a direct or indirect
    * @return TRUE if the seed is direct, FALSE if indirect
    */
   public boolean isSeedDirect() {
      // Any type other than exactly "direct" counts as indirect.
      if (getSeedTypeSetting().equals(SEED_TYPE_DIRECT)) {
         return true;
      }

      return false;
   }

   /**
    * Check if a predefined polinomial is to be used or user defined polinomial
    * @return TRUE to use predefined polynomial, FALSE to use user defined
    */
   public boolean usePreDefinedPolynomial() {
      // Only "true" in any letter case gives true; null or any other text gives false.
      return Boolean.parseBoolean(getUsePreDefinedPolynomialSetting());
   }

   /**
    * Sets the data width of the option
    * The method stores the actual width minus one in the field
    * @param width The actual data width
    */
   public void setDataWidth(int width) {
      // Real register value is one less than the actual width
      width--;
      // The register holds width minus one in hex; for example, a width of 8 is stored as "0x7".
      String widthString = String.format("0x%X", width);
      setOptionByAlias(DWIDTH_OPTION_ALIAS, widthString);
   }

   /**
    * Sets the data width option as represented in the register
    * @param width The register representation of the data width
    */
   public void setDataWidth(String width) {
      setOptionByAlias(DWIDTH_OPTION_ALIAS, width);
   }

   /**
    * Gets the actual width of the data
    * @return The actual data width
    */
   public int getDataWidth() {
      String width = getOptionByAlias(DWIDTH_OPTION_ALIAS);
      // Expects the "0x" form; an option without it throws NumberFormatException.
      int widthNumber = (int)Hexadecimal.parseHexadecimal(width);

      widthNumber++;

      return widthNumber;
   }

   /**
    * Sets the polynomial width of the option
    * The method stores the actual length minus one in the field
    * @param width The actual polynomial width
    */
   public void setPolynomialWidth(int width) {
      // Real register value is one less than the actual width
      width--;
      // Same encoding as the data width; for example, a 16-bit polynomial is stored as "0xF".
      String widthString = String.format("0x%X", width);
      setOptionByAlias(PLEN_OPTION_ALIAS, widthString);
   }

   /**
    * Sets the polynomial length as represented as a engineering string to the CRCCON2 register
    * @param width The length in the engineering representation
    */
   public void setPolynomialWidth(String width) {
      setOptionByAlias(PLEN_OPTION_ALIAS, width);
   }

   /**
    * Gets the actual length of the polynomial
    * @return The polynomial length
    */
   public int getPolynomialWidth() {
      String width = getOptionByAlias(PLEN_OPTION_ALIAS);
      int widthNumber = (int)Hexadecimal.parseHexadecimal(width);

      widthNumber++;

      return widthNumber;
   }

   /**
    * Sets the data shift direction to every 8-bits
    * @param direction The direction to set the shift (refer to {@link DataShiftDirection})
    */
   public void setDataShiftDirection(String direction) {
      setOptionByAlias(LENDIAN_OPTION_ALIAS, direction);
   }

   /**
    * Gets the data shift direction to every 8-bits
    * @return The direction to set the shift (refer to {@link DataShiftDirection})
    */
   public String getDataShiftDirection() {
      return getOptionByAlias(LENDIAN_OPTION_ALIAS);
   }

   /**
    * Sets the seed shift direction to every 8-bits
    * @param direction The direction to set the shift (refer to {@link DataShiftDirection})
    */
   public void setSeedShiftDirection(String direction) {
      super.setAdditionalSetting(SEED_SHIFT_DIRECTION, direction);
   }

   /**
    * Gets the seed shift direction to every 8-bits
    * @return The direction to set the shift (refer to {@link DataShiftDirection})
    */
   public String getSeedShiftDirection() {
      String direction = super.getAdditionalSettingOption(SEED_SHIFT_DIRECTION);

      // Settings saved before the seed direction existed have no value, so the data direction is
      // used instead.
      if (direction == null) {
         // Fall back to the data shift direction
         direction = getDataShiftDirection();
      }

      return direction;
   }
}
