/*
 * Keeps one deserialized BBS form per entity id and rebuilds it only when the NPC's
 * modelData.lastEdited changes. getOrCreate both fills and evicts entries, while invalidate and
 * clear drop them directly. The entries live in a ConcurrentHashMap.
 */
package ralsanex.bay4lly.client;

import ralsanex.bay4lly.CnpcsBBSAddon;
import ralsanex.bay4lly.data.BBSFormModelData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mchorse.bbs_mod.forms.forms.Form;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import noppes.npcs.ModelData;

@Environment(EnvType.CLIENT)
public class FormCache {

    private final Map<Integer, CachedForm> cache = new ConcurrentHashMap<>();

    @Environment(EnvType.CLIENT)
    private static class CachedForm {
        final Form form;
        /**
         * The lastEdited value the form was built from; each lookup compares it for equality.
         */
        final long timestamp;

        CachedForm(Form form, long timestamp) {
            this.form = form;
            this.timestamp = timestamp;
        }
    }

    public Form getOrCreate(int entityId, ModelData modelData) {
        // An NPC without a BBS form loses any stale entry here.
        if (!BBSFormModelData.hasBBSForm(modelData)) {
            cache.remove(entityId);
            return null;
        }

        long currentTimestamp = modelData.lastEdited;

        CachedForm cached = cache.get(entityId);
        // An equal timestamp returns the cached form without deserializing. A form cached at 1200
        // is reused while lastEdited is still 1200, and rebuilt once it becomes 1250.
        if (cached != null && cached.timestamp == currentTimestamp) {
            return cached.form;
        }

        try {
            Form form = BBSFormModelData.getBBSForm(modelData);

            if (form != null) {
                CnpcsBBSAddon.LOGGER.debug("Deserialized form for entity {}: {}", entityId, form.getClass().getName());
            } else {
                CnpcsBBSAddon.LOGGER.debug("Deserialized form for entity {} returned null", entityId);
            }

            // A null result is not cached, so the next call tries to deserialize again. Any older
            // entry with a different timestamp stays in the map.
            if (form == null) {
                return null;
            }

            cache.put(entityId, new CachedForm(form, currentTimestamp));

            return form;
        } catch (Exception e) {
            CnpcsBBSAddon.LOGGER.error("Failed to cache form for entity " + entityId, e);
            return null;
        }
    }

    public void invalidate(int entityId) {
        cache.remove(entityId);
    }

    public void clear() {
        cache.clear();
    }

    public int size() {
        return cache.size();
    }

    public boolean hasCached(int entityId) {
        return cache.containsKey(entityId);
    }
}
