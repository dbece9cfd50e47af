/*
 * Stand-in for the code-configurator host's PCG core API (no registry serves the host):
 * a listener to the numbers entered through an entry filter.
 */
package com.microchip.mplab.modules.pcg.core.ui.utils;

import java.util.EventListener;

public interface EntryFilterListener extends EventListener {
    void numberEntryEventAction(EntryFilterEvent event);
}
