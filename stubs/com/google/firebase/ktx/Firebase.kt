// Stand-in for Firebase's Kotlin entry point `Firebase`: the receiver of the service extensions
// (e.g. Firebase.analytics).
package com.google.firebase.ktx

object Firebase
