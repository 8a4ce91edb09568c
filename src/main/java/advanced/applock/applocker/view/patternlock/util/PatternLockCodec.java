/*
 * Converts between a list of grid dots and a string of dot indices, using the view's dot count as
 * the row width in both directions.
 */
package advanced.applock.applocker.view.patternlock.util;

import advanced.applock.applocker.view.patternlock.PatternLockView;
import advanced.applock.applocker.view.patternlock.PatternLockView.Dot;

import java.util.ArrayList;
import java.util.List;

/**
 * PatternLockLayout的编码和解码
 */
public class PatternLockCodec {

    /**
     * 把二维的点阵矩阵转换为一维的字符串
     */
    public static String encodePattern(PatternLockView patternLockView, List<Dot> list) {
        // A null list encodes to the empty string rather than throwing.
        if (list == null) {
            return "";
        }
        final int listSize = list.size();
        final StringBuilder res = new StringBuilder();
        for (int i = 0; i < listSize; i++) {
            Dot id = list.get(i);
            // Index = row * dotCount + column; with 3 dots per row, row 2 column 1 gives 7. The
            // index is appended in decimal, so a grid wider than 3 can produce two-character
            // indices.
            int row = id.getRow() * patternLockView.getDotCount();
            res.append(row + id.getColumn());
        }
        return res.toString();
    }

    /**
     * 把一维的字符串转换为二维的点阵矩阵
     */
    public static List<Dot> decodePattern(PatternLockView patternLockView, String str) {
        List<Dot> array = new ArrayList<>();

        // Each character is decoded as one dot, so decoding undoes encodePattern only while every
        // index is a single digit. For example, '7' with 3 dots per row gives row 7/3 = 2 and
        // column 7%3 = 1. A null string throws.
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            int row = Character.getNumericValue(c) / patternLockView.getDotCount();
            int column = Character.getNumericValue(c) % patternLockView.getDotCount();
            array.add(Dot.of(row, column));
        }
        return array;
    }
}
