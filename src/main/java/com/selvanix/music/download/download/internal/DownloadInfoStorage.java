/*
 * Keeps download records per file path in memory and mirrors them to a hidden config file under
 * the app's external downloads directory, one JSON object per line. A single lazily created
 * instance is shared. Every mutator is synchronized, builds a new record, puts it into the map and
 * calls save() straight away. When stored lines are read back, onEntryRead filters them into the
 * map; entries() hands out the live map entries, and InfoLineConverter turns each one into text
 * and back.
 */
package com.selvanix.music.download.download.internal;

import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.selvanix.music.download.download.DownloadInfo;
import com.selvanix.music.rtenviroment.EnvHolder;
import com.selvanix.music.util.StringUtils;
import com.selvanix.music.util.logtrack.LogTrack;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 本地磁盘的缓存，存储下载信息
 *
 */
public final class DownloadInfoStorage extends DiskConfigStorage<Entry<String,DownloadInfo>> {
    private static DownloadInfoStorage instance;

    private Map<String, DownloadInfo> infos;

    /**
     * Builds the shared instance lazily on the first call; EnvHolder.context must already be set,
     * because it locates the config file.
     */
    public synchronized static DownloadInfoStorage getInstance(){
        if(instance==null){
            instance=new DownloadInfoStorage(new File(EnvHolder.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),".dlcfgv2"));
        }
        return  instance;
    }

    private DownloadInfoStorage(File configFile) {
        super(configFile, new InfoLineConverter());
        infos = new HashMap<String, DownloadInfo>();
    }

    /**
     * Replaces only the etag and last-modified values; sizes and md5 are carried over from the
     * existing record, or are zero and null when the path has no record yet.
     */
    synchronized void updateInfo(String filePath, String lastModified,
                                 String etag) {
        if (infos == null) {
            return;
        }
        DownloadInfo info, old = null;
        if (infos.containsKey(filePath)) {
            old = infos.get(filePath);
        }
        info = new DownloadInfo(filePath, (old == null) ? 0
                : old.getDownloadedSize(), (old == null) ? 0 : old
                .getTotalSize(), (old == null) ? null : old.getMd5(), etag,
                lastModified);
        infos.put(filePath, info);
        save();
    }

    @Override
    public void onLoaded() {

    }

    /**
     * 先创建info，然后再更新
     *
     * @param downloadPosition
     *            已完成下载的大小,正整数
     * @param fileSize
     *            文件总大小，正整数
     */
    synchronized void updateProgress(String filePath, int fileSize,
                                     int downloadPosition) {
        if (infos == null) {
            return;
        }
        DownloadInfo info, old = null;
        if (infos.containsKey(filePath)) {
            old = infos.get(filePath);
        }
        // Sizes come from the arguments, while md5, etag and last-modified are kept from any
        // earlier record, so progress updates do not wipe the values set by updateInfo.
        info = new DownloadInfo(filePath, downloadPosition, fileSize,
                (old == null) ? null : old.getMd5(),
                (old == null) ? null : old.getEtag(),
                (old == null) ? null : old.getLastModified());
        infos.put(filePath, info);// 覆盖更新
        save();
    }

    synchronized DownloadInfo getInfo(String filePath) {
        return infos == null ? null : infos.get(filePath);
    }

    /**
     * Logs at error level on every removal, then drops the record and rewrites the file; removing
     * an unknown path still calls save().
     */
    synchronized void removeInfo(String filePath) {
        LogTrack.errorFormat("remove %s",filePath);
        if (infos == null) {
            return;
        }
        infos.remove(filePath);
        save();
    }

    @Override
    public void onEntryRead(Entry<String,DownloadInfo> e) {
        if(e!=null){
            DownloadInfo info=e.getValue();
            // A record with progress above zero whose file is missing is skipped, so no resume is
            // attempted against a deleted partial file; records with zero progress are kept even
            // when no file exists.
            if(info.getDownloadedSize()>0&&!new File(info.getFilePath()).exists()){
                //ignore not exist files which download has begun
                LogTrack.error("~~ignore file not exist when has progress");
            }else{
                infos.put(e.getKey(), e.getValue());
            }
        }
    }

    @Override
    public Iterator<Entry<String,DownloadInfo>> entries() {
        return infos.entrySet().iterator();
    }

    /**
     * Minimal fixed pair used for parsed lines; setValue changes nothing and returns null.
     */
    private static final class SimpleEntry<K, V> implements Entry<K, V> {

        final K key;
        final V value;

        SimpleEntry(K key,V value){
            this.key=key;
            this.value=value;
        }
        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V object) {
            return null;
        }
    }


    private static class InfoLineConverter implements Line {
        @Override
        public String convertToLine(Object target) {
            return formatLine((Entry<String,DownloadInfo>)target);
        }
        @Override
        public Object read(String token) {
            return parseLine(token);
        }
        /**
         * Null or empty input yields a null entry; otherwise the JSON is mapped to a DownloadInfo
         * and keyed by its own file path, which is why formatLine writes the value alone.
         */
        public Entry<String,DownloadInfo> parseLine(String line){
            Entry<String,DownloadInfo> entry=null;
            if (!StringUtils.isEmpty(line)) {
                DownloadInfo info=JSON.parseObject(line,DownloadInfo.class);
                entry=info==null?null:new SimpleEntry<String,DownloadInfo>(info
                        .getFilePath(),info);
            }
            return entry;
        }
        public String formatLine(Entry<String,DownloadInfo> entry){
            return JSON.toJSONString(entry.getValue());
        }
    }

}
