/*
 * Holds a rating value and its comment, as Gson fills them from JSON.
 */
package sa.eldarel.matajer.models.ProductDetails;

public class Review {
    private float rateValue;
    private String comment;

    public float getRateValue() {
        return rateValue;
    }

    public String getComment() {
        return comment;
    }
}
