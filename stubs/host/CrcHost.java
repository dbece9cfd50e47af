/*
 * Stand-in for the code-configurator host program (no registry serves the host): loads the CRC
 * module with its device data, reloads a saved configuration, and shows the mode's viewer in a
 * window with Generate and Save buttons.
 * Arguments: the configuration file (default crc-config.properties) and the output folder
 * (default generated), both in the working folder.
 */
package host;

import bratetor.Math_progcrcv3CrcMode;

import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Interrupt;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Register;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class CrcHost {
    public static void main(String[] args) {
        File configuration = new File(args.length > 0 ? args[0] : "crc-config.properties");
        File output = new File(args.length > 1 ? args[1] : "generated");
        SwingUtilities.invokeLater(() -> {
            try {
                show(start(configuration), configuration, output);
            } catch (IOException e) {
                System.err.println("Cannot read " + configuration + ": " + e);
            }
        });
    }

    /** The CRC module's device data */
    public static ModuleData deviceData() {
        ModuleData data = new ModuleData();
        data.addRegister(new Register("CRCCON1",
                new Register.Option("CRCEN", 15, 1, "disabled", "disabled", "enabled"),
                new Register.Option("CRCISEL", 5, 1, "disabled", "disabled", "enabled"),
                new Register.Option("LENDIAN", 3, 1, "Start with MSb", "Start with MSb", "Start with LSb")));
        data.addRegister(new Register("CRCCON2",
                new Register.Option("DWIDTH", 8, 5, "0x0"),
                new Register.Option("PLEN", 0, 5, "0x0")));
        data.addInterrupt(new Interrupt("CRCI", "CRC Generator", "_CRCInterrupt"));
        return data;
    }

    /**
     * Creates the module "CRC" and its mode, reloads the configuration file if it exists, and
     * enables the mode.
     */
    public static Math_progcrcv3CrcMode start(File configuration) throws IOException {
        Math_progcrcv3CrcMode mode = new Math_progcrcv3CrcMode(new Module("CRC", deviceData()));
        if (configuration.exists()) {
            Properties properties = new Properties();
            try (Reader reader = Files.newBufferedReader(configuration.toPath())) {
                properties.load(reader);
            }
            mode.reloadConfiguration(new ReloadModuleData(properties));
        }
        mode.enableMode();
        mode.additionalActions();
        return mode;
    }

    private static void show(Math_progcrcv3CrcMode mode, File configuration, File output) {
        JFrame frame = new JFrame(mode.getConfigurationDescription());
        JButton generate = new JButton("Generate");
        generate.addActionListener(e -> {
            List<File> files = PCGManager.getManager().generate(output);
            System.out.println(files.isEmpty() ? "Nothing to generate" : "Generated " + files);
        });
        JButton save = new JButton("Save");
        save.addActionListener(e -> {
            try (Writer writer = Files.newBufferedWriter(configuration.toPath())) {
                mode.getSaveConfiguration().toProperties().store(writer, "CRC configuration");
                System.out.println("Saved " + configuration);
            } catch (IOException ex) {
                System.err.println("Cannot save " + configuration + ": " + ex);
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(generate);
        buttons.add(save);
        frame.add(mode.getViewer(), BorderLayout.CENTER);
        frame.add(buttons, BorderLayout.SOUTH);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                mode.cleanUp();
            }
        });
        frame.pack();
        frame.setVisible(true);
    }
}
