/*
 * Stand-in for the code-configurator host's PCG core API (no registry serves the host):
 * a mode's configuration to save: its initializers and its other settings, written as properties
 * that ReloadModuleData reads back.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class SaveConfigurationData {
    static final String INITIALIZER = "initializer.";
    static final String NAME = "name";
    static final String COMMENT = "comment";
    static final String OPTION = "option.";
    static final String SETTING = "setting.";

    private final List<Initializer> initializers;
    private final Map<String, String> settings = new LinkedHashMap<>();

    public SaveConfigurationData(List<Initializer> initializers) {
        this.initializers = initializers;
    }

    public void addSetting(String name, String value) {
        settings.put(name, value);
    }

    public Properties toProperties() {
        Properties properties = new Properties();
        for (int i = 0; i < initializers.size(); i++) {
            Initializer initializer = initializers.get(i);
            String prefix = INITIALIZER + i + ".";
            properties.setProperty(prefix + NAME, initializer.getCustomName());
            properties.setProperty(prefix + COMMENT, initializer.getComment());
            put(properties, prefix + OPTION, initializer.getOptions());
            put(properties, prefix + SETTING, initializer.getAdditionalSettings());
        }
        put(properties, SETTING, settings);
        return properties;
    }

    private static void put(Properties properties, String prefix, Map<String, String> values) {
        values.forEach((name, value) -> properties.setProperty(prefix + name, value));
    }
}
