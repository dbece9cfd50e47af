/*
 * Stand-in for the code-configurator host's PCG core API (no registry serves the host):
 * a change of a host setting. The stand-in makes none.
 */
package com.microchip.mplab.modules.pcg.core.events;

public class PCGEvent {
}
