// Stand-in for Minecraft's MatrixStack (class_4587): a stack of transforms.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {

    /**
     * This stack keeps no normal matrix, unlike Minecraft's entries.
     */
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new Matrix4f());
    }

    public void method_22903() {
        stack.push(new Matrix4f(stack.peek()));
    }

    public void method_22909() {
        stack.pop();
    }

    public void method_22907(Quaternionf quaternion) {
        stack.peek().rotate(quaternion);
    }
}
