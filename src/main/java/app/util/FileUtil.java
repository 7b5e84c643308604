/*
 * File helpers covering four jobs: byte-signature type detection, stream copying to and from
 * Android ParcelFileDescriptors, reading and clearing the app log under AppConfig.logDir, and a
 * readability probe for content URIs. For type detection, getFileType opens and closes the file
 * and hands the stream to getFileTypeFromStream. That method hexes the leading bytes with
 * bytesToHex and matches them against signatureMap. The copy methods nest their try blocks so both
 * streams are closed whatever fails, and leave the byte loop to copyStream. readLogFile and
 * clearLogFile work on the same log file name.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.pet.common.AppConfig;

import app.util.log.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件读写相关的工具方法
 */
public class FileUtil {
    /**
     * Keys are uppercase hex prefixes of a file's leading bytes, 6 to 10 characters long, matching
     * bytesToHex output; the map is public and mutable.
     */
    public static Map<String, String> signatureMap = new HashMap<>();

    static {
        signatureMap.put("FFD8FF", ".jpg");
        signatureMap.put("FFD8FFE0", ".jpg");
        signatureMap.put("FFD8FFE1", ".jpg");
        signatureMap.put("89504E47", ".png");
        signatureMap.put("47494638", ".gif");
        signatureMap.put("49492A00", ".tif");
        signatureMap.put("3C3F786D6C", ".xml");
    }

    public static String bytesToHex(byte[] b) {
        StringBuilder builder = new StringBuilder();
        // Returns null rather than an empty string for a null or empty array.
        if (b == null || b.length <= 0) {
            return null;
        }
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF turns a negative byte into 0..255, so byte -1 becomes "FF" and
            // byte 10 becomes "A", which is padded to "0A" below.
            int v = b[i] & 0xFF;
            String hv = Integer.toHexString(v).toUpperCase();
            if (hv.length() < 2) {
                builder.append(0);
            }
            builder.append(hv);
        }
        return builder.toString();
    }

    public static void copyDescriptorToFile(ParcelFileDescriptor descriptor, File toFile) throws IOException {
        FileInputStream newFileInputStream = new FileInputStream(
                descriptor.getFileDescriptor());
        // The output stream is opened inside the outer try, so the input stream is closed even if
        // the target cannot be opened.
        try {
            FileOutputStream newFileOutputStream = new FileOutputStream(
                    toFile);
            try {
                copyStream(newFileInputStream, newFileOutputStream);
            } finally {
                newFileOutputStream.close();
            }
        } finally {
            newFileInputStream.close();
        }
    }

    /**
     * 复制文件到描述符
     *
     * @param fromFile
     * @param descriptor
     * @throws IOException
     */
    public static void copyFileToDescriptor(File fromFile, ParcelFileDescriptor descriptor) throws IOException {
        FileInputStream newFileInputStream = new FileInputStream(fromFile);
        try {
            FileOutputStream newFileOutputStream = new FileOutputStream(
                    descriptor.getFileDescriptor());
            try {
                copyStream(newFileInputStream, newFileOutputStream);
            } finally {
                newFileOutputStream.close();
            }
        } finally {
            newFileInputStream.close();
        }
    }

    public static void copyStream(InputStream is, OutputStream os)
            throws IOException {
        byte[] buffer = new byte[4096];
        int read;
        // Copies in 4096-byte chunks until end of stream; neither stream is closed here, which is
        // left to the caller.
        while ((read = is.read(buffer)) != -1) {
            os.write(buffer, 0, read);
        }
    }

    /**
     * 清空记录，写入空字符串。
     */
    public static void clearLogFile() {
        try {
            File file = new File(AppConfig.logDir, "app.log");
            // Opening without append truncates the file to zero length; writing the empty byte
            // array adds nothing.
            FileOutputStream outputStream = new FileOutputStream(file);
            byte[] bytes = "".getBytes();
            outputStream.write(bytes);
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空日志目录下的文件
     */
    public static void clearAppFiles() {
        File fileDir = new File(AppConfig.logDir);
        // Only direct children are deleted; File.delete does not remove a non-empty subdirectory,
        // and failed deletes are ignored.
        File[] files = fileDir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file != null
                        && file.exists()) {
                    file.delete();
                }
            }
        }

    }

    /**
     * 读取文本文件
     *
     * @param file
     * @return
     */
    public static String readTextFile(File file) {
        StringBuilder builder = new StringBuilder();
        if (file.isDirectory()) {
            return builder.toString();
        }
        // Only names ending in "log" are read; any other file, like a directory, gives an empty
        // string.
        if (file.getName().endsWith("log")) {
            try {
                InputStream instream = new FileInputStream(file);
                try {
                    InputStreamReader inputreader = new InputStreamReader(
                            instream, StandardCharsets.UTF_8);
                    BufferedReader buffreader = new BufferedReader(inputreader);
                    String line = "";
                    // Each line is followed by a newline, so non-empty output always ends with
                    // one, whatever line endings the file had.
                    while ((line = buffreader.readLine()) != null) {
                        builder.append(line);
                        builder.append("\n");
                    }
                } finally {
                    instream.close();
                }

            } catch (java.io.FileNotFoundException e) {
                LogUtils.d("日志不存在");
                return "";
            } catch (IOException e) {
                // Other read errors are logged, and the text read so far is returned.
                LogUtils.e("TestFile", e.getMessage());
            }
        }
        return builder.toString();
    }

    public static String getFileType(File file) throws Exception {
        FileInputStream inputStream = new FileInputStream(file);
        try {
            return getFileTypeFromStream(inputStream);
        } finally {
            inputStream.close();
        }
    }

    public static String getFileTypeFromStream(InputStream inputStream) {
        byte[] b = new byte[5];
        if (inputStream != null) {
            try {
                // Five bytes are read, and the 10-, 8- and 6-character keys are tried in turn, the
                // longest first. An unmatched signature gives null.
                if (inputStream.read(b, 0, b.length) > 0) {
                    String hex = bytesToHex(b);
                    for (int length = hex.length(); length >= 6; length -= 2) {
                        String type = signatureMap.get(hex.substring(0, length));
                        if (type != null) return type;
                    }
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached when the stream is null, nothing was read, or the read threw; then only the full
        // 10-character hex of the buffer is looked up.
        return signatureMap.get(bytesToHex(b));
    }

    /**
     * 读取日志文件
     */
    public static String readLogFile() {
        File file = new File(AppConfig.logDir, "app.log");
        return readTextFile(file);
    }

    /**
     * 判断给定的URI是否是可读的
     *
     * @param context 上下文
     * @param uri     待校验的Uri
     * @return true表示给定的Uri是可读的；否则是不可读
     */
    public static boolean isUriReadable(Context context, Uri uri) {
        // Readable means the resolver opened a read-only descriptor; it is closed at once, and
        // close errors are ignored.
        if (context == null) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        try {
            AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri, "r");
            if (fd == null) {
                return false;
            }
            try {
                fd.close();
            } catch (IOException e) {

            }
        } catch (FileNotFoundException e) {
            // Missing content and denied permission both count as unreadable; other exceptions
            // propagate.
            return false;
        } catch (SecurityException e) {
            return false;
        }
        return true;
    }
}
