/*
 * Lists saved searches, labelling each by its type (1 to 5) and showing the search text. Tapping
 * the delete icon removes the matching record through DBHelper. It then posts SearchEvent 1
 * carrying the constructor's tag; the adapter's own list is left unchanged.
 */
package com.belvodex.syh.adapter;

import android.content.Context;
import android.view.View;

import com.belvodex.syh.R;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.entites.SearchInfo;
import com.belvodex.syh.event.SearchEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;

import java.util.List;

/**
 * 搜索历史
 * 
 * 
 */
public class SearchHistoryAdapter extends CommonAdapter<SearchInfo> {
	/**
	 * Holds the list reference given to the constructor; the delete handler looks up its entry
	 * here by position.
	 */
	private List<SearchInfo> list;
	private String strTag;

	public SearchHistoryAdapter(Context context, List<SearchInfo> datas, String tag) {
		super(context, R.layout.item_search_history, datas);
		list = datas;
		strTag = tag;
	}

	@Override
	protected void convert(ViewHolder holder, final SearchInfo info,
			final int position) {
		// A type outside 1 to 5 leaves tv_name untouched, so a recycled row keeps its previous
		// label.
		switch (info.getType()) {
		case 1:
			holder.setText(R.id.tv_name, R.string.search_history_project);
			break;
		case 2:
			holder.setText(R.id.tv_name, R.string.search_history_dynamic);
			break;
		case 3:
			holder.setText(R.id.tv_name, R.string.search_history_team);
			break;
		case 4:
			holder.setText(R.id.tv_name, R.string.search_history_spread);
			break;
		case 5:
			holder.setText(R.id.tv_name, R.string.search_history_help);
			break;

		default:
			break;
		}
		holder.setText(R.id.tv_content, info.getSearch());
		holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The record to delete is identified by its type plus its search text.
				DBHelper.getInstance().deleteSearch(list.get(position).getType(),
						list.get(position).getSearch());
				SearchEvent event = new SearchEvent(1);
				// The tag from the constructor travels with the event to its receivers.
				event.setTag(strTag);
				RxBusHelper.getInstance().post(event);
			}
		});
	}
}
