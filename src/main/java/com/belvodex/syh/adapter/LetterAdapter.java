/*
 * Renders letter groups as list rows and picks a layout per group by how many content entries it
 * holds. Zero or one entry uses the single layout, and more than one uses the multi layout;
 * because the two tests are complementary, exactly one delegate claims each item. Every tap on an
 * entry posts a LetterEvent built with code 1 and that entry's news id through the RxBusHelper
 * singleton, so the subscriber decides what happens next. The adapter keeps no state besides the
 * context it uses to inflate extra rows.
 */
package com.belvodex.syh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.LetterInfo;
import com.belvodex.syh.event.LetterEvent;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.adapter.ItemViewDelegate;
import com.belvodex.syh.ui.base.adapter.MultiItemTypeAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;

import java.util.List;

public class LetterAdapter extends MultiItemTypeAdapter<LetterInfo> {
    /**
     * Kept so LetterMore can inflate one view_letter row for each extra entry.
     */
    private Context ctx;

    public LetterAdapter(Context context, List<LetterInfo> datas) {
        super(context, datas);
        this.ctx = context;
        addItemViewDelegate(new LetterOne());
        addItemViewDelegate(new LetterMore());
    }

    class LetterOne implements ItemViewDelegate<LetterInfo> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_letter_one;
        }

        @Override
        public boolean isForViewType(LetterInfo item, int position) {
            // Matches groups with zero or one entry, so an empty group also lands here, which is
            // why convert handles the empty case.
            return item.getContent().size() <= 1;
        }

        @Override
        public void convert(ViewHolder holder, LetterInfo info, int position) {
            // With an empty content list the entry fields are cleared, which keeps get(0) from throwing.
            if (!info.getContent().isEmpty()) {
                final LetterInfo.ContentEntity content = info.getContent().get(0);
                holder.setText(R.id.tv_header, info.getShowDate());
                holder.setText(R.id.tv_title, content.getTitle());
                holder.setText(R.id.tv_date, content.getShowDate());
                holder.setImageUrl(R.id.iv_img, content.getCoverImage(), R.drawable.iv_default);
                holder.setText(R.id.tv_content, content.getContent());
                holder.setOnClickListener(R.id.layout_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LetterEvent event = new LetterEvent(1);
                        event.setNewsId(content.getNewsId());
                        RxBusHelper.getInstance().post(event);
                    }
                });
            } else {
                // Holders are recycled, so every field is reset and the click listener removed;
                // otherwise the row could show, and open, the previous group's entry.
                holder.setText(R.id.tv_header, info.getShowDate());
                holder.setText(R.id.tv_title, "");
                holder.setText(R.id.tv_date, "");
                ((ImageView) holder.getView(R.id.iv_img)).setImageResource(R.drawable.iv_default);
                holder.setText(R.id.tv_content, "");
                holder.getView(R.id.layout_item).setOnClickListener(null);
            }
        }
    }

    class LetterMore implements ItemViewDelegate<LetterInfo> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_letter_more;
        }

        @Override
        public boolean isForViewType(LetterInfo item, int position) {
            // Only groups with at least two entries reach this delegate, so list.get(0) in convert
            // always exists.
            return item.getContent().size() > 1;
        }

        @Override

        public void convert(ViewHolder holder, LetterInfo info, int position) {
            holder.setText(R.id.tv_header, info.getShowDate());

            final List<LetterInfo.ContentEntity> list = info.getContent();
            // The first entry fills the fixed header block (image, title and the layout_first
            // click); entries from index 1 onward become inflated rows below it.
            holder.setImageUrl(R.id.iv_img, list.get(0).getCoverImage(), R.drawable.iv_default);
            holder.setText(R.id.iv_title, list.get(0).getTitle());
            holder.setOnClickListener(R.id.layout_first, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LetterEvent event = new LetterEvent(1);
                    event.setNewsId(list.get(0).getNewsId());
                    RxBusHelper.getInstance().post(event);
                }
            });
            LinearLayout view = (LinearLayout) holder.getView(R.id.layout_item);
            // A recycled holder still carries the rows added for its previous group, and without
            // clearing them the container would keep growing. For example, a group of 4 entries
            // adds 3 rows, and rebinding that holder to a group of 2 must leave only 1.
            view.removeAllViews();
            int len = list.size();
            for (int i = 1; i < len; i++) {
                RelativeLayout layout = (RelativeLayout) LayoutInflater.from(ctx).inflate(R.layout.view_letter, null);
                TextView tv = (TextView) layout.findViewById(R.id.tv_content);
                ImageView iv = (ImageView) layout.findViewById(R.id.iv_img);
                // Captured per iteration so each row's listener posts its own entry's news id
                // rather than the last entry's.
                final LetterInfo.ContentEntity content = list.get(i);
                tv.setText(content.getTitle());
                ImageLoaderHelper.setImageLoader(content.getCoverImage(), iv, R.drawable.iv_default);

                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LetterEvent event = new LetterEvent(1);
                        event.setNewsId(content.getNewsId());
                        RxBusHelper.getInstance().post(event);
                    }
                });

                view.addView(layout);
            }
        }
    }
}
