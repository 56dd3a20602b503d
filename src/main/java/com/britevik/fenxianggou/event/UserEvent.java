/*
 * Groups two empty nested static classes that carry no fields or behavior.
 */
package com.britevik.fenxianggou.event;

public interface UserEvent {
    /**
     * 注册
     */
    public static class registerEvent {

    }

    /**
     *登陆
     */
    public static class loginEvent {

    }


}
