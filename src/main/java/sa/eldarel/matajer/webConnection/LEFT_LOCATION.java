package sa.eldarel.matajer.webConnection;

/**
 * The checkout step that the user left at.
 */
public enum LEFT_LOCATION {
    CART, ADDRESS, DELIVERY, PAYMENT
}
