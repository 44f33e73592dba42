/*
 * Converts JSON response strings into bean objects with Gson, using one static method per response
 * kind. All ten methods follow the same steps: build the target Type, make a new Gson, and call
 * fromJson inside a catch-all. Any parse failure is printed and becomes a null return, so each
 * caller must null-check the result. ad_1, obtain_channel and user_login all produce a
 * UserLoginBean from their input.
 */
package com.garrovia.gehua.utils;

import com.garrovia.gehua.bean.ChagePhoneNumBean;
import com.garrovia.gehua.bean.CheckVersionBean;
import com.garrovia.gehua.bean.FullServiceBean;
import com.garrovia.gehua.bean.QueryAllBalanceBean;
import com.garrovia.gehua.bean.QueryBalanceBean;
import com.garrovia.gehua.bean.QueryPackageBean;
import com.garrovia.gehua.bean.UserChageBean;
import com.garrovia.gehua.bean.UserLoginBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ParserJson {


    //解析广告
    public static UserLoginBean ad_1(String result) {
        UserLoginBean response = null;
        try {
            // The anonymous TypeToken subclass captures UserLoginBean as a Type; for a non-generic
            // bean this behaves the same as passing UserLoginBean.class.
            Type beanType = new TypeToken<UserLoginBean>() {
            }.getType();
            Gson gson = new Gson();
            // Gson returns null for null or empty input and throws JsonSyntaxException on
            // malformed JSON, which is caught below and leaves response null. It ignores JSON
            // fields the bean lacks and leaves absent fields at their defaults.
            response = gson.fromJson(result, beanType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    //获取频道
    public static UserLoginBean obtain_channel(String result) {
        // Parses into the same UserLoginBean as ad_1 and user_login, so the result carries only
        // the fields that class declares.
        UserLoginBean response = null;
        try {
            Type beanType = new TypeToken<UserLoginBean>() {
            }.getType();
            Gson gson = new Gson();
            response = gson.fromJson(result, beanType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    //检查版本
    public static CheckVersionBean check_version(String result) {
        CheckVersionBean response = null;
        try {
            Type beanType = new TypeToken<CheckVersionBean>() {
            }.getType();
            Gson gson = new Gson();
            // A fresh Gson is built on every call, so nothing is shared between calls or threads.
            response = gson.fromJson(result, beanType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    //解析登录
    public static UserLoginBean user_login(String result) {
        UserLoginBean response = null;
        try {
            Type beanType = new TypeToken<UserLoginBean>() {
            }.getType();
            Gson gson = new Gson();
            response = gson.fromJson(result, beanType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    //修改密码
    public static UserChageBean user_chage_password(String result) {
        UserChageBean response = null;
        try {
            Type beanType = new TypeToken<UserChageBean>() {
            }.getType();
            Gson gson = new Gson();
            response = gson.fromJson(result, beanType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    //修改绑定手机号
    public static ChagePhoneNumBean change_phone_num(String result) {
        ChagePhoneNumBean response = null;
        try {
            Type beanType = new TypeToken<ChagePhoneNumBean>() {
            }.getType();
            Gson gson = new Gson();
            response = gson.fromJson(result, beanType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    //查询用户全业务
    public static FullServiceBean full_service(String result) {
        FullServiceBean response = null;
        try {
            Type beanType = new TypeToken<FullServiceBean>() {
            }.getType();
            Gson gson = new Gson();
            response = gson.fromJson(result, beanType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    //历史账单
    public static QueryBalanceBean query_balance(String result) {
        QueryBalanceBean response = null;
        try {
            Type beanType = new TypeToken<QueryBalanceBean>() {
            }.getType();
            Gson gson = new Gson();
            // A JSON value whose type does not match the bean's field, such as an object where a
            // string is declared, also throws inside fromJson and yields null.
            response = gson.fromJson(result, beanType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    //查询用户套餐
    public static QueryPackageBean query_package(String result) {
        QueryPackageBean response = null;
        try {
            Type beanType = new TypeToken<QueryPackageBean>() {
            }.getType();
            Gson gson = new Gson();
            response = gson.fromJson(result, beanType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    //查询宽带当月赠费
    public static QueryAllBalanceBean query_all_balance(String result) {
        QueryAllBalanceBean response = null;
        try {
            Type beanType = new TypeToken<QueryAllBalanceBean>() {
            }.getType();
            Gson gson = new Gson();
            // Catching Exception rather than only JsonParseException also turns any runtime error
            // thrown during binding into a null result.
            response = gson.fromJson(result, beanType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

}
