/*
 * Stand-in for the code-configurator host's PCG core API (no registry serves the host):
 * the number that an entry filter's field now holds.
 */
package com.microchip.mplab.modules.pcg.core.ui.utils;

import java.util.EventObject;

public class EntryFilterEvent extends EventObject {
    private final long value;

    public EntryFilterEvent(Object source, long value) {
        super(source);
        this.value = value;
    }

    public long getLong() {
        return value;
    }

    public int getInteger() {
        return (int) value;
    }
}
