/*
 * Stand-in for the code-configurator host's PCG core API (no registry serves the host):
 * the one host manager. It keeps the generate list, the interrupt source list
 * and the notifications, prints each change of the last two, and generates code by rendering each
 * mode on the generate list from its FreeMarker templates.
 */
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.models.ModuleConfigurationModel;

import freemarker.template.Configuration;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PCGManager {
    private static final PCGManager MANAGER = new PCGManager();

    private final Set<ModuleMode> generateList = new LinkedHashSet<>();
    private final Map<String, String> interruptSources = new LinkedHashMap<>();
    private final Map<ModuleMode, Map<Integer, String>> notifications = new HashMap<>();

    public static PCGManager getManager() {
        return MANAGER;
    }

    /** The stand-in changes no host setting, so it sends no PCG events to the mode. */
    public void addPCGListener(ModuleMode mode) {
    }

    public void addToGenerateList(ModuleMode mode) {
        generateList.add(mode);
    }

    public void removeFromGenerateList(ModuleMode mode) {
        generateList.remove(mode);
    }

    public boolean isOnGenerateList(ModuleMode mode) {
        return generateList.contains(mode);
    }

    public void addInterruptSource(String name, String description, String handler) {
        if (interruptSources.put(name, handler) == null) {
            System.out.println("Interrupt source added: " + name + " (" + description + "), handler " + handler);
        }
    }

    public void removeInterruptSource(String name) {
        if (interruptSources.remove(name) != null) {
            System.out.println("Interrupt source removed: " + name);
        }
    }

    /** @return the interrupt source list: each source's name and its handler name */
    public Map<String, String> getInterruptSources() {
        return Collections.unmodifiableMap(interruptSources);
    }

    public void reportAlert(ModuleMode mode, int id, String text) {
        if (!text.equals(notifications.computeIfAbsent(mode, m -> new LinkedHashMap<>()).put(id, text))) {
            System.out.println("Notification " + mode.getModuleName() + " " + id + ": " + text);
        }
    }

    public void removeAlert(ModuleMode mode, int id) {
        if (getNotifications(mode).containsKey(id)) {
            notifications.get(mode).remove(id);
            System.out.println("Notification " + mode.getModuleName() + " " + id + " removed");
        }
    }

    /** @return the notifications that a mode has reported, by their ids */
    public Map<Integer, String> getNotifications(ModuleMode mode) {
        return Collections.unmodifiableMap(notifications.getOrDefault(mode, Collections.emptyMap()));
    }

    /**
     * Renders the header and C templates of each mode on the generate list into the folder.
     * @return The files written
     */
    public List<File> generate(File folder) {
        List<File> written = new ArrayList<>();
        for (ModuleMode mode : new ArrayList<>(generateList)) {
            try {
                written.addAll(generate(mode, folder));
                mode.codeGenerationSuccessful();
            } catch (IOException | TemplateException e) {
                System.err.println("Code generation failed for " + mode.getModuleName() + ": " + e);
                mode.codeGenerationFailed();
            }
        }
        return written;
    }

    private List<File> generate(ModuleMode mode, File folder) throws IOException, TemplateException {
        ModuleConfigurationModel model = mode.getDataModel();
        Configuration configuration = new Configuration(Configuration.VERSION_2_3_34);
        configuration.setClassForTemplateLoading(mode.getClass(), "/");
        Map<String, Object> data = new HashMap<>();
        data.put("moduleName", mode.getModuleName());
        data.put("fileName", model.getFileName());
        data.put("version", model.getVersion());
        data.put("initializers", model.getInitializers());
        data.put("interrupts", model.getUsedInterrupts());
        Files.createDirectories(folder.toPath());
        List<File> files = new ArrayList<>();
        String[][] outputs = {{mode.getHTemplate(), ".h"}, {mode.getCTemplate(), ".c"}};
        for (String[] output : outputs) {
            File file = new File(folder, model.getFileName() + output[1]);
            try (Writer writer = Files.newBufferedWriter(file.toPath())) {
                configuration.getTemplate(output[0]).process(data, writer);
            }
            files.add(file);
        }
        return files;
    }
}
