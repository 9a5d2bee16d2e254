/*
 * Receives AsyncCall results on the thread that built the instance: worker threads post messages
 * to a Handler, which calls DoSuccess or DoError. Subclasses override getParams to change call
 * settings.
 */
package com.dy;

import android.os.Handler;
import android.os.Message;

public abstract class OnBackCall
{
	
	@SuppressWarnings("rawtypes")
	public <T> T getParams(String pParamName, T pDefault)
	{
		return pDefault;
	}
	
	/**
	 * The Handler is created without a Looper argument, so an instance must be built on a thread
	 * that has a Looper.
	 */
	private Handler fHandler = new Handler()
	{
		
		@Override
		public void handleMessage(Message msg)
		{
			Object nResult = msg.obj;
			switch (msg.what)
			{
				case -10001:
					DoError((Exception)nResult);
					break;
				case -10000:
					DoSuccess(nResult);
					break;
			}
		}
	};
	
	public void BackCallSuccess(Object pResult)
	{
		Message nMsg = new Message();
		nMsg.what = -10000;
		nMsg.obj = pResult;
		fHandler.sendMessage(nMsg);
	}
	
	public void BackCallError(Exception pEx)
	{
		Message nMsg = new Message();
		nMsg.what = -10001;
		nMsg.obj = pEx;
		fHandler.sendMessage(nMsg);
	}
	
	public abstract void DoSuccess(Object pResult);
	
	public abstract void DoError(Exception pEx);
	
}
