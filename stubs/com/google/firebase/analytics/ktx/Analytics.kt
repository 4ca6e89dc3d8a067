// Stand-in for Firebase Analytics' Kotlin extension `Firebase.analytics`: one shared stand-in
// FirebaseAnalytics (events go to Logcat).
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

private val analyticsInstance = FirebaseAnalytics()

val Firebase.analytics: FirebaseAnalytics
    get() = analyticsInstance
