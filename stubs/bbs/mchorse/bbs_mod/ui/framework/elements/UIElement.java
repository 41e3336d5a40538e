// Stand-in for the BBS mod's UIElement: an element of a menu, with its children.
package mchorse.bbs_mod.ui.framework.elements;

import java.util.ArrayList;
import java.util.List;

public class UIElement {

    private final List<UIElement> children = new ArrayList<>();

    public void add(UIElement child) {
        children.add(child);
    }

    public List<UIElement> getChildren() {
        return children;
    }
}
