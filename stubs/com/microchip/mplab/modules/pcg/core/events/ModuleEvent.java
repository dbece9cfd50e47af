/*
 * Stand-in for the code-configurator host's PCG core API (no registry serves the host):
 * a change of a module. The stand-in makes none.
 */
package com.microchip.mplab.modules.pcg.core.events;

public class ModuleEvent {
}
