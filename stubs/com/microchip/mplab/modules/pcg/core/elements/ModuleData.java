/*
 * Stand-in for the code-configurator host's PCG core API (no registry serves the host):
 * a module's device data, its registers and interrupts by alias.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.HashMap;
import java.util.Map;

public class ModuleData {
    private final Map<String, Register> registers = new HashMap<>();
    private final Map<String, Interrupt> interrupts = new HashMap<>();

    public void addRegister(Register register) {
        registers.put(register.getAlias(), register);
    }

    public void addInterrupt(Interrupt interrupt) {
        interrupts.put(interrupt.getName(), interrupt);
    }

    public Register getRegisterByAlias(String alias) {
        return registers.get(alias);
    }

    public Interrupt getInterrupt(String alias) {
        return interrupts.get(alias);
    }
}
