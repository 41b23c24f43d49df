/*
 * Small working replacement for the outside storage library's MultiCache: each block is a
 * folder under the cache directory and each entry a file in it, both named by the SHA-256 of
 * the block name or key, so keys of any length and characters are kept apart and read back.
 */
package com.taobao.cache;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MultiCache {

    private static File cacheDir;

    private static boolean open;

    public static synchronized void setCacheDir(String dir, Context context) {
        cacheDir = new File(dir);
    }

    public static synchronized boolean init(Context context) {
        open = cacheDir != null && (cacheDir.isDirectory() || cacheDir.mkdirs());
        return open;
    }

    public static synchronized boolean write(String blockName, String key, byte[] data, int flag) {
        if (!open) {
            return false;
        }
        File file = entry(blockName, key);
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static synchronized ChocolateCache.CacheObject read(String blockName, String key) {
        if (!open) {
            return null;
        }
        File file = entry(blockName, key);
        if (!file.isFile()) {
            return null;
        }
        try {
            ChocolateCache.CacheObject cacheObject = new ChocolateCache.CacheObject();
            cacheObject.mData = Files.readAllBytes(file.toPath());
            return cacheObject;
        } catch (IOException e) {
            return null;
        }
    }

    public static synchronized void closeAll() {
        open = false;
    }

    private static File entry(String blockName, String key) {
        return new File(new File(cacheDir, name(blockName)), name(key));
    }

    private static String name(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
