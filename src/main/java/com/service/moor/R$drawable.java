/*
 * Maps drawable names to fixed int ids, one public static final int field per name, so other code
 * can refer to a drawable by name instead of by a raw number. The class has no methods and no
 * instance state. Every value is fixed once the class is initialized. Most fields get their value
 * in the declaration, which makes them compile-time constants that the compiler copies into each
 * caller. The rest are blank finals set by the static block at the end, so callers read those from
 * this class at run time. Ids rise in declaration order, and the declarations are sorted by name.
 */
package com.service.moor;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies the
 * default one. An instance would carry no state, because every field is static.
 */
public final class R$drawable {
  /**
   * A field with an initializer like this is a constant variable, so javac inlines 0x7f070032
   * wherever it is used. If this value changes, classes that were already compiled keep the old
   * number until they are recompiled too.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070032;

  public static final int abc_action_bar_item_background_material = 0x7f070033;

  public static final int abc_btn_borderless_material = 0x7f070034;

  public static final int abc_btn_check_material = 0x7f070035;

  public static final int abc_btn_check_material_anim = 0x7f070036;

  /**
   * The two frames of this pair sit at consecutive ids, 0x7f070037 and 0x7f070038. That is because
   * the names differ only in the trailing 000 and 015, and those suffixes sort in that order.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070037;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070038;

  public static final int abc_btn_colored_material = 0x7f070039;

  public static final int abc_btn_default_mtrl_shape = 0x7f07003a;

  public static final int abc_btn_radio_material = 0x7f07003b;

  public static final int abc_btn_radio_material_anim = 0x7f07003c;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f07003d;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f07003e;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f07003f;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070040;

  public static final int abc_cab_background_internal_bg = 0x7f070041;

  public static final int abc_cab_background_top_material = 0x7f070042;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070043;

  public static final int abc_control_background_material = 0x7f070044;

  public static final int abc_dialog_material_background = 0x7f070045;

  public static final int abc_edit_text_material = 0x7f070046;

  public static final int abc_ic_ab_back_material = 0x7f070047;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070048;

  public static final int abc_ic_clear_material = 0x7f070049;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07004a;

  public static final int abc_ic_go_search_api_material = 0x7f07004b;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f07004c;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f07004d;

  public static final int abc_ic_menu_overflow_material = 0x7f07004e;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f07004f;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070050;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070051;

  public static final int abc_ic_search_api_material = 0x7f070052;

  public static final int abc_ic_star_black_16dp = 0x7f070053;

  public static final int abc_ic_star_black_36dp = 0x7f070054;

  public static final int abc_ic_star_black_48dp = 0x7f070055;

  public static final int abc_ic_star_half_black_16dp = 0x7f070056;

  public static final int abc_ic_star_half_black_36dp = 0x7f070057;

  public static final int abc_ic_star_half_black_48dp = 0x7f070058;

  public static final int abc_ic_voice_search_api_material = 0x7f070059;

  public static final int abc_item_background_holo_dark = 0x7f07005a;

  public static final int abc_item_background_holo_light = 0x7f07005b;

  public static final int abc_list_divider_material = 0x7f07005c;

  public static final int abc_list_divider_mtrl_alpha = 0x7f07005d;

  public static final int abc_list_focused_holo = 0x7f07005e;

  public static final int abc_list_longpressed_holo = 0x7f07005f;

  public static final int abc_list_pressed_holo_dark = 0x7f070060;

  public static final int abc_list_pressed_holo_light = 0x7f070061;

  /**
   * Long names take no special handling. Each one is still a single constant field, one step above
   * the previous id (0x7f070061 to 0x7f070062).
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070062;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f070063;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f070064;

  public static final int abc_list_selector_disabled_holo_light = 0x7f070065;

  public static final int abc_list_selector_holo_dark = 0x7f070066;

  public static final int abc_list_selector_holo_light = 0x7f070067;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070068;

  public static final int abc_popup_background_mtrl_mult = 0x7f070069;

  public static final int abc_ratingbar_indicator_material = 0x7f07006a;

  public static final int abc_ratingbar_material = 0x7f07006b;

  public static final int abc_ratingbar_small_material = 0x7f07006c;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07006d;

  /**
   * The 000 and 005 frames sit next to each other at 0x7f07006e and 0x7f07006f. They are bracketed
   * by the off and primary entries, because all four names share the abc_scrubber_ prefix.
   */
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07006e;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07006f;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070070;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f070071;

  public static final int abc_seekbar_thumb_material = 0x7f070072;

  public static final int abc_seekbar_tick_mark_material = 0x7f070073;

  public static final int abc_seekbar_track_material = 0x7f070074;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f070075;

  public static final int abc_spinner_textfield_background_material = 0x7f070076;

  public static final int abc_switch_thumb_material = 0x7f070077;

  public static final int abc_switch_track_mtrl_alpha = 0x7f070078;

  public static final int abc_tab_indicator_material = 0x7f070079;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07007a;

  public static final int abc_text_cursor_material = 0x7f07007b;

  /**
   * The handle entries come in dark and light pairs, in left, middle, right order, at 0x7f07007c
   * through 0x7f070081. Each light id is its dark id plus one.
   */
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f07007c;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f07007d;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f07007e;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f07007f;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070080;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f070081;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070082;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f070083;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070084;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070085;

  public static final int abc_textfield_search_material = 0x7f070086;

  public static final int abc_vector_test = 0x7f070087;

  public static final int avd_hide_password = 0x7f070088;

  public static final int avd_show_password = 0x7f070089;

  public static final int bg_chat_tag_label = 0x7f07008a;

  /**
   * The next declared id, bg_flow_item, is 0x7f070090, so 0x7f07008c to 0x7f07008f match no field
   * here. A lookup that scans this class for one of those numbers finds nothing.
   */
  public static final int bg_circle_fe6b6b = 0x7f07008b;

  public static final int bg_flow_item = 0x7f070090;

  public static final int bg_order_bg_radis = 0x7f070091;

  public static final int bg_order_button = 0x7f070092;

  public static final int bg_order_button_fill = 0x7f070093;

  public static final int btn_checkbox_checked_mtrl = 0x7f070098;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070099;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f07009a;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f07009b;

  public static final int btn_radio_off_mtrl = 0x7f07009c;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f07009d;

  public static final int btn_radio_on_mtrl = 0x7f07009e;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07009f;

  public static final int chat_unreadcount = 0x7f0700a0;

  public static final int design_bottom_navigation_item_background = 0x7f0700a1;

  public static final int design_fab_background = 0x7f0700a2;

  public static final int design_ic_visibility = 0x7f0700a3;

  public static final int design_ic_visibility_off = 0x7f0700a4;

  public static final int design_password_eye = 0x7f0700a5;

  public static final int design_snackbar_background = 0x7f0700a6;

  public static final int dialog_background = 0x7f0700a7;

  /**
   * Ids follow the character order of the names, not the numeric suffix. So emoji_kf_1 is
   * 0x7f0700ad, emoji_kf_10 is 0x7f0700ae, and emoji_kf_2 only comes at 0x7f0700b8. Code that
   * walks emoji 1 to 40 cannot add the index to the id of emoji_kf_1.
   */
  public static final int emoji_kf_1 = 0x7f0700ad;

  public static final int emoji_kf_10 = 0x7f0700ae;

  public static final int emoji_kf_11 = 0x7f0700af;

  public static final int emoji_kf_12 = 0x7f0700b0;

  public static final int emoji_kf_13 = 0x7f0700b1;

  public static final int emoji_kf_14 = 0x7f0700b2;

  public static final int emoji_kf_15 = 0x7f0700b3;

  public static final int emoji_kf_16 = 0x7f0700b4;

  public static final int emoji_kf_17 = 0x7f0700b5;

  public static final int emoji_kf_18 = 0x7f0700b6;

  public static final int emoji_kf_19 = 0x7f0700b7;

  /**
   * Here the suffix order jumps back. emoji_kf_19 is 0x7f0700b7 and emoji_kf_2 is the next id,
   * 0x7f0700b8, because "2" sorts after "19" character by character.
   */
  public static final int emoji_kf_2 = 0x7f0700b8;

  public static final int emoji_kf_20 = 0x7f0700b9;

  public static final int emoji_kf_21 = 0x7f0700ba;

  public static final int emoji_kf_22 = 0x7f0700bb;

  public static final int emoji_kf_23 = 0x7f0700bc;

  public static final int emoji_kf_24 = 0x7f0700bd;

  public static final int emoji_kf_25 = 0x7f0700be;

  public static final int emoji_kf_26 = 0x7f0700bf;

  public static final int emoji_kf_27 = 0x7f0700c0;

  public static final int emoji_kf_28 = 0x7f0700c1;

  public static final int emoji_kf_29 = 0x7f0700c2;

  public static final int emoji_kf_3 = 0x7f0700c3;

  public static final int emoji_kf_30 = 0x7f0700c4;

  public static final int emoji_kf_31 = 0x7f0700c5;

  public static final int emoji_kf_32 = 0x7f0700c6;

  public static final int emoji_kf_33 = 0x7f0700c7;

  public static final int emoji_kf_34 = 0x7f0700c8;

  public static final int emoji_kf_35 = 0x7f0700c9;

  public static final int emoji_kf_36 = 0x7f0700ca;

  public static final int emoji_kf_37 = 0x7f0700cb;

  public static final int emoji_kf_38 = 0x7f0700cc;

  public static final int emoji_kf_39 = 0x7f0700cd;

  public static final int emoji_kf_4 = 0x7f0700ce;

  public static final int emoji_kf_40 = 0x7f0700cf;

  public static final int emoji_kf_5 = 0x7f0700d0;

  public static final int emoji_kf_6 = 0x7f0700d1;

  public static final int emoji_kf_7 = 0x7f0700d2;

  public static final int emoji_kf_8 = 0x7f0700d3;

  public static final int emoji_kf_9 = 0x7f0700d4;

  /**
   * The ids skip from emoji_kf_9 at 0x7f0700d4 to 0x7f0700f9, so there is a wide gap with no field
   * in this class.
   */
  public static final int ic_mtrl_checked_circle = 0x7f0700f9;

  public static final int ic_mtrl_chip_checked_black = 0x7f0700fa;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0700fb;

  public static final int ic_mtrl_chip_close_circle = 0x7f0700fc;

  /**
   * Another gap: ic_mtrl_chip_close_circle ends at 0x7f0700fc and icon_back starts at 0x7f07010e.
   */
  public static final int icon_back = 0x7f07010e;

  public static final int icon_checkmore = 0x7f07010f;

  public static final int icon_common_problem_group_close = 0x7f070110;

  public static final int icon_common_problem_group_open = 0x7f070111;

  public static final int icon_common_problem_search_close = 0x7f070112;

  public static final int icon_cpmmon_problem_child = 0x7f070113;

  public static final int icon_shop_close = 0x7f070114;

  /**
   * A blank final with no initializer. It must be assigned exactly once, in the static block
   * below, or the class does not compile. Since it is not a constant variable, it cannot appear as
   * a switch case label or an annotation value, and every read goes through this class.
   */
  public static final int image_download_fail_icon;

  public static final int kf_ask_like_icon_liked = 0x7f070116;

  public static final int kf_bg_my_label_selected;

  public static final int kf_bg_my_label_unselected;

  public static final int kf_btn_recorder_normal;

  public static final int kf_btn_recorder_press;

  public static final int kf_cancel;

  public static final int kf_chat_camera_f = 0x7f07011c;

  public static final int kf_chat_camera_t = 0x7f07011d;

  /**
   * This blank final (0x7f07011e, set in the static block) sits between two constants, 0x7f07011d
   * and 0x7f07011f. Whether a field is blank or constant does not affect where its id falls in the
   * sequence.
   */
  public static final int kf_chat_failure_msgs;

  public static final int kf_chat_file_download = 0x7f07011f;

  public static final int kf_chat_file_icon = 0x7f070120;

  public static final int kf_chat_file_icon_from = 0x7f070121;

  public static final int kf_chat_send_btn_selector = 0x7f070122;

  public static final int kf_chat_tips_bg = 0x7f070123;

  public static final int kf_chat_unreadcount = 0x7f070124;

  public static final int kf_chatfrom_bg_normal;

  public static final int kf_chatfrom_voice_playing = 0x7f070126;

  public static final int kf_chatfrom_voice_playing_f1;

  public static final int kf_chatfrom_voice_playing_f2;

  public static final int kf_chatfrom_voice_playing_f3;

  public static final int kf_chatting_setmode_keyboard_btn = 0x7f07012a;

  public static final int kf_chatting_setmode_keyboard_btn_normal = 0x7f07012b;

  public static final int kf_chatting_setmode_keyboard_btn_pressed = 0x7f07012c;

  public static final int kf_chatto_bg_normal;

  /**
   * This is a constant, 0x7f07012e, while kf_chatto_bg_normal just above is a blank final set to
   * 0x7f07012d. Only this one of the two can serve as a case label.
   */
  public static final int kf_chatto_bg_normal2 = 0x7f07012e;

  public static final int kf_chatto_voice_playing = 0x7f07012f;

  public static final int kf_chatto_voice_playing_f1;

  public static final int kf_chatto_voice_playing_f2;

  public static final int kf_chatto_voice_playing_f3;

  public static final int kf_coner_bg = 0x7f070133;

  public static final int kf_d1;

  public static final int kf_d2;

  public static final int kf_dialog_loading_bg = 0x7f070136;

  public static final int kf_face_del_ico_dafeult = 0x7f070137;

  public static final int kf_face_del_ico_pressed = 0x7f070138;

  /**
   * The blank kf_face_del_icon (0x7f070139) sorts after the two kf_face_del_ico_ constants because
   * '_' sorts before 'n'. That puts it at the id after 0x7f070138.
   */
  public static final int kf_face_del_icon;

  public static final int kf_head_default_local;

  public static final int kf_head_default_robot;

  public static final int kf_ic_arrow_left = 0x7f07013c;

  public static final int kf_ic_cycle = 0x7f07013d;

  public static final int kf_ic_get_app_grey600_36dp = 0x7f07013e;

  /**
   * kf_ic_launcher gets 0x7f07013f in the static block. That places it between
   * kf_ic_get_app_grey600_36dp at 0x7f07013e and kf_icon_chat_emoji_checked at 0x7f070140.
   */
  public static final int kf_ic_launcher;

  public static final int kf_icon_chat_emoji_checked = 0x7f070140;

  public static final int kf_icon_chat_emoji_normal = 0x7f070141;

  public static final int kf_icon_chat_file;

  public static final int kf_icon_chat_investigate;

  public static final int kf_icon_chat_photo = 0x7f070144;

  public static final int kf_icon_chat_pic;

  public static final int kf_icon_chat_question;

  public static final int kf_icon_chat_vedio = 0x7f070147;

  public static final int kf_icon_chat_voice = 0x7f070148;

  public static final int kf_icon_chattype_add = 0x7f070149;

  public static final int kf_icon_main_button = 0x7f07014a;

  public static final int kf_image_download_fail_icon;

  public static final int kf_input_bar_bg_active;

  public static final int kf_input_bar_bg_normal;

  public static final int kf_investigate_cancel_btn = 0x7f07014e;

  public static final int kf_investigate_edittext = 0x7f07014f;

  public static final int kf_investigate_ok_btn = 0x7f070150;

  public static final int kf_investigate_select = 0x7f070151;

  public static final int kf_investigate_unselect = 0x7f070152;

  public static final int kf_item_viewpager = 0x7f070153;

  public static final int kf_main_background = 0x7f070154;

  public static final int kf_offlinedialog_et_bg = 0x7f070155;

  public static final int kf_pic_thumb_bg;

  public static final int kf_radiobutton_selector;

  public static final int kf_recorder;

  public static final int kf_robot_useful_blue;

  public static final int kf_robot_useful_grey;

  public static final int kf_robot_useless_blue;

  public static final int kf_robot_useless_grey;

  public static final int kf_selector_firstmine_text_color = 0x7f07015d;

  public static final int kf_selector_select_my_labels = 0x7f07015e;

  /**
   * kf_v1 to kf_v7 are consecutive, 0x7f07015f to 0x7f070165. For example, kf_v3 equals kf_v1 plus
   * 2, and this holds for all seven.
   */
  public static final int kf_v1 = 0x7f07015f;

  public static final int kf_v2 = 0x7f070160;

  public static final int kf_v3 = 0x7f070161;

  public static final int kf_v4 = 0x7f070162;

  public static final int kf_v5 = 0x7f070163;

  public static final int kf_v6 = 0x7f070164;

  public static final int kf_v7 = 0x7f070165;

  /**
   * Each plain frame is followed by its _left frame: anim1 is 0x7f070166, anim1_left is
   * 0x7f070167, and so on up to anim3_left at 0x7f07016b.
   */
  public static final int kf_v_anim1 = 0x7f070166;

  public static final int kf_v_anim1_left = 0x7f070167;

  public static final int kf_v_anim2 = 0x7f070168;

  public static final int kf_v_anim2_left = 0x7f070169;

  public static final int kf_v_anim3 = 0x7f07016a;

  public static final int kf_v_anim3_left = 0x7f07016b;

  /**
   * Set to 0x7f07016c in the static block. The next declared id, marker, is 0x7f070172, so the ids
   * in between match no field here.
   */
  public static final int kf_voice_to_short;

  public static final int marker = 0x7f070172;

  public static final int mtrl_dialog_background = 0x7f07017a;

  public static final int mtrl_dropdown_arrow = 0x7f07017b;

  public static final int mtrl_ic_arrow_drop_down = 0x7f07017c;

  public static final int mtrl_ic_arrow_drop_up = 0x7f07017d;

  public static final int mtrl_ic_cancel = 0x7f07017e;

  public static final int mtrl_ic_error = 0x7f07017f;

  public static final int mtrl_popupmenu_background = 0x7f070180;

  public static final int mtrl_popupmenu_background_dark = 0x7f070181;

  public static final int mtrl_tabs_default_indicator = 0x7f070182;

  public static final int navigation_empty_icon = 0x7f070183;

  public static final int notification_action_background = 0x7f070184;

  public static final int notification_bg = 0x7f070185;

  public static final int notification_bg_low = 0x7f070186;

  public static final int notification_bg_low_normal = 0x7f070187;

  public static final int notification_bg_low_pressed = 0x7f070188;

  public static final int notification_bg_normal = 0x7f070189;

  public static final int notification_bg_normal_pressed = 0x7f07018a;

  public static final int notification_icon_background = 0x7f07018b;

  public static final int notification_template_icon_bg = 0x7f07018c;

  public static final int notification_template_icon_low_bg = 0x7f07018d;

  public static final int notification_tile_bg = 0x7f07018e;

  public static final int notify_panel_notification_icon_bg = 0x7f07018f;

  /**
   * This is a separate id (0x7f070194) from kf_pic_thumb_bg (0x7f070156), even though the names
   * overlap. Swapping one for the other selects a different drawable.
   */
  public static final int pic_thumb_bg;

  /**
   * The ids jump from pic_thumb_bg at 0x7f070194 to 0x7f0701eb, leaving a large range with no
   * field in this class.
   */
  public static final int progressbar_refresh = 0x7f0701eb;

  public static final int setting = 0x7f0701ec;

  public static final int test_custom_background = 0x7f0701f8;

  /**
   * The three timelline_ names are used as spelled. Their ids, 0x7f0701f9 to 0x7f0701fb, come from
   * the static block and sit just before title_bar_back at 0x7f0701fc.
   */
  public static final int timelline_dot_bottom;

  public static final int timelline_dot_first;

  public static final int timelline_dot_normal;

  public static final int title_bar_back = 0x7f0701fc;

  public static final int tooltip_frame_dark = 0x7f0701fd;

  public static final int tooltip_frame_light = 0x7f0701fe;

  public static final int white_shape_radius;

  /**
   * This is the highest id in the class, 0x7f070234, one above the blank white_shape_radius
   * (0x7f070233).
   */
  public static final int white_shape_radius2 = 0x7f070234;

  // These ids are assigned at class initialization, so they are not compile-time constants.
  static {
    // These assignments run once, during class initialization, before any code outside the class
    // can read these fields. Each statement sets a different field, so their order does not
    // matter. A new blank field needs exactly one matching line here: leaving it out or assigning
    // it twice is a compile error.
    image_download_fail_icon = 0x7f070115;
    kf_bg_my_label_selected = 0x7f070117;
    kf_bg_my_label_unselected = 0x7f070118;
    kf_btn_recorder_normal = 0x7f070119;
    kf_btn_recorder_press = 0x7f07011a;
    kf_cancel = 0x7f07011b;
    kf_chat_failure_msgs = 0x7f07011e;
    kf_chatfrom_bg_normal = 0x7f070125;
    kf_chatfrom_voice_playing_f1 = 0x7f070127;
    kf_chatfrom_voice_playing_f2 = 0x7f070128;
    kf_chatfrom_voice_playing_f3 = 0x7f070129;
    kf_chatto_bg_normal = 0x7f07012d;
    kf_chatto_voice_playing_f1 = 0x7f070130;
    kf_chatto_voice_playing_f2 = 0x7f070131;
    kf_chatto_voice_playing_f3 = 0x7f070132;
    kf_d1 = 0x7f070134;
    kf_d2 = 0x7f070135;
    kf_face_del_icon = 0x7f070139;
    kf_head_default_local = 0x7f07013a;
    kf_head_default_robot = 0x7f07013b;
    kf_ic_launcher = 0x7f07013f;
    kf_icon_chat_file = 0x7f070142;
    kf_icon_chat_investigate = 0x7f070143;
    kf_icon_chat_pic = 0x7f070145;
    kf_icon_chat_question = 0x7f070146;
    kf_image_download_fail_icon = 0x7f07014b;
    kf_input_bar_bg_active = 0x7f07014c;
    kf_input_bar_bg_normal = 0x7f07014d;
    kf_pic_thumb_bg = 0x7f070156;
    kf_radiobutton_selector = 0x7f070157;
    kf_recorder = 0x7f070158;
    kf_robot_useful_blue = 0x7f070159;
    kf_robot_useful_grey = 0x7f07015a;
    kf_robot_useless_blue = 0x7f07015b;
    kf_robot_useless_grey = 0x7f07015c;
    kf_voice_to_short = 0x7f07016c;
    pic_thumb_bg = 0x7f070194;
    timelline_dot_bottom = 0x7f0701f9;
    timelline_dot_first = 0x7f0701fa;
    timelline_dot_normal = 0x7f0701fb;
    // This is the last blank final to be set. After this block finishes, every field in the class
    // holds its id.
    white_shape_radius = 0x7f070233;
  }
}
