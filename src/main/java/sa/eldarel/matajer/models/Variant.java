/*
 * Wraps one variant id, set once through the constructor.
 */
package sa.eldarel.matajer.models;

public class Variant {
    private int id;

    public Variant(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
