/*
 * Each test starts from the fresh module that ModuleTestCase opens. It drives the module through
 * the viewer's controls or through viewer events sent straight to the mode, then checks both the
 * selected initializer's stored settings and what the viewer shows. Widths are stored less one,
 * seeds are shown in the form they were typed, and warnings are read back from PCGManager by mode.
 */
package bratetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.microchip.mplab.modules.pcg.core.PCGManager;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

import org.junit.Test;

/** The jobs of a module opened in the host, through its mode, viewer, initializers and model */
public class ModeJobsTest extends ModuleTestCase {

   @Test
   public void aNewModuleGetsTheDefaultInitializerAndShowsIt() {
      // The default's stored seed "0" is shown as "0x0", so the shown seed is formatted and not
      // the stored text.
      CRCInitializer init = selected();
      assertEquals(1, model().getInitializers().size());
      assertEquals("InitializerDefault", init.getCustomName());
      assertEquals("1", init.getPolynomialSetting());
      assertEquals("0", init.getSeedSetting());
      assertTrue(init.isSeedDirect());
      assertFalse(init.usePreDefinedPolynomial());
      assertEquals("CRC-8", init.getPreDefinedPolynomialSetting());
      assertEquals("enabled", init.getOptionByAlias("CRCEN"));
      assertEquals("disabled", init.getOptionByAlias("CRCISEL"));
      assertEquals("InitializerDefault", nameField().getText());
      assertEquals("1", polyEntry().getText());
      assertEquals("0x0", seedEntry().getText());
      assertTrue(directButton().isSelected());
   }

   @Test
   public void theUserDefinedPolynomialSetsWidthAndPolynomial() {
      polyWidthSpin().setValue(16);
      polyEntry().setText("0b1000000100001");
      // A width of 16 is stored as 16 - 1 = 15, written 0xF.
      assertEquals("0xF", selected().getOptionByAlias("PLEN"));
      // 0b1000000100001 has bits 12, 5 and 0 set, 4096 + 32 + 1 = 4129, which is stored in hex as
      // 0x1021.
      assertEquals("0x1021", selected().getPolynomialSetting());
      // The tooltip adds the x^16 term implied by the width to the set bits 12, 5 and 0.
      assertEquals("<html>x<sup>16</sup> + x<sup>12</sup> + x<sup>5</sup> + 1</html>",
            polyEntry().getToolTipText());

      // "x+1" is refused by the polynomial filter, so the field keeps its previous text.
      polyEntry().setText("x+1");
      assertEquals("0b1000000100001", polyEntry().getText());
   }

   @Test
   public void aPreDefinedPolynomialIsStoredAndShown() {
      // These event properties are spelt as the mode expects them.
      send("initEvent", "preDefinedPolynomail", "CRC-16-CCITT");
      send("initEvent", "usePreDefinedPolynomail", "true");
      assertTrue(selected().usePreDefinedPolynomial());
      assertEquals("CRC-16-CCITT", selected().getPreDefinedPolynomialSetting());

      // Adding a second initializer and selecting the first again makes the viewer load the preset
      // from the stored settings, not from the earlier events.
      addButton().doClick();
      initializerCombo().setSelectedIndex(0);
      assertEquals(16, polyWidthSpin().getValue());
      assertEquals("0x1021", polyEntry().getText());
      assertFalse(polyEntry().isEditable());
   }

   @Test
   public void theDirectSeedIsStoredIndirectAndTheButtonsTurnTheShownSeed() {
      polyWidthSpin().setValue(16);
      polyEntry().setText("0x1021");
      seedEntry().setText("65535");
      // The seed typed as Direct is stored in its indirect form.
      assertEquals("0x84CF", selected().getSeedSetting());

      indirectButton().doClick();
      assertEquals("indirect", selected().getSeedTypeSetting());
      // 0x84CF is 33999, so the Indirect button shows the stored value in the decimal form that
      // was typed, and the stored seed does not change.
      assertEquals("33999", seedEntry().getText());
      assertEquals("0x84CF", selected().getSeedSetting());

      directButton().doClick();
      assertEquals("direct", selected().getSeedTypeSetting());
      assertEquals("65535", seedEntry().getText());
   }

   @Test
   public void dataWidthAndShiftDirectionsAreStored() {
      dataWidthSpin().setValue(8);
      send("initEvent", "LENDIAN", DataShiftDirection.LSb.getXMLOption());
      send("initEvent", "seedShiftDirection", DataShiftDirection.LSb.getXMLOption());
      // Width 8 is stored less one as 0x7, while getDataWidth gives back 8.
      assertEquals("0x7", selected().getOptionByAlias("DWIDTH"));
      assertEquals(8, selected().getDataWidth());
      assertEquals("Start with LSb", selected().getDataShiftDirection());
      assertEquals("Start with LSb", selected().getSeedShiftDirection());
   }

   @Test
   public void useInterruptsKeepsTheInterruptSourceListAndIsSaved() {
      send("interruptEvent", "add", null);
      // The manager's source list maps CRCI to its handler name, and the saved configuration
      // records the interrupt as "true".
      assertEquals("_CRCInterrupt", PCGManager.getManager().getInterruptSources().get("CRCI"));
      assertEquals("true", mode.getSaveConfiguration().toProperties().getProperty("setting.CRCI"));

      send("interruptEvent", "delete", null);
      assertFalse(PCGManager.getManager().getInterruptSources().containsKey("CRCI"));
      assertEquals("false", mode.getSaveConfiguration().toProperties().getProperty("setting.CRCI"));
   }

   @Test
   public void warningsNameTheInitializerFollowARenameAndGoWithIt() {
      addButton().doClick();
      polyEntry().setText("");
      seedEntry().setText("");
      // A new initializer is named InitializerNew, and each warning starts with the name of the
      // initializer it belongs to.
      assertNotifications("InitializerNew: Polynomial Entry is empty and will be generated using a value of 0",
            "InitializerNew: Seed Entry is empty and will be generated using a value of 0");

      polyEntry().setText("0x3");
      seedEntry().setText("0x3");
      nameField().setText("Wide");
      // After the rename, the same warnings carry the new name. 0x3 needs two bits, which is more
      // than the width this initializer has.
      assertNotifications("Wide: Polynomail bit width is less than the entered polynomial",
            "Wide: Seed entry bit width needs to be equal or less than the polynomial bit width");

      // With width 2, both the polynomial and the seed fit, so both warnings go.
      polyWidthSpin().setValue(2);
      assertNotifications();
      polyEntry().setText("");
      // Removing an initializer takes its warnings with it.
      removeButton().doClick();
      assertNotifications();

      // The warnings of an initializer after a removed one move down with it
      addButton().doClick();
      polyEntry().setText("");
      // The warning belongs to index 1. After index 0 is removed, that initializer becomes index 0
      // and stays selected.
      initializerCombo().setSelectedIndex(0);
      removeButton().doClick();
      // Setting a polynomial clears the warning, so it must have moved to the new index.
      polyEntry().setText("0x1");
      assertNotifications();
   }

   @Test
   public void initializersAreAddedSelectedRenamedCommentedAndRemovedFromTheBar() {
      // The bar enables Remove only while more than one initializer exists.
      assertFalse(removeButton().isEnabled());
      addButton().doClick();
      assertEquals(1, model().getSelectedInitializerIndex());
      assertEquals("InitializerNew", nameField().getText());
      nameField().setText("Second");
      commentField().setText("a comment");
      assertEquals("Second", selected().getCustomName());
      assertEquals("a comment", selected().getComment());
      // A rename also renames the combo box entry.
      assertEquals("Second", initializerCombo().getItemAt(1));

      initializerCombo().setSelectedIndex(0);
      assertEquals("InitializerDefault", nameField().getText());
      // Removing the selected first initializer leaves Second selected and shown in the bar.
      removeButton().doClick();
      assertEquals(1, model().getInitializers().size());
      assertEquals("Second", selected().getCustomName());
      assertEquals("Second", nameField().getText());
   }

   @Test
   public void aRegisterOptionSetByTheHostReachesTheSelectedInitializer() {
      addButton().doClick();
      // A host setting reaches only the selected initializer, so the first keeps "disabled".
      send("setting", "CRCISEL", "enabled");
      assertEquals("enabled", selected().getOptionByAlias("CRCISEL"));
      assertEquals("disabled", model().getInitializers().get(0).getOptionByAlias("CRCISEL"));
   }

   @Test
   public void removingTheModuleCleansUpModeViewerAndModel() {
      // cleanUp empties the viewer, drops every initializer and forgets the used interrupt.
      mode.cleanUp();
      assertEquals(0, mode.getViewer().getComponentCount());
      assertTrue(model().getInitializers().isEmpty());
      assertFalse(model().usesInterrupt("CRCI"));
   }

   /**
    * The comparison is by sets, so order and repeats are ignored, and no arguments means no
    * notification is expected.
    */
   private void assertNotifications(String... expected) {
      Collection<String> shown = notifications();
      assertEquals(new HashSet<>(Arrays.asList(expected)), new HashSet<>(shown));
   }
}
