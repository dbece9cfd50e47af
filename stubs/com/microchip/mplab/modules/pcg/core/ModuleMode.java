/*
 * Stand-in for the code-configurator host's PCG core API (no registry serves the host):
 * the base of a module's mode. It hands the mode's requests on to the host's PCGManager and
 * keeps the host's interrupt source list and the mode's used interrupts in step.
 */
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.Interrupt;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;
import com.microchip.mplab.modules.pcg.core.elements.SaveConfigurationData;
import com.microchip.mplab.modules.pcg.core.models.ModuleConfigurationModel;

public abstract class ModuleMode {
    private final Module module;
    private final String modeName;

    protected ModuleMode(Module module, String modeName) {
        this.module = module;
        this.modeName = modeName;
    }

    public String getModuleName() {
        return module.getName();
    }

    public String getModeName() {
        return modeName;
    }

    public ModuleData getModuleData() {
        return module.getModuleData();
    }

    public Interrupt getInterrupt(String alias) {
        return getModuleData().getInterrupt(alias);
    }

    public void addToIntSrcList(String name, String description, String handler) {
        PCGManager.getManager().addInterruptSource(name, description, handler);
        getDataModel().addUsedInterrupt(new Interrupt(name, description, handler));
    }

    public void removeFromIntSrcList(String name) {
        PCGManager.getManager().removeInterruptSource(name);
        getDataModel().removeUsedInterrupt(name);
    }

    public void addToGenerateList() {
        PCGManager.getManager().addToGenerateList(this);
    }

    public void removeFromGenerateList() {
        PCGManager.getManager().removeFromGenerateList(this);
    }

    public void reportAlert(int id, String text) {
        PCGManager.getManager().reportAlert(this, id, text);
    }

    public void removeAlert(int id) {
        PCGManager.getManager().removeAlert(this, id);
    }

    /** The stand-in shows a single mode, so that mode always has the focus. */
    public void needsFocus() {
    }

    // Called by the host
    public abstract ModeContainer getViewer();

    public abstract void enableMode();

    public abstract void additionalActions();

    public abstract ModuleConfigurationModel getDataModel();

    public abstract String reloadConfiguration(ReloadModuleData toReload);

    public abstract SaveConfigurationData getSaveConfiguration();

    public abstract String getConfigurationDescription();

    public abstract String getCTemplate();

    public abstract String getHTemplate();

    public abstract void codeGenerationSuccessful();

    public abstract void codeGenerationFailed();

    public abstract void cleanUp();
}
