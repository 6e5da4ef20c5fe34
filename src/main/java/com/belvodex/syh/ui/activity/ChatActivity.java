/*
 * Hosts one chat-related screen chosen from the launching intent's "type", "from", "user" and
 * "team" extras. For type 2, onCreate loads a group chat fragment from the IM kit; for every other
 * type it places a list fragment or a one-to-one chat, or starts WebCopartnerActivity. Each branch
 * also sets mMobclickAgent, the string resource that onResume and onPause report as the page name.
 * The activity pushes itself onto ScreenManager in onCreate and pops itself in onDestroy.
 * onBackPressed uses "from" to decide whether to post an OPENIM event or return to
 * MainHomeActivity.
 */
package com.belvodex.syh.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.belvodex.syh.LogoActivity;
import com.belvodex.syh.R;
import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.entites.HelpMsgInfo;
import com.belvodex.syh.event.MainEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.ScreenManager;
import com.belvodex.syh.im.IMHelper;
import com.belvodex.syh.im.IMloginHelper;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.FragmentWindowFocusChanged;
import com.belvodex.syh.ui.fragment.chat.ChatWebFragment;
import com.belvodex.syh.ui.fragment.chat.DynamicNoticeFragment;
import com.belvodex.syh.ui.fragment.chat.GreetFragment;
import com.belvodex.syh.ui.fragment.chat.LetterFragment;
import com.belvodex.syh.ui.fragment.chat.RecommFragment;
import com.belvodex.syh.ui.fragment.help.MeHelpFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

public class ChatActivity extends FragmentActivity {

    /**
     * Launch source from the "from" extra. It picks the group-chat extras in onCreate, is copied
     * into the IM fragments' arguments, and selects the branch in onBackPressed.
     */
    private int intFrom;
    /**
     * Peer id from "user". chatFragment turns it into a string as the chat target, and a value
     * above 0 first triggers IMHelper.updateContact.
     */
    private int userId;
    // 阿里云跳转
    private int intType;
    /**
     * Group id string from "team". tribeFragment parses it as a long, and DBHelper maps it to the
     * team id used by the dynamics button.
     */
    private String tribeId;
    // 阿里云群对象
    private Fragment mCurrentFrontFragment;
    // 动态按钮
    private ImageView ivDynamic;
    // 友盟统计
    private int mMobclickAgent;
    // 群申请hint
    private String name;
    /**
     * name and avatar are read only when type is 2 and from is 5 or 6; otherwise they stay null
     * and are still copied into the group fragment's arguments.
     */
    private String avatar;
    /**
     * Like name and avatar, the three help objects are set only for type 2 with from 5 or 6 and
     * are otherwise null.
     */
    private HelpMsgInfo helpMsgInfo;
    private HelpMsgInfo helpSwap;
    private HelpMsgInfo helpDialog;
    /**
     * Team id looked up from tribeId. The dynamics click listener reads this field and sends it as
     * "team" to TeamDynamicActivity.
     */
    private int teamId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering with ScreenManager here, and popping in onDestroy, keeps the shared activity
        // stack accurate for checks such as isThere in onBackPressed.
        ScreenManager.getScreenManager().pushActivity(this);
        setContentView(R.layout.activity_chat);

        ivDynamic = (ImageView) findViewById(R.id.iv_dynamic);

        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key. For example, an intent without "type" gets
        // intType 0, which matches none of the special values and opens a one-to-one chat; a
        // missing "from" makes onBackPressed take case 0.
        userId = bundle.getInt("user");
        intFrom = bundle.getInt("from");
        intType = bundle.getInt("type");
        // -------群聊天-----------
        tribeId = bundle.getString("team");
        // Type 2 is a group chat. from 4 shows the dynamics button, from 5 or 6 reads the help
        // extras, and any other value hides the button.
        if (intType == 2) {
            if (intFrom == 4) {
                ivDynamic.setVisibility(View.VISIBLE);
                // The team id is resolved once at creation; the listener reads the field when
                // clicked.
                teamId = DBHelper.getInstance().getTeamId(tribeId);
                ivDynamic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ChatActivity.this, TeamDynamicActivity.class);
                        intent.putExtra("team", teamId);
                        intent.putExtra("team_in", true);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                });
            } else if (intFrom == 5 || intFrom == 6) {
                name = bundle.getString("name");
                avatar = bundle.getString("avatar");
                helpMsgInfo = (HelpMsgInfo) bundle.getSerializable("help");
                helpSwap = (HelpMsgInfo) bundle.getSerializable("help_swap");
                helpDialog = (HelpMsgInfo) bundle.getSerializable("help_dialog");
                ivDynamic.setVisibility(View.GONE);
            } else {
                ivDynamic.setVisibility(View.GONE);
            }
            // This must run after the branches above, because tribeFragment copies name, avatar
            // and the help objects into the fragment's arguments.
            tribeFragment();
            mMobclickAgent = R.string.chat_tribe;
            // --------聊天--------------------
        } else {
            // Outside group chat the dynamics button is always hidden. Each negative type maps to
            // its own fragment or web page, and any other value, including 0, opens a one-to-one
            // chat.
            ivDynamic.setVisibility(View.GONE);
            // ------动态互动-------
            if (intType == -99) {
                dynamicFragment();
                mMobclickAgent = R.string.dynamic_notice;
            }
            // ------附近互动-----------------
            else if (intType == -98) {
                chatFragment();
                mMobclickAgent = R.string.home_near_chat;
            }
            // -------活动消息---------
            else if (intType == -97) {
                partyFragment();
                mMobclickAgent = R.string.msg_type_party;
            }
            // ---人脉互动--------
            else if (intType == -96) {
                chatFragment();
                mMobclickAgent = R.string.home_mutual_chat;
            }
            // ---打招呼列表--------
            else if (intType == -95) {
                greetFragment();
                mMobclickAgent = R.string.chat_greet;
            }
            // ---求助互动--------
            else if (intType == -93) {
                helpFragment();
                mMobclickAgent = R.string.me_help;
            }
            // ---赫里来信--------
            else if (intType == -92) {
                letterFragment();
                mMobclickAgent = R.string.heli_letter;
            }
            // ---好友推荐--------
            else if (intType == -91) {
                recommFragment();
                mMobclickAgent = R.string.msg_recomm;
            }
            // ----群小助手---------
            else if (intType == -89) {
                teamMsgFragment();
                mMobclickAgent = R.string.team_msg;
            }
            else if (intType == -88){
                // Types -88 and -89 start WebCopartnerActivity instead of filling the fragment
                // container; this activity stays open beneath it.
                openMineActivity();
                mMobclickAgent = R.string.msg_type_mineactivity;
            }
            // -----聊天------
            else {
                // Contacts are refreshed only for a positive user id, before the chat fragment is
                // placed.
                if (userId > 0) {
                    IMHelper.updateContact();
                }
                chatFragment();
                mMobclickAgent = R.string.chat_user;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every branch of onCreate assigns mMobclickAgent, so this resource lookup always has an
        // id; onPause ends the page with the same name.
        MobclickAgent.onPageStart(getString(mMobclickAgent)); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(mMobclickAgent));
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, and every case calls finish. Back therefore closes
        // the whole activity rather than popping the fragment back-stack entries added by the list
        // methods.
        switch (intFrom) {
            case 0:
                finish();
                // Coming from source 0, closing the chat posts OPENIM on the RxBus.
                RxBusHelper.getInstance().post(new MainEvent(MainEvent.OPENIM));
                break;
            case 7:
                // 启动页还在栈中时回到首页
                if (ScreenManager.getScreenManager().isThere(LogoActivity.class)) {
                    startActivity(new Intent(HeliApplication.getContext(), MainHomeActivity.class));
                    RxBusHelper.getInstance().post(new MainEvent(MainEvent.OPENIM));
                    // This activity finishes so it does not stay under MainHomeActivity.
                    finish();
                    break;
                }
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    private void openMineActivity(){
        // Opens the activity page in WebCopartnerActivity through a fixed "url" extra.
        Intent intent = new Intent(this,WebCopartnerActivity.class);
        intent.putExtra("url","http://m.17heli.com/h5/#/activity");
        startActivity(intent);
    }

    /**
     * 阿里云聊天
     */
    private void chatFragment() {
        // Asks the IM kit for a one-to-one chatting fragment, with userId converted to a string as
        // the target.
        mCurrentFrontFragment = IMloginHelper.getInstance().getIMKit().getChattingFragment(
                String.valueOf(userId), "23297459");
        // "from" is written into the arguments bundle the kit attached, before the commit, so the
        // fragment can read it once it starts.
        mCurrentFrontFragment.getArguments().putInt("from", intFrom);
        // commitAllowingStateLoss does not throw if state has already been saved. The IM chat
        // fragment is not added to the back stack, unlike the list fragments.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, mCurrentFrontFragment).commitAllowingStateLoss();
    }

    /**
     * 动态互动
     */
    private void dynamicFragment() {
        BaseFragment fragment = DynamicNoticeFragment.newInstance();
        FragmentTransaction fgmTransaction = getSupportFragmentManager().beginTransaction();
        fgmTransaction.replace(R.id.fragment, fragment);
        // Each list fragment is recorded on the back stack under its own tag. The other list
        // methods below repeat this replace, addToBackStack and commit sequence.
        fgmTransaction.addToBackStack(fragment.getFragmentTag());
        fgmTransaction.commitAllowingStateLoss();
    }

    /**
     * 阿里云群聊天
     */
    private void tribeFragment() {
        // tribeId must be a decimal number; a missing or non-numeric "team" extra makes
        // Long.valueOf throw NumberFormatException.
        long id = Long.valueOf(tribeId);
        mCurrentFrontFragment = IMloginHelper.getInstance().getIMKit().getTribeChattingFragment(id);
        mCurrentFrontFragment.getArguments().putInt("from", intFrom);
        // These values were filled only for from 5 or 6 and are null otherwise.
        mCurrentFrontFragment.getArguments().putString("name", name);
        mCurrentFrontFragment.getArguments().putString("avatar", avatar);
        mCurrentFrontFragment.getArguments().putSerializable("help", helpMsgInfo);
        mCurrentFrontFragment.getArguments().putSerializable("help_swap", helpSwap);
        mCurrentFrontFragment.getArguments().putSerializable("help_dialog", helpDialog);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, mCurrentFrontFragment).commitAllowingStateLoss();
    }

    /**
     * 打招呼列表
     */
    private void greetFragment() {
        BaseFragment fragment = GreetFragment.newInstance();
        FragmentTransaction fgmTransaction = getSupportFragmentManager().beginTransaction();
        fgmTransaction.replace(R.id.fragment, fragment);
        fgmTransaction.addToBackStack(fragment.getFragmentTag());
        fgmTransaction.commitAllowingStateLoss();
    }

    /**
     * 活动消息
     */
    private void partyFragment() {
        // The raw type is forwarded, so this fragment receives -97, the only type that reaches
        // this method.
        BaseFragment fragment = ChatWebFragment.newInstance(intType);
        FragmentTransaction fgmTransaction = getSupportFragmentManager().beginTransaction();
        fgmTransaction.replace(R.id.fragment, fragment);
        fgmTransaction.addToBackStack(fragment.getFragmentTag());
        fgmTransaction.commitAllowingStateLoss();
    }

    /**
     * 群小助手
     */
    private void teamMsgFragment() {
        // Marks as read the conversation keyed by the type as a string (here "-89") before opening
        // the web page, then posts OPENIM.
        IMHelper.markReaded(String.valueOf(intType));
        Intent intent = new Intent(this, WebCopartnerActivity.class);
        intent.putExtra("url", "http://m.17heli.com/team/msg");
        startActivity(intent);
        RxBusHelper.getInstance().post(new MainEvent(MainEvent.OPENIM));
    }

    /**
     * 求助互动
     */
    private void helpFragment() {
        BaseFragment fragment = MeHelpFragment.newInstance();
        FragmentTransaction fgmTransaction = getSupportFragmentManager().beginTransaction();
        fgmTransaction.replace(R.id.fragment, fragment);
        fgmTransaction.addToBackStack(fragment.getFragmentTag());
        fgmTransaction.commitAllowingStateLoss();
    }

    /**
     * 赫里来信
     */
    private void letterFragment() {
        BaseFragment fragment = LetterFragment.newInstance();
        FragmentTransaction fgmTransaction = getSupportFragmentManager().beginTransaction();
        fgmTransaction.replace(R.id.fragment, fragment);
        fgmTransaction.addToBackStack(fragment.getFragmentTag());
        fgmTransaction.commitAllowingStateLoss();
    }

    /**
     * 好友推荐
     */
    private void recommFragment() {
        BaseFragment fragment = RecommFragment.newInstance();
        FragmentTransaction fgmTransaction = getSupportFragmentManager().beginTransaction();
        fgmTransaction.replace(R.id.fragment, fragment);
        fgmTransaction.addToBackStack(fragment.getFragmentTag());
        fgmTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the share SDK first. mCurrentFrontFragment is set only by
        // chatFragment and tribeFragment, so only the IM chat fragments also receive it here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (mCurrentFrontFragment != null) {
            mCurrentFrontFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ScreenManager.getScreenManager().popActivity(this);
    }

    /**
     * 动态按钮
     */
    public void setDynamicVisi(boolean visi) {
        if (visi) {
            ivDynamic.setVisibility(View.VISIBLE);
            teamId = DBHelper.getInstance().getTeamId(tribeId);
            ivDynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChatActivity.this, TeamDynamicActivity.class);
                    intent.putExtra("team", teamId);
                    intent.putExtra("team_in", true);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
            });
        } else {
            ivDynamic.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only on gaining focus, the fragment currently in the container is notified, and only if
        // it is a BaseFragment that implements FragmentWindowFocusChanged; IM kit fragments are
        // skipped.
        if (hasFocus){
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
            if (fragment instanceof BaseFragment){
                BaseFragment base = (BaseFragment) fragment;
                if (base instanceof FragmentWindowFocusChanged){
                    base.onWindowFocusChanged();
                }
            }
        }
    }
}
