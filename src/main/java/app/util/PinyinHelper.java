package app.util;

import java.nio.charset.Charset;

/**
 * Pinyin initials for sorting and searching names: ASCII characters give themselves upper-cased
 * (so "@" and "#" keep their buckets), a common Chinese character gives the first letter of its
 * pinyin, anything else gives "#".
 */
public class PinyinHelper {
    private static final Charset GB2312 = Charset.forName("GB2312");
    // The first-level GB2312 characters are ordered by pinyin; each letter starts at this code.
    private static final int[] STARTS = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119,
            49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481, 55290};
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static PinyinHelper instance;

    public static PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    /** The initial of every character of the text, e.g. "金毛" gives "JM". */
    public String toPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            sb.append(getPinyin(String.valueOf(text.charAt(i))));
        }
        return sb.toString();
    }

    public String getPinyin(String oneChar) {
        char c = oneChar.charAt(0);
        if (c < 128) {
            return String.valueOf(Character.toUpperCase(c));
        }
        byte[] b = oneChar.getBytes(GB2312);
        if (b.length == 2) {
            int code = (b[0] & 0xff) << 8 | (b[1] & 0xff);
            for (int i = 0; i < LETTERS.length(); i++) {
                if (code >= STARTS[i] && code < STARTS[i + 1]) {
                    return String.valueOf(LETTERS.charAt(i));
                }
            }
        }
        return "#";
    }
}
