package com.melverio.basketball2;

public final class R {
    public static final class array {
        public static final int gamelevel_0 = 0x7f090000;
        public static final int gamelevel_1 = 0x7f090001;
        public static final int gamelevel_2 = 0x7f090002;
        public static final int gamelevel_3 = 0x7f090003;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int cover_btn_color = 0x7f080000;
        public static final int cover_btn_color_2 = 0x7f080001;
        public static final int cover_btn_color_pressed = 0x7f080002;
        public static final int cover_btn_color_pressed_2 = 0x7f080003;
        public static final int cover_button_color = 0x7f080006;
        public static final int setting_color_normal = 0x7f080004;
        public static final int setting_color_selected = 0x7f080005;
    }
    public static final class drawable {
        public static final int background = 0x7f020000;
        public static final int ball_shadow = 0x7f020001;
        public static final int basket_ball1 = 0x7f020002;
        public static final int basket_ball2 = 0x7f020003;
        public static final int basket_ball3 = 0x7f020004;
        public static final int basket_ball4 = 0x7f020005;
        public static final int basket_ball5 = 0x7f020006;
        public static final int basket_ball6 = 0x7f020007;
        public static final int basketry_1 = 0x7f020008;
        public static final int basketry_2 = 0x7f020009;
        public static final int basketry_3 = 0x7f02000a;
        public static final int basketry_4 = 0x7f02000b;
        public static final int basketry_5 = 0x7f02000c;
        public static final int basketry_6 = 0x7f02000d;
        public static final int basketry_7 = 0x7f02000e;
        public static final int basketry_8 = 0x7f02000f;
        public static final int basketry_shadow = 0x7f020010;
        public static final int basketry_up = 0x7f020011;
        public static final int button_bottom = 0x7f020012;
        public static final int button_bottom_2 = 0x7f020013;
        public static final int button_bottom_normal = 0x7f020014;
        public static final int button_bottom_normal_2 = 0x7f020015;
        public static final int button_bottom_pressed = 0x7f020016;
        public static final int button_bottom_pressed_2 = 0x7f020017;
        public static final int chute = 0x7f020018;
        public static final int cover_button_color = 0x7f020019;
        public static final int cover_button_color_2 = 0x7f02001a;
        public static final int edit = 0x7f02001b;
        public static final int edit_focused = 0x7f02001c;
        public static final int edit_normal = 0x7f02001d;
        public static final int frontboard = 0x7f02001e;
        public static final int game_head_l = 0x7f02001f;
        public static final int game_head_m = 0x7f020020;
        public static final int icon = 0x7f020021;
        public static final int next_anim = 0x7f020022;
        public static final int nextlevel = 0x7f020023;
        public static final int p6 = 0x7f020024;
        public static final int p7 = 0x7f020025;
        public static final int p8 = 0x7f020026;
        public static final int p9 = 0x7f020027;
        public static final int score_button = 0x7f020028;
        public static final int score_button_normal = 0x7f020029;
        public static final int score_button_pressed = 0x7f02002a;
        public static final int wall_back = 0x7f02002b;
        public static final int wall_left = 0x7f02002c;
    }
    public static final class id {
        public static final int POST_REQUEST_FAILED = 0x7f050002;
        public static final int POST_REQUSET_OK = 0x7f050001;
        public static final int QUERY_FAILED = 0x7f050003;
        public static final int ad_area = 0x7f050000;
        public static final int basket_gamelevel = 0x7f05000d;
        public static final int basket_score = 0x7f05000b;
        public static final int basket_score_tip = 0x7f05000c;
        public static final int basket_time = 0x7f05000e;
        public static final int basket_time_tip = 0x7f05000f;
        public static final int buttons = 0x7f050004;
        public static final int container = 0x7f050021;
        public static final int cover_button_more = 0x7f050007;
        public static final int cover_button_setting = 0x7f050006;
        public static final int game_back = 0x7f050018;
        public static final int game_header = 0x7f05000a;
        public static final int game_levelup = 0x7f05001d;
        public static final int game_loading = 0x7f050008;
        public static final int game_quick_start = 0x7f050005;
        public static final int game_view_wrap = 0x7f050010;
        public static final int game_wrapper = 0x7f050009;
        public static final int gameover_more = 0x7f050019;
        public static final int name = 0x7f050035;
        public static final int name1 = 0x7f050026;
        public static final int name2 = 0x7f050029;
        public static final int name3 = 0x7f05002c;
        public static final int name4 = 0x7f05002f;
        public static final int name5 = 0x7f050032;
        public static final int network_progress = 0x7f050022;
        public static final int next = 0x7f050038;
        public static final int nextLevelBg = 0x7f050012;
        public static final int next_anim = 0x7f050013;
        public static final int pay_confirm = 0x7f050020;
        public static final int paypal_btn_panel = 0x7f05001f;
        public static final int pop_tip_add = 0x7f050016;
        public static final int pop_tip_main = 0x7f050015;
        public static final int previous = 0x7f050037;
        public static final int rank1 = 0x7f050025;
        public static final int rank2 = 0x7f050028;
        public static final int rank3 = 0x7f05002b;
        public static final int rank4 = 0x7f05002e;
        public static final int rank5 = 0x7f050031;
        public static final int score1 = 0x7f050027;
        public static final int score2 = 0x7f05002a;
        public static final int score3 = 0x7f05002d;
        public static final int score4 = 0x7f050030;
        public static final int score5 = 0x7f050033;
        public static final int score_layout = 0x7f050023;
        public static final int settings_table = 0x7f050024;
        public static final int stage_cleared = 0x7f05001b;
        public static final int stage_cleared_back = 0x7f05001e;
        public static final int stage_score = 0x7f05001c;
        public static final int submit = 0x7f050017;
        public static final int submit_layout = 0x7f050034;
        public static final int switch_wrapper = 0x7f050011;
        public static final int top = 0x7f050036;
        public static final int wrapper_levelup = 0x7f05001a;
        public static final int wrapper_victory = 0x7f050014;
    }
    public static final class layout {
        public static final int cover = 0x7f030000;
        public static final int game = 0x7f030001;
        public static final int options = 0x7f030002;
        public static final int pay = 0x7f030003;
        public static final int pay_description = 0x7f030004;
        public static final int score = 0x7f030005;
    }
    public static final class raw {
        public static final int bounce_floor = 0x7f040000;
        public static final int gameover = 0x7f040001;
        public static final int goodshot = 0x7f040002;
        public static final int levelend = 0x7f040003;
    }
    public static final class string {
        public static final int anonymous = 0x7f060009;
        public static final int app_name = 0x7f06000d;
        public static final int app_title = 0x7f06000e;
        public static final int app_title_next = 0x7f060010;
        public static final int app_title_options = 0x7f06000f;
        public static final int back_confirm = 0x7f06002e;
        public static final int cover_option = 0x7f060012;
        public static final int cover_start = 0x7f060011;
        public static final int feedback = 0x7f06002d;
        public static final int game_levelup = 0x7f060024;
        public static final int game_over = 0x7f060026;
        public static final int game_over_back = 0x7f060025;
        public static final int game_pause = 0x7f060022;
        public static final int game_record = 0x7f060028;
        public static final int game_topoftoday = 0x7f060029;
        public static final int game_victory = 0x7f060027;
        public static final int h_dialog_content = 0x7f06001c;
        public static final int h_dialog_ok = 0x7f06001d;
        public static final int h_dialog_title = 0x7f06001b;
        public static final int help = 0x7f06002c;
        public static final int item_desc = 0x7f060030;
        public static final int label_score_tip = 0x7f06001e;
        public static final int label_scoreadd_2 = 0x7f060020;
        public static final int label_scoreadd_3 = 0x7f060021;
        public static final int label_time_tip = 0x7f06001f;
        public static final int load_paypal = 0x7f060034;
        public static final int merchant_name = 0x7f060035;
        public static final int more = 0x7f060013;
        public static final int more_games = 0x7f060014;
        public static final int name = 0x7f060003;
        public static final int name_hint = 0x7f060008;
        public static final int next = 0x7f060006;
        public static final int online_score = 0x7f060001;
        public static final int payment_success = 0x7f060037;
        public static final int paypal_error = 0x7f060033;
        public static final int preference_back = 0x7f060018;
        public static final int preference_back_disabled = 0x7f06001a;
        public static final int preference_back_enabled = 0x7f060019;
        public static final int preference_sound = 0x7f060015;
        public static final int preference_sound_disabled = 0x7f060017;
        public static final int preference_sound_enabled = 0x7f060016;
        public static final int previous = 0x7f060007;
        public static final int purchase_entry = 0x7f06002f;
        public static final int purchase_welcome = 0x7f060031;
        public static final int query_failed = 0x7f06000c;
        public static final int rank = 0x7f060002;
        public static final int rank_text = 0x7f06000a;
        public static final int score_column = 0x7f060004;
        public static final int score_error = 0x7f06000b;
        public static final int serial_number = 0x7f060032;
        public static final int stage_cleared = 0x7f060023;
        public static final int stage_score = 0x7f06002b;
        public static final int stage_target = 0x7f06002a;
        public static final int submit = 0x7f060000;
        public static final int top = 0x7f060005;
        public static final int wrong_sn = 0x7f060036;
    }
    public static final class style {
        public static final int ad_style = 0x7f070002;
        public static final int button_small = 0x7f070006;
        public static final int cover_style = 0x7f070007;
        public static final int score_style = 0x7f070001;
        public static final int tableItem = 0x7f070004;
        public static final int tableItem_small = 0x7f070005;
        public static final int textview_root_style = 0x7f070000;
        public static final int titleText = 0x7f070003;
    }
}
