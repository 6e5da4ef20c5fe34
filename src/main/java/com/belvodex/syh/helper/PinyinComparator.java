package com.belvodex.syh.helper;

import android.text.TextUtils;

import com.belvodex.syh.entites.ContactInfo;

import java.util.Comparator;

/**
 * 汉字转pinyin比较规则
 */
public class PinyinComparator implements Comparator<ContactInfo> {

	public int compare(ContactInfo o1, ContactInfo o2) {
		// An entry with empty quanpin sorts after one with a value. If both are empty, the result
		// is 1 in either order.
		if (TextUtils.isEmpty(o1.getQuanpin())) {
			return 1;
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
		// only the first letter decides the order
		if (k < n) {
			char c1 = v1[k];
			char c2 = v2[k];
			if (c1 > c2) {
				return 1;
			}
			// For example, "zhang" and "zhou" compare equal because both start with 'z'.
			return c1 < c2 ? -1 : 0;
		}
		if (len1 > len2) {
			return 1;
		}
		return len1 < len2 ? -1 : 0;
	}

}
