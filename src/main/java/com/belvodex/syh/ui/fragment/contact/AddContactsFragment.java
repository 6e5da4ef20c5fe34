/*
 * Lists phone contacts sorted by pinyin initial and asks the server which numbers are registered
 * and already followed. The user can then follow one contact, follow all of them, or send an
 * invite SMS. loadContacts picks a source on an io thread, and setContacts turns it into
 * ContactModel rows plus a comma-joined number string. checkContact then marks the registered
 * rows, and updateHeader shows the follow-all count. Row taps arrive as AddContactEvent on
 * RxBusHelper, and mapPhone turns the row object back into its number. After a follow, the contact
 * list is fetched again, stored and announced with a ContactEvent.
 */
package com.belvodex.syh.ui.fragment.contact;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.ContactAdapter;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.db.bean.Contact;
import com.belvodex.syh.entites.ContactInfo;
import com.belvodex.syh.entites.ContactModel;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.AddContactEvent;
import com.belvodex.syh.event.ContactEvent;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.helper.HanyuToPinyin;
import com.belvodex.syh.helper.OnClickListener;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 添加通讯录好友：手机联系人中已注册的可关注（逐个或全部），未注册的可发短信邀请。
 * 联系人来自调用方传入的列表；没有时读本地缓存的通讯录表，再没有时读手机通讯录并存入该表。
 */
public class AddContactsFragment extends BaseFragment {
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.country_lvcountry)
	ListView lvContact;
	@BindView(R.id.sidrbar)
	SideBar sideBar;
	@BindView(R.id.dialog)
	TextView tvDialog;
	@BindView(R.id.tv_null)
	TextView tvNull;

	private TextView tvAtteNum;
	private View header;

	/**
	 * This is the list passed in through newInstance. When it is null or empty, the database or
	 * the phone is read instead.
	 */
	private ArrayList<Contact> listExtra;
	/**
	 * These are the numbers checkContact sends. A value passed in is used as is; otherwise
	 * setContacts builds it from the rows.
	 */
	private String strPhones;

	/**
	 * The same list object is handed to ContactAdapter, so clearing and refilling it changes the
	 * adapter's data.
	 */
	private List<ContactModel> listModel = new ArrayList<>();
	/**
	 * ContactModel has no number of its own, so each row's number is kept here by row.
	 */
	private Map<ContactModel, String> mapPhone = new IdentityHashMap<>();
	private ContactAdapter mAdapter;

	public static AddContactsFragment newInstance(ArrayList<Contact> list, String phone) {
		AddContactsFragment fragment = new AddContactsFragment();
		Bundle b = new Bundle();
		// These keys are read back by getIntentExtra.
		b.putParcelableArrayList("extra_data", list);
		b.putString("extra_data_string", phone);
		fragment.setBundle(b);
		return fragment;
	}

	@Override
	public void getIntentExtra() {
		Bundle b = getBundle();
		listExtra = b.getParcelableArrayList("extra_data");
		strPhones = b.getString("extra_data_string");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ContactAdapter posts 1 to follow a registered contact and 2 to invite an unregistered one.
		Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
			@Override
			public void call(Event o) {
				if (o instanceof AddContactEvent) {
					AddContactEvent event = (AddContactEvent) o;
					// The map is keyed by identity, so an event whose model is not one of the
					// current rows finds no number and is ignored. Events are also ignored without
					// a network.
					String phone = mapPhone.get(event.getContactModel());
					if (phone == null || !getNet()) {
						return;
					}
					if (event.getEvent() == 1) {
						addContact(phone);
					} else if (event.getEvent() == 2) {
						inviteSms(phone);
					}
				}
			}
		});
		addSub(sub);
	}

	@Override
	protected void initViews() {
		tvTitle.setText(R.string.contact_friend);
		// The header is inflated with the list as parent but not attached. It stays hidden until
		// updateHeader finds unfollowed registered contacts.
		header = LayoutInflater.from(getMActivity()).inflate(R.layout.fragment_add_contact_top, lvContact, false);
		tvAtteNum = (TextView) header.findViewById(R.id.atte_num);
		header.findViewById(R.id.atte_all).setOnClickListener(new OnClickListener() {
			@Override
			public void onValidClick(View v) {
				if (getNet()) {
					batchAdd();
				}
			}
		});
		header.setVisibility(View.GONE);
		// The header is added before setAdapter, which older ListView versions require.
		lvContact.addHeaderView(header);
		mAdapter = new ContactAdapter(getMActivity(), listModel);
		lvContact.setAdapter(mAdapter);
		sideBar.setTextView(tvDialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(int index, String letter) {
				// Index 0 jumps to the very top, header included.
				if (index == 0) {
					lvContact.setSelection(0);
				} else {
					// This is an adapter position, but ListView positions count headers too. For
					// example, a first B row at 5 with one header gives selection 6. A result of
					// -1 means no row has that letter.
					int position = mAdapter.getPositionForSection(letter.charAt(0));
					if (position > -1) {
						lvContact.setSelection(position + lvContact.getHeaderViewsCount());
					}
				}
			}
		});
		loadContacts();
	}

	@Override
	public int getLayout() {
		return R.layout.activity_add_contacts;
	}

	@OnClick(R.id.iv_back)
	void backClick() {
		back();
	}

	private void loadContacts() {
		progressShow(getFragmentTag());
		Subscription sub = Observable.create(new Observable.OnSubscribe<List<Contact>>() {
			@Override
			public void call(Subscriber<? super List<Contact>> subscriber) {
				// This runs on the io thread because of subscribeOn below.
				List<Contact> list = listExtra;
				if (list == null || list.isEmpty()) {
					list = DBHelper.getInstance().getContactList();
				}
				if (list == null || list.isEmpty()) {
					// The phone entries are copied into the table, so the next load reads the
					// table instead. An empty read stores nothing.
					list = readPhoneContacts();
					for (Contact item : list) {
						DBHelper.getInstance().insertContact(item);
					}
				}
				subscriber.onNext(list);
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<List<Contact>>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						// On failure, the progress is closed and the empty view is shown.
						progressDimiss();
						showNull();
					}

					@Override
					public void onNext(List<Contact> list) {
						setContacts(list);
					}
				});
		addSub(sub);
	}

	/**
	 * Reads name and number of every phone entry; without the contacts permission the list is empty.
	 */
	private List<Contact> readPhoneContacts() {
		List<Contact> list = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = getMActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String name = cursor.getString(0);
					String number = cursor.getString(1);
					if (TextUtils.isEmpty(number)) {
						continue;
					}
					// Only digits and '+' are kept, then a leading +86 is cut. For example, "+86
					// 138-0000-0000" becomes "13800000000".
					number = number.replaceAll("[^0-9+]", "");
					if (number.startsWith("+86")) {
						number = number.substring(3);
					}
					// An entry with no name uses its number as the name.
					list.add(new Contact(null, TextUtils.isEmpty(name) ? number : name, number));
				}
			}
		} catch (SecurityException e) {
			// Rows read before the permission failure are dropped as well.
			list.clear();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	private void setContacts(List<Contact> list) {
		listModel.clear();
		mapPhone.clear();
		StringBuilder phones = new StringBuilder();
		for (Contact item : list) {
			// Contacts without a number get no row, so every row has an entry in mapPhone.
			if (TextUtils.isEmpty(item.getMobile())) {
				continue;
			}
			ContactModel model = new ContactModel();
			model.setName(item.getName());
			model.setSortLetters(sortLetter(item.getName()));
			// The model object is the key, so two contacts with the same name stay separate rows
			// with their own numbers.
			mapPhone.put(model, item.getMobile());
			listModel.add(model);
			// Each number is preceded by a comma, and substring(1) drops the first one. For
			// example, ",111,222" becomes "111,222".
			phones.append(',').append(item.getMobile());
		}
		// Rows are ordered by their letter with '#' last. For example, letters #, B, A sort to A,
		// B, #.
		Collections.sort(listModel, new Comparator<ContactModel>() {
			@Override
			public int compare(ContactModel a, ContactModel b) {
				// "#" goes after the letters.
				if (a.getSortLetters().equals(b.getSortLetters())) {
					return 0;
				}
				if (a.getSortLetters().equals("#")) {
					return 1;
				}
				if (b.getSortLetters().equals("#")) {
					return -1;
				}
				return a.getSortLetters().compareTo(b.getSortLetters());
			}
		});
		// With no rows, the empty view is shown and no server check is made.
		if (listModel.isEmpty()) {
			progressDimiss();
			showNull();
			return;
		}
		// A number list passed in by the caller takes precedence over the one built here.
		if (TextUtils.isEmpty(strPhones)) {
			strPhones = phones.substring(1);
		}
		mAdapter.updateListView(listModel);
		// Without a network, the rows still show, but with no registration or follow state.
		if (getNet()) {
			checkContact();
		} else {
			progressDimiss();
		}
	}

	private String sortLetter(String name) {
		String[] pinyin = HanyuToPinyin.getIntance().getPinyin(name);
		// The letter is the uppercased first character of the first pinyin element. An empty
		// element, or a character outside A–Z, gives '#'.
		if (!TextUtils.isEmpty(pinyin[0])) {
			String letter = pinyin[0].substring(0, 1).toUpperCase();
			if (letter.matches("[A-Z]")) {
				return letter;
			}
		}
		return "#";
	}

	private void showNull() {
		tvNull.setVisibility(View.VISIBLE);
		sideBar.setVisibility(View.GONE);
	}

	/**
	 * Registered contacts not yet followed, counted on the header and followed by atte_all.
	 */
	private List<ContactModel> unAdded() {
		List<ContactModel> list = new ArrayList<>();
		for (ContactModel item : listModel) {
			// isMyContact is compared as text, so null or "false" both count as not followed.
			if (item.isRegister() && !"true".equals(item.getIsMyContact())) {
				list.add(item);
			}
		}
		return list;
	}

	private void updateHeader() {
		int count = unAdded().size();
		// With nothing left to follow, the whole header, including the follow-all button, is
		// hidden.
		if (count > 0) {
			header.setVisibility(View.VISIBLE);
			tvAtteNum.setText(String.valueOf(count));
		} else {
			header.setVisibility(View.GONE);
		}
	}

	/**
	 * 查询号码是否已注册、是否已是联系人
	 */
	private void checkContact() {
		ArrayMap<String, String> map = new ArrayMap<>();
		// This is the comma-joined list from setContacts or newInstance.
		map.put("cellphones", strPhones);
		RequestUtil.postRequest(this, "https://mobile.service.example/app/user/checkMobileContact", map,
				getFragmentTag(), lisCheck);
	}

	private void addContact(String phone) {
		progressShow(getFragmentTag());
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("cellphone", phone);
		RequestUtil.postRequest(this, "http://mobile.service.example/app/user/addMobileContact", map,
				getFragmentTag(), lisAdd);
	}

	private void batchAdd() {
		// When nothing is left to follow, no request is sent.
		List<ContactModel> list = unAdded();
		if (list.isEmpty()) {
			return;
		}
		StringBuilder phones = new StringBuilder();
		for (ContactModel item : list) {
			// The same leading-comma join as in setContacts, using each row's number from
			// mapPhone.
			phones.append(',').append(mapPhone.get(item));
		}
		progressShow(getFragmentTag());
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("cellphones", phones.substring(1));
		RequestUtil.postRequest(this, "http://mobile.service.example/app/user/batchAddContacts", map,
				getFragmentTag(), lisBatch);
	}

	private void inviteSms(String phone) {
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("cellphone", phone);
		// No progress is shown, and lisInvite ignores success, so only a failure is reported.
		RequestUtil.postRequest(this, "http://mobile.service.example/app/user/inviteSms", map,
				getFragmentTag(), lisInvite);
	}

	/**
	 * One entry per registered number: cellphone, nickName, avatar, isMyContact ("true"/"false").
	 */
	private static class CheckInfo {
		/**
		 * Gson fills these fields by name from the response entries.
		 */
		String cellphone;
		String nickName;
		String avatar;
		String isMyContact;
	}

	private RequestUtil.OnResponseListener lisCheck = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo info) {
			TypeToken<List<CheckInfo>> token = new TypeToken<List<CheckInfo>>() {
			};
			List<CheckInfo> list = info.fromJson(info.getJson(), token);
			if (list != null) {
				// Entries are matched to rows by exact number text, so a server number formatted
				// differently from the stored one leaves its row unmarked.
				Map<String, CheckInfo> registered = new ArrayMap<>();
				for (CheckInfo item : list) {
					registered.put(item.cellphone, item);
				}
				for (ContactModel model : listModel) {
					CheckInfo item = registered.get(mapPhone.get(model));
					if (item != null) {
						model.setRegister(true);
						model.setNickName(item.nickName);
						model.setAvatar(item.avatar);
						model.setIsMyContact(item.isMyContact);
					}
				}
			}
			// The list and header are refreshed even when parsing gave null.
			mAdapter.notifyDataSetChanged();
			updateHeader();
		}

		@Override
		public void onCodeResponse(RequestInfo info) {
		}

		@Override
		public void onErrorResponse() {
			HeliUtil.setToast(R.string.net_wrong);
		}
	};

	private RequestUtil.OnResponseListener lisAdd = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo info) {
			HeliUtil.setToast(R.string.attention_add_toast);
			// The row that was tapped waits for a ContactInfo on the bus to show itself as added.
			RxBusHelper.getInstance().post(new ContactInfo());
			updateHeader();
			getContacts();
		}

		@Override
		public void onCodeResponse(RequestInfo info) {
		}

		@Override
		public void onErrorResponse() {
			HeliUtil.setToast(R.string.net_wrong);
		}
	};

	private RequestUtil.OnResponseListener lisBatch = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo info) {
			HeliUtil.setToast(R.string.attention_batch_add_toast);
			// Rows are marked as followed locally from the success alone, without asking the
			// server again.
			for (ContactModel item : unAdded()) {
				item.setIsMyContact("true");
			}
			mAdapter.notifyDataSetChanged();
			updateHeader();
			getContacts();
		}

		@Override
		public void onCodeResponse(RequestInfo info) {
		}

		@Override
		public void onErrorResponse() {
			HeliUtil.setToast(R.string.net_wrong);
		}
	};

	/**
	 * 关注后重新取联系人存入本地（同登录时），通讯录页刷新
	 */
	private void getContacts() {
		RequestUtil.postRequest(this, "http://mobile.service.example/app/user/getContactsN", null,
				getFragmentTag(), lisContacts);
	}

	private RequestUtil.OnResponseListener lisContacts = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo info) {
			TypeToken<List<ContactInfo>> token = new TypeToken<List<ContactInfo>>() {
			};
			// The contacts are taken from the "contacts" field of the response and written to the
			// database. ContactEvent(1) with refresh set is then posted for listeners on the bus.
			DBHelper.getInstance().insertAllFriend(info.fromJson(info.getJson(), "contacts", token));
			ContactEvent event = new ContactEvent(1);
			event.setRefresh(true);
			RxBusHelper.getInstance().post(event);
		}

		@Override
		public void onCodeResponse(RequestInfo info) {
		}

		// Errors here are dropped silently; the follow itself already succeeded.
		@Override
		public void onErrorResponse() {
		}
	};

	private RequestUtil.OnResponseListener lisInvite = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo info) {
		}

		@Override
		public void onCodeResponse(RequestInfo info) {
		}

		@Override
		public void onErrorResponse() {
			// The invite has no success feedback; only a failure shows a toast.
			HeliUtil.setToast(R.string.net_wrong);
		}
	};
}
