// Stand-in for the BBS mod's animation states of a form, in order.
package mchorse.bbs_mod.forms.states;

import java.util.ArrayList;
import java.util.List;

import mchorse.bbs_mod.data.types.BaseType;
import mchorse.bbs_mod.data.types.ListType;
import mchorse.bbs_mod.data.types.MapType;

public class AnimationStates {

    private final List<AnimationState> states = new ArrayList<>();

    public List<AnimationState> getAllTyped() {
        return states;
    }

    public ListType toData() {
        ListType data = new ListType();
        for (AnimationState state : states) {
            data.values.add(state.toData());
        }
        return data;
    }

    public void fromData(BaseType data) {
        states.clear();
        if (data instanceof ListType list) {
            for (BaseType state : list.values) {
                states.add(AnimationState.fromData((MapType) state));
            }
        }
    }
}
