/*
 * Exercises the parsers, formatters, look-ups, document filters and width encoding directly, apart
 * from any viewer. Only the width test needs device data, which it takes from CrcHost.
 */
package bratetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.microchip.mplab.modules.pcg.core.ui.utils.EntryFilter;

import host.CrcHost;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.text.PlainDocument;

import org.junit.Test;

/** The number formats, look-ups, entry filters and width encodings that the jobs rest on */
public class NumberFormatsTest {

   @Test
   public void binaryAndHexadecimalTextParseAndRefuseBadDigits() {
      // The binary prefix is accepted in either case. A bare "0x" parses as 0, while a binary
      // string without its prefix is refused.
      assertEquals(5, Binary.parseBinary("0B101"));
      assertEquals(31, Hexadecimal.parseHexadecimal("0x1f"));
      assertEquals(0, Hexadecimal.parseHexadecimal("0x"));
      assertThrows(NumberFormatException.class, () -> Binary.parseBinary("0b102"));
      assertThrows(NumberFormatException.class, () -> Binary.parseBinary("101"));
      assertThrows(NumberFormatException.class, () -> Hexadecimal.parseHexadecimal("0xg"));
      // 0xD5 is 0b11010101, eight bits, and 0 needs no bits.
      assertEquals(8, Binary.getBitWidth(0xD5));
      assertEquals(0, Binary.getBitWidth(0));
   }

   @Test
   public void polynomialsAreNotNegativeAndSeedsGoDownToMinusOne() {
      // The prefix picks the base, and unprefixed text is decimal, so "11" is eleven.
      assertEquals(3, Polynomial.parsePolynomial("0b11"));
      assertEquals(17, Polynomial.parsePolynomial("0x11"));
      assertEquals(11, Polynomial.parsePolynomial("11"));
      assertThrows(NumberFormatException.class, () -> Polynomial.parsePolynomial("-1"));
      assertThrows(NumberFormatException.class, () -> Polynomial.parsePolynomial("x+1"));
      // -1 is the only negative seed accepted.
      assertEquals(-1, Seed.parseSeed("-1"));
      assertThrows(NumberFormatException.class, () -> Seed.parseSeed("-2"));
   }

   @Test
   public void aSeedIsWrittenBackInTheFormItWasTyped() {
      assertEquals(Seed.Type.BINARY, Seed.getSeedType("0b1"));
      assertEquals(Seed.Type.HEX, Seed.getSeedType("0x1"));
      assertEquals(Seed.Type.INT, Seed.getSeedType("-1"));
      assertThrows(NumberFormatException.class, () -> Seed.getSeedType("-2"));
      // Zero still gets a digit, and hex is written in upper case.
      assertEquals("0b101", Seed.getSeedText(5, Seed.Type.BINARY));
      assertEquals("0b0", Seed.getSeedText(0, Seed.Type.BINARY));
      assertEquals("0xFF", Seed.getSeedText(255, Seed.Type.HEX));
      assertEquals("255", Seed.getSeedText(255, Seed.Type.INT));
   }

   @Test
   public void preDefinedPolynomialsAreFoundByNameAndValue() {
      assertEquals(CRCPredefinedPolyinomials.CRC_16, CRCPredefinedPolyinomials.getPolynomial("CRC-16"));
      assertEquals(CRCPredefinedPolyinomials.CRC_32, CRCPredefinedPolyinomials.getPolynomial(0x04C11DB7));
      assertEquals(32, CRCPredefinedPolyinomials.CRC_32.getWidthNumeric());
      // Name look-up is case-sensitive, and an unknown name or value throws
      // IllegalArgumentException.
      assertThrows(IllegalArgumentException.class, () -> CRCPredefinedPolyinomials.getPolynomial("crc-16"));
      assertThrows(IllegalArgumentException.class, () -> CRCPredefinedPolyinomials.getPolynomial(0x1234));
   }

   @Test
   public void shiftDirectionsAreFoundByComboTextAndXmlOption() {
      // The combo text and the XML option differ, and each look-up refuses the other's text.
      assertEquals(DataShiftDirection.LSb, DataShiftDirection.getShiftDirectionFromComboBox("Starting with the LSb"));
      assertEquals(DataShiftDirection.MSb, DataShiftDirection.getShiftDirectionFromXML("Start with MSb"));
      assertThrows(IllegalArgumentException.class, () -> DataShiftDirection.getShiftDirectionFromXML("LSb"));
      assertThrows(IllegalArgumentException.class,
            () -> DataShiftDirection.getShiftDirectionFromComboBox("Start with LSb"));
   }

   @Test
   public void entryFiltersTakeOnlyTextWithinTheirBounds() {
      // One list collects the values reported by all three filters, so each check sees the earlier
      // values too.
      List<Long> entered = new ArrayList<>();
      JTextField width = field(new EntryFormatDataWidth(this), entered);
      // 33 is refused, so only 32 is reported. Clearing the field is allowed but reports nothing.
      width.setText("33");
      width.setText("32");
      width.setText("");
      assertEquals("", width.getText());
      assertEquals(List.of(32L), entered);

      EntryFormatPolynomial polynomial = new EntryFormatPolynomial(8, this);
      JTextField poly = field(polynomial, entered);
      // "x" is refused, and clearing reports 0, unlike the width filter.
      poly.setText("0xD5");
      poly.setText("x");
      poly.setText("");
      assertEquals(List.of(32L, 0xD5L, 0L), entered);
      // 0x1D5 needs nine bits, one more than the filter's width of 8. Empty text passes.
      assertEquals(false, polynomial.testWidth("0x1D5"));
      assertEquals(true, polynomial.testWidth(""));

      JTextField seed = field(new EntryFormatSeed(8, this), entered);
      // -2 is refused, so the field keeps "-1".
      seed.setText("-2");
      seed.setText("-1");
      assertEquals("-1", seed.getText());
   }

   @Test
   public void widthsAreStoredAsWidthLessOne() {
      CRCInitializer init = new CRCInitializer("Widths");
      // Device data must be loaded before the widths can be set.
      init.initialize(CrcHost.deviceData());
      init.setDataWidth(8);
      init.setPolynomialWidth(32);
      assertEquals("0x7", init.getOptionByAlias("DWIDTH"));
      // 32 is stored as 31, written 0x1F.
      assertEquals("0x1F", init.getOptionByAlias("PLEN"));
      assertEquals(8, init.getDataWidth());
      assertEquals(32, init.getPolynomialWidth());
      // Writing PLEN directly as 0xF reads back as width 16.
      init.setInitializerSettings("PLEN", "0xF");
      assertEquals(16, init.getPolynomialWidth());
   }

   /**
    * Installs the filter on the field's document and records every value that the filter reports.
    */
   private static JTextField field(EntryFilter filter, List<Long> entered) {
      JTextField field = new JTextField();
      ((PlainDocument) field.getDocument()).setDocumentFilter(filter);
      filter.addNumericEntryListener(e -> entered.add(e.getLong()));
      return field;
   }
}
