/*
 * Describes one cached file and converts it to and from a single '|'-separated line of eight
 * fields: key, path, create time, expiry, last access, hit count, checksum and size.
 */
package com.selvanix.music.storage.cache.descriptor;

import com.selvanix.music.util.StringUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 文件缓存描述类
 */
public class FileCacheDescriptor extends CacheObjectDescriptor {
    // 缓存文件存储在本地完整路径+文件名
    public String filePath = "";
    public String checksum = "";
    public long fileSize = 0;


    public FileCacheDescriptor() {
    }

    public FileCacheDescriptor(String line) {
        // valid records whether the line parsed; on failure every field keeps its default.
        valid = parse(line);
    }

    @Override
    public String serialize() {
        StringBuilder builder = new StringBuilder().append(cacheKey).append("|").append(filePath)
                .append("|").append(createTime)
                .append("|").append(expireTime).append("|").append(lastAccessTime)
                .append("|").append(hitCount.get())
                .append("|").append(checksum).append("|").append(fileSize);

        return builder.toString();
    }

    @Override
    public boolean parse(String line) {
        boolean result = true;
        // split takes a regex, so the pipe is escaped. It also drops trailing empty strings, but
        // size is always written last as a number, so an empty checksum still gives eight
        // segments, as in "k|/a|1|2|3|0||0".
        String[] segments = line.split("\\|");
        // A key or path that contains '|' produces more than eight segments, and the line is
        // rejected.
        if (segments.length == 8) {
            cacheKey = segments[0];
            filePath = segments[1];
            createTime = StringUtils.parseLong(segments[2]);
            expireTime = StringUtils.parseLong(segments[3]);
            lastAccessTime = StringUtils.parseLong(segments[4]);
            hitCount = new AtomicInteger(StringUtils.parseInt(segments[5]));
            checksum = segments[6];
            fileSize = StringUtils.parseLong(segments[7]);
        } else {
            result = false;
        }

        return result;
    }
}
