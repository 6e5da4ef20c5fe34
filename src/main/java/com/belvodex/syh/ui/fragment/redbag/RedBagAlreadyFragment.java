/*
 * Shows a list of finished red-packet tasks that the caller passes in through the fragment bundle.
 * If the list is empty, the list label is hidden and no adapter is set. Tapping a row posts a
 * RedBagTaskEvent with code 11 and that task's id on the Rx bus, then closes the fragment.
 */
package com.belvodex.syh.ui.fragment.redbag;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.belvodex.syh.R;
import com.belvodex.syh.adapter.RedBagAlreadyAdapter;
import com.belvodex.syh.entites.ListRedBagAlready;
import com.belvodex.syh.entites.RedBagAlreadyInfo;
import com.belvodex.syh.event.RedBagTaskEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.view.NoMoveListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment 已结束的任务
 */
public class RedBagAlreadyFragment extends BaseFragment {

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.lv_already) NoMoveListView lvAlready;
    @BindView(R.id.tv_already) TextView tvAlready;

    private List<RedBagAlreadyInfo> listAlready = new ArrayList<>();

    /**
     * The list is wrapped in a ListRedBagAlready so it can be stored as one Serializable under the
     * key "already". getIntentExtra reads it back from the same key.
     */
    public static RedBagAlreadyFragment newInstance(List<RedBagAlreadyInfo> list) {

        RedBagAlreadyFragment fragment = new RedBagAlreadyFragment();
        Bundle b = new Bundle();
        b.putSerializable("already", new ListRedBagAlready(list));
        fragment.setBundle(b);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_redbag_already;
    }

    @Override
    public void getIntentExtra() {

        ListRedBagAlready already= (ListRedBagAlready) getBundle().getSerializable("already");
        // If the key is missing, listAlready keeps its empty initial list, so initViews never sees
        // null.
        if (already != null) {
            listAlready = already.getList();
        }
    }

    @Override
    protected void initViews() {

        tvTitle.setText(R.string.redbag_already);
        if (listAlready.isEmpty()) {
            tvAlready.setVisibility(View.GONE);
        } else {
            tvAlready.setVisibility(View.VISIBLE);
            RedBagAlreadyAdapter mAdapter = new RedBagAlreadyAdapter(getMActivity(),listAlready);
            lvAlready.setAdapter(mAdapter);
        }
    }

    @OnClick(R.id.iv_left)
    void backClick() {
        back();
    }

    @OnItemClick(R.id.lv_already)
    void itemClick(int position) {

        //详情
        RedBagAlreadyInfo info=listAlready.get(position);
        RedBagTaskEvent event=new RedBagTaskEvent(11);
        event.setTaskId(info.getId());
        RxBusHelper.getInstance().post(event);
        back();
    }
}
