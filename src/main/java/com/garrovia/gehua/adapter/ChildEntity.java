/*
 * Plain data holder for one bill item row: an order name, an amount, and a list of product detail
 * strings used as its third-level rows. It has no logic, and its fields stay null until they are
 * set.
 */
package com.garrovia.gehua.adapter;

import java.util.ArrayList;

/**
 * 二级条目数据实体(账单明细项),它的子项是产品明细字符串
 */
public class ChildEntity {
    // 订单名
    private String tv_order;
    // 金额
    private String tv_money;
    // 三级条目: "产品名/价格/到期时间"
    private ArrayList<String> childNames;

    public ChildEntity() {
    }

    public String getTv_order() {
        return tv_order;
    }

    public String getTv_money() {
        return tv_money;
    }

    public ArrayList<String> getChildNames() {
        return childNames;
    }

    public void setTv_order(String order) {
        this.tv_order = order;
    }

    public void setTv_money(String money) {
        this.tv_money = money;
    }

    public void setChildNames(ArrayList<String> childNames) {
        this.childNames = childNames;
    }
}
