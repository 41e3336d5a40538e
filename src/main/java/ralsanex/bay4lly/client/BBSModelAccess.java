/*
 * Wraps the BBS client model and form category lookups so that failures are logged and turned into
 * an empty list, false or null instead of exceptions. searchModels builds on getAvailableModels,
 * so its results keep the same sorted order.
 */
package ralsanex.bay4lly.client;

import ralsanex.bay4lly.CnpcsBBSAddon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mchorse.bbs_mod.BBSModClient;
import mchorse.bbs_mod.cubic.model.ModelManager;
import mchorse.bbs_mod.forms.FormCategories;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class BBSModelAccess {

    public static List<String> getAvailableModels() {
        try {
            ModelManager modelManager = BBSModClient.getModels();
            if (modelManager != null) {
                List<String> models = modelManager.getAvailableKeys();

                // The sort is case-insensitive, so "Alpha" and "alpha" sit together ahead of
                // "beta".
                Collections.sort(models, String.CASE_INSENSITIVE_ORDER);

                return models;
            }
        } catch (Exception e) {
            CnpcsBBSAddon.LOGGER.error("Failed to get available BBS models", e);
        }

        return new ArrayList<>();
    }

    public static boolean modelExists(String modelName) {
        try {
            ModelManager modelManager = BBSModClient.getModels();
            if (modelManager == null) {
                return false;
            }

            // Checks the map of already loaded models first, then the list of keys available to
            // load.
            return modelManager.models.containsKey(modelName) ||
                   modelManager.getAvailableKeys().contains(modelName);
        } catch (Exception e) {
            CnpcsBBSAddon.LOGGER.error("Failed to check if model exists: " + modelName, e);
            return false;
        }
    }

    public static FormCategories getFormCategories() {
        try {
            return BBSModClient.getFormCategories();
        } catch (Exception e) {
            CnpcsBBSAddon.LOGGER.error("Failed to get BBS form categories", e);
            return null;
        }
    }

    /**
     * A null or empty filter returns every model. Otherwise it keeps case-insensitive substring
     * matches, so "zom" keeps "Zombie_Knight".
     */
    public static List<String> searchModels(String filter) {
        List<String> all = getAvailableModels();

        if (filter == null || filter.isEmpty()) {
            return all;
        }

        String lowerFilter = filter.toLowerCase();
        List<String> filtered = new ArrayList<>();

        for (String model : all) {
            if (model.toLowerCase().contains(lowerFilter)) {
                filtered.add(model);
            }
        }

        return filtered;
    }

    /**
     * Looks up the BBS client class by name and returns false if it cannot be found.
     */
    public static boolean isBBSClientAvailable() {
        try {
            Class.forName("mchorse.bbs_mod.BBSModClient");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
