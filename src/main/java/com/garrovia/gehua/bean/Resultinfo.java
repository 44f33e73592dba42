/*
 * Holds the nested payload of a result: flag and URL strings, money totals as text, and lists of
 * products, addresses, customers, bills, users, accounts and pay channels, plus a user id map.
 * Accessors only store and return references. Jackson 1 annotations pin the JSON names of
 * customerList and custList. The other properties take their names from the accessors, several of
 * which differ in case from their fields.
 */
package com.garrovia.gehua.bean;

import com.garrovia.gehua.model.Accountlist;
import com.garrovia.gehua.model.Billlist;
import com.garrovia.gehua.model.Custlist;
import com.garrovia.gehua.model.CustomerList;
import com.garrovia.gehua.model.Paychannellist;
import com.garrovia.gehua.model.ProductList;
import com.garrovia.gehua.model.UseridMap;
import com.garrovia.gehua.model.Userlist1;
import com.garrovia.gehua.model.Yytaddresslist;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class Resultinfo {
    private String isJump;
    private String pageUrl;
    private String gap;
    private ArrayList<ProductList> productList;
    private String payOrder;
    private String monizongMoney;//模拟机
    private String hudongzongMoney;//数字互动
    private String gamezongMoney;//游戏
    private String tongyongzongMoney;//通用配件
    private String demandzongMoney;//点播
    /**
     * All the zongMoney totals, including this one, are kept as text, so callers must parse them
     * before any arithmetic.
     */
    private String qianfeizongMoney;//欠费总计
    private ArrayList<Yytaddresslist> yytAddressList;
    /**
     * Binds the JSON key customerList to this field, whatever the spelling of the accessors below.
     */
    @JsonProperty("customerList")
    private ArrayList<CustomerList> customerList;
    /**
     * Likewise binds the key custList to this field, although its accessors are spelled Custlist.
     */
    @JsonProperty("custList")
    private ArrayList<Custlist> custList;
    private ArrayList<Billlist> billList;
    private ArrayList<Userlist1> userList1;
    private ArrayList<Accountlist> accountList;
    private UseridMap userIdMap;
    private ArrayList<Paychannellist> payChannelList;

    public String getIsJump() {
        return isJump;
    }

    public void setIsJump(String isJump) {
        this.isJump = isJump;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setGap(String gap) {
        this.gap = gap;
    }

    public String getGap() {
        return gap;
    }

    public void setProductList(ArrayList<ProductList> productList) {
        this.productList = productList;
    }

    /**
     * Returns the stored list, not a copy; it is null if never set.
     */
    public ArrayList<ProductList> getProductList() {
        return productList;
    }

    public String getPayOrder() {
        return payOrder;
    }

    public void setPayOrder(String payOrder) {
        this.payOrder = payOrder;
    }

    public String getMonizongMoney() {
        return monizongMoney;
    }

    public void setMonizongMoney(String monizongMoney) {
        this.monizongMoney = monizongMoney;
    }

    public String getHudongzongMoney() {
        return hudongzongMoney;
    }

    public void setHudongzongMoney(String hudongzongMoney) {
        this.hudongzongMoney = hudongzongMoney;
    }

    /**
     * Accessors spelled Gamezongmoney give the property gamezongmoney, unlike the field
     * gamezongMoney. With Jackson's default accessor-based naming, that is the JSON key too. The
     * Tongyongzongmoney and Demandzongmoney pairs below follow the same pattern.
     */
    public void setGamezongmoney(String gamezongmoney) {
        this.gamezongMoney = gamezongmoney;
    }

    public String getGamezongmoney() {
        return gamezongMoney;
    }

    public void setTongyongzongmoney(String tongyongzongmoney) {
        this.tongyongzongMoney = tongyongzongmoney;
    }

    public String getTongyongzongmoney() {
        return tongyongzongMoney;
    }

    public void setDemandzongmoney(String demandzongmoney) {
        this.demandzongMoney = demandzongmoney;
    }

    public String getDemandzongmoney() {
        return demandzongMoney;
    }

    public void setQianfeizongMoney(String qianfeizongMoney) {
        this.qianfeizongMoney = qianfeizongMoney;
    }

    public String getQianfeizongMoney() {
        return qianfeizongMoney;
    }


    /**
     * Property useridmap, backed by the field userIdMap.
     */
    public void setUseridmap(UseridMap useridmap) {
        this.userIdMap = useridmap;
    }

    public UseridMap getUseridmap() {
        return userIdMap;
    }

    /**
     * Property paychannellist, backed by the field payChannelList.
     */
    public void setPaychannellist(ArrayList<Paychannellist> paychannellist) {
        this.payChannelList = paychannellist;
    }

    public ArrayList<Paychannellist> getPaychannellist() {
        return payChannelList;
    }

    public void setYytaddresslist(ArrayList<Yytaddresslist> yytaddresslist) {
        this.yytAddressList = yytaddresslist;
    }

    public ArrayList<Yytaddresslist> getYytaddresslist() {
        return yytAddressList;
    }

    /**
     * The setter is named Customerlist but the getter is getCustomerList, so introspection sees
     * customerlist and customerList as two different property names.
     */
    public void setCustomerlist(ArrayList<CustomerList> customerList) {
        this.customerList = customerList;
    }

    public ArrayList<CustomerList> getCustomerList() {
        return customerList;
    }

    public void setCustlist(ArrayList<Custlist> custList) {
        this.custList = custList;
    }

    public ArrayList<Custlist> getCustlist() {
        return custList;
    }

    public void setBilllist(ArrayList<Billlist> billlist) {
        this.billList = billlist;
    }

    public ArrayList<Billlist> getBilllist() {
        return billList;
    }

    public void setUserlist1(ArrayList<Userlist1> userlist1) {
        this.userList1 = userlist1;
    }

    public ArrayList<Userlist1> getUserlist1() {
        return userList1;
    }

    /**
     * Spelled Accountlist, while Result uses getAccountList, so the two classes expose accountlist
     * and accountList respectively.
     */
    public void setAccountlist(ArrayList<Accountlist> accountlist) {
        this.accountList = accountlist;
    }

    public ArrayList<Accountlist> getAccountlist() {
        return accountList;
    }
}
