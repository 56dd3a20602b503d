// Stand-in for Baichuan trade's pay result (com.alibaba.baichuan): the orders paid.
package com.alibaba.baichuan.trade.biz.context;

import java.util.ArrayList;
import java.util.List;

public class AlibcPayResult {
    public List<String> paySuccessOrders = new ArrayList<>();
}
