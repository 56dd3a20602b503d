// Stand-in for Baichuan login's AlibcLogin (com.alibaba.baichuan): sign-in always fails, the session is empty.
package com.alibaba.baichuan.trade.biz.login;

public final class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private final Session session = new Session();

    private AlibcLogin() {
    }

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public void showLogin(AlibcLoginCallback callback) {
        callback.onFailure(-1, "Taobao sign-in is not available");
    }

    /**
     * Reports success at once, unlike Baichuan, which first ends the stored Taobao session.
     */
    public void logout(AlibcLoginCallback callback) {
        callback.onSuccess(0);
    }

    public boolean isLogin() {
        return false;
    }

    public Session getSession() {
        return session;
    }
}
