// Stand-in for Graphiti (not served): maps image ids to files of the providing plug-in.
package org.eclipse.graphiti.ui.platform;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AbstractImageProvider {

    private final Map<String, String> paths = new LinkedHashMap<>();

    private boolean loaded;

    private String pluginId;

    protected abstract void addAvailableImages();

    protected final void addImageFilePath(String imageId, String imageFilePath) {
        paths.put(imageId, imageFilePath);
    }

    public String getImageFilePath(String imageId) {
        if (!loaded) {
            loaded = true;
            addAvailableImages();
        }
        return paths.get(imageId);
    }

    public String getPluginId() {
        return pluginId;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }
}
