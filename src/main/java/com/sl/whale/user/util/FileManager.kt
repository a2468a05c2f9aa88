/*
 * Keeps the app's cache folders under the cache directory and a config folder under the external
 * files directory. Small strings are written to config files on an IO thread, then read back or
 * deleted by name. The audio, sing and temp folders are emptied, measured and trimmed. The folder
 * Files live in the companion and are computed once, and building the instance creates four of
 * them. Because writeCacheAsync returns before its write runs, a readCache straight after it may
 * still see the old file or none.
 */
package com.sl.whale.user.util

import com.sl.whale.user.event.UserEvent
import com.sl.whale.util.CacheDirUtil as DictionaryUtil
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.storage.internal.Environment
import com.selvanix.music.util.ContextUtil
import com.selvanix.music.util.FileUtil
import com.selvanix.music.util.StateFlagUtil
import com.selvanix.music.util.logtrack.LogTrack
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.nio.charset.Charset
import java.util.Locale

class FileManager private constructor() {
    /**
     * The audio, sing, temp and draft folders are created here; configDir is created on the first
     * write.
     */
    init {
        if (!audioDir.exists()) {
            audioDir.mkdirs()
        }
        if (!singDir.exists()) {
            singDir.mkdirs()
        }
        if (!tempDir.exists()) {
            tempDir.mkdirs()
        }
        if (!draftDir.exists()) {
            draftDir.mkdirs()
        }
    }

    companion object {
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { FileManager() }
        /**
         * These values are computed once, when the class is first loaded, so the context they read
         * must be ready by then.
         */
        val cacheDir = DictionaryUtil.getCacheDir(ContextUtil.getContext())
        val audioDir = File(cacheDir.absolutePath + "/audio")
        val singDir = File(cacheDir.absolutePath + "/sing")
        val tempDir = File(cacheDir.absolutePath + "/temp")
        val draftDir = File(cacheDir.absolutePath + "/draft")
        val configDir = File(
            Environment.getInstance().context.applicationContext.getExternalFilesDir(null),
            "config"
        )
    }

    /**
     * Runs the whole write on an IO-scheduler thread and returns at once; a failure is only
     * printed and the stream still completes, so the caller never learns whether the file was
     * written.
     */
    fun writeCacheAsync(string: String, fileName: String) {
        Observable.create<Any> {
            try {
                if (!configDir.exists()) {
                    configDir.mkdirs()
                }
                val file = File(configDir, toSafeFileName(fileName))
                // The old file is removed first, so createNewFile starts from an empty file.
                if (file.exists()) file.delete()
                file.createNewFile()
                val bytes = string.toByteArray(charset = Charset.forName("UTF-8"))
                FileUtil.writeFileBytes(file, bytes, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            it.onNext(Any())
            it.onComplete()
        }.subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * Reads synchronously on the caller's thread; any exception from the read becomes an empty
     * string.
     */
    fun readCache(fileName: String): String {
        return try {
            FileUtil.readFileToString(File(configDir, toSafeFileName(fileName)).absolutePath)
        } catch (e: Exception) {
            ""
        }
    }

    fun deleteCache(filename: String) {
        try {
            val safeName = toSafeFileName(filename)
            val file = File(configDir, safeName)
            if (file.exists()) {
                file.delete()
            }
        } catch (e: Exception) {
            LogTrack.errorWithTag("delCacheData file is :" + filename, e.toString())
        }
    }

    /**
     * Deletes the downloaded audio files, keeping the folder.
     */
    fun clear() {
        clearDirectory(audioDir)
    }

    /**
     * Walks the tree depth first and deletes only files, so folders stay behind empty: for
     * audio/a.mp3 and audio/x/b.mp3 both files go and audio/x remains.
     */
    private fun clearDirectory(file: File?) {
        if (file == null) {
            return
        }
        try {
            val files = file.listFiles()
            if (files != null && files.size != 0) {
                for (f in files) {
                    if (f.isDirectory) {
                        clearDirectory(f)
                    } else {
                        f.delete()
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            if (StateFlagUtil.getFlag()) {
                e.printStackTrace()
            }
        }
    }

    //计算缓存大小
    private fun getDirectorySize(file: File): Double {
        // Sums file lengths in bytes, recursing into subfolders. An exception inside a subfolder
        // counts only that subtree as 0.0, one at this level drops the whole sum, and a plain file
        // gives 0.0.
        var fileSize = 0.0
        try {
            val files = file.listFiles()
            if (files != null && files.size != 0) {
                for (f in files) {
                    if (f.isDirectory) {
                        fileSize += getDirectorySize(f)
                    } else {
                        fileSize += f.length().toDouble()
                    }
                }
            }
        } catch (e: Exception) {
            if (StateFlagUtil.getFlag()) {
                e.printStackTrace()
            }
            return 0.0
        }
        return fileSize
    }

    private fun formatSize(size: Double): Double {
        return String.format(Locale.US, "%.2f", (size / 1024f / 1024f)).toDouble()
    }

    /**
     * The callback runs synchronously, and not at all when the path does not exist.
     */
    fun calculateFileSize(file: File, callback: IFileSizeCallback) {
        if (file.exists()) {
            callback.getFileSize(formatSize(getDirectorySize(file)))
        }
    }

    /**
     * Empties audio, sing and temp but not draft or config, then posts a UserEvent after the
     * deletes.
     */
    fun clearAllCache() {
        val caches = arrayOf(
            audioDir,
            singDir,
            tempDir
        )
        for (f in caches) {
            clearDirectory(f)
        }
        EventBus2.getInstance().post(UserEvent())
    }

    // 达到 20 个时删除最早修改的那个
    fun trimSingCache() {
        // Counts every entry, folders included, and removes at most the single oldest per call: 25
        // entries leave 24.
        val cacheList = singDir.listFiles()
        if (cacheList == null || cacheList.size == 0) {
            return
        }
        val singCaches = cacheList.asList()
        if (singCaches.size >= 20) {
            val sortedCaches = sortFilesByModified(singCaches)
            if (sortedCaches[0].exists()) {
                sortedCaches[0].delete()
            }
        }
    }

    /**
     * 按照修改日期排序
     */
    fun sortFilesByModified(files: List<File>): List<File> {
        // Smaller lastModified values come first; sortedWith is stable, so equal times keep their
        // listing order.
        return files.sortedWith(LastModifiedComparator)
    }

    private object LastModifiedComparator : Comparator<File> {
        override fun compare(o1: File?, o2: File?): Int {
            return compareLastModified(o1!!, o2!!)
        }

        fun compareLastModified(file1: File, file2: File): Int {
            return when {
                file1.lastModified() < file2.lastModified() -> -1
                file1.lastModified() == file2.lastModified() -> 0
                else -> 1
            }
        }
    }

    interface IFileSizeCallback {
        fun getFileSize(fileSize: Double)
    }
}
