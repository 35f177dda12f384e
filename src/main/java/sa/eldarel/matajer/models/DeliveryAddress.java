/*
 * Holds one delivery address as Gson fills it from JSON, with getters that requests such as adding
 * an address read. The boxed region and countryID stay null when the JSON lacks them, while id and
 * isDefault fall to 0. The lat, lng and neighbourhood values are kept as strings, so an empty
 * neighbourhood is possible.
 */
package sa.eldarel.matajer.models;

public class DeliveryAddress {
    private int id;
    private String title;
    private Integer region;
    private String details;
    private String lat;
    private String lng;
    private String phone;
    private int isDefault;
    private String type;
    private Integer countryID;
    private String neighborhoodString;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The city id.
     */
    public Integer getRegion() {
        return region;
    }

    public String getDetails() {
        return details;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getPhone() {
        return phone;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public String getType() {
        return type;
    }

    public Integer getCountryID() {
        return countryID;
    }

    /**
     * The neighbourhood id, or empty for none.
     */
    public String getNeighborhoodString() {
        return neighborhoodString;
    }
}
