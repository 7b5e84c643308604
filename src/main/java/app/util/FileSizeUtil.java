/*
 * Measures a file, or a whole directory tree summed recursively, and reports the byte count in one
 * of two ways: as a label whose unit is chosen by size, or as a number in a requested unit.
 * getFileSize and getFileSizeInUnit both choose the directory or file path and swallow any
 * exception. They then pass the byte count, 0 on failure, to formatSize or convertSize.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 文件大小的计算与格式化
 */
public class FileSizeUtil {
    public static final String TAG = "h";
    public static final int UNIT_B = 1, UNIT_KB = 2, UNIT_MB = 3, UNIT_GB = 4;

    public static double convertSize(long q, int unitType) {
        double d = 0d;
        // US symbols make the formatted text use a '.' separator, so Double.valueOf can parse it
        // back. The round trip rounds to two decimals, e.g. 1536 bytes in UNIT_KB gives 1.5, and
        // an unknown unit leaves 0.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        switch (unitType) {
            case UNIT_B:
                d = Double.valueOf(df.format((double) q));
                break;
            case UNIT_KB:
                d = Double.valueOf(df.format((double) q / 1024));
                break;
            case UNIT_MB:
                d = Double.valueOf(df.format((double) q / (1024 * 1024)));
                break;
            case UNIT_GB:
                // 1024 * 1024 * 1024 is 2^30, which still fits in an int.
                d = Double.valueOf(df.format((double) q / (1024 * 1024 * 1024)));
                break;
        }
        return d;
    }

    /**
     * @param q byte
     * @return
     */
    public static String formatSize(long q) {
        String size = "0";
        // Unlike convertSize this uses the default locale, so the decimal separator may be a
        // comma.
        DecimalFormat df = new DecimalFormat("#.00");
        // Each branch picks the largest unit not above the value, e.g. 1536 bytes gives "1.50KB"
        // and 500 gives "500.00B".
        if (q == 0) {
            size = "0B";
        } else if (q < 1024) {
            size = df.format((double) q) + "B";
        } else if (q < 1024 * 1024) {
            size = df.format((double) q / 1024) + "KB";
        } else if (q < 1024 * 1024 * 1024) {
            size = df.format((double) q / (1024 * 1024)) + "MB";
        } else {
            size = df.format((double) q / (1024 * 1024 * 1024)) + "GB";
        }
        return size;
    }

    /**
     * 获取文件大小
     *
     * @param path
     * @return
     */
    public static String getFileSize(String path) {
        File f = new File(path);
        long blockSize = 0;
        try {
            if (f.isDirectory()) {
                blockSize = getDirectorySize(f);
            } else {
                blockSize = getFileLength(f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatSize(blockSize);
    }

    public static double getFileSizeInUnit(String path, int unitType) {
        File f = new File(path);
        long blockSize = 0;
        try {
            if (f.isDirectory()) {
                blockSize = getDirectorySize(f);
            } else {
                blockSize = getFileLength(f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertSize(blockSize, unitType);
    }

    /**
     * 获取文件大小
     *
     * @param f
     * @return
     * @throws Exception
     */
    public static long getFileLength(File f) throws Exception {
        long size = 0;
        // Opening the stream makes an unreadable file throw before its length is taken; a missing
        // file is created empty and counted as 0.
        if (f.exists()) {
            FileInputStream fis = new FileInputStream(f);
            try {
                size = f.length();
            } finally {
                fis.close();
            }
        } else {
            f.createNewFile();
        }
        return size;
    }

    /**
     * 获取文件夹大小
     *
     * @param f
     * @return
     * @throws Exception
     */
    public static long getDirectorySize(File f) throws Exception {
        long size = 0;
        // listFiles gives null for a path it cannot list, which makes the loop throw; the callers
        // above turn that into a size of 0.
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirectorySize(flist[i]);
            } else {
                size = size + getFileLength(flist[i]);
            }
        }
        return size;
    }
}
