/*
 * Before each test, a new mode is started from target/no-configuration, and the tests expect a
 * fresh default module from it. Controls are found by the order of their class in the viewer. The
 * viewer holds the host bar above the mode's panel, so the bar's buttons and fields come first.
 * PCGManager is one static instance, so its interrupt source and generate lists carry over between
 * tests, while notifications are kept per mode.
 */
package bratetor;

import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.events.ViewerEvent;

import host.CrcHost;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.Before;

/**
 * Opens the module as the host program does, and finds the viewer's controls by walking its
 * components in the order they stand.
 */
public abstract class ModuleTestCase {
   /**
    * Reassigned when a test restarts the module from a saved file.
    */
   protected Math_progcrcv3CrcMode mode;

   @Before
   public void openModule() throws IOException {
      mode = CrcHost.start(new File("target/no-configuration"));
   }

   protected CRCModuleModel model() {
      return (CRCModuleModel) mode.getDataModel();
   }

   protected CRCInitializer selected() {
      return (CRCInitializer) model().getSelectedInitializer();
   }

   /**
    * Calls the mode's viewerChanged directly, so the viewer's event suppression does not hold
    * these events back.
    */
   protected void send(String type, String property, Object value) {
      mode.viewerChanged(new ViewerEvent(type, property, value));
   }

   /**
    * Only the notifications reported by this mode, keyed by id.
    */
   protected Collection<String> notifications() {
      return PCGManager.getManager().getNotifications(mode).values();
   }

   // The bar's Add and Remove buttons, the Direct and Indirect seed buttons
   protected JButton addButton() {
      return find(JButton.class, 0);
   }

   protected JButton removeButton() {
      return find(JButton.class, 1);
   }

   protected JRadioButton directButton() {
      return find(JRadioButton.class, 0);
   }

   protected JRadioButton indirectButton() {
      return find(JRadioButton.class, 1);
   }

   protected JComboBox<?> initializerCombo() {
      return find(JComboBox.class, 0);
   }

   // The bar's name and comment fields, then the polynomial and seed fields
   protected JTextField nameField() {
      return find(JTextField.class, 0);
   }

   protected JTextField commentField() {
      return find(JTextField.class, 1);
   }

   protected JTextField polyEntry() {
      return find(JTextField.class, 2);
   }

   protected JTextField seedEntry() {
      return find(JTextField.class, 3);
   }

   protected JSpinner polyWidthSpin() {
      return find(JSpinner.class, 0);
   }

   protected JSpinner dataWidthSpin() {
      return find(JSpinner.class, 1);
   }

   /**
    * Indexes are counted afresh on each call, so a control added or removed since the last call
    * moves the later ones.
    */
   private <T extends Component> T find(Class<T> type, int index) {
      List<T> found = new ArrayList<>();
      collect(mode.getViewer(), type, found);
      return found.get(index);
   }

   /**
    * Depth-first in component order. A matched component is not searched inside.
    */
   private static <T extends Component> void collect(Container container, Class<T> type, List<T> found) {
      for (Component component : container.getComponents()) {
         // The exact class must match, so subclasses such as the formatted text field inside a
         // spinner's editor do not count as JTextField.
         if (component.getClass() == type) {
            found.add(type.cast(component));
         } else if (component instanceof Container) {
            collect((Container) component, type, found);
         }
      }
   }
}
