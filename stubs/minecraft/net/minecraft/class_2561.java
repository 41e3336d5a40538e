// Stand-in for Minecraft's Text (class_2561): translatable, literal and empty texts.
package net.minecraft;

public interface class_2561 {

    static class_5250 method_43471(String key) {
        return new class_5250(key, null);
    }

    static class_5250 method_43473() {
        return literal("");
    }

    static class_5250 literal(String text) {
        return new class_5250(null, text);
    }

    String getString();
}
