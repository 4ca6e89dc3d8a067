/*
 * Declares an empty UI object that has no members.
 */
package com.daldavia.zoodocumentreader.utils

object UI {
}
