/*
 * Configures two initializers and the CRC interrupt through the viewer, renders the module with
 * PCGManager.generate into a new temporary folder, and checks the header and C text. It then
 * checks that a successful generation takes the mode off the generate list and that a later edit
 * puts it back.
 */
package bratetor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.microchip.mplab.modules.pcg.core.PCGManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class CodeGenerationTest extends ModuleTestCase {

   @Test
   public void theDriverHoldsEachInitializersValuesAndAChangeAsksForANewGeneration() throws Exception {
      polyWidthSpin().setValue(16);
      polyEntry().setText("0x1021");
      dataWidthSpin().setValue(8);
      send("initEvent", "LENDIAN", "Start with LSb");
      // The settings above all went to the default initializer, so Second is added afterwards with
      // its own defaults, which the CRC_Second lines below expect.
      addButton().doClick();
      nameField().setText("Second");
      send("interruptEvent", "add", null);

      File folder = Files.createTempDirectory("crc").toFile();
      PCGManager.getManager().generate(folder);
      // The file names come from the model's file name with the .h and .c endings that generate
      // appends.
      String header = Files.readString(new File(folder, "drv_crc.h").toPath());
      String source = Files.readString(new File(folder, "drv_crc.c").toPath());
      assertTrue(header.contains("void CRC_InitializerDefault(void);\nvoid CRC_Second(void);"));
      assertTrue(source.contains("void CRC_InitializerDefault(void)\n{\n"
            + "    CRCCON1 = 0x8008;\n"
            + "    CRCCON2 = 0x070F;\n"
            + "    CRCXORL = (uint16_t)(0x1021 & 0xFFFF);\n"));
      assertTrue(source.contains("void CRC_Second(void)\n{\n    CRCCON1 = 0x8000;\n    CRCCON2 = 0x0000;\n"));
      assertTrue(source.contains("    _CRCIE = 1;\n}"));
      assertTrue(source.contains("_CRCInterrupt(void)\n{\n    _CRCIF = 0;\n}"));
      assertFalse(PCGManager.getManager().isOnGenerateList(mode));

      polyEntry().setText("0x8005");
      assertTrue(PCGManager.getManager().isOnGenerateList(mode));
   }
}
