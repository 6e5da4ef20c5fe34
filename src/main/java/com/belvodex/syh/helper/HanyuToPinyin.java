/*
 * Converts a string to its full pinyin and to its initials. ASCII letters are kept as lowercase,
 * and every other character goes through pinyin4j with one shared output format, built when the
 * single instance is created.
 */
package com.belvodex.syh.helper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音：返回 {全拼, 简拼}，均为小写，例如"张三"得到 {"zhangsan", "zs"}。
 * 英文字母原样（小写）保留，其他字符忽略。
 */
public class HanyuToPinyin {

    private static HanyuToPinyin instance;
    private final HanyuPinyinOutputFormat format;

    private HanyuToPinyin() {
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // Tone marks are dropped and ü is written as v, so 绿 gives "lv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static synchronized HanyuToPinyin getIntance() {
        if (instance == null) {
            instance = new HanyuToPinyin();
        }
        return instance;
    }

    public String[] getPinyin(String str) {
        StringBuilder quan = new StringBuilder();
        StringBuilder jian = new StringBuilder();
        if (str != null) {
            // The input is trimmed first; a null string gives {"", ""}.
            for (char c : str.trim().toCharArray()) {
                // ASCII letters go whole into both results, not only as initials, so "Li雷" gives
                // {"lilei", "lil"}; ASCII digits, spaces and punctuation are dropped.
                if (c < 128) {
                    if (Character.isLetter(c)) {
                        char lower = Character.toLowerCase(c);
                        quan.append(lower);
                        jian.append(lower);
                    }
                    continue;
                }
                String[] pinyins = null;
                try {
                    pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    pinyins = null;
                }
                // 多音字取第一个读音
                if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0) {
                    quan.append(pinyins[0]);
                    // Initials take only the first letter of the reading, so the zh of zhang adds
                    // just z.
                    jian.append(pinyins[0].charAt(0));
                }
            }
        }
        return new String[]{quan.toString(), jian.toString()};
    }
}
