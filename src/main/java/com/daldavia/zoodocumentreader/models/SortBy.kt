/*
 * Lists the three sort options: NAME, SIZE and ACCESS.
 */
package com.daldavia.zoodocumentreader.models

enum class SortBy {
    NAME,
    SIZE,
    ACCESS
}
