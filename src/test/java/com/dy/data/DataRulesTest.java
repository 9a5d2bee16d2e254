/*
 * Checks the rules of the com.dy data classes with no server involved. Covered: how a DataTable's
 * cursor moves past deleted rows and when deleted rows leave the table; how GetChanges and Merge
 * carry row states and how a DataSet picks its tables; how SerializeManager round-trips logins,
 * tables, filters and paging; how LocalDB and SQLiteHelper write and read rows; and how DataRow
 * readers convert values. names builds a one-column table whose imported rows are already
 * accepted, so only each test's own edits count as changes.
 */
package com.dy.data;

import com.dy.Login;
import com.dy.LoginEProxy;
import com.dy.SerializeManager;
import com.dy.core.ExceptionHandler;
import com.dy.core.LocalDB;
import com.dy.core.SQLiteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules of the framework's data classes, their serialization and the local database. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

	// a table of names, its rows unchanged
	private static DataTable names(String... pNames) {
		DataTable nDT = new DataTable("sol_T", "T");
		nDT.AddColumn("Name", "名称", "string", true, true, "");
		for (String nName : pNames) {
			nDT.Import(new Object[] { nName });
		}
		// AcceptChanges makes the imported rows Unchanged, so a later Delete only marks them,
		// while rows imported afterwards stay Added.
		nDT.AcceptChanges();
		return nDT;
	}

	private static String current(DataTable pDT) {
		// Reads Name from the cursor's row, or null when it holds none.
		return pDT.getCurrRow().getString("Name", null);
	}

	@SuppressWarnings("unchecked")
	private static <T> T roundTrip(T pObject) {
		// The cast is unchecked: the string form carries no type, so a wrong T shows only where
		// the copy is used.
		return (T) SerializeManager.StringToObject(SerializeManager.ObjectToString(pObject));
	}

	@Test
	public void cursorSkipsDeletedRows() {
		DataTable nDT = names("A", "B", "C", "D", "E");
		// C is marked Deleted but stays at index 2, so the cursor must step over it.
		nDT.getRow(2).Delete();
		nDT.First();
		assertEquals("A", current(nDT));
		// Two steps from A land on B and then D, skipping C.
		assertTrue(nDT.Next());
		assertTrue(nDT.Next());
		assertEquals("D", current(nDT));
		assertTrue(nDT.Next());
		// Next past the last row returns false and sets EOF but leaves the cursor on E.
		assertFalse(nDT.Next());
		assertTrue(nDT.getEOF());
		assertEquals("E", current(nDT));
		// Walking back goes E to D to B, skipping C again; a further Priv from A fails and sets
		// BOF.
		assertTrue(nDT.Priv());
		assertTrue(nDT.Priv());
		assertEquals("B", current(nDT));
		assertTrue(nDT.Priv());
		assertFalse(nDT.Priv());
		assertTrue(nDT.getBOF());
		assertEquals("A", current(nDT));
		assertTrue(nDT.Last());
		// Deleting the cursor's own row moves the cursor to the previous live row, here from E
		// back to D.
		nDT.getCurrRow().Delete();
		assertEquals("D", current(nDT));

		// deleting another row leaves the cursor on its row, also when an added row is removed
		DataTable nOthers = names("A", "B", "C", "D");
		// E is imported after AcceptChanges, so it is an Added row that Delete removes outright.
		// The cursor sits on B.
		nOthers.Import(new Object[] { "E" });
		nOthers.First();
		nOthers.Next();
		// D (index 3) and A (index 0) are only marked, while index 4 is the Added E, which leaves
		// the list; after each delete the cursor stays on B.
		for (int i : new int[] { 3, 0, 4 }) {
			nOthers.getRow(i).Delete();
			assertEquals("B", current(nOthers));
		}
		nOthers.Import(new Object[] { "F" });
		nOthers.Last();
		// F takes index 4 once E has gone; marking B and C deleted leaves the cursor on F.
		nOthers.getRow(1).Delete();
		nOthers.getRow(2).Delete();
		assertEquals("F", current(nOthers));
		nOthers.Import(new Object[] { "G" });
		nOthers.Last();
		// Index 4 is the Added F, so removing it shifts G down a place, and the cursor must follow
		// G.
		nOthers.getRow(4).Delete();
		assertEquals("G", current(nOthers));

		DataTable nEmpty = names();
		// An empty table has no first row: First returns false, BOF and EOF are both set, and
		// there is no current row.
		assertFalse(nEmpty.First());
		assertTrue(nEmpty.getBOF() && nEmpty.getEOF());
		assertNull(nEmpty.getCurrRow());
	}

	@Test
	public void deletedRowsGoOnAcceptChanges() {
		DataTable nDT = names("A", "B", "C");
		// An Added row that is deleted leaves at once, so the count stays 3.
		nDT.Import(new Object[] { "D" }).Delete();
		assertEquals(3, nDT.getCount());
		nDT.getRow(0).Delete();
		nDT.getRow(1).set("Name", "B2");
		assertEquals(3, nDT.getCount());
		assertEquals(DataRowState.Deleted, nDT.getRow(0).getRowState());
		assertEquals(DataRowState.Modified, nDT.getRow(1).getRowState());
		// AcceptChanges drops the Deleted A and keeps B2 and C, with no changes left.
		nDT.AcceptChanges();
		assertEquals(2, nDT.getCount());
		assertEquals("B2", nDT.getRow(0).getString("Name", null));
		assertFalse(nDT.HasChanges());
	}

	@Test
	public void tableMergesChangesAndSelects() {
		DataTable nDT = names("A", "B", "C");
		nDT.getRow(1).set("Name", "B2");
		nDT.getRow(2).Delete();
		// GetChanges copies only the changed rows, in table order: B2 as Modified, then C as
		// Deleted.
		DataTable nChanges = nDT.GetChanges();
		assertEquals(2, nChanges.getCount());
		assertEquals(DataRowState.Modified, nChanges.getRow(0).getRowState());
		assertEquals(DataRowState.Deleted, nChanges.getRow(1).getRowState());

		// This table has an extra Note column in front, so Merge has to match columns by name; B2
		// lands in the second column and Note stays null.
		DataTable nCopy = new DataTable("sol_T", "T");
		nCopy.AddColumn("Note", "", "string", false, false, "");
		nCopy.AddColumn("Name", "", "string", true, true, "");
		nCopy.Merge(nDT);
		// All three rows arrive with their states, and Select finds only the row whose Name is B2.
		assertEquals(3, nCopy.getCount());
		assertArrayEquals(new Object[] { null, "B2" }, nCopy.getRow(1).getValues());
		assertEquals(DataRowState.Unchanged, nCopy.getRow(0).getRowState());
		assertEquals(DataRowState.Deleted, nCopy.getRow(2).getRowState());
		assertArrayEquals(new DataRow[] { nCopy.getRow(1) }, nCopy.Select("Name", "B2"));

		nDT.AcceptChanges();
		// With no changes left, GetChanges returns null rather than an empty table.
		assertNull(nDT.GetChanges());
	}

	@Test
	public void dataSetMergesAndGetsChanges() {
		DataSet nDS = new DataSet("sol_S", "S");
		// Two empty tables: the first keeps the solution name sol_T from names, and the second is
		// renamed sol_U.
		nDS.AddTable(names());
		DataTable nOther = names();
		nOther.setSolName("sol_U");
		nDS.AddTable(nOther);
		DataSet nSrc = new DataSet();
		nSrc.AddTable(names("A", "B"));
		// Merge fills the table whose solution name matches the source table's sol_T, and the
		// merged rows count as unchanged. sol_U has no source table and stays empty.
		nDS.Merge(nSrc);
		assertEquals(2, nDS.getTable("sol_T").getCount());
		assertEquals(0, nDS.getTable("sol_U").getCount());
		assertNull(nDS.GetChanges());

		nDS.getTable(0).getRow(1).set("Name", "B2");
		// The change set keeps the data set's solution name and holds only the table that has a
		// change.
		DataSet nChanges = nDS.GetChanges();
		assertEquals("sol_S", nChanges.SolName);
		assertEquals(1, nChanges.getTables().size());
		assertEquals("B2", nChanges.getTable("sol_T").getRow(0).getString("Name", null));
	}

	@Test
	public void serializesThereAndBack() {
		Login nLogin = new Login();
		// Each key in fSysKeys gets its own name plus "1" as value, and DepName is added after
		// them.
		for (String nKey : new LoginEProxy().fSysKeys) {
			nLogin.set(nKey, nKey + "1");
		}
		nLogin.set("DepName", "信息科");
		Login nLogin2 = roundTrip(nLogin);
		// All 13 keys come back, each with its value.
		assertEquals(13, nLogin2.Keys().length);
		for (String nKey : nLogin.Keys()) {
			assertEquals(nLogin.get(nKey), nLogin2.get(nKey));
		}
		// a system key left out (its value null) drops only itself
		nLogin.set("HostIP", null);
		nLogin2 = roundTrip(nLogin);
		assertEquals(12, nLogin2.Keys().length);
		assertEquals("UserName1 信息科", nLogin2.get("UserName") + " " + nLogin2.get("DepName"));

		DataTable nDT = names("A", "B", "C");
		nDT.AddColumn("Qty", "数量", "int", false, false, "");
		nDT.AddColumn("Price", "单价", "decimal", false, false, "");
		// The rows end as A Modified, B Modified, C Deleted and D Added with nulls, so the round
		// trip must carry every state.
		nDT.getRow(0).set("Qty", 2);
		nDT.getRow(1).set("Price", 2.5);
		nDT.getRow(2).Delete();
		nDT.Import(new Object[] { "D", null, null });
		DataSet nDS = new DataSet("sol_S", "S");
		nDS.AddTable(nDT);
		DataSet nDS2 = roundTrip(nDS);
		assertEquals("S", nDS2.SimpleName);
		// A table serialized alone and the same table inside a data set must both keep the simple
		// name, captions, column types, values and row states.
		for (DataTable nDT2 : new DataTable[] { roundTrip(nDT), nDS2.getTable("sol_T") }) {
			assertEquals("T", nDT2.getSimpleName());
			assertEquals("数量", nDT2.getColumns().get(1).Caption);
			assertEquals("decimal", nDT2.getColumns().get(2).DataType);
			assertEquals(4, nDT2.getCount());
			for (int i = 0; i < 4; i++) {
				assertArrayEquals(nDT.getRow(i).getValues(), nDT2.getRow(i).getValues());
				assertEquals(nDT.getRow(i).getRowState(), nDT2.getRow(i).getRowState());
			}
		}

		WhereExprs nWhere = new WhereExprs();
		// The dotted field name comes back split into TableName and FieldName.
		nWhere.AddFieldValue("FU_Order.SOID", "string", enCompareSigns.Equality, "SO0001");
		// A value-to-value item is added straight to fItems; its compare sign must come back as
		// the very Equality constant.
		nWhere.fItems.add(new WIValueValue("1", "0"));
		WhereExprs nWhere2 = roundTrip(nWhere);
		WIFieldValue nField = (WIFieldValue) nWhere2.fItems.get(0);
		assertEquals("FU_Order", nField.TableName);
		assertEquals("SOID", nField.FieldName);
		assertSame(enCompareSigns.Equality, nField.Compare);
		assertEquals("SO0001", nField.Value);
		WIValueValue nValues = (WIValueValue) nWhere2.fItems.get(1);
		assertEquals("1", nValues.LeftValue);
		assertEquals("0", nValues.RightValue);
		assertSame(enCompareSigns.Equality, nValues.Compare);

		// The constructor's order is Top, PageSize, PageIndex, Distinct, as the checks below read
		// back.
		QueryProps nProps = roundTrip(new QueryProps(5, 10, 3, true));
		assertEquals(5, nProps.Top);
		assertEquals(10, nProps.PageSize);
		assertEquals(3, nProps.PageIndex);
		assertTrue(nProps.Distinct);
	}

	@Test
	public void queryPropsPageRows() {
		// Page 3 of size 10 covers rows 21 to 30: from = (3 − 1) × 10 + 1 and to = 3 × 10.
		QueryProps nProps = new QueryProps(10, 3);
		assertEquals(21, nProps.getFromRowNo());
		assertEquals(30, nProps.getToRowNo());
	}

	@Test
	public void localDBInsertsFillsAndDeletes() {
		LocalDB nDB = new LocalDB();
		// Columns are named in a comma list that matches the value array, and a null value is
		// stored as NULL.
		nDB.Insert(ExceptionHandler._TableName_Exceptions, "SExcID,Time,Text",
				new Object[] { "E1", "01-02 03:04:05.005", null });
		// An int given for the Text column reads back as the string "7".
		nDB.Insert(ExceptionHandler._TableName_Exceptions, "SExcID,Text", new Object[] { "E2", 7 });
		DataTable nDT = ExceptionHandler.get_SY_Exceptions().CreateDataTable("sol_E");
		// Filled rows arrive Unchanged. Time reads null here even though E1 stored one, as the
		// column-less fill below shows.
		nDB.Fill(nDT, ExceptionHandler._TableName_Exceptions);
		assertEquals(2, nDT.getCount());
		assertEquals(DataRowState.Unchanged, nDT.getRow(0).getRowState());
		assertNull(nDT.getRow(0).get("Time"));
		assertNull(nDT.getRow(0).get("Text"));
		assertEquals("7", nDT.getRow(1).get("Text"));

		DataTable nAll = new DataTable();
		// A table with no columns takes all six stored columns; the selection and its argument
		// keep only E1.
		nDB.Fill(nAll, ExceptionHandler._TableName_Exceptions, null, "SExcID = ?", new String[] { "E1" }, null, null, null);
		assertEquals(6, nAll.getColumns().getCount());
		assertEquals("01-02 03:04:05.005", nAll.getRow(0).get("Time"));

		nDT.getRow(0).Delete();
		nDT.getRow(1).set("Text", "8");
		// After Save only E2 is left, and its Text still reads 7.
		nDB.Save(nDT);
		DataTable nLeft = new DataTable();
		nDB.Fill(nLeft, ExceptionHandler._TableName_Exceptions);
		assertEquals(1, nLeft.getCount());
		assertEquals("7", nLeft.getRow(0).get("Text"));

		// a deleted row of a table with two keys goes by both
		SQLiteHelper nKeysDB = new SQLiteHelper("keys.db", 1) {
			@Override
			public String[] getCreateSQLs() {
				return new String[] { "CREATE TABLE K (A Text, B Text, primary key (A, B));" };
			}
		};
		nKeysDB.Insert("K", "A,B", new Object[] { "1", "x" });
		nKeysDB.Insert("K", "A,B", new Object[] { "1", "y" });
		DataTable nKeys = new DataTable("sol_K", "K");
		nKeys.AddColumn("A", "", "string", true, true, "");
		nKeys.AddColumn("B", "", "string", true, true, "");
		nKeysDB.Fill(nKeys, "K");
		nKeys.getRow(0).Delete();
		// Save must match on both A and B, so only (1, x) is removed and (1, y) stays.
		nKeysDB.Save(nKeys);
		nLeft = new DataTable();
		nKeysDB.Fill(nLeft, "K");
		assertEquals(1, nLeft.getCount());
		assertEquals("y", nLeft.getRow(0).get("B"));
	}

	@Test
	public void rowReadersConvertOrDefault() {
		DataTable nDT = new DataTable();
		for (String nName : new String[] { "S", "N", "D", "B", "T" }) {
			nDT.AddColumn(nName, nName, "string", false, false, "");
		}
		long nTime = 1500000000000L;
		// Mixed types go into string columns; T holds the /Date(ms)/ form.
		DataRow nRow = nDT.Import(new Object[] { null, "12", "2.5", true, "/Date(" + nTime + ")/" });
		assertEquals("无", nRow.getString("S", "无"));
		// A null cell and a missing column X both count as null.
		assertTrue(nRow.IsNull("S") && nRow.IsNull("X"));
		assertEquals(Integer.valueOf(12), nRow.getInt("N", 0));
		assertEquals(2.5, nRow.getDouble("D", 0.0), 0);
		assertTrue(nRow.getBool("B", false));
		// A null cell gives the default false.
		assertFalse(nRow.getBool("S", false));
		// The /Date(...)/ text is read as epoch milliseconds and must match MM-dd HH:mm in the
		// default time zone.
		assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(new Date(nTime)), nRow.getDateFormat("T", ""));
		// The literal text "null" counts as no date, so the default "--" comes back.
		nRow.set("T", "null");
		assertEquals("--", nRow.getDateFormat("T", "--"));
	}
}
