package com.dordetor.SWDCard.Hami;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static final int buy_product=0x7f050001;
        public static final int get_product_list=0x7f050000;
        public static final int query_transaction=0x7f050003;
        public static final int rebuy_product=0x7f050002;
    }
    public static final class layout {
        public static final int hami_main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040011;
        public static final int app_widget_add=0x7f040002;
        public static final int app_widget_content=0x7f040001;
        public static final int checking_license=0x7f040003;
        public static final int close=0x7f04000b;
        public static final int download_am=0x7f040005;
        public static final int error_occurred=0x7f040009;
        public static final int hami_buy_failed=0x7f04000f;
        public static final int hami_check_1=0x7f04000d;
        public static final int hami_check_2=0x7f04000e;
        public static final int hami_login=0x7f04000c;
        public static final int hami_nobuy_failed=0x7f040010;
        public static final int hello=0x7f040000;
        public static final int hello_world=0x7f040012;
        public static final int menu_settings=0x7f040013;
        public static final int no_license=0x7f04000a;
        public static final int not_found_am=0x7f040004;
        public static final int notify_download_am=0x7f040006;
        public static final int notify_remote_license_cehck=0x7f040007;
        public static final int notify_update_am=0x7f040008;
    }
}
