/*
 * Stand-in for the code-configurator host's PCG core API (no registry serves the host):
 * a listener to a mode's viewer.
 */
package com.microchip.mplab.modules.pcg.core.events;

import java.util.EventListener;

public interface ViewerEventListener extends EventListener {
    void viewerChanged(ViewerEvent event);
}
