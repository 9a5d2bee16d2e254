package com.dy.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Every dialog is built on CoreHandler.getContext(), so CoreHandler.Init must have set the context
 * before any of these are called.
 */
public class DialogHelper {
	/**
	 * 显示提示消息。
	 *  
	 * @param pMessage 消息内容。
	 */
	public static void ShowMessage(String pMessage) {
		ShowMessage(0, "消息", pMessage, "确定", null, null);
	}
	
	/**
	 * 显示提示消息对话框。
	 * 
	 * @param pIconId    图标。
	 * @param pTitle     标题。
	 * @param pMessage   消息。
	 * @param pCloseText 默认关闭按钮。
	 */
	public static void ShowMessage(int pIconId, String pTitle, String pMessage, String pCloseText) {
		ShowMessage(pIconId, pTitle, pMessage, pCloseText, null, null);
	}
	
	/**
	 * 显示提示消息对话框。
	 * 
	 * @param pIconId    图标。
	 * @param pTitle     消息标题。
	 * @param pMessage   消息文本。
	 * @param pCloseText 默认关闭按钮。
	 * @param pButtons   按钮列表。
	 * @param pListener  监听对象。
	 */
	public static void ShowMessage(int pIconId, String pTitle, String pMessage,
			String pCloseText, String[] pButtons, DialogInterface.OnClickListener pListener) {
		AlertDialog.Builder nBuilder = new AlertDialog.Builder(CoreHandler.getContext());
		// An icon ID of 0 means no icon.
		if (pIconId != 0) {
			nBuilder.setIcon(pIconId);
		}
		nBuilder.setMessage(pMessage);
		nBuilder.setTitle(pTitle);
		if (pButtons != null) {
			// AlertDialog.Builder has three button slots: the first button takes the positive one,
			// the second the neutral one and a third the negative one, unless pCloseText takes it.
			for (int i = 0; i < pButtons.length; i++) {
				if (i == 0) {
					nBuilder.setPositiveButton(pButtons[i], pListener);
				} else if (i == 1) {
					nBuilder.setNeutralButton(pButtons[i], pListener);
				} else {
					nBuilder.setNegativeButton(pButtons[i], pListener);
				}
			}
		}
		// A null or empty pCloseText leaves out the close button.
		if (pCloseText != null && !pCloseText.equals("")) {
			nBuilder.setNegativeButton(pCloseText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}
		nBuilder.create().show();
	}

	/**
	 * 显示输入文本对话框。
	 * 
	 * @param pIconId    图标。
	 * @param pTitle     标题。
	 * @param pDefault   默认值。
	 * @param pOKText    确定按钮。
	 * @param pCancelText 取消按钮。
	 * @param pListener  监听对象。
	 */
	public static void ShowInputBox(int pIconId, String pTitle, String pDefault,
			String pOKText, String pCancelText, DialogInterface.OnClickListener pListener) {
		AlertDialog.Builder nBuilder = new AlertDialog.Builder(CoreHandler.getContext()).setTitle(pTitle);
        if (pIconId != 0) {
            nBuilder.setIcon(pIconId);
        }
        // Both buttons share pListener. The which argument tells them apart, as BUTTON_POSITIVE or
        // BUTTON_NEGATIVE; the listener reads the text from the dialog's view android.R.id.edit.
        EditText nEditor = new EditText(CoreHandler.getContext());
        nEditor.setId(android.R.id.edit);
		nEditor.setText(pDefault);
        nBuilder.setView(nEditor);
        nBuilder.setPositiveButton(pOKText, pListener);
        nBuilder.setNegativeButton(pCancelText, pListener);
        nBuilder.show();
	}

	/**
	 * 显示单选列表对话框。
	 * @param pIconId 图标。
	 * @param pTitle    标题。
	 * @param pValues   值列表。
	 * @param pCancelText 取消按钮。
	 * @param pListener 监听对象。
	 */
	public static void SingleChoice(int pIconId, String pTitle, String[] pValues,
			String pCancelText, DialogInterface.OnClickListener pListener) {
		AlertDialog.Builder nBuilder = new AlertDialog.Builder(CoreHandler.getContext()).setTitle(pTitle);
		if (pIconId != 0) {
			nBuilder.setIcon(pIconId);
		}
		// Item clicks and the cancel button share pListener. Items pass their index (0 or more) as
		// which, while cancel passes the negative BUTTON_NEGATIVE.
		nBuilder.setItems(pValues, pListener);
		nBuilder.setNegativeButton(pCancelText, pListener);
		nBuilder.show();
	}
	
	/**
     * 显示多选列表对话框。
     * @param pIconId   图标。
     * @param pTitle    标题。
     * @param pValues   值列表。
	 * @param pCancelText 取消按钮。
     * @param pListener 监听对象。
     */
    public static void MultiChoice(int pIconId, String pTitle, String[] pValues,
            String pCancelText, DialogInterface.OnClickListener pListener) {
        AlertDialog.Builder nBuilder = new AlertDialog.Builder(CoreHandler.getContext()).setTitle(pTitle);
        if (pIconId != 0) {
            nBuilder.setIcon(pIconId);
        }
        // No item starts checked and check changes are not reported, so pListener only hears the
        // cancel button.
        nBuilder.setMultiChoiceItems(pValues, null, null);
        nBuilder.setNegativeButton(pCancelText, pListener);
        nBuilder.show();
    }
}
