/*
 * Stand-in for the code-configurator host's PCG core API (no registry serves the host):
 * a saved configuration read back from the properties that SaveConfigurationData writes.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import static com.microchip.mplab.modules.pcg.core.elements.SaveConfigurationData.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ReloadModuleData {
    private final List<ReloadedInitializer> initializers = new ArrayList<>();
    private final Map<String, String> otherSettings;

    public ReloadModuleData(Properties properties) {
        for (int i = 0; properties.containsKey(INITIALIZER + i + "." + NAME); i++) {
            String prefix = INITIALIZER + i + ".";
            initializers.add(new ReloadedInitializer(properties.getProperty(prefix + NAME),
                    properties.getProperty(prefix + COMMENT, ""), read(properties, prefix + OPTION),
                    read(properties, prefix + SETTING)));
        }
        otherSettings = read(properties, SETTING);
    }

    public Iterator<ReloadedInitializer> getInitializersIterator() {
        return initializers.iterator();
    }

    /** @return The other setting, or null when none was saved */
    public String getOtherSettingOption(String name) {
        return otherSettings.get(name);
    }

    private static Map<String, String> read(Properties properties, String prefix) {
        Map<String, String> values = new HashMap<>();
        for (String key : properties.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                values.put(key.substring(prefix.length()), properties.getProperty(key));
            }
        }
        return values;
    }

    public static class ReloadedInitializer {
        private final String name;
        private final String comment;
        private final Map<String, String> options;
        private final Map<String, String> additionalSettings;

        ReloadedInitializer(String name, String comment, Map<String, String> options,
                Map<String, String> additionalSettings) {
            this.name = name;
            this.comment = comment;
            this.options = options;
            this.additionalSettings = additionalSettings;
        }

        public String getName() {
            return name;
        }

        public String getComment() {
            return comment;
        }

        /** @return The names of the saved register options */
        public Iterator<String> getSettings() {
            return options.keySet().iterator();
        }

        public String getOption(String name) {
            return options.get(name);
        }

        public Iterator<String> getAdditionalSettings() {
            return additionalSettings.keySet().iterator();
        }

        public String getAdditionalSetting(String name) {
            return additionalSettings.get(name);
        }
    }
}
