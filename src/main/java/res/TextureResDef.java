/*
 * Gives fixed int numbers to textures held in packed .bbm files, and also lists those files and
 * two buffer sizes. ID_ constants name single images with integers from 0 to 310, and -1 is kept
 * for an invalid ID. DIR_BBM_ constants are indexes into BBM_FILES, one for each .bbm file. The
 * class has no methods and no state beyond these constants, so any lookup from an ID to a file or
 * to pixels happens in code that reads them. Related IDs are mostly consecutive. The order of
 * declarations does not follow value order, and in some groups the numeric step does not match the
 * name's suffix.
 */
package res;

/**
 * 纹理资源定义
 */ 
 
public class TextureResDef {


    //无效Id
    public static final int ID_INVALID_ID                        = -1;

    //BBM数目
    public static final int BBM_COUNT                            = 9;

    //图片数目
    public static final int IMAGE_COUNT                          = 311;

    //Texture ID in bbm
	public static final int ID_default                           = 255;
	/**
	 * ButtonMain_Room_a takes 22, right after the BigRoom block (1 to 21) declared further down.
	 * From here to ID_card_jokerB at 251, each line adds one to the value of the line before,
	 * except in the Mini card run.
	 */
	public static final int ID_ButtonMain_Room_a                 = 22;
	/**
	 * Each of these is a static final int set to a literal, so Java copies the value into every
	 * class that reads it. If you change a number here, rebuild those classes or they keep the old
	 * value.
	 */
	public static final int ID_ButtonMain_Room_b                 = 23;
	public static final int ID_ButtonMain_Start_a                = 24;
	/**
	 * ButtonOrderA, B and C are single images at 25 to 27. Most ButtonPlay entries below come in
	 * two or three lettered variants, and each variant has its own ID, for example GoOn_a is 28
	 * and GoOn_b is 29.
	 */
	public static final int ID_ButtonOrderA_a                    = 25;
	public static final int ID_ButtonOrderB_a                    = 26;
	public static final int ID_ButtonOrderC_a                    = 27;
	public static final int ID_ButtonPlay_GoOn_a                 = 28;
	public static final int ID_ButtonPlay_GoOn_b                 = 29;
	public static final int ID_ButtonPlay_Pass_a                 = 30;
	public static final int ID_ButtonPlay_Pass_b                 = 31;
	public static final int ID_ButtonPlay_Pass_c                 = 32;
	public static final int ID_ButtonPlay_Rechoose_a             = 33;
	public static final int ID_ButtonPlay_Rechoose_b             = 34;
	public static final int ID_ButtonPlay_Rechoose_c             = 35;
	public static final int ID_ButtonPlay_ShowCard_a             = 36;
	public static final int ID_ButtonPlay_ShowCard_b             = 37;
	public static final int ID_ButtonPlay_ShowCard_c             = 38;
	public static final int ID_ButtonPlay_StartPlay_a            = 39;
	public static final int ID_ButtonPlay_StartPlay_b            = 40;
	public static final int ID_ButtonPlay_huangong_a             = 41;
	public static final int ID_ButtonPlay_huangong_b             = 42;
	public static final int ID_ButtonPlay_huangong_c             = 43;
	public static final int ID_ButtonPlay_jingong_a              = 44;
	public static final int ID_ButtonPlay_jingong_b              = 45;
	public static final int ID_ButtonPlay_jingong_c              = 46;
	public static final int ID_Button_PhysicalCard_a             = 47;
	public static final int ID_Button_Renew_a                    = 48;
	public static final int ID_Buttongame_auto_a                 = 49;
	public static final int ID_Buttongame_auto_b                 = 50;
	public static final int ID_Buttongame_auto_c                 = 51;
	public static final int ID_Buttongame_exit_a                 = 52;
	public static final int ID_Buttongame_exit_b                 = 53;
	public static final int ID_Buttongame_setup_a                = 54;
	public static final int ID_Buttongame_setup_b                = 55;
	/**
	 * CardBack_S is 56, apart from the face-card run that starts at 185.
	 */
	public static final int ID_CardBack_S                        = 56;
	public static final int ID_GameInfo                          = 57;
	public static final int ID_Game_HeadS_00                     = 58;
	public static final int ID_Game_HeadS_01                     = 59;
	public static final int ID_HeadFrameVip_B                    = 60;
	public static final int ID_HeadFrameVip_R                    = 61;
	public static final int ID_HeadFrame_B                       = 62;
	public static final int ID_HeadFrame_R                       = 63;
	public static final int ID_Inactive_HeadIcon_female          = 64;
	public static final int ID_Inactive_HeadIcon_male            = 65;
	public static final int ID_Inactive_frameNormal              = 66;
	public static final int ID_Inactive_frameVip                 = 67;
	public static final int ID_KangGong                          = 68;
	public static final int ID_MainmenuBtn_Background            = 69;
	public static final int ID_Mainmenu_Btn_Gonggao_a            = 70;
	/**
	 * The four Mark_ images take 71 to 74, in the alphabetical order of their suffixes.
	 */
	public static final int ID_Mark_First                        = 71;
	public static final int ID_Mark_Fled                         = 72;
	public static final int ID_Mark_Kang                         = 73;
	public static final int ID_Mark_Last                         = 74;
	public static final int ID_NewYear_SplashLogo                = 75;
	/**
	 * NumB digit glyphs sit at 76 to 85, so digit d maps to ID_NumB_0 + d. For example, 7 gives 76
	 * + 7 = 83, which is ID_NumB_7. That arithmetic only holds while these ten lines stay
	 * consecutive.
	 */
	public static final int ID_NumB_0                            = 76;
	public static final int ID_NumB_1                            = 77;
	public static final int ID_NumB_2                            = 78;
	public static final int ID_NumB_3                            = 79;
	public static final int ID_NumB_4                            = 80;
	public static final int ID_NumB_5                            = 81;
	public static final int ID_NumB_6                            = 82;
	public static final int ID_NumB_7                            = 83;
	public static final int ID_NumB_8                            = 84;
	public static final int ID_NumB_9                            = 85;
	/**
	 * The Num_A digits follow the same rule from 86, so digit d is 86 + d. For example, 4 gives
	 * 90, which is ID_Num_A_4.
	 */
	public static final int ID_Num_A_0                           = 86;
	public static final int ID_Num_A_1                           = 87;
	public static final int ID_Num_A_2                           = 88;
	public static final int ID_Num_A_3                           = 89;
	public static final int ID_Num_A_4                           = 90;
	public static final int ID_Num_A_5                           = 91;
	public static final int ID_Num_A_6                           = 92;
	public static final int ID_Num_A_7                           = 93;
	public static final int ID_Num_A_8                           = 94;
	public static final int ID_Num_A_9                           = 95;
	public static final int ID_PlayerInfoFrame_Left              = 96;
	public static final int ID_PlayerInfoFrame_Mid               = 97;
	/**
	 * Point digits run 98 + d, and add (108) and cut (109) come right after 9, so 98 to 109 is a
	 * block of twelve glyphs. For example, the text +35 maps to 108, 101 and 103.
	 */
	public static final int ID_Point_0                           = 98;
	public static final int ID_Point_1                           = 99;
	public static final int ID_Point_2                           = 100;
	public static final int ID_Point_3                           = 101;
	public static final int ID_Point_4                           = 102;
	public static final int ID_Point_5                           = 103;
	public static final int ID_Point_6                           = 104;
	public static final int ID_Point_7                           = 105;
	public static final int ID_Point_8                           = 106;
	public static final int ID_Point_9                           = 107;
	public static final int ID_Point_add                         = 108;
	public static final int ID_Point_cut                         = 109;
	/**
	 * Rnow digits are 110 + d, and the colon is 120. For example, the text 12:05 maps to 111, 112,
	 * 120, 110 and 115.
	 */
	public static final int ID_Rnow_0                            = 110;
	public static final int ID_Rnow_1                            = 111;
	public static final int ID_Rnow_2                            = 112;
	public static final int ID_Rnow_3                            = 113;
	public static final int ID_Rnow_4                            = 114;
	public static final int ID_Rnow_5                            = 115;
	public static final int ID_Rnow_6                            = 116;
	public static final int ID_Rnow_7                            = 117;
	public static final int ID_Rnow_8                            = 118;
	public static final int ID_Rnow_9                            = 119;
	public static final int ID_Rnow_colon                        = 120;
	/**
	 * The nine Inner pieces take 121 to 129 and the nine Outter pieces take 130 to 138, so
	 * Outter_k equals Inner_k + 9. For example, Outter_4 is 134, which is 125 + 9.
	 */
	public static final int ID_RookieFrame_Inner_0               = 121;
	public static final int ID_RookieFrame_Inner_1               = 122;
	public static final int ID_RookieFrame_Inner_2               = 123;
	public static final int ID_RookieFrame_Inner_3               = 124;
	public static final int ID_RookieFrame_Inner_4               = 125;
	public static final int ID_RookieFrame_Inner_5               = 126;
	public static final int ID_RookieFrame_Inner_6               = 127;
	public static final int ID_RookieFrame_Inner_7               = 128;
	public static final int ID_RookieFrame_Inner_8               = 129;
	public static final int ID_RookieFrame_Outter_0              = 130;
	public static final int ID_RookieFrame_Outter_1              = 131;
	public static final int ID_RookieFrame_Outter_2              = 132;
	public static final int ID_RookieFrame_Outter_3              = 133;
	public static final int ID_RookieFrame_Outter_4              = 134;
	public static final int ID_RookieFrame_Outter_5              = 135;
	public static final int ID_RookieFrame_Outter_6              = 136;
	public static final int ID_RookieFrame_Outter_7              = 137;
	public static final int ID_RookieFrame_Outter_8              = 138;
	/**
	 * The Settlement images fill 139 to 148 in the alphabetical order of their names, not in any
	 * order of layout.
	 */
	public static final int ID_Settlement_Bg_Left                = 139;
	public static final int ID_Settlement_Bg_Mid                 = 140;
	public static final int ID_Settlement_Bg_Right               = 141;
	public static final int ID_Settlement_Title                  = 142;
	public static final int ID_Settlement_currentSet             = 143;
	public static final int ID_Settlement_foot                   = 144;
	public static final int ID_Settlement_over                   = 145;
	public static final int ID_Settlement_player                 = 146;
	public static final int ID_Settlement_score                  = 147;
	public static final int ID_Settlementline                    = 148;
	public static final int ID_Status_on                         = 149;
	/**
	 * The five Time_bg images take 150 to 154, so suffix n maps to 150 + n.
	 */
	public static final int ID_Time_bg_00                        = 150;
	public static final int ID_Time_bg_01                        = 151;
	public static final int ID_Time_bg_02                        = 152;
	public static final int ID_Time_bg_03                        = 153;
	public static final int ID_Time_bg_04                        = 154;
	public static final int ID_Txt_autogame                      = 155;
	public static final int ID_Txt_tip01                         = 156;
	public static final int ID_VipBox_Slider_Bg                  = 157;
	public static final int ID_VipBox_Slider_Fg                  = 158;
	/**
	 * The WIFI_signal levels 0 to 3 take 159 to 162, so level n maps to 159 + n. Adding a level
	 * would clash with anime_01_00 at 163.
	 */
	public static final int ID_WIFI_signal_0                     = 159;
	public static final int ID_WIFI_signal_1                     = 160;
	public static final int ID_WIFI_signal_2                     = 161;
	public static final int ID_WIFI_signal_3                     = 162;
	/**
	 * The anime_01 frames 00 to 09 take 163 to 172, so frame n is 163 + n.
	 */
	public static final int ID_anime_01_00                       = 163;
	public static final int ID_anime_01_01                       = 164;
	public static final int ID_anime_01_02                       = 165;
	public static final int ID_anime_01_03                       = 166;
	public static final int ID_anime_01_04                       = 167;
	public static final int ID_anime_01_05                       = 168;
	public static final int ID_anime_01_06                       = 169;
	public static final int ID_anime_01_07                       = 170;
	public static final int ID_anime_01_08                       = 171;
	public static final int ID_anime_01_09                       = 172;
	/**
	 * The anime_02 suffixes are 01, 02, 03, 05 and 06, but their IDs 173 to 177 are consecutive,
	 * so the suffix does not give the offset. anime_02_05 is 176, not 173 + 4 = 177.
	 */
	public static final int ID_anime_02_01                       = 173;
	public static final int ID_anime_02_02                       = 174;
	public static final int ID_anime_02_03                       = 175;
	public static final int ID_anime_02_05                       = 176;
	public static final int ID_anime_02_06                       = 177;
	public static final int ID_bg_game                           = 178;
	public static final int ID_bg_menu                           = 179;
	public static final int ID_broadBtnBg_a                      = 180;
	public static final int ID_broadBtnBg_b                      = 181;
	public static final int ID_broad_Title                       = 182;
	public static final int ID_button_bg_gray                    = 183;
	public static final int ID_button_bg_white                   = 184;
	/**
	 * Each suit has 13 IDs, ordered 10, 2, 3 and so on to 9, then A, J, K, Q, which is the names
	 * sorted as text rather than by rank. Clubs take 185 to 197. C10 is 185 and C2 is 186, so C5
	 * is 189 and CA is 194. Adding an offset to C2 only works for ranks 2 to 9: C2 + (r - 2).
	 */
	public static final int ID_card_C10                          = 185;
	public static final int ID_card_C2                           = 186;
	public static final int ID_card_C3                           = 187;
	public static final int ID_card_C4                           = 188;
	public static final int ID_card_C5                           = 189;
	public static final int ID_card_C6                           = 190;
	public static final int ID_card_C7                           = 191;
	public static final int ID_card_C8                           = 192;
	public static final int ID_card_C9                           = 193;
	public static final int ID_card_CA                           = 194;
	public static final int ID_card_CJ                           = 195;
	public static final int ID_card_CK                           = 196;
	public static final int ID_card_CQ                           = 197;
	/**
	 * Diamonds take 198 to 210 in the same order as clubs, so each D card is the matching C card +
	 * 13. For example, DA is 194 + 13 = 207.
	 */
	public static final int ID_card_D10                          = 198;
	public static final int ID_card_D2                           = 199;
	public static final int ID_card_D3                           = 200;
	public static final int ID_card_D4                           = 201;
	public static final int ID_card_D5                           = 202;
	public static final int ID_card_D6                           = 203;
	public static final int ID_card_D7                           = 204;
	public static final int ID_card_D8                           = 205;
	public static final int ID_card_D9                           = 206;
	public static final int ID_card_DA                           = 207;
	public static final int ID_card_DJ                           = 208;
	public static final int ID_card_DK                           = 209;
	public static final int ID_card_DQ                           = 210;
	/**
	 * Hearts take 211 to 223, so each H card is the matching C card + 26. For example, HK is 196 +
	 * 26 = 222.
	 */
	public static final int ID_card_H10                          = 211;
	public static final int ID_card_H2                           = 212;
	public static final int ID_card_H3                           = 213;
	public static final int ID_card_H4                           = 214;
	public static final int ID_card_H5                           = 215;
	public static final int ID_card_H6                           = 216;
	public static final int ID_card_H7                           = 217;
	public static final int ID_card_H8                           = 218;
	public static final int ID_card_H9                           = 219;
	public static final int ID_card_HA                           = 220;
	public static final int ID_card_HJ                           = 221;
	public static final int ID_card_HK                           = 222;
	public static final int ID_card_HQ                           = 223;
	/**
	 * The suitless Mini cards take 224 to 236 and, unlike the suits, run in rank order. Ranks 2 to
	 * 10 map to 222 + r, so 10 gives 232, and then A is 233, J 234, K 235 and Q 236. Mini_10 is
	 * declared first here even though 224 is the lowest value in the group.
	 */
	public static final int ID_card_Mini_10                      = 232;
	public static final int ID_card_Mini_2                       = 224;
	public static final int ID_card_Mini_3                       = 225;
	public static final int ID_card_Mini_4                       = 226;
	public static final int ID_card_Mini_5                       = 227;
	public static final int ID_card_Mini_6                       = 228;
	public static final int ID_card_Mini_7                       = 229;
	public static final int ID_card_Mini_8                       = 230;
	public static final int ID_card_Mini_9                       = 231;
	public static final int ID_card_Mini_A                       = 233;
	public static final int ID_card_Mini_J                       = 234;
	public static final int ID_card_Mini_K                       = 235;
	public static final int ID_card_Mini_Q                       = 236;
	/**
	 * Spades take 237 to 249, not 224, because the Mini block sits between hearts and spades. So
	 * each S card is the matching C card + 52. For example, SQ is 197 + 52 = 249 and S10 is 185 +
	 * 52 = 237.
	 */
	public static final int ID_card_S10                          = 237;
	public static final int ID_card_S2                           = 238;
	public static final int ID_card_S3                           = 239;
	public static final int ID_card_S4                           = 240;
	public static final int ID_card_S5                           = 241;
	public static final int ID_card_S6                           = 242;
	public static final int ID_card_S7                           = 243;
	public static final int ID_card_S8                           = 244;
	public static final int ID_card_S9                           = 245;
	public static final int ID_card_SA                           = 246;
	public static final int ID_card_SJ                           = 247;
	public static final int ID_card_SK                           = 248;
	public static final int ID_card_SQ                           = 249;
	/**
	 * The two jokers take 250 and 251, which ends the one-per-line run that started at 22.
	 */
	public static final int ID_card_jokerA                       = 250;
	public static final int ID_card_jokerB                       = 251;
	public static final int ID_changtable_a                      = 252;
	public static final int ID_chatFrameBtn_line                 = 253;
	/**
	 * ID_pass is 277 even though it is declared between 253 and 254. Its place in the file does
	 * not set its value. In number order it falls between modifyAccountBtn_b (276) and
	 * progress_circle (278).
	 */
	public static final int ID_pass                              = 277;
	public static final int ID_code_qr2                          = 254;
	/**
	 * The BigRoom group holds the lowest positive IDs, 1 to 21, even though it is declared here.
	 * Pic_n is 10 + n and Title_n is 17 + n, so Title_3 is 20.
	 */
	public static final int ID_BigRoom_Background                = 1;
	public static final int ID_BigRoom_Btn_Activity_a            = 2;
	public static final int ID_BigRoom_Btn_Back_a                = 3;
	public static final int ID_BigRoom_Btn_Back_b                = 4;
	public static final int ID_BigRoom_Btn_QuickStart_a          = 5;
	public static final int ID_BigRoom_Btn_QuickStart_b          = 6;
	public static final int ID_BigRoom_Btn_Rank_a                = 7;
	public static final int ID_BigRoom_Guandn_Slogan             = 8;
	public static final int ID_BigRoom_HeadOption                = 9;
	public static final int ID_BigRoom_Pic_0                     = 10;
	public static final int ID_BigRoom_Pic_1                     = 11;
	public static final int ID_BigRoom_Pic_2                     = 12;
	public static final int ID_BigRoom_Pic_3                     = 13;
	public static final int ID_BigRoom_Pic_4                     = 14;
	public static final int ID_BigRoom_RedRibbon                 = 15;
	public static final int ID_BigRoom_RoomBG                    = 16;
	public static final int ID_BigRoom_Title_0                   = 17;
	public static final int ID_BigRoom_Title_1                   = 18;
	public static final int ID_BigRoom_Title_2                   = 19;
	public static final int ID_BigRoom_Title_3                   = 20;
	public static final int ID_BigRoom_Title_4                   = 21;
	/**
	 * The run here starts at 259. The values 255 to 258 belong to ID_default, ID_full_00,
	 * ID_gameLogo and ID_game_jifen, which are declared in other places in this class.
	 */
	public static final int ID_zensatraSplash2                    = 259;
	public static final int ID_guestLoginBtn_a                   = 260;
	public static final int ID_hint_a                            = 261;
	public static final int ID_hint_b                            = 262;
	public static final int ID_jifenbang_a                       = 263;
	public static final int ID_jifenbang_b                       = 264;
	/**
	 * The line_h and line_v suffixes 3, 5 and 7 do not match their offsets. line_h_5 is 266, and
	 * line_v_3 is 268, right after line_h_7 at 267.
	 */
	public static final int ID_line_h_3                          = 265;
	public static final int ID_line_h_5                          = 266;
	public static final int ID_line_h_7                          = 267;
	public static final int ID_line_v_3                          = 268;
	public static final int ID_line_v_5                          = 269;
	public static final int ID_line_v_7                          = 270;
	public static final int ID_load_shine                        = 271;
	public static final int ID_login_BgFrame                     = 272;
	public static final int ID_login_Title                       = 273;
	public static final int ID_menuBtnFrame                      = 274;
	public static final int ID_modifyAccountBtn_a                = 275;
	public static final int ID_modifyAccountBtn_b                = 276;
	public static final int ID_progress_circle                   = 278;
	/**
	 * The props_num digits are 279 + d, followed by add at 289 and minus at 290. For example, the
	 * text -12 maps to 290, 280 and 281.
	 */
	public static final int ID_props_num_0                       = 279;
	public static final int ID_props_num_1                       = 280;
	public static final int ID_props_num_2                       = 281;
	public static final int ID_props_num_3                       = 282;
	public static final int ID_props_num_4                       = 283;
	public static final int ID_props_num_5                       = 284;
	public static final int ID_props_num_6                       = 285;
	public static final int ID_props_num_7                       = 286;
	public static final int ID_props_num_8                       = 287;
	public static final int ID_props_num_9                       = 288;
	public static final int ID_props_num_add                     = 289;
	public static final int ID_props_num_minus                   = 290;
	public static final int ID_quickRegBtn_a                     = 291;
	public static final int ID_ready                             = 292;
	public static final int ID_rotat                             = 293;
	/**
	 * ID_game_jifen is 258 but is placed here between 293 and 294. It fills the slot between
	 * ID_gameLogo (257) and ID_zensatraSplash2 (259).
	 */
	public static final int ID_game_jifen                        = 258;
	public static final int ID_systemBt_confirm_a                = 294;
	public static final int ID_task_finish                       = 295;
	/**
	 * ID_task_finish takes 295, and its four numbered variants follow at 296 to 299, so
	 * task_finish_n is 296 + n.
	 */
	public static final int ID_task_finish_0                     = 296;
	public static final int ID_task_finish_1                     = 297;
	public static final int ID_task_finish_2                     = 298;
	public static final int ID_task_finish_3                     = 299;
	public static final int ID_task_finish_bg                    = 300;
	public static final int ID_task_main_a                       = 301;
	public static final int ID_task_main_b                       = 302;
	public static final int ID_task_main_title                   = 303;
	public static final int ID_taskfinish_BG                     = 304;
	public static final int ID_taskfinish_gongxi                 = 305;
	/**
	 * The three tuoguan_anim frames take 306 to 308, so frame n is 306 + n.
	 */
	public static final int ID_tuoguan_anim_0                    = 306;
	public static final int ID_tuoguan_anim_1                    = 307;
	public static final int ID_tuoguan_anim_2                    = 308;
	public static final int ID_vipOnly                           = 309;
	/**
	 * ID_vip_sign at 310 is the largest ID_ value. IMAGE_COUNT is 311, which is 310 + 1, so an
	 * array of IMAGE_COUNT slots indexed by ID reaches every ID_ constant except ID_INVALID_ID,
	 * whose value is -1.
	 */
	public static final int ID_vip_sign                          = 310;
	/**
	 * ID_full_00 (256) and ID_gameLogo (257) fill the slots between ID_default (255) and the 258
	 * to 310 run declared above.
	 */
	public static final int ID_full_00                           = 256;
	public static final int ID_gameLogo                     	     = 257;  
	/**
	 * Each DIR_BBM_ value is the index in BBM_FILES of the file named in its trailing comment. For
	 * example, DIR_BBM_COMMON is 3, and BBM_FILES[3] is common.bbm. The values run 0 to 8 in the
	 * same alphabetical order as the file names.
	 */
	public static final int DIR_BBM_AREA_ROOM                    = 0;    // area_room.bbm
	public static final int DIR_BBM_BG_GAME                      = 1;    // bg_game.bbm
	public static final int DIR_BBM_BG_MENU                      = 2;    // bg_menu.bbm
	public static final int DIR_BBM_COMMON                       = 3;    // common.bbm
	public static final int DIR_BBM_GAME_0                       = 4;    // game_0.bbm
	public static final int DIR_BBM_GAME_1                       = 5;    // game_1.bbm
	public static final int DIR_BBM_LOAD                         = 6;    // load.bbm
	public static final int DIR_BBM_MAINMENU                     = 7;    // mainmenu.bbm
	/**
	 * DIR_BBM_SPLASH is the last index, 8, which is BBM_COUNT - 1. To add a .bbm file, change
	 * BBM_COUNT, BBM_FILES and a new DIR_BBM_ constant together, or the counts and indexes stop
	 * matching. The final keyword on BBM_FILES fixes only the array reference, so its elements can
	 * still be assigned.
	 */
	public static final int DIR_BBM_SPLASH                       = 8;    // splash.bbm

	/**
	 * ID_Anti_Addict_Tip is declared apart from the other ID_ constants. It is the only one with
	 * value 0, one below the BigRoom block that starts at 1.
	 */
	public static final int ID_Anti_Addict_Tip  				= 0;
	
    //路径定义
    //Bbm路径
    public static final String[] BBM_FILES           = new String[] {
        "area_room.bbm",    // 0 
        "bg_game.bbm",      // 1 
        "bg_menu.bbm",      // 2 
        "common.bbm",       // 3 
        "game_0.bbm",       // 4 
        "game_1.bbm",       // 5 
        "load.bbm",         // 6 
        "mainmenu.bbm",     // 7 
        "splash.bbm",       // 8 
    };

    //缓冲区大小定义
    public static final int MAX_BBMFILE_BUFFER       = 921842;//900k
    /**
     * 4194304 is exactly 4 × 1024 × 1024. MAX_BBMFILE_BUFFER above is 921842, which is 900 × 1024
     * = 921600 plus 242, so one file buffer of that size is a little under a quarter of this
     * figure.
     */
    public static final int MAX_ALLOC_BUFFER         = 4194304;//4M

}
