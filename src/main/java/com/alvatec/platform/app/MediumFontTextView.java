/*
 * Replaces the text view's typeface with a font loaded from the app's assets as soon as it is
 * constructed, while keeping the bold or italic style that the inflated attributes set.
 */
package com.alvatec.platform.app;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MediumFontTextView extends AppCompatTextView {

    public static final String FONT_PATH = "fonts/custom_font.ttf";

    public MediumFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont();
    }

    public MediumFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont();
    }

    private void applyCustomFont() {
        int style = Typeface.NORMAL; // 默认使用正常样式
        // Runs after super() has applied the XML attributes, so a textStyle given in the layout is
        // read here and kept. With no typeface set, the style stays NORMAL.
        Typeface currentTypeface = getTypeface();
        if (currentTypeface != null) {
            // 获取现有Typeface的样式
            style = currentTypeface.getStyle();
        }
        // 使用自定义字体并保留原有样式
        Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), FONT_PATH);
        setTypeface(customFont, style);
    }
}
