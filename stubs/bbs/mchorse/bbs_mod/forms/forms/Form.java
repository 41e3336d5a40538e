// Stand-in for the BBS mod's Form: a form with its animation states, the one playing, and its data.
package mchorse.bbs_mod.forms.forms;

import mchorse.bbs_mod.data.types.MapType;
import mchorse.bbs_mod.forms.entities.IEntity;
import mchorse.bbs_mod.forms.states.AnimationState;
import mchorse.bbs_mod.forms.states.AnimationStates;

public abstract class Form {

    public final AnimationStates states = new AnimationStates();
    private AnimationState playingState;

    public void playState(AnimationState state) {
        this.playingState = state;
    }

    public AnimationState getPlayingState() {
        return playingState;
    }

    /**
     * Advancing the playing animation is BBS's own work and is not stood in here.
     */
    public void update(IEntity entity) {
    }

    public void toData(MapType data) {
        data.put("states", states.toData());
    }

    public void fromData(MapType data) {
        states.fromData(data.get("states"));
    }
}
