package sa.eldarel.matajer.models.Order;

/**
 * The shipping method chosen for an order.
 */
public class ShippingDetails {
    private int id;

    public int getId() {
        return id;
    }
}
