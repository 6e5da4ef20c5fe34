/*
 * Runs the search screen: a keyword box, category shortcuts, per-category result rows and a
 * history list read from DBHelper. A submitted keyword is stored in strKey and echoed into every
 * result row. Tapping a row saves the keyword under a numeric type code and then opens the
 * category's search page; history entries are replayed through the same type codes. The history
 * panel is filled by showHistory, which runs when the edit box is tapped and when a matching
 * SearchEvent arrives on the RxBus. Both back paths close that panel before leaving the screen.
 */
package com.belvodex.syh.ui.fragment.search;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.belvodex.syh.R;
import com.belvodex.syh.adapter.SearchHistoryAdapter;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.entites.SearchInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.SearchEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.activity.WebCopartnerActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class SearchFragment extends BaseFragment {
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.layout_clear)
    ClearEditText layoutClear;
    @BindView(R.id.layout_btns)
    LinearLayout layoutBtns;
    @BindView(R.id.tv_search_project)
    TextView tvSearchProject;

    @BindView(R.id.layout_project)
    LinearLayout layoutProject;
    @BindView(R.id.tv_search_dynamic)
    TextView tvSearchDynamic;
    @BindView(R.id.layout_dynamic)
    LinearLayout layoutDynamic;

    @BindView(R.id.layout_help)
    LinearLayout layoutHelp;
    @BindView(R.id.tv_search_help)
    TextView tvSearchHelp;
    @BindView(R.id.tv_search_team)
    TextView tvSearchTeam;
    @BindView(R.id.layout_team)
    LinearLayout layoutTeam;
    @BindView(R.id.tv_search_spread)
    TextView tvSearchSpread;
    @BindView(R.id.layout_spread)
    LinearLayout layoutSpread;
    @BindView(R.id.sv_type)
    ScrollView svType;

    @BindView(R.id.layout_search)
    LinearLayout layoutHistory;
    @BindView(R.id.lv_history)
    ListView lvHistory;
    /**
     * The current keyword. searchListener and historyItemClick write it, and the result-row clicks
     * read it, so it stays null until a search or a history pick has happened.
     */
    private  String strKey;
    /**
     * showHistory replaces this list outright. historyItemClick indexes into it by list position,
     * so it must be the same list the adapter was built from.
     */
    private List<SearchInfo> listSearch = new ArrayList<>();//从数据库中拿到搜索的数据
    /**
     * Stays null until showHistory first finds a non-empty history, which is why deleteClick
     * checks it before notifying.
     */
    private SearchHistoryAdapter mAdapter = null;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //加入订阅的消息
        Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
            @Override
            public void call(Event busEvent) {
                if (busEvent instanceof SearchEvent) {
                    SearchEvent event = (SearchEvent) busEvent;
                    // The tag check keeps events addressed to other fragments on the same bus from
                    // refreshing this list. The same tag is handed to SearchHistoryAdapter in
                    // showHistory.
                    if (event.getEvent() == 1 && event.getTag().equals(getFragmentTag())) {
                        showHistory();
                    }
                }
            }
        });
        // The subscription is handed to BaseFragment through addSub rather than kept in a field
        // here.
        addSub(sub);
    }

    @Override
    protected void initViews() {
        // The fragment's own search label is hidden, and the three listeners below connect the
        // edit box to the text-change, tap and submit handlers at the end of this class.
        tvSearch.setVisibility(View.GONE);
        layoutClear.setHint(R.string.mutual_search);
        layoutClear.setSearch();
        layoutClear.setFilters(30);
        layoutClear.setEditTextListener(new editchangeListener());
        layoutClear.setEditClickListener(new editClickListener());
        layoutClear.setOnSearchListener(new searchListener());


    }

    @OnClick(R.id.iv_back)
    void backClick() {
        HeliUtil.setHideInput(getMActivity(), layoutClear);//收起键盘
        // If the history panel is open, a back tap only closes it, so a second tap is needed to
        // leave the screen.
        if (layoutHistory.getVisibility() == View.VISIBLE) {
            layoutHistory.setVisibility(View.GONE);
        } else {
            back();
        }
    }

    @Override
    public boolean onBack() {
        HeliUtil.setHideInput(getMActivity(), layoutClear);//收起键盘
        if (layoutHistory.getVisibility() == View.VISIBLE) {
            layoutHistory.setVisibility(View.GONE);
            return false;
        } else {
            return true;
        }
    }

    @OnClick(R.id.tv_project)
    void tvProjectClick() {
        HeliUtil.setHideInput(getMActivity(), layoutClear);
        // The shortcut buttons open a category with an empty keyword and record nothing in
        // history. The null second argument matches the call in the result-row click.
        startFragment(SearchProjectFragment.newInstance("", null));
    }

    @OnClick(R.id.tv_dynamic)
    void tvDynamicClick() {
        HeliUtil.setHideInput(getMActivity(), layoutClear);
        startFragment(SearchDynamicFragment.newInstance(""));
    }

    @OnClick(R.id.tv_help)
    void tvHelpClick() {
        HeliUtil.setHideInput(getMActivity(), layoutClear);
        startFragment(SearchHelpFragment.newInstance(""));
    }

    @OnClick(R.id.tv_team)
    void tvTeamClick() {
        // The team category is a web page shown by WebCopartnerActivity rather than a fragment.
        // Its address travels in the map under the key "url".
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("url", "http://m.teamsite.example/team/search");
        startActivity(WebCopartnerActivity.class, map);
    }

    @OnClick(R.id.tv_spread)
    void tvSpreadClick(){
        HeliUtil.setHideInput(getMActivity(), layoutClear);
        startFragment(SearchSpreadFragment.newInstance(""));
    }
    @OnClick(R.id.layout_project)
    void layoutProjectClick() {
        HeliUtil.setHideInput(getMActivity(), layoutClear);
        // The keyword is saved with type code 1 before the page opens. Dynamic, help and spread
        // use 2, 5 and 4, the codes that historyItemClick switches on to replay an entry.
        DBHelper.getInstance().insertSearch(strKey, 1);
        startFragment(SearchProjectFragment.newInstance(strKey, null));

    }

    @OnClick(R.id.layout_dynamic)
    void layoutDynamicClick() {
        HeliUtil.setHideInput(getMActivity(), layoutClear);
        DBHelper.getInstance().insertSearch(strKey, 2);
        startFragment(SearchDynamicFragment.newInstance(strKey));

    }

    @OnClick(R.id.layout_help)
    void layoutHelpClick() {
        HeliUtil.setHideInput(getMActivity(), layoutClear);
        DBHelper.getInstance().insertSearch(strKey, 5);
        startFragment(SearchHelpFragment.newInstance(strKey));

    }

    @OnClick(R.id.layout_team)
    void layoutTeamClick() {
        // Unlike the other result rows, this one saves no history entry and does not hide the
        // keyboard. The keyword is appended to the query string exactly as typed.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("url", "http://m.teamsite.example/team/searchlist?word=" + strKey);
        startActivity(WebCopartnerActivity.class, map);
    }

    @OnClick(R.id.layout_spread)
    void layoutSpreadClick() {
        HeliUtil.setHideInput(getMActivity(), layoutClear);
        DBHelper.getInstance().insertSearch(strKey, 4);
        startFragment(SearchSpreadFragment.newInstance(strKey  ));

    }

    @OnClick(R.id.tv_delete)
    void deleteClick() {
        // The rows are removed from the database, but listSearch and the adapter still hold the
        // old entries until showHistory builds a new list; the panel is hidden right away either
        // way.
        DBHelper.getInstance().deleteSearch();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        layoutHistory.setVisibility(View.GONE);
    }

    @OnItemClick(R.id.lv_history)
    void historyItemClick(int position) {
        layoutHistory.setVisibility(View.GONE);
        HeliUtil.setHideInput(getMActivity(), layoutClear);
      // Position indexes into listSearch, which matches the list the adapter was given in
      // showHistory. Picking an entry also replaces strKey with the stored keyword.
      int type = listSearch.get(position).getType();
        strKey = listSearch.get(position).getSearch();
        // 1 项目, 2 动态, 3 团队, 4 推广, 5 帮助
        switch (type) {
            case 1:
                startFragment(SearchProjectFragment.newInstance(strKey, null));
                break;
            case 2:
                startFragment(SearchDynamicFragment.newInstance(strKey));
                break;
            case 5:
                startFragment(SearchHelpFragment.newInstance(strKey));
                break;
            case 3:
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("url", "http://m.teamsite.example/team/searchlist?word=" + strKey);
                startActivity(WebCopartnerActivity.class, map);
                break;
            case 4:
            startFragment(SearchSpreadFragment.newInstance(strKey));
            break;
        }
    }

    private void showHistory() {
        listSearch = DBHelper.getInstance().getSearchList();     //获取数据
        // An empty history hides the panel and leaves the old adapter in place.
        if (listSearch.isEmpty()) {   //判断是否为空
            layoutHistory.setVisibility(View.GONE);
        } else {
            layoutHistory.setVisibility(View.VISIBLE); //如果不为空的话就加进去
            // A new adapter is built on every non-empty load instead of refreshing the existing
            // one.
            mAdapter = new SearchHistoryAdapter(getMActivity(), listSearch, getFragmentTag());//在SearchHistoryAdapter把数据关联进去
            lvHistory.setAdapter(mAdapter);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_search;
    }

    private class editchangeListener implements ClearEditText.EditTextInter {
        @Override
        public void onEditTextInter(String str) {
            // Only a text change to empty does anything here: the shortcut buttons come back and
            // the result rows are hidden. Non-empty text is left alone until the user submits.
            if (TextUtils.isEmpty(str)){
                layoutBtns.setVisibility(View.VISIBLE);//输入清空时显示按钮
                svType.setVisibility(View.GONE);//输入清空时隐藏搜索类型
            }
        }
    }


    private class editClickListener implements ClearEditText.EditClickInter {
        @Override
        public void onEditClickInter() {
            showHistory();
        }
    }



    private class searchListener implements ClearEditText.SearchListener {
        @Override
        public void OnSearchListener(String key) {
            // On submit the history panel and the shortcut buttons are hidden, strKey takes the
            // key, and the project, help, team and spread rows are made visible. For example,
            // submitting "abc" labels all five result rows "abc".
            if (layoutHistory.getVisibility() == View.VISIBLE){
                layoutHistory.setVisibility(View.GONE);//如果是Visible,就隐藏
            }
            strKey = key;
            if (layoutBtns.getVisibility() == View.VISIBLE){
                layoutBtns.setVisibility(View.GONE);
            }
            if (layoutProject.getVisibility() == View.GONE){
                layoutProject.setVisibility(View.VISIBLE);
            }
            if (layoutHelp.getVisibility() == View.GONE){
                layoutHelp.setVisibility(View.VISIBLE);
            }
            if (layoutTeam.getVisibility() == View.GONE){
                layoutTeam.setVisibility(View.VISIBLE);
            }
            if (layoutSpread.getVisibility() == View.GONE){
                layoutSpread.setVisibility(View.VISIBLE);
            }
            tvSearchProject.setText(key);
            tvSearchHelp.setText(key);
            tvSearchTeam.setText(key);
            tvSearchSpread.setText(key);
            tvSearchDynamic.setText(key);

            // The result rows live inside svType, so it must be made visible for them to appear;
            // editchangeListener hides it again when the box is emptied.
            if (svType.getVisibility() == View.GONE){
                svType.setVisibility(View.VISIBLE);
            }

        }

    }
}
