package com.dy.core;

import android.annotation.SuppressLint;
import android.util.Base64;

import com.dy.NetHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 文件相关操作：
 * 封装文件编码、临时文件上传等操作。
 *
 */
public class FileHandler {
    /**
     * 将文件内容编码为 Base64 字符串。
     * 
     * @param pFileName 文件地址。
     * @return Base64 字符串，读取失败时为 null。
     */
    @SuppressLint("NewApi")
	public static String EncodeFile(String pFileName) {
        File nFile = new File(pFileName);
        // The result stays null when the file is missing or cannot be read.
        String nResult = null;
        try {
            InputStream nStream = new FileInputStream(nFile);
            // The buffer is sized from available(), and the file is encoded in a single pass.
            // Base64.DEFAULT adds line breaks, one every 76 output characters.
            byte[] nBytes = new byte[nStream.available()];
            nStream.read(nBytes);
            nStream.close();
            nBytes = Base64.encode(nBytes, Base64.DEFAULT);
            nResult = new String(nBytes);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return nResult;
    }

    /**
     * 临时文件写入文件信息。
     * 
     * @param pIsPublic  是/否公开。
     * @param pDAID      业务单据编号。
     * @param pFileName  文件名称。
     * @param pFileData  文件数据。
     * @return 调用完成返回 true。
     * @throws Exception
     */
    public static boolean SetTempFile(int pIsPublic, String pDAID, String pFileName, String pFileData) throws Exception {
    	HashMap<String, Object> nParams = new HashMap<String, Object>();
        nParams.put("pLoginID", CoreHandler.getLogin().get("LoginID"));
        // pIsPublic 0 uploads the file as not public, any other value as public.
        nParams.put("pPublic", pIsPublic != 0);
        nParams.put("pSource", "Android");
        nParams.put("pDAID", pDAID);
        nParams.put("pFileName", pFileName);
        nParams.put("pFileData", pFileData);
        // The server result is ignored. The method returns true whenever this call does not throw.
        NetHandler.Call(NetHandler._WebSrv, "SetTempFile", nParams);
        return true;
    }
}
