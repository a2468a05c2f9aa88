/*
 * Keeps recent search terms in memory and in a file cache under the key "history", stored as a
 * Gson JSON list of strings. Instances come only from create(). loadHistory replaces the in-memory
 * list with the cached one, while saveHistory puts new terms first, keeps at most 8, and writes
 * the list back asynchronously.
 */
package com.sl.whale.search.history

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sl.whale.user.util.FileManager
import com.selvanix.music.common.service.business.rxapi.RxSchedulers
import io.reactivex.Observable

class SearchHistory private constructor(){
    companion object Factory{
        fun create() = SearchHistory();
    }

    private var historyList = arrayListOf<String>();

    private val historyKey = "history";

    /**
     * 将新的history加到最前面并保存
     */
    fun saveHistory(history:ArrayList<String>){
        // New terms go first in their given order, and duplicates are kept. For example, 6 stored
        // plus 3 new makes 9, and only the first 8 survive.
        historyList.addAll(0,history);
        //只保存最新的8条历史纪录
        val temList = arrayListOf<String>();
        // The copy is needed because subList is a view of historyList, which is cleared before the
        // copy's items are added back.
        temList.addAll(historyList);
        if (temList.size>8){
            historyList.clear();
            historyList.addAll(temList.subList(0,8));
        }
        FileManager.instance.writeCacheAsync(Gson().toJson(historyList), historyKey)
    }

    /**
     * 加载历史纪录
     */
    fun loadHistory():ArrayList<String>{
        val str = FileManager.instance.readCache(historyKey);
        historyList.clear();
        // Any failure, such as a missing or malformed cache, is swallowed and leaves the list
        // empty.
        try{
            historyList.addAll(Gson().fromJson(str, object : TypeToken<ArrayList<String>>() {}.type));
        }catch (e:Exception){
        }
        return historyList;
    }

    fun clearHistory(){
        // The deletion runs in the create block on subscription, scheduled by
        // RxSchedulers.ioThenMain(). Nothing is emitted, so the empty subscriber never runs.
        Observable.create<String> { t ->
            FileManager.instance.deleteCache(historyKey);
        }.compose(RxSchedulers.ioThenMain()).subscribe {

        }
    }



}
