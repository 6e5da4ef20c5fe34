/*
 * Drives the contact tab. When the user is signed out it shows a login stub. When signed in it
 * loads friends from the local database on an IO thread, gives each one a pinyin sort key, and
 * puts fixed rows in front. The list then feeds a ListView with a letter sidebar and a footer
 * showing the total. The isRefresh flag is shared by the event-bus subscription, the click
 * handlers and onStart, and decides whether the next onStart reloads everything. After the list is
 * bound, a server request rewrites the fans and team rows with live counts and permissions.
 */
package com.belvodex.syh.ui.fragment;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.belvodex.syh.R;
import com.belvodex.syh.adapter.ContactFriendAdapter;
import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.entites.ContactInfo;
import com.belvodex.syh.entites.FansCountInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.ContactEvent;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.LoginEvent;
import com.belvodex.syh.event.MainEvent;
import com.belvodex.syh.helper.HanyuToPinyin;
import com.belvodex.syh.helper.PinyinComparator;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestCode;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.AddContactActivity;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.activity.ShareAppActivity;
import com.belvodex.syh.ui.activity.SpreadActivity;
import com.belvodex.syh.ui.activity.WebCopartnerActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ContactFragment extends BaseFragment {
  @BindView(R.id.vs_login)
  ViewStub vsLogin;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.iv_right)
  ImageView ivRight;
  @BindView(R.id.list_contact)
  ListView mListView;
  @BindView(R.id.tv_dialog)
  TextView tvTishi;
  @BindView(R.id.sidrbar)
  SideBar mSideBar;

  private View viewLogin;
  Button btnLogin;
  Button btnRegister;

  /**
   * When true, the next onStart clears it and calls init; screens opened from here set it so the
   * list reloads on return.
   */
  private boolean isRefresh = true;
  private Subscription subContact;
  /**
   * Footer view, inflated once on first use and reused for every later load.
   */
  private View vBottom = null;

  private ContactFriendAdapter mAdapter = null;
  private PinyinComparator pinyinComparator = null;
  /**
   * After init the order is who row (type 0), team row (type 1), fans row (type 2), then friends
   * (type 3), because each add*Item call inserts at index 0 in the reverse of that order.
   */
  private List<ContactInfo> listContact = new ArrayList<>();

  public static ContactFragment newInstance() {
    return new ContactFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // the first start loads the contacts (or shows the login stub)
    isRefresh = true;
    // Reacts to bus events posted elsewhere by adjusting isRefresh, or by editing the list in
    // place when a friend is deleted.
    Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class)
      .subscribe(new Action1<Event>() {
        @Override
        public void call(Event e) {
          if (e instanceof ContactEvent) {
            ContactEvent event = (ContactEvent) e;
            // Any ContactEvent with code 1 first cancels a pending reload; only the
            // refresh-without-delete path turns it back on.
            if (event.getEvent() == 1) {
              isRefresh = false;
              if (event.isRefresh()) {
                // A delete removes just the first row whose id matches, then refreshes the adapter
                // and footer count without reloading, so isRefresh stays false.
                if (event.isDelete()) {
                  int delId = event.getUserid();
                  Iterator<ContactInfo> iterator = listContact.iterator();
                  while (iterator.hasNext()) {
                    ContactInfo del = iterator.next();
                    if (del.getId() == delId) {
                      iterator.remove();
                      break;
                    }
                  }
                  mAdapter.notifyDataSetChanged();
                  addBottom();
                  return;
                }
                isRefresh = true;
              }
            }
          } else if (e instanceof LoginEvent) {
            LoginEvent event = (LoginEvent) e;
            // LoginEvent code 2 hides the login stub and makes the next onStart run init, which
            // then takes the signed-in branch.
            if (event.getEvent() == 2) {
              vsLogin.setVisibility(View.GONE);
              isRefresh = true;
            }
          }
        }
      });
    addSub(sub);
  }

  @Override
  protected void initViews() {
    tvTitle.setText(R.string.main_tab_contact);
    ivRight.setVisibility(View.GONE);
    ivRight.setImageResource(R.drawable.release);
    mSideBar.setTextView(tvTishi);
    pinyinComparator = new PinyinComparator();
    // A ViewStub can be inflated only once; after that, setVisibility calls on vsLogin act on the
    // inflated view, which init relies on.
    if (viewLogin == null) {
      viewLogin = vsLogin.inflate();
      btnLogin = (Button)viewLogin.findViewById(R.id.btn_login);
      btnRegister = (Button)viewLogin.findViewById(R.id.btn_register);
    }
    clickListener click = new clickListener();
    btnLogin.setOnClickListener(click);
    btnRegister.setOnClickListener(click);
    mSideBar.setOnTouchingLetterChangedListener(new sidebarListener());
  }

  @OnClick(R.id.iv_right)
  void addClick() {
      startActivity(ShareAppActivity.class, null);
    isRefresh = true;
  }

  /**
   * Positions map straight onto listContact because the list has no header views and the footer is
   * not selectable.
   */
  @OnItemClick(R.id.list_contact)
  void itemClick(int position) {
    ContactInfo info = listContact.get(position);
    ArrayMap<String, Object> map;
    // Dispatches on the row type set by add*Item and setPinYin; when getSign() is not 2, types 1
    // to 3 open LoginActivity with login=1 instead.
    switch (info.getType()) {
      case 0:
          startActivity(AddContactActivity.class, null);
        isRefresh = true;
        break;
      case 1:
        if (VariableUtil.getSign() == 2) {
          map = new ArrayMap<>();
          map.put("url", "http://m.app-host.example/team/myteam");
          startActivity(WebCopartnerActivity.class, map);
          isRefresh = true;
        } else {
          map = new ArrayMap<>();
          map.put("login", 1);
          startActivity(LoginActivity.class, map);
        }
        break;
      case 2:
        if (VariableUtil.getSign() == 2) {
          // addFansItem starts this flag as true; numFans later overwrites it with the server's
          // value.
          if (info.getUserPermissionVO().isSeeFans()) {
            ArrayMap<String, Object> mapSpread = new ArrayMap<>();
            mapSpread.put("type", 5);
            mapSpread.put("user", VariableUtil.getUser());
            startActivity(SpreadActivity.class, mapSpread);
          } else {
            ArrayMap<String, Object> map1 = new ArrayMap<>();
            map1.put("url", "http://m.app-host.example/pay/vip" + String.valueOf(VariableUtil.getUser()));
            startActivity(WebCopartnerActivity.class, map1);
          }
          isRefresh = true;
        } else {
          map = new ArrayMap<>();
          map.put("login", 1);
          startActivity(LoginActivity.class, map);
        }
        break;
      case 3:
          if (VariableUtil.getSign() == 2) {
              map = new ArrayMap<>();
              map.put("user", info.getId());
              map.put("page", 1);
              startActivity(PageActivity.class, map);
          } else {
              map = new ArrayMap<>();
              map.put("login", 1);
              startActivity(LoginActivity.class, map);
          }
        break;
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // The flag is cleared before init runs, so a handler that sets it again during this pass
    // schedules one more reload.
    if (isRefresh) {
      isRefresh = false;
      init();
    }
  }

  public void init() {
    if (VariableUtil.getSign() == 2) {
      ivRight.setVisibility(View.VISIBLE);
      vsLogin.setVisibility(View.GONE);

      // The old rows are cleared and the adapter notified before the async load, so stale rows are
      // not shown meanwhile; the footer and sidebar stay hidden until the data arrives.
      listContact.clear();
      if (mAdapter != null)
        mAdapter.notifyDataSetChanged();
      removeBottom();
      mSideBar.setVisibility(View.GONE);
      // The database read runs on the IO scheduler and the result comes back on the main thread,
      // where the views are touched.
      subContact = Observable.create(new Observable.OnSubscribe<List<ContactInfo>>() {
        @Override
        public void call(Subscriber<? super List<ContactInfo>> subscriber) {
          List<ContactInfo> list = DBHelper.getInstance().getFriend();
          subscriber.onNext(list);
          subscriber.onCompleted();
        }
      })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<ContactInfo>>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onNext(List<ContactInfo> list) {
            // Worked example: 5 friends give who + team + fans + 5 = 8 rows, and the sidebar
            // appears; with no friends only team and fans are added, giving the 2-row case that
            // getBottom treats as empty.
            if (list != null && !list.isEmpty()) {
              addFansItem();
              addTeamItem();
              addWhoItem();
              listContact.addAll(setPinYin(list));
              if (listContact.size() > 3) {
                mSideBar.setVisibility(View.VISIBLE);
              } else {
                mSideBar.setVisibility(View.GONE);
              }
            } else {
              addFansItem();
              addTeamItem();
            }
            addBottom();
            // Each load builds a new adapter over the same listContact instance, so later in-place
            // edits need only notifyDataSetChanged.
            mAdapter = new ContactFriendAdapter(getMActivity(), listContact);
            mListView.setAdapter(mAdapter);
            // The fans and team counts are requested only when getNet() returns true; otherwise
            // the labels keep their local values.
            if (getNet())
              numFans();
          }
        });
      addSub(subContact);
    } else {
      ivRight.setVisibility(View.GONE);
      vsLogin.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Fills full and short pinyin from each nickname (pinyin[0] and pinyin[1]), sets the sort key to
   * the first character of the full pinyin, marks every friend as type 3, then sorts with
   * PinyinComparator.
   */
  private List<ContactInfo> setPinYin(List<ContactInfo> list) {
    String quan;
    String jian;
    for (ContactInfo info : list) {
      //昵称为空时归入"#"分组
      if (TextUtils.isEmpty(info.getNickname())) {
        info.setSort("#");
        info.setQuanpin("");
        info.setJianpin("");
      } else {
        String[] pinyin = HanyuToPinyin.getIntance().getPinyin(info.getNickname());
        quan = pinyin[0];
        jian = pinyin[1];
        info.setQuanpin(quan);
        info.setJianpin(jian);
        // Empty pinyin files the friend under "#"; if only the short form is non-empty, the sort
        // key is left as it was.
        if (TextUtils.isEmpty(quan) && TextUtils.isEmpty(jian)) {
          info.setSort("#");
        } else {
          if (!TextUtils.isEmpty(quan)) {
            String sort = quan.substring(0, 1);
            info.setSort(sort);
          }
        }
      }
      info.setType(3);
    }
    // Collections.sort throws IllegalArgumentException when a comparator breaks its contract; that
    // exception is swallowed here, and the list keeps whatever order the sort had reached.
    try {
      Collections.sort(list, pinyinComparator);
    } catch (IllegalArgumentException e) {

    }
    return list;
  }

  /**
   * Linear scan for the first row whose sort key equals str, returning -1 when none does; the
   * index counts the fixed rows, so it is a ready ListView position.
   */
  private int getPositionForSection(String str) {
    int size = listContact.size();
    for (int i = 0; i < size; i++) {
      String sortStr = listContact.get(i).getSort();
      if (str.equals(sortStr))
        return i;
    }
    return -1;
  }

  private void addWhoItem() {
    ContactInfo spread = new ContactInfo();
    spread.setType(0);
    spread.setNickname(getString(R.string.me_who));
    listContact.add(0, spread);
  }

  private void addTeamItem() {
    String name;
    // Falls back to the plain label when the "team_count" preference is missing or 0; for example
    // 4 formats me_team_num with "4".
    int teamCount = SharedPreferencesUtil.getSharedInt("team_count", 0);
    if (teamCount == 0) {
      name = getString(R.string.me_team);
    } else {
      name = HeliUtil.getFormatString(R.string.me_team_num, String.valueOf(teamCount));
    }
    ContactInfo team = new ContactInfo();
    team.setType(1);
    team.setNickname(name);
    team.setId(-1);
    listContact.add(0, team);
  }

  private void addFansItem() {
    ContactInfo fans = new ContactInfo();
    fans.setType(2);
    fans.setNickname(getString(R.string.me_fans));
    fans.getUserPermissionVO().setSeeFans(true);
    listContact.add(0, fans);
  }

  /**
   * The footer is added only once, as non-selectable; later calls re-show it, and getBottom
   * refreshes its contents each time.
   */
  private void addBottom() {
    if (mListView.getFooterViewsCount() == 0) {
      mListView.addFooterView(getBottom(), null, false);
    } else {
      getBottom().setVisibility(View.VISIBLE);
    }
  }

  /**
   * Hides the footer rather than removing it, so addBottom can re-show it with the count still
   * correct.
   */
  public void removeBottom() {
    if (mListView.getFooterViewsCount() > 0) {
      getBottom().setVisibility(View.GONE);
    }
  }

  private View getBottom() {
    if (vBottom == null)
      vBottom = LayoutInflater.from(getMActivity()).inflate(R.layout.view_contact_bottom, null);
    RelativeLayout layoutTotal = (RelativeLayout)vBottom.findViewById(R.id.layout_total);
    LinearLayout layoutNull = (LinearLayout)vBottom.findViewById(R.id.layout_null);
    TextView tvTotal = (TextView)vBottom.findViewById(R.id.tv_total);
    Button btnWho = (Button)vBottom.findViewById(R.id.btn_who);
    // Treats an empty list, or exactly the two rows added when there are no friends, as the empty
    // state and shows the add-contact button.
    if (listContact.isEmpty() || listContact.size() == 2) {
      layoutNull.setVisibility(View.VISIBLE);
      layoutTotal.setVisibility(View.GONE);
      btnWho.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(AddContactActivity.class, null);
          isRefresh = true;
        }
      });
    } else {
      layoutNull.setVisibility(View.GONE);
      layoutTotal.setVisibility(View.VISIBLE);
      // The three fixed rows are subtracted from the total; 8 rows show 5.
      tvTotal.setText(
        HeliUtil.getFormatString(R.string.contact_total, String.valueOf(listContact.size() - 3)));
    }
    return vBottom;
  }

  private void numFans() {
    RequestUtil.postRequest(getMActivity(), "http://mobile.app-host.example/app/user/queryFansNum", null,
      getFragmentTag(), lisNum);
  }

  /**
   * Walks the rows in list order. The team row (index 1) gets the server team count first; then
   * the fans row (index 2) gets the fans count and permissions, and the loop breaks.
   */
  private RequestUtil.OnResponseListener lisNum = new RequestUtil.OnResponseListener() {
    @Override
    public void onResponse(RequestInfo info) {
      FansCountInfo fansInfo = info.fromJson(info.getJson(), FansCountInfo.class);
      for (ContactInfo contactInfo : listContact) {
        if (contactInfo.getType() == 2) {
          int count = fansInfo.getFansCount();
          String name;
          if (count == 0) {
            name = getString(R.string.me_fans);
          } else {
            name = HeliUtil.getFormatString(R.string.me_fans_num, String.valueOf(count));
          }
          contactInfo.setNickname(name);
          // Copies seeFans, vip1 and vip2 from the response, so the fans row in itemClick then
          // chooses between SpreadActivity and the VIP page.
          contactInfo.getUserPermissionVO().setSeeFans(fansInfo.getUserPermissionVO().isSeeFans());
          contactInfo.getUserPermissionVO().setVip1(fansInfo.getUserPermissionVO().isVip1());
          contactInfo.getUserPermissionVO().setVip2(fansInfo.getUserPermissionVO().isVip2());
          ContactFragment.this.mAdapter.notifyDataSetChanged();
          break;
        } else if (contactInfo.getType() == 1) {
          int teamCount = fansInfo.getTeamCount();
          String name;
          if (teamCount == 0) {
            name = getString(R.string.me_team);
          } else {
            name = HeliUtil.getFormatString(R.string.me_team_num, String.valueOf(teamCount));
          }
          contactInfo.setType(1);
          contactInfo.setNickname(name);
          contactInfo.setId(-1);
          ContactFragment.this.mAdapter.notifyDataSetChanged();
        }
      }
    }

    @Override
    public void onErrorResponse() {

    }

    @Override
    public void onCodeResponse(RequestInfo info) {
      // A signature or login error signs the user out, opens the login screen, shows the server
      // message and posts LOGIN_RANDOM on the bus.
      if (info.getCode().equals(RequestCode.SIGNATURE_IS_ERROR) || info.getCode().equals(RequestCode.USER_LOGIN_ERROR)) {
        HeliApplication.getContext().loginOut();
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("login", 1);
          startActivity(LoginActivity.class, map);
        HeliUtil.setToast(info.getMessage());
        MainEvent event = new MainEvent(MainEvent.LOGIN_RANDOM);
        RxBusHelper.getInstance().post(event);
      }
      // The code is reset to "" for every response reaching this callback, not only for the two
      // errors above.
      info.setCode("");
    }
  };

  /**
   * Opens LoginActivity with login=1, adding type 0 for the login button and type 1 for the
   * register button.
   */
  private class clickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      ArrayMap<String, Object> map = new ArrayMap<>();
      map.put("login", 1);
      switch (v.getId()) {
        case R.id.btn_login:
          map.put("type", 0);
          break;
        case R.id.btn_register:
          map.put("type", 1);
          break;
      }
        startActivity(LoginActivity.class, map);
    }
  }

  private class sidebarListener implements SideBar.OnTouchingLetterChangedListener {
    @Override
    public void onTouchingLetterChanged(int index, String letter) {
      // Index 0 jumps to the top row whatever its letter; other letters jump to the first matching
      // friend and do nothing when no row matches.
      if (index == 0) {
        mListView.setSelection(0);
      } else {
        //该字母首次出现的位置
        int position = getPositionForSection(letter);
        if (position > -1) {
          mListView.setSelection(position);
        }
      }
    }
  }

  @Override
  public int getLayout() {
    return R.layout.fragment_contact;
  }

}
