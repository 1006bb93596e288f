/*
 * Keeps the rawDataStepDao of the DBManger session behind a lazy, resolved on first access.
 */
package com.example.database.db

import com.example.database.api.DBManger

/** 原始步数表 DAO 封装。 */
object RawStepsImpl {
    private val daoLazy = lazy { DBManger.instance.daoSession.rawDataStepDao }
}
