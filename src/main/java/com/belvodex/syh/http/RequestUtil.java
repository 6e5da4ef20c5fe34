/*
 * Sends requests through HttpHelp with RequestInfo as the reply type and routes each reply to one
 * of three listener interfaces: a code equal to RequestCode.SUCCESS goes to onResponse, any other
 * code to onCodeResponse, and a true isNull flag or an HttpHelp error to onErrorResponse.
 * Overloads taking a BaseFragment also dismiss the fragment's progress indicator and react to
 * chosen codes with exception screens, dialogs, toasts or an RxBus login event. Context overloads
 * only forward to the listener. OnMsgListener variants pass a type string to every callback, while
 * getRequest skips RequestInfo and hands the caller's parsed class to OnGetListener.
 */
package com.belvodex.syh.http;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.MainEvent;
import com.belvodex.syh.event.TeamPermissionEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.activity.PageEditActivity;
import com.belvodex.syh.ui.activity.TaskActivity;
import com.belvodex.syh.ui.activity.WebActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseOneDialogFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment.ButtonType;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment.CallBack;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;

@SuppressWarnings("unchecked")
public class RequestUtil {

	/**
	 * Routes replies like the Context postRequest, but sends through HttpHelp.dangerPostRequest;
	 * with only a Context there is no progress dismissal or code-driven UI.
	 */
	public static void dangerPostRequest(final Context ctx,String urlOne,
			ArrayMap<String, String> map,String tag, final OnResponseListener listener){
		HttpHelp.dangerPostRequest(ctx, urlOne, map, tag, RequestInfo.class, new HttpHelp.OnResponseListener() {
			@Override
			public <T> void onResponse(boolean isNull, T response,String type) {
				RequestUtil.onResponse(isNull, response, listener);
			}
			@Override
			public void onErrorResponse(String type) {
				RequestUtil.onErrorResponse(listener);
			}
		});
	}
	
	/**
	 * The fragment's activity serves as the HTTP context, while the fragment itself is kept for
	 * the reply so the handler can dismiss progress and open dialogs on it.
	 */
	public static void postRequest(final BaseFragment fragment ,final String urlOne,
			ArrayMap<String, String> map,String tag,final OnResponseListener listener){
		
		HttpHelp.postRequest(fragment.getMActivity(), urlOne, map, tag,RequestInfo.class,
				new HttpHelp.OnResponseListener() {
					@Override
					public <T> void onResponse(boolean isNull, T response, String type) {
						RequestUtil.onResponse(fragment, isNull, response,listener);
					}
					@Override
					public void onErrorResponse(String type) {
						RequestUtil.onErrorResponse(fragment,listener);
					}
				});
	}

	public static void postRequest(final Context ctx,String urlOne,ArrayMap<String, String> map,
			String tag,final OnResponseListener listener){
		HttpHelp.postRequest(ctx, urlOne, map, tag,RequestInfo.class,
				new HttpHelp.OnResponseListener() {
					@Override
					public <T> void onResponse(boolean isNull, T response, String type) {
						RequestUtil.onResponse(isNull, response, listener);
					}
					@Override
					public void onErrorResponse(String type) {
						RequestUtil.onErrorResponse(listener);
					}
				});
	}
	
	/**
	 * The outer type goes to HttpHelp; inside the callbacks the parameter named type shadows it,
	 * so the listener receives whatever type HttpHelp reports back.
	 */
	public static void postRequest(final Context ctx,String urlOne,ArrayMap<String, String> map,
			String type,String tag,final OnMsgListener listener){
		
		HttpHelp.postRequest(ctx, urlOne, map, type, tag,RequestInfo.class,
				new HttpHelp.OnResponseListener() {
					@Override
					public <T> void onResponse(boolean isNull, T response, String type) {
						RequestUtil.onResponse(isNull, response,type, listener);
					}
					@Override
					public void onErrorResponse(String type) {
						RequestUtil.onErrorResponse(type,listener);
					}
				});
	}
	
	/**
	 * Passes no type to HttpHelp; the OnMsgListener gets the type string from HttpHelp's callback.
	 */
	public static void postRequest(final BaseFragment fragment ,final String urlOne,ArrayMap<String, String> map,
			String tag,final OnMsgListener listener){
		HttpHelp.postRequest(fragment.getMActivity(), urlOne, map, tag,RequestInfo.class,
				new HttpHelp.OnResponseListener() {
					@Override
					public <T> void onResponse(boolean isNull, T response,String type) {
						RequestUtil.onResponse(fragment, isNull, response,type, listener);
					}
					@Override
					public void onErrorResponse(String type) {
						RequestUtil.onErrorResponse(fragment,type,listener);
					}
				});
	}

	/**
	 * Sends the named byte arrays in img together with the map fields; the reply is handled
	 * exactly like the fragment postRequest with an OnResponseListener.
	 */
	public static void uploadImg(final BaseFragment fragment ,final String urlOne,ArrayMap<String, byte[]> img,
			ArrayMap<String, String> map, String tag,final OnResponseListener listener){
		HttpHelp.uploadImg(fragment.getMActivity(), urlOne, img, map, tag,RequestInfo.class,
				new HttpHelp.OnResponseListener() {
					@Override
					public <T> void onResponse(boolean isNull, T response,String type) {
						RequestUtil.onResponse(fragment, isNull, response, listener);
					}
					@Override
					public void onErrorResponse(String type) {
						RequestUtil.onErrorResponse(fragment, listener);
					}
				});
	}
	
	public static void uploadImg(final BaseFragment fragment ,final String urlOne,String type,
			ArrayMap<String, byte[]> img,ArrayMap<String, String> map,
			String tag,final OnMsgListener listener){
		// Multipart variant whose type goes to HttpHelp; the listener receives the type from the
		// callback, as in the other OnMsgListener overloads.
		HttpHelp.uploadImg(fragment.getMActivity(), urlOne, type,img,
				map, tag,RequestInfo.class,new HttpHelp.OnResponseListener() {
					@Override
					public <T> void onResponse(boolean isNull, T response,String type) {
						RequestUtil.onResponse(fragment, isNull, response,type, listener);
					}
					@Override
					public void onErrorResponse(String type) {
						RequestUtil.onErrorResponse(fragment,type,listener);
					}
				});
	}
	
	/**
	 * The callback's own <T> shadows the method's T, so the parsed object reaches OnGetListener as
	 * Object; a true isNull flag and an HttpHelp error both produce the same argument-free
	 * onErrorResponse, and a null listener drops the reply.
	 */
	public static <T> void getRequest(final Context ctx , String urlOne,
			final Class<T> cls,String tag , final OnGetListener listener){
		HttpHelp.getRequest(ctx, urlOne, cls,tag, new HttpHelp.OnResponseListener() {
			@Override
			public <T> void onResponse(boolean isNull, T response,String type) {
				if (!isNull && listener != null) {
					listener.onResponse(response);
				} else if(listener != null){
					listener.onErrorResponse();
				}
			}
			@Override
			public void onErrorResponse(String type) {
				if (listener != null) {
					listener.onErrorResponse();
				}
			}
		});
	}

	/**
	 * Progress is dismissed on every path before the listener runs. For a non-success code the
	 * listener's onCodeResponse runs first, then at most one UI reaction follows, picked by
	 * testing codes in this order; for example, code TEAM_JOIN_NORMAL opens the teamInPermission
	 * dialog with the server message.
	 */
	private static <T> void onResponse(BaseFragment activity,boolean isNull,
			T response,OnResponseListener listener){
		if (!isNull) {
			RequestInfo data = (RequestInfo) response;

			if (data.getCode().equals(RequestCode.SUCCESS)) {// 成功

				activity.progressDimiss();
				if (listener != null) {
					listener.onResponse(data);
				}
			} else{
				activity.progressDimiss();
				if (listener != null) {
					listener.onCodeResponse(data);
				}

				String code = data.getCode();
				String msg = data.getMessage();
				// The two literal codes both go to HeliUtil.toException, differing only in the
				// boolean second argument and the string resource shown.
				if (code.equals("99010094")) {// 停机
					HeliUtil.toException(activity,false,activity.getString(R.string.exception_close), true);
				} else if (code.equals("99010095")) {// 限流
					HeliUtil.toException(activity,true,activity.getString(R.string.exception_limit), true);
				} else if (code.equals(RequestCode.USER_INFO_NOT_COMPLETE)) {// 资料不完善
					activity.startDialog(pageEdit(activity));
				} else if (code.equals(RequestCode.SIGNATURE_IS_ERROR) || code.equals(RequestCode.USER_LOGIN_ERROR)) {
					HeliUtil.setToast(msg);
					activity.setReturn(true);
					RxBusHelper.getInstance().post(new MainEvent(MainEvent.LOGIN_RANDOM));
				} else if (code.equals(RequestCode.BEAN_NUM_NOT_ENOUGH_ERROR) || code.equals(RequestCode.HELIBEAN_COUNT_NOT_ENOUGH)) {// 金豆不够
					activity.startDialog(beanLess(activity,data.getMessage()));
				} else if (code.equals(RequestCode.TEAM_JOIN_PARTNER) || code.equals(RequestCode.TEAM_JOIN_VIP)
						|| code.equals(RequestCode.TEAM_MEMBER_MAX)) {
					activity.startDialog(BaseOneDialogFragment.getInstance().setContentText(msg));
				} else if(code.equals(RequestCode.TEAM_JOIN_NORMAL))	{
					activity.startDialog(teamInPermission(msg));
				}else {
					// Fallback toast for any other code, shown only when both code and message are
					// non-empty; code cannot be null here because code.equals has already run.
					if (!TextUtils.isEmpty(code)
							&& !TextUtils.isEmpty(data.getMessage())) {
						HeliUtil.setToast(msg);
					}
				}
			}
		} else {
			// A true isNull flag skips all code handling; only progress dismissal and the
			// listener's error callback happen.
			activity.progressDimiss();
			if (listener != null) {
				listener.onErrorResponse();
			}
		}
	}

	private static void onErrorResponse(BaseFragment activity,OnResponseListener listener){
		activity.progressDimiss();
		if (listener != null) {
			listener.onErrorResponse();
		}
	}
	
	/**
	 * Context-only handler: the same success, code and error split as the fragment version, but
	 * with no progress dismissal and no UI reaction, so a non-success reply with a null listener
	 * is silently dropped.
	 */
	private static <T> void onResponse(boolean isNull, T response,OnResponseListener listener){
		if (!isNull) {
			RequestInfo data = (RequestInfo) response;

			if (data.getCode().equals(RequestCode.SUCCESS)) {// 成功

				if (listener != null) {
					listener.onResponse(data);
				}
			} else if(listener != null){
				listener.onCodeResponse(data);

			}
		} else {
			if (listener != null) {
				listener.onErrorResponse();
			}
		}
	}
	
	private static void onErrorResponse(OnResponseListener listener){
		if (listener != null) {
			listener.onErrorResponse();
		}
	}
	
	/**
	 * Same flow as the fragment OnResponseListener handler, with the type string passed through to
	 * each listener callback, including onErrorResponse(type) when isNull is true.
	 */
	private static <T> void onResponse(BaseFragment activity,boolean isNull,
			T response,String type,OnMsgListener listener){
		if (!isNull) {

			RequestInfo data = (RequestInfo) response;

			if (data.getCode().equals(RequestCode.SUCCESS)) {// 成功

				activity.progressDimiss();
				if (listener != null) {
					listener.onResponse(data,type);
				}
				
			} else {
				activity.progressDimiss();
				if (listener != null) {
					listener.onCodeResponse(data,type);
				}

				String code = data.getCode();
				String msg = data.getMessage();
				if (code.equals("99010094")) {// 停机
					HeliUtil.toException(activity,false,activity.getString(R.string.exception_close), true);
				} else if (code.equals("99010095")) {// 限流
					HeliUtil.toException(activity,true, activity.getString(R.string.exception_limit), true);
				} else if (code.equals(RequestCode.USER_INFO_NOT_COMPLETE)) {// 资料不完善
					activity.startDialog(pageEdit(activity));
				} else if (code.equals(RequestCode.SIGNATURE_IS_ERROR) || code.equals(RequestCode.USER_LOGIN_ERROR)) {
					HeliUtil.setToast(msg);
					activity.setReturn(true);
					RxBusHelper.getInstance().post(new MainEvent(MainEvent.LOGIN_RANDOM));
				} else if (code.equals(RequestCode.BEAN_NUM_NOT_ENOUGH_ERROR) || code.equals(RequestCode.HELIBEAN_COUNT_NOT_ENOUGH)) {// 金豆不够
					activity.startDialog(beanLess(activity,data.getMessage()));
				} else if (code.equals(RequestCode.TEAM_JOIN_PARTNER) || code.equals(RequestCode.TEAM_JOIN_VIP)
						|| code.equals(RequestCode.TEAM_MEMBER_MAX)) {
					activity.startDialog(BaseOneDialogFragment.getInstance().setContentText(msg));
				} else if(code.equals(RequestCode.TEAM_JOIN_NORMAL))	{
					activity.startDialog(teamInPermission(msg));
				}else {
					if (!TextUtils.isEmpty(data.getCode())
							&& !TextUtils.isEmpty(data.getMessage())) {
						HeliUtil.setToast(msg);
					}
				}
			}
		} else {
			activity.progressDimiss();
			if (listener != null) {
				listener.onErrorResponse(type);
			}
		}
	}
	
	private static void onErrorResponse(BaseFragment activity,String type,OnMsgListener listener){
		activity.progressDimiss();
		if (listener != null) {
			listener.onErrorResponse(type);
		}
	}
	
	/**
	 * Context-only OnMsgListener handler: forwards success, other codes and a true isNull flag
	 * with the type, without touching any UI.
	 */
	private static <T> void onResponse(boolean isNull, T response,String type,OnMsgListener listener){
		if (!isNull) {

			RequestInfo data = (RequestInfo) response;

			if (data.getCode().equals(RequestCode.SUCCESS)) {// 成功

				if (listener != null) {
					listener.onResponse(data,type);
				}
			} else {
				if (listener != null) {
					listener.onCodeResponse(data,type);
				}
			}
		} else {
			if (listener != null) {
				listener.onErrorResponse(type);
			}
		}
	}
	
	private static void onErrorResponse(String type,OnMsgListener listener){
		if (listener != null) {
			listener.onErrorResponse(type);
		}
	}
	
	/** 金豆不足弹窗 */
	private static BaseTwoDialogFragment beanLess(final BaseFragment fragment,String content){
		 // The left button builds a "url" extra from VariableUtil.getUser() and opens WebActivity
		 // with it; any other button press opens TaskActivity with no extras.
		 BaseTwoDialogFragment beanLess = BaseTwoDialogFragment.getInstance()
					.setContentText(content)
					.setLeft(R.string.bean_buy)
					.setRight(R.string.bean_earn_now)
					.setCallBack(new CallBack() {
						@Override
						public void onClick(ButtonType type) {
							if(type==ButtonType.BUTTON_LEFT){
								String pay_url = "https://mobile.app.example/app/unionalipay/heliBean?userId=" + VariableUtil.getUser();
								ArrayMap<String, Object> map = new ArrayMap<>();
								map.put("url", pay_url);
								fragment.startActivity(WebActivity.class, map);
							}else{
								fragment.startActivity(TaskActivity.class, null);
							}
						}
					});
		 return beanLess;
	}
	
	/** 加入团队权限不足 */
	private static BaseTwoDialogFragment teamInPermission(String content){
		// Only the content text and callback are set, so button labels are the dialog's defaults;
		// just the right button posts a TeamPermissionEvent with event 1, and other buttons do
		// nothing here.
		return BaseTwoDialogFragment.getInstance()
				.setContentText(content)
				.setCallBack(new CallBack() {
					@Override
					public void onClick(ButtonType type) {
						if(type==ButtonType.BUTTON_RIGHT){
							TeamPermissionEvent e = new TeamPermissionEvent();
							e.setEvent(1);
							RxBusHelper.getInstance().post(e);
						}
					}
				});
	}
	
	/** 资料不完善弹窗 */
	private static BaseTwoDialogFragment pageEdit(final BaseFragment fragment){
		 // The right button opens PageEditActivity with extra "type" set to 1; other buttons
		 // trigger nothing here.
		 return BaseTwoDialogFragment.getInstance()
					.setContent(R.string.page_lack_title)
					.setRight(R.string.page_perfect)
					.setCallBack(new CallBack() {
						@Override
						public void onClick(ButtonType type) {
							if(type==ButtonType.BUTTON_RIGHT){
								ArrayMap<String, Object> mapPage = new ArrayMap<>();
								mapPage.put("type", 1);
								fragment.startActivity(PageEditActivity.class, mapPage);
							}
						}
					});
	}
	
	/**
	 * Callbacks for RequestInfo replies: onResponse for the success code, onCodeResponse for any
	 * other code, onErrorResponse for a true isNull flag or an HttpHelp error.
	 */
	public interface OnResponseListener {
		void onResponse(RequestInfo info);
		void onCodeResponse(RequestInfo info);
		void onErrorResponse();
	}
	
	/**
	 * Same three outcomes as OnResponseListener, each also carrying the type string reported by
	 * HttpHelp.
	 */
	public interface OnMsgListener {
		void onResponse(RequestInfo info,String type);
		void onCodeResponse(RequestInfo info,String type);
		void onErrorResponse(String type);
	}
	
	/**
	 * Used by getRequest: onResponse gets the object parsed into the caller's class, and
	 * onErrorResponse covers both a true isNull flag and an HttpHelp error.
	 */
	public interface OnGetListener {
		void onResponse(Object info);
		void onErrorResponse();
	}
}
