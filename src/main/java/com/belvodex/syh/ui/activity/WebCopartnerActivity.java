/*
 * Hosts a WebView page that drives native actions through custom-scheme URLs. The loading
 * interceptor matches URLs that start with the scheme against a fixed set of prefixes and turns
 * them into native actions: share, pay, dial, title change, or opening other screens. Other URLs
 * get a random token appended by settingUrlParams and are reloaded with the headers and user-agent
 * suffix built by settingUrlHeader. settingUrlParams fills safeParam, signature, timeStamp and
 * echoStr, and settingUrlHeader and setAjaxCommonParams read them, so it must run first for each
 * load. After each load the page HTML is pulled back through a JavaScript interface for share
 * text, and share results arriving on the Rx bus are reported to the server.
 */
package com.belvodex.syh.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.entites.MoreInfo;
import com.belvodex.syh.entites.PayInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.ShareInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.LoginEvent;
import com.belvodex.syh.event.ShareEvent;
import com.belvodex.syh.event.WebEvent;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.ScreenManager;
import com.belvodex.syh.helper.ShareHelper;
import com.belvodex.syh.http.GsonUtil;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.http.safe.SafeUtil;
import com.belvodex.syh.pay.AliPay;
import com.belvodex.syh.pay.WxPay;
import com.belvodex.syh.ui.base.BaseActivity;
import com.belvodex.syh.ui.window.MoreWindow;
import com.belvodex.syh.util.DateUtil;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.LogUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.webview.LoadingFinishListener;
import com.belvodex.syh.view.webview.LoadingListener;
import com.belvodex.syh.view.webview.LoadingWebLayout;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import rx.Subscription;
import rx.functions.Action1;

public class WebCopartnerActivity extends BaseActivity {

	/**
	 * Request code for the onShowFileChooser path; onActivityResult delivers its result to
	 * mFilePathCallback as a Uri array.
	 */
	public static final int REQUEST_CODE_LOLIPOP = 1;
	/**
	 * Request code for the openFileChooser paths; onActivityResult delivers its result to
	 * mUploadMessage as a single Uri.
	 */
	private static final int RESULT_CODE_ICE_CREAM = 2;

	@BindView(R.id.layout_web)
	LoadingWebLayout webLayout;
	private String strUrl;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.iv_more)
	ImageView ivMore;
	@BindView(R.id.iv_closed)
	ImageView ivClose;

	/**
	 * Every command string below is built from this prefix when the object is created. The
	 * interceptor tests them in its own order, and both strPage and strPerson lead to Page.
	 */
	private String scheme = "zlhl";
	private String strShare = scheme + "://share?";
	private String strReturn = scheme + "://return";
	private String strPay = scheme + "://pay?";
	private String strPwd = scheme + "://forgotpassword";
	private String strPage = scheme + "://persion?userId=";
	private String strPerson = scheme + "://person?userId=";
	private String strClose = scheme + "://close";
	private String strPageEdit = scheme + "://user/info";
	private String strPartner = scheme + "://partner/signup";
	private String strLogin = scheme + "://login";
	private String strCopartner = scheme + "://invitevip3";
	private String strTeam = scheme + "://teamdetail?teamId=";
	private String strInviteTeam = scheme + "://inviteTeam";
	private String strInviteActivity = scheme + "://inviteActivity";
	private String strAppParams = scheme + "://app_params";
	private String strMyBalanceDetail = scheme + "://my_balance_detail";
	private String strChangeTitle = scheme + "://change_title?";
	private String strPhonecall = scheme + "://phonecall?";
	/**
	 * Set when a type "2" share starts and read by paidShareSetCount to decide whether the page
	 * must be told the result; null means no paid share is pending.
	 */
	private String paidshareURL;
	/**
	 * urlData holds the last parsed command query. The next three come from the most recent URL
	 * passed to settingUrlParams, safeParam is recomputed on each load, and ajaxTitle, once set by
	 * change_title, overrides the share title.
	 */
	private String urlData, signature, timeStamp, echoStr, safeParam, ajaxTitle;

	/**
	 * isUnionPay is set when a loaded URL contains "toUnionPay", and setReturn then closes the
	 * screen at once. isPay makes a normal back exit post WebEvent(1).
	 */
	private boolean isUnionPay = false;
	private boolean isPay = false;

	private int userId;
	private MoreWindow moreWindow;

	/**
	 * Stored with a "file:" prefix so Uri.parse in onActivityResult yields a file Uri for the
	 * camera shot.
	 */
	private String mCameraPhotoPath;
	private ValueCallback<Uri> mUploadMessage; // 5.0以下Android原生平台JS调用文件上传
	private ValueCallback<Uri[]> mFilePathCallback; // 5.0及其以上Android原生平台JS调用文件上传的标签

	private boolean isAd;
	/**
	 * The WebView's own user agent, captured once so each settingUrlHeader call appends a fresh
	 * suffix to it instead of stacking suffixes.
	 */
	private String baseUserAgent;

	/**
	 * Returns the visible title, or the ad string when the title is still empty.
	 */
	@Override
	public String getMobclickAgent() {
		String str = tvTitle.getText().toString();
		if (TextUtils.isEmpty(str)) {
			str = getString(R.string.ad);
		}
		return str;
	}

	@Override
	public int getLayout() {
		return R.layout.activity_web_copartner;
	}

	/**
	 * Drops any pending paid share and wipes all WebView cookies, so the next page session starts
	 * with none.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.paidshareURL = null;
		removeAllCookie();
	}

	/**
	 * createInstance is required before sync() on older platforms; both session and persistent
	 * cookies are removed and then flushed.
	 */
	private void removeAllCookie() {
		CookieSyncManager cookieSyncManager = CookieSyncManager
				.createInstance(webLayout.getContext());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();
		cookieSyncManager.sync();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// LoginEvent 6 carrying this screen's tag (the tag Login() sends as fragment_tag) is
		// re-posted as event 8 and this screen closes. ShareEvent 6 and 7 report a normal or paid
		// share, but only when getNet() is true.
		Subscription sub = RxBusHelper.getInstance()
				.toObserverable(Event.class).subscribe(new Action1<Event>() {
					@Override
					public void call(Event e) {
						if (e instanceof LoginEvent) {
							LoginEvent event = (LoginEvent) e;
							if (event.getEvent() == 6
									&& getTag().equals(event.getTag())) {
								event.setEvent(8);
								RxBusHelper.getInstance().post(event);
								ScreenManager.getScreenManager().popActivity(
										WebCopartnerActivity.this);
							}
						} else if (e instanceof ShareEvent) {
							ShareEvent event = (ShareEvent) e;
							String id = event.getId();
							String type = event.getTag();
							int channel = event.getChannel();
							if (getNet()) {
								if (event.getEvent() == 6) {
									shareSetCount(id, type, channel + "");
								} else if (event.getEvent() == 7) {
									paidShareSetCount(id, type, channel + "");
								}
							}
						}
					}
				});
		// Registered through addSub so the base class can own the subscription.
		addSub(sub);
	}

	@Override
	protected void getIntentExtra() {
		// The launching intent must carry extras with the page URL; "ad" defaults to false.
		Bundle b = getIntent().getExtras();
		strUrl = b.getString("url");
		isAd = b.getBoolean("ad", false);

	}

	@Override
	protected void initViews() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivMore = (ImageView) findViewById(R.id.iv_more);
		// Prefetches the logo that shareTitleContent uses as the share image.
		ImageLoaderHelper
				.downImage("http://mobile.webapp.example/app/assets/images/logo-square.png");
		webLayout = (LoadingWebLayout) findViewById(R.id.layout_web);
		webLayout.getLoadingWebView().setWebChromeClient(myChromeClient);
		webLayout.getLoadingWebView().gestureDetector = new GestureDetector(
				this, onGestureListener);
		// The name here must match the one used in the JavaScript injected by the finish listener
		// below.
		webLayout.getLoadingWebView().addJavascriptInterface(
				new ExtractHTMLInJavaInterface(), "extractHtmlJSInterface");
		// Signing must run before settingUrlHeader, because the header and user agent read the
		// fields it sets.
		strUrl = settingUrlParams(strUrl);
		Map<String, String> mapHeader = settingUrlHeader();
		webLayout.loadUrl(strUrl, mapHeader);
		webLayout.addFinishListener(new LoadingFinishListener() {
			@Override
			public void onFinsh() {
				String title = webLayout.getTitle();
				if (title != null) {
					// A title that begins with the site host is not shown, so the previous title
					// stays.
					if (!title.startsWith("m.webapp.example")) {
						tvTitle.setText(title);
					}
				}

				// strUrl tracks the last real page URL and later becomes the share link;
				// javascript URLs that mention the scheme are not recorded.
				if (!(webLayout.getUrl().contains("javascript") && webLayout
						.getUrl().contains(scheme))) {
					strUrl = webLayout.getUrl();
				}
				// Sends the whole html innerHTML back to extract() after every finished load.
				webLayout
						.getLoadingWebView()
						.loadUrl("javascript:window.extractHtmlJSInterface.extract(document.getElementsByTagName('html')[0].innerHTML);");
			}
		});

		webLayout.addLoadingInterceptor(new LoadingListener() {
			@Override
			public void loading(String url) {
				// Only the prefix is compared for most commands, but app_params and return must
				// match exactly, so a query appended to them falls through to the toast.
				if (url.startsWith(scheme)) {
					if (url.startsWith(strShare)) {
						share(url);
					} else if (url.startsWith(strPhonecall)) {
						phoneCall(url);
					} else if (url.startsWith(strChangeTitle)) {
						changeTitle(url);
					} else if (url.equals(strAppParams)) {
						setAjaxCommonParams();
					} else if (url.equals(strReturn)) {
						setReturn();
					} else if (url.startsWith(strPay)) {
						isPay = true;
						pay(url);
					} else if (url.startsWith(strPwd)) {
						FindPwd();
					} else if (url.startsWith(strPage) || url.startsWith(strPerson)) {
						Page(url);
					} else if (url.startsWith(strClose)) {
						ScreenManager.getScreenManager().popActivity(
								WebCopartnerActivity.this);
					} else if (url.startsWith(strPageEdit)) {
						pageEdit();
					} else if (url.startsWith(strPartner)) {
						Partner();
					} else if (url.startsWith(strLogin)) {
						Login();
					} else if (url.startsWith(strCopartner)) {
						RecommonCopartner();
					} else if (url.startsWith(strTeam)) {
						toTeam(url);
					} else if (url.startsWith(strInviteTeam)) {
						RecommonTeam(url);
					} else if (url.startsWith(strInviteActivity)) {
						RecommonActivity(url);
					} else if (url.startsWith(strMyBalanceDetail)) {
						toMeTransactionActivity();
					} else {
						HeliUtil.setToast(R.string.msg_other);
					}
				} else {
					// Non-command URLs are signed again so each navigation carries a fresh token
					// and user agent.
					String s = settingUrlParams(url);
					Map<String, String> mapHeader = settingUrlHeader();
					if (s.startsWith("http://m.webapp.example/")) {
						webLayout.loadUrl(s, mapHeader);
					} else if (s.startsWith("http") || s.startsWith("https")) {
						if (s.indexOf("toUnionPay") > -1) {
							isPay = true;
							isUnionPay = true;
						}
						LogUtil.d("url = " + s);
						webLayout.loadUrl(s, mapHeader);
					} else if (!s.startsWith("javascript:")) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(s));
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});

	}

	/**
	 * Appends a random token through HeliUtil.getUrl. The signing key is the user key when
	 * getSign() is 2, otherwise it is derived from that token, and safeParam is that key applied
	 * to the current timestamp.
	 */
	private String settingUrlParams(String url) {
		String random = HeliUtil.getRandomString();
		url = HeliUtil.getUrl(url, random);
		String signKey = "";
		if (VariableUtil.getSign() == 2) {
			signKey = VariableUtil.getKey();
		} else {
			signKey = SafeUtil.getKeyK(random);
		}
		String time = String.valueOf(DateUtil.getStamp());
		safeParam = SafeUtil.getParam(signKey, time);
		// URLs with a fragment are parsed by HeliUtil.URLRequest, and if it finds nothing the old
		// values stay. Otherwise the values come from the query, and getQueryParameter returns
		// null for any that are absent.
		if (url.contains("#")) {
			Map<String, String> params = HeliUtil.URLRequest(url);
			if (params != null && params.size() > 0) {
				signature = params.get("signature");
				timeStamp = params.get("timeStamp");
				echoStr = params.get("echostr");
			}
		} else {
			Uri uri = Uri.parse(strUrl);
			if (uri != null) {
				signature = Uri.parse(url).getQueryParameter("signature");
				timeStamp = Uri.parse(url).getQueryParameter("timeStamp");
				echoStr = Uri.parse(url).getQueryParameter("echostr");
			}
		}
		LogUtil.d("url = " + url);
		return url;
	}

	/**
	 * Returns two headers: the first carries safeParam, the second the user id when getSign() is
	 * 2, or "" otherwise. The user agent is rewritten as a side effect, which takes effect for the
	 * loadUrl that follows.
	 */
	private Map<String, String> settingUrlHeader() {
		Map<String, String> mapHeader = new ArrayMap<>();
		mapHeader.put("nsVnNluE", safeParam);
		if (VariableUtil.getSign() == 2) {
			mapHeader.put("MNx9jqQO", VariableUtil.getUser() + "");
		} else {
			mapHeader.put("MNx9jqQO", "");
		}

		String uaMD5 = "";
		String ua = "";
		String uaBase64 = "";
		String version_String = String.format(" v@%s", "5.01.20170410");
		String device_String = String.format(" d@%s", HeliUtil.getIMEI());

		// When getSign() is not 2, uaMD5 and uaBase64 stay empty, so the suffix is only the app
		// tag, the " v@" version and the " d@" device id.
		if (VariableUtil.getSign() == 2) {
			ua = String.format("d=%s&e=%s&f=%s&g=%s&h=%s", VariableUtil.getUser() + "",
			safeParam, timeStamp, signature, echoStr);
			// The d..h query is encrypted with a fresh random string and URL-encoded behind " b@".
			// That same random string is shown in the " m@" part, which hashes the signature
			// fields.
			String randomS = HeliUtil.getRandomString();
			uaBase64 = SafeUtil.getParam(randomS, ua);
			try {
				uaBase64 = URLEncoder.encode(uaBase64, "utf-8");
				uaBase64 = String.format(" b@%s", uaBase64);
			} catch (Exception e) {
				e.printStackTrace();
			}

			LogUtil.d("Safe After " + uaBase64);

			// For example, timeStamp 100, echoStr x and signature y hash the text
			// "{a:100,b:x,c:y}".
			uaMD5 = String.format(" m@(%s)%s", randomS,
					SafeUtil.md5(String.format("{a:%s,b:%s,c:%s}", timeStamp, echoStr, signature)));
		}

		// Built from baseUserAgent each time, so a repeated call replaces the previous suffix.
		ua = " 17heliApp" + uaMD5 + version_String + device_String + uaBase64;
		if (baseUserAgent == null) {
			baseUserAgent = webLayout.getSettings().getUserAgentString();
		}
		webLayout.getSettings().setUserAgentString(baseUserAgent + ua);
		return mapHeader;
	}

	private WebChromeClient myChromeClient = new WebChromeClient() {

		// The undocumented magic method override
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {

			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			WebCopartnerActivity.this.startActivityForResult(
					Intent.createChooser(i, "File Chooser"),
					RESULT_CODE_ICE_CREAM);

		}

		// This variant accepts any file type and shares mUploadMessage and the result code with
		// the one above.
		public void openFileChooser(ValueCallback uploadMsg, String acceptType) {

			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			WebCopartnerActivity.this.startActivityForResult(
					Intent.createChooser(i, "File Browser"),
					RESULT_CODE_ICE_CREAM);
		}

		// A still-pending callback is first answered with null so that request ends before the new
		// one replaces it. Returning true tells the WebView this activity will answer
		// filePathCallback.
		@Override
		@SuppressLint("NewApi")
		public boolean onShowFileChooser(WebView webView,
				ValueCallback<Uri[]> filePathCallback,
				FileChooserParams fileChooserParams) {
			if (mFilePathCallback != null) {
				mFilePathCallback.onReceiveValue(null);
			}
			mFilePathCallback = filePathCallback;

			Intent takePictureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// Offers the camera only if an app can handle the capture intent; its output goes to a
			// FileProvider Uri, whose authority must match a declared provider.
			if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
				File photoFile = null;
				try {
					photoFile = createImageFile();
					takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
				} catch (IOException ex) {
				}
				if (photoFile != null) {
					mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
					Uri imageUri = FileProvider.getUriForFile(
							WebCopartnerActivity.this, "com.belvodex.syh",
							photoFile);
					LogUtil.d("imageUri:" + imageUri);
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							imageUri);
				} else {
					// If the target file could not be made, the camera option is dropped and only
					// the picker remains.
					takePictureIntent = null;
				}
			}
			Intent contentSelectionIntent = new Intent(
					Intent.ACTION_GET_CONTENT);
			contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
			contentSelectionIntent.setType("image/*");
			Intent[] intentArray;
			if (takePictureIntent != null) {
				intentArray = new Intent[] { takePictureIntent };
			} else {
				intentArray = new Intent[0];
			}
			// The chooser shows the image picker, plus the camera intent as an extra entry when
			// there is one.
			Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
			chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
			chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
			WebCopartnerActivity.this.startActivityForResult(chooserIntent,
					REQUEST_CODE_LOLIPOP);
			return true;
		}

	};

	/**
	 * Builds heli/image/<current millis>.jpg under external storage and creates missing parent
	 * folders; the file itself is left for the camera to write.
	 */
	private File createImageFile() throws IOException {
		File imageFile = new File(Environment.getExternalStorageDirectory(),
				"/heli/image/" + System.currentTimeMillis() + ".jpg");
		if (!imageFile.getParentFile().exists()) {
			imageFile.getParentFile().mkdirs();
		}
		return imageFile;
	}

	/**
	 * Answers the app_params command by calling the page's setAjaxCommonParams. The user id is ""
	 * unless getSign() is 2, and String.format renders a null field as the text "null".
	 */
	private void setAjaxCommonParams() {
		String userId = "";
		if (VariableUtil.getSign() == 2) {
			userId = VariableUtil.getUser() + "";
		}
		String jsString = String.format(
				"javascript:setAjaxCommonParams('%s', '%s', '%s', '%s', '%s')",
				userId, safeParam, echoStr, signature, timeStamp);
		webLayout.getLoadingWebView().loadUrl(jsString);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// On RESULT_OK a data string wins; with no data, or data without a string, the camera path
		// is used. Any other result passes null, which ends the page's chooser request, and the
		// callback is cleared for the next chooser.
		case REQUEST_CODE_LOLIPOP:
			Uri[] results = null;
			if (resultCode == Activity.RESULT_OK) {
				if (data == null) {
					// If there is not data, then we may have taken a photo
					if (mCameraPhotoPath != null) {
						results = new Uri[] { Uri.parse(mCameraPhotoPath) };
					}
				} else {
					String dataString = data.getDataString();
					if (dataString != null) {
						results = new Uri[] { Uri.parse(dataString) };
					}
					else if (mCameraPhotoPath != null) {
			            results = new Uri[] { Uri.parse(mCameraPhotoPath) };
			        }
				}
			}
			mFilePathCallback.onReceiveValue(results);
			mFilePathCallback = null;
			break;
		// Without data the old-style callback gets null.
		case RESULT_CODE_ICE_CREAM:
			Uri uri = null;
			if (data != null) {
				uri = data.getData();
			}
			mUploadMessage.onReceiveValue(uri);
			mUploadMessage = null;
			break;
		default:
			break;
		}

	}

	/**
	 * The toolbar back arrow behaves exactly like the system back key.
	 */
	@OnClick(R.id.iv_back)
	void backClick() {
		setReturn();
	}

	/**
	 * A screen opened from an ad opens the home screen before closing, so the app is not left
	 * empty.
	 */
	@OnClick(R.id.iv_closed)
	void closeClick() {
		if (isAd) {
			startActivity(new Intent(this, MainHomeActivity.class));
		}
		ScreenManager.getScreenManager().popActivity(WebCopartnerActivity.this);
	}

	@OnClick(R.id.iv_more)
	void moreClick() {
		// The menu has a single share entry; the window is kept in a field so onFling can dismiss
		// it.
		List<MoreInfo> listMore = new ArrayList<>();
		listMore.add(new MoreInfo(R.drawable.project_share, R.string.share));
		moreWindow = new MoreWindow(this);
		moreWindow.showWindow(ivMore, listMore);
		moreWindow.setOnWindowClickListener(new moreListener());
	}

	/**
	 * Receives the string resource id of the clicked entry; only R.string.share has an action.
	 */
	private class moreListener implements MoreWindow.OnWindowClickListener {
		@Override
		public void onWindowClick(int text) {
			switch (text) {
			case R.string.share:
				shareTitleContent();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		setReturn();
	}

	/**
	 * A union payment closes the screen and posts WebEvent(1); otherwise the WebView steps back
	 * through its history. At the first page an ad screen opens home, while a normal screen backs
	 * out and posts WebEvent(1) if a payment ran; both then pop this activity.
	 */
	private void setReturn() {
		if (isUnionPay) {
			isUnionPay = false;
			ScreenManager.getScreenManager().popActivity(
					WebCopartnerActivity.this);
			RxBusHelper.getInstance().post(new WebEvent(1));
		} else if (webLayout.canGoBack()) {
			webLayout.goBack();
		} else {
			if (isAd) {
				startActivity(new Intent(this, MainHomeActivity.class));
			} else {
				super.onBackPressed();
				if (isPay) {
					RxBusHelper.getInstance().post(new WebEvent(1));
				}
			}
			ScreenManager.getScreenManager().popActivity(
					WebCopartnerActivity.this);
		}
	}

	/**
	 * Last HTML received from the page that contains "title"; written on the JavaScript bridge
	 * thread and read by shareTitleContent.
	 */
	private String headHTML = null;

	/**
	 * Exposed to page JavaScript; HTML without the text "title" is ignored and the previous copy
	 * kept.
	 */
	class ExtractHTMLInJavaInterface {
		@SuppressWarnings("unused")
		@JavascriptInterface
		public void extract(String data) {
			if (data != null && data.contains("title")) {
				headHTML = data;
			}
		}
	}

	/**
	 * ajaxTitle wins for both title and content. Otherwise the page title is used, replaced by the
	 * first sharetitle/sharecontent tags in headHTML: <sharetitle>A</sharetitle> alone gives title
	 * A and content A. With neither source, both stay empty.
	 */
	private void shareTitleContent() {
		String sharetitle = "";
		String sharecontent = "";
		if (ajaxTitle != null && !TextUtils.isEmpty(ajaxTitle)) {
			sharetitle = ajaxTitle;
			sharecontent = ajaxTitle;
		} else {
			if (headHTML != null && !TextUtils.isEmpty(headHTML)) {
				sharetitle = webLayout.getTitle();
				sharecontent = sharetitle;
				try {
					Document doc = Jsoup.parse(headHTML);
					Elements sharetitleE = doc.getElementsByTag("sharetitle");
					Elements sharecontentE = doc
							.getElementsByTag("sharecontent");
					if (!sharetitleE.isEmpty()) {
						sharetitle = sharetitleE.get(0).text();
						if (!sharecontentE.isEmpty()) {
							sharecontent = sharecontentE.get(0).text();
						} else {
							sharecontent = sharetitle;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		ShareInfo share = new ShareInfo();
		share.setTitle(sharetitle);
		share.setContent(sharecontent);
		share.setShareUrl(strUrl);
		share.setImgUrl("http://mobile.webapp.example/app/assets/images/logo-square.png");
		new ShareHelper(this).openShareWindow(share);
	}

	/**
	 * The query after the prefix is decoded first and then split on & and =, so only text up to a
	 * second = counts as the value. The first non-empty phonenum, such as phonenum=123, opens the
	 * dialer with tel:123 without placing a call.
	 */
	private void phoneCall(String url) {
		try {
			urlData = URLDecoder.decode(
					url.substring(strPhonecall.length()), "UTF-8");
			String[] parameters = urlData.split("&");
			for (String s : parameters) {
				String[] map = s.split("=");
				String key = map[0];
				String value = map.length > 1 ? map[1] : "";
				if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
					continue;
				}
				if (key.equals("phonenum")) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+value));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					break;
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Parsed like phoneCall; the first non-empty title updates the header and becomes ajaxTitle,
	 * which later overrides the share title.
	 */
	private void changeTitle(String url) {
		try {
			urlData = URLDecoder.decode(
					url.substring(strChangeTitle.length()), "UTF-8");
			String[] parameters = urlData.split("&");
			for (String s : parameters) {
				String[] map = s.split("=");
				String key = map[0];
				String value = map.length > 1 ? map[1] : "";
				if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
					continue;
				}
				if (key.equals("title")) {
					ajaxTitle = value;
					tvTitle.setText(ajaxTitle);
					break;
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private void share(String url) {
		// "zlhl://share?url=312312&title=321312&content=321312&imageUrl=321312&type=1|0&id=130"
		try {
			// Each key and value is decoded after splitting at the first =, so encoded & or =
			// survive: url=a%26b yields the share URL a&b.
			urlData = url.substring(strShare.length());
			String[] parameters = urlData.split("&");
			ShareInfo share = new ShareInfo();

			for (String s : parameters) {
				String[] map = s.split("=", 2);
				String key = URLDecoder.decode(map[0], "UTF-8");
				String value = map.length > 1 ? URLDecoder.decode(map[1], "UTF-8") : "";
				if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
					continue;
				}
				if (key.equals("url")) {
					share.setShareUrl(value);
				} else if (key.equals("title")) {
					share.setTitle(value);
				} else if (key.equals("content")) {
					share.setContent(value);
				} else if (key.equals("imageUrl")) {
					share.setImgUrl(value);
					ImageLoaderHelper.downImage(value);
				} else if (key.equals("type")) {
					share.setType(value);
				} else if (key.equals("id")) {
					share.setId(value);
				}
			}

			// A missing type counts as "1". Type "1" opens the share window, "2" records
			// paidshareURL and starts a paid share, and any other type does nothing.
			if (share.getType() == null || TextUtils.isEmpty(share.getType())) {
				share.setType("1");
			}
			if ("1".equals(share.getType())) {
				new ShareHelper(this).openShareWindow(share);
			} else if ("2".equals(share.getType())) {
				this.paidshareURL = share.getShareUrl();
				new ShareHelper(this).paidShare(share);
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Parsed like share, but entries without = are skipped. Type "alipay" goes to AliPay and
	 * "wxpay" to WxPay, and the caller has already set isPay.
	 */
	private void pay(String url) {
		try {
			urlData = url.substring(strPay.length());
			LogUtil.d(urlData);
			String[] parameters = urlData.split("&");
			PayInfo info = new PayInfo();
			for (String s : parameters) {
				String[] map = s.split("=", 2);
				String key = URLDecoder.decode(map[0], "UTF-8");
				if (map.length > 1) {
					String value = URLDecoder.decode(map[1], "UTF-8");
					if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
						continue;
					}
					if (key.equals("type")) {
						info.setType(value);
					} else if (key.equals("orderno")) {
						info.setOrderno(value);
					} else if (key.equals("ordername")) {
						info.setOrdername(value);
					} else if (key.equals("ordercontent")) {
						info.setOrdercontent(value);
					} else if (key.equals("price")) {
						info.setPrice(value);
					} else if (key.equals("sign")) {
						info.setSign(value);
					} else if (key.equals("notify_url")) {
						info.setNotify_url(value);
					} else if (key.equals("noncestr")) {
						info.setNonceStr(value);
					} else if (key.equals("timestamp")) {
						info.setTimeStamp(value);
					} 
				}
			}

			if (info.getType().equals("alipay")) {
				new AliPay(this).pay(info);
			} else if (info.getType().equals("wxpay")) {
				new WxPay(this).pay(info);
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private void FindPwd() {
		startActivity(new Intent(this, FindPwdActivity.class));
	}

	private void Page(String url) {
		try {
			// A missing or non-numeric userId makes parseInt throw NumberFormatException, so
			// nothing opens.
			userId = Integer.parseInt(Uri.parse(url).getQueryParameter("userId"));
		} catch (NumberFormatException e) {
			return;
		}
		Intent intent = new Intent(this, PageActivity.class);
		intent.putExtra("user", userId);
		// Page mode 7 is used when the id is the current user, 6 for anyone else.
		if (VariableUtil.getUser() == userId) {
			intent.putExtra("page", 7);
		} else {
			intent.putExtra("page", 6);
		}
		startActivity(intent);
	}

	private void pageEdit() {
		Intent intent = new Intent(this, PageEditActivity.class);
		intent.putExtra("type", 1);
		startActivity(intent);
	}

	private void toMeTransactionActivity() {
		Intent intent = new Intent(HeliApplication.getContext(),
				MeTransactionActivity.class);
		intent.putExtra("fragment_tag", 2);
		startActivity(intent);
	}

	/**
	 * Opens the edit screen in mode 5 and closes this page.
	 */
	private void Partner() {
		Intent intent = new Intent(this, PageEditActivity.class);
		intent.putExtra("type", 5);
		startActivity(intent);
		ScreenManager.getScreenManager().popActivity(WebCopartnerActivity.this);
	}

	/**
	 * Sends this screen's tag so the LoginEvent handled in onCreate can tell it was this page that
	 * asked.
	 */
	private void Login() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("login", 5);
		intent.putExtra("fragment_tag", getTag());
		startActivity(intent);
	}

	/**
	 * RecommendActivity modes 5, 6 and 7 match the copartner, team and activity invites; the last
	 * two pass the full command URL.
	 */
	private void RecommonCopartner() {
		Intent intent = new Intent(this, RecommendActivity.class);
		intent.putExtra("type", 5);
		startActivity(intent);
	}

	private void RecommonTeam(String url) {
		Intent intent = new Intent(this, RecommendActivity.class);
		intent.putExtra("type", 6);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	private void RecommonActivity(String url) {
		Intent intent = new Intent(this, RecommendActivity.class);
		intent.putExtra("type", 7);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	/**
	 * Takes the text between the first and second =, so "teamdetail?teamId=42" opens team 42.
	 */
	private void toTeam(String url) {
		int teamId = Integer.parseInt(url.split("=")[1]);
		Intent intent = new Intent(this, TeamActivity.class);
		intent.putExtra("team", teamId);
		startActivity(intent);
	}

	/**
	 * Reports a normal share with id, type and channel; a success needs no action and a network
	 * error shows a toast.
	 */
	private void shareSetCount(String id, String type, String channel) {
		final ArrayMap<String, String> map = new ArrayMap<>();
		map.put("id", id);
		map.put("type", type);
		map.put("shareType", channel);
		RequestUtil.postRequest(this, "http://mobile.webapp.example/app/common/shareSuccess", map, getTag(),
				new RequestUtil.OnResponseListener() {
					@Override
					public void onResponse(RequestInfo info) {
					}

					@Override
					public void onCodeResponse(RequestInfo info) {
						info.setCode("");
					}

					@Override
					public void onErrorResponse() {
						HeliUtil.setToast(R.string.net_wrong);
					}
				});
	}

	/**
	 * Same report for a paid share. If a URL is pending and data came back, the Boolean map's
	 * earnedMoney is sent to the page. A code response sends "0" and false, and every branch that
	 * informs the page clears paidshareURL so it reports only once.
	 */
	private void paidShareSetCount(String id, String type, String channel) {
		final ArrayMap<String, String> map = new ArrayMap<>();
		map.put("id", id);
		map.put("type", type);
		map.put("shareType", channel);
		RequestUtil.postRequest(this, "http://mobile.webapp.example/app/common/shareSuccess", map, getTag(),
				new RequestUtil.OnResponseListener() {
					@Override
					public void onResponse(RequestInfo info) {
						if (info.getData() == null || paidshareURL == null
								|| TextUtils.isEmpty(paidshareURL)) {
							return;
						}
						TypeToken<Map<String, Boolean>> token = new TypeToken<Map<String, Boolean>>() {
						};
						Map<String, Boolean> boolMap = GsonUtil.fromJson(
								info.getJson(), token);
						if (boolMap != null && !boolMap.isEmpty()) {
							setPaidShareReloadParams("1",
									boolMap.get("earnedMoney"));
						}
						paidshareURL = null;
					}

					@Override
					public void onCodeResponse(RequestInfo info) {
						if (paidshareURL != null
								&& !TextUtils.isEmpty(paidshareURL)) {
							setPaidShareReloadParams("0", false);
							paidshareURL = null;
						}
						info.setCode("");
					}

					@Override
					public void onErrorResponse() {
						HeliUtil.setToast(R.string.net_wrong);
						paidshareURL = null;
					}
				});
	}

	/**
	 * For example ("1", true) runs javascript:vm.receive('1', '1').
	 */
	private void setPaidShareReloadParams(String isSuccess, Boolean earnedMoney) {
		String jsString = String.format("javascript:vm.receive('%s', '%s')",
				isSuccess, earnedMoney ? "1" : "0");
		webLayout.getLoadingWebView().loadUrl(jsString);
	}

	/**
	 * A fling dismisses the more window and returns the default result, so the gesture itself is
	 * not consumed.
	 */
	private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			if (moreWindow != null && moreWindow.isShowing()) {
				moreWindow.dismiss();
			}

			return super.onFling(e1, e2, velocityX, velocityY);
		}
	};

	/**
	 * Touches reaching the activity pass through the WebView's detector first and fall back to the
	 * default handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return webLayout.getLoadingWebView().gestureDetector.onTouchEvent(ev)
				|| super.onTouchEvent(ev);
	}
}
