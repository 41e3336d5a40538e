// Stand-in for Minecraft's Camera (class_4184): the view that forms are rendered for.
package net.minecraft;

public class class_4184 {
}
