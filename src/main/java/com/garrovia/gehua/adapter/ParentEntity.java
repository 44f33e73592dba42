/*
 * Plain holder for one parent group: three display strings and a list of ChildEntity children.
 * They are stored and returned by getters and setters without checks or copies, and every field
 * stays null until its setter runs.
 */
package com.garrovia.gehua.adapter;

import java.util.ArrayList;

/**
 * 数据实体逻辑封装
 */
public class ParentEntity {
    // 布局标题
    private String tv_time;
    private String tv_jiaofei;
    private String tv_one_money;
    // 包含的子类
    private ArrayList<ChildEntity> childs;

    public String getTv_time() {
        return tv_time;
    }

    public String getTv_jiaofei() {
        return tv_jiaofei;
    }

    public String getTv_one_money() {
        return tv_one_money;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this entity.
     */
    public ArrayList<ChildEntity> getChilds() {
        return childs;
    }

    public void setTv_time(String time) {
        this.tv_time = time;
    }

    public void setTv_jiaofei(String jiaofei) {
        this.tv_jiaofei = jiaofei;
    }

    public void setTv_one_money(String money) {
        this.tv_one_money = money;
    }

    public void setChilds(ArrayList<ChildEntity> childs) {
        this.childs = childs;
    }
}
