/*
 * Holds an order as Gson fills it from JSON: its id, the chosen shipping method and address as
 * nested objects, the payment method and payment ids, the coupon, a note and the products. Only
 * getters are given, so every value comes in through Gson; unset strings and lists are null and an
 * unset id is 0.
 */
package sa.eldarel.matajer.models.Order;

import java.util.List;

import sa.eldarel.matajer.models.DeliveryAddress;
import sa.eldarel.matajer.models.Product;

public class Order {
    private int id;
    private ShippingDetails shippingDetails;
    private DeliveryAddress address;
    private String paymentMethod;
    private String couponValue;
    private String tapId;
    private String payment_id;
    private List<Product> products;
    private String note;

    public int getId() {
        return id;
    }

    public ShippingDetails getShippingDetails() {
        return shippingDetails;
    }

    public DeliveryAddress getAddress() {
        return address;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    /**
     * The coupon's id; "0" or null for none.
     */
    public String getCouponValue() {
        return couponValue;
    }

    public String getTapId() {
        return tapId;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public List<Product> getProducts() {
        return products;
    }

    public String getNote() {
        return note;
    }
}
