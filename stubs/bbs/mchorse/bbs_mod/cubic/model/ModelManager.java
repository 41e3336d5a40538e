// Stand-in for the BBS mod's ModelManager: the model keys the client knows and the models it has loaded.
package mchorse.bbs_mod.cubic.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ModelManager {

    /**
     * The loaded models by key; loading model files is BBS's own work and is not stood in here.
     */
    public final Map<String, Object> models = new HashMap<>();
    private final Set<String> availableKeys = new LinkedHashSet<>();

    public void addAvailableKey(String key) {
        availableKeys.add(key);
    }

    public List<String> getAvailableKeys() {
        return new ArrayList<>(availableKeys);
    }
}
