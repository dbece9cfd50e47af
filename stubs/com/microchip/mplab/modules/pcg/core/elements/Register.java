/*
 * Stand-in for the code-configurator host's PCG core API (no registry serves the host):
 * a register and its options. An option holds either named settings, where a setting's index is
 * its field value, or hex-number settings such as "0x7".
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Register {
    private final String alias;
    private final List<Option> options = new ArrayList<>();

    public Register(String alias, Option... options) {
        this.alias = alias;
        for (Option option : options) {
            this.options.add(new Option(option.alias, option.position, option.width, option.defaultSetting,
                    option.namedSettings.toArray(new String[0])));
        }
    }

    /** @return A fresh copy of the register with its default settings */
    public Register getRegisterInterface() {
        return new Register(alias, options.toArray(new Option[0]));
    }

    public String getAlias() {
        return alias;
    }

    public List<Option> getOptions() {
        return options;
    }

    /** @return The register value that the options' settings give */
    public int getValue() {
        int value = 0;
        for (Option option : options) {
            value |= option.getFieldValue() << option.position;
        }
        return value;
    }

    public static class Option {
        private final String alias;
        private final int position;
        private final int width;
        private final String defaultSetting;
        private final List<String> namedSettings;
        private String setting;

        /**
         * @param namedSettings The named settings, in the order of their field values; none for a
         * hex-valued option
         */
        public Option(String alias, int position, int width, String defaultSetting, String... namedSettings) {
            this.alias = alias;
            this.position = position;
            this.width = width;
            this.defaultSetting = defaultSetting;
            this.namedSettings = Arrays.asList(namedSettings);
            setSetting(defaultSetting);
        }

        public String getAlias() {
            return alias;
        }

        public String getSetting() {
            return setting;
        }

        public void setSetting(String setting) {
            if (!namedSettings.isEmpty() && !namedSettings.contains(setting)) {
                throw new IllegalArgumentException(alias + " has no setting " + setting);
            }
            this.setting = setting;
        }

        private int getFieldValue() {
            long value = namedSettings.isEmpty() ? Long.decode(setting) : namedSettings.indexOf(setting);
            return (int) (value & ((1L << width) - 1));
        }
    }
}
