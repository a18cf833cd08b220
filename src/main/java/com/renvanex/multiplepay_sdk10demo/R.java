package com.renvanex.multiplepay_sdk10demo;

public final class R {

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099649;
    }

    public static final class drawable {
        public static final int egame_blue_button_normal = 2130837505;
        public static final int egame_blue_button_press = 2130837506;
        public static final int egame_close_button_normal = 2130837507;
        public static final int egame_close_button_press = 2130837508;
        public static final int egame_fee_btn_close_selector = 2130837509;
        public static final int egame_fee_btn_selector = 2130837510;
        public static final int egame_icon_arrow = 2130837511;
        public static final int egame_logo_icon = 2130837512;
        public static final int egamewebfee_btn_green_selector = 2130837516;
        public static final int egamewebfee_close = 2130837524;
        public static final int egamewebfee_greenoff = 2130837526;
        public static final int egamewebfee_greenon = 2130837527;
        public static final int egamewebfee_input_bg = 2130837528;
        public static final int egamewebfee_list = 2130837529;
        public static final int egamewebfee_list_selector = 2130837530;
        public static final int egamewebfee_listchufa = 2130837531;
        public static final int egamewebfee_listseled = 2130837532;
        public static final int egamewebfee_titlebar = 2130837538;
        public static final int egamewebfee_top = 2130837539;
        public static final int egamewebfee_top_line = 2130837540;
        public static final int ic_launcher = 2130837546;
        public static final int pop_up_box_bg = 2130837621;
    }

    public static final class id {
        public static final int action_settings = 2131494042;
        public static final int alipay = 2131492902;
        public static final int card_confim = 2131492899;
        public static final int card_fifty = 2131492893;
        public static final int card_five_hundred = 2131492896;
        public static final int card_hundred = 2131492894;
        public static final int card_number = 2131492897;
        public static final int card_pwd = 2131492898;
        public static final int card_ten = 2131492890;
        public static final int card_thirty = 2131492892;
        public static final int card_three_hundred = 2131492895;
        public static final int card_twenty = 2131492891;
        public static final int charge_money = 2131492886;
        public static final int close = 2131492885;
        public static final int cm_card = 2131492887;
        public static final int ct_card = 2131492889;
        public static final int cu_card = 2131492888;
        public static final int footer = 2131492884;
        public static final int line = 2131492883;
        public static final int one_btn1 = 2131492878;
        public static final int one_btn2 = 2131492879;
        public static final int one_layout = 2131492873;
        public static final int one_text1 = 2131492874;
        public static final int one_text2 = 2131492875;
        public static final int one_text3 = 2131492876;
        public static final int one_text4 = 2131492877;
        public static final int smspay = 2131492900;
        public static final int szpay = 2131492901;
        public static final int title = 2131492872;
        public static final int two_btn = 2131492882;
        public static final int two_layout = 2131492880;
        public static final int two_text = 2131492881;
    }

    public static final class layout {
        public static final int egame_fee_one_confirm_layout = 2130903041;
        public static final int egameonlinefee = 2130903042;
        public static final int egameonlinepaylist = 2130903043;
    }

    public static final class menu {
        public static final int unipay__demo = 2131427328;
    }

    public static final class string {
        public static final int action_settings = 2131165185;
        public static final int app_name = 2131165184;
        public static final int hello_world = 2131165186;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
        public static final int egame_dialog_theme = 2131230722;
    }
}
