/*
 * Stand-in for the code-configurator host's PCG core API (no registry serves the host):
 * a device pin. The stand-in allocates no pins.
 */
package com.microchip.mplab.modules.pcg.core.elements;

public class Pin {
}
