/*
 * Stand-in for the code-configurator host's PCG core API (no registry serves the host):
 * a listener to module changes.
 */
package com.microchip.mplab.modules.pcg.core.events;

import java.util.EventListener;

public interface ModuleEventListener extends EventListener {
    void moduleChanged(ModuleEvent event);
}
