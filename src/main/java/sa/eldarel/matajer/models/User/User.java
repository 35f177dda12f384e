/*
 * Holds a user's details as Gson fills them from JSON, read back through getters when account
 * requests are built. The boxed countryID stays null when absent, and the push token comes as a
 * nested userFcmToken object. Any text field that is not set stays null rather than empty.
 */
package sa.eldarel.matajer.models.User;

public class User {
    private String apiToken;
    private String firstName;
    private String fullName;
    private String email;
    private String mobile;
    private String password;
    private String last_password;
    private String operationType;
    private Integer countryID;
    private String gender;
    private String birthday;
    private String allowNotifi;
    private UserFcmToken userFcmToken;

    public String getApiToken() {
        return apiToken;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * The email, or for a phone login the phone number.
     */
    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    /**
     * The old password, given to change it.
     */
    public String getLast_password() {
        return last_password;
    }

    public String getOperationType() {
        return operationType;
    }

    public Integer getCountryID() {
        return countryID;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAllowNotifi() {
        return allowNotifi;
    }

    public UserFcmToken getUserFcmToken() {
        return userFcmToken;
    }
}
