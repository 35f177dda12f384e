package sa.eldarel.matajer.models.Order;

import java.util.Objects;

/**
 * The shipping method, address and payment method of an order already sent, to tell whether a new
 * order repeats them.
 */
public class OrderDataHolder {
    private final int shippingMethodId;
    private final int addressId;
    private final String paymentMethod;

    public OrderDataHolder(int shippingMethodId, int addressId, String paymentMethod) {
        this.shippingMethodId = shippingMethodId;
        this.addressId = addressId;
        this.paymentMethod = paymentMethod;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof OrderDataHolder))
            return false;
        OrderDataHolder other = (OrderDataHolder) o;
        return shippingMethodId == other.shippingMethodId && addressId == other.addressId
                && Objects.equals(paymentMethod, other.paymentMethod);
    }

    @Override
    public int hashCode() {
        return Objects.hash(shippingMethodId, addressId, paymentMethod);
    }
}
