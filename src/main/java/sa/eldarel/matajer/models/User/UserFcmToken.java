package sa.eldarel.matajer.models.User;

/**
 * The device's push-notification (FCM) token.
 */
public class UserFcmToken {
    private String fcmToken;

    public String getFcmToken() {
        return fcmToken;
    }
}
