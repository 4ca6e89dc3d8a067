package com.pellezo

import android.content.Context

/**
 * Keeps the application context for code of this module that has no context at hand.
 */
object App {
    private var context: Context? = null

    @JvmStatic
    fun setAppContext(ctx: Context) {
        context = ctx.applicationContext ?: ctx
    }

    @JvmStatic
    fun getAppContext(): Context =
        context ?: throw IllegalStateException("App.setAppContext was not called")
}
