/*
 * Hashes a file's absolute path, modification time and length, concatenated, with MurmurHash64.
 */
package com.daldavia.docreader.events

import com.daldavia.libbase.libbase.hash.MurmurHash
import java.io.File

fun File.hash(): Long =
    MurmurHash.hash64("$absolutePath${lastModified()}${length()}")
