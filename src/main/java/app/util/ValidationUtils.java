package app.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import java.util.regex.Pattern;

/**
 * Input checks for accounts, passwords, emails and phone numbers, and search-text helpers.
 */
public class ValidationUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    // Mainland mobile (11 digits from 1), Hong Kong / Macau (8 digits), Taiwan mobile (09 + 8 digits).
    private static final Pattern PHONE = Pattern.compile("^(1\\d{10}|[5689]\\d{7}|0?9\\d{8})$");
    private static final Pattern ACCOUNT = Pattern.compile("^[A-Za-z0-9]{6,20}$");
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    private static final Pattern LETTER = Pattern.compile("[A-Za-z]");

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }

    public static boolean isAnyPhoneNumber(String s) {
        return s != null && PHONE.matcher(s).matches();
    }

    /** True for a non-empty string of digits only. */
    public static boolean isDigitsOnly(String s) {
        return s != null && s.matches("\\d+");
    }

    /** A verification code that the requests' int field can hold: 1 to 9 digits. */
    public static boolean isVerificationCode(String s) {
        return s != null && s.matches("\\d{1,9}");
    }

    /** An account name or password: 6 to 20 letters or digits. */
    public static boolean isValidPassword(String s) {
        return s != null && ACCOUNT.matcher(s).matches();
    }

    /** A stored username or password in the format accounts are created with. */
    public static boolean isValidFormat(String s) {
        return isValidPassword(s);
    }

    public static boolean containsChinese(String s) {
        return s != null && CHINESE.matcher(s).find();
    }

    /** True when the text holds both a Latin letter and a Chinese character. */
    public static boolean containsLetterAndChinese(String s) {
        return containsChinese(s) && LETTER.matcher(s).find();
    }

    /**
     * The text with {@code length} characters from {@code start} in the given colour; the search
     * screens store the match length in the entity's end field.
     */
    public static CharSequence highlightText(Context context, String text, int start, int length, @ColorRes int color) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)), start, start + length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static String padWithZeros(int value, int width) {
        return String.format("%0" + width + "d", value);
    }
}
