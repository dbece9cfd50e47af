package bratetor;

import com.microchip.mplab.modules.pcg.core.ModeContainer;
import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.ModuleMode;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Interrupt;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;
import com.microchip.mplab.modules.pcg.core.elements.SaveConfigurationData;
import com.microchip.mplab.modules.pcg.core.events.ModuleEvent;
import com.microchip.mplab.modules.pcg.core.events.ModuleEventListener;
import com.microchip.mplab.modules.pcg.core.events.PCGEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEventListener;
import com.microchip.mplab.modules.pcg.core.models.ModuleConfigurationModel;
import com.microchip.mplab.modules.pcg.core.utils.Pair;

import java.util.HashMap;
import java.util.Iterator;

public class Math_progcrcv3CrcMode
        extends 
            ModuleMode
        implements
            ViewerEventListener,
            ModuleEventListener {
    // Name used by the viewer to determine the event type
    public static final String INITIALIZER_EVENT = "initEvent";
    public static final String INTERRUPT_EVENT = "interruptEvent";
    public static final String WARNING_EVENT = "warningEvent";
    
    // Name of property used by the viewer to determine event from interrupt tab
    public static final String ADD = "add";
    public static final String DELETE = "delete";

    // Interrupt used in this module
    public static final String INTERRUPT_ALIAS = "CRCI";

    // UI
    private Math_progcrcv3CrcModeViewer viewer;
    
    // Model
    private CRCModuleModel model;

    // Code generated
    private boolean codeGenerated;

    // Warning map <initializer_idxnumber, Alert_map<id, desc>>
    private HashMap <Integer, HashMap<Integer, String>> warningMap;

    /**
     * Creates a new mode
     * @param   baseModule The module to which this mode belongs
     */
    public Math_progcrcv3CrcMode(Module baseModule) {
        super(baseModule, "CRC");
        // The instance part of the model is the module name with its letters removed. The class
        // [aA-zZ] also covers the ASCII characters between 'Z' and 'a', such as '_' and '[', so
        // those are stripped too.
        model = new CRCModuleModel(
                    "CRC",
                    this.getModuleName().replaceAll(
                            "[aA-zZ]", ""
                    )
        );
        codeGenerated = false;
        warningMap = new HashMap <Integer, HashMap<Integer, String>>();
    }

    /**
     * Returns an error message if applicable, or null if the mode can allocate
     * this pin.
     * @param pin The pin in question
     * @return A error message string or null
     */
    public String pinAllocated(Pin pin) {
        // In this case, the module does not need any special handling of pin
        return null;
    }

    /**
     * This method is called when a pin is deallocated.
     * @param pin The pin that was deallocated
     */
    public void pinDeallocated(Pin pin) {
        // In this case, the module does not need any special handling of pin
        return;
    }

    /**
     * Adds a new initializer to the model
     * @param name the Initializer name
     */
    private void addNewInitializer(String name) {
        ModuleData data = super.getModuleData();
        CRCInitializer init = new CRCInitializer(name);
        init.initialize(data);
        model.addInitializer(init);
        // The newly appended initializer becomes the selected one, which is the last index in the
        // list.
        model.setSelectedInitializer(
                            model.getInitializers().size()-1
        );        
    }    

    /**
     * Displays the current initializer settings on the GUI
     */
    private void displayCurrentInitializerSettings() {
        final int selectedInitializerIndex =
                model.getSelectedInitializerIndex();
        viewer.displayCurrentInitializerSettings(
                selectedInitializerIndex,
                (CRCInitializer)model.getSelectedInitializer()
        );
    }    
    
    /**
     * Gets the viewer
     * @return The viewer object
     */
    @Override
    public ModeContainer getViewer() {
        return viewer;
    }

    /**
     * Enables this mode
     */
    @Override
    public void enableMode() {
        // If this module has no initializers, add a new one with default name
        if(model.getInitializers().isEmpty()) {
            // The viewer and displayCurrentInitializerSettings need a selected initializer, so an
            // empty model gets a default one first.
            addNewInitializer("InitializerDefault");
        }
         
        // Create the viewer
        viewer = new Math_progcrcv3CrcModeViewer(
                model.getInitializers());
        viewer.setName(getModuleName());
        viewer.addViewerListener(this);
        
        // Display the selected initializer settings
        displayCurrentInitializerSettings();
        
        // Report if an interrupt should be added upon mode selection
        boolean useInterrupt = model.usesInterrupt(INTERRUPT_ALIAS);
        
        // If the interrupt was already in use, for example after a reload, it is registered with
        // the interrupt source list again whenever the mode is enabled.
        if(useInterrupt) {
            Interrupt i = getInterrupt(INTERRUPT_ALIAS);
            this.addToIntSrcList(
                    i.getName(),
                    i.getDescription(),
                    i.getHandlerName()
            );
        }
        
        viewer.setUseInterrupt(useInterrupt);
    }

    /**
     * Performs additional actions: adds to PCG list, adds as PCG listener, and
     * force focus
     */
    public void additionalActions() {
        // Listens for PCG event
        PCGManager.getManager().addPCGListener(this);
        
        // Let PCG know that a code generation will be needed
        this.addToGenerateList();

        // Set Focus
        this.needsFocus();        
    }

    /**
     * Cleans up the viewer and model.
     */
    public void cleanUp() {
        if(viewer != null) {
            viewer.cleanUp();
        }
        
        if(model != null) {
            model.cleanUp();
        }
    }

    /**
     * Collects initializer data from initializers in the model and inserts this
     * information into a SaveConfigurationData object
     * @return A SaveConfigurationData object containing configuration data 
     */
    public SaveConfigurationData getSaveConfiguration() {
        SaveConfigurationData retVal =
                new SaveConfigurationData(model.getInitializers());
        retVal.addSetting(
                INTERRUPT_ALIAS,
                Boolean.toString(model.usesInterrupt(INTERRUPT_ALIAS))
        );
        return retVal;
    }

    /**
     * Gets the string describing this mode's configuration
     * @return The configuration description
     */
    public String getConfigurationDescription() {
        return this.getModeName();
    }

    /**
     * Removes the code generation entry, since a code generation is taken care
     * of
     */
    public void codeGenerationSuccessful() {
        // Clearing the flag from viewerChanged and setting it here lets the next settings change
        // put the mode back on the generate list.
        this.removeFromGenerateList();
        codeGenerated = true;
    }

    /**
     * Called when a code generation was unsuccessful; nothing to do here
     */
    public void codeGenerationFailed() {
    }

    @Override
    public ModuleConfigurationModel getDataModel() {
        return model;
    }

    /**
     * Reloads the model configuration
     * @param toReload The reloaded module data
     * @return Reload error message
     */
    @Override
    public String reloadConfiguration(ReloadModuleData toReload) {
        Iterator <ReloadModuleData.ReloadedInitializer> initializers =
                toReload.getInitializersIterator();
        ModuleData data = super.getModuleData();
        
        while(initializers.hasNext()) {
            ReloadModuleData.ReloadedInitializer next = initializers.next();
            CRCInitializer init = new CRCInitializer(next.getName());
            init.setComment(next.getComment());
            init.reload(data, next);
            model.addInitializer(init);
        }
        
        String interruptSetting =
                toReload.getOtherSettingOption(INTERRUPT_ALIAS);
        boolean useInterrupt;
        // A missing setting, or any text other than "true" ignoring case, leaves the interrupt
        // unused.
        useInterrupt = (interruptSetting!=null) && (
                Boolean.parseBoolean(interruptSetting)
        );
        if(useInterrupt) {
            // Successfully reloaded the interrupt option
            model.addUsedInterrupt(this.getModuleData().getInterrupt(
                    Math_progcrcv3CrcMode.INTERRUPT_ALIAS
            ));
        }
        
        // If you are not using errors, return null
        return null;
    }

    /**
     * Used to return the String that specifies the C template's location.
     * @return The String that specifies the C template's location
     */
    public String getCTemplate() {
        return "/bratetor/templates/template_c.c";
    }
    
    /**
     * Used to return the String that specifies the header template's location.
     * @return The String that specifies the header template's location
     */
    public String getHTemplate() {
        return "/bratetor/templates/template_h.h";
    }

    /**
     * This is called when a PCG setting has changed.
     * @param evt The PCG event
     */
    public void pcgSettingChanged(PCGEvent evt) {
    }

    /**
     * Parses setting change events from the viewer and performs the
     * corresponding actions
     * @param ve The event of a GUI element submitted by the user
     */
    @Override
    public void viewerChanged(ViewerEvent ve) {
        String property = ve.getProperty().toString();
        String type = ve.getType();

        if(type.equals("action")){
            viewerAction(ve);
        } else if(type.equals("setting")){
            viewerSetting(ve);
        } else if(type.equals(INITIALIZER_EVENT)) {
            viewerInitializationSetting(ve);
        } else if(type.equals(INTERRUPT_EVENT)) {
            viewerInterruptSetting(ve);
        } else if(type.equals(WARNING_EVENT)) {
            viewerWarningSetting(ve);
        }
        // Any viewer change except a plain selection switch makes generated code stale, so the
        // mode goes back on the generate list. Switching the selected initializer changes no
        // settings, so it does not force a new generation.
        if(codeGenerated && !property.equals(
                "initializerChanged"
                )
            ) {
            codeGenerated = false;
            this.addToGenerateList();
        }
    }

    /**
     * Parses out action setting changes from the viewer
     * Possible actions{
     *     addInitializer
     *     removeInit
     *     initializerChanged
     *     initializerNameChanged
     *     initializerComment
     * }
     * @param ve The event of a GUI element submitted by the user
     */
    private void viewerAction(ViewerEvent ve) {
            String property = ve.getProperty().toString();
            
            if(property.equals("addInitializer")) {
                addNewInitializer(
                        Initializer.getInitializerUniqueName(
                                "InitializerNew", model.getInitializers()
                        )
                );
                displayCurrentInitializerSettings();
            } else if(property.equals("removeInit")) {
                // Warnings are keyed by the initializer's index, so they must be cleared before
                // the initializer is removed, and those of the initializers after it move down
                // one index with them.
                removeInitializerWarnings(model.getSelectedInitializerIndex());
                model.removeSelectedInitializer();
                displayCurrentInitializerSettings();
            } else if(property.equals("initializerChanged")) {
                int selectedInitializerIndex = (Integer)ve.getValue();
                model.setSelectedInitializer(selectedInitializerIndex);
                displayCurrentInitializerSettings();
            } else if(property.equals("initializerNameChanged")) {
                model.setSelectedInitializerName(
                        ve.getValue().toString()
                );
                changeInitializerWarningName(model.getSelectedInitializerIndex());
            } else if(property.equals("initializerComment")) {
                model.setSelectedInitializerComment(
                        ve.getValue().toString()
                );
            }
    }

    /**
     * Parses out settings changes from the viewer
     * @param ve The event of a GUI element submitted by the user
     */
    private void viewerSetting(ViewerEvent ve) {
            String property = ve.getProperty();
            String option = ve.getValue().toString();
            this.model.updateSelectedInitializer(property, option);           
    }

    /**
     * Parses out initializer settings changes from the viewer
     * @param ve The event of a GUI element submitted by the user
     */
    private void viewerInitializationSetting(
                ViewerEvent ve
    ) {
        CRCInitializer init = (CRCInitializer)model.getSelectedInitializer();
        init.setInitializerSettings(
                ve.getProperty(),
                ve.getValue().toString()
        );
    }

    /**
     * Parses out interrupt changes from the viewer
     * @param ve The event to be parsed for setting the interrupt
     */
    private void viewerInterruptSetting(ViewerEvent ve) {
            // Add the interrupt only when the interrupt option has been changed
            Interrupt i = this.getInterrupt(INTERRUPT_ALIAS);
            // Any property other than ADD, including DELETE, removes the interrupt source.
            if(ve.getProperty().equals(
                    ADD
                    )
                    ) {
                this.addToIntSrcList(
                        i.getName(),
                        i.getDescription(),
                        i.getHandlerName()
                );
            } else {
                removeFromIntSrcList(i.getName());
            }
    }

    @Override
    public void moduleChanged(ModuleEvent e) { }

    /**
     * This method reports or removes a warning for the selected initializer
     * @param ve The event carrying the warning id and description
     */  
    private void viewerWarningSetting(ViewerEvent ve) {
        // Retrieve the alert message
        Pair<Integer, String> warning = (Pair<Integer, String>)ve.getValue();
        int selectedInitializer = model.getSelectedInitializerIndex();
        // Modify the alert id by adding the initializer number in the upper
        // bits
        int warningID = warning.getValue1();

        // Modify the description by making it identify to which initializer it
        // applies
        String warningString = 
                model.getSelectedInitializer().getCustomName() + ": "
                + warning.getValue2();
        // Pack the initializer index above the low 8 bits so each initializer's warning gets its
        // own alert id, e.g. initializer 2 with warning 5 gives (2<<8)|5 = 517. A warning id of
        // 256 or more would spill into the index bits and collide with another initializer's ids.
        int alertID = (selectedInitializer<<8) | warningID;
        if(ve.getProperty().equals(ADD)) {
            HashMap<Integer, String> initWarningMap;
            if(warningMap.containsKey(selectedInitializer)) {
                initWarningMap = warningMap.get(selectedInitializer);
            } else {
                initWarningMap = new HashMap<Integer, String>();
                warningMap.put(selectedInitializer, initWarningMap);
            }
            reportAlert(alertID, warningString);
            // Only the bare description is stored, not the prefixed one, so a rename can rebuild
            // the prefix with the new name.
            initWarningMap.put(alertID, warning.getValue2());
        } else {
            if(warningMap.containsKey(selectedInitializer)) {
                HashMap<Integer, String> initWarningMap = warningMap.get(selectedInitializer);
                if(initWarningMap.containsKey(alertID)) {
                    removeAlert(alertID);
                    initWarningMap.remove(alertID);
                }
            }
        }
    }
    
    /**
     * This method removes any warnings for the specified initializer if it has
     * any, and reports those of the initializers after it again under the
     * index each of them takes once it is removed
     * @param initIdx idx to identify the initializer that needs to be removed
     */
    private void removeInitializerWarnings(int initIdx) {
        if(warningMap.containsKey(initIdx)) {
            Iterator<Integer> keyIterator;
            HashMap<Integer, String> initWarningMap =
                    warningMap.remove(initIdx);
            keyIterator = initWarningMap.keySet().iterator();
            while(keyIterator.hasNext()) {
                removeAlert(keyIterator.next());
            }
        }
        for(int idx = initIdx + 1; idx < model.getInitializers().size(); idx++) {
            HashMap<Integer, String> initWarningMap = warningMap.remove(idx);
            if(initWarningMap != null) {
                HashMap<Integer, String> movedWarningMap = new HashMap<Integer, String>();
                String initName = model.getInitializers().get(idx).getCustomName() + ": ";
                for(int alertID : initWarningMap.keySet()) {
                    // The index above the low 8 bits goes down by one
                    int movedID = alertID - (1<<8);
                    removeAlert(alertID);
                    reportAlert(movedID, initName + initWarningMap.get(alertID));
                    movedWarningMap.put(movedID, initWarningMap.get(alertID));
                }
                warningMap.put(idx - 1, movedWarningMap);
            }
        }
    }
    
    /**
     * This method reports again all alerts of an initializer when its name 
     * changes
     * @param initIdx idx to identify the initializer that was renamed
     */
    private void changeInitializerWarningName(int initIdx) {
        if(warningMap.containsKey(initIdx)) {
            Iterator<Integer> keyIterator;
            HashMap<Integer, String> initWarningMap =
                    warningMap.get(initIdx);
            keyIterator = initWarningMap.keySet().iterator();
            String initName = model.getSelectedInitializer().getCustomName() + ": ";

            while(keyIterator.hasNext()) {
                int alertID = keyIterator.next();
                removeAlert(alertID);
                // The stored text omits the initializer name, so each alert is reported again with
                // the current name as its prefix. It keeps the same alert id.
                reportAlert(alertID, initName + initWarningMap.get(alertID));
            }
        }
    }

}
