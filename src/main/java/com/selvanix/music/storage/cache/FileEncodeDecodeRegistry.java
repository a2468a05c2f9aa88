/*
 * A lazily created singleton that maps fixed codec names to codec instances, filled only in the
 * constructor. getInstance is synchronized, so concurrent first calls build a single registry.
 * getCodec returns null for any unregistered name.
 */
package com.selvanix.music.storage.cache;

import com.selvanix.music.storage.cache.bitmap.BitmapFileCodec;
import com.selvanix.music.storage.cache.file.EntryMapFileCodec;
import com.selvanix.music.storage.cache.file.ResponseFileCodec;
import com.selvanix.music.storage.cache.filecache.ByteArrayFileCodec;
import com.selvanix.music.util.file.FileEncodeDecodeInterface;

import java.util.HashMap;

/**
 * 文件编解码的单例工厂类。
 */
public class FileEncodeDecodeRegistry {
	private static FileEncodeDecodeRegistry instance;
	private HashMap<String, FileEncodeDecodeInterface> codecs;

	private FileEncodeDecodeRegistry() {
		codecs = new HashMap<String, FileEncodeDecodeInterface>();

		codecs.put("ResponseDescriptionFileEncodeDecode", new EntryMapFileCodec());
		codecs.put("ResponseFileEncodeDecode", new ResponseFileCodec());
		codecs.put("BitmapFileEncodeDecode", new BitmapFileCodec());
		// Fully qualified because this EntryMapFileCodec shares its simple name with the imported
		// file.EntryMapFileCodec registered above.
		codecs.put("NormalDescriptionFileEncodeDecode", new com.selvanix.music.storage.cache.filecache.EntryMapFileCodec());
		codecs.put("NormalFileEncodeDecode", new ByteArrayFileCodec());
	}

	public synchronized static FileEncodeDecodeRegistry getInstance() {
		if (instance == null) {
			instance = new FileEncodeDecodeRegistry();
		}
		return instance;
	}

	public FileEncodeDecodeInterface getCodec(String codecName) {
		return codecs.get(codecName);
	}
}
