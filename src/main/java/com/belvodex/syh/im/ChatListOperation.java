/*
 * Routes taps on IM conversation-list items to app screens, choosing the screen from the
 * conversation type, a global sign value read from VariableUtil, and the peer's user id.
 * One-to-one taps open one of three things: ChatActivity with "user", "from" and "type" extras, a
 * web page for one id, or LoginActivity. Group taps open ChatActivity with a "team" extra.
 * IMHelper supplies the mark-read and group-nickname calls. IMloginHelper's kit is used to delete
 * a conversation whose peer id can't be handled.
 */
package com.belvodex.syh.im;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.ui.activity.ChatActivity;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.WebCopartnerActivity;
import com.belvodex.syh.util.VariableUtil;

/**
 * Customises conversation-list behaviour through the base IMConversationListOperation and
 * overrides only item clicks.
 */
public class ChatListOperation extends IMConversationListOperation {
	
	public ChatListOperation(Pointcut pointcut){
		super(pointcut);
	}
	
	/**
	 * Returns true for one-to-one and group conversations and false for custom and any other type.
	 * Group taps return true even when the sign check keeps the group screen closed, and no screen
	 * is started on any false path.
	 */
	@Override
	public boolean onItemClick(Fragment fragment, YWConversation conversation) {
		YWConversationType type = conversation.getConversationType();
		switch(type){
				case P2P:
					// The cast to a one-to-one body holds because this case only runs for P2P
					// conversations.
					IYWContact contact = ((YWP2PConversationBody) (conversation
							.getConversationBody())).getContact();
					// With sign equal to 2 the peer id is treated as a number and dispatched on
					// its value. With any other sign it is compared as a string against a short
					// list, and every other peer goes to login.
					if(VariableUtil.getSign()==2){
						 try {
		     				// A non-numeric id throws here and lands in the catch below, so no
		     				// screen opens. For example "12345" parses to 12345 and reaches the
		     				// final else with type 1, while "-97" gets type -97.
		     				int userId=Integer.parseInt(contact.getUserId());
		     				// Each listed negative id except -88 opens ChatActivity with the id
		     				// itself copied into "type", and unlisted ids use type 1. "from" is 0
		     				// on every chat path in this list.
		     				if(userId==-98){
		     					Intent intent = new Intent(HeliApplication.getContext(),
		     							ChatActivity.class);
		     					intent.putExtra("user", userId);
		     					intent.putExtra("from", 0);
		     					intent.putExtra("type", -98);
		     					fragment.startActivity(intent);
		     				}else if(userId==-97){
		     					Intent intent = new Intent(HeliApplication.getContext(),
		     							ChatActivity.class);
		     					intent.putExtra("user", userId);
		     					intent.putExtra("from", 0);
		     					intent.putExtra("type", -97);
		     					fragment.startActivity(intent);
		     				}else if(userId==-96){
		     					Intent intent = new Intent(HeliApplication.getContext(),
		     							ChatActivity.class);
		     					intent.putExtra("user", userId);
		     					intent.putExtra("from", 0);
		     					intent.putExtra("type", -96);
		     					fragment.startActivity(intent);
		     				}else if(userId==-99){
		     					Intent intent = new Intent(HeliApplication.getContext(),
		     							ChatActivity.class);
		     					intent.putExtra("user", userId);
		     					intent.putExtra("from", 0);
		     					intent.putExtra("type", -99);
		     					fragment.startActivity(intent);
		     				}else if(userId==-95){
		     					Intent intent = new Intent(HeliApplication.getContext(),
		     							ChatActivity.class);
		     					intent.putExtra("user", userId);
		     					intent.putExtra("from", 0);
		     					intent.putExtra("type", -95);
		     					fragment.startActivity(intent);
		     				}else if(userId==-93){
		     					Intent intent = new Intent(HeliApplication.getContext(),
		     							ChatActivity.class);
		     					intent.putExtra("user", userId);
		     					intent.putExtra("from", 0);
		     					intent.putExtra("type", -93);
		     					fragment.startActivity(intent);
		     				}else if(userId==-92){
		     					Intent intent = new Intent(HeliApplication.getContext(),
		     							ChatActivity.class);
		     					intent.putExtra("user", userId);
		     					intent.putExtra("from", 0);
		     					intent.putExtra("type", -92);
		     					fragment.startActivity(intent);
		     				}else if(userId==-91){
		     					Intent intent = new Intent(HeliApplication.getContext(),
		     							ChatActivity.class);
		     					intent.putExtra("user", userId);
		     					intent.putExtra("from", 0);
		     					intent.putExtra("type", -91);
		     					fragment.startActivity(intent);
		     				}else if(userId==-89){
		     					Intent intent = new Intent(HeliApplication.getContext(),
		     							ChatActivity.class);
		     					intent.putExtra("user", userId);
		     					intent.putExtra("from", 0);
		     					intent.putExtra("type", -89);
		     					fragment.startActivity(intent);
		     				}else if(userId==-88){
		     					// This id skips the chat screen: its conversation is marked read
		     					// through IMHelper first, then WebCopartnerActivity opens with the
		     					// page address in the "url" extra.
		     					IMHelper.markReaded(String.valueOf(-88));
		     					Intent intent = new Intent(HeliApplication.getContext(),
		     							WebCopartnerActivity.class);
		     					String urlapps ="http://m.app.example/h5/#/activity" ;
		     					intent.putExtra("url", urlapps);
		     					fragment.startActivity(intent);
		     				}else{
		     					Intent intent = new Intent(HeliApplication.getContext(),
		     							ChatActivity.class);
		     					intent.putExtra("user", userId);
		     					intent.putExtra("from", 0);
		     					intent.putExtra("type", 1);
		     					fragment.startActivity(intent);
		     				}
		     				
						} catch (Exception e) {
							// Reached by any exception in the try, including a failed parse. The
							// tapped conversation is deleted through the conversation service, and
							// nothing happens when the kit is null.
							YWIMKit mKit=IMloginHelper.getInstance().getIMKit();
							if(mKit!=null){
						        mKit.getConversationService().deleteConversation(conversation);
							}
						}
				   }else{
					   // The id is compared as text on this path, so non-numeric ids don't throw
					   // here and simply reach the login branch.
					   String id = contact.getUserId();
					   if(id.equals(String.valueOf(-100))){
							Intent intent = new Intent(HeliApplication.getContext(), ChatActivity.class);
							// Parsing can't fail on these three branches because id already equals
							// a decimal string such as "-100". Note that -100 opens chat with type
							// 1, while -98 and -92 carry their own value as type.
							intent.putExtra("user", Integer.parseInt(id));
							intent.putExtra("from", 0);
							intent.putExtra("type", 1);
							fragment.startActivity(intent);
					   }else if(id.equals(String.valueOf(-98))){
							Intent intent = new Intent(HeliApplication.getContext(), ChatActivity.class);
							intent.putExtra("user", Integer.parseInt(id));
							intent.putExtra("from", 0);
							intent.putExtra("type", -98);
							fragment.startActivity(intent);
					   }else if(id.equals(String.valueOf(-92))){
							Intent intent = new Intent(HeliApplication.getContext(), ChatActivity.class);
							intent.putExtra("user", Integer.parseInt(id));
							intent.putExtra("from", 0);
							intent.putExtra("type", -92);
							fragment.startActivity(intent);
					   }else{
							// Every other peer leads to LoginActivity with "login" set to 0 rather
							// than to a chat.
							Intent intent = new Intent(HeliApplication.getContext(), LoginActivity.class);
							intent.putExtra("login", 0);
							fragment.startActivity(intent);
					   }

				   }
					return true;
				case Tribe:
					// Group chats open only when sign is 2. Otherwise the click is still reported
					// as handled with nothing shown.
					if(VariableUtil.getSign()==2){
					YWTribe mTribe = ((YWTribeConversationBody) conversation.getConversationBody()).getTribe();
					// Sets the current user's nickname in this group to the stored name before the
					// chat screen opens.
					IMHelper.updateUserTribe(mTribe.getTribeId());
					// The numeric tribe id travels as a string in "team", and type 2 separates it
					// from the one-to-one type values used above.
					String tribeId=mTribe.getTribeId()+"";
					Intent intent = new Intent(HeliApplication.getContext(), ChatActivity.class);
					intent.putExtra("team", tribeId);
					intent.putExtra("from", 0);
					intent.putExtra("type", 2);
					fragment.startActivity(intent);
					}
					return true;
				case Custom:
					// Custom conversations are left unhandled here.
					return false;
				default:
		
					break;
				}
		return false;
	}
}
