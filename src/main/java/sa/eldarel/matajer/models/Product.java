/*
 * Holds a product as the cart reader builds it or as Gson fills it from JSON. The constructor sets
 * only the id, count, Variant object and additional ids, so such a product has a null name and
 * reservation and a varientId of 0. Gson instead sets fields by name, so it fills varientId as a
 * plain int next to the Variant object.
 */
package sa.eldarel.matajer.models;

import java.util.List;

public class Product {
    private int id;
    private String name;
    private Integer count;
    private int varientId;
    private Variant variant;
    private String reservationDate;
    private String reservationTime;
    private List<Integer> selectedAdditional;
    private String attached_text_value;

    public Product(int id, Integer count, Variant variant, List<Integer> selectedAdditional) {
        this.id = id;
        this.count = count;
        this.variant = variant;
        this.selectedAdditional = selectedAdditional;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getCount() {
        return count;
    }

    public int getVarientId() {
        return varientId;
    }

    public Variant getVariant() {
        return variant;
    }

    public String getReservationDate() {
        return reservationDate;
    }

    public String getReservationTime() {
        return reservationTime;
    }

    /**
     * The ids of the chosen additionals.
     */
    public List<Integer> getSelectedAdditional() {
        return selectedAdditional;
    }

    public String getAttached_text_value() {
        return attached_text_value;
    }
}
