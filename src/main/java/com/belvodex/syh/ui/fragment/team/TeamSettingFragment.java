/*
 * Shows a team's settings screen with switches for chat-message and comment notifications, plus a
 * button that quits the team, or dismisses it when isCaption is 1. newInstance packs the team id,
 * caption flag and tribe id into a bundle, and getIntentExtra reads them back into fields that
 * initViews uses to look up the IM tribe and, when the network is up, to post a settings query.
 * lisSet handles the reply: it sets both switches and the remindTeam/remindReview fields. Each
 * later toggle flips its field between 1 and 2, and every exit path posts those fields back
 * through updateTeam. A confirmed quit or dismiss posts to its endpoint, and on success lisQuit
 * removes the team locally and closes the screen.
 */
package com.belvodex.syh.ui.fragment.team;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.tribe.IYWTribeService;
import com.belvodex.syh.R;
import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.TeamSettingInfo;
import com.belvodex.syh.event.TeamEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.ScreenManager;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.im.IMloginHelper;
import com.belvodex.syh.ui.activity.ChatActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.view.SwitchButton.SwitchButton;

public class TeamSettingFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_quit)
    Button btnQuit;
    @BindView(R.id.sb_msg)
    SwitchButton sbMsg;
    @BindView(R.id.sb_review)
    SwitchButton sbReview;

    /**
     * Values as sent to the server. In lisSet, 1 pairs with a checked switch, and checkListener
     * moves each value between 1 and 2. The default of 1 is what updateTeam sends if no query
     * reply ever set them.
     */
    private int remindTeam = 1;
    private int remindReview = 1;

    /**
     * Filled from the bundle by getIntentExtra. teamId keys every request, and tribeId locates the
     * IM tribe and its conversation.
     */
    private int teamId;
    private int isCaption;
    private long tribeId;
    /**
     * checkListener calls the tribe service only when this is non-null.
     */
    private YWTribe mTribe;
    private IYWTribeService mTribeService;

    /**
     * The bundle keys here must match the ones read in getIntentExtra. A caption of 1 turns the
     * quit button into a dismiss button.
     */
    public static TeamSettingFragment newInstance(int teamid, int caption, long tribeid) {
        TeamSettingFragment fragement = new TeamSettingFragment();
        Bundle b = new Bundle();
        b.putInt("team", teamid);
        b.putInt("caption", caption);
        b.putLong("tribe", tribeid);
        fragement.setBundle(b);
        return fragement;
    }

    @Override
    public void getIntentExtra() {
        // Bundle.getInt returns 0 for a missing key, so a bundle without caption behaves as a
        // non-captain.
        Bundle b = this.getBundle();
        teamId = b.getInt("team");
        isCaption = b.getInt("caption");
        tribeId = b.getLong("tribe");
    }


    @Override
    protected void initViews() {
        tvTitle.setText(R.string.team_setting);
        btnQuit.setVisibility(View.VISIBLE);
        // Only the value 1 marks the captain. Any other value keeps the layout's quit text and the
        // quit endpoint.
        if (isCaption == 1) btnQuit.setText(R.string.dismiss_team);

        mTribeService = IMloginHelper.getInstance().getIMKit().getTribeService();
        mTribe = mTribeService.getTribe(tribeId);

        if (getNet()) queryTeam();

        // One listener instance serves both switches and tells them apart by view id.
        checkListener check = new checkListener();
        sbMsg.setOnCheckedChangeListener(check);
        sbReview.setOnCheckedChangeListener(check);
    }

    @Override
    public boolean onBack() {
        // Settings are saved only on leaving, so toggles reach the server only if the network is
        // up at that moment.
        if (getNet()) updateTeam();
        return super.onBack();
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        if (getNet()) updateTeam();
        back();
    }

    @OnClick(R.id.btn_quit)
    void quitClick() {
        // Captain path: the user confirms dismissing the whole team, and only the right-hand
        // dialog button proceeds.
        if (isCaption == 1) {
            BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance()
                    .setTitle(R.string.dismiss_team_title)
                    .setContent(R.string.dismiss_team_tip)
                    .setCallBack(new BaseTwoDialogFragment.CallBack() {
                        @Override
                        public void onClick(BaseTwoDialogFragment.ButtonType type) {
                            if (type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
                                if (getNet()) quitTeam("http://mobile.app-server.example/app/team/dismiss");
                            }
                        }
                    });
            startDialog(dialog);
        } else {
            // Member path: the user confirms leaving. lisQuit handles both endpoints the same way.
            BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance()
                    .setContent(R.string.team_quit_title)
                    .setCallBack(new BaseTwoDialogFragment.CallBack() {
                        @Override
                        public void onClick(BaseTwoDialogFragment.ButtonType type) {
                            if (type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
                                if (getNet()) quitTeam("http://mobile.app-server.example/app/team/quit");
                            }
                        }
                    });
            startDialog(dialog);
        }

    }

    private RequestUtil.OnResponseListener lisSet = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo info) {
            TeamSettingInfo settingInfo = info.fromJson(info.getJson(), TeamSettingInfo.class);

            // the switches are set first: their listener flips the value on every change
            if (settingInfo.getChatMsgNotification() == 1) sbMsg.setChecked(true);
            else sbMsg.setChecked(false);
            // Assigned after setChecked so the server value replaces whatever the listener
            // flipped. Example: field 1, server 1, switch unchecked; setChecked(true) makes the
            // listener set 2, then this line restores 1.
            remindTeam = settingInfo.getChatMsgNotification();

            // Only the field is overwritten afterwards. If this setChecked changes the switch, the
            // listener's tribe-service call still runs.
            if (settingInfo.getCommentNotification() == 1) sbReview.setChecked(true);
            else sbReview.setChecked(false);
            remindReview = settingInfo.getCommentNotification();

        }

        @Override
        public void onCodeResponse(RequestInfo info) {
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * Sends only teamId, and lisSet handles the reply.
     */
    private synchronized void queryTeam() {
        progressShow(getFragmentTag());

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("teamId", String.valueOf(teamId));
        RequestUtil.postRequest(this, "http://mobile.app-server.example/app/team/setting", map, this.getFragmentTag(), lisSet);
    }

    /**
     * Save replies are not acted on and errors stay silent, unlike the query and quit listeners,
     * which show a toast.
     */
    private RequestUtil.OnResponseListener lisUpdate = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            String json = info.getJson();
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            info.setCode("");
        }

        @Override
        public void onErrorResponse() {
        }
    };

    /**
     * Posts with the application context and an empty tag instead of this fragment and its tag.
     * That is the form used on the exit paths.
     */
    private void updateTeam() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("teamId", String.valueOf(teamId));
        map.put("chatMsgNotification", String.valueOf(remindTeam));
        map.put("commentNotification", String.valueOf(remindReview));
        // momentsNotification reuses the chat value, so it always follows the message switch.
        map.put("momentsNotification", String.valueOf(remindTeam));
        RequestUtil.postRequest(HeliApplication.getContext(), "http://mobile.app-server.example/app/team/updateSetting", map, "", lisUpdate);
    }

    private RequestUtil.OnResponseListener lisQuit = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo info) {
            // On success the team is removed locally: its database row first, then the tribe
            // conversation's messages and the conversation itself.
            DBHelper.getInstance().deleteTeam(teamId);
            IYWConversationService conversationService = IMloginHelper.getInstance().getIMKit().getIMCore()
                    .getConversationService();
            YWConversation conversation = conversationService.getTribeConversation(tribeId);

            if (conversation != null) conversation.getMessageLoader().deleteAllMessage();

            conversationService.deleteConversation(conversation);
            // A TeamEvent with code 7 is broadcast on the Rx bus before this screen closes.
            RxBusHelper.getInstance().post(new TeamEvent(7));
            // Any ChatActivity still on the stack is popped before backActivity leaves.
            if ((ScreenManager.getScreenManager().isThere(ChatActivity.class)))
                ScreenManager.getScreenManager().popActivity(ChatActivity.class);

            // Keeps the stored team_count in step with the removal, for example 3 becomes 2.
            int teamCount = SharedPreferencesUtil.getSharedInt("team_count", 0);
            teamCount--;
            SharedPreferencesUtil.setSharedInt("team_count", teamCount);
            backActivity();
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * Shared by quit and dismiss. Only the URL differs, and both send just teamId.
     */
    private void quitTeam(String url) {
        progressShow(this.getFragmentTag());

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("teamId", String.valueOf(teamId));
        RequestUtil.postRequest(this, url, map, this.getFragmentTag(), lisQuit);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_team_setting;
    }

    /**
     * Each change flips the stored value instead of reading isChecked, so the value stays in step
     * only if every state change reaches this listener exactly once.
     */
    private class checkListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.sb_msg:
                    if (remindTeam == 1) remindTeam = 2;
                    else remindTeam = 1;
                    break;
                case R.id.sb_review:
                    // Moving comment notification to 2 also stops tribe alerts in the IM service,
                    // and moving back to 1 unblocks the tribe. Both calls pass a null callback.
                    if (remindReview == 1) {
                        remindReview = 2;
                        if (mTribe != null) mTribeService.receiveNotAlertTribeMsg(mTribe, null);
                    } else {
                        remindReview = 1;
                        if (mTribe != null) mTribeService.unblockTribe(mTribe, null);

                    }
                    break;
                default:
                    break;
            }
        }

    }
}
