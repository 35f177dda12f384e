/*
 * Collects one product of an order for its JSON. The constructor takes the id, quantity and
 * variant, and the setters add the optional reservation, additionals and text. Gson by default
 * skips null fields, so a key appears only once it is set.
 */
package sa.eldarel.matajer.models.Order;

import java.util.List;

/**
 * One product of an order as Gson writes it into the order's "products" field: the field names
 * are the JSON keys.
 */
public class OrderProductToSendToServer {
    private int product_id;
    /**
     * Boxed, so a null quantity is left out rather than written as 0.
     */
    private Integer quantity;
    private String variant_id;
    private String reservation_date;
    private String reservation_time;
    private List<Integer> selected_additionals;
    private String attached_text;

    public OrderProductToSendToServer(int product_id, Integer quantity, String variant_id) {
        this.product_id = product_id;
        this.quantity = quantity;
        this.variant_id = variant_id;
    }

    public void setReservationDate(String reservationDate) {
        this.reservation_date = reservationDate;
    }

    public void setReservationTime(String reservationTime) {
        this.reservation_time = reservationTime;
    }

    public void setSelectedAdditionals(List<Integer> selectedAdditionals) {
        this.selected_additionals = selectedAdditionals;
    }

    public void setAttached_text(String attached_text) {
        this.attached_text = attached_text;
    }
}
