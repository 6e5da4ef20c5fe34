/*
 * Shows a draggable grid of category tags and reports user actions as CategoryEvent objects posted
 * over RxBusHelper. Tapping a tag posts event 1 with its position and value, tapping its delete
 * icon posts event 2 with its position, and a drag reorder posts event 4 with the new position and
 * the moved category. DragGridView drives reorderItems and setHideItem during a drag, and
 * setChange switches the non-fixed tags between normal and delete mode. The list is shared with
 * the caller and reordered in place.
 */
package com.belvodex.syh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.SingleInfo;
import com.belvodex.syh.event.CategoryEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.view.DragGridView;

import java.util.Collections;
import java.util.List;

/**
 * 描    述：类别list的adapter(显示的list)
 */
public class CategoryShowAdapter extends BaseAdapter implements DragGridView.DragGridBaseAdapter {
    private Context ctx;
    private LayoutInflater mInflater;
    private List<SingleInfo> list;
    /**
     * -1 hides no cell; otherwise the cell at this position is drawn invisible while it is
     * dragged.
     */
    private int mHidePosition = -1;
    /**
     * True in delete mode, where each tag that is not fixed shows the delete icon and delete
     * border.
     */
    private boolean isChange = false;

    public CategoryShowAdapter(Context ctx, List<SingleInfo> list) {
        this.ctx = ctx;
        this.list = list;
        this.mInflater = LayoutInflater.from(ctx);
    }

    public void setChange(boolean change) {
        this.isChange = change;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        // A new row is inflated on every call and convertView is not used, so no state carries
        // over between positions.
        view = mInflater.inflate(R.layout.item_category, null);

        final SingleInfo info = list.get(position);
        final ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
        final TextView tvTag = (TextView) view.findViewById(R.id.tv_tag);
        tvTag.setText(info.getText());

        // Values "-2" and "-1" mark fixed tags drawn green; delete mode does not change their icon
        // or background. getValue must not be null here.
        if (info.getValue().equals("-2") || info.getValue().equals("-1")) {
            tvTag.setTextColor(ctx.getResources().getColor(R.color.text_green_nor));
        } else {
            tvTag.setTextColor(ctx.getResources().getColor(R.color.text_gray_nor));
            if (isChange) {
                ivDelete.setVisibility(View.VISIBLE);
                tvTag.setBackgroundResource(R.drawable.tag_delete_border);
            } else {
                ivDelete.setVisibility(View.GONE);
                tvTag.setBackgroundResource(R.drawable.tag_border_selector);
            }
        }

        tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryEvent event = new CategoryEvent(1);
                // The position is captured when the row is built, so the event carries the
                // position at bind time.
                event.setPosition(position);
                event.setValue(info.getValue());
                RxBusHelper.getInstance().post(event);
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryEvent event = new CategoryEvent(2);
                event.setPosition(position);
                RxBusHelper.getInstance().post(event);
            }
        });

        //如果是被拖动的则隐藏
        if (position == mHidePosition) {
            view.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    @Override
    public void reorderItems(int oldPosition, int newPosition) {
        SingleInfo info = list.get(oldPosition);
        // Moves the item by adjacent swaps: moving from 1 to 3 swaps (1,2) then (2,3), so the item
        // ends at 3 and the former items 2 and 3 shift to 1 and 2.
        if (oldPosition < newPosition) {
            for (int i = oldPosition; i < newPosition; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else if (oldPosition > newPosition) {
            for (int i = oldPosition; i > newPosition; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        list.set(newPosition, info);
        //发送交换后的位置
        CategoryEvent event = new CategoryEvent(4);
        event.setPosition(newPosition);
        event.setCategory(info);
        RxBusHelper.getInstance().post(event);
    }

    @Override
    public void setHideItem(int hidePosition) {
        this.mHidePosition = hidePosition;
        notifyDataSetChanged();
    }
}
