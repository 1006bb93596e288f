/*
 * Provides one process-wide entry point to the encrypted greenDAO database: getInstance hands out
 * a lazily created singleton, setContext supplies the Android context, and getDaoMaster opens the
 * file and builds the master plus a session that getDaoSession returns. setContext has to come
 * before the first getDaoMaster or getDaoSession call, because the open helper is built from that
 * context.
 */
package com.example.database.api;

import android.content.Context;

import com.example.database.dao.DaoMaster;
import com.example.database.dao.DaoSession;

import org.greenrobot.greendao.database.Database;

public class DBManger {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    public static volatile DBManger instance;
    public static DaoMaster daoMaster;
    public static DaoSession daoSession;

    public Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public static DBManger getInstance() {
        if (instance == null) {
            synchronized (DBManger.class) {
                if (instance == null) {
                    instance = new DBManger();
                }
            }
        }
        return instance;
    }

        //获取可写数据库【加密】
    public synchronized DaoMaster getDaoMaster() {
        // The file is opened once; later calls return the cached master, which lives in a static
        // field shared by all instances.
        if (daoMaster == null) {
            MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context, "myfindtag.db", null);
            Database writableDb = helper.getEncryptedWritableDb("DB_PASSWORD");
            daoMaster = new DaoMaster(writableDb);
            daoSession = daoMaster.newSession();
        }
        return daoMaster;
    }

    //获取Dao对象管理者
    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster();
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

}
