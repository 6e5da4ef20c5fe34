/*
 * Static helpers shared across the app: toasts, form-field validators, colored text through
 * ColorPhrase, query-string building and parsing, screen and keyboard handling, and contact
 * insertion. Every toast method inflates a layout, then calls isMiUi, which runs getprop, to
 * choose between a plain Toast and a HeliToast. Most validators return a boolean and show an error
 * toast through setToast before returning false, so callers only need to stop on false. Many
 * methods read HeliApplication.getContext() instead of taking a context. Version name, device
 * model and OS release are cached in three static fields after their first successful lookup.
 */
package com.belvodex.syh.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.syh.R;
import com.belvodex.syh.adapter.RedBagImgAdapter;
import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.helper.ExpressHelper;
import com.belvodex.syh.http.safe.SafeUtil;
import com.belvodex.syh.ui.activity.ExceptionActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.view.ColorPhrase;
import com.belvodex.syh.view.NoMoveGridView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *  一些通用的方法
 */
public class HeliUtil {

	/**
	 * 获取IMEI
	 * 
	 */
	public static String getIMEI(){
		    // getDeviceId needs the READ_PHONE_STATE permission; without it the platform throws
		    // SecurityException instead of returning a value.
		    TelephonyManager tm = (TelephonyManager) HeliApplication.getContext()
		            .getSystemService(Context.TELEPHONY_SERVICE);
		    return tm.getDeviceId();
	}
	/**
	 * 设定Toast气泡提示
	 * 
	 * @param str
	 */
	public static void setToast(String str) {
		// Inflates toast_text with a null parent, puts str into its content view, then shows it
		// centred for LENGTH_SHORT. isMiUi picks between a plain Toast and HeliToast; both get the
		// same view, duration and gravity, so only the class differs. isMiUi launches a getprop
		// process on every call, so each toast pays that cost.
		View text = LayoutInflater.from(HeliApplication.getContext())
				.inflate(R.layout.toast_text, null);
		TextView content = (TextView) text.findViewById(R.id.content);
		content.setText(str);
		if (isMiUi()) {
			Toast toast = new Toast(HeliApplication.getContext());
			toast.setView(text);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			HeliToast toast = new HeliToast(HeliApplication.getContext());
			toast.setView(text);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * 设定Toast气泡提示
	 * 
	 * @param res
	 */
	public static void setToast(int res) {
		// Same as the String overload, except that setText(int) resolves a string resource id, so
		// res must be a valid id or the lookup throws.
		View text = LayoutInflater.from(HeliApplication.getContext())
				.inflate(R.layout.toast_text, null);
		TextView content = (TextView) text.findViewById(R.id.content);
		content.setText(res);
		if (isMiUi()) {
			Toast toast = new Toast(HeliApplication.getContext());
			toast.setView(text);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			HeliToast toast = new HeliToast(HeliApplication.getContext());
			toast.setView(text);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	
	/**
	 * 设定带图片的Toast气泡提示
	 * 
	 * @param res
	 * @param drawable
	 */
	public static void SetImgToast(int res,int drawable) {
		// Inflates toast_img, sets the drawable resource on iv and the string resource on content,
		// then shows it through the same isMiUi branch as setToast.
		View toast = LayoutInflater.from(HeliApplication.getContext())
				.inflate(R.layout.toast_img, null);
		ImageView img = (ImageView) toast.findViewById(R.id.iv);
		img.setImageResource(drawable);
		TextView content = (TextView) toast.findViewById(R.id.content);	
		content.setText(res);	
		if (isMiUi()) {
			Toast toast_get = new Toast(HeliApplication.getContext());
			toast_get.setView(toast);
			toast_get.setDuration(Toast.LENGTH_SHORT);
			toast_get.setGravity(Gravity.CENTER, 0, 0);
			toast_get.show();
		} else {
			HeliToast toast_get = new HeliToast(HeliApplication.getContext());
			toast_get.setView(toast);
			toast_get.setDuration(Toast.LENGTH_SHORT);
			toast_get.setGravity(Gravity.CENTER, 0, 0);
			toast_get.show();
		}
	}

	/**
	 * 设定带图片的Toast气泡提示
	 * 
	 * @param res
	 * @param drawable
	 */
	public static void SetImgToast(String res,int drawable) {
		// Identical to the int overload, except that the message is a literal string.
		View toast = LayoutInflater.from(HeliApplication.getContext())
				.inflate(R.layout.toast_img, null);
		ImageView img = (ImageView) toast.findViewById(R.id.iv);
		img.setImageResource(drawable);
		TextView content = (TextView) toast.findViewById(R.id.content);	
		content.setText(res);	
		if (isMiUi()) {
			Toast toast_get = new Toast(HeliApplication.getContext());
			toast_get.setView(toast);
			toast_get.setDuration(Toast.LENGTH_SHORT);
			toast_get.setGravity(Gravity.CENTER, 0, 0);
			toast_get.show();
		} else {
			HeliToast toast_get = new HeliToast(HeliApplication.getContext());
			toast_get.setView(toast);
			toast_get.setDuration(Toast.LENGTH_SHORT);
			toast_get.setGravity(Gravity.CENTER, 0, 0);
			toast_get.show();
		}
	}
	
	/**
	 * 字符串拼接
	 * 
	 * @param res
	 * @param args
	 * @return
	 */
	public static String getFormatString(@StringRes int res,
			@NonNull Object... args) {
		// Context.getString(res, args) loads the resource and formats it with the args as
		// String.format does, so the placeholders must match the argument types.
		return HeliApplication.getContext().getString(res, args);
	}

	/**
	 * 字符串拼接
	 * 
	 * @param format
	 * @param args
	 * @return
	 */
	public static String getFormatString(String format, @NonNull Object... args) {
		// Uses the default locale; a format with more placeholders than args throws
		// MissingFormatArgumentException.
		return String.format(format, args);
	}

	public static CharSequence getTextWithColor(@StringRes int res,
			@ColorRes int color, @NonNull Object... str) {
		// Formats the resource with str first, then passes the result to ColorPhrase with "{}" as
		// separator, the given color as inner color and text_gray_nor as outer color. The braces
		// must therefore already be in the resource text.
		String formatString = getFormatString(res, str);
		CharSequence text = ColorPhrase
				.from(formatString)
				.withSeparator("{}")
				.innerColor(
						HeliApplication.getContext().getResources()
								.getColor(color))
				.outerColor(
						HeliApplication.getContext().getResources()
								.getColor(R.color.text_gray_nor)).format();
		return text;
	}

	public static CharSequence getTextWithColor(@StringRes int res,
			@ColorRes int innerColor, @ColorRes int outerColor) {
		// There is no formatting step: the raw resource string goes to ColorPhrase, so its own
		// braces mark the span.
		CharSequence text = ColorPhrase
				.from(HeliApplication.getContext().getString(res))
				.withSeparator("{}")
				.innerColor(
						HeliApplication.getContext().getResources()
								.getColor(innerColor))
				.outerColor(
						HeliApplication.getContext().getResources()
								.getColor(outerColor)).format();
		return text;
	}

	public static CharSequence getTextWithColor(String str,
			@ColorRes int innerColor, @ColorRes int outerColor) {
		// Turns the first "<t>" into "{" and the next one into "}" before handing off, e.g. "pay
		// <t>5<t> now" becomes "pay {5} now". A string with a single "<t>" yields an unmatched
		// "{".
		CharSequence text = ColorPhrase
				.from(str.replaceFirst("<t>", "{").replaceFirst("<t>", "}"))
				.withSeparator("{}")
				.innerColor(
						HeliApplication.getContext().getResources()
								.getColor(innerColor))
				.outerColor(
						HeliApplication.getContext().getResources()
								.getColor(outerColor)).format();
		return text;
	}

	public static CharSequence getAtText(String str,
			@ColorRes int innerColor, @ColorRes int outerColor) {
		// Uses the same marker conversion and coloring as getTextWithColor(String, ...), then
		// passes the colored text through ExpressHelper.replaceExpress and returns that result.
		CharSequence text = ColorPhrase
				.from(str.replaceFirst("<t>", "{").replaceFirst("<t>", "}"))
				.withSeparator("{}")
				.innerColor(
						HeliApplication.getContext().getResources()
								.getColor(innerColor))
				.outerColor(
						HeliApplication.getContext().getResources()
								.getColor(outerColor)).format();
		return ExpressHelper.getInstance(HeliApplication.getContext()).replaceExpress(text);
	}

	public static CharSequence getTextWithColors(@StringRes int res,
			@ColorRes int innerColor, @ColorRes int outerColor,
			String... str) {
		// Only one or two args are handled; any other count leaves formatString null and returns
		// an empty string.
		int length = str.length;
		CharSequence text = "";
		String formatString = null;
		String str1 = null;
		String str2 = null;
		if (length == 1) {
			str1 = str[0];
			formatString = getFormatString(res, str[0]);
		} else if (length == 2) {
			str1 = str[0];
			str2 = str[1];
			formatString = getFormatString(res, str[0], str[1]);
		}
		if (formatString == null) {
			return text;
		} else {
			// When the formatted text has neither brace, every occurrence of each arg is wrapped
			// so it becomes the marked span, e.g. "Paid 5 of 10" with args "5","10" becomes "Paid
			// {5} of {10}". Text that already contains a brace is used as is.
			if (!formatString.contains("{") && !formatString.contains("}")) {
				if (str1 != null && formatString.contains(str1)) {
					formatString = formatString.replace(str1, "{" + str1 + "}");
				}
				if (str2 != null && formatString.contains(str2)) {
					formatString = formatString.replace(str2, "{" + str2 + "}");
				}
			}
			text = ColorPhrase
					.from(formatString)
					.withSeparator("{}")
					.innerColor(
							HeliApplication.getContext().getResources()
									.getColor(innerColor))
					.outerColor(
							HeliApplication.getContext().getResources()
									.getColor(outerColor)).format();
			return text;
		}
	}

	public static String getRandomString() {

		// Builds eight characters, each drawn independently from this table with SecureRandom, so
		// the result always has length 8.
		String str = "abcdefghigklmnopqrstuvwxyzABCDEFGHIGKLMNOPQRSTUVWXYZ0123456789";
		SecureRandom random = new SecureRandom();
		StringBuffer sf = new StringBuffer();
		for (int i = 0; i < 8; i++) {
			int number = random.nextInt(62);// 返回[0,62)之间的整数
			sf.append(str.charAt(number));
		}

		return sf.toString();
	}

	/**
	 * 像素dp
	 * 
	 * @param context
	 * @param pixel
	 * @return
	 */
	public static float pixelToDp(Context context, float pixel) {
		// Returns pixel multiplied by screen density, e.g. 2 at density 3.0 gives 6.0. replaceUser
		// uses it to add height to a bitmap.
		float density = context.getResources().getDisplayMetrics().density;
		return (pixel * density);
	}

	/**
	 * 邮箱校验
	 * 
	 * @param email
	 * @return
	 */
	public static boolean emailMatch(String email) {
		// The pattern accepts leading and trailing whitespace. On a mismatch a page_email_tip
		// toast is shown before false is returned; a null email throws NullPointerException.
		if (email
				.matches("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$")) {
			return true;
		} else {
			setToast(R.string.page_email_tip);
			return false;
		}
	}

	/**
	 * 手机号校验
	 * 
	 * @param phone
	 * @return
	 */
	public static boolean phoneMatch(String phone) {
		// Null or empty input gets its own toast. Otherwise the number must be exactly 11 digits
		// starting with 1, e.g. "10000000000" passes and a 10-digit string fails with
		// login_phone_wrong.
		if (TextUtils.isEmpty(phone)) {
			setToast(R.string.login_phone_null);
			return false;
		} else if (phone.matches("^1\\d{10}$")) {
			return true;
		} else {
			setToast(R.string.login_phone_wrong);
			return false;
		}
	}

	/**
	 * 姓名校验
	 * 
	 * @param name
	 * @return
	 */
	public static boolean nameMatch(String name) {
		// Accepts 1 to 6 characters, all in U+4E00 to U+9FA5; any letter, digit or space fails.
		if (TextUtils.isEmpty(name)) {
			setToast(R.string.register_name_null);
			return false;
		} else if (name.matches("[\\u4e00-\\u9fa5]{1,6}")) {
			return true;
		} else {
			setToast(R.string.register_name_wrong);
			return false;
		}
	}
	// 姓名2
	public static boolean nameMatch2(String name) {
		// Same check with 2 to 10 characters and a different error string.
		if (TextUtils.isEmpty(name)) {
			setToast(R.string.register_name_null);
			return false;
		} else if (name.matches("[\\u4e00-\\u9fa5]{2,10}")) {
			return true;
		} else {
			setToast(R.string.commit_name_wrong);
			return false;
		}
	}

	/**
	 * 密码校验
	 * 
	 * @param pwd
	 * @return
	 */
	public static boolean pwdMatch(String pwd) {
		// Only the length is checked: 6 to 16 characters of any kind.
		if (TextUtils.isEmpty(pwd)) {
			setToast(R.string.login_pwd_null);
			return false;
		} else if (pwd.length() >= 6 && pwd.length() <= 16) {
			return true;
		} else {
			setToast(R.string.login_pwd_wrong);
			return false;
		}
	}

	/**
	 * 身份证号校验
	 * 
	 * @param pwd
	 * @return
	 */
	public static boolean idMatch(String pwd) {
		// The length is checked first (14 to 18), then the pattern: 15 digits, 18 digits, or 17
		// digits ending in X or x. A 14-character input passes the first step and then fails the
		// pattern with commit_pwd_check.
		if (TextUtils.isEmpty(pwd)) {
			setToast(R.string.commit_pwd_null);
			return false;
		} else if (pwd.length() >= 14 && pwd.length() <= 18) {
			if (pwd.matches("^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$")) {
				return true;
			} else {
				setToast(R.string.commit_pwd_check);
				return false;
			}
		} else {
			setToast(R.string.commit_pwd_wrong);
			return false;
		}
	}

	/**
	 * 校验银行卡卡号
	 * 
	 * @param cardId
	 */
	public static boolean checkBankCard(String cardId) {
		// The last character is the check digit and the rest goes to getBankCardCheckCode. A
		// one-character id leaves an empty prefix, which yields 'N' and so false, as does any
		// non-digit.
		if (cardId != null && !cardId.equals("")) {
			// 1.取出除最后一位外的卡号，通过getBankCardCheckCode方法计算校验位
			char bit = getBankCardCheckCode(cardId.substring(0,
					cardId.length() - 1));
			if (bit == 'N') {
				return false;
			}
			// 2. cardId.charAt(cardId.length() - 1) 这是最后一位校验位
			// 3. 计算出的校验位与最后一位相等返回true，不等返回false
			return cardId.charAt(cardId.length() - 1) == bit;
		}
		return false;
	}

	/**
	 * 通过luhm算法取得银行卡的校验位
	 * 
	 * @param nonCheckCodeCardId
	 * @return
	 */
	public static char getBankCardCheckCode(String nonCheckCodeCardId) {
		if (nonCheckCodeCardId == null
				|| nonCheckCodeCardId.trim().length() == 0
				|| !nonCheckCodeCardId.matches("\\d+")) {
			// 如果传的不是数字返回N
			return 'N';
		}
		char[] chs = nonCheckCodeCardId.trim().toCharArray();
		int luhmSum = 0;
		// j counts from the rightmost digit. Digits at even j are doubled and reduced to their
		// digit sum, e.g. 8 becomes 16, then 7.
		for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
			int k = chs[i] - '0';
			if (j % 2 == 0) {
				k *= 2;
				k = k / 10 + k % 10;
			}
			luhmSum += k;
		}
		// Example "12": j=0 doubles 2 to 4 and j=1 adds 1, for a sum of 5, so the check digit is
		// 10-5, '5'. For "123" the sum is 6+2+2 = 10, so the result is '0'.
		return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
	}

	/**
	 * 昵称校验
	 * 
	 * @param nick
	 * @return
	 */
	public static boolean nickMatch(String nick) {
		// Empty input fails and more than 8 characters fails. Otherwise find() scans for a 1
		// followed by ten digits anywhere in the text instead of matching the whole string.
		if (TextUtils.isEmpty(nick)) {
			setToast(R.string.register_nickname_null);
			return false;
		} else if (nick.length() > 8) {
			setToast(R.string.register_nickname_wrong);
			return false;
		} else {
			Pattern pattern = Pattern.compile("1[0-9]{10}");
			Matcher matcher = pattern.matcher(nick);
			if (matcher.find()) {
				setToast(R.string.register_nickname_wrong);
				return false;
			} else {
				return true;
			}
		}
	}
	/**
	 * 备注校验
	 * 
	 * @param nick
	 * @return
	 */
	public static boolean remarkMatch(String nick) {
		// Unlike nickMatch, empty input is valid and returns true without a toast; the
		// phone-number check reuses register_nickname_wrong.
		if (TextUtils.isEmpty(nick)) {
			return true;
		} else if (nick.length() > 8) {
			setToast(R.string.register_remark_wrong);
			return false;
		} else {
			Pattern pattern = Pattern.compile("1[0-9]{10}");
			Matcher matcher = pattern.matcher(nick);
			if (matcher.find()) {
				setToast(R.string.register_nickname_wrong);
				return false;
			} else {
				return true;
			}
		}
	}
	/**
	 * 验证码验证
	 * 
	 * @param verify
	 * @return
	 */
	public static boolean verifyMatch(String verify) {
		// Requires exactly six ASCII digits.
		if (TextUtils.isEmpty(verify)) {
			setToast(R.string.register_verify_null);
			return false;
		} else if (verify.matches("^[0-9]{6}$")) {
			return true;
		} else {
			setToast(R.string.register_verify_wrong);
			return false;
		}
	}

	/**
	 * 公司验证
	 * 
	 * @param company
	 * @return
	 */
	public static boolean companyMatch(String company) {
		// Any text of 6 or more characters passes; there is no upper bound.
		if (TextUtils.isEmpty(company)) {
			setToast(R.string.register_company_null);
			return false;
		} else if (company.length() >= 6) {
			return true;
		} else {
			setToast(R.string.register_company_hint);
			return false;
		}
	}

	/**
	 * 团队名称校验
	 * 
	 * @param name
	 * @return
	 */
	public static boolean teamNameMatch(String name) {
		// Requires 3 to 10 characters of any kind.
		if (TextUtils.isEmpty(name)) {
			setToast(R.string.team_name_null);
			return false;
		} else if (name.length() >= 3 && name.length() <= 10) {
			return true;
		} else {
			setToast(R.string.team_name_wrong);
			return false;
		}
	}

	/**
	 * 是否为单个汉字
	 * 
	 * @param str
	 * @return
	 */
	public static boolean hanyuMatch(String str) {
		// True only for a single character in U+4E00 to U+9FA5; two such characters return false.
		if (!TextUtils.isEmpty(str) && str.matches("[\u4e00-\u9fa5]")) {
			return true;
		}

		return false;
	}
	
	/**
	 * 是否含有汉字
	 * 
	 * @param str
	 * @return
	 */
	public static boolean releaseMatch(String str) {
		// The lookahead requires at least one character from that range somewhere in str. No toast
		// is shown, and str must not be null.
		if (str.matches("(?=.*[\u4e00-\u9fa5]).*$")) {
			return true;
		}

		return false;
	}

	/**
	 * 搜索关键字验证
	 * 
	 * @param key
	 * @return
	 */
	public static boolean keyMatch(String key) {
		// Allows up to 30 characters from digits, ASCII letters, the same CJK range and
		// whitespace; the empty string passes and null throws.
		if (key.matches("^[0-9a-zA-Z\\u4e00-\\u9fa5\\s]{0,30}$")) {
			return true;
		} else {
			setToast(R.string.key_wrong);
			return false;
		}
	}

	/**************************************************************************************
	 * 解析URL的参数
	 * 
	 * @param URL
	 * @return
	 */
	public static Map<String, String> URLRequest(String URL) {
		// Example "p?a=1&b&=c&d=e=f" gives a→"1", b→"", ""→"c" and d→"e"; any text after a second
		// "=" is dropped. Without a "?" the map is empty.
		Map<String, String> mapRequest = new HashMap<String, String>();
		String strUrlParam = TruncateUrlPage(URL);
		if (strUrlParam == null) {
			return mapRequest;
		}
		String[] arrSplit = null;

		// 每个键值为一组
		arrSplit = strUrlParam.split("[&]");
		for (String strSplit : arrSplit) {// 解析出键值
			String[] arrSplitEqual = null;
			// An empty segment, such as the one between "&&", splits to [""] and is skipped. "x="
			// splits to ["x"] because trailing empty strings are removed, so x maps to "".
			arrSplitEqual = strSplit.split("[=]");
			// 解析出键值
			if (arrSplitEqual.length > 1) {// 正确解析
				mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
			} else {
				if (!arrSplitEqual[0].equals("")) {// 只有参数没有值，值记为空串
					mapRequest.put(arrSplitEqual[0], "");
				}
			}
		}
		return mapRequest;
	}

	/**
	 * 去掉url中的路径，留下请求参数部分
	 * 
	 * @param strURL
	 *            url地址
	 * @return url请求参数部分
	 */
	private static String TruncateUrlPage(String strURL) {
		String strAllParam = null;
		String[] arrSplit = null;

		// Returns the text between the first and second "?". The result is null when there is no
		// "?", when nothing follows it (split drops the trailing empty part of "a?"), or when the
		// trimmed URL is one character long. strURL must not be null.
		strURL = strURL.trim();

		arrSplit = strURL.split("[?]");
		if (strURL.length() > 1) {
			if (arrSplit.length > 1) {
				if (arrSplit[1] != null) {
					strAllParam = arrSplit[1];
				}
			}
		}

		return strAllParam;
	}

	/**
	 * 
	 * 判断字符串是否都是数字
	 * 
	 * @param str
	 * @return
	 */
	public static boolean numMatch(String str) {
		// "[0-9]*" also matches the empty string, so "" returns true; null throws.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		if (isNum.matches()) {
			return true;
		} else {
			return false;
		}

	}
	/**
	 * 去除回车换行
	 * @param str
	 * @return
	 */
	public static String replaceBlank(String str) {
		// Removes carriage returns, line feeds and the literal two-character text "/n"; null or
		// empty input returns "".
		String dest = "";
		if (!TextUtils.isEmpty(str)) {
			Pattern p = Pattern.compile("\r|\n|/n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}

	/**
	 * 手机号隐藏中间四位
	 * 
	 * @param phone
	 * @return
	 */
	public static String getHidePhone(String phone) {
		// Keeps the first three characters and everything from index 7, e.g. "10012345678" gives
		// "100****5678". Input shorter than 7 characters throws StringIndexOutOfBoundsException.
		String hidePhone = phone.substring(0, 3) + "****"
				+ phone.substring(7, phone.length());
		return hidePhone;
	}
	
	/**
	 * 最大长度控制
	 * @param str
	 * @param size
	 * @return
	 */
	public static String maxLen(String str , int size){
		 // Cuts to size characters and adds "...", so "abcdef" with size 4 becomes "abcd..." (7
		 // characters). Shorter, empty or null input is returned unchanged.
		 if (!TextUtils.isEmpty(str) && str.length() > size) {
			 return str.substring(0,size) + "...";
		 }
		 return str;
	}

	/**
	 * 获取屏幕宽度
	 * 
	 * @param activity
	 * @return
	 */
	public static int getWidthPixels(Activity activity) {
		// Reads the metrics of the default display from this activity's window manager; the values
		// are in physical pixels.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public static int getHeightPixels(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
	
	/**
	 * 可见区域高度
	 * @param activity
	 * @return
	 */
	public static int getHeight(Activity activity)
	{
	    // getWindowVisibleDisplayFrame gives the part of the window not covered by system UI such
	    // as the status bar or an open soft keyboard, so this height shrinks while the keyboard is
	    // shown.
	    Rect outRect = new Rect();
	    activity.getWindow().getDecorView()
	            .getWindowVisibleDisplayFrame(outRect);
	    return outRect.height();
	}
	
	 /**
	  * status height
	  * @param ctx
	  * @return
	  */
    public static int getStatusBarHeight(Context ctx){
    	
    	int statusBarHeight = 0;
        // Looks up the framework dimen by name. getIdentifier returns 0 when it does not exist,
        // which leaves the result at 0.
        int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = ctx.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
	
    }

	/**
	 * 设置字体
	 * @param ctx
	 * @return
	 */
	public static Typeface getTypeface(Context ctx) {
		// Creates a new Typeface from the asset on every call; callers that need it repeatedly can
		// keep the result.
		Typeface font = Typeface.createFromAsset(ctx.getAssets(),
				"fonts/NeoSansStd-Regular.ttf");
		return font;
	}

	/**
	 * 生成一个UUID码
	 * 
	 * @return
	 */
	public static String getUUID() {
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}

	/**
	 * 图片刷新
	 * @param ctx
	 * @param file
	 */
	public static void refreshImg(Context ctx , File file){
		// Broadcasts a media-scanner request for this single file so that media queries pick it
		// up.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		 Uri uri = Uri.fromFile(file);
		 intent.setData(uri);
		 ctx.sendBroadcast(intent);
	}
	
	/**
	 * 随机生成一个id
	 * @return
	 */
	public static int getViewId(){
		Random random = new Random();
	    // Returns Math.abs of a random int; the value is not checked against ids already in use.
	    int id = random.nextInt();
	    return Math.abs(id);
	}
	
	/**
	 * 跳转
	 * @param fragment
	 * @param isCommit
	 * @param msg
	 * @param isPost
	 */
	public static void toException(BaseFragment fragment ,boolean isCommit , String msg , boolean isPost){
		// ExceptionActivity receives the flags under the keys "back", "content" and "appeal". The
		// intent uses the fragment's activity as context and is started through the fragment.
		Intent intent = new Intent(fragment.getMActivity(),ExceptionActivity.class);
		intent.putExtra("back", isCommit);
		intent.putExtra("content",msg);
		intent.putExtra("appeal", isPost);
		fragment.startActivity(intent);
	}
	
	/**
	 * 设置阶段颜色
	 * @param ctx
	 * @param tv
	 * @param v
	 * @param str
	 */
	@SuppressWarnings("deprecation")
	public static void setStage(Context ctx ,TextView tv , View v , String str){
		// Compares str with seven localized stage names in order; the first equal one sets both
		// the view background and the text color to the matching color. Any other string changes
		// nothing, and a null str throws.
		if (str.equals(ctx.getResources().getString(R.string.stage_prepare))) {
			v.setBackgroundColor(ctx.getResources().getColor(R.color.text_prepare));
			tv.setTextColor(ctx.getResources().getColor(R.color.text_prepare));
		}else if (str.equals(ctx.getResources().getString(R.string.stage_design))) {
			v.setBackgroundColor(ctx.getResources().getColor(R.color.text_design));
			tv.setTextColor(ctx.getResources().getColor(R.color.text_design));
		}else if (str.equals(ctx.getResources().getString(R.string.stage_construction))) {
			v.setBackgroundColor(ctx.getResources().getColor(R.color.text_construction));
			tv.setTextColor(ctx.getResources().getColor(R.color.text_construction));
		}else if (str.equals(ctx.getResources().getString(R.string.stage_install))) {
			v.setBackgroundColor(ctx.getResources().getColor(R.color.text_install));
			tv.setTextColor(ctx.getResources().getColor(R.color.text_install));
		}else if (str.equals(ctx.getResources().getString(R.string.stage_complete))) {
			v.setBackgroundColor(ctx.getResources().getColor(R.color.text_complete));
			tv.setTextColor(ctx.getResources().getColor(R.color.text_complete));
		}else if (str.equals(ctx.getResources().getString(R.string.stage_welt))) {
			v.setBackgroundColor(ctx.getResources().getColor(R.color.text_welt));
			tv.setTextColor(ctx.getResources().getColor(R.color.text_welt));
		}else if (str.equals(ctx.getResources().getString(R.string.stage_scenery))) {
			v.setBackgroundColor(ctx.getResources().getColor(R.color.text_scenery));
			tv.setTextColor(ctx.getResources().getColor(R.color.text_scenery));
		}
		
	}
		
	/**
	 * 隐藏键盘
	 * @param ctx
	 * @param view
	 */
	public static void setHideInput(Context ctx  , View view) {
		// A null view is ignored. The view's window token is used, so the view must be attached to
		// a window for hiding to take effect.
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	/**
	 * 键盘弹出时不调整布局
	 * @param activity
	 */
	public static void inputNothing(Activity activity){
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
	}
	
	/**
	 * 键盘弹出时调整布局大小
	 * @param activity
	 */
	public static void inputResize(Activity activity){
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/**
	 * 显示键盘
	 * @param ctx
	 * @param view
	 */
	public static void showSoftInput(Context ctx , View view){
		// First requests the keyboard for view with SHOW_FORCED, then toggles soft input; a toggle
		// hides the keyboard if it is already showing.
		InputMethodManager inputmanger = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputmanger.showSoftInput(view,InputMethodManager.SHOW_FORCED);
		inputmanger.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
  
	/**
	 * 接口加固
	 * @param url
	 * @return
	 */
	public static String getUrl(String url){
		// Appends the fixed query parameters after "?" or "&", depending on whether the URL
		// already has a query, e.g. "api" becomes
		// "api?device=Android&platform=app&appVersion=...". userId is added only when
		// VariableUtil.getSign() returns 2.
		if (url.contains("?")) {
			url = url + "&device=Android";
		}else{
			url = url + "?device=Android";
		}
		url = url + "&platform=app";
		url = url + "&appVersion=5.01.20170410";
		int sign = VariableUtil.getSign();
		if (sign == 2) {
			url = url + "&userId=" + VariableUtil.getUser();
		}
		return url ;
	}

	/**
	 * 接口加固
	 * @param url
	 * @param random
	 * @return
	 */
	public static String getUrl(String url, String random){
		if (url.contains("?")) {
			url = url + "&device=Android";
		}else{
			url = url + "?device=Android";
		}
		url = url + "&platform=app";
		url = url + "&appVersion=5.01.20170410";
		url = url + "&mobile=Android";
		// One timestamp from SafeUtil.getStamp is both sent as timeStamp and passed with random to
		// SafeUtil.getH, so the signature is computed from the same values sent in echostr and
		// timeStamp. random is appended as given, so it must already be URL-safe.
		String data = SafeUtil.getStamp();
		url = url + "&timeStamp=" + data;
		url = url + "&echostr=" + random;
		String h = SafeUtil.getH(random,data);

		url = url + "&signature=" + h;
		int sign = VariableUtil.getSign();
		if (sign == 2) {
			url = url + "&userId=" + VariableUtil.getUser();
		}
		return url;
	}
	
	/**
	 * url 替换m
	 * @param url
	 * @return
	 */
	public static String getMaxImg(String url){
		if (!TextUtils.isEmpty(url)) {
			// Splits on every dot and inserts "_m" before the last part, e.g. "img/a.b/pic.jpg"
			// becomes "img/a.b/pic_m.jpg". A URL without a dot comes back unchanged, and null or
			// empty input returns "".
			String[] zu = url.split("\\.");
			StringBuffer buffer = new StringBuffer();
			int len = zu.length;
			for (int i = 0; i < len; i++) {
				if (i == 0) {
					buffer.append(zu[0]);
				}else{
					if (i < len -1) {
						buffer.append(".").append(zu[i]);
					}else{
						buffer.append("_m." ).append(zu[i]);						
					}
				}
			}
			return  buffer.toString();
		}
		return "";
	}

	/**
	 * image
	 * @param ctx
	 * @param tvLevel
	 * @param isVip
	 */
	public static void setTeamVip(Context ctx , TextView tvLevel , boolean isVip){
		// Picks team_vip or team_normal and sets it as the left compound drawable at its intrinsic
		// size; the other three positions are set to none.
		@SuppressWarnings("deprecation")
		Drawable drawable = isVip ? ctx.getResources().getDrawable(R.drawable.team_vip)
				: ctx.getResources().getDrawable(R.drawable.team_normal);
		tvLevel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}
	
	/**
	 * 替换
	 * @param ctx
	 * @param etInput
	 */
	public static void replaceUser(Context ctx ,EditText etInput ,String strContentShow,   String replyUserName){
	 // A trailing space is added to both the content and the name, so each match includes the
	 // space after the name, e.g. content "@Ann hi" and name "@Ann" give a span over "@Ann " from
	 // 0 to 5.
	 String   strContent = strContentShow + " ";
	 String	 strReplace =replyUserName + " ";
    SpannableStringBuilder builder = new SpannableStringBuilder(strContent);
    // The name is quoted before it is compiled, so characters in it that are special in regex
    // syntax are matched literally.
    Pattern pattern = Pattern.compile(Pattern.quote(strReplace));
    Matcher matcher = pattern.matcher(strContent);
    while (matcher.find()) {
        // For each match the name is drawn in bold text_dynamic color into a bitmap. The bitmap is
        // as wide as the text bounds and sp_text plus pixelToDp(ctx, 2) pixels high, with the
        // baseline at y = size.
        int size = ctx.getResources().getDimensionPixelOffset(R.dimen.sp_text);
        Paint paint = new Paint();
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setColor(ctx.getResources().getColor(R.color.text_dynamic));
        Rect rect = new Rect();
        paint.getTextBounds(strReplace, 0, strReplace.length(), rect);
        int width = rect.width();
        int height = size + (int) pixelToDp(ctx
                , 2);
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(strReplace, 0, size, paint);
        canvas.save();
        // The ImageSpan makes the matched characters display as that one bitmap while the
        // underlying text stays the same; SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge
        // outside the span.
        ImageSpan span = new ImageSpan(ctx, bitmap,
                ImageSpan.ALIGN_BASELINE);
        builder.setSpan(span, matcher.start(), matcher.end(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
	   // After the text is replaced, the cursor is moved to its end.
	   etInput.setText(builder);
	   etInput.setSelection(etInput.length());   
	}
	
	/**
	 * 年龄
	 * @param year
	 * @return
	 */
	public static String getAge(int year){
		// Subtracts year from DateUtil.getYear(), e.g. a year 30 below the current one gives "30";
		// month and day are not considered.
		int y = DateUtil.getYear();
		return Integer.toString(y - year);
	}
	
	/**
	 * 图片查看
	 * @param ctx
	 * @param gv
	 * @param list
	 */
	public static void initMaxPic(Context ctx , NoMoveGridView gv ,List<String> list) {
		 // A null or empty list clears the adapter. Otherwise each URL is mapped through getMaxImg
		 // into a new list, and the caller's list is left as it was.
		 if (list == null || list.isEmpty()) {
			 gv.setAdapter(null);
			return;
		}
			List<String> listMax = new ArrayList<String>();
			for (String url :list) {
				listMax.add(getMaxImg(url));
			}
			gv.setAdapter(new RedBagImgAdapter(ctx, listMax));
	}
	
	/**
	 * 是否是小米
	 * @return
	 */
	public static boolean isMiUi(){
		String line = null;    
	    BufferedReader input = null;    
	    try {  
	        // Reads one line of getprop output for this property. Any non-empty value counts as
	        // MIUI; an absent property, an IOException or empty output gives false.
	        java.lang.Process p = Runtime.getRuntime().exec(    
	                "getprop ro.miui.ui.version.name");    
	        input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);    
	        line = input.readLine();    
	        input.close();    
	    } catch (IOException ex) {     
	    }finally {
	        if (input != null) {
	            try {
	                input.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	    }
	    return !TextUtils.isEmpty(line);       
	}

	/**
	 * 保留两位小数
	 * @param f
	 * @return
	 */
	public static String getDouble(float f){
		// Always prints two decimals, e.g. 0.5 becomes "0.50"; the decimal separator follows the
		// default locale.
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		return decimalFormat.format(f);  
	}
	
	/**
	 * 写入联系人
	 * @param name
	 * @param phone
	 */
	public static void writeContacts(String name, String phone) {   
	    // Inserts one raw contact, then two data rows, a phone number and a display name, both
	    // tied to the raw contact id returned by the insert.
	    ContentValues values = new ContentValues();   
	    ContentResolver resolver = HeliApplication.getContext().getContentResolver();   
	    
	    // 取最后一条raw_contacts的id加一作为新联系人的id
	    Uri rawContactUri = Uri.parse("content://com.android.contacts/raw_contacts");   
	    Uri dataUri = Uri.parse("content://com.android.contacts/data");   
	    // The contact_id is the _id of the last returned raw contact plus one. The phone and name
	    // rows below refer to the id in the URI that insert returns.
	    Cursor cursor = resolver.query(rawContactUri, new String[]{"_id"}, null, null, null);
	    // contact_id is set only when the query returns at least one row; with an empty table the
	    // raw contact is inserted with no values.
	    if (cursor != null) {
	        try {
	            if (cursor.moveToLast()) {
	                int contactId = cursor.getInt(0) + 1;
	                values.put("contact_id", contactId);
	            }
	        } finally {
	            cursor.close();
	        }
	    }
	    // A null insert result ends the method before any data row is written.
	    Uri newRawContactUri = resolver.insert(rawContactUri, values);   
	    if (newRawContactUri == null) {
	        return;
	    }
	    long id = ContentUris.parseId(newRawContactUri);
	    // values is cleared between inserts so that columns from one row do not carry into the
	    // next.
	    values.clear();   

	    values.put(Data.RAW_CONTACT_ID, id);   
	    // 内容类型   
	    values.put(Data.MIMETYPE, "vnd.android.cursor.item/phone_v2");   
	    // 写入电话号码   
	    values.put(Phone.NUMBER, phone);   
	    resolver.insert(dataUri, values);   
	    values.clear();   

	    values.put(Data.RAW_CONTACT_ID, id);   
	    // 内容类型   
	    values.put(Data.MIMETYPE, "vnd.android.cursor.item/name");   
	    // 写入联系人名字   
	    values.put(StructuredName.DISPLAY_NAME, name);  

	    resolver.insert(dataUri, values);   
	}
	
    public void startWebActivity(Activity activity, String strURL) {
         
    }

    public void startWebActivity(Activity activity, String strURL,Boolean showShare) {
         
    }

    public void startWebActivity(Activity activity, String strURL, String resid) {
         
    }
    /**
     * Cached after the first successful lookup. On failure it stays null and the lookup runs again
     * on the next call.
     */
    private   static String _appVersionName = null;
 	/*
 	  * 获取当前应用程序的版本号
 	  */
 	public static String getAppVersionName()
 	{
 	      if(_appVersionName==null){
 	        try{
 	             PackageManager pm =HeliApplication.getContext().getPackageManager();
 	             PackageInfo pinfo=pm.getPackageInfo(HeliApplication.getContext().getPackageName(),PackageManager.GET_CONFIGURATIONS);  
 	             // The version name is URL-encoded as UTF-8 for use in a query string, so spaces
 	             // become "+".
 	             _appVersionName= URLEncoder.encode(pinfo.versionName,"utf-8");
 	         } catch (PackageManager.NameNotFoundException e) {
 	             e.printStackTrace();
 	         } catch (UnsupportedEncodingException e) {
 	             e.printStackTrace();
 	         }
 	      }
 	      return _appVersionName;
 	}
 	
	private   static String _deviceName = null;
	/**
	 * 获取手机型号
	 * @return
	 */
	public static String getDeviceName(){
		if(_deviceName==null){
			try {
				
				// Build.MODEL is URL-encoded once, e.g. "A B" becomes "A+B". Any exception leaves
				// the cache null, and null is returned.
				_deviceName= URLEncoder.encode(Build.MODEL,"utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return _deviceName;
	}
	private   static String _osVersion = null;
	/**
	 * 获取手机android 版本号
	 * @return
	 */
	public static String getOSVersion(){
		if(_osVersion==null){
			try {
				// Uses the same lazy caching as getDeviceName, for Build.VERSION.RELEASE; digits
				// and dots pass through the encoding unchanged.
				_osVersion= URLEncoder.encode(Build.VERSION.RELEASE,"utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return _osVersion;
	}
	
}
