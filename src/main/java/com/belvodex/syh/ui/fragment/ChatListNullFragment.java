/*
 * Hosts the IM conversation list inside R.id.fragment_im and refreshes a help count kept in shared
 * preferences. init, run from initViews, posts a count request when getNet() is true. It then asks
 * IMloginHelper for the YWIMKit and attaches nothing if there is no kit. When the shared int
 * "chat_change" is 2, it resets that value to 1, removes any existing TBConversationFragment and
 * adds the kit's conversation fragment in the same transaction. Otherwise it adds the fragment
 * only when no fragment of that type is already present. The response listener stores the sum of
 * the bought and sold underway counts under "help_count".
 */
package com.belvodex.syh.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.kit.TBConversationFragment;
import com.belvodex.syh.R;
import com.belvodex.syh.entites.HelpCountInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.im.IMloginHelper;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.SharedPreferencesUtil;

public class ChatListNullFragment extends BaseFragment {

    @Override
    protected void initViews() {
        init();
    }

    public void init() {
        if (getNet()) {
            getCount();
        }

        YWIMKit mKit = IMloginHelper.getInstance().getIMKit();
        if (mKit != null) {
            Fragment fragment = mKit.getConversationFragment();
            FragmentTransaction fgmTransaction = getFragmentManager().beginTransaction();
            // A value of 2 requests a rebuild; writing 1 straight away makes the rebuild happen
            // once per request.
            if (SharedPreferencesUtil.getSharedInt("chat_change") == 2) {
                SharedPreferencesUtil.setSharedInt("chat_change", 1);
                boolean isAdd = isAddConversation();
                if (isAdd) {
                    // The removals and the add share one transaction, so the old and new
                    // conversation fragments are swapped in a single commit.
                    for (Fragment old : getFragmentManager().getFragments()) {
                        if (old instanceof TBConversationFragment) {
                            fgmTransaction.remove(old);
                        }
                    }
                    fgmTransaction.add(R.id.fragment_im, fragment,
                            "");
                    // commitAllowingStateLoss lets the commit go ahead even after the host has
                    // saved its state, where commit would throw.
                    fgmTransaction.commitAllowingStateLoss();
                } else {
                    fgmTransaction.add(R.id.fragment_im, fragment,
                            "");
                    fgmTransaction.commitAllowingStateLoss();
                }
            } else {
                boolean isAdd = isAddConversation();
                if (!isAdd) {
                    fgmTransaction.add(R.id.fragment_im, fragment,
                            "");
                    fgmTransaction.commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Scans the fragment manager's current fragments and returns true at the first
     * TBConversationFragment, or false if there is none.
     */
    private boolean isAddConversation() {
        boolean isAdd = false;
        for (Fragment fragment : getFragmentManager().getFragments()) {
            if (fragment instanceof TBConversationFragment) {
                isAdd = true;
                break;
            }
        }
        return isAdd;
    }

    private RequestUtil.OnResponseListener lisCount = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo info) {
            HelpCountInfo countInfo = info.fromJson(info.getJson(), HelpCountInfo.class);
            // Example: 2 bought underway plus 3 sold underway stores 5.
            int count = countInfo.getBought().getUnderway() + countInfo.getSold().getUnderway();
            SharedPreferencesUtil.setSharedInt("help_count", count);
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            // This path only blanks the info's code, so "help_count" keeps its previous value.
            info.setCode("");
        }

        // Errors also leave "help_count" unchanged.
        @Override
        public void onErrorResponse() {
        }
    };


    // 求助管理数量
    private void getCount() {
        ArrayMap<String, String> map = new ArrayMap<>();
        // The flag is sent as the string "2"; the request is tagged with getFragmentTag() and its
        // reply goes to lisCount.
        map.put("flag", String.valueOf(2));
        RequestUtil.postRequest(getMActivity(), "http://mobile.example/app/resourceSell/queryFlagNum", map,
                getFragmentTag(), lisCount);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_chat_null;
    }
}
