/*
 * Stand-in for the code-configurator host's PCG core API (no registry serves the host):
 * what the host reads and keeps in step on a mode's data model.
 */
package com.microchip.mplab.modules.pcg.core.models;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Interrupt;

import java.util.List;

public interface ModuleConfigurationModel {
    List<Initializer> getInitializers();

    List<Interrupt> getUsedInterrupts();

    void addUsedInterrupt(Interrupt interrupt);

    void removeUsedInterrupt(String name);

    /** @return The generated files' name, without its ending */
    String getFileName();

    String getVersion();
}
