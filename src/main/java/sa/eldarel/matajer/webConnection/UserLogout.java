package sa.eldarel.matajer.webConnection;

/**
 * Posted sticky on the EventBus when the server answers that the user's session has ended.
 */
public class UserLogout {
}
