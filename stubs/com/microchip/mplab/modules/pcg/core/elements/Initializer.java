/*
 * Stand-in for the code-configurator host's PCG core API (no registry serves the host):
 * an initializer, a named set of register settings and additional settings of a mode.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class Initializer {
    private String customName;
    private String comment = "";
    private final List<Register> registers = new ArrayList<>();
    private final Map<String, String> additionalSettings = new LinkedHashMap<>();

    protected Initializer(String name) {
        this.customName = name;
    }

    public abstract void initialize(ModuleData moduleData);

    public abstract void reload(ModuleData moduleData, ReloadModuleData.ReloadedInitializer reloadData);

    /** Keeps this initializer's own copy of a register */
    public void add(Register register) {
        registers.add(register);
    }

    /** An option's name is its alias */
    public void setOption(String name, String setting) {
        setOptionByAlias(name, setting);
    }

    public void setOptionByAlias(String alias, String setting) {
        getOption(alias).setSetting(setting);
    }

    public String getOptionByAlias(String alias) {
        return getOption(alias).getSetting();
    }

    /** @return Each register option's setting by the option's name */
    public Map<String, String> getOptions() {
        Map<String, String> options = new LinkedHashMap<>();
        for (Register register : registers) {
            for (Register.Option option : register.getOptions()) {
                options.put(option.getAlias(), option.getSetting());
            }
        }
        return options;
    }

    /** @return Each register's value, as "0x%04X", by the register's alias */
    public Map<String, String> getRegisterValues() {
        Map<String, String> values = new LinkedHashMap<>();
        for (Register register : registers) {
            values.put(register.getAlias(), String.format("0x%04X", register.getValue()));
        }
        return values;
    }

    public void setAdditionalSetting(String name, String setting) {
        additionalSettings.put(name, setting);
    }

    /** @return The additional setting, or null when it was never set */
    public String getAdditionalSettingOption(String name) {
        return additionalSettings.get(name);
    }

    public Map<String, String> getAdditionalSettings() {
        return additionalSettings;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /** @return base when no initializer has that name, else base with the first free number */
    public static String getInitializerUniqueName(String base, List<Initializer> initializers) {
        String name = base;
        for (int number = 1; hasName(name, initializers); number++) {
            name = base + number;
        }
        return name;
    }

    private static boolean hasName(String name, List<Initializer> initializers) {
        for (Initializer initializer : initializers) {
            if (initializer.getCustomName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    private Register.Option getOption(String alias) {
        for (Register register : registers) {
            for (Register.Option option : register.getOptions()) {
                if (option.getAlias().equals(alias)) {
                    return option;
                }
            }
        }
        throw new IllegalArgumentException("No register option " + alias);
    }
}
