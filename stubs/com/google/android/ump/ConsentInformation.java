// Stand-in for the User Messaging Platform's ConsentInformation: only the type (the app declares a
// field of it and never uses it).
package com.google.android.ump;

public interface ConsentInformation {
}
