/*
 * Small string helpers: a blank check, and conversion of plain text with line breaks into styled
 * HTML text.
 */
package com.callarex.libs;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

/**
 * Text Common method
 *
 */
public final class TextHelper {

    /**
     * 判断文字是否有内容
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static Spanned toHtml(String htmlText) {
        // Null or whitespace-only input becomes empty, so fromHtml never gets null.
        if (isBlank(htmlText)) {
            htmlText = "";
        }
        // replace \r
        htmlText = htmlText.replaceAll("\r", "");
        // replace \n to <br/>
        htmlText = htmlText.replaceAll("\n", "<br/>");
        // For example, "a\r\nb" loses the \r and becomes "a<br/>b", which renders on two lines.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(htmlText);
        }
    }
}
