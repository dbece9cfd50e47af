/*
 * Stand-in for the code-configurator host's PCG core API (no registry serves the host):
 * a change in a mode's viewer: its type, the property that changed and its value.
 */
package com.microchip.mplab.modules.pcg.core.events;

public class ViewerEvent {
    private final String type;
    private final String property;
    private final Object value;

    public ViewerEvent(String type, String property, Object value) {
        this.type = type;
        this.property = property;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getProperty() {
        return property;
    }

    public Object getValue() {
        return value;
    }
}
