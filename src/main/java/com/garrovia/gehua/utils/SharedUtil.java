/*
 * Stores the logged-in user's account, customer and device fields as strings in one
 * SharedPreferences object obtained through MyPreference.getPreference, with a static getter and
 * setter pair per field. Every string getter returns an empty string when its key has never been
 * set. Every setter writes through commit, which persists synchronously before returning; its
 * boolean result is ignored. The private constants are the stored key names, so two constants with
 * the same value address the same entry. clearSP wipes every entry in that object at once,
 * including the install flag and session id.
 */
package com.garrovia.gehua.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtil {
    /**
     * Key for the session string; only setSessionId writes it, and that setter ignores null.
     */
    private static final String session_id = "session_id";
    /**
     * The only boolean key; in this class only setInstallFlag writes it, and only with true.
     */
    private static final String install_flag = "install_flag";
    private static final String luser_name = "LuserName";
    private static final String lpass_word = "LpassWord";
    private static final String pass_word = "password";
    private static final String phone_num = "phoneNo";
    private static final String user_Code = "userCode";
    private static final String corp_OrgName = "corpOrgName";
    private static final String custCode_dingzhi = "custCodedingzhi";
    /**
     * The stored key is this constant's value, not its name, so getState and setState address the
     * entry keyed literally by that string.
     */
    private static final String state = "1";
    private static final String user_State = "userState";
    private static final String res_No = "resNo";
    private static final String smart_Card = "smartCard";
    private static final String stb_No = "stbNo";
    private static final String custCode_Broad = "custCodeBroad";
    private static final String bank_Name = "bankName";
    private static final String acctBank_No = "acctBankNo";
    /**
     * Holds the same key string as cust_Code below, so getCust_Code1/setCust_Code1 and
     * getCust_Code/setCust_Code read and write one shared entry, and setting either overwrites the
     * other.
     */
    private static final String cust_Code1 = "custCode";
    /**
     * The key is phone1, distinct from phone_num's phoneNo, so getMoble and getPhone_num hold
     * separate values.
     */
    private static final String moble = "phone1";
    private static final String cert_No = "certNo";
    private static final String acct_Type = "acctType";
    private static final String acct_Id = "acctId";
    private static final String qry_Num = "qryNum";
    private static final String cust_Code = "custCode";
    private static final String userTpye_Id = "userTpyeId";
    private static final String oper_Id = "operId";
    private static final String user_Id = "userId";
    private static final String corpOrg_Id = "corpOrgId";
    private static final String region_Id = "regionId";
    private static final String cust_address = "address";
    private static final String org_Id = "orgId";

    /**
     * The custName and custId keys are separate from the custCode entry shared by cust_Code and
     * cust_Code1.
     */
    private static final String cust_Name = "custName";
    private static final String cust_Id = "custId";


    //get用户名，set用户名
    public static String getLuser_name(Context context) {
        // An absent key falls back to the empty string, so callers cannot tell an unset name from
        // one saved as empty.
        return getSharedPreferences(context).getString(luser_name, "");
    }

    public static void setLuser_name(Context context, String Lusername) {
        // commit writes to disk on the calling thread. Passing null removes the key, after which
        // the getter returns the empty string again.
        getSharedPreferences(context).edit().putString(luser_name, Lusername).commit();
    }

    //get密码，set密码
    public static String getLpass_word(Context context) {
        return getSharedPreferences(context).getString(lpass_word, "");
    }

    public static void setLpass_word(Context context, String LpassWord) {
        // Stored under LpassWord, a different key from the password entry used by setPass_word, so
        // the two values are independent.
        getSharedPreferences(context).edit().putString(lpass_word, LpassWord).commit();
    }

    //getPass_word,set
    public static String getPass_word(Context context) {
        return getSharedPreferences(context).getString(pass_word, "");
    }

    public static void setPass_word(Context context, String password) {
        getSharedPreferences(context).edit().putString(pass_word, password).commit();
    }
    //电话号get,set
    public static String getPhone_num(Context context) {
        return getSharedPreferences(context).getString(phone_num, "");
    }

    public static void setPhone_num(Context context, String phoneNo) {
        getSharedPreferences(context).edit().putString(phone_num, phoneNo).commit();
    }
    //userCode
    public static String getUser_Code(Context context) {
        return getSharedPreferences(context).getString(user_Code, "");
    }

    public static void setUser_Code(Context context, String userCode) {
        // Like every setter here, each call opens a new editor and commits a single key, so
        // setting several fields costs one synchronous disk write per field.
        getSharedPreferences(context).edit().putString(user_Code, userCode).commit();
    }
    //corpOrgName，get和set
    public static String getCorp_OrgName(Context context) {
        return getSharedPreferences(context).getString(corp_OrgName, "");
    }

    public static void setCorp_OrgName(Context context, String corpOrgName) {
        getSharedPreferences(context).edit().putString(corp_OrgName, corpOrgName).commit();
    }
    //custCode 定制get和set
    public static String getCustCode_dingzhi(Context context) {
        return getSharedPreferences(context).getString(custCode_dingzhi, "");
    }

    public static void setcustCode_dingzhi(Context context, String custCode_dingzhi) {
        // The parameter shadows the key constant, so the key must be qualified as
        // SharedUtil.custCode_dingzhi; an unqualified name would use the passed value itself as
        // the key.
        getSharedPreferences(context).edit().putString(SharedUtil.custCode_dingzhi, custCode_dingzhi).commit();
    }
    //state get和set
    public static String getState(Context context) {
        return getSharedPreferences(context).getString(state, "");
    }

    public static void setState(Context context, String stateValue) {
        getSharedPreferences(context).edit().putString(state, stateValue).commit();
    }
    //user_State
    public static String getUser_State(Context context) {
        return getSharedPreferences(context).getString(user_State, "");
    }

    public static void setUser_State(Context context, String userState) {
        // The string is stored as passed; no format or value check is applied to any field in this
        // class.
        getSharedPreferences(context).edit().putString(user_State, userState).commit();
    }
    //resNo get set
    public static String getRes_No(Context context) {
        return getSharedPreferences(context).getString(res_No, "");
    }

    public static void setRes_No(Context context, String resNo) {
        getSharedPreferences(context).edit().putString(res_No, resNo).commit();
    }
    //Smart_Card
    public static String getSmart_Card(Context context) {
        return getSharedPreferences(context).getString(smart_Card, "");
    }

    public static void setSmart_Card(Context context, String smartCard) {
        getSharedPreferences(context).edit().putString(smart_Card, smartCard).commit();
    }
    //stb_No
    public static String getStb_No(Context context) {
        return getSharedPreferences(context).getString(stb_No, "");
    }

    public static void setStb_No(Context context, String stbNo) {
        getSharedPreferences(context).edit().putString(stb_No, stbNo).commit();
    }
    //custCode_Broad
    public static String getCustCode_Broad(Context context) {
        return getSharedPreferences(context).getString(custCode_Broad, "");
    }

    public static void setCustCode_Broad(Context context, String custCodeBroad) {
        getSharedPreferences(context).edit().putString(custCode_Broad, custCodeBroad).commit();
    }
    //bankName
    public static String getBank_Name(Context context) {
        return getSharedPreferences(context).getString(bank_Name, "");
    }

    public static void setBank_Name(Context context, String bank_Name) {
        // Qualified for the same reason as setcustCode_dingzhi: the bank_Name parameter hides the
        // key constant.
        getSharedPreferences(context).edit().putString(SharedUtil.bank_Name, bank_Name).commit();
    }
    //acctBank_No
    public static String getAcctBank_No(Context context) {
        return getSharedPreferences(context).getString(acctBank_No, "");
    }

    public static void setAcctBank_No(Context context, String acctBank_No) {
        // The parameter shadows the constant here too: SharedUtil.acctBank_No names the key
        // acctBankNo, while the plain name is the value.
        getSharedPreferences(context).edit().putString(SharedUtil.acctBank_No, acctBank_No).commit();
    }
    //custCode
    public static String getCust_Code1(Context context) {
        return getSharedPreferences(context).getString(cust_Code1, "");
    }

    public static void setCust_Code1(Context context, String cust_Code1) {
        // The SharedUtil qualifier picks the custCode key constant, so this write is also what
        // getCust_Code returns.
        getSharedPreferences(context).edit().putString(SharedUtil.cust_Code1, cust_Code1).commit();
    }
    //moble
    public static String getMoble(Context context) {
        return getSharedPreferences(context).getString(moble, "");
    }

    public static void setMoble(Context context, String phone1) {
        getSharedPreferences(context).edit().putString(moble, phone1).commit();
    }
    //cert_No
    public static String getCert_No(Context context) {
        return getSharedPreferences(context).getString(cert_No, "");
    }

    public static void setCert_No(Context context, String certNo) {
        getSharedPreferences(context).edit().putString(cert_No, certNo).commit();
    }
    //acct_Type
    public static String getAcct_Type(Context context) {
        return getSharedPreferences(context).getString(acct_Type, "");
    }

    public static void setAcct_Type(Context context, String acct_Type) {
        // As in the other shadowing setters, SharedUtil.acct_Type selects the key acctType rather
        // than the passed value.
        getSharedPreferences(context).edit().putString(SharedUtil.acct_Type, acct_Type).commit();
    }
    //acct_Id
    public static String getAcct_Id(Context context) {
        return getSharedPreferences(context).getString(acct_Id, "");
    }

    public static void setAcct_Id(Context context, String acctId) {
        getSharedPreferences(context).edit().putString(acct_Id, acctId).commit();
    }
    //qry_Num
    public static String getQry_Num(Context context) {
        return getSharedPreferences(context).getString(qry_Num, "");
    }

    public static void setQry_Num(Context context, String qryNum) {
        getSharedPreferences(context).edit().putString(qry_Num, qryNum).commit();
    }
    //custCode
    public static String getCust_Code(Context context) {
        return getSharedPreferences(context).getString(cust_Code, "");
    }

    public static void setCust_Code(Context context, String custCode) {
        // Writing here replaces the value getCust_Code1 returns, since both use the custCode key.
        getSharedPreferences(context).edit().putString(cust_Code, custCode).commit();
    }
    //user_Tpye_Id
    public static String getUserTpye_Id(Context context) {
        return getSharedPreferences(context).getString(userTpye_Id, "");
    }

    public static void setUserTpye_Id(Context context, String userTpyeId) {
        getSharedPreferences(context).edit().putString(userTpye_Id, userTpyeId).commit();
    }

    //oper_Id
    public static String getOper_Id(Context context) {
        return getSharedPreferences(context).getString(oper_Id, "");
    }

    public static void setOper_Id(Context context, String operId) {
        getSharedPreferences(context).edit().putString(oper_Id, operId).commit();
    }
    //getUser_Id
    public static String getUser_Id(Context context) {
        return getSharedPreferences(context).getString(user_Id, "");
    }

    public static void setUser_Id(Context context, String userId) {
        // User id, stored under userId and distinct from the userCode entry written by
        // setUser_Code.
        getSharedPreferences(context).edit().putString(user_Id, userId).commit();
    }

    //getCorpOrg_Id
    public static String getCorpOrg_Id(Context context) {
        return getSharedPreferences(context).getString(corpOrg_Id, "");
    }

    public static void setCorpOrg_Id(Context context, String corpOrgId) {
        getSharedPreferences(context).edit().putString(corpOrg_Id, corpOrgId).commit();
    }

    //getRegion_Id
    public static String getRegion_Id(Context context) {
        return getSharedPreferences(context).getString(region_Id, "");
    }

    public static void setRegion_Id(Context context, String regionId) {
        getSharedPreferences(context).edit().putString(region_Id, regionId).commit();
    }

    //getCust_address
    public static String getCust_address(Context context) {
        return getSharedPreferences(context).getString(cust_address, "");
    }

    public static void setCust_address(Context context, String address) {
        getSharedPreferences(context).edit().putString(cust_address, address).commit();
    }

    //getOrg_Id
    public static String getOrg_Id(Context context) {
        return getSharedPreferences(context).getString(org_Id, "");
    }

    public static void setOrg_Id(Context context, String orgId) {
        getSharedPreferences(context).edit().putString(org_Id, orgId).commit();
    }


    //get客户姓名，set客户姓名
    public static String getCustName(Context context) {
        return getSharedPreferences(context).getString(cust_Name, "");
    }

    public static void setCustName(Context context, String custName) {
        getSharedPreferences(context).edit().putString(cust_Name, custName).commit();
    }


    //getCustId
    public static String getCustId(Context context) {
        return getSharedPreferences(context).getString(cust_Id, "");
    }

    public static void setCustId(Context context, String custId) {
        getSharedPreferences(context).edit().putString(cust_Id, custId).commit();
    }


    /**
     * 清除SP数据
     *
     */
    public static void clearSP(Context context) {
        // Removes every entry in the shared object, not only the fields declared here, and commits
        // at once. Afterwards all string getters return the empty string and getInstallFlag
        // returns false.
        getSharedPreferences(context).edit().clear().commit();
    }

    /**
     * 得到SharedPreferences
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        // All accessors go through this single lookup, so changing it moves every stored field at
        // once.
        return MyPreference.getPreference(context);
    }


    /**
     * 是否第一次安装
     *
     */
    public static boolean getInstallFlag(Context context) {
        // Defaults to false, so a fresh install or a cleared store reads as not yet flagged.
        return getSharedPreferences(context).getBoolean(install_flag, false);
    }

    public static void setInstallFlag(Context context) {
        // Takes no value: the flag can only be set to true here, and this class resets it only
        // through clearSP.
        getSharedPreferences(context).edit().putBoolean(install_flag, true).commit();
    }

    /**
     * session_id
     *
     */
    public static String getSessionId(Context context) {
        // Returns the empty string until setSessionId has stored a non-null id, and again after
        // clearSP.
        return getSharedPreferences(context).getString(session_id, "");
    }
    public static void setSessionId(Context context, String sessionId) {
        // Unlike the other setters, a null session id is skipped rather than removing the key, so
        // the previous id stays stored.
        if(sessionId!=null) {
            getSharedPreferences(context).edit().putString(session_id, sessionId).commit();
        }
    }


}
