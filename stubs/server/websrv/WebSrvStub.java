/*
 * Serves a small in-memory imitation of the app's web service: start must run Load before the
 * server accepts requests, so every table exists before any call arrives. Handle takes the
 * function name from the path after /websrv.asmx/ and the arguments from the JSON body, then runs
 * Run under the instance lock, so calls never overlap. Run's result travels as JSON text under
 * "d", with T 0 for a plain value and T 1 for a typed object; any exception becomes status 500
 * with a Message. Writes from SetTempFile and DataUpdateDS live only in memory and are lost when
 * the process ends.
 */
package websrv;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the app's web service (websrv.asmx) on 127.0.0.1, answering from its own tables.
 * Tables: the columns and keys of each basedata *DT class and of ExceptionHandler.get_SY_Exceptions,
 * read from the app's sources under src/main/java, under their SolName; hxeye_EyesDoc_BO00D6 is the
 * order lines joined with their headers on SOID (SaleMoney, a header field there, from the header;
 * PicFileName from the goods by InvID).
 * Rows: the seed file (system property websrv.seed, default stubs/seed.json, relative to the project
 * root), read afresh on every start; its notation is described at its top.
 * Run from the project root: javac -d /tmp/srv -cp <android-all jar> stubs/server/websrv/*.java
 * then java -cp /tmp/srv:<android-all jar> websrv.WebSrvStub [port, default 8090].
 */
public class WebSrvStub {
	static final String _OrderDetail = "hxeye_EyesDoc_BO00D6";
	static final String _Orders = "hxeye_EyesDoc_BO0065";
	static final String _OrderLines = "hxeye_EyesDoc_BO0066";
	static final String _Goods = "hxeye_EyesDoc_BO0061";
	static final String _Files = "Public_System_GB_Files";
	static final String _Exceptions = "dinysoft_Xinkoan_BO031D";
	static final String[] _LoginKeys = {"PrjName", "ConnCode", "LoginID", "PrjID", "HostIP", "UserCode", "UserID",
			"Authed", "DevCode", "HostName", "HardwareID", "UserName"};
	static final DateTimeFormatter _DateTime = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss[.SSS]");
	static final Pattern _MsDate = Pattern.compile("/Date\\((-?\\d+)\\)/");
	static final Pattern _Col = Pattern.compile(
			"(?:AddColumn|AddField)\\(\\s*\"(\\w+)\"\\s*,\\s*(?:\"([^\"]*)\"\\s*,\\s*)?\"(\\w+)\"\\s*,\\s*(true|false)");

	/** One table: its columns (name, data type, caption), key columns and rows (values in column order). */
	static class Table {
		String fSolName, fSimpleName;
		List<String> fNames = new ArrayList<>(), fTypes = new ArrayList<>(), fTexts = new ArrayList<>();
		List<Integer> fKeys = new ArrayList<>();
		List<Object[]> fRows = new ArrayList<>();

		Table(String pSolName, String pSimpleName, String pSource) {
			fSolName = pSolName;
			fSimpleName = pSimpleName;
			Matcher nMatch = _Col.matcher(pSource);
			while (nMatch.find()) {
				if (nMatch.group(4).equals("true"))
					fKeys.add(fNames.size());
				fNames.add(nMatch.group(1));
				fTexts.add(nMatch.group(2) != null ? nMatch.group(2) : nMatch.group(1));
				fTypes.add(nMatch.group(3));
			}
		}

		int Col(String pName) {
			int nIndex = fNames.indexOf(pName);
			if (nIndex < 0)
				throw new IllegalArgumentException(fSimpleName + " 没有列 " + pName);
			return nIndex;
		}

		int IndexOfKey(Object[] pRow) {
			for (int i = 0; i < fRows.size(); i++) {
				boolean nSame = true;
				for (int nKey : fKeys)
					nSame &= Cmp(fRows.get(i)[nKey], pRow[nKey]) == 0;
				if (nSame)
					return i;
			}
			return -1;
		}
	}

	private HttpServer fServer;
	private ExecutorService fExecutor;
	private final LocalDate fToday = LocalDate.now();
	private final Map<String, Table> fTables = new LinkedHashMap<>();
	private final Map<String, JSONObject> fLogins = new HashMap<>();	// LoginID -> platform user
	private final Map<String, byte[]> fFiles = new HashMap<>();		// PhysName -> file data
	private final Map<String, Integer> fCodes = new HashMap<>();		// SolName -> last NewCode number
	private JSONArray fUsers;
	private JSONObject fSettings;

	public static WebSrvStub start(int pPort) {
		try {
			WebSrvStub nStub = new WebSrvStub();
			nStub.Load();
			nStub.fServer = HttpServer.create(new InetSocketAddress("127.0.0.1", pPort), 0);
			nStub.fServer.createContext("/websrv.asmx/", nStub::Handle);
			nStub.fExecutor = Executors.newCachedThreadPool();
			nStub.fServer.setExecutor(nStub.fExecutor);
			nStub.fServer.start();
			return nStub;
		} catch (Exception e) {
			throw new IllegalStateException("websrv stub: " + e, e);
		}
	}

	public int getPort() {
		return fServer.getAddress().getPort();
	}

	public void stop() {
		fServer.stop(0);
		fExecutor.shutdownNow();
	}

	public static void main(String[] args) {
		WebSrvStub nStub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("websrv stub listening on http://127.0.0.1:" + nStub.getPort() + "/websrv.asmx");
	}

	private void Load() throws Exception {
		try (DirectoryStream<Path> nDir = Files.newDirectoryStream(
				Paths.get("src/main/java/com/calnedor/eyedoctor/basedata"), "*DT.java")) {
			Pattern nSuper = Pattern.compile("super\\(\\s*\"(\\w+)\"\\s*,\\s*\"(\\w+)\"\\s*\\)");
			for (Path nFile : nDir) {
				String nSource = Read(nFile);
				Matcher nMatch = nSuper.matcher(nSource);
				if (nMatch.find())
					fTables.put(nMatch.group(1), new Table(nMatch.group(1), nMatch.group(2), nSource));
			}
		}
		String nSource = Read(Paths.get("src/main/java/com/dy/core/ExceptionHandler.java"));
		nSource = nSource.substring(nSource.indexOf("get_SY_Exceptions()"));
		fTables.put(_Exceptions, new Table(_Exceptions, "SY_Exceptions", nSource.substring(0, nSource.indexOf("return"))));

		JSONObject nSeed = new JSONObject(Read(Paths.get(System.getProperty("websrv.seed", "stubs/seed.json"))));
		fUsers = nSeed.getJSONArray("users");
		fSettings = nSeed.getJSONObject("settings");
		JSONObject nData = nSeed.getJSONObject("tables");
		for (Iterator<String> nIter = nData.keys(); nIter.hasNext(); ) {
			String nName = nIter.next();
			Table nTable = Find(nName);
			JSONArray nRows = nData.getJSONArray(nName);
			for (int i = 0; i < nRows.length(); i++) {
				JSONObject nJRow = nRows.getJSONObject(i);
				Object[] nRow = new Object[nTable.fNames.size()];
				for (Iterator<String> nCols = nJRow.keys(); nCols.hasNext(); ) {
					String nCol = nCols.next();
					int nIndex = nTable.Col(nCol);
					nRow[nIndex] = Conv(nTable.fTypes.get(nIndex), nJRow.get(nCol));
				}
				nTable.fRows.add(nRow);
			}
		}
	}

	private static String Read(Path pFile) throws IOException {
		return new String(Files.readAllBytes(pFile), StandardCharsets.UTF_8);
	}

	private void Handle(HttpExchange pExchange) throws IOException {
		String nFunc = pExchange.getRequestURI().getPath().substring("/websrv.asmx/".length());
		int nStatus = 200;
		String nOut;
		try {
			String nBody = new String(pExchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			JSONObject nArgs = nBody.trim().isEmpty() ? new JSONObject() : new JSONObject(nBody);
			JSONObject nD;
			synchronized (this) {
				nD = Run(nFunc, nArgs, pExchange.getRemoteAddress());
			}
			nOut = new JSONObject().put("d", nD.toString()).toString();
		} catch (Exception e) {
			System.err.println("websrv stub: " + nFunc + ": " + e);
			nStatus = 500;
			nOut = "{\"Message\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
		}
		// Non-ASCII characters travel as \\u escapes, so the reply reads the same in any charset.
		StringBuilder nAscii = new StringBuilder();
		for (char nChar : nOut.toCharArray())
			nAscii.append(nChar < 127 ? String.valueOf(nChar) : String.format("\\u%04x", (int) nChar));
		byte[] nBytes = nAscii.toString().getBytes(StandardCharsets.US_ASCII);
		pExchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		pExchange.sendResponseHeaders(nStatus, nBytes.length);
		pExchange.getResponseBody().write(nBytes);
		pExchange.close();
	}

	private JSONObject Run(String pFunc, JSONObject pArgs, InetSocketAddress pClient) throws Exception {
		switch (pFunc) {
			case "SignIn": {
				JSONObject nUser = User(Str(pArgs, "pUserCode"));
				if (nUser == null || !nUser.getString("UserPsw").equals(Str(pArgs, "pUserPsw")))
					return Plain("用户名或密码错误！");
				JSONObject nLogin = new JSONObject().put("_type", "DY.clLogin");
				for (String nKey : _LoginKeys)
					nLogin.put(nKey, nUser.optString(nKey, ""));
				String nLoginID = UUID.randomUUID().toString();
				nLogin.put("LoginID", nLoginID).put("ConnCode", String.valueOf(Str(pArgs, "pConnCode")))
						.put("HostIP", pClient.getAddress().getHostAddress()).put("HostName", pClient.getHostString())
						.put("Authed", "true");
				nLogin.put("Properties", nUser.has("Properties") ? nUser.getJSONObject("Properties") : new JSONObject());
				fLogins.put(nLoginID, nUser);
				return Typed(nLogin);
			}
			case "SignOut":
				return Plain(fLogins.remove(Str(pArgs, "pLoginID")) != null);
			case "GetMenuVisiable": {
				JSONObject nUser = fLogins.get(Str(pArgs, "pLoginID"));
				boolean nAble = false;
				for (int i = 0; nUser != null && i < nUser.getJSONArray("UIs").length(); i++)
					nAble |= nUser.getJSONArray("UIs").getString(i).equals(Str(pArgs, "pUIName"));
				return Plain(nAble);
			}
			case "ChangePassword": {
				JSONObject nUser = User(Str(pArgs, "pUserCode"));
				boolean nOK = nUser != null && nUser.getString("UserPsw").equals(Str(pArgs, "pOldPsw"));
				if (nOK)
					nUser.put("UserPsw", Str(pArgs, "pNewPsw"));
				return Plain(nOK);
			}
			case "GetAppSetValue":
				return Plain(fSettings.opt(Str(pArgs, "pParamName")));
			case "NewCode": {
				Table nTable = Find(Str(pArgs, "pSolName"));
				int nKey = nTable.fKeys.isEmpty() ? -1 : nTable.fKeys.get(0);
				while (true) {
					int nNo = fCodes.merge(nTable.fSolName, 1, Integer::sum);
					String nCode = String.format("%s%04d", nTable.fSimpleName.substring(nTable.fSimpleName.indexOf('_') + 1), nNo);
					boolean nUsed = false;
					for (Object[] nRow : nTable.fRows)
						nUsed |= nKey >= 0 && nCode.equals(nRow[nKey]);
					if (!nUsed)
						return Plain(nCode);
				}
			}
			case "SetTempFile": {
				byte[] nData = Base64.getMimeDecoder().decode(Str(pArgs, "pFileData"));
				String nName = Str(pArgs, "pFileName");
				String nExt = nName.lastIndexOf('.') < 0 ? "" : nName.substring(nName.lastIndexOf('.'));
				String nPhys = UUID.randomUUID() + nExt;
				fFiles.put(nPhys, nData);
				Table nTable = Find(_Files);
				Object[] nRow = new Object[nTable.fNames.size()];
				Object[] nValues = {"DAID", Str(pArgs, "pDAID"), "Source", Str(pArgs, "pSource"), "FileName", nName,
						"ExtName", nExt, "PhysName", nPhys, "FileTime", LocalDateTime.now().format(_DateTime),
						"FileSize", nData.length / 1024.0, "FilePath", "Temp\\", "IsPublic", Str(pArgs, "pPublic"),
						"IsTemp", true};
				for (int i = 0; i < nValues.length; i += 2) {
					int nCol = nTable.Col((String) nValues[i]);
					nRow[nCol] = Conv(nTable.fTypes.get(nCol), nValues[i + 1]);
				}
				int nAt = nTable.IndexOfKey(nRow);
				if (nAt < 0)
					nTable.fRows.add(nRow);
				else
					nTable.fRows.set(nAt, nRow);
				return Plain(true);
			}
			case "DataQueryDT": {
				Table nTable = View(Str(pArgs, "pSolName"));
				return Typed(Encode(nTable, Query(nTable, Obj(pArgs, "pWhere"), Str(pArgs, "pOrders"), Obj(pArgs, "pProps"))));
			}
			case "DataQueryDS": {
				String nSolName = Str(pArgs, "pSolName");
				String nChilds = Str(pArgs, "pChilds");
				JSONArray nTables = new JSONArray();
				for (String nChild : (nChilds == null || nChilds.trim().isEmpty() ? nSolName : nChilds).split(",")) {
					Table nTable = View(nChild.trim());
					nTables.put(Encode(nTable, Query(nTable, Obj(pArgs, "pWhere"), null, Obj(pArgs, "pProps"))));
				}
				return Typed(new JSONObject().put("_type", "DY.Data.clDataSet").put("SolName", nSolName)
						.put("SimpleName", fTables.containsKey(nSolName) ? fTables.get(nSolName).fSimpleName : "")
						.put("Tables", nTables));
			}
			case "DataUpdateDS":
				Update(Obj(pArgs, "pData"));
				return Plain(true);
			case "Call": {
				// NetHandler.CallNew: runs pFuncName with pParams, under the caller's pLoginID.
				JSONObject nParams = Obj(pArgs, "pParams");
				if (!nParams.has("pLoginID"))
					nParams.put("pLoginID", pArgs.opt("pLoginID"));
				return Run(Str(pArgs, "pFuncName"), nParams, pClient);
			}
			default:
				throw new IllegalArgumentException("未知的函数: " + pFunc);
		}
	}

	/** A parameter's text; the text null (a null parameter) gives null. */
	private static String Str(JSONObject pArgs, String pName) {
		Object nValue = pArgs.opt(pName);
		return nValue == null || nValue == JSONObject.NULL || nValue.toString().equals("null") ? null : nValue.toString();
	}

	/** A parameter holding JSON text (or a JSON object); null or empty gives null. */
	private static JSONObject Obj(JSONObject pArgs, String pName) throws Exception {
		if (pArgs.opt(pName) instanceof JSONObject)
			return pArgs.getJSONObject(pName);
		String nText = Str(pArgs, pName);
		return nText == null || nText.trim().isEmpty() ? null : new JSONObject(nText);
	}

	private static JSONObject Plain(Object pValue) throws Exception {
		return new JSONObject().put("T", 0).put("R", pValue == null ? JSONObject.NULL : pValue);
	}

	private static JSONObject Typed(JSONObject pValue) throws Exception {
		return new JSONObject().put("T", 1).put("R", pValue);
	}

	private JSONObject User(String pUserCode) throws Exception {
		for (int i = 0; i < fUsers.length(); i++)
			if (fUsers.getJSONObject(i).getString("UserCode").equals(pUserCode))
				return fUsers.getJSONObject(i);
		return null;
	}

	private Table Find(String pName) {
		Table nTable = fTables.get(pName);
		for (Table nEach : fTables.values())
			if (nTable == null && nEach.fSimpleName.equals(pName))
				nTable = nEach;
		if (nTable == null)
			throw new IllegalArgumentException("没有表 " + pName);
		return nTable;
	}

	/** The table to read; the order detail rows are worked out afresh from the orders, lines and goods. */
	private Table View(String pSolName) {
		Table nTable = Find(pSolName);
		if (nTable.fSolName.equals(_OrderDetail)) {
			Table nHeads = Find(_Orders), nLines = Find(_OrderLines), nGoods = Find(_Goods);
			nTable.fRows = new ArrayList<>();
			for (Object[] nLine : nLines.fRows) {
				Object[] nHead = First(nHeads, "SOID", nLine[nLines.Col("SOID")]);
				Object[] nInv = First(nGoods, "InvID", nLine[nLines.Col("InvID")]);
				if (nHead == null)
					continue;
				Object[] nRow = new Object[nTable.fNames.size()];
				for (int i = 0; i < nRow.length; i++) {
					String nName = nTable.fNames.get(i);
					if (nName.equals("PicFileName"))
						nRow[i] = nInv == null ? null : nInv[nGoods.Col(nName)];
					else if (nHeads.fNames.contains(nName))
						nRow[i] = nHead[nHeads.Col(nName)];
					else if (nLines.fNames.contains(nName))
						nRow[i] = nLine[nLines.Col(nName)];
				}
				nTable.fRows.add(nRow);
			}
		}
		return nTable;
	}

	private static Object[] First(Table pTable, String pCol, Object pValue) {
		int nCol = pTable.Col(pCol);
		for (Object[] nRow : pTable.fRows)
			if (pValue != null && pValue.equals(nRow[nCol]))
				return nRow;
		return null;
	}

	/** The rows meeting every condition of pWhere, sorted by pOrders, then cut by pProps (Distinct, Top, page). */
	private List<Object[]> Query(Table pTable, JSONObject pWhere, String pOrders, JSONObject pProps) throws Exception {
		List<Integer> nCols = new ArrayList<>();
		List<Object> nValues = new ArrayList<>();
		boolean nNone = false;
		JSONArray nItems = pWhere == null ? new JSONArray() : pWhere.getJSONArray("Items");
		for (int i = 0; i < nItems.length(); i++) {
			JSONObject nItem = nItems.getJSONObject(i);
			if (!nItem.getString("Compare").equals("="))
				throw new IllegalArgumentException("不支持的比较: " + nItem.getString("Compare"));
			if (nItem.optString("_type").equals("DY.Data.WIValueValue")) {
				nNone |= !nItem.optString("Left").equals(nItem.optString("Right"));
			} else {
				int nCol = pTable.Col(nItem.getString("FieldName"));
				nCols.add(nCol);
				nValues.add(Conv(pTable.fTypes.get(nCol), nItem.opt("Value")));
			}
		}
		List<Object[]> nRows = new ArrayList<>();
		for (Object[] nRow : pTable.fRows) {
			boolean nMatch = !nNone;
			for (int i = 0; i < nCols.size(); i++)
				nMatch &= nRow[nCols.get(i)] != null && Cmp(nRow[nCols.get(i)], nValues.get(i)) == 0;
			if (nMatch)
				nRows.add(nRow);
		}
		if (pOrders != null && !pOrders.trim().isEmpty()) {
			Comparator<Object[]> nSort = null;
			for (String nOrder : pOrders.split(",")) {
				String[] nParts = nOrder.trim().split("\\s+");
				int nCol = pTable.Col(nParts[0]);
				Comparator<Object[]> nBy = (a, b) -> Cmp(a[nCol], b[nCol]);
				if (nParts.length > 1 && nParts[1].equalsIgnoreCase("desc"))
					nBy = nBy.reversed();
				nSort = nSort == null ? nBy : nSort.thenComparing(nBy);
			}
			nRows.sort(nSort);
		}
		if (pProps != null) {
			if (pProps.optBoolean("Distinct")) {
				Map<List<Object>, Object[]> nSeen = new LinkedHashMap<>();
				for (Object[] nRow : nRows)
					nSeen.putIfAbsent(Arrays.asList(nRow), nRow);
				nRows = new ArrayList<>(nSeen.values());
			}
			int nTop = pProps.optInt("Top"), nSize = pProps.optInt("PageSize");
			if (nTop > 0 && nRows.size() > nTop)
				nRows = nRows.subList(0, nTop);
			if (nSize > 0) {
				int nFrom = Math.min(nSize * (Math.max(pProps.optInt("PageIndex"), 1) - 1), nRows.size());
				nRows = nRows.subList(nFrom, Math.min(nFrom + nSize, nRows.size()));
			}
		}
		return nRows;
	}

	/** Applies the added, modified and deleted rows of each table in pData; on an error nothing is kept. */
	private void Update(JSONObject pData) throws Exception {
		Map<Table, List<Object[]>> nSaved = new HashMap<>();
		try {
			JSONArray nJTables = pData.getJSONArray("Tables");
			for (int t = 0; t < nJTables.length(); t++) {
				JSONObject nJTable = nJTables.getJSONObject(t);
				Table nTable = Find(nJTable.getString("SolName"));
				if (nTable.fSolName.equals(_OrderDetail))
					throw new IllegalArgumentException(nTable.fSimpleName + " 只读");
				nSaved.putIfAbsent(nTable, new ArrayList<>(nTable.fRows));
				JSONArray nJCols = nJTable.getJSONArray("Cols");
				List<Integer> nMap = new ArrayList<>();	// incoming column -> column here, -1 when none
				for (int j = 0; j < nJCols.length(); j++) {
					String nName = nJCols.getJSONObject(j).getString("Name");
					if (!nName.equals("_RowState"))
						nMap.add(nTable.fNames.indexOf(nName));
				}
				JSONArray nJRows = nJTable.getJSONArray("Rows");
				for (int r = 0; r < nJRows.length(); r++) {
					JSONArray nJRow = nJRows.getJSONArray(r);
					int nState = nJRow.length() > nMap.size() ? nJRow.getInt(nMap.size()) : 0;
					Object[] nRow = new Object[nTable.fNames.size()];
					for (int j = 0; j < nMap.size(); j++)
						if (nMap.get(j) >= 0)
							nRow[nMap.get(j)] = Conv(nTable.fTypes.get(nMap.get(j)), nJRow.opt(j));
					int nAt = nTable.IndexOfKey(nRow);
					if (nState == 1) {
						if (nAt >= 0)
							throw new IllegalArgumentException(nTable.fSimpleName + " 主键重复");
						nTable.fRows.add(nRow);
					} else if (nState == 2) {
						if (nAt < 0)
							throw new IllegalArgumentException(nTable.fSimpleName + " 没有要修改的行");
						Object[] nNew = nTable.fRows.get(nAt).clone();
						for (int nCol : nMap)
							if (nCol >= 0)
								nNew[nCol] = nRow[nCol];
						nTable.fRows.set(nAt, nNew);
					} else if (nState == 3 && nAt >= 0) {
						nTable.fRows.remove(nAt);
					}
				}
			}
		} catch (Exception e) {
			for (Map.Entry<Table, List<Object[]>> nEntry : nSaved.entrySet())
				nEntry.getKey().fRows = nEntry.getValue();
			throw e;
		}
	}

	/** The table as DataTableEProxy.Decode reads it: rows as arrays ending with the row state 0. */
	private static JSONObject Encode(Table pTable, List<Object[]> pRows) throws Exception {
		JSONArray nCols = new JSONArray(), nRows = new JSONArray();
		for (int i = 0; i < pTable.fNames.size(); i++)
			nCols.put(new JSONObject().put("Name", pTable.fNames.get(i)).put("DataType", pTable.fTypes.get(i))
					.put("Text", pTable.fTexts.get(i)));
		nCols.put(new JSONObject().put("Name", "_RowState").put("DataType", "int").put("Text", "_RowState"));
		for (Object[] nRow : pRows) {
			JSONArray nJRow = new JSONArray();
			for (int i = 0; i < nRow.length; i++) {
				Object nValue = nRow[i];
				if (nValue instanceof Long && pTable.fTypes.get(i).equals("datetime"))
					nValue = "/Date(" + nValue + ")/";
				nJRow.put(nValue == null ? JSONObject.NULL : nValue);
			}
			nRows.put(nJRow.put(0));
		}
		return new JSONObject().put("_type", "DY.Data.clDataTable").put("SolName", pTable.fSolName)
				.put("SimpleName", pTable.fSimpleName).put("Cols", nCols).put("Rows", nRows);
	}

	/**
	 * pValue as a value of a column of type pType: int, decimal (double), bool, datetime (epoch ms; from
	 * a number of days after the start day, yyyy-MM-dd, yyyy-MM-dd HH:mm:ss[.SSS] or /Date(ms)/; other text is
	 * kept as it is), anything else as text.
	 */
	private Object Conv(String pType, Object pValue) {
		if (pValue == null || pValue == JSONObject.NULL)
			return null;
		String nText = pValue.toString().trim();
		if (!pType.equals("string") && nText.isEmpty())
			return null;
		switch (pType) {
			case "int":
				if (pValue instanceof Number)
					return ((Number) pValue).intValue();
				return new BigDecimal(nText).intValue();
			case "decimal":
				if (pValue instanceof Number)
					return ((Number) pValue).doubleValue();
				return Double.valueOf(nText);
			case "bool":
				if (pValue instanceof Boolean)
					return pValue;
				return nText.equals("true") || nText.equals("1");
			case "datetime":
				LocalDateTime nTime;
				Matcher nMatch = _MsDate.matcher(nText);
				if (nMatch.matches())
					return Long.valueOf(nMatch.group(1));
				try {
					if (pValue instanceof Number)
						nTime = fToday.plusDays(((Number) pValue).longValue()).atStartOfDay();
					else if (nText.length() > 10)
						nTime = LocalDateTime.parse(nText, _DateTime);
					else
						nTime = LocalDate.parse(nText).atStartOfDay();
				} catch (DateTimeParseException e) {
					return nText;
				}
				return nTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
			default:
				return pValue.toString();
		}
	}

	/** Orders values, null first; values of different kinds by their text. */
	@SuppressWarnings("unchecked")
	static int Cmp(Object a, Object b) {
		if (a == null || b == null)
			return a == null ? (b == null ? 0 : -1) : 1;
		if (a.getClass() == b.getClass() && a instanceof Comparable)
			return ((Comparable<Object>) a).compareTo(b);
		return a.toString().compareTo(b.toString());
	}
}
