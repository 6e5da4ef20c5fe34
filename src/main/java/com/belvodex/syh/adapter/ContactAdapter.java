/*
 * Shows a sectioned contact list in a ListView and gives each row one action button whose meaning
 * depends on whether the contact is registered. getView reuses rows through a ViewHolder stored in
 * the view's tag. It shows a letter header only on the first row of each sort group, using
 * getSectionForPosition and getPositionForSection. For registered contacts the button posts
 * AddContactEvent type 1 and waits for the next ContactInfo on the RxBus before marking the row
 * added. For unregistered contacts it posts type 2 and marks the row welcomed at once.
 */
package com.belvodex.syh.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.ContactInfo;
import com.belvodex.syh.entites.ContactModel;
import com.belvodex.syh.event.AddContactEvent;
import com.belvodex.syh.helper.OnClickListener;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.view.roundimg.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class ContactAdapter extends BaseAdapter implements SectionIndexer {
	private List<ContactModel> list = null;
	private Context mContext;
    /**
     * Text color for a button that is done and disabled; parsed again on every bind.
     */
    private String att_color="#8b8b8b";
    /**
     * Text color for an active button, in #AARRGGBB form, so 0x88 is its alpha.
     */
    private String wel_color="#88000000";
	/** One tap waits for the reply at a time, so an earlier tap's row is not marked by it. */
	private Subscription addSub;

	/**
	 * The list is kept by reference, and updateListView is the only other place that sets it;
	 * getCount and every lookup need it non-null.
	 */
	public ContactAdapter(Context mContext, List<ContactModel> list) {
		this.mContext = mContext;
		this.list = list;
	}
	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * @param list
	 */
	public void updateListView(List<ContactModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever the list is replaced.
		return position;
	}
	@SuppressLint("NewApi") 
	public View getView(final int position, View view, ViewGroup arg2) {
		final ViewHolder viewHolder;
		final ContactModel mContent = list.get(position);
		// Only a fresh row inflates and looks up its children; a recycled row gets them back from
		// its tag.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.fragment_constacts_item, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.message_send =(TextView) view.findViewById(R.id.message_send);
			viewHolder.content = (TextView) view.findViewById(R.id.content);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.rimg=(RoundImageView)view.findViewById(R.id.icon);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// 根据Position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);  //A --> 65
		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getSortLetters());
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		//在这里查看是不是已经注册 是不是已经添加  然后做出对应的显示
		if(mContent.isRegister())
		{
			//如果你已注册则显示
			viewHolder.content.setVisibility(View.VISIBLE);
			viewHolder.rimg.setVisibility(View.VISIBLE);
			viewHolder.content.setText(mContent.getNickName()+"");
			ImageLoader.getInstance().displayImage(mContent.getAvatar(), viewHolder.rimg);
			//在这里查看是不是已经被添加过了  添加则不显示 反之 显示
			if(mContent.getIsMyContact()!=null&&mContent.getIsMyContact().equals("true"))
			{//如果已经被添加
				viewHolder.message_send.setText(mContext.getString(R.string.contact_yes));
				viewHolder.message_send.setEnabled(false);
                viewHolder.message_send.setTextColor(Color.parseColor(att_color));
                viewHolder.message_send.setBackground(null);
			}else{//如果还未被添加
				viewHolder.message_send.setText(mContext.getString(R.string.attention));
                viewHolder.message_send.setEnabled(true);
                viewHolder.message_send.setTextColor(Color.parseColor(wel_color));
                viewHolder.message_send.setBackgroundResource(R.drawable.tag_border_selector);
			}
			// The listener is replaced on every bind because rows are recycled; it captures this
			// row's model and holder.
			viewHolder.message_send.setOnClickListener(new OnClickListener() {
				@Override
				public void onValidClick(View v) {
					RxBusHelper.getInstance().post(new AddContactEvent(1, mContent));
					if (addSub != null) {
						addSub.unsubscribe();
					}
					// first() takes the next ContactInfo posted on the bus, whatever sent it, then
					// ends; only then are the model and button marked as added.
					addSub = RxBusHelper.getInstance().toObserverable(ContactInfo.class).first().subscribe(new Action1<ContactInfo>() {
						@Override
						public void call(ContactInfo contactInfo) {
							mContent.setIsMyContact("true");
							viewHolder.message_send.setText(mContext.getString(R.string.contact_yes));
							viewHolder.message_send.setEnabled(false);
							viewHolder.message_send.setTextColor(Color.parseColor(att_color));
							viewHolder.message_send.setBackground(null);
						}
					});
				}
			});
		}else{
			viewHolder.content.setVisibility(View.GONE);
			viewHolder.rimg.setVisibility(View.GONE);//如果用户未注册 不显示
			// Unregistered rows keep their own welcome flag, separate from isMyContact.
			if(mContent.iswelcome())//若过添加成功
			{
				viewHolder.message_send.setText(mContext.getString(R.string.welcome_yes));
				viewHolder.message_send.setEnabled(false);
				viewHolder.message_send.setTextColor(Color.parseColor(att_color));
				viewHolder.message_send.setBackground(null);
			}else{//如果还未添加成功
				viewHolder.message_send.setText(mContext.getString(R.string.welcome));
                viewHolder.message_send.setEnabled(true);
				viewHolder.message_send.setTextColor(Color.parseColor(wel_color));
                viewHolder.message_send.setBackgroundResource(R.drawable.tag_border_selector);
			}

			viewHolder.message_send.setOnClickListener(new OnClickListener() {
				@Override
				public void onValidClick(View v) {
					// Unlike the add path, the welcome path does not wait for a reply: it marks
					// the model and button right after posting.
					RxBusHelper.getInstance().post(new AddContactEvent(2, mContent));
					mContent.setIswelcome(true);
					viewHolder.message_send.setText(mContext.getString(R.string.welcome_yes));
					viewHolder.message_send.setEnabled(false);
					viewHolder.message_send.setTextColor(Color.parseColor(att_color));
					viewHolder.message_send.setBackground(null);
				}
			});
		}
		viewHolder.tvTitle.setText(this.list.get(position).getName());

		return view;

	}


	/**
	 * Returns the char code of the first sort letter as stored, not uppercased, or -1 when the
	 * model or its letters are null.
	 */
	public int getSectionForPosition(int position) {
		ContactModel mContent = list.get(position);
		if(mContent!=null&&mContent.getSortLetters()!=null)
		return mContent.getSortLetters().charAt(0);
		return -1;
	}
	/**
	 * Linear scan for the first row whose uppercased first sort letter equals the section code, or
	 * -1; it runs once per bound row.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = ((ContactModel)list.get(i)).getSortLetters();
			if(sortStr!=null) {
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
		}
		return -1;
	}


	private String getAlpha(String str) {
		String  sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}
	@Override
	public Object[] getSections() {
		return null;
	}
	
	/**
	 * Caches the five child views of one inflated row.
	 */
	final static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
		TextView content;
		TextView message_send;
		RoundImageView rimg;
	}
}
