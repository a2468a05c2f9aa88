/*
 * Persists cache entries under one directory: each value goes in its own file, plus an index file
 * of metadata lines built from the shared entry map. Single-value entries are written with Java
 * serialization to a file named by MD5Util.getStringMd5 of the key. Multi-value entries instead
 * append text lines to a file named by the key itself. Every save, remove and clear ends by
 * rewriting the index from the map, so the index reflects whatever the map holds at that moment.
 * loadIndex rebuilds value-less entries from the index, and load reads a value back into a copy of
 * such an entry.
 */
package com.ali.music.cache;

import android.text.TextUtils;

import com.selvanix.music.util.MD5Util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.StreamCorruptedException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 用于缓存持久化，主要提供保存，清除和加载功能
 */
class CacheEntryPersister {

    public static final String INDEX_FILE_NAME = ".entryinfos";
    private String mPersistPath;
    /**
     * The map is shared with the caller; this class reads it and writes back only the sizes of
     * multi-value entries.
     */
    private Map<String, CacheEntry> mCacheEntries;

    public CacheEntryPersister(String persistPath, Map<String, CacheEntry> cacheEntries){
        mPersistPath = persistPath;
        mCacheEntries = cacheEntries;

        File persistDir = new File(mPersistPath);
        if(!persistDir.isDirectory())
            return;
    }
    CacheEntryPersister(){

    }

    String getPersistPath(){
        return mPersistPath;
    }

    void saveIndex(){
        String indexContent = indexContent();
        // An empty result, from a null or empty map, writes nothing and leaves any existing index
        // file as it was.
        if(indexContent.equals(""))
            return;
        File file = null;
        try{
            file = new File(mPersistPath, INDEX_FILE_NAME);
            // FileWriter truncates the file, so the index is replaced in full each time.
            BufferedWriter out = new BufferedWriter(new FileWriter(file));
            out.write(indexContent);
            out.close();
        }catch(IOException ex){
            ex.printStackTrace();
        }
    }

    private String indexContent(){
        StringBuilder sb = new StringBuilder();
        if(mCacheEntries == null)
            return "";
        try{
            for(CacheEntry entry : mCacheEntries.values()){
                if(entry instanceof MultiValueCacheEntry){
                    File file = new File(mPersistPath,((MultiValueCacheEntry) entry).getKey());
                    // A multi-value entry's size is taken from its file length on disk, since its
                    // text grows by appending.
                    entry.setSize(file.length());
                }
                // Lines end in CRLF; readLine in loadIndex accepts that ending.
                sb.append(entry.getFieldsString()).append("\r\n");
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return sb.toString();
    }

    LinkedHashMap<String,CacheEntry> loadIndex(){
        BufferedReader in = null;
        // Insertion order keeps the entries in the order their lines appear in the index.
        LinkedHashMap<String,CacheEntry> tempCaches = new LinkedHashMap<String, CacheEntry>();
        File file = new File(mPersistPath,INDEX_FILE_NAME);
        if(file.exists()){
            try{
                in = new BufferedReader (new FileReader (file));
                String str;
                while((str = in.readLine()) != null) {
                    // One malformed line throws IllegalArgumentException or NumberFormatException;
                    // that line is skipped and the load continues.
                    try{
                        CacheEntry temp = new CacheEntry(str);
                        // A repeated key replaces the entry built from the earlier line.
                        tempCaches.put(temp.getKey(),temp);
                    }catch(RuntimeException ex){
                        ex.printStackTrace();
                    }
                }
                in.close();
            }catch (FileNotFoundException ex){
                ex.printStackTrace();
            }catch (IOException ex){
                ex.printStackTrace();
            }finally {
                try{
                    if(in != null)
                        in.close();
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        }
        return tempCaches;
    }

    void save(CacheEntry entry){
        // Entries without a value or key are skipped, so value-less entries rebuilt from the index
        // are never written here.
        if(entry == null || entry.getValue() == null || TextUtils.isEmpty(entry.getKey()))
            return;
        if(entry instanceof MultiValueCacheEntry){
            saveMultiValue((MultiValueCacheEntry)entry);
            return;
        }
        ObjectOutputStream out = null;
        FileOutputStream fos = null;
        // The key is not used directly as a file name; the string MD5Util.getStringMd5 returns for
        // it is, and load and remove derive the same name.
        String fileName = MD5Util.getStringMd5(entry.getKey());
        try{
            File file = new File(mPersistPath,fileName);
            fos = new FileOutputStream(file);
            out = new ObjectOutputStream(fos);
            out.writeObject(entry.getValue());
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            try{
                // writeObject has already drained the object stream into the file stream, so
                // closing the file stream first loses nothing.
                if(fos != null)
                    fos.close();
                if(out != null)
                out.close();
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
        saveIndex();
    }

    void saveMultiValue(MultiValueCacheEntry entry){
        BufferedWriter out = null;
        String fileName = entry.getKey();
        try{
            File file = new File(mPersistPath,fileName);
            out = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(file, true)));
            if(entry.mCrypto){
                // With mCrypto set, the value's text passes through CacheEncode.base64Encode
                // before it is written.
                out.write(CacheEncode.base64Encode(entry.getValue().toString().getBytes()) + "\n");
            }else {
                out.write(entry.getValue().toString() + "\n");
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            try{
                if(out != null)
                    out.close();
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
        saveIndex();
    }

    CacheEntry load(CacheEntry entryTemplate){
        if(entryTemplate == null || TextUtils.isEmpty(entryTemplate.getKey()))
            return null;
        CacheEntry entryRet = null;
        ObjectInputStream objectIn = null;
        FileInputStream in = null;
        File file = new File(mPersistPath,MD5Util.getStringMd5(entryTemplate.getKey()));
        if(file.isFile()){
            boolean bDelete = false;
            try{
                in = new FileInputStream(file);
                objectIn = createObjectInputStream(in);
                // The value is read before the expiry check, so an unreadable file is handled by
                // the catch blocks even when the entry has expired.
                Object object = objectIn.readObject();
                // An expired entry leaves entryRet null and its file is deleted below.
                if(entryTemplate.isExpired())
                    bDelete = true;
                else{
                    try {
                        entryRet = entryTemplate.shallowCopy();
                        entryRet.setValue(object);
                    } catch (CloneNotSupportedException ex) {
                        ex.printStackTrace();
                    }
                }
            }catch (OutOfMemoryError OutOfMem) {
                OutOfMem.printStackTrace();
                bDelete = false;
            }catch (InvalidClassException ex) {
                ex.printStackTrace();
                bDelete = true;
            }catch (StreamCorruptedException ex) {
                ex.printStackTrace();
                bDelete = true;
            }catch (IOException ex){
                ex.printStackTrace();
                bDelete = false;
            }catch (ClassNotFoundException ex){
                ex.printStackTrace();
                bDelete = true;
            }finally {
                try{
                    if(in != null)
                        in.close();
                    if(objectIn != null)
                        objectIn.close();
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
            if(bDelete)
                file.delete();
        }
        return entryRet;
    }

    public static ObjectInputStream createObjectInputStream(FileInputStream hFile) throws  StreamCorruptedException,IOException {
        ObjectInputStream objectIn;
        // When AMCache provides a class loader, classes named in the stream are resolved through
        // it.
        ClassLoader classLoader = AMCache.getClassLoader();
        if(classLoader == null) {
            objectIn = new ObjectInputStream(hFile);
        } else {
            objectIn = new ObjectInputStreamWithClassloader(hFile,classLoader);
        }
        return objectIn;
    }

    void remove(String key){
        if(!TextUtils.isEmpty(key)){
            try{
                File file = new File(mPersistPath,MD5Util.getStringMd5(key));
                file.delete();
            }catch(Exception ex){
                ex.printStackTrace();
            }
            // The index is rebuilt from the map, so the key leaves the index only if the caller
            // has already dropped it from the map.
            saveIndex();
        }
    }

    void clear(){
        File file = new File(mPersistPath);
        if(file.exists()){
            File[] files = file.listFiles();
            // Every file in the directory is deleted, the index included, before saveIndex writes
            // a new index from the map.
            for(File f : files){
                f.delete();
            }
        }
        saveIndex();
    }
}
