/*
 * Asks the web service, through NetHandler, whether a UI component is usable for the current
 * login, and changes a user's password. GetUserAble_UI and ChangePassword block on NetHandler.Call
 * and turn a null reply into false. UserAbleRun sends the same GetMenuVisiable request through
 * NetHandler.AsyncCall and leaves the reply to the callback. The login ID comes from
 * CoreHandler.getLogin(), which falls back to the anonymous login.
 */
package com.dy.core;

import com.dy.NetHandler;
import com.dy.OnBackCall;

import java.util.HashMap;

/**
 * 用户权限工具类：
 * 封装用户权限相关操作
 */
public class AuthHandler {

    /**
     * 判断界面是否可用。
     *
     * @param pUIName  界面组件名。
     * @return 是否可用。
     * @throws Exception
     */
    public static boolean GetUserAble_UI(String pUIName) throws Exception {
        HashMap<String, Object> nParams = new HashMap<String, Object>();
        nParams.put("pLoginID", CoreHandler.getLogin().get("LoginID"));
        nParams.put("pUIName", pUIName);
        Object nResult = NetHandler.Call(NetHandler._WebSrv, "GetMenuVisiable", nParams);
        // A null reply counts as not usable; any other reply must be a Boolean, or the cast throws
        // ClassCastException.
        return (nResult != null) ? (Boolean) nResult : false;
    }

    /**
     * 异步判断界面是否可用。
     *
     * @param pName      界面组件名。
     * @param pBackCall  回调函数对象。
     */
    public static void UserAbleRun(String pName, OnBackCall pBackCall) {
        HashMap<String, Object> nParams = new HashMap<String, Object>();
        nParams.put("pLoginID", CoreHandler.getLogin().get("LoginID"));
        nParams.put("pUIName", pName);
        // Returns at once; the GetMenuVisiable reply goes to pBackCall instead of being returned.
        NetHandler.AsyncCall(NetHandler._WebSrv, "GetMenuVisiable", nParams, pBackCall);
    }

    /**
     * 登录用户修改登录密码。
     * 
     * @param pConnCode 连接编号。
     * @param pUserCode 用户编号。
     * @param pOldPsw   旧密码。
     * @param pNewPsw   新密码。
     * 
     * @return 是否修改成功。
     * @throws Exception
     */
    public static boolean ChangePassword(String pConnCode, String pUserCode, String pOldPsw, String pNewPsw) throws Exception {
        HashMap<String, Object> nParams = new HashMap<String, Object>();
        // Unlike the other calls here, no login ID is sent; the account is named by pConnCode and
        // pUserCode.
        nParams.put("pConnCode", pConnCode);
        nParams.put("pUserCode", pUserCode);
        nParams.put("pOldPsw", pOldPsw);
        nParams.put("pNewPsw", pNewPsw);
        Object nResult = NetHandler.Call(NetHandler._WebSrv, "ChangePassword", nParams);
        return (nResult != null) ? (Boolean) nResult : false;
    }
}
