// Stand-in for Minecraft's World (class_1937): holds its entities by id and knows whether it is the client's.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1937 {

    public final boolean field_9236;
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();

    public class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public void spawnEntity(class_1297 entity) {
        entities.put(entity.method_5628(), entity);
    }

    public class_1297 method_8469(int id) {
        return entities.get(id);
    }

    public Collection<class_1297> getEntities() {
        return entities.values();
    }
}
