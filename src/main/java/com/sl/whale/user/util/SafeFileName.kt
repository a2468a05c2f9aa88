package com.sl.whale.user.util

/**
 * The cache file name for a key: characters other than letters, digits, '.', '_' and '-' become '_'.
 */
fun toSafeFileName(key: String): String = key.replace(Regex("[^A-Za-z0-9._-]"), "_")
