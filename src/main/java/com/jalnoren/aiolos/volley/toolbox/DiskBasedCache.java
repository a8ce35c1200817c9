/*
 * Stores each entry as one file in rootDirectory, named by the decimal hashCode of its key, so
 * keys with equal hash codes share a file. A file holds Java-serialized data in this order: the
 * ttl, then the body, then a HashMap of headers. A failed read deletes the file and reports a
 * miss. Before each write the sizes of all files in the folder are summed, and the write is
 * skipped if the new body would pass the limit; nothing is removed to make room. All methods are
 * synchronized on the cache instance.
 */
package com.jalnoren.aiolos.volley.toolbox;

import com.jalnoren.aiolos.volley.Cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * 把缓存条目按地址的哈希存成文件的 {@link Cache},总大小超出上限时不再写入.
 */
public class DiskBasedCache implements Cache {

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    private static final int DEFAULT_DISK_USAGE_BYTES = 5 * 1024 * 1024;

    private final File rootDirectory;
    private final int maxCacheSizeInBytes;

    public DiskBasedCache(File rootDirectory, int maxCacheSizeInBytes) {
        this.rootDirectory = rootDirectory;
        this.maxCacheSizeInBytes = maxCacheSizeInBytes;
    }

    public DiskBasedCache(File rootDirectory) {
        this(rootDirectory, DEFAULT_DISK_USAGE_BYTES);
    }

    @Override
    public synchronized void initialize() {
        // The boolean result of mkdirs is ignored; it is false when the folder already exists.
        rootDirectory.mkdirs();
    }

    @Override
    public synchronized Entry get(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Entry entry = new Entry();
            entry.ttl = in.readLong();
            entry.data = (byte[]) in.readObject();
            // The reads must follow the same order as the writes in put: ttl, then data, then
            // headers.
            entry.responseHeaders = (HashMap<String, String>) in.readObject();
            return entry;
        } catch (IOException | ClassNotFoundException e) {
            // An unreadable or partly written file is deleted so that later calls treat it as a
            // miss.
            file.delete();
            return null;
        }
    }

    @Override
    public synchronized void put(String key, Entry entry) {
        // Example: 4,900,000 bytes already used plus a 400,000-byte body makes 5,300,000, which is
        // over 5,242,880, so the entry is not written. Existing file sizes include serialization
        // overhead, and a file already held for the same key is counted too.
        long used = 0;
        File[] files = rootDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                used += file.length();
            }
        }
        if (used + entry.data.length > maxCacheSizeInBytes) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileFor(key)))) {
            out.writeLong(entry.ttl);
            out.writeObject(entry.data);
            // The headers are copied into a HashMap because get casts what it reads back to
            // HashMap, and the map passed in may be a TreeMap.
            out.writeObject(new HashMap<String, String>(entry.responseHeaders));
        } catch (IOException e) {
            // Deleting the partly written file keeps get from reading a broken entry.
            fileFor(key).delete();
        }
    }

    private File fileFor(String key) {
        return new File(rootDirectory, String.valueOf(key.hashCode()));
    }
}
