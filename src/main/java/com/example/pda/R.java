package com.example.pda;

public final class R {
    private R() {
    }

    public static final class xml {
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;

        private xml() {
        }
    }

    public static final class color {
        public static int black = 2131034145;
        public static int blue = 2131034146;
        public static int cyan = 2131034159;
        public static int defaultColor = 2131034160;
        public static int green = 2131034207;
        public static int orange = 2131034732;
        public static int pink = 2131034733;
        public static int purple = 2131034742;
        public static int red = 2131034743;
        public static int white = 2131034758;
        public static int yellow = 2131034759;

        private color() {
        }
    }

    public static final class drawable {
        public static int back = 2131165306;
        public static int background = 2131165307;
        public static int btn_back = 2131165308;
        public static int chukudan = 2131165317;
        public static int dingdan = 2131165323;
        public static int homepage = 2131165324;
        public static int ic_launcher_background = 2131165329;
        public static int ic_launcher_foreground = 2131165330;
        public static int items_background = 2131165339;
        public static int logout = 2131165340;
        public static int out_list_bg = 2131165412;
        public static int page_background = 2131165413;
        public static int pandian = 2131165414;
        public static int scanning = 2131165415;
        public static int search = 2131165416;
        public static int setting = 2131165417;
        public static int single_in = 2131165418;
        public static int single_out = 2131165419;
        public static int test = 2131165420;
        public static int user = 2131165424;

        private drawable() {
        }
    }

    public static final class string {
        public static int CurrentLight = 2131689472;
        public static int OrderCode = 2131689473;
        public static int account = 2131689501;
        public static int admin = 2131689502;
        public static int app_name = 2131689504;
        public static int btn_confirm = 2131689512;
        public static int btn_start = 2131689513;
        public static int btn_stop = 2131689514;
        public static int check = 2131689518;
        public static int close = 2131689520;
        public static int createTime = 2131689521;
        public static int creator = 2131689522;
        public static int homepage = 2131689529;
        public static int inStore = 2131689531;
        public static int ip_config = 2131689532;
        public static int list_batchNo = 2131689534;
        public static int list_location = 2131689535;
        public static int list_matCode = 2131689536;
        public static int list_matName = 2131689537;
        public static int list_matQty = 2131689538;
        public static int list_matSn = 2131689539;
        public static int list_matSpec = 2131689540;
        public static int list_shelfMod = 2131689541;
        public static int location = 2131689542;
        public static int login = 2131689543;
        public static int logout = 2131689544;
        public static int matCodeRegex = 2131689556;
        public static int mat_config = 2131689557;
        public static int name = 2131689642;
        public static int open = 2131689643;
        public static int orderId = 2131689644;
        public static int outQty = 2131689645;
        public static int outRate = 2131689646;
        public static int pick_id = 2131689652;
        public static int pick_number = 2131689653;
        public static int port_config = 2131689654;
        public static int pwd = 2131689655;
        public static int pwd_login = 2131689656;
        public static int qty = 2131689657;
        public static int requestQty = 2131689658;
        public static int scan = 2131689659;
        public static int scan_check = 2131689660;
        public static int scan_matCode = 2131689661;
        public static int scan_shelfCode = 2131689662;
        public static int searchOrder = 2131689663;
        public static int setIp = 2131689668;
        public static int setMat = 2131689669;
        public static int setPort = 2131689670;
        public static int setSystem = 2131689671;
        public static int shelf_config = 2131689672;
        public static int single_in = 2131689675;
        public static int single_model = 2131689676;
        public static int single_out = 2131689677;
        public static int single_out_code = 2131689678;
        public static int single_out_end = 2131689679;
        public static int single_out_name = 2131689680;
        public static int single_out_qty = 2131689681;
        public static int single_out_rqs = 2131689682;
        public static int single_out_spec = 2131689683;
        public static int spec = 2131689684;
        public static int test_model = 2131689686;
        public static int timeout = 2131689687;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_Pda = 2131755122;
        public static int Theme_Pda = 2131755619;

        private style() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;
        public static int logo = 2131558402;

        private mipmap() {
        }
    }

    public static final class layout {
        public static int activity_check = 2131427356;
        public static int activity_config = 2131427357;
        public static int activity_in_store = 2131427358;
        public static int activity_login = 2131427359;
        public static int activity_main = 2131427360;
        public static int activity_single_model = 2131427361;
        public static int activity_single_out = 2131427362;
        public static int activity_single_out2 = 2131427363;
        public static int activity_test_model = 2131427364;
        public static int list_order_detail = 2131427381;
        public static int list_view_single_in = 2131427382;
        public static int list_view_single_out = 2131427383;

        private layout() {
        }
    }

    public static final class id {
        public static int back = 2131230807;
        public static int back_SingleModel = 2131230808;
        public static int back_check = 2131230809;
        public static int back_config = 2131230810;
        public static int back_inStore = 2131230811;
        public static int back_single = 2131230812;
        public static int back_singleOut = 2131230813;
        public static int back_testModel = 2131230814;
        public static int btn_Single_out = 2131230826;
        public static int btn_confirm = 2131230827;
        public static int btn_confirm_config = 2131230828;
        public static int btn_end = 2131230829;
        public static int btn_login = 2131230830;
        public static int btn_scan = 2131230831;
        public static int btn_search = 2131230832;
        public static int btn_start = 2131230833;
        public static int currentLight = 2131230869;
        public static int et_account = 2131230914;
        public static int et_ip = 2131230915;
        public static int et_matCode = 2131230916;
        public static int et_matQty = 2131230917;
        public static int et_matSn = 2131230918;
        public static int et_orderCode = 2131230919;
        public static int et_port = 2131230920;
        public static int et_pwd = 2131230921;
        public static int et_scan = 2131230922;
        public static int et_shelfCode = 2131230923;
        public static int et_shelfCode_test = 2131230924;
        public static int et_show = 2131230925;
        public static int et_timeout = 2131230926;
        public static int home_check = 2131230959;
        public static int home_inStore = 2131230960;
        public static int home_testModel = 2131230961;
        public static int img_btn_check = 2131230970;
        public static int img_btn_inStore = 2131230971;
        public static int img_btn_logout = 2131230972;
        public static int img_btn_setting = 2131230973;
        public static int img_btn_single_instore = 2131230974;
        public static int img_btn_single_out = 2131230975;
        public static int img_btn_test = 2131230976;
        public static int lv_singleOut = 2131230998;
        public static int myListView = 2131231059;
        public static int rb_open = 2131231104;
        public static int tv1 = 2131231234;
        public static int tv_batchNo = 2131231235;
        public static int tv_location = 2131231236;
        public static int tv_matBatch = 2131231237;
        public static int tv_matCode = 2131231238;
        public static int tv_matName = 2131231239;
        public static int tv_matQty = 2131231240;
        public static int tv_matSN = 2131231241;
        public static int tv_matSn = 2131231242;
        public static int tv_matSpec = 2131231243;
        public static int tv_orderNumber = 2131231244;
        public static int tv_order_list_createTime = 2131231245;
        public static int tv_order_list_creator = 2131231246;
        public static int tv_order_list_id = 2131231247;
        public static int tv_order_list_orderNumber = 2131231248;
        public static int tv_outQty = 2131231249;
        public static int tv_pick_id = 2131231250;
        public static int tv_pick_number = 2131231251;
        public static int tv_rate = 2131231252;
        public static int tv_reqQty = 2131231253;
        public static int tv_shelfMod = 2131231254;
        public static int tv_showIp = 2131231255;
        public static int tv_showResult = 2131231256;
        public static int tv_state = 2131231257;
        public static int view1 = 2131231264;

        private id() {
        }
    }
}
