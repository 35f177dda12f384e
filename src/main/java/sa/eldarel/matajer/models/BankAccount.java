package sa.eldarel.matajer.models;

/**
 * A bank transfer for an order: the store's account it went to and the sender's details.
 */
public class BankAccount {
    private String bank_account_id;
    private String number;
    private String amount;
    private String account_owner_name;
    private String date;
    private String img;
    private String orderId;

    public String getBank_account_id() {
        return bank_account_id;
    }

    public String getNumber() {
        return number;
    }

    public String getAmount() {
        return amount;
    }

    public String getAccount_owner_name() {
        return account_owner_name;
    }

    public String getDate() {
        return date;
    }

    /**
     * The transfer's photo, in Base64.
     */
    public String getImg() {
        return img;
    }

    public String getOrderId() {
        return orderId;
    }
}
