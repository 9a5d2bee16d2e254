/*
 * Sends data queries and updates to the web service's DataQueryDT, DataQueryDS and DataUpdateDS
 * functions through NetHandler, each tagged with the current login ID. The asynchronous fill
 * methods merge the returned table or set into the caller's object, clearing it first when pReload
 * is true, and then pass that same object to the callback's BackCallSuccess; errors go to
 * BackCallError. Without a login, each asynchronous method reports an error through the callback
 * instead of calling the service, while the synchronous update returns false. GetMessages and
 * ServerCall call a named service function and discard its reply.
 */
package com.dy.core;

import android.util.Log;

import com.dy.NetHandler;
import com.dy.OnBackCall;
import com.dy.data.DataSet;
import com.dy.data.DataTable;
import com.dy.data.QueryProps;
import com.dy.data.WhereExprs;

import java.util.HashMap;

/**
 * 数据操作工具类
 */
public class DBDataHandler {

    /**
     * 异步填充数据表对象。
     * 
     * @param pReload   是否刷新。
     * @param pDT       输出数据加载到此数据表对象中。
     * @param pWhere    查询条件。
     * @param pOrders   排序列。
     * @param pProps    查询属性。
     * @param pBackCall 回调函数对象。
     */
    public static void DataFillDT(final boolean pReload, final DataTable pDT, WhereExprs pWhere,
                       String pOrders, QueryProps pProps, final OnBackCall pBackCall) {
        // getLogin() falls back to the anonymous login, so this is null only when no user has
        // signed in and CoreHandler.Init was given no anonymous ID.
        if (CoreHandler.getLogin() != null) {
            HashMap<String, Object> nParams = new HashMap<String, Object>();
            nParams.put("pLoginID", CoreHandler.getLogin().get("LoginID"));
            nParams.put("pSolName", pDT.getSolName());
            nParams.put("pWhere", pWhere);
            nParams.put("pOrders", pOrders);
            nParams.put("pProps", pProps);
            Log.e("NetHandler._WebSrv",NetHandler._WebSrv+"  +++++++++++++++++++++++++");
            NetHandler.AsyncCall(NetHandler._WebSrv, "DataQueryDT", nParams, new OnBackCall() {
                @Override
                public void DoSuccess(Object pResult) {
                	Log.e("DataFillDT", "DoSuccess");
                    // With pReload the old rows are dropped, so the reply replaces them; without
                    // it, the reply is merged into whatever pDT already holds.
                    if (pReload) {
                        pDT.Clear();
                    }
                    // The reply is cast to DataTable, so any other reply type throws
                    // ClassCastException inside this network callback.
                    pDT.Merge((DataTable) pResult);
                    // The callback gets pDT itself, not the reply, so the caller's own reference
                    // already holds the merged rows.
                    pBackCall.BackCallSuccess(pDT);
                }

                @Override
                public void DoError(Exception E) {
                    E.printStackTrace();
                    pBackCall.BackCallError(E);
                }
            });
        } else {
            // Without a login the error is reported on the calling thread, before this method
            // returns, and no request is sent.
            pBackCall.BackCallError(new Exception("没有登录，请重新登录!"));
        }
    }

    /**
     * 异步填充数据集对象。
     * 
     * @param pReload   是否刷新。
     * @param pDS       输出数据加载到此数据集对象中。
     * @param pChilds   表对象名列表。
     * @param pWhere    查询条件。
     * @param pProps    查询属性。
     * @param pBackCall 回调函数对象。
     */
    public static void DataFillDS(final boolean pReload, final DataSet pDS, String pChilds,
    		WhereExprs pWhere, String pProps, final OnBackCall pBackCall) {
        if (CoreHandler.getLogin() != null) {
            HashMap<String, Object> nParams = new HashMap<String, Object>();
            nParams.put("pLoginID", CoreHandler.getLogin().get("LoginID"));
            nParams.put("pSolName", pDS.SolName);
            // pChilds names the tables to return; pProps is a plain String here, unlike the
            // QueryProps that DataFillDT takes.
            nParams.put("pChilds", pChilds);
            nParams.put("pWhere", pWhere);
            nParams.put("pProps", pProps);
            NetHandler.AsyncCall(NetHandler._WebSrv, "DataQueryDS", nParams, new OnBackCall() {
                @Override
                public void DoSuccess(Object pResult) {
                    if (pReload) {
                        pDS.Clear();
                    }
                    // The reply must be a DataSet; it is merged into pDS, which is then handed to
                    // the callback.
                    pDS.Merge((DataSet) pResult);
                    pBackCall.BackCallSuccess(pDS);
                }

                @Override
                public void DoError(Exception E) {
                    pBackCall.BackCallError(E);
                }
            });
        } else {
            pBackCall.BackCallError(new Exception("没有登录，请重新登录!"));
        }
    }

    /**
     *  异步更新数据。
     *  
     *  @param pSolName 解决方案编号。
     *  @param pData    数据集对象。
     *  @param pBackCall 回调函数。
     */
    public static void DataUpdateDS(String pSolName, DataSet pData, final OnBackCall pBackCall) {
        if (CoreHandler.getLogin() != null) {
            HashMap<String, Object> nParams = new HashMap<String, Object>();
            nParams.put("pLoginID", CoreHandler.getLogin().get("LoginID"));
            nParams.put("pSolName", pSolName);
            nParams.put("pData", pData);
            Log.e("pSolName", pSolName);
            // Only the size is logged: the rows may hold personal data such as names and ID numbers
            Log.e("pData", pData.getTables().size() + " tables");
            NetHandler.AsyncCall(NetHandler._WebSrv, "DataUpdateDS", nParams, new OnBackCall() {
                @Override
                public void DoSuccess(Object pResult) {
                    // The service's reply is not read: reaching DoSuccess alone reports true,
                    // whereas the synchronous overload returns the reply itself.
                    pBackCall.BackCallSuccess(true);
                }

                @Override
                public void DoError(Exception E) {
                    pBackCall.BackCallError(E);
                }
            });
        } else {
            pBackCall.BackCallError(new Exception("没有登录，请重新登录!"));
        }
    }

    /**
     * 同步更新数据。
     * 
     * @param pSolName  解决方案编号。
     * @param pData     数据集对象。
     * 
     * @return 是否更新成功。
     * @throws Exception
     */
    public static boolean DataUpdateDS(String pSolName, DataSet pData) throws Exception {
    	// Starts as false, so a missing login and a null reply both give false without raising an
    	// error.
    	boolean nSuccess = false;
        if (CoreHandler.getLogin() != null) {
            HashMap<String, Object> nParams = new HashMap<String, Object>();
            nParams.put("pLoginID", CoreHandler.getLogin().get("LoginID"));
            nParams.put("pSolName", pSolName);
            nParams.put("pData", pData);
            Log.e("pSolName", pSolName);
            // Only the size is logged: the rows may hold personal data such as names and ID numbers
            Log.e("pData", pData.getTables().size() + " tables");
            Object nResult = NetHandler.Call(NetHandler._WebSrv, "DataUpdateDS", nParams);
            if (nResult != null) {
            	// A non-null reply must be a Boolean; ExceptionHandler.SaveLogServer uses this
            	// result to decide whether it may delete its local rows.
            	nSuccess = (Boolean) nResult;
            }
        }
        return nSuccess;
    }

    /**
     * Calls the service function named by pFuncName with only the login ID and discards the reply.
     */
    public static void GetMessages(String pFuncName, String pLoginID) throws Exception {
        HashMap<String, Object> nParams = new HashMap<String, Object>();
        nParams.put("pLoginID", pLoginID);
        NetHandler.Call(NetHandler._WebSrv, pFuncName, nParams);
    }

    /**
     * Sends pMessage to the named service function with no login ID and discards the reply.
     */
    public static void ServerCall(String pFuncName, String pMessage) throws Exception {
        HashMap<String, Object> nParams = new HashMap<String, Object>();
        nParams.put("pMessage", pMessage);
        NetHandler.Call(NetHandler._WebSrv, pFuncName, nParams);
    }

}
