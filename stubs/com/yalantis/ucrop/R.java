// Stand-in for uCrop's generated R (uCrop is not served here): only the fields this project uses, with the
// app's merged resource ids, as a real build's library R would hold them.
package com.yalantis.ucrop;

public final class R {
    private R() {}

    public static final class attr {
        public static final int colorAccent = com.yumasoft.ypos.itsushi.customer.R.attr.colorAccent;
        public static final int colorPrimaryDark = com.yumasoft.ypos.itsushi.customer.R.attr.colorPrimaryDark;
        public static final int selectableItemBackground = com.yumasoft.ypos.itsushi.customer.R.attr.selectableItemBackground;
        public static final int selectableItemBackgroundBorderless = com.yumasoft.ypos.itsushi.customer.R.attr.selectableItemBackgroundBorderless;
    }

    public static final class id {
        public static final int buttonPanel = com.yumasoft.ypos.itsushi.customer.R.id.buttonPanel;
        public static final int icon = com.yumasoft.ypos.itsushi.customer.R.id.icon;
        public static final int search_close_btn = com.yumasoft.ypos.itsushi.customer.R.id.search_close_btn;
        public static final int search_src_text = com.yumasoft.ypos.itsushi.customer.R.id.search_src_text;
        public static final int text2 = com.yumasoft.ypos.itsushi.customer.R.id.text2;
        public static final int title = com.yumasoft.ypos.itsushi.customer.R.id.title;
    }

    public static final class layout {
        public static final int select_dialog_item_material = com.yumasoft.ypos.itsushi.customer.R.layout.select_dialog_item_material;
    }
}
