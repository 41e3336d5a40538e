// Stand-in for CustomNPCs' mod class, the class that tells the mod CustomNPCs is loaded.
package noppes.npcs;

public class CustomNpcs {
}
