// Stand-in for Baichuan login's AlibcLoginCallback (com.alibaba.baichuan).
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {
    void onSuccess(int loginResult);

    void onFailure(int code, String msg);
}
