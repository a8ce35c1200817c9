/*
 * Extracts every entry of a zip archive under a target directory and closes the archive even when
 * an entry fails; it either returns true or throws.
 */
package com.jalnoren.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * zip 压缩包
 */
public class ZipUtil {

    /**
     * 把 zipFile 解压到 unZipTo 目录。不是 zip 文件时抛出 ZipException
     */
    public static boolean unzip(String zipFile, String unZipTo) throws IOException {
        ZipFile zip = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Entry names are resolved under unZipTo, so "a/b.txt" lands in unZipTo/a/b.txt.
                File file = new File(unZipTo, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parents are made here too, because a file entry may come before its directory
                // entry or have none.
                file.getParentFile().mkdirs();
                PreloadUtils.copy(zip.getInputStream(entry), new FileOutputStream(file));
            }
            return true;
        } finally {
            zip.close();
        }
    }
}
