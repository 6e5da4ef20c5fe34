package com.belvodex.syh.ui.base.adapter;

/**
 * One row type of a multi-type list: its layout id, which items it accepts, and how it binds them.
 */
public interface ItemViewDelegate<T> {

    /**
     * [you can choose one layout by different type, or if sub classes of parent need special change, use it]
     *
     * @return [layoutId ]
     */
    int getItemViewLayoutId();

    /**
     * 用来判断条目, 是不是和layout关联
     * EG: item type 唯一, 重写 return item.type.equals("projectItem")
     */
    boolean isForViewType(T item, int position);


    void convert(ViewHolder holder, T t, int position);
}
