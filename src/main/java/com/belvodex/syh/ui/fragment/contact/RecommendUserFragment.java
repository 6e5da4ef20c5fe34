/*
 * Lets the user pick one friend from the locally stored friend list and sends that friend an IM
 * recommendation or invitation whose content depends on an integer type. A newInstance factory
 * packs its arguments into a Bundle, and getIntentExtra copies them into fields. initViews loads
 * friends from DBHelper, gives each a pinyin sort key in setPinYin, sorts them, and binds them to
 * a ListView with a SideBar letter index. Tapping a row opens a two-button dialog whose text comes
 * from getDialogContent. The right button builds a message for the type, sends it through
 * IMHelper, shows a toast and closes the activity.
 */
package com.belvodex.syh.ui.fragment.contact;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.belvodex.syh.R;
import com.belvodex.syh.adapter.ContactFriendAdapter;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.entites.ContactInfo;
import com.belvodex.syh.entites.CustomMsgInfo;
import com.belvodex.syh.entites.HelpMsgInfo;
import com.belvodex.syh.helper.HanyuToPinyin;
import com.belvodex.syh.helper.PinyinComparator;
import com.belvodex.syh.im.IMHelper;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.EmptyLayout;
import com.belvodex.syh.view.SideBar;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐给好友的fragment
 */
public class RecommendUserFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.list_contact)
    ListView lvContact;
    @BindView(R.id.sidrbar)
    SideBar mSideBar;
    @BindView(R.id.tv_dialog)
    TextView tvTishi;
    /**
     * Friends in sorted order; ListView positions and the SideBar lookup both index straight into
     * this list.
     */
    private List<ContactInfo> listContact = new ArrayList<>();
    private ContactFriendAdapter mAdapter = null;
    private PinyinComparator pinyinComparator = null;
    private EmptyLayout layoutEmpty;
    /**
     * Filled from the Bundle in getIntentExtra; a key the chosen factory did not put reads as
     * null, and which fields matter depends on intType.
     */
    private String strId,  strName, strTitle,strHelp,strArea,strPrice,strContent,strUrl,strImg;
    /**
     * Selects the title, the dialog text and the message kind (1 person, 2 team, 3 shared content,
     * 4 help info, 5 copartner invite, 6 team invite, 7 activity invite); other values get the
     * generic title, an empty dialog text and no message.
     */
    private int intType;

    /**
     * 推荐互助信息
     *
     * @param type
     * @param id
     * @param title
     * @param help
     * @param area
     * @param price
     * @return
     */
    public static RecommendUserFragment newInstance(int type,String id, String title,String help,String area,String price) {
        // Supplies what type 4 reads: title, id as the link, help, area and price; nickname,
        // content, img and url stay null.
        RecommendUserFragment fragment = new RecommendUserFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putString("id", id);
        b.putString("title", title);
        b.putString("help",help);
        b.putString("area",area);
         b.putString("price",price);
        fragment.setBundle(b);
        return fragment;
    }



    /**
     * 只带类型的推荐
     *
     * @return
     */
    public static RecommendUserFragment newInstance(int type ) {
        // Suits type 5, whose message is built from the stored user name and
        // VariableUtil.getUser() instead of Bundle fields.
        RecommendUserFragment fragment = new RecommendUserFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        fragment.setBundle(b);
        return fragment;
    }


    /**
     * 带链接的推荐
     *
     * @return
     */
    public static RecommendUserFragment newInstance(int type ,String url) {
        // Suits types 6 and 7, which turn the query of url into message parameters; strName stays
        // null with this factory.
        RecommendUserFragment fragment = new RecommendUserFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putString("url" ,url);
        fragment.setBundle(b);
        return fragment;
    }


    /**
     * 推荐人物、团队或分享内容
     *
     * @param id
     * @param name
     * @param title
     * @param content
     * @param img
     * @param url
     * @return
     */
    public static RecommendUserFragment newInstance(int type, String id, String name, String title,String content, String img, String url) {
        // Supplies the fields for types 1 to 3: id and nickname for person or team links, and
        // title, content, img and url for shared content.
        RecommendUserFragment fragment = new RecommendUserFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putString("id", id);
        b.putString("nickname", name);
        b.putString("title", title);
        b.putString("content", content);
        b.putString("img", img);
        b.putString("url", url);
        fragment.setBundle(b);
        return fragment;
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void getIntentExtra() {
        Bundle b = getBundle();
        // getInt yields 0 when the key is absent, which takes the generic title and matches no
        // send case.
        intType = b.getInt("type");
        strId = b.getString("id");
        strName = b.getString("nickname");
        strTitle = b.getString("title");
        strContent = b.getString("content");
        strImg =b.getString("img");
        strUrl=b.getString("url");

        strHelp = b.getString("help");
        strArea = b.getString("area");
        strPrice = b.getString("price");
    }

    @Override
    protected void initViews() {
        layoutEmpty=new EmptyLayout(getMActivity(),lvContact);
        layoutEmpty.setEmpty(R.drawable.icon_import_empty,R.string.heli_contact_null);
        mSideBar.setTextView(tvTishi);

        if (intType == 2) {
            tvTitle.setText(R.string.requset_heli_member);
        } else if(intType==5){
            tvTitle.setText(R.string.copartner_buy);
        }
        else {
            tvTitle.setText(R.string.page_recommend);
        }
        pinyinComparator=new PinyinComparator();
        // A null or empty result hides the SideBar and shows the empty view, and mAdapter then
        // stays null.
        List<ContactInfo> list = DBHelper.getInstance().getFriend();
        if(list!=null && !list.isEmpty()){
            mSideBar.setVisibility(View.VISIBLE);
            // setPinYin updates the returned list in place and sorts it before its contents are
            // copied into listContact.
            listContact.addAll(setPinYin(list));
            mAdapter = new ContactFriendAdapter(getMActivity(), listContact);
            lvContact.setAdapter(mAdapter);
            if(layoutEmpty!=null){
                layoutEmpty.removeView();
            }
        }else{
            mSideBar.setVisibility(View.GONE);
            layoutEmpty.showEmpty();
        }
        // The listener is registered even when the SideBar is hidden.
        mSideBar.setOnTouchingLetterChangedListener(new sidebarListener());
    }



    @OnClick(R.id.btn_left)
    void backClick() {
        back();
    }

    @OnItemClick(R.id.list_contact)
    void itemClick(int position) {
        // The position maps directly onto listContact because the adapter was built over that same
        // list.
        final ContactInfo info = listContact.get(position);
        BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance()
                .setContentText(getDialogContent(info.getNickname()))
                .setCallBack(new BaseTwoDialogFragment.CallBack() {
                    @Override
                    public void onClick(BaseTwoDialogFragment.ButtonType buttonType) {
                        // Only the right button sends; any other button leaves this callback
                        // without doing anything.
                        if (buttonType == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
                            CustomMsgInfo msg=new CustomMsgInfo();
                            switch (intType) {
                                case 1:
                                    msg.setType("person");
                                    msg.setLink_str(getString(R.string.msg_look));
                                    msg.setLink(strId);
                                    // The summary names the current user from SharedPreferences
                                    // and the recommended person, and the link carries strId so
                                    // the receiver can open that profile.
                                    msg.setContent(HeliUtil.getFormatString(R.string.msg_summary_recommend, SharedPreferencesUtil.getSharedString("name"), strName));
                                    IMHelper.sendRecommendMsg(msg, info.getId());
                                    break;
                                case 2:
                                    msg.setType("team");
                                    msg.setLink_str(getString(R.string.msg_look));
                                    msg.setLink(strId);
                                    msg.setContent(HeliUtil.getFormatString(R.string.msg_summary_recommend2, SharedPreferencesUtil.getSharedString("name"), strName));
                                    IMHelper.sendRecommendMsg(msg, info.getId());
                                    break;
                                case 3:
                                    // Shared content is forwarded with the Bundle values
                                    // unchanged, with url as the link.
                                    msg.setType("share_task");
                                    msg.setContent(strContent);
                                    msg.setTitle(strTitle);
                                    msg.setImage(strImg);
                                    msg.setLink(strUrl);
                                    IMHelper.sendRecommendMsg(msg, info.getId());
                                    break;
                                case 4://互助分享详情
                                    // Help info uses HelpMsgInfo instead of CustomMsgInfo, with
                                    // strId as the link.
                                    HelpMsgInfo msgInfo=new HelpMsgInfo();
                                    msgInfo.setType("ressimple");
                                    msgInfo.setTitle(strTitle);
                                    msgInfo.setLink(strId);
                                    msgInfo.setHelpstr(strHelp);
                                    msgInfo.setPrice(strPrice);
                                    msgInfo.setAreaname(strArea);
                                    IMHelper.sendRecommendMsg(msgInfo, info.getId());
                                    break;
                                case 5://邀请合作人
                                    HelpMsgInfo msgCopartner=new HelpMsgInfo();
                                    msgCopartner.setType("invitevip3");
                                    msgCopartner.setTitle(HeliUtil.getFormatString(R.string.chat_recommon_copartner_title,SharedPreferencesUtil.getSharedString("name")));
                                    // The user value fills the %1$s placeholder; for example, if
                                    // getUser() gave 42 the link would end in "/vip3Discount/42".
                                    msgCopartner.setLink(HeliUtil.getFormatString("http://m.shop.example/pay/vip3Discount/%1$s",String.valueOf(VariableUtil.getUser())));
                                    IMHelper.sendRecommendMsg(msgCopartner, info.getId());
                                    break;
                                case 6://邀请团队H5
                                    // The query parameters of strUrl become the message body, and
                                    // the type and title put after them replace any query keys
                                    // with the same names.
                                    Map<String,Object> params =getUrlParams(strUrl);
                                    params.put("type","inviteTeam");
                                    params.put("title", HeliUtil.getFormatString(R.string.msg_summary_invite_team, SharedPreferencesUtil.getSharedString("name"), strName));
                                    IMHelper.sendRecommendMsg(params,info.getId());
                                    break;
                                case 7://邀请活动H5
                                    Map<String,Object> params7 =getUrlParams(strUrl);
                                    params7.put("type","inviteActivity");
                                    params7.put("title", HeliUtil.getFormatString(R.string.msg_summary_invite_activity,SharedPreferencesUtil.getSharedString("name"), strName));
                                    IMHelper.sendRecommendMsg(params7,info.getId());
                                    break;
                            }
                            // Runs for every type, including values no case matched.
                            HeliUtil.SetImgToast(R.string.send_ok, R.drawable.fav_suc);
                            backActivity();
                        }
                    }
                });
                startDialog(dialog);

    }


    /**
     * 得到联系人字母排序的数据
     *
     * @param list
     * @return
     */
    private List<ContactInfo> setPinYin(List<ContactInfo> list) {
        // Each contact gets full and initial pinyin plus a one-letter sort key; for example, a
        // nickname whose full pinyin is "zhangsan" gets the sort key "z", and a contact with no
        // nickname gets "#".
        for (ContactInfo info : list) {
            if (TextUtils.isEmpty(info.getNickname())) {
                info.setSort("#");
                info.setQuanpin("");
                info.setJianpin("");
            } else {
                // Index 0 of the result is read as the full pinyin and index 1 as the initials.
                String[] result = HanyuToPinyin.getIntance().getPinyin(
                        info.getNickname());
                String quanpin = result[0];
                String jianpin = result[1];
                info.setQuanpin(quanpin);
                info.setJianpin(jianpin);

                if (TextUtils.isEmpty(quanpin) && TextUtils.isEmpty(jianpin)) {
                    info.setSort("#");
                } else if (!TextUtils.isEmpty(quanpin)) {
                    info.setSort(quanpin.substring(0, 1));
                }
            }
            info.setType(3);
        }
        try {
            // Collections.sort throws IllegalArgumentException when it detects a comparator that
            // breaks its contract.
            Collections.sort(list, pinyinComparator);
        } catch (IllegalArgumentException exp) {
            // 排序失败时保持原顺序
        }
        return list;
    }

    private class sidebarListener implements
            SideBar.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final int index, String str) {
            // 该字母首次出现的位置
            if (index == 0) {
                lvContact.setSelection(0);
            } else {
                // The result is -1 when no contact has this sort key, and then the list does not
                // move.
                int position = getPositionForSection(str);
                if (position > -1) {
                    lvContact.setSelection(position);
                }
            }

        }

    }

    /**
     * Scans listContact in order and returns the first index whose sort key equals section, or -1;
     * for sort keys [a, a, b], section "b" gives 2.
     */
    private int getPositionForSection(String section) {
        int size = listContact.size();
        for (int i = 0; i < size; i++) {
            String sortStr = listContact.get(i).getSort();
            if (sortStr.equals(section)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds the confirmation text around the chosen friend's nickname; only type 1 also includes
     * strName, and an unmatched type returns the empty string.
     */
    private String getDialogContent(String nickname){
        String strs = "";
        switch (intType) {
            case 1://推荐人物
                strs=HeliUtil.getFormatString(R.string.recommend_user,strName,nickname);
                break;

            case 2://推荐团队
                strs = HeliUtil.getFormatString(R.string.recommend_team,nickname);
                break;

            case 3://推荐线索
                strs = HeliUtil.getFormatString(R.string.recommend_clue,nickname);
                break;
            case 4://推荐互助
                strs = HeliUtil.getFormatString(R.string.recommend_help,nickname);
                break;
            case 5://邀请合作人
                strs = HeliUtil.getFormatString(R.string.recommend_copartner,nickname);
                break;

            case 6://邀请团队H5
                strs = HeliUtil.getFormatString(R.string.recommend_invite_team,nickname);
                break;

            case 7://邀请活动H5
                strs = HeliUtil.getFormatString(R.string.recommend_invite_activity,nickname);
                break;

        }
        return strs;
    }



    /**
     * Decodes one key or value as UTF-8, and returns it unchanged when decoding throws, such as on
     * a malformed percent sequence.
     */
    private String decodePart(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private Map<String,Object> getUrlParams(String url){
        String param = "";
        try {
            // The whole URL is checked to decode before it is split on '&' and '=', and each key
            // and value is decoded after the split. If decoding throws,
            // param stays empty and an empty map is returned.
            URLDecoder.decode(url, "UTF-8");
            param = url;
        } catch (Exception e) {
        }
        Map<String,Object> map=new HashMap<>();
        if(!"".equals(param)&&param!=null){
            int paramIndex = param.indexOf("?");
            // Without a "?", indexOf gives -1, so the substring starts at 0 and the whole string
            // is split as the query.
            String p = param.substring(paramIndex+1, param.length());
            String[] childs = p.split("&");
            for(int i=0;i<childs.length;i++){
                int pairIndex = childs[i].indexOf("=");
                // Pieces with no "=" are skipped instead of being stored with an empty value.
                if (pairIndex < 0) {
                    continue;
                }
                // The split is at the first "=", so "a=b=c" gives key "a" and value "b=c".
                String k = decodePart(childs[i].substring(0, pairIndex));
                String d = decodePart(childs[i].substring(pairIndex+1, childs[i].length()));
                // When a key repeats, the later value replaces the earlier one in the HashMap.
                map.put(k, d);
            }
            return  map;
        }
        return map;
    }
}
