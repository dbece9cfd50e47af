/*
 * Stand-in for the code-configurator host's PCG core API (no registry serves the host):
 * an interrupt of a module. The device data lists it under its name, which is its alias.
 */
package com.microchip.mplab.modules.pcg.core.elements;

public class Interrupt {
    private final String name;
    private final String description;
    private final String handlerName;

    public Interrupt(String name, String description, String handlerName) {
        this.name = name;
        this.description = description;
        this.handlerName = handlerName;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getHandlerName() {
        return handlerName;
    }
}
