// Stand-in for Minecraft's VertexConsumerProvider (class_4597): where render layers get their buffers; nothing is drawn here.
package net.minecraft;

public interface class_4597 {
}
