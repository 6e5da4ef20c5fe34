/*
 * A dialog whose message is formatted with the bean value passed in. Any part of the message
 * wrapped in braces is coloured orange and the rest gray. It offers two actions: one opens a web
 * page for buying beans with the current user id attached, and the other opens TaskActivity. The
 * click handlers are bound through ButterKnife in onCreateView, while the text view is looked up
 * by hand in initViews.
 */
package com.belvodex.syh.ui.dialog;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.TaskActivity;
import com.belvodex.syh.ui.activity.WebActivity;
import com.belvodex.syh.ui.base.BaseDialogFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.ColorPhrase;

public class CallBeanNoDialogFragment extends BaseDialogFragment {
    TextView tvContent;
    private String strBean;


    public static CallBeanNoDialogFragment newInstance(String bean) {
        CallBeanNoDialogFragment fragment = new CallBeanNoDialogFragment();

        Bundle b = new Bundle();
        b.putString("bean", bean);

        fragment.setBundle(b);

        return fragment;
    }

    @Override
    public void getIntentExtra() {
        strBean = getBundle().getString("bean");
    }

    @Override
    protected void initViews(View v) {
        tvContent = (TextView) v.findViewById(R.id.tv_content);
        // The bean string from the bundle is substituted into the R.string.call_yes template.
        String content = HeliUtil.getFormatString(R.string.call_yes, new Object[]{strBean});
        // ColorPhrase treats the text between "{" and "}" as the inner part. Without both braces
        // the text is set plainly.
        if (content.contains("{") && content.contains("}")) {
            CharSequence cs = ColorPhrase.from(content)
                    .withSeparator("{}")
                    .innerColor(getResources().getColor(R.color.text_orange))
                    .outerColor(getResources().getColor(R.color.text_gray_nor))
                    .format();
            tvContent.setText(cs);
        } else {
            tvContent.setText(content);
        }

    }


    @OnClick(R.id.tv_bean)
    void beanClick() {
        dismissAllowingStateLoss();

        // The user id from VariableUtil is appended as the userId query parameter.
        String pay_url = "http://mobile.app.example/app/unionalipay/heliBean?userId=" + VariableUtil.getUser();
        ArrayMap<String, Object> map = new ArrayMap<>();
        // The address is passed under the "url" key of the extras map.
        map.put("url", pay_url);
        startActivity(WebActivity.class, map);
    }

    @OnClick(R.id.tv_task)
    void clickTask() {
        dismissAllowingStateLoss();
        startActivity(TaskActivity.class, null);
    }


    @Override
    public int getLayout() {
        return R.layout.dialog_call_no;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the root view that super builds; it hooks the @OnClick methods to the
        // tv_bean and tv_task views.
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
