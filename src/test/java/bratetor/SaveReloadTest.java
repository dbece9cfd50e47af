/*
 * Sets up initializers through the viewer, saves the mode's configuration as a properties file,
 * and starts a new mode from that file. The tests then compare the stored settings and the shown
 * seed with those of the old mode. The first test checks that switching between initializers keeps
 * a Direct seed's shown text.
 */
package bratetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;

import host.CrcHost;

import java.io.File;
import java.io.Writer;
import java.nio.file.Files;

import org.junit.Test;

public class SaveReloadTest extends ModuleTestCase {

   /** Initializer A: width 16, polynomial 0x1021, Direct seed 0xFFFF */
   private void configureA() {
      polyWidthSpin().setValue(16);
      polyEntry().setText("0x1021");
      seedEntry().setText("0xFFFF");
   }

   @Test
   public void loadingAnInitializerShowsItsDirectSeedWithItsOwnWidth() {
      configureA();
      addButton().doClick();
      // Selecting A again makes the viewer reload its seed, which must come back in the hex form
      // that was typed.
      initializerCombo().setSelectedIndex(0);

      assertEquals("0xFFFF", seedEntry().getText());
      assertTrue(directButton().isSelected());
   }

   @Test
   public void aSavedConfigurationComesBackWhole() throws Exception {
      configureA();
      send("initEvent", "LENDIAN", "Start with LSb");
      commentField().setText("first");
      addButton().doClick();
      polyWidthSpin().setValue(8);
      polyEntry().setText("0xD5");
      indirectButton().doClick();
      seedEntry().setText("0x5A");
      dataWidthSpin().setValue(32);
      send("initEvent", "seedShiftDirection", "Start with LSb");
      send("interruptEvent", "add", null);

      File file = File.createTempFile("crc", ".properties");
      try (Writer writer = Files.newBufferedWriter(file.toPath())) {
         mode.getSaveConfiguration().toProperties().store(writer, null);
      }
      // The manager outlives the mode, so the registration is dropped first. Otherwise CRCI would
      // still be listed and would not show that reloading adds it back.
      PCGManager.getManager().removeInterruptSource("CRCI");
      // The old mode stays alive so that its initializers can be compared field by field with the
      // reloaded ones.
      Math_progcrcv3CrcMode saved = mode;
      mode = CrcHost.start(file);

      for (int i = 0; i < 2; i++) {
         Initializer before = saved.getDataModel().getInitializers().get(i);
         Initializer after = model().getInitializers().get(i);
         assertEquals(before.getCustomName(), after.getCustomName());
         assertEquals(before.getComment(), after.getComment());
         assertEquals(before.getOptions(), after.getOptions());
         assertEquals(before.getAdditionalSettings(), after.getAdditionalSettings());
      }
      assertEquals("first", model().getInitializers().get(0).getComment());
      assertTrue(model().usesInterrupt("CRCI"));
      assertTrue(PCGManager.getManager().getInterruptSources().containsKey("CRCI"));
      // The reloaded module shows the first initializer with its Direct seed as typed.
      assertEquals("0xFFFF", seedEntry().getText());
   }
}
