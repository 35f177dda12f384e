package sa.eldarel.matajer.models.ProductDetails;

/**
 * A choice within one of a product's options.
 */
public class OptionContent {
    private String id;

    public String getId() {
        return id;
    }
}
