/*
 * Holds one row of an order list: a title, an optional subtitle, an int value, a callback and the
 * ViewType whose layout draws the row. After construction only value and viewType can change,
 * along with the public visible and enabled flags, which start true.
 */
package com.mirotra.customer.core.common.misc;

import com.yumasoft.ypos.itsushi.customer.R;

public class OrderListItem
{

    private final String title;
    private String subtitle;
    public boolean visible = true;
    public boolean enabled = true;
    private int value;
    /**
     * Marked transient, so serializers that honor the modifier skip the callback.
     */
    private final transient rx.functions.Action1 callback;
    private ViewType viewType;

    public OrderListItem(String title, String subtitle, int value, rx.functions.Action1 callback)
    {
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
        this.callback = callback;
        this.viewType = ViewType.SIMPLE;
    }

    public rx.functions.Action1 getCallback()
    {
        return callback;
    }

    public int getValue()
    {
        return value;
    }

    public String getTitle()
    {
        return title;
    }

    public ViewType getViewType()
    {
        return viewType;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public void setValue(int value)
    {
        this.value = value;
    }

    public void setViewType(ViewType viewType)
    {
        this.viewType = viewType;
    }

    /**
     * This constructor and the next leave subtitle null and value 0. This one defaults to the
     * SIMPLE layout.
     */
    public OrderListItem(String title, rx.functions.Action1 callback)
    {
        this.title = title;
        this.callback = callback;
        this.viewType = ViewType.SIMPLE;
    }

    public OrderListItem(String title, rx.functions.Action1 callback, ViewType viewType)
    {
        this.title = title;
        this.callback = callback;
        this.viewType = viewType;
    }

    public OrderListItem(String title, String subtitle, rx.functions.Action1 callback, ViewType viewType)
    {
        this.title = title;
        this.subtitle = subtitle;
        this.callback = callback;
        this.viewType = viewType;
    }

    /**
     * Each constant carries the layout resource used to draw a row of that type, read through
     * layoutRes.
     */
    public enum ViewType
    {
        SIMPLE(R.layout.order_li_payment_instrument_simple),
        ADDRESS(R.layout.order_li_address),
        ADD_ADDRESS(R.layout.order_li_add_address),
		HINT(R.layout.order_li_hint),
		PAYMENT_INSTRUMENT(R.layout.order_li_payment_instrument);

        public final int layoutRes;

        ViewType(int layoutRes)
        {
            this.layoutRes = layoutRes;
        }
    }
}
