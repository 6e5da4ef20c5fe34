/*
 * Static helpers over the IM kit held by IMloginHelper: they refresh profiles, set a group
 * nickname, delete messages, mark a conversation read and send messages. Each custom-message
 * sender works the same way. An app object or map is serialised to JSON with Gson as the body
 * content, one readable field becomes the summary, and the message goes out through the
 * conversation's sender with 120 and a null callback. updateUser, updateUserTribe and
 * updateContact do nothing when the kit is null. The other helpers call it without a check, so
 * they need a logged-in kit.
 */
package com.belvodex.syh.im;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.cloud.contact.YWProfileInfo;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.YWContactFactory;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationCreater;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.google.gson.Gson;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.entites.ContactInfo;
import com.belvodex.syh.entites.CustomMsgInfo;
import com.belvodex.syh.entites.HelpMsgInfo;
import com.belvodex.syh.util.LogUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IMHelper {

	/**
	 * 更新用户资料
	 */
	public static void updateUser(){
		// The current user id from VariableUtil becomes a one-element list. Because the callback
		// is null, the fetched profile isn't handled here.
		final String uid=String.valueOf(VariableUtil.getUser());
		ArrayList<String> users = new ArrayList<String>();
		users.add(uid);
		YWIMKit mIMKit = IMloginHelper.getInstance().getIMKit();
		if (mIMKit != null) {
			mIMKit.getContactService().fetchUserProfile(users, "YOUR_APP_KEY", null);
		}
	}
	/**
	 * 更新群组用户资料
	 */
	public static void updateUserTribe(long tribeid){
		// Builds a contact for the current user so the nickname change applies to that user in the
		// given group. The new nick is the "name" value from shared preferences.
		IYWContact contact= YWContactFactory.createAPPContact (String.valueOf(VariableUtil.getUser()), "YOUR_APP_KEY");
		YWIMKit mIMKit = IMloginHelper.getInstance().getIMKit();
		if (mIMKit != null) {
			mIMKit.getTribeService().modifyTribeUserNick(tribeid, contact, SharedPreferencesUtil.getSharedString("name"), null);
		}
	}
	/**
	 * 更新好友资料
	 */
	public static void updateContact(){
		// Friends come from the local database, and a null or empty list skips the fetch entirely.
		List<ContactInfo> list=DBHelper.getInstance().getFriend();
		if(list!=null && !list.isEmpty()){
			final List<String> uids= new ArrayList<String>();
			for(ContactInfo info:list){
				uids.add(String.valueOf(info.getId()));
			}
			YWIMKit mIMKit = IMloginHelper.getInstance().getIMKit();
			if(mIMKit!=null){
				final IYWContactService contactService = mIMKit.getIMCore().getContactService();
				//拉取用户资料
				contactService.fetchUserProfile(uids, "YOUR_APP_KEY", new IWxCallback() {
					@Override
					public void onSuccess(Object... objects) {
						// The first callback argument is expected to be the list of fetched
						// profiles, and each profile's userId is then announced to the contact
						// service as updated. Progress and errors are ignored.
						if(objects==null || objects.length<=0)return;
						List<YWProfileInfo> info=(List<YWProfileInfo>) objects[0];
						if(info!=null && !info.isEmpty()){
							for(YWProfileInfo profileinfo:info){
							contactService.notifyContactProfileUpdate(profileinfo.userId, "YOUR_APP_KEY");
							}
						}
					}
					
					@Override
					public void onProgress(int progress) {
					} 
					
					@Override
					public void onError(int code, String info) {}
				});
			}			
		}
	}
	/**
	 * 删除消息
	 */
	public static void deleteMsg(YWMessage message) {
		// Finds the message's conversation by its conversation id, then deletes through that
		// conversation's message loader.
		IMloginHelper.getInstance().getIMKit().getIMCore().getConversationService().
		getConversationByConversationId(message.getConversationId()).getMessageLoader().deleteMessage(message);
	}
	/**
	 * 删除消息
	 */
	public static void deleteMsg(YWConversation conversation,YWMessage message) {
		// Performs the same deletion when the caller already holds the conversation, skipping the
		// lookup.
		conversation.getMessageLoader().deleteMessage(message);;
	}
	/**
	 * 发个人推荐消息
	 */
	public static void sendRecommendMsg(CustomMsgInfo msg,int userid){
		// Reuses the one-to-one conversation with userid or creates it, so a message can be sent
		// without any earlier chat.
		YWConversationCreater conversationCreater = IMloginHelper.getInstance().getIMKit().getIMCore().
				getConversationService().getConversationCreater();  
		IYWContact contact = YWContactFactory.createAPPContact(String.valueOf(userid), "YOUR_APP_KEY");  
		YWConversation conversation = conversationCreater.createConversationIfNotExist(contact);  
		YWCustomMessageBody messageBody = new YWCustomMessageBody();  
		String json=new Gson().toJson(msg);
		messageBody.setContent(json);  
		// The summary shown for this message is the info's content text.
		messageBody.setSummary(msg.getContent());  
		YWMessage message = YWMessageChannel.createCustomMessage(messageBody);  
		conversation.getMessageSender().sendMessage(message, 120, null);  
	}
	/**
	 * 发个人推荐消息
	 */
	public static void sendRecommendMsg(HelpMsgInfo msg,int userid){
		YWConversationCreater conversationCreater = IMloginHelper.getInstance().getIMKit().getIMCore().
				getConversationService().getConversationCreater();  
		IYWContact contact = YWContactFactory.createAPPContact(String.valueOf(userid), "YOUR_APP_KEY");  
		YWConversation conversation = conversationCreater.createConversationIfNotExist(contact);  
		YWCustomMessageBody messageBody = new YWCustomMessageBody();  
		String json=new Gson().toJson(msg);
		messageBody.setContent(json);  
		// Works like the CustomMsgInfo overload but serialises a HelpMsgInfo and uses its title as
		// the summary.
		messageBody.setSummary(msg.getTitle());  
		YWMessage message = YWMessageChannel.createCustomMessage(messageBody);  
		conversation.getMessageSender().sendMessage(message, 120, null);  
	}
	/**
	 * 发互助推荐消息
	 */
	@SuppressWarnings("rawtypes")
	public static void sendRecommendMsg(Map params,int userid){
		YWConversationCreater conversationCreater = IMloginHelper.getInstance().getIMKit().getIMCore().
				getConversationService().getConversationCreater();  
		IYWContact contact = YWContactFactory.createAPPContact(String.valueOf(userid), "YOUR_APP_KEY");  
		YWConversation conversation = conversationCreater.createConversationIfNotExist(contact);  
		// The map is serialised once for logging and again for the body, and both calls give the
		// same JSON.
		String json=new Gson().toJson(params);
		LogUtil.d(json);
		YWCustomMessageBody messageBody = new YWCustomMessageBody();
		messageBody.setContent(new Gson().toJson(params));
		// params must hold a non-null "title"; otherwise toString throws before anything is sent.
		messageBody.setSummary(params.get("title").toString());  
		YWMessage message = YWMessageChannel.createCustomMessage(messageBody);  
		conversation.getMessageSender().sendMessage(message, 120, null);  
	}
	/**
	 * 发红包信息
	 */
	public static void sendRedbagMsg(YWConversation conversation,CustomMsgInfo msg) {
		// Sends into a conversation the caller supplies, with the content field as summary.
		YWCustomMessageBody messageBody = new YWCustomMessageBody();
		String json=new Gson().toJson(msg);
		messageBody.setContent(json);
		messageBody.setSummary(msg.getContent());
		YWMessage message = YWMessageChannel.createCustomMessage(messageBody);
		conversation.getMessageSender().sendMessage(message, 120, null);
	}
	/**
	 * 标记会话已读
	 */
	public static void markReaded(String id){
		IYWConversationService conversationService = IMloginHelper.getInstance().getIMKit().getIMCore().
			getConversationService();
		// Looks up by peer user id, e.g. "-88" from ChatListOperation, and marks that conversation
		// read.
		YWConversation conversation=conversationService.getConversationByUserId(id);
		conversationService.markReaded(conversation);
	}
	/**
	 * 发互助信息
	 */
	public static void sendHelpMsg(YWConversation conversation,HelpMsgInfo msg) {
		YWCustomMessageBody messageBody = new YWCustomMessageBody();
		String json=new Gson().toJson(msg);
		messageBody.setContent(json);
		messageBody.setSummary(msg.getTitle());
		// Built with the tribe custom-message factory, while the other custom senders here use the
		// plain one.
		YWMessage message = YWMessageChannel.createTribeCustomMessage(messageBody);
		conversation.getMessageSender().sendMessage(message, 120, null);
	}
	/**
	 * 发文本消息
	 */
	public static void sendTextMsg(YWConversation conversation,String str) {
		// Sends a plain text message with no JSON wrapping.
		YWMessage message = YWMessageChannel.createTextMessage(str);
		conversation.getMessageSender().sendMessage(message, 120, null);
	}
}
