/*
 * Decides how to reach another user from the red bag view. It asks the server for that user's
 * contact settings, then either shows a dialog offering a phone call or a chat, or opens the chat
 * straight away when the user does not take calls. The view supplies both the target user id and
 * the fragment used to start dialogs and activities.
 */
package com.belvodex.syh.ui.fragment.redbag;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.ArrayMap;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.CallInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.SingleInfo;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.ChatActivity;
import com.belvodex.syh.ui.base.BaseSingleDialogFragment;
import com.belvodex.syh.ui.dialog.RedBagTaDialogFragment;
import com.belvodex.syh.util.HeliUtil;

class RedBagPresenter {
    /**
     * The view is the only link to the fragment, so every dialog and activity launch goes through
     * getFragment.
     */
    private final IRedBagView mRedBagView;
    /**
     * Filled by the checkCall reply before the call dialog is shown; the dial option reads the
     * phone number from it.
     */
    private CallInfo callInfo;

    public RedBagPresenter(IRedBagView iRedBagView) {
        mRedBagView = iRedBagView;
    }

    private synchronized void startTaDialog() {
        mRedBagView.getFragment().startDialog(RedBagTaDialogFragment
                .newInstance()
                .setItemCallBack(new BaseSingleDialogFragment.CallBack() {
                    @Override
                    public void onClick(SingleInfo singleInfo, int position) {
                        if (position == 0) {
                            // ACTION_CALL dials the number directly instead of opening the dialer,
                            // which Android permits only with the call-phone permission.
                            Intent intent = new Intent(Intent.ACTION_CALL,
                                    Uri.parse("tel:" + callInfo.getCellPhone()));
                            mRedBagView.getFragment().startActivity(intent);
                        } else if (position == 1) {
                            startChatActivity();
                        }
                    }
                }));
    }

    /**
     * Entry point: the reply decides between the call dialog and going straight to chat.
     */
    public synchronized void checkCall() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("targetUserId", String.valueOf(mRedBagView.getUserId()));
        RequestUtil.postRequest(mRedBagView.getFragment(), "http://mobile.app.example/app/user/queryMobilePhone"
                , map, "", lisCallCheck);
    }

    private void startChatActivity() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("user", mRedBagView.getUserId());
        // ChatActivity receives the target user id under "user" and a fixed type of 1.
        map.put("type", 1);
        mRedBagView.getFragment().startActivity(ChatActivity.class, map);
    }

    private RequestUtil.OnResponseListener lisCallCheck = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo requestInfo) {
            callInfo = requestInfo.fromJson(requestInfo.getJson(), CallInfo.class);
            // Only users flagged as accepting calls get the choice dialog; all others go straight
            // to chat.
            if (callInfo.isIsReceiveCall()) {
                startTaDialog();
            } else {
                startChatActivity();
            }
        }

        @Override
        public void onCodeResponse(RequestInfo requestInfo) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };
}
