package com.belvodex.syh.helper;

import android.text.TextUtils;

import com.belvodex.syh.entites.ContactInfo;

import java.util.Comparator;

/**
 * 汉字转pinyin比较规则
 */
public class PinyinComparator implements Comparator<ContactInfo> {

	public int compare(ContactInfo o1, ContactInfo o2) {
		// An entry with empty quanpin (the "#" group) sorts after one with a value; two such entries
		// are equal.
		if (TextUtils.isEmpty(o1.getQuanpin())) {
			return TextUtils.isEmpty(o2.getQuanpin()) ? 0 : 1;
		}
		if (TextUtils.isEmpty(o2.getQuanpin())) {
			return -1;
		}
		final String lhsAppName = o1.getQuanpin();
		final String rhsAppName = o2.getQuanpin();
		final int len1 = lhsAppName.length();
		final int len2 = rhsAppName.length();
		final int n = Math.min(len1, len2);
		char v1[] = lhsAppName.toCharArray();
		char v2[] = rhsAppName.toCharArray();
		int k = 0;
		// letter by letter, e.g. "zhang" before "zhou"
		while (k < n) {
			char c1 = v1[k];
			char c2 = v2[k];
			if (c1 != c2) {
				return c1 > c2 ? 1 : -1;
			}
			k++;
		}
		if (len1 > len2) {
			return 1;
		}
		return len1 < len2 ? -1 : 0;
	}

}
