// Stand-in for the BBS mod's UIRenderingContext: what a menu is drawn with.
package mchorse.bbs_mod.ui.framework;

public class UIRenderingContext {
}
