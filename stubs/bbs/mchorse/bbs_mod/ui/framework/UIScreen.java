// Stand-in for the BBS mod's UIScreen: the screen that shows the open menu.
package mchorse.bbs_mod.ui.framework;

public class UIScreen {

    private static final int WIDTH = 854;
    private static final int HEIGHT = 480;

    private static UIBaseMenu menu;

    public static void open(UIBaseMenu newMenu) {
        UIBaseMenu oldMenu = menu;
        if (oldMenu != null) {
            oldMenu.onClose(newMenu);
        }
        menu = newMenu;
        newMenu.onOpen(oldMenu);
        newMenu.resize(WIDTH, HEIGHT);
    }

    public static UIBaseMenu getMenu() {
        return menu;
    }
}
