package com.raltetia.cm;

public final class R {
    public static final class anim {
        public static final int activity_alpha_action_in=0x7f040000;
        public static final int dialog_enter=0x7f040001;
        public static final int dialog_exit=0x7f040002;
        public static final int none=0x7f040003;
        public static final int pb_default=0x7f040004;
        public static final int translate_down=0x7f040005;
        public static final int translate_down_current=0x7f040006;
        public static final int translate_up=0x7f040007;
        public static final int translate_up_current=0x7f040008;
        public static final int zoomin=0x7f040011;
        public static final int zoomout=0x7f040012;
    }
    public static final class attr {
        public static final int dragndrop_background=0x7f010004;
        public static final int expanded_height=0x7f010002;
        public static final int grabber=0x7f010003;
        public static final int normal_height=0x7f010001;
        public static final int remove_mode=0x7f010005;
        public static final int right_width=0x7f010000;
    }
    public static final class color {
        public static final int addfile=0x7f050019;
        public static final int arrange_week_color=0x7f050008;
        public static final int background_CCCCCC=0x7f050031;
        public static final int background_ECECEC=0x7f050030;
        public static final int background_f0f0f0=0x7f050032;
        public static final int background_f2f2f2=0x7f05002f;
        public static final int background_f2f5fa=0x7f05002e;
        public static final int badhobby_button_color=0x7f050005;
        public static final int bg=0x7f050039;
        public static final int black=0x7f050010;
        public static final int blue_397acc=0x7f050021;
        public static final int cancelbutton_font=0x7f050035;
        public static final int commitfiles_success=0x7f050007;
        public static final int depart=0x7f050014;
        public static final int disease_describe=0x7f050006;
        public static final int divider=0x7f050013;
        public static final int font_333333=0x7f05002c;
        public static final int font_454545=0x7f05002a;
        public static final int font_666666=0x7f050029;
        public static final int font_727272=0x7f05002d;
        public static final int font_999999=0x7f050028;
        public static final int font_b3b3b3=0x7f050027;
        public static final int font_blue_light=0x7f050033;
        public static final int font_cccccc=0x7f050026;
        public static final int font_e6e6e6=0x7f05002b;
        public static final int gray_color=0x7f05000e;
        public static final int input_hint_color=0x7f05000f;
        public static final int iteminfo=0x7f050024;
        public static final int iteminfonew=0x7f050025;
        public static final int itemtitlecolor=0x7f050023;
        public static final int labelcolor=0x7f050022;
        public static final int leftselecotr=0x7f050037;
        public static final int light_gray_color=0x7f05000d;
        public static final int main_black_color=0x7f05001e;
        public static final int main_black_stressed_color=0x7f05001f;
        public static final int main_disable_color=0x7f050020;
        public static final int mainbackcolor=0x7f05000c;
        public static final int maincolor=0x7f05000b;
        public static final int maincolorwo=0x7f05000a;
        public static final int myt_disease_name_color=0x7f050002;
        public static final int myt_divider_color=0x7f050003;
        public static final int myt_titile_color=0x7f050001;
        public static final int okbutton_font=0x7f050036;
        public static final int quick_regist=0x7f050009;
        public static final int red_de3031=0x7f050012;
        public static final int red_del=0x7f050038;
        public static final int registRight=0x7f05001b;
        public static final int selector=0x7f05001d;
        public static final int texthint=0x7f050015;
        public static final int textinput=0x7f050016;
        public static final int textinput2=0x7f050017;
        public static final int textlink=0x7f050018;
        public static final int totalNumber=0x7f05001a;
        public static final int transparent=0x7f050011;
        public static final int weather_divider_color=0x7f050004;
        public static final int weatherfontcolor=0x7f05001c;
        public static final int white=0x7f050000;
        public static final int yellow_ffa500=0x7f050034;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int albumitem_content_height=0x7f060069;
        public static final int albumitem_height=0x7f060068;
        public static final int albumitem_image_height=0x7f06006a;
        public static final int checkbox_height=0x7f06006b;
        public static final int collection_photo_toolbar_height=0x7f060071;
        public static final int divider_1=0x7f060067;
        public static final int edge_margin=0x7f060003;
        public static final int layout_title_content_heigh=0x7f06006d;
        public static final int layout_title_heigh=0x7f06006c;
        public static final int layout_title_mini_textsize=0x7f06006e;
        public static final int popupWindow_margin=0x7f060002;
        public static final int shadow_width=0x7f060005;
        public static final int slidingmenu_offset=0x7f060004;
        public static final int space_0=0x7f060066;
        public static final int space_1=0x7f060065;
        public static final int space_10=0x7f06005c;
        public static final int space_102=0x7f060029;
        public static final int space_11=0x7f06005b;
        public static final int space_110=0x7f060026;
        public static final int space_12=0x7f06005a;
        public static final int space_120=0x7f060028;
        public static final int space_13=0x7f060059;
        public static final int space_14=0x7f060058;
        public static final int space_15=0x7f060057;
        public static final int space_150=0x7f060027;
        public static final int space_16=0x7f060056;
        public static final int space_17=0x7f060055;
        public static final int space_18=0x7f060054;
        public static final int space_19=0x7f060053;
        public static final int space_2=0x7f060064;
        public static final int space_20=0x7f060052;
        public static final int space_21=0x7f060051;
        public static final int space_22=0x7f060050;
        public static final int space_23=0x7f06004f;
        public static final int space_24=0x7f06004e;
        public static final int space_25=0x7f06004d;
        public static final int space_26=0x7f06004c;
        public static final int space_27=0x7f06004b;
        public static final int space_28=0x7f06004a;
        public static final int space_29=0x7f060049;
        public static final int space_3=0x7f060063;
        public static final int space_30=0x7f060048;
        public static final int space_31=0x7f060047;
        public static final int space_32=0x7f060046;
        public static final int space_33=0x7f060045;
        public static final int space_34=0x7f060044;
        public static final int space_35=0x7f060043;
        public static final int space_36=0x7f060042;
        public static final int space_37=0x7f060041;
        public static final int space_38=0x7f060040;
        public static final int space_39=0x7f06003f;
        public static final int space_4=0x7f060062;
        public static final int space_40=0x7f06003e;
        public static final int space_41=0x7f06003d;
        public static final int space_42=0x7f06003c;
        public static final int space_43=0x7f06003b;
        public static final int space_44=0x7f06003a;
        public static final int space_45=0x7f060039;
        public static final int space_46=0x7f060038;
        public static final int space_47=0x7f060037;
        public static final int space_48=0x7f060036;
        public static final int space_49=0x7f060035;
        public static final int space_5=0x7f060061;
        public static final int space_50=0x7f060034;
        public static final int space_55=0x7f060033;
        public static final int space_56=0x7f060032;
        public static final int space_6=0x7f060060;
        public static final int space_60=0x7f060031;
        public static final int space_65=0x7f060030;
        public static final int space_66=0x7f06002f;
        public static final int space_7=0x7f06005f;
        public static final int space_70=0x7f06002e;
        public static final int space_73=0x7f06002d;
        public static final int space_76=0x7f06002c;
        public static final int space_8=0x7f06005e;
        public static final int space_80=0x7f06002b;
        public static final int space_9=0x7f06005d;
        public static final int space_94=0x7f06002a;
        public static final int sticky_item_horizontalSpacing=0x7f06006f;
        public static final int sticky_item_verticalSpacing=0x7f060070;
        public static final int text_size_10=0x7f060022;
        public static final int text_size_11=0x7f060021;
        public static final int text_size_12=0x7f060020;
        public static final int text_size_13=0x7f06001f;
        public static final int text_size_14=0x7f06001e;
        public static final int text_size_15=0x7f06001d;
        public static final int text_size_16=0x7f06001c;
        public static final int text_size_17=0x7f06001b;
        public static final int text_size_18=0x7f06001a;
        public static final int text_size_19=0x7f060019;
        public static final int text_size_20=0x7f060018;
        public static final int text_size_21=0x7f060017;
        public static final int text_size_22=0x7f060016;
        public static final int text_size_23=0x7f060015;
        public static final int text_size_24=0x7f060014;
        public static final int text_size_25=0x7f060013;
        public static final int text_size_26=0x7f060012;
        public static final int text_size_27=0x7f060011;
        public static final int text_size_28=0x7f060010;
        public static final int text_size_29=0x7f06000f;
        public static final int text_size_30=0x7f06000e;
        public static final int text_size_31=0x7f06000d;
        public static final int text_size_32=0x7f06000c;
        public static final int text_size_35=0x7f06000b;
        public static final int text_size_42=0x7f060009;
        public static final int text_size_45=0x7f06000a;
        public static final int text_size_7=0x7f060025;
        public static final int text_size_8=0x7f060024;
        public static final int text_size_9=0x7f060023;
        public static final int title_hight=0x7f060006;
        public static final int title_txt_size=0x7f060007;
        public static final int title_txt_size_center=0x7f060008;
    }
    public static final class drawable {
        public static final int add_pic_empty=0x7f020003;
        public static final int arrow=0x7f020008;
        public static final int bg_album_border=0x7f02000b;
        public static final int bg_back_arrow_white_selector=0x7f02000c;
        public static final int bg_dark=0x7f02000d;
        public static final int bg_dark_selector=0x7f02000e;
        public static final int bg_dark_translucent=0x7f02000f;
        public static final int bg_grey_dark=0x7f020011;
        public static final int bg_title=0x7f020014;
        public static final int bg_title_normal=0x7f020015;
        public static final int bg_title_pressed=0x7f020016;
        public static final int btn_back_selector=0x7f020017;
        public static final int btn_black_textcolor_selector=0x7f020018;
        public static final int btn_camera_selector=0x7f020019;
        public static final int btn_checkbox_selector=0x7f02001a;
        public static final int btn_green_selector_rectangle=0x7f02001b;
        public static final int checkbox_bg=0x7f020037;
        public static final int divider_vertical=0x7f02003a;
        public static final int emotionstore_progresscancelbtn=0x7f020060;
        public static final int empty_image=0x7f020061;
        public static final int gif1=0x7f02006c;
        public static final int ic_back_arrow_white_normal=0x7f02006e;
        public static final int ic_back_arrow_white_pressed=0x7f02006f;
        public static final int ic_camera_normal=0x7f020070;
        public static final int ic_camera_pressed=0x7f020071;
        public static final int ic_checkbox_normal=0x7f020072;
        public static final int ic_checkbox_pressed=0x7f020073;
        public static final int ic_choice_green=0x7f020074;
        public static final int ic_launcher=0x7f020075;
        public static final int ic_loading_white=0x7f020076;
        public static final int ic_picture_loadfailed=0x7f020077;
        public static final int ic_picture_loading=0x7f020078;
        public static final int ic_spinner_white=0x7f020079;
        public static final int ic_title_btn_back=0x7f02007a;
        public static final int icon12=0x7f02007b;
        public static final int icon13=0x7f02007c;
        public static final int icon14=0x7f02007d;
        public static final int icon15=0x7f02007e;
        public static final int icon8=0x7f02007f;
        public static final int icon_back=0x7f020086;
        public static final int icon_checked=0x7f020088;
        public static final int icon_checked_wo=0x7f020089;
        public static final int icon_del=0x7f020098;
        public static final int icon_del_red=0x7f02009a;
        public static final int icon_empty_bfz=0x7f0200a3;
        public static final int icon_myt_empty=0x7f0200bf;
        public static final int icon_radio_checked=0x7f0200cb;
        public static final int icon_radio_checked_new=0x7f0200cc;
        public static final int icon_radio_unchecked=0x7f0200cd;
        public static final int icon_search=0x7f0200d3;
        public static final int icon_unchecked=0x7f0200e4;
        public static final int icon_unchecked_wo=0x7f0200e5;
        public static final int item9=0x7f0200f1;
        public static final int list_item_drawable_bg=0x7f0200f2;
        public static final int progress_bar_states=0x7f020106;
        public static final int radio_bg=0x7f020107;
        public static final int radio_bg_new=0x7f020108;
        public static final int round_corner_rect_bg_20c6c6=0x7f020119;
        public static final int round_corner_rect_bg_f2f5fa=0x7f02011a;
        public static final int round_corner_rect_bg_white=0x7f02011b;
        public static final int round_corner_rect_stroke_cccccc=0x7f02011c;
        public static final int search_bar_edit_normal=0x7f02011d;
        public static final int search_bar_edit_pressed=0x7f02011e;
        public static final int search_bar_edit_selector=0x7f02011f;
        public static final int search_bar_icon_normal=0x7f020120;
        public static final int selector_bg_listitem_round=0x7f020121;
        public static final int selector_bg_listitem_round_bottom=0x7f020122;
        public static final int selector_bg_listitem_round_bottom_left=0x7f020123;
        public static final int selector_bg_listitem_round_bottom_right=0x7f020124;
        public static final int selector_bg_listitem_round_top=0x7f020125;
        public static final int selector_bg_noedge=0x7f020126;
        public static final int selector_checked_color=0x7f020127;
        public static final int selector_edge_btn=0x7f02012f;
        public static final int selector_item=0x7f020133;
        public static final int shadow=0x7f02013a;
        public static final int shape_circle=0x7f02013d;
        public static final int shape_round_corner_f5=0x7f02013e;
        public static final int shape_round_corner_white=0x7f02013f;
        public static final int shape_round_corner_white_stroke=0x7f020140;
        public static final int show_head_toast_bg=0x7f020141;
        public static final int sidebar_background=0x7f020142;
        public static final int titile_shadow=0x7f02014b;
        public static final int xlistview_arrow=0x7f0201b7;
    }
    public static final class id {
        public static final int LayoutEmptyDiagnose=0x7f0702ae;
        public static final int LayoutEmptyPatient=0x7f0702a8;
        public static final int LayoutEmptyPictrue=0x7f070226;
        public static final int LayoutMyPatient=0x7f0702ab;
        public static final int MyinputText=0x7f0702a5;
        public static final int SearchInput=0x7f0702a6;
        public static final int View07=0x7f0700dd;
        public static final int bottom_layout=0x7f070056;
        public static final int btn=0x7f070137;
        public static final int btn_back_app=0x7f070153;
        public static final int btn_right_lh=0x7f07015b;
        public static final int bv_back_lh=0x7f070157;
        public static final int cancel=0x7f070061;
        public static final int catalog=0x7f070117;
        public static final int cb_photo_lpsi=0x7f070281;
        public static final int cb_select=0x7f070276;
        public static final int content=0x7f0700d5;
        public static final int content_frame=0x7f070215;
        public static final int content_layout=0x7f0700d4;
        public static final int country_lvcountry=0x7f070063;
        public static final int dialog=0x7f070067;
        public static final int dialog_divider=0x7f07020f;
        public static final int drawer_layout=0x7f070214;
        public static final int editText1=0x7f07006c;
        public static final int empty=0x7f070217;
        public static final int empty_text=0x7f070218;
        public static final int empty_text_info=0x7f070219;
        public static final int extra_layout=0x7f0700d6;
        public static final int filter_edit=0x7f070062;
        public static final int fling=0x7f070006;
        public static final int fresh_content=0x7f0702b1;
        public static final int gif1=0x7f07028a;
        public static final int guidePages=0x7f07011f;
        public static final int guide_bg=0x7f07011e;
        public static final int gv_photos_ar=0x7f07015e;
        public static final int head_arrowImageView=0x7f070284;
        public static final int head_contentLayout=0x7f070282;
        public static final int head_lastUpdatedTextView=0x7f070288;
        public static final int head_progressBar=0x7f070285;
        public static final int head_tipsTextView=0x7f070287;
        public static final int hl_head_ar=0x7f070156;
        public static final int image=0x7f070199;
        public static final int imglayout=0x7f070283;
        public static final int img_del=0x7f070242;
        public static final int img_main=0x7f070273;
        public static final int indicator=0x7f070204;
        public static final int infocontent=0x7f070118;
        public static final int item_content=0x7f070004;
        public static final int item_del=0x7f070005;
        public static final int item_move=0x7f070003;
        public static final int ivEmptyPictrue=0x7f070227;
        public static final int ivEmptyPictrue2=0x7f0702a9;
        public static final int ivEmptyPictrue3=0x7f0702ac;
        public static final int ivEmptyPictrue4=0x7f0702af;
        public static final int iv_album_la=0x7f07027c;
        public static final int iv_back_vb=0x7f070158;
        public static final int iv_content_vpp=0x7f070310;
        public static final int iv_index_la=0x7f07027f;
        public static final int iv_photo_lpsi=0x7f070280;
        public static final int layout=0x7f070256;
        public static final int layout1=0x7f0700db;
        public static final int layoutAssist=0x7f0701fe;
        public static final int layoutDialogContent=0x7f0701fd;
        public static final int layoutHead=0x7f07000c;
        public static final int layoutLeft=0x7f0702a3;
        public static final int layoutSearch=0x7f07021b;
        public static final int layout_a_1=0x7f0701e3;
        public static final int layout_a_2=0x7f0701e5;
        public static final int layout_a_3=0x7f0701e7;
        public static final int layout_a_4=0x7f0701e9;
        public static final int layout_a_5=0x7f0701eb;
        public static final int layout_a_6=0x7f0701ed;
        public static final int layout_a_7=0x7f0701ee;
        public static final int layout_afternoon=0x7f0701e2;
        public static final int layout_album_ar=0x7f07015f;
        public static final int layout_content=0x7f07020c;
        public static final int layout_date=0x7f0701d0;
        public static final int layout_e_1=0x7f0701f0;
        public static final int layout_e_2=0x7f0701f1;
        public static final int layout_e_3=0x7f0701f3;
        public static final int layout_e_4=0x7f0701f5;
        public static final int layout_e_5=0x7f0701f7;
        public static final int layout_e_6=0x7f0701f9;
        public static final int layout_e_7=0x7f0701fb;
        public static final int layout_evening=0x7f0701ef;
        public static final int layout_left_la=0x7f07027b;
        public static final int layout_m_1=0x7f0701da;
        public static final int layout_m_2=0x7f0701db;
        public static final int layout_m_3=0x7f0701dc;
        public static final int layout_m_4=0x7f0701dd;
        public static final int layout_m_5=0x7f0701de;
        public static final int layout_m_6=0x7f0701df;
        public static final int layout_m_7=0x7f0701e1;
        public static final int layout_morning=0x7f0701d9;
        public static final int layout_paper_head=0x7f070202;
        public static final int layout_title=0x7f0701cd;
        public static final int layout_toolbar_ar=0x7f07015d;
        public static final int layout_top_app=0x7f070152;
        public static final int left_drawer=0x7f070216;
        public static final int list=0x7f07005b;
        public static final int list_root=0x7f0702a7;
        public static final int loading=0x7f070243;
        public static final int load=0x7f070289;
        public static final int load_progress=0x7f070224;
        public static final int load_text=0x7f070225;
        public static final int lv_ablum_ar=0x7f070160;
        public static final int message=0x7f07020d;
        public static final int negativeButton=0x7f07020e;
        public static final int none=0x7f070007;
        public static final int pager=0x7f070241;
        public static final int pager_indicator_layout=0x7f070203;
        public static final int pb_loading_vpp=0x7f07030f;
        public static final int positiveButton=0x7f070210;
        public static final int rb_select=0x7f070275;
        public static final int select1=0x7f070208;
        public static final int select2=0x7f070209;
        public static final int sidrbar=0x7f070068;
        public static final int slide=0x7f070008;
        public static final int slideLeft=0x7f070009;
        public static final int slideRight=0x7f07000a;
        public static final int swip_Listview=0x7f070205;
        public static final int tabcontent=0x7f070122;
        public static final int tab01=0x7f070124;
        public static final int tab02=0x7f070127;
        public static final int tab03=0x7f07012a;
        public static final int tab04=0x7f07012d;
        public static final int tab_layout=0x7f070123;
        public static final int text=0x7f070138;
        public static final int tvName=0x7f070132;
        public static final int tvPsw=0x7f070133;
        public static final int textlayout=0x7f070286;
        public static final int textView1=0x7f07007d;
        public static final int textView3=0x7f070087;
        public static final int title=0x7f07020b;
        public static final int title_center=0x7f0702b8;
        public static final int title_center_ly=0x7f0702b7;
        public static final int title_left1=0x7f0702b6;
        public static final int title_right1=0x7f0702b9;
        public static final int title_layout=0x7f070065;
        public static final int title_layout_catalog=0x7f070066;
        public static final int title_layout_no_friends=0x7f070064;
        public static final int title_whole=0x7f0700d3;
        public static final int tvEmptyContext=0x7f070228;
        public static final int tvEmptyContext2=0x7f0702aa;
        public static final int tvEmptyContext3=0x7f0702ad;
        public static final int tvEmptyContext4=0x7f0702b0;
        public static final int tvLeft=0x7f0702a4;
        public static final int tv_album_ar=0x7f070161;
        public static final int tv_camera_vc=0x7f07030e;
        public static final int tv_cancel=0x7f0701ff;
        public static final int tv_count_la=0x7f07027e;
        public static final int tv_date_1=0x7f0701d2;
        public static final int tv_date_2=0x7f0701d3;
        public static final int tv_date_3=0x7f0701d4;
        public static final int tv_date_4=0x7f0701d5;
        public static final int tv_date_5=0x7f0701d6;
        public static final int tv_date_6=0x7f0701d7;
        public static final int tv_date_7=0x7f0701d8;
        public static final int tv_line_apu=0x7f070154;
        public static final int tv_line_ar=0x7f070162;
        public static final int tv_name_la=0x7f07027d;
        public static final int tv_number=0x7f07015c;
        public static final int tv_ok=0x7f070200;
        public static final int tv_percent_app=0x7f070155;
        public static final int tv_preview_ar=0x7f070163;
        public static final int tv_title_1=0x7f070013;
        public static final int tv_title_2=0x7f070018;
        public static final int tv_title_3=0x7f07001d;
        public static final int tv_title_4=0x7f070022;
        public static final int tv_title_5=0x7f070027;
        public static final int tv_title_6=0x7f07002c;
        public static final int tv_title_7=0x7f070032;
        public static final int tv_title_lh=0x7f07015a;
        public static final int tv_title_vb=0x7f070159;
        public static final int tv_wait=0x7f070274;
        public static final int view1=0x7f070016;
        public static final int view10=0x7f07004a;
        public static final int view11=0x7f070054;
        public static final int view12=0x7f0700b2;
        public static final int view13=0x7f070055;
        public static final int view14=0x7f0701e0;
        public static final int view15=0x7f0701e4;
        public static final int view16=0x7f0701e6;
        public static final int view17=0x7f0701e8;
        public static final int view18=0x7f0701ea;
        public static final int view19=0x7f0701ec;
        public static final int view2=0x7f07001b;
        public static final int view20=0x7f0701cf;
        public static final int view200=0x7f0701fc;
        public static final int view201=0x7f0701cc;
        public static final int view21=0x7f0701f2;
        public static final int view22=0x7f0701f4;
        public static final int view23=0x7f0701f6;
        public static final int view24=0x7f0701f8;
        public static final int view25=0x7f0701fa;
        public static final int view3=0x7f070020;
        public static final int view4=0x7f070025;
        public static final int view40=0x7f0701ce;
        public static final int view5=0x7f07002a;
        public static final int view50=0x7f0701d1;
        public static final int view6=0x7f0700a7;
        public static final int view7=0x7f070035;
        public static final int view8=0x7f07003b;
        public static final int view9=0x7f07004f;
        public static final int viewGroup=0x7f070120;
        public static final int viewpager=0x7f07007f;
        public static final int view_pager_root=0x7f070201;
        public static final int vp_base_app=0x7f070151;
        public static final int webview=0x7f0701cb;
        public static final int webview_root=0x7f0701ca;
        public static final int week_panel_L=0x7f070002;
        public static final int week_panel_content=0x7f070001;
        public static final int week_panel_lt=0x7f070000;
        public static final int xlistview_footer_content=0x7f070311;
        public static final int xlistview_footer_hint_textview=0x7f070313;
        public static final int xlistview_footer_progressbar=0x7f070312;
        public static final int xlistview_header_arrow=0x7f070318;
        public static final int xlistview_header_content=0x7f070314;
        public static final int xlistview_header_hint_textview=0x7f070316;
        public static final int xlistview_header_progressbar=0x7f070319;
        public static final int xlistview_header_text=0x7f070315;
        public static final int xlistview_header_time=0x7f070317;
    }
    public static final class layout {
        public static final int activity_add_friends=0x7f030003;
        public static final int activity_base=0x7f030010;
        public static final int activity_group_member_item=0x7f030017;
        public static final int activity_guid=0x7f030019;
        public static final int activity_home=0x7f03001a;
        public static final int activity_main=0x7f03001c;
        public static final int activity_photopreview=0x7f030028;
        public static final int activity_photoselector=0x7f030029;
        public static final int activity_webview=0x7f030039;
        public static final int arrangeview=0x7f03003a;
        public static final int base_dialog_activity=0x7f03003b;
        public static final int base_pager_layout=0x7f03003c;
        public static final int base_swiplistview_layout=0x7f03003d;
        public static final int dialog_bottom=0x7f030041;
        public static final int dialog_normal_layout=0x7f030044;
        public static final int drawer_layout=0x7f030047;
        public static final int empty=0x7f030048;
        public static final int fragment_1=0x7f03004b;
        public static final int fragment_2=0x7f03004c;
        public static final int fragment_base=0x7f03004d;
        public static final int image_detail_activity=0x7f030057;
        public static final int image_detail_fragment=0x7f030058;
        public static final int item_pic=0x7f030078;
        public static final int item_select=0x7f03007a;
        public static final int layout_album=0x7f03007f;
        public static final int layout_photoitem=0x7f030080;
        public static final int list_head=0x7f030081;
        public static final int loading=0x7f030082;
        public static final int search=0x7f03008d;
        public static final int simple_fragment_list=0x7f03008e;
        public static final int simple_fragment_pinyinlist=0x7f03008f;
        public static final int simple_refresh=0x7f030090;
        public static final int title=0x7f030093;
        public static final int view_camera=0x7f0300aa;
        public static final int view_photopreview=0x7f0300ab;
        public static final int xlistview_footer=0x7f0300ac;
        public static final int xlistview_header=0x7f0300ad;
    }
    public static final class string {
        public static final int Did_not_download=0x7f080025;
        public static final int File_does_not_exist=0x7f08003e;
        public static final int Have_downloaded=0x7f080024;
        public static final int Is_download_voice_click_later=0x7f080023;
        public static final int Is_moved_into_blacklist=0x7f08002c;
        public static final int Move_into_blacklist_failure=0x7f08002e;
        public static final int Move_into_blacklist_success=0x7f08002d;
        public static final int Recording_without_permission=0x7f08003a;
        public static final int Send_voice_need_sdcard_support=0x7f080038;
        public static final int The_file_is_not_greater_than_10_m=0x7f08003f;
        public static final int The_recording_time_is_too_short=0x7f08003b;
        public static final int Whether_to_empty_all_chats=0x7f08003d;
        public static final int action_settings=0x7f080002;
        public static final int add=0x7f080017;
        public static final int app_name=0x7f080000;
        public static final int back=0x7f08001d;
        public static final int button_pushtotalk=0x7f080027;
        public static final int button_send=0x7f080028;
        public static final int cancel=0x7f080013;
        public static final int cant_find_pictures=0x7f080040;
        public static final int commit=0x7f080016;
        public static final int connect_failuer_toast=0x7f080022;
        public static final int error_msg_tokenexpired=0x7f08000c;
        public static final int error_send_invalid_content=0x7f080021;
        public static final int file=0x7f080035;
        public static final int finish=0x7f080010;
        public static final int generic_error=0x7f080005;
        public static final int generic_server_down=0x7f080004;
        public static final int hello_world=0x7f080001;
        public static final int location_message=0x7f080030;
        public static final int location_prefix=0x7f080032;
        public static final int location_recv=0x7f08002f;
        public static final int login_tip_input_InvateCode=0x7f080026;
        public static final int max_img_limit_reached=0x7f08001f;
        public static final int modify=0x7f080014;
        public static final int more_than_max=0x7f080018;
        public static final int move_up_to_cancel=0x7f080029;
        public static final int no_internet=0x7f080003;
        public static final int no_more_messages=0x7f08002b;
        public static final int not_connect_to_server=0x7f080042;
        public static final int ok=0x7f080012;
        public static final int phoneSelect1=0x7f08000e;
        public static final int phoneSelect2=0x7f08000f;
        public static final int picture=0x7f080033;
        public static final int preview=0x7f080019;
        public static final int receive_the_passthrough=0x7f080044;
        public static final int recent_photos=0x7f08001a;
        public static final int recoding_fail=0x7f080039;
        public static final int recording_video=0x7f080031;
        public static final int release_to_cancel=0x7f08002a;
        public static final int save=0x7f080011;
        public static final int sd_card_does_not_exist=0x7f080041;
        public static final int select_photos=0x7f08001c;
        public static final int send_fail=0x7f080020;
        public static final int send_failure_please=0x7f08003c;
        public static final int sure=0x7f08001b;
        public static final int taking_pictures=0x7f08001e;
        public static final int unable_to_get_loaction=0x7f080043;
        public static final int valide=0x7f080015;
        public static final int video=0x7f080034;
        public static final int voice=0x7f080037;
        public static final int voice_call=0x7f080036;
        public static final int warn_no_sdcard=0x7f08000d;
        public static final int xlistview_footer_hint_normal=0x7f08000a;
        public static final int xlistview_footer_hint_ready=0x7f08000b;
        public static final int xlistview_header_hint_loading=0x7f080008;
        public static final int xlistview_header_hint_normal=0x7f080006;
        public static final int xlistview_header_hint_ready=0x7f080007;
        public static final int xlistview_header_last_time=0x7f080009;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int BaseDialog=0x7f09000c;
        public static final int BaseListView=0x7f090002;
        public static final int BaseListViewSP=0x7f090003;
        public static final int BaseTextView=0x7f090004;
        public static final int BaseTextView_Clickable=0x7f090006;
        public static final int Dialog_anim=0x7f090007;
        public static final int Divider=0x7f090008;
        public static final int EdgeTextViewNormal=0x7f090005;
        public static final int MYTVerticalDivider=0x7f09000a;
        public static final int VerticalDivider=0x7f090009;
        public static final int WeatherVerticalDivider=0x7f09000b;
    }
    public static final class styleable {
        /** Attributes that can be used with a SwipeListViewStyle.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #swipelistviewstyle_right_width com.raltetia.cm:right_width}</code></td><td></td></tr>
         </table>
         @see #swipelistviewstyle_right_width
         */
        public static final int[] swipelistviewstyle={
            0x7f010000
        };
        /**
         <p>This symbol is the offset where the {@link com.raltetia.cm.R.attr#right_width}
         attribute's value can be found in the {@link #swipelistviewstyle} array.


         @attr name com.raltetia.cm:right_width
         */
        public static final int swipelistviewstyle_right_width=0;
        /** Attributes that can be used with a TouchListView.
 <p>Includes the following attributes:</p>
 <table>
 <colgroup align="left" />
 <colgroup align="left" />
 <tr><th>Attribute</th><th>Description</th></tr>
 <tr><td><code>{@link #TouchListView_dragndrop_background com.raltetia.cm:dragndrop_background}</code></td><td></td></tr>
 <tr><td><code>{@link #TouchListView_expanded_height com.raltetia.cm:expanded_height}</code></td><td></td></tr>
 <tr><td><code>{@link #TouchListView_grabber com.raltetia.cm:grabber}</code></td><td></td></tr>
 <tr><td><code>{@link #TouchListView_normal_height com.raltetia.cm:normal_height}</code></td><td></td></tr>
 <tr><td><code>{@link #TouchListView_remove_mode com.raltetia.cm:remove_mode}</code></td><td></td></tr>
 </table>
@see #TouchListView_dragndrop_background
@see #TouchListView_expanded_height
@see #TouchListView_grabber
@see #TouchListView_normal_height
@see #TouchListView_remove_mode
*/
        public static final int[] TouchListView={
            0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
            0x7f010005
        };
        /**
  <p>This symbol is the offset where the {@link com.raltetia.cm.R.attr#dragndrop_background}
  attribute's value can be found in the {@link #TouchListView} array.


  @attr name com.raltetia.cm:dragndrop_background
*/
        public static final int TouchListView_dragndrop_background=3;
        /**
  <p>This symbol is the offset where the {@link com.raltetia.cm.R.attr#expanded_height}
  attribute's value can be found in the {@link #TouchListView} array.


  @attr name com.raltetia.cm:expanded_height
*/
        public static final int TouchListView_expanded_height=1;
        /**
  <p>This symbol is the offset where the {@link com.raltetia.cm.R.attr#grabber}
  attribute's value can be found in the {@link #TouchListView} array.


  @attr name com.raltetia.cm:grabber
*/
        public static final int TouchListView_grabber=2;
        /**
  <p>This symbol is the offset where the {@link com.raltetia.cm.R.attr#normal_height}
  attribute's value can be found in the {@link #TouchListView} array.


  @attr name com.raltetia.cm:normal_height
*/
        public static final int TouchListView_normal_height=0;
        /**
  <p>This symbol is the offset where the {@link com.raltetia.cm.R.attr#remove_mode}
  attribute's value can be found in the {@link #TouchListView} array.


  @attr name com.raltetia.cm:remove_mode
*/
        public static final int TouchListView_remove_mode=4;
    }
}
