/*
 * Keeps the userDao of the DBManger session behind a lazy, resolved on first access.
 */
package com.example.database.db

import com.example.database.api.DBManger

object UserImpl {
    private val daoLazy = lazy { DBManger.instance.daoSession.userDao }
}
