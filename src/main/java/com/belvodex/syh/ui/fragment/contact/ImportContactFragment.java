/*
 * Shows the contact-import screen: it sets the title and right-hand text, and both the back arrow
 * and the right text leave through backActivity. Tapping the add view opens AddContactActivity,
 * passing the users list and contactText as extras. newInstance caches one instance in a static
 * field, so every call after the first returns that same object.
 */
package com.belvodex.syh.ui.fragment.contact;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.db.bean.Contact;
import com.belvodex.syh.helper.OnClickListener;
import com.belvodex.syh.ui.activity.AddContactActivity;
import com.belvodex.syh.ui.base.BaseFragment;

import java.util.ArrayList;

/**
 * ClassName:ImportContactFragment<br/>
 * Function: 导入通讯录<br/>
 */
public class ImportContactFragment extends BaseFragment {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Static, so the cached fragment is shared by all callers of newInstance and is never reset in
     * this class.
     */
    private static BaseFragment fragment;
    @BindView(R.id.has_friends)
    View has_friends;
    @BindView(R.id.add_contact)
    View add_contact;
    @BindView(R.id.un_has_friends)
    View un_has_friends;

    private ArrayList<Contact> users = new ArrayList<>();
    private StringBuilder contactText = new StringBuilder();

    public static BaseFragment newInstance() {
        if (fragment == null) {
            fragment = new ImportContactFragment();
        }
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_invite_contact;
    }

    @Override
    protected void initViews() {
        tv_title.setText(getResources().getString(R.string.import_contact));
        tv_right.setText(getResources().getString(R.string.jump_contact));
        // add_contact is also bound to addClick through @OnClick. This listener reaches addClick
        // through the helper's onValidClick.
        add_contact.setOnClickListener(new OnClickListener() {
            @Override
            public void onValidClick(View v) {
                addClick();
            }
        });
    }

    @OnClick({R.id.iv_back,R.id.tv_right})
    void backClick(){
        backActivity();
    }

    @OnClick(R.id.add_contact)
    void addClick(){
        Intent intent = new Intent(getMActivity(), AddContactActivity.class);
        // AddContactActivity reads these under the keys extra_data and extra_data_string. The list
        // and text go as they stand when the view is tapped.
        intent.putParcelableArrayListExtra("extra_data", users);
        intent.putExtra("extra_data_string", contactText.toString());
        startActivity(intent);
    }
}
