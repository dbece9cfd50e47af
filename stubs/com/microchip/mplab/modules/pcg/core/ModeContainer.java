/*
 * Stand-in for the code-configurator host's PCG core API (no registry serves the host):
 * the panel that holds a mode's viewer, with the host's initializer bar above the viewer's own
 * panel. The bar's controls fire the "action" viewer events that a mode handles.
 */
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.events.ViewerEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEventListener;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ModeContainer extends JPanel {
    /** While true, viewer events are not handed to the listeners */
    protected boolean stopFire;

    private final JPanel it = new JPanel();
    private final JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT));
    private final JComboBox<String> initializerCbo = new JComboBox<>();
    private final JButton removeBut = new JButton("Remove");
    private final JTextField nameField = new JTextField(14);
    private final JTextField commentField = new JTextField(20);
    private final List<ViewerEventListener> listeners = new ArrayList<>();
    private List<Initializer> initializers = new ArrayList<>();
    // Set while the bar shows the selected initializer, so that its own changes fire nothing
    private boolean updating;

    public ModeContainer() {
        JButton addBut = new JButton("Add");
        addBut.addActionListener(e -> fireBarEvent("addInitializer", null));
        removeBut.addActionListener(e -> fireBarEvent("removeInit", null));
        initializerCbo.addActionListener(e -> fireBarEvent("initializerChanged", initializerCbo.getSelectedIndex()));
        nameField.getDocument().addDocumentListener(onEdit(() -> {
            fireBarEvent("initializerNameChanged", nameField.getText());
            if (!updating) {
                showInitializers(initializerCbo.getSelectedIndex());
            }
        }));
        commentField.getDocument().addDocumentListener(onEdit(
                () -> fireBarEvent("initializerComment", commentField.getText())));
        bar.add(new JLabel("Initializer"));
        bar.add(initializerCbo);
        bar.add(addBut);
        bar.add(removeBut);
        bar.add(new JLabel("Name"));
        bar.add(nameField);
        bar.add(new JLabel("Comment"));
        bar.add(commentField);
    }

    /** @return The panel that the viewer lays out */
    public JPanel getIt() {
        return it;
    }

    /** Puts the initializer bar above the viewer's panel */
    public void relayout() {
        removeAll();
        setLayout(new BorderLayout());
        add(bar, BorderLayout.NORTH);
        add(it, BorderLayout.CENTER);
    }

    public void setInitializers(List<Initializer> initializers) {
        this.initializers = initializers;
        showInitializers(initializers.isEmpty() ? -1 : 0);
    }

    /** Selects the initializer in the bar and stops the viewer events until the viewer has loaded it */
    public void setSelectedInitializer(int index) {
        showInitializers(index);
        stopFire = true;
    }

    public void addViewerListener(ViewerEventListener listener) {
        listeners.add(listener);
    }

    public void fireViewerEvent(String type, String property, Object value) {
        if (stopFire) {
            return;
        }
        for (ViewerEventListener listener : new ArrayList<>(listeners)) {
            listener.viewerChanged(new ViewerEvent(type, property, value));
        }
    }

    protected void cleanUp() {
        listeners.clear();
    }

    private void showInitializers(int index) {
        updating = true;
        initializerCbo.removeAllItems();
        for (Initializer initializer : initializers) {
            initializerCbo.addItem(initializer.getCustomName());
        }
        initializerCbo.setSelectedIndex(index);
        if (index >= 0) {
            Initializer selected = initializers.get(index);
            if (!nameField.getText().equals(selected.getCustomName())) {
                nameField.setText(selected.getCustomName());
            }
            commentField.setText(selected.getComment());
        }
        // The host never removes the last initializer
        removeBut.setEnabled(initializers.size() > 1);
        updating = false;
    }

    private void fireBarEvent(String property, Object value) {
        if (!updating) {
            fireViewerEvent("action", property, value);
        }
    }

    private static DocumentListener onEdit(Runnable edit) {
        return new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                edit.run();
            }

            public void removeUpdate(DocumentEvent e) {
                edit.run();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        };
    }
}
