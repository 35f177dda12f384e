package sa.eldarel.matajer.models;

import sa.eldarel.matajer.models.User.User;

/**
 * A message to the store from the contact form.
 */
public class Message {
    private User user;
    private String content;

    public User getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }
}
