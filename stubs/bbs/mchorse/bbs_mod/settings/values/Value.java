// Stand-in for the BBS mod's setting values: one value that a form keeps.
package mchorse.bbs_mod.settings.values;

public class Value<T> {

    private T value;

    public Value(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
