/*
 * Stand-in for the code-configurator host's PCG core API (no registry serves the host):
 * a mode's data model: its initializers, the selected one and the interrupts it uses.
 */
package com.microchip.mplab.modules.pcg.core.models;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Interrupt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class DefaultModuleModel implements ModuleConfigurationModel {
    private final String modeName;
    private final String instance;
    private final String prefix;
    private final List<Initializer> initializers = new ArrayList<>();
    private final Map<String, Interrupt> usedInterrupts = new LinkedHashMap<>();
    private int selected = -1;

    protected DefaultModuleModel(String modeName, String instance, String prefix) {
        this.modeName = modeName;
        this.instance = instance;
        this.prefix = prefix;
    }

    public List<Initializer> getInitializers() {
        return initializers;
    }

    public void addInitializer(Initializer initializer) {
        initializers.add(initializer);
        if (selected < 0) {
            selected = 0;
        }
    }

    public void setSelectedInitializer(int index) {
        selected = index;
    }

    public int getSelectedInitializerIndex() {
        return selected;
    }

    public Initializer getSelectedInitializer() {
        return initializers.get(selected);
    }

    public void removeSelectedInitializer() {
        initializers.remove(selected);
        selected = Math.min(selected, initializers.size() - 1);
    }

    public void setSelectedInitializerName(String name) {
        getSelectedInitializer().setCustomName(name);
    }

    public void setSelectedInitializerComment(String comment) {
        getSelectedInitializer().setComment(comment);
    }

    public void updateSelectedInitializer(String option, String setting) {
        getSelectedInitializer().setOption(option, setting);
    }

    public boolean usesInterrupt(String alias) {
        return usedInterrupts.containsKey(alias);
    }

    public void addUsedInterrupt(Interrupt interrupt) {
        usedInterrupts.put(interrupt.getName(), interrupt);
    }

    public void removeUsedInterrupt(String name) {
        usedInterrupts.remove(name);
    }

    public List<Interrupt> getUsedInterrupts() {
        return new ArrayList<>(usedInterrupts.values());
    }

    public String getFileName() {
        return prefix + modeName.toLowerCase() + instance;
    }

    public void cleanUp() {
        initializers.clear();
        usedInterrupts.clear();
        selected = -1;
    }
}
