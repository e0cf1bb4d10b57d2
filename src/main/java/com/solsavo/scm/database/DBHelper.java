/*
 * Stores feature flags and labels parsed from JSON replies, usage caches built from dataset lists,
 * and usage ranges, all behind one shared helper obtained through getInstance. Batch writes each
 * run in one transaction, so a failure leaves the earlier rows as they were. Reads return plain
 * strings or cursors the caller has to close. Each usage table is created in onCreate from a
 * paired name and column array. The same column array fixes the value order that replaceRows
 * writes and readRows selects, so these three places stay consistent only while the arrays do.
 */
package com.solsavo.scm.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solsavo.scm_camrosa.dataset.Labeldataset;
import com.solsavo.scm_camrosa.dataset.NetUsagesDailydataset;
import com.solsavo.scm_camrosa.dataset.NetUsagesHourlydataset;
import com.solsavo.scm_camrosa.dataset.NetUsagesMonthlydataset;
import com.solsavo.scm_camrosa.dataset.UsageDailydataset;
import com.solsavo.scm_camrosa.dataset.UsageHourlydataset;
import com.solsavo.scm_camrosa.dataset.UsageMonthlydataset;
import com.solsavo.scm_camrosa.dataset.UsageSeasonaldataset;
import com.solsavo.scm_camrosa.dataset.Usages_Gas_Dailydataset;
import com.solsavo.scm_camrosa.dataset.Usages_Gas_Hourly_dataset;
import com.solsavo.scm_camrosa.dataset.Usages_Gas_Monthly_dataset;
import com.solsavo.scm_camrosa.dataset.UsagesRangeDataset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local SQLite store: the feature show/hide table, the label table, and the usage
 * caches read while a module's data is not due for a reload.
 * <p>
 * Decrypted reply of UserLogin/GetSetFeatureMob, read by AddShowStatusTable and updateStatusTable:
 * <pre>[ {"FeatureName":"Billing.PayBill","Status":"True"}, ... ]</pre>
 * Decrypted reply of Multilingual/GetApplicationLabelsMob, read by AddOrUpdateLabelTable:
 * <pre>[ {"ControlGuId":"...","ControlId":"ML_...","ControlText":"...","ErrorMessage":"...","LanguageCode":"EN"}, ... ]</pre>
 * ErrorMessage is the validation text of a control, returned by getErrorMessageText.
 * <p>
 * Usage cache rows are kept per account number and currentstate (1 units, 2 dollars); the
 * cursors return the row id in column 0, then the columns in the order the callers read them.
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "scm.db";
	private static final int DATABASE_VERSION = 1;

	private static final String TABLE_FEATURE = "featurestatus";
	private static final String TABLE_LABEL = "labels";
	private static final String TABLE_RANGE = "usagerange";

	/**
	 * Column lists of the usage tables. Each one is at once the schema in onCreate, the meaning of
	 * each position in a row array given to replaceRows, and the cursor order after id in
	 * readRows.
	 */
	private static final String[] MINUTE = { "hourly", "usagedate", "unit" };
	private static final String[] HOURLY = { "hourly", "readingdate", "unit" };
	private static final String[] DAILY = { "readingdate", "totalvalue" };
	private static final String[] MONTHLY = { "year", "month", "totalvalue" };
	private static final String[] SEASONAL = { "seasonname", "totalvalue" };
	private static final String[] NET_HOURLY = { "hourly", "readingdate", "usage", "generation" };
	private static final String[] NET_DAILY = { "readingdate", "usage", "generation" };
	private static final String[] NET_MONTHLY = { "year", "month", "usage", "generation" };

	/**
	 * Parallel to USAGE_COLUMNS: entry i of each array pairs one table with its columns, so water
	 * and gas tables reuse the power layouts. A new table needs an entry at the same index in both
	 * arrays.
	 */
	private static final String[] USAGE_TABLES = {
			"powerminute", "powerhourly", "powerdaily", "powermonthly", "powerseasonal",
			"netpowerhourly", "netpowerdaily", "netpowermonthly",
			"waterhourly", "waterdaily", "watermonthly", "waterseasonal",
			"gashourly", "gasdaily", "gasmonthly", "gasseasonal" };

	private static final String[][] USAGE_COLUMNS = {
			MINUTE, HOURLY, DAILY, MONTHLY, SEASONAL,
			NET_HOURLY, NET_DAILY, NET_MONTHLY,
			HOURLY, DAILY, MONTHLY, SEASONAL,
			HOURLY, DAILY, MONTHLY, SEASONAL };

	/**
	 * Shared helper; appContext identifies the application it was built for.
	 */
	private static DBHelper instance = null;
	private Context appContext;

	private DBHelper(Context context) {
		// Only the application context is kept, so the shared instance never holds on to an
		// activity.
		super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
		appContext = context.getApplicationContext();
	}

	/** One helper per application (a new application, as in a fresh process, gets a new one). */
	public static synchronized DBHelper getInstance(Context context) {
		// Compares references: any activity of the same application reuses the instance, while a
		// different Application object gets a fresh helper.
		if (instance == null || instance.appContext != context.getApplicationContext()) {
			instance = new DBHelper(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The UNIQUE featurename is what lets saveFeatures replace a feature's row instead of
		// adding a second one.
		db.execSQL("CREATE TABLE " + TABLE_FEATURE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, featurename TEXT UNIQUE, status TEXT)");
		// One row per control and language; AddOrUpdateLabelTable relies on this pair to replace
		// rows.
		db.execSQL("CREATE TABLE " + TABLE_LABEL + " (id INTEGER PRIMARY KEY AUTOINCREMENT, controlguid TEXT, controlid TEXT, controltext TEXT, errormessage TEXT, languagecode TEXT, UNIQUE (controlid, languagecode))");
		// No uniqueness here, so each insertRanges call always adds rows.
		db.execSQL("CREATE TABLE " + TABLE_RANGE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, utility TEXT, rangemode TEXT, type TEXT, lowrange TEXT, highrange TEXT, accountnumber TEXT)");
		for (int i = 0; i < USAGE_TABLES.length; i++) {
			// For i = 0 this builds "CREATE TABLE powerminute (id INTEGER PRIMARY KEY
			// AUTOINCREMENT, hourly TEXT, usagedate TEXT, unit TEXT, accountnumber TEXT,
			// currentstate INTEGER)".
			StringBuilder sql = new StringBuilder("CREATE TABLE " + USAGE_TABLES[i] + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
			for (String column : USAGE_COLUMNS[i]) {
				sql.append(", ").append(column).append(" TEXT");
			}
			sql.append(", accountnumber TEXT, currentstate INTEGER)");
			db.execSQL(sql.toString());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/*************************** FEATURE SHOW / HIDE STATUS ***************************/

	/** First install: the table is filled with the features of the reply. */
	public void AddShowStatusTable(String json) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// The delete sits inside the transaction, so a reply that fails to parse rolls it back
			// and the old flags remain.
			db.delete(TABLE_FEATURE, null, null);
			saveFeatures(db, json);
			db.setTransactionSuccessful();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/** Later starts: each feature of the reply gets its new status; new features are added. */
	public void updateStatusTable(String json) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// Nothing is deleted, so features absent from the reply keep their stored status.
			saveFeatures(db, json);
			db.setTransactionSuccessful();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	private void saveFeatures(SQLiteDatabase db, String json) throws JSONException {
		// A reply that is not a JSON array throws before any write. A bad element partway through
		// throws after some inserts, and the caller's unfinished transaction discards them.
		JSONArray features = new JSONArray(json);
		for (int i = 0; i < features.length(); i++) {
			ContentValues values = new ContentValues();
			// optString stores a missing key as an empty string instead of throwing.
			values.put("featurename", features.getJSONObject(i).optString("FeatureName"));
			values.put("status", features.getJSONObject(i).optString("Status"));
			// CONFLICT_REPLACE removes the row with the same featurename and inserts this one, so
			// a name repeated even within one reply keeps its last status.
			db.insertWithOnConflict(TABLE_FEATURE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
	}

	/** True when the feature is stored with status "true"; an unknown feature is hidden. */
	public boolean getFeatureShowStatus(String featurename) {
		Cursor cursor = getReadableDatabase().rawQuery("SELECT status FROM " + TABLE_FEATURE + " WHERE featurename = ?", new String[] { featurename });
		try {
			// Case is ignored, so the reply's "True" matches; a missing row or any other text
			// gives false.
			return cursor.moveToFirst() && "true".equalsIgnoreCase(cursor.getString(0));
		} finally {
			cursor.close();
		}
	}

	/*************************** LABELS ***************************/

	public void AddOrUpdateLabelTable(String json) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// Same rollback rule as the feature table: a parse failure keeps every previously
			// stored label.
			JSONArray labels = new JSONArray(json);
			for (int i = 0; i < labels.length(); i++) {
				JSONObject label = labels.getJSONObject(i);
				ContentValues values = new ContentValues();
				values.put("controlguid", label.optString("ControlGuId"));
				values.put("controlid", label.optString("ControlId"));
				values.put("controltext", label.optString("ControlText"));
				values.put("errormessage", label.optString("ErrorMessage"));
				values.put("languagecode", label.optString("LanguageCode"));
				// Replaces on the controlid and languagecode pair, so a reply entry overwrites all
				// five columns, including the error message.
				db.insertWithOnConflict(TABLE_LABEL, null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
			db.setTransactionSuccessful();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/** One label changed since the last download (from the login reply); its error message is kept. */
	public void updateLabelTable(Labeldataset label) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("controlguid", label.getControlGuId());
		values.put("controltext", label.getControlText());
		String[] args = { label.getControlId(), label.getLanguageCode() };
		// update returns the count of changed rows; 0 means the control has no row in that
		// language yet, so one is inserted with an empty error message.
		if (db.update(TABLE_LABEL, values, "controlid = ? AND languagecode = ?", args) == 0) {
			values.put("controlid", label.getControlId());
			values.put("languagecode", label.getLanguageCode());
			values.put("errormessage", "");
			db.insert(TABLE_LABEL, null, values);
		}
	}

	/** The text of the label in the language, or "" when there is none. */
	public String getLabelText(String controlid, String languagecode) {
		return readLabel("controltext", controlid, languagecode);
	}

	/** The validation message of the control in the language, or "" when there is none. */
	public String getErrorMessageText(String controlid, String languagecode) {
		return readLabel("errormessage", controlid, languagecode);
	}

	private String readLabel(String column, String controlid, String languagecode) {
		// The column name is joined into the SQL text and only the two fixed names above are
		// passed in; the key values go through bound arguments.
		Cursor cursor = getReadableDatabase().rawQuery("SELECT " + column + " FROM " + TABLE_LABEL + " WHERE controlid = ? AND languagecode = ?", new String[] { controlid, languagecode });
		try {
			// A null column is returned as "".
			if (cursor.moveToFirst() && cursor.getString(0) != null) {
				return cursor.getString(0);
			}
			return "";
		} finally {
			cursor.close();
		}
	}

	/*************************** USAGE CACHES ***************************/

	/** Replaces the cached rows of the account and state with the given rows. */
	private void replaceRows(String table, String[] columns, String accountnumber, int currentstate, List<String[]> rows) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// Only rows of this account and state are removed, so the two states of one account
			// are replaced independently of each other.
			db.delete(table, "accountnumber = ? AND currentstate = ?", new String[] { accountnumber, String.valueOf(currentstate) });
			// Each row array needs at least columns.length values, with row[i] stored in
			// columns[i]. An empty list simply clears this account and state.
			for (String[] row : rows) {
				ContentValues values = new ContentValues();
				for (int i = 0; i < columns.length; i++) {
					values.put(columns[i], row[i]);
				}
				values.put("accountnumber", accountnumber);
				values.put("currentstate", currentstate);
				db.insert(table, null, values);
			}
			// With no catch, an exception rolls the transaction back, keeping the previous cache,
			// and reaches the caller.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	private Cursor readRows(String table, String[] columns, String accountnumber, int currentstate) {
		// With DAILY this builds "SELECT id, readingdate, totalvalue FROM powerdaily WHERE
		// accountnumber = ? AND currentstate = ? ORDER BY id", with the state bound as text.
		StringBuilder sql = new StringBuilder("SELECT id");
		for (String column : columns) {
			sql.append(", ").append(column);
		}
		// Because the rows were inserted in list order, ordering by id returns them in the order
		// the last replaceRows was given.
		sql.append(" FROM ").append(table).append(" WHERE accountnumber = ? AND currentstate = ? ORDER BY id");
		return getReadableDatabase().rawQuery(sql.toString(), new String[] { accountnumber, String.valueOf(currentstate) });
	}

	public void addpowerhourlyTable(String accountnumber, ArrayList<UsageHourlydataset> data, int currentstate1) {
		replaceRows("powerhourly", HOURLY, accountnumber, currentstate1, hourlyRows(data));
	}

	public void addwaterhourlyTable(String accountnumber, ArrayList<UsageHourlydataset> data, int currentstate1) {
		replaceRows("waterhourly", HOURLY, accountnumber, currentstate1, hourlyRows(data));
	}

	private List<String[]> hourlyRows(ArrayList<UsageHourlydataset> data) {
		List<String[]> rows = new ArrayList<String[]>();
		for (UsageHourlydataset item : data) {
			// Value order must follow HOURLY: hourly, readingdate, unit.
			rows.add(new String[] { item.getHourly(), item.getDateOfReading(), item.getUnit() });
		}
		return rows;
	}

	public void addgashourlyTable(String accountnumber, ArrayList<Usages_Gas_Hourly_dataset> data, int currentstate1) {
		List<String[]> rows = new ArrayList<String[]>();
		for (Usages_Gas_Hourly_dataset item : data) {
			// The gas usage date is stored in the readingdate column of the shared HOURLY layout.
			rows.add(new String[] { item.getHourly(), item.getUsageDate(), item.getUnit() });
		}
		replaceRows("gashourly", HOURLY, accountnumber, currentstate1, rows);
	}

	public void addpowerdailyTable(String accountnumber, ArrayList<UsageDailydataset> data, int currentstate1) {
		replaceRows("powerdaily", DAILY, accountnumber, currentstate1, dailyRows(data));
	}

	public void addwaterdailyTable(String accountnumber, ArrayList<UsageDailydataset> data, int currentstate1) {
		replaceRows("waterdaily", DAILY, accountnumber, currentstate1, dailyRows(data));
	}

	private List<String[]> dailyRows(ArrayList<UsageDailydataset> data) {
		List<String[]> rows = new ArrayList<String[]>();
		for (UsageDailydataset item : data) {
			rows.add(new String[] { item.getDateOfReading(), item.getTotalValue() });
		}
		return rows;
	}

	public void addgasdailyTable(String accountnumber, ArrayList<Usages_Gas_Dailydataset> data, int currentstate1) {
		List<String[]> rows = new ArrayList<String[]>();
		for (Usages_Gas_Dailydataset item : data) {
			// As with hourly gas, the usage date goes into readingdate.
			rows.add(new String[] { item.getUsageDate(), item.getTotalValue() });
		}
		replaceRows("gasdaily", DAILY, accountnumber, currentstate1, rows);
	}

	public void addpowermonthlyTable(String accountnumber, ArrayList<UsageMonthlydataset> data, int currentstate1) {
		replaceRows("powermonthly", MONTHLY, accountnumber, currentstate1, monthlyRows(data));
	}

	public void addwatermonthlyTable(String accountnumber, ArrayList<UsageMonthlydataset> data, int currentstate1) {
		replaceRows("watermonthly", MONTHLY, accountnumber, currentstate1, monthlyRows(data));
	}

	private List<String[]> monthlyRows(ArrayList<UsageMonthlydataset> data) {
		List<String[]> rows = new ArrayList<String[]>();
		for (UsageMonthlydataset item : data) {
			rows.add(new String[] { item.getYear(), item.getMonth(), item.getTotalValue() });
		}
		return rows;
	}

	public void addgasmonthlyTable(String accountnumber, ArrayList<Usages_Gas_Monthly_dataset> data, int currentstate1) {
		List<String[]> rows = new ArrayList<String[]>();
		for (Usages_Gas_Monthly_dataset item : data) {
			rows.add(new String[] { item.getYear(), item.getMonth(), item.getTotalValue() });
		}
		replaceRows("gasmonthly", MONTHLY, accountnumber, currentstate1, rows);
	}

	public void addpowerseasonalTable(String accountnumber, ArrayList<UsageSeasonaldataset> data, int currentstate1) {
		replaceRows("powerseasonal", SEASONAL, accountnumber, currentstate1, seasonalRows(data));
	}

	public void addwaterseasonalTable(String accountnumber, ArrayList<UsageSeasonaldataset> data, int currentstate1) {
		replaceRows("waterseasonal", SEASONAL, accountnumber, currentstate1, seasonalRows(data));
	}

	public void addgasseasonalTable(String accountnumber, ArrayList<UsageSeasonaldataset> data, int currentstate1) {
		// Gas seasonal rows use the same dataset type and row builder as power and water.
		replaceRows("gasseasonal", SEASONAL, accountnumber, currentstate1, seasonalRows(data));
	}

	private List<String[]> seasonalRows(ArrayList<UsageSeasonaldataset> data) {
		List<String[]> rows = new ArrayList<String[]>();
		for (UsageSeasonaldataset item : data) {
			rows.add(new String[] { item.getSeasonName(), item.getTotalValue() });
		}
		return rows;
	}

	public void addnetpowerhourlyTable(String accountnumber, ArrayList<NetUsagesHourlydataset> data, int currentstate1) {
		List<String[]> rows = new ArrayList<String[]>();
		for (NetUsagesHourlydataset item : data) {
			// Four values, in NET_HOURLY order.
			rows.add(new String[] { item.getHourly(), item.getDateOfReading(), item.getUsage(), item.getGeneration() });
		}
		replaceRows("netpowerhourly", NET_HOURLY, accountnumber, currentstate1, rows);
	}

	public void addnetpowerdailyTable(String accountnumber, ArrayList<NetUsagesDailydataset> data, int currentstate1) {
		List<String[]> rows = new ArrayList<String[]>();
		for (NetUsagesDailydataset item : data) {
			rows.add(new String[] { item.getDateOfReading(), item.getUsage(), item.getGeneration() });
		}
		replaceRows("netpowerdaily", NET_DAILY, accountnumber, currentstate1, rows);
	}

	public void addnetpowermonthlyTable(String accountnumber, ArrayList<NetUsagesMonthlydataset> data, int currentstate1) {
		List<String[]> rows = new ArrayList<String[]>();
		for (NetUsagesMonthlydataset item : data) {
			rows.add(new String[] { item.getYear(), item.getMonth(), item.getUsage(), item.getGeneration() });
		}
		replaceRows("netpowermonthly", NET_MONTHLY, accountnumber, currentstate1, rows);
	}

	/** Columns: 1 hourly, 2 usage date, 3 unit. */
	public Cursor getpowerusage_minuteData(String accountnumber, int currentstate1) {
		// Reads use the MINUTE layout, whose second column is usagedate rather than readingdate.
		return readRows("powerminute", MINUTE, accountnumber, currentstate1);
	}

	/** Columns: 1 hourly, 2 reading date, 3 value. */
	public Cursor getpowerusage_hourlyData(String accountnumber, int currentstate1) {
		return readRows("powerhourly", HOURLY, accountnumber, currentstate1);
	}

	/** Columns: 1 reading date, 2 value. */
	public Cursor getpowerusage_dailyData(String accountnumber, int currentstate1) {
		return readRows("powerdaily", DAILY, accountnumber, currentstate1);
	}

	/** Columns: 1 year, 2 month, 3 value. */
	public Cursor getpowerusage_monthlyData(String accountnumber, int currentstate1) {
		return readRows("powermonthly", MONTHLY, accountnumber, currentstate1);
	}

	/** Columns: 1 season name, 2 value. */
	public Cursor getpowerusage_SeasonalData(String accountnumber, int currentstate1) {
		return readRows("powerseasonal", SEASONAL, accountnumber, currentstate1);
	}

	/** Columns: 1 hourly, 2 reading date, 3 usage, 4 generation. */
	public Cursor getnetpowerusage_hourlyData(String accountnumber, int currentstate1) {
		return readRows("netpowerhourly", NET_HOURLY, accountnumber, currentstate1);
	}

	/** Columns: 1 reading date, 2 usage, 3 generation. */
	public Cursor getnetpowerusage_dailyData(String accountnumber, int currentstate1) {
		return readRows("netpowerdaily", NET_DAILY, accountnumber, currentstate1);
	}

	/** Columns: 1 year, 2 month, 3 usage, 4 generation. */
	public Cursor getnetpowerusage_monthlyData(String accountnumber, int currentstate1) {
		return readRows("netpowermonthly", NET_MONTHLY, accountnumber, currentstate1);
	}

	/**
	 * Same layout as getpowerusage_hourlyData, since water shares HOURLY.
	 */
	public Cursor getwaterusage_hourlyData(String accountnumber, int currentstate1) {
		return readRows("waterhourly", HOURLY, accountnumber, currentstate1);
	}

	public Cursor getwaterusage_dailyData(String accountnumber, int currentstate1) {
		return readRows("waterdaily", DAILY, accountnumber, currentstate1);
	}

	public Cursor getwaterusage_monthlyData(String accountnumber, int currentstate1) {
		return readRows("watermonthly", MONTHLY, accountnumber, currentstate1);
	}

	public Cursor getwaterusage_SeasonalData(String accountnumber, int currentstate1) {
		return readRows("waterseasonal", SEASONAL, accountnumber, currentstate1);
	}

	/**
	 * Column 2 holds the gas usage date written by addgashourlyTable.
	 */
	public Cursor getgasusage_hourlyData(String accountnumber, int currentstate1) {
		return readRows("gashourly", HOURLY, accountnumber, currentstate1);
	}

	public Cursor getgasusage_dailyData(String accountnumber, int currentstate1) {
		return readRows("gasdaily", DAILY, accountnumber, currentstate1);
	}

	public Cursor getgasusage_monthlyData(String accountnumber, int currentstate1) {
		return readRows("gasmonthly", MONTHLY, accountnumber, currentstate1);
	}

	public Cursor getgasusage_SeasonalData(String accountnumber, int currentstate1) {
		return readRows("gasseasonal", SEASONAL, accountnumber, currentstate1);
	}

	/*************************** USAGE RANGES ***************************/

	/** Adds the ranges of one utility ("power", "water", "gas") of the account. */
	public void addrangeTable(String utility, ArrayList<UsagesRangeDataset> data, String accountnumber) {
		// Nothing is deleted first, so a second call for the same utility and account adds another
		// set beside the first; updaterangeTable is the replacing call.
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			insertRanges(db, utility, data, accountnumber);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** Replaces the stored ranges of one utility of the account. */
	public void updaterangeTable(String utility, ArrayList<UsagesRangeDataset> data, String accountnumber) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// The delete and the new inserts share one transaction, so if they fail the old ranges
			// stay.
			db.delete(TABLE_RANGE, "utility = ? AND accountnumber = ?", new String[] { utility, accountnumber });
			insertRanges(db, utility, data, accountnumber);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	private void insertRanges(SQLiteDatabase db, String utility, ArrayList<UsagesRangeDataset> data, String accountnumber) {
		for (UsagesRangeDataset range : data) {
			ContentValues values = new ContentValues();
			values.put("utility", utility);
			values.put("rangemode", range.getRangeMode());
			values.put("type", range.getType());
			// The bounds are turned into text for the TEXT columns, so readers of getrangeData
			// must parse them back.
			values.put("lowrange", String.valueOf(range.getLowRange()));
			values.put("highrange", String.valueOf(range.getHighRange()));
			values.put("accountnumber", accountnumber);
			db.insert(TABLE_RANGE, null, values);
		}
	}

	/** Columns: 1 utility, 2 range mode, 3 type, 4 low range, 5 high range. */
	public Cursor getrangeData(String utility, String accountnumber) {
		// Selects by utility and account only; ranges carry no state and come back in insert
		// order.
		return getReadableDatabase().rawQuery("SELECT id, utility, rangemode, type, lowrange, highrange FROM " + TABLE_RANGE + " WHERE utility = ? AND accountnumber = ? ORDER BY id", new String[] { utility, accountnumber });
	}
}
