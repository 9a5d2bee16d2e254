package com.dy.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dy.DYJava;
import com.dy.Login;
import com.dy.NetHandler;
import com.dy.OnBackCall;
import com.dy.SerializeManager;

import java.util.HashMap;

/**
 * 平台工具类：
 *  负责与登录相关的操作
 */
public class CoreHandler { 
	public static final double _Var = 1.1;					// 当前平台框架版本
	static Context fContext = null;
	private static Login fAnonymousLogin = null;			// 默认身份登录用户
	private static Login fLogin = null;						// 当前登录用户
	public static String WebSite = "http://portal.example";		// 网站域名（默认）
	public static String Dev_Prj = "";						// 当前开发项目编号（默认）

	/**
	 * 获取当前上下文环境。
	 * 
	 * @return 当前上下文环境。
	 */
	public static Context getContext() {
		return fContext;
	}

	/**
	 * 获取当前登录用户，未登录时返回默认身份登录用户。
	 * 
	 * @return 登录用户。
	 */
	public static Login getLogin() {
		// This returns null when nobody has signed in and Init was given no AnonymousID. Callers
		// that call get on the result will then throw.
		return (fLogin != null) ? fLogin : fAnonymousLogin;
	}
	
	/**
	 * 初始化平台环境。
	 * 
	 * @param pContext  上下文环境。
	 * @param pArgs		相关参数。
	 * 				Server：	服务基础地址。
	 * 				AnonymousID:	默认身份登录编号。
	 * 				WebSite:	网站域名。
	 * 				Dev_Prj:	开发项目编号。
	 */
	public static void Init(Context pContext, HashMap<String, Object> pArgs) {
		fContext = pContext;
		SerializeManager.Init();
		if (pArgs != null) {
			NetHandler.Init((String) pArgs.get(CoreKeys._Server));
			// The anonymous login is created only when the key is present. Otherwise it keeps its
			// previous value.
			if (pArgs.containsKey(CoreKeys._AnonymousID)) {
				fAnonymousLogin = new Login();
				fAnonymousLogin.set("LoginID", pArgs.get(CoreKeys._AnonymousID).toString());
				fAnonymousLogin.set("UserCode", "Anonymous");
				fAnonymousLogin.set("UserName", "Anonymous");
			}
			// Absent keys fall back to these defaults.
			WebSite = (String) DYJava.GetValue(pArgs, CoreKeys._WebSite, "http://portal.example");
			Dev_Prj = (String) DYJava.GetValue(pArgs, CoreKeys._Dev_Prj, "");
		}
	}

	/**
	 * 同步登录用户。
	 * 
	 * @param pConnCode 连接编号。
	 * @param pUserCode 用户编号。
	 * @param pUserPsw  用户密码。
	 * 
	 * @return 是否登录成功。 true=成功；否则=失败。
	 * @throws Exception
	 */
	public static boolean Start_Login(String pConnCode, String pUserCode, String pUserPsw) throws Exception {
		boolean nSuccess = false;
		HashMap<String, Object> nParams = new HashMap<String, Object>();
		nParams.put("pConnCode", pConnCode);
		nParams.put("pUserCode", pUserCode);
		nParams.put("pUserPsw", pUserPsw);
		Object nLogin = NetHandler.Call(NetHandler._WebSrv, "SignIn", nParams);
		// On success the server returns a Login. Any other non-null result is shown to the user as
		// a message, and a null result fails silently.
		if (nLogin != null && nLogin instanceof Login) {
			fLogin = (Login) nLogin;
			// Stored exception records are uploaded once a login exists.
			ExceptionHandler.SaveLogServer();
			nSuccess = true;
		} else if (nLogin != null) {
			ShowToast(nLogin.toString());
		}
		return nSuccess;
	}

	/**
	 * 异步登录用户。
	 * 
	 * @param pConnCode 连接编号。
	 * @param pUserCode 用户编号。
	 * @param pUserPsw  用户密码。
	 * @param pBackCall 回调函数对象。 
	 **/
	public static void Start_Login(String pConnCode, String pUserCode, String pUserPsw, final OnBackCall pBackCall) {
		HashMap<String, Object> nParams = new HashMap<String, Object>();
		nParams.put("pConnCode", pConnCode);
		nParams.put("pUserCode", pUserCode);
		nParams.put("pUserPsw", pUserPsw);
		NetHandler.AsyncCall(NetHandler._WebSrv, "SignIn", nParams, new OnBackCall() {
            @Override
            public void DoSuccess(Object pResult) {
                // A Login reaches pBackCall's DoSuccess; any other result (the server's refusal)
                // reaches its DoError, as network errors do.
                if (pResult != null && pResult instanceof Login) {
                    fLogin = (Login) pResult;
                    ExceptionHandler.SaveLogServer();
                    if (pBackCall != null) {
                        pBackCall.DoSuccess(pResult);
                    }
                } else if (pBackCall != null) {
                    pBackCall.DoError(new Exception(String.valueOf(pResult)));
                }
            }

            @Override
            public void DoError(Exception pEx) {
                Toast.makeText(fContext, "网络连接失败！", Toast.LENGTH_SHORT).show();
                if (pBackCall != null) {
                    pBackCall.DoError(pEx);
                }
            }
        });
	}

	/**
	 * Shows a short toast on the main thread, so that any thread may call it.
	 */
	static void ShowToast(final String pText) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(fContext, pText, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 登录用户退出登录。
	 */
	public static void SignOut() {
        // Only a real user is signed out; the anonymous login stays. Server failures are ignored
        // and the local login is cleared anyway.
        if (fLogin != null) {
            try {
                HashMap<String, Object> nParams = new HashMap<String, Object>();
                nParams.put("pLoginID", fLogin.get("LoginID"));
                NetHandler.Call(NetHandler._WebSrv, "SignOut", nParams);
            } catch (Exception e) {
            }
            fLogin = null;
        }
	}
}
