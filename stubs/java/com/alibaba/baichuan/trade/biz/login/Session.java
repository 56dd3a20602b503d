// Stand-in for Baichuan login's session (com.alibaba.baichuan): no one is signed in, so it stays empty.
package com.alibaba.baichuan.trade.biz.login;

public class Session {
    public String nick;
    public String avatarUrl;
    public String openId;

    @Override
    public String toString() {
        return "Session{nick=" + nick + ", openId=" + openId + "}";
    }
}
