/*
 * Runs the share screen for a red-bag task. When its views are set up, it posts the task id to a
 * prepare endpoint and keeps the returned ShareInfo. It also posts an id and channel to a second
 * endpoint when a matching ShareEvent arrives on the Rx bus. The task id travels through the
 * bundle built by newInstance and read in getIntentExtra. lisCheck handles the prepare reply and
 * lisSuc the second one, while shareClick hands the stored ShareInfo to ShareHelper and so relies
 * on the prepare reply having arrived first.
 */
package com.belvodex.syh.ui.fragment.redbag;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.ShareInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.ShareEvent;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.ShareHelper;
import com.belvodex.syh.http.RequestCode;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseOneDialogFragment;
import com.belvodex.syh.util.HeliUtil;

import rx.Subscription;
import rx.functions.Action1;

public class RedBagTaskShareFragment extends BaseFragment
{
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Set only by lisCheck's onResponse and read by shareClick.
     */
    private ShareInfo shareInfo;

    /**
     * Read from the bundle key "task" in getIntentExtra and sent as missionRewardId by
     * shareContent.
     */
    private int taskId;

    private RequestUtil.OnResponseListener lisCheck = new RequestUtil.OnResponseListener()
    {
        @Override
        public void onResponse(RequestInfo response)
        {
            // Parses the reply into the ShareInfo that shareClick later uses and passes its image
            // URL to ImageLoaderHelper.downImage.
            shareInfo = response.fromJson(response.getJson(), ShareInfo.class);
            ImageLoaderHelper.downImage(shareInfo.getImgUrl());
        }

        @Override
        public void onCodeResponse(RequestInfo response)
        {
            // Only REDBAG_TASK_COMPLETE gets handling here: the dialog cannot be dismissed by
            // touching outside it, and its button calls back() to leave the screen.
            if (response.getCode().equals(RequestCode.REDBAG_TASK_COMPLETE))
            {
                BaseOneDialogFragment dialog = BaseOneDialogFragment.getInstance()
                        .setContentText(response.getMessage())
                        .setBtnText(R.string.phone_change_dialog_btn)
                        .setOutSide(false)
                        .setCallBack(new BaseOneDialogFragment.CallBack()
                        {
                            @Override
                            public void onClick()
                            {
                                back();
                            }
                        });
                startDialog(dialog);
                response.setCode("");
            }
        }

        @Override
        public void onErrorResponse()
        {
           HeliUtil.setToast(R.string.net_wrong);
        }
    };

    private RequestUtil.OnResponseListener lisSuc = new RequestUtil.OnResponseListener()
    {
        @Override
        public void onResponse(RequestInfo response)
        {
            response.getJson();
        }

        @Override
        public void onCodeResponse(RequestInfo response)
        {
            response.setCode("");
        }

        @Override
        public void onErrorResponse()
        {

        }
    };

    /**
     * The id is stored under "task"; getIntentExtra reads the same key, so both must change
     * together.
     */
    public static RedBagTaskShareFragment newInstance(int taskid)
    {
        RedBagTaskShareFragment fragment = new RedBagTaskShareFragment();
        Bundle b = new Bundle();
        b.putInt("task", taskid);
        fragment.setBundle(b);
        return fragment;
    }

    @Override
    public void getIntentExtra()
    {
        taskId = getBundle().getInt("task");
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>()
        {
            @Override
            public void call(Event event)
            {
                if (event instanceof ShareEvent)
                {
                    ShareEvent e = (ShareEvent) event;
                    // Only share events whose getEvent() returns 4 start the request; other
                    // ShareEvents and other event types are ignored.
                    if (e.getEvent() == 4)
                    {
                        String id = e.getId();
                        int channel = e.getChannel();
                        if (getNet())
                        {
                            redbagShare(id, channel);
                        }
                    }
                }
            }
        });

        addSub(sub);
    }

    @Override
    protected void initViews()
    {
        tvTitle.setText(R.string.task_detail_share);
        // The prepare request is sent only when getNet() returns true; otherwise shareInfo stays
        // unset for shareClick.
        if (getNet())
        {
            shareContent();
        }
    }

    @Override
    public int getLayout()
    {
        return R.layout.fragment_redbag_task_share;
    }

    @OnClick(R.id.iv_back)
    void backClick()
    {
        back();
    }

    @OnClick(2131428456)
    void shareClick()
    {
        new ShareHelper(getMActivity()).redbagShare(shareInfo);
    }

    private void shareContent()
    {
        // Progress is shown under the fragment tag, the same tag the request is posted with.
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("missionRewardId", String.valueOf(taskId));
        RequestUtil.postRequest(this, "http://mobile.example/app/missionReward/prepareTransmit", map, getFragmentTag(), lisCheck);
    }

    private void redbagShare(String id, int channel)
    {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("transmitId", id);
        map.put("shareType", String.valueOf(channel));
        // This request is posted with the activity as context, while shareContent passes the
        // fragment itself.
        RequestUtil.postRequest(getMActivity(), "http://mobile.example/app/missionReward/transmit", map, getFragmentTag(), lisSuc);
    }
}
