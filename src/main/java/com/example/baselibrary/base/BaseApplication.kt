/*
 * Application subclass whose onCreate only delegates to the framework's implementation.
 */
package com.example.baselibrary.base

import android.app.Application

class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
    }
}
