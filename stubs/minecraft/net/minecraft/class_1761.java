// Stand-in for Minecraft's ItemGroup (class_1761), with its Builder (class_7913) and Entries (class_7704).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {

    private final class_2561 displayName;
    private final Supplier<class_1799> icon;
    private final EntryCollector entryCollector;

    private class_1761(class_2561 displayName, Supplier<class_1799> icon, EntryCollector entryCollector) {
        this.displayName = displayName;
        this.icon = icon;
        this.entryCollector = entryCollector;
    }

    public class_2561 getDisplayName() {
        return displayName;
    }

    /**
     * Lists the group's stacks by calling its entry collector, as the creative screen does.
     */
    public List<class_1799> getDisplayStacks() {
        // Minecraft fills a group's stacks in updateEntries and returns them cached, while here
        // the collector runs again on every call.
        List<class_1799> stacks = new ArrayList<>();
        entryCollector.accept(new DisplayContext(), item -> stacks.add(new class_1799(item)));
        return stacks;
    }

    public static class DisplayContext {
    }

    public interface class_7704 {

        void method_45421(class_1935 item);
    }

    public interface EntryCollector {

        void accept(DisplayContext displayContext, class_7704 entries);
    }

    public static class class_7913 {

        private class_2561 displayName = class_2561.method_43473();
        private Supplier<class_1799> icon = () -> class_1799.field_8037;
        private EntryCollector entryCollector = (displayContext, entries) -> {
        };

        public class_7913 method_47321(class_2561 displayName) {
            this.displayName = displayName;
            return this;
        }

        public class_7913 method_47320(Supplier<class_1799> icon) {
            this.icon = icon;
            return this;
        }

        public class_7913 method_47317(EntryCollector entryCollector) {
            this.entryCollector = entryCollector;
            return this;
        }

        public class_1761 method_47324() {
            return new class_1761(displayName, icon, entryCollector);
        }
    }
}
