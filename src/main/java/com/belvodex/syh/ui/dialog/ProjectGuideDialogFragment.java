/*
 * Shows a dialog with a fixed title that lists SingleInfo texts in a ListView, and reports the
 * tapped item through an optional CallBack before dismissing. newInstance stores the list in the
 * bundle, and getIntentExtra reads it back into listSingle. initViews relies on listSingle to size
 * the list and to back the adapter. One static instance is shared across newInstance calls and
 * cleared in onDestroy. The close icon dismisses the dialog without calling the callback.
 */
package com.belvodex.syh.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.SingleInfo;
import com.belvodex.syh.helper.OnClickListener;
import com.belvodex.syh.ui.base.BaseDialogFragment;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ProjectGuideDialogFragment extends BaseDialogFragment {

    /**
     * Shared instance handed out by newInstance. onDestroy clears it only when the destroyed
     * fragment is this instance, so a later call creates a fresh one.
     */
    private static ProjectGuideDialogFragment mProjectGuideDialogFragment = null;

    private TextView tvTitle = null;
    private ListView mListView = null;
    private ImageView iv_close;

    /**
     * Reuses one static instance until it is destroyed and replaces its bundle each time, so two guide
     * dialogs cannot hold different lists at once. The list must be an ArrayList or the cast
     * throws ClassCastException.
     */
    public static ProjectGuideDialogFragment newInstance(List<SingleInfo> degree) {
        if (mProjectGuideDialogFragment == null) {
            mProjectGuideDialogFragment = new ProjectGuideDialogFragment();
        }
        Bundle b = new Bundle();
        b.putParcelableArrayList("degree", (ArrayList) degree);
        mProjectGuideDialogFragment.setBundle(b);
        return mProjectGuideDialogFragment;
    }

    private List<SingleInfo> listSingle;

    @Override
    public void getIntentExtra() {
        listSingle = getBundle().getParcelableArrayList("degree");
    }

    @Override
    protected void initViews(View v) {
        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        mListView = (ListView) v.findViewById(R.id.list);
        iv_close = (ImageView) v.findViewById(R.id.iv_close);

        tvTitle.setText(getString(R.string.guide_know));
        // Caps the visible height: with more than five items the list is five times the
        // layout_height dimension tall and scrolls, so eight items still show five rows' worth.
        // Five or fewer items wrap their content.
        if (listSingle.size() > 5)
            mListView.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.layout_height) * 5;
        else
            mListView.getLayoutParams().height = ListView.LayoutParams.WRAP_CONTENT;
        // Each row shows only the item's text; the position argument is not used.
        mListView.setAdapter(new CommonAdapter<SingleInfo>(getMActivity(), R.layout.item_guide_single, listSingle) {
            @Override
            protected void convert(ViewHolder holder, SingleInfo info, int position) {
                holder.setText(R.id.tv_guide_single, info.getText());
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The callback is optional, and the dialog is dismissed whether or not one was
                // set. The item is looked up in listSingle by the clicked position.
                if (mCallBack != null) {
                    mCallBack.onClick(listSingle.get(position), position);
                }
                // dismissAllowingStateLoss lets the dismissal go through even after the host has
                // saved its state.
                dismissAllowingStateLoss();
            }
        });

        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onValidClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    public interface CallBack {
        void onClick(SingleInfo info, int position);
    }

    /**
     * Set by setCallBack; while it is null, a tap only dismisses. newInstance does not reset it,
     * so on the shared instance it stays until replaced.
     */
    private CallBack mCallBack = null;

    @Override
    public int getLayout() {
        return R.layout.dialog_guide_single;
    }

    public void setCallBack(CallBack callback) {
        this.mCallBack = callback;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static only for the current instance, so destroying some other fragment of
        // this class does not discard the one newInstance is handing out.
        if (mProjectGuideDialogFragment == this) {
            mProjectGuideDialogFragment = null;
        }
    }
}
