/*
 * ORMLite SQLite helper for the Chat and Question tables, held as one static instance that init
 * sets and close clears. onCreate and onUpgrade share one path: each table is created, and if
 * creation throws, updateTable adds every column from the generated CREATE statement with ALTER
 * TABLE, ignoring the ones that fail because they already exist. The DAOs are cached in static
 * fields, built lazily from the current instance and dropped when it closes.
 */
package com.cn.xm.yunluhealth.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cn.xm.yunluhealth.entity.Chat;
import com.cn.xm.yunluhealth.entity.Question;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.Savepoint;

public class MyDatabase extends OrmLiteSqliteOpenHelper {
	private static MyDatabase database;

	private static final String databaseName = "yunlu_doctor_db";

	// with every change of the database increment this number!!!!
	private static final int version = 6;

	public MyDatabase(Context context) {
		super(context, databaseName, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		Savepoint savepoint = null;
		try {
			// The savepoint is taken through the static database field, not the connectionSource
			// parameter. This works because init assigns that field before getReadableDatabase,
			// the call that triggers onCreate or onUpgrade.
			savepoint = database.connectionSource.getReadWriteConnection()
					.setSavePoint("savePoint");
			try {
				TableUtils.createTable(connectionSource, Chat.class);
			} catch (Exception e) {
				// Creation throws when the table is already there, and the fallback adds any
				// columns the entity gained since.
				updateTable(connectionSource, Chat.class, getChatDao());
			}
			try {
				TableUtils.createTable(connectionSource, Question.class);
			} catch (Exception e) {
				updateTable(connectionSource, Question.class, getQuestionDao());
			}
			// Both tables are committed together; an exception outside the inner fallbacks rolls
			// back to the savepoint instead.
			database.connectionSource.getReadWriteConnection().commit(savepoint);
		} catch (Exception e) {
			try {
				database.connectionSource.getReadWriteConnection().rollback(savepoint);
			} catch (Exception e1) {
				e.printStackTrace();
			}
		}
	}

	// tries to add every column of the create statement; columns that already exist fail and are skipped
	private void updateTable(ConnectionSource connectionSource, Class tableClazz, Dao dao) {
		try {
			String statement = (String) TableUtils.getCreateTableStatements(connectionSource, tableClazz)
					.get(0);
			String[] parts = parseCreateTableStatements(statement);
			// The ALTER statement names the table by the class's simple name, for example Chat.
			String tableName = tableClazz.getSimpleName();
			for (String part : parts) {
				try {
					dao.executeRaw("ALTER TABLE '" + tableName + "' ADD COLUMN " + part + ";");
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the text between the first "(" and the first ")" and splits it on commas, so "CREATE
	 * TABLE `chat` (`id` INTEGER PRIMARY KEY , `msg` VARCHAR )" yields "`id` INTEGER PRIMARY KEY "
	 * and " `msg` VARCHAR ".
	 */
	private String[] parseCreateTableStatements(String statement) {
		StringBuilder tmp = new StringBuilder(statement);
		int begin = tmp.indexOf("(");
		tmp.delete(tmp.indexOf(")"), tmp.length());
		tmp.delete(0, begin + 1);
		return tmp.toString().split(",");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion,
			int newVersion) {
		// Ignores both version numbers and reruns onCreate, so an upgrade adds new columns while
		// existing rows stay.
		onCreate(db, connectionSource);
	}

	@Override
	public void close() {
		super.close();
		unInit();
	}

	/**
	 * Only the first call builds the helper; getReadableDatabase opens the file, which runs
	 * onCreate or onUpgrade when needed.
	 */
	public synchronized static void init(Context context) {
		if (database == null) {
			database = OpenHelperManager.getHelper(context, MyDatabase.class);
			database.getReadableDatabase();
		}
	}

	private synchronized static void unInit() {
		if (database != null) {
			// Cleared first: releaseHelper closes the helper again, which comes back here.
			database = null;
			OpenHelperManager.releaseHelper();
			// The cached DAOs are dropped so the next getter call rebuilds them from the helper of
			// a later init.
			chatDao = null;
			questionDao=null;
		}
	}

	private static Dao<Chat, Integer> chatDao;

	/**
	 * Creates the DAO on first use and caches it; if getDao throws, null is returned and the next
	 * call tries again.
	 */
	public synchronized static Dao<Chat, Integer> getChatDao() {
		if (chatDao == null) {
			try {
				chatDao = database.getDao(Chat.class);
			} catch (Exception e) {
			}
		}
		return chatDao;
	}
	
	private static Dao<Question, Integer> questionDao;

	public synchronized static Dao<Question, Integer> getQuestionDao() {
		if (questionDao == null) {
			try {
				questionDao = database.getDao(Question.class);
			} catch (Exception e) {
			}
		}
		return questionDao;
	}


	/**
	 * Deletes every row of the given table; errors are swallowed, so a failed clear leaves no
	 * trace.
	 */
	public synchronized static <T> void clearTable(Class<T> tableClass) {
		try {
			TableUtils.clearTable(database.connectionSource, tableClass);
		} catch (Exception e) {
		}
	}

}
