// Stand-in for the BBS mod's UIBaseMenu: a full-screen menu with its root element.
package mchorse.bbs_mod.ui.framework;

import mchorse.bbs_mod.ui.framework.elements.UIElement;

public class UIBaseMenu {

    public UIElement main = new UIElement();

    public void onOpen(UIBaseMenu oldMenu) {
    }

    public void resize(int width, int height) {
    }

    public void onClose(UIBaseMenu nextMenu) {
    }

    public void renderDefaultBackground() {
    }
}
