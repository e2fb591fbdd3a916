package session;

import android.content.Context;

import io.ubt.alaeat.customer.manager.UserInfoManager;

/**
 * The user's login session. Clearing it forgets the stored user and sets the login state to 1,
 * which closes the screens that need a signed-in user.
 */
public class UserSession {
    private static final UserSession instance = new UserSession();
    private Integer loginState;

    public static UserSession getInstance() {
        return instance;
    }

    public static void clear(Context context) {
        UserInfoManager.getInstance(context).clear();
        instance.loginState = 1;
    }

    public Integer getLoginState() {
        return loginState;
    }
}
