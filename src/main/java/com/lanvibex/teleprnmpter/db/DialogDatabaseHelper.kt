/*
 * Stores dialog texts in one SQLite table behind a single shared helper obtained through
 * getInstance. Inserts and updates set word_count to the content's character length, and reads map
 * cursor rows into Dialog values: all rows, one page, or one row by id. Paged and created-at reads
 * return newest created_at first. A database version increase drops and recreates the table.
 */
package com.lanvibex.teleprnmpter.db

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.lanvibex.teleprnmpter.app.App

/**
 * The private constructor makes getInstance the only way to obtain a helper.
 */
class DialogDatabaseHelper private constructor() :
    SQLiteOpenHelper(App.context, DATABASE_NAME, null, DATABASE_VERSION) {
    companion object {
        private const val DATABASE_NAME = "dialog_db"
        private const val DATABASE_VERSION = 1
        private const val TABLE_NAME = "dialogs"
        private const val COLUMN_ID = "id"
        private const val COLUMN_CONTENT = "content"
        private const val COLUMN_WORD_COUNT = "word_count"
        private const val COLUMN_CREATED_AT = "created_at"

        @Volatile
        private var INSTANCE: DialogDatabaseHelper? = null

        /**
         * Double-checked locking: the outer check skips the lock once the helper exists, and the
         * inner check inside synchronized stops two racing threads from each building one.
         */
        fun getInstance(): DialogDatabaseHelper {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: DialogDatabaseHelper().also {
                    INSTANCE = it
                }
            }
        }
    }

    /**
     * Runs only when the database has no schema yet; created_at defaults to Unix seconds when an
     * insert omits it.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL(
            """
            CREATE TABLE $TABLE_NAME (
                $COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT,
                $COLUMN_CONTENT TEXT NOT NULL,
                $COLUMN_WORD_COUNT INTEGER NOT NULL,
                $COLUMN_CREATED_AT INTEGER NOT NULL DEFAULT (strftime('%s', 'now'))  -- 使用时间戳
            )
        """
        )
    }

    /**
     * Drops all stored dialogs on any version increase instead of migrating them.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
        onCreate(db)
    }

    /**
     * 添加一个对话
     */
    fun addDialog(content: String): Long {
        val db = writableDatabase
        val values = ContentValues().apply {
            put(COLUMN_CONTENT, content)
            // This is a character count, not a word count: "hi there" stores 8.
            put(COLUMN_WORD_COUNT, content.length)
            // Stored in milliseconds, so the schema's seconds default does not apply to rows added
            // here.
            put(COLUMN_CREATED_AT, System.currentTimeMillis()) // 使用时间戳
        }

        return db.insert(TABLE_NAME, null, values)
    }

    /**
     * 删除数据库中的所有数据
     */
    fun clearDatabase() {
        val db = writableDatabase
        // The delete commits only if setTransactionSuccessful runs; otherwise endTransaction rolls
        // it back.
        db.beginTransaction() // 开始事务，确保数据操作的一致性
        try {
            // 删除表中的所有数据
            db.delete(TABLE_NAME, null, null)

            // 提交事务
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            // Errors are printed and not rethrown.
            e.printStackTrace()
        } finally {
            db.endTransaction() // 结束事务
            // Closes this helper's database; the next readableDatabase or writableDatabase call
            // reopens it.
            db.close() // 关闭数据库
        }
    }

    /**
     * 修改一个对话
     */
    @SuppressLint("Range")
    fun updateDialog(id: Long, newContent: String): Int {
        val db = writableDatabase
        val values = ContentValues().apply {
            put(COLUMN_CONTENT, newContent)
            put(COLUMN_WORD_COUNT, newContent.length)
        }

        // 根据ID更新对话
        val selection = "${COLUMN_ID} = ?"
        val selectionArgs = arrayOf(id.toString())

        // Returns the number of rows changed, 1 if the id exists and 0 otherwise; created_at is
        // left unchanged.
        return db.update(TABLE_NAME, values, selection, selectionArgs)
    }

    /**
     * 获取指定页数的对话
     * @param page 要获取的页数
     * @param pageSize 每页的数据条数
     * @return 当前页的对话列表
     */
    fun getDialogs(page: Int, pageSize: Int): List<Dialog> {
        val dialogs = mutableListOf<Dialog>()
        val db = readableDatabase

        // 计算偏移量
        val offset = page * pageSize
        // page is zero-based: page 2 with pageSize 20 gives offset 40, so the limit "20 OFFSET 40"
        // returns rows 41 to 60, newest first.
        val cursor: Cursor = db.query(
            TABLE_NAME,
            null,
            null,
            null,
            null,
            null,
            "${COLUMN_CREATED_AT} DESC", // 按时间戳字段降序排序
            "$pageSize OFFSET $offset"
        )

        // use closes the cursor even if a column lookup throws.
        cursor.use {
            while (it.moveToNext()) {
                val id = it.getLong(it.getColumnIndexOrThrow(COLUMN_ID))
                val content = it.getString(it.getColumnIndexOrThrow(COLUMN_CONTENT))
                val wordCount = it.getInt(it.getColumnIndexOrThrow(COLUMN_WORD_COUNT))
                dialogs.add(Dialog(id, content, wordCount))
            }
        }
        return dialogs
    }

    /**
     * 获取所有对话
     */
    @SuppressLint("Range")
    fun getAllDialogs(): List<Dialog> {
        val dialogs = mutableListOf<Dialog>()
        val db = readableDatabase
        // No orderBy is given, so the row order is not guaranteed.
        val cursor: Cursor = db.query(TABLE_NAME, null, null, null, null, null, null)

        while (cursor.moveToNext()) {
            val id = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_ID))
            val content = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CONTENT))
            val wordCount = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_WORD_COUNT))
            dialogs.add(Dialog(id, content, wordCount))
        }
        cursor.close()
        return dialogs
    }

    /**
     * 获取所有对话按照时间戳降序排序
     */
    @SuppressLint("Range")
    fun getAllDialogsCreatedAt(): List<Dialog> {
        val dialogs = mutableListOf<Dialog>()
        val db = readableDatabase
        // Same mapping as getAllDialogs, but with the newest created_at first.
        val cursor: Cursor = db.query(
            TABLE_NAME,
            null,
            null,
            null,
            null,
            null,
            "${COLUMN_CREATED_AT} DESC" // 按时间戳字段降序排序
        )

        cursor.use {
            while (it.moveToNext()) {
                val id = it.getLong(it.getColumnIndexOrThrow(COLUMN_ID))
                val content = it.getString(it.getColumnIndexOrThrow(COLUMN_CONTENT))
                val wordCount = it.getInt(it.getColumnIndexOrThrow(COLUMN_WORD_COUNT))
                dialogs.add(Dialog(id, content, wordCount))
            }
        }
        return dialogs
    }

    /**
     * 获取指定ID的对话
     */
    @SuppressLint("Range")
    fun getDialogById(id: Long): Dialog? {
        val db = readableDatabase
        // Filters on the primary key, so at most one row is returned.
        val cursor: Cursor = db.query(
            TABLE_NAME,
            null,
            "$COLUMN_ID = ?",
            arrayOf(id.toString()),
            null,
            null,
            null
        )

        cursor.use {
            if (it.moveToFirst()) {
                val content = it.getString(it.getColumnIndexOrThrow(COLUMN_CONTENT))
                val wordCount = it.getInt(it.getColumnIndexOrThrow(COLUMN_WORD_COUNT))
                // Reuses the requested id instead of reading the id column.
                return Dialog(id, content, wordCount)
            }
        }
        return null
    }

    /**
     * 删除指定ID的对话
     */
    fun deleteDialog(id: Long): Int {
        val db = writableDatabase
        val selection = "${COLUMN_ID} = ?"
        val selectionArgs = arrayOf(id.toString())

        // Returns the number of rows deleted: 0 or 1, since id is the primary key.
        return db.delete(TABLE_NAME, selection, selectionArgs)
    }
}
