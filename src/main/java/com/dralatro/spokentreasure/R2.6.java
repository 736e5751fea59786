package com.dralatro.spokentreasure;

/**
 * Holds integer identifiers grouped by resource kind in nested classes. Every field is a static
 * final int with a literal value, so each one is a compile-time constant. The compiler copies the
 * number into every class that reads it, which means changing a value here has no effect on
 * already compiled callers until they are recompiled.
 */
public final class R2 {

    /**
     * Drawable identifiers. Across this class the values cover 2556 through 2982 with no gaps and
     * no repeats, and each name maps to exactly one number.
     */
    public static final class drawable {
        /**
         * These three entries sit above the alphabetical run, but their values 2697 to 2699 fill
         * the space between design_fab_background (2696) and design_snackbar_background (2700).
         * Moving them into name order needs no change to their numbers.
         */
        public static final int design_ic_visibility = 2697;
        public static final int design_ic_visibility_off = 2698;
        public static final int design_password_eye = 2699;

        /**
         * From here on, values rise by one in step with the alphabetical order of the names. For
         * example, abc_cab_background_top_material is 2556 and the next name,
         * abc_cab_background_top_mtrl_alpha, is 2557.
         */
        public static final int abc_cab_background_top_material = 2556;
        public static final int abc_cab_background_top_mtrl_alpha = 2557;
        public static final int abc_control_background_material = 2558;
        public static final int abc_dialog_material_background = 2559;
        public static final int abc_edit_text_material = 2560;
        public static final int abc_ic_ab_back_material = 2561;
        public static final int abc_ic_arrow_drop_right_black_24dp = 2562;
        public static final int abc_ic_clear_material = 2563;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2564;
        public static final int abc_ic_go_search_api_material = 2565;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2566;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2567;
        public static final int abc_ic_menu_overflow_material = 2568;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2569;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2570;
        public static final int abc_ic_menu_share_mtrl_alpha = 2571;
        public static final int abc_ic_search_api_material = 2572;
        public static final int abc_ic_star_black_16dp = 2573;
        public static final int abc_ic_star_black_36dp = 2574;
        public static final int abc_ic_star_black_48dp = 2575;
        public static final int abc_ic_star_half_black_16dp = 2576;
        public static final int abc_ic_star_half_black_36dp = 2577;
        public static final int abc_ic_star_half_black_48dp = 2578;
        public static final int abc_ic_voice_search_api_material = 2579;
        public static final int abc_item_background_holo_dark = 2580;
        public static final int abc_item_background_holo_light = 2581;
        public static final int abc_list_divider_material = 2582;
        public static final int abc_list_divider_mtrl_alpha = 2583;
        public static final int abc_list_focused_holo = 2584;
        public static final int abc_list_longpressed_holo = 2585;
        public static final int abc_list_pressed_holo_dark = 2586;
        public static final int abc_list_pressed_holo_light = 2587;
        public static final int abc_list_selector_background_transition_holo_dark = 2588;
        public static final int abc_list_selector_background_transition_holo_light = 2589;
        public static final int abc_list_selector_disabled_holo_dark = 2590;
        public static final int abc_list_selector_disabled_holo_light = 2591;
        public static final int abc_list_selector_holo_dark = 2592;
        public static final int abc_list_selector_holo_light = 2593;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2594;
        public static final int abc_popup_background_mtrl_mult = 2595;
        public static final int abc_ratingbar_indicator_material = 2596;
        public static final int abc_ratingbar_material = 2597;
        public static final int abc_ratingbar_small_material = 2598;
        public static final int abc_scrubber_control_off_mtrl_alpha = 2599;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2600;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2601;
        public static final int abc_scrubber_primary_mtrl_alpha = 2602;
        public static final int abc_scrubber_track_mtrl_alpha = 2603;
        public static final int abc_seekbar_thumb_material = 2604;
        public static final int abc_seekbar_tick_mark_material = 2605;
        public static final int abc_seekbar_track_material = 2606;
        public static final int abc_spinner_mtrl_am_alpha = 2607;
        public static final int abc_spinner_textfield_background_material = 2608;
        public static final int abc_star_black_48dp = 2609;
        public static final int abc_star_half_black_48dp = 2610;
        public static final int abc_switch_thumb_material = 2611;
        public static final int abc_switch_track_mtrl_alpha = 2612;
        public static final int abc_tab_indicator_material = 2613;
        public static final int abc_tab_indicator_mtrl_alpha = 2614;
        public static final int abc_text_cursor_material = 2615;
        public static final int abc_text_select_handle_left_mtrl = 2616;
        public static final int abc_text_select_handle_left_mtrl_dark = 2617;
        public static final int abc_text_select_handle_left_mtrl_light = 2618;
        public static final int abc_text_select_handle_middle_mtrl = 2619;
        public static final int abc_text_select_handle_middle_mtrl_dark = 2620;
        public static final int abc_text_select_handle_middle_mtrl_light = 2621;
        public static final int abc_text_select_handle_right_mtrl = 2622;
        public static final int abc_text_select_handle_right_mtrl_dark = 2623;
        public static final int abc_text_select_handle_right_mtrl_light = 2624;
        public static final int abc_textfield_activated_mtrl_alpha = 2625;
        public static final int abc_textfield_default_mtrl_alpha = 2626;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2627;
        public static final int abc_textfield_search_default_mtrl_alpha = 2628;
        public static final int abc_textfield_search_material = 2629;
        public static final int abc_vector_test = 2630;
        public static final int aliplayer_seekbar_thumb = 2631;
        public static final int arrow_down = 2632;
        public static final int arrow_up = 2633;
        public static final int arrow_word_remember = 2634;
        public static final int avd_hide_password = 2635;
        public static final int avd_show_password = 2636;
        public static final int back = 2637;
        public static final int bg3333 = 2638;
        public static final int bg_59 = 2639;
        public static final int bg_60_79 = 2640;
        public static final int bg_80 = 2641;
        public static final int bg_activity_content = 2642;
        public static final int bg_activity_content1 = 2643;
        public static final int bg_btn_cancel = 2644;
        public static final int bg_btn_continue = 2645;
        public static final int bg_btn_enter_white = 2646;
        public static final int bg_conversation_progress = 2647;
        public static final int bg_conversation_theme = 2648;
        public static final int bg_dialog_loading_wait = 2649;
        public static final int bg_dialog_wait_time = 2650;
        public static final int bg_info_card = 2651;
        public static final int bg_item_listen_write_word_normal = 2652;
        public static final int bg_item_listen_write_word_select = 2653;
        public static final int bg_lightblue_radius10 = 2654;
        public static final int bg_lightblue_radius25 = 2655;
        public static final int bg_no_study = 2656;
        public static final int bg_option = 2657;
        public static final int bg_paper = 2658;
        public static final int bg_paper_list = 2659;
        public static final int bg_phnetic_video = 2660;
        public static final int bg_primary_middle_grade_select = 2661;
        public static final int bg_radius10_white = 2662;
        public static final int bg_radius15_white = 2663;
        public static final int bg_record_result = 2664;
        public static final int bg_review_result_word = 2665;
        public static final int bg_score_change_bad = 2666;
        public static final int bg_score_change_great = 2667;
        public static final int bg_select_grade = 2668;
        public static final int bg_sort = 2669;
        public static final int bg_sort_select = 2670;
        public static final int bg_sort_unselect = 2671;
        public static final int bg_start_conversation = 2672;
        public static final int bg_uk_us_text = 2673;
        public static final int bg_white_radius_15 = 2674;
        public static final int bg_white_round = 2675;
        public static final int bg_white_top_radius15 = 2676;
        public static final int bg_word_accent = 2677;
        public static final int btn_checkbox_checked_mtrl = 2678;
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2679;
        public static final int btn_checkbox_unchecked_mtrl = 2680;
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2681;
        public static final int btn_phonetic_correct_word = 2682;
        public static final int btn_phonetic_correct_word_enable = 2683;
        public static final int btn_player_back = 2684;
        public static final int btn_radio_off_mtrl = 2685;
        public static final int btn_radio_off_to_on_mtrl_animation = 2686;
        public static final int btn_radio_on_mtrl = 2687;
        public static final int btn_radio_on_to_off_mtrl_animation = 2688;
        public static final int btn_text_color_w_g = 2689;
        public static final int btn_video_pause = 2690;
        public static final int btn_video_start = 2691;
        public static final int btn_voice_play = 2692;
        public static final int close = 2693;
        public static final int default_head_pic_small = 2694;
        /**
         * Here the rising sequence pauses. The next three numbers belong to the
         * design_ic_visibility, design_ic_visibility_off and design_password_eye entries at the
         * top of this class.
         */
        public static final int design_bottom_navigation_item_background = 2695;
        public static final int design_fab_background = 2696;
        /**
         * The sequence resumes at 2700, directly after the three values placed at the top.
         */
        public static final int design_snackbar_background = 2700;
        public static final int dialog_menu_bg = 2701;
        public static final int edge_lightblue_radius15 = 2702;
        public static final int edge_lightblue_radius25 = 2703;
        public static final int eorro_bg = 2704;
        public static final int evaluate_btns_play_audio = 2705;
        public static final int evaluate_btns_play_record = 2706;
        public static final int evaluate_btns_playing = 2707;
        public static final int evaluate_btns_start_record = 2708;
        /**
         * Reading the names, the number pairs mark consecutive bands with no overlap: 0_19, 20_59,
         * 60_79, 80_99, then 100 on its own.
         */
        public static final int evaluate_result_0_19_small = 2709;
        public static final int evaluate_result_100_small = 2710;
        public static final int evaluate_result_20_59_small = 2711;
        public static final int evaluate_result_60_79_small = 2712;
        public static final int evaluate_result_80_99_big = 2713;
        public static final int evaluate_result_80_99_small = 2714;
        public static final int evaluate_result_star_dark = 2715;
        public static final int evaluate_result_star_light = 2716;
        public static final int evaluate_result_star_light_dark = 2717;
        public static final int exam_flag = 2718;
        public static final int exam_sort_dialog_bg = 2719;
        public static final int exam_sort_icon = 2720;
        public static final int fillet_bg_black_15dp_translucent = 2721;
        public static final int fillet_bg_blue_20dp = 2722;
        public static final int fillet_bg_green_25dp = 2723;
        public static final int fillet_bg_sentence_card = 2724;
        public static final int fillet_bg_sentence_card_selected = 2725;
        public static final int fillet_bg_white_10dp = 2726;
        public static final int fillet_bg_white_15dp = 2727;
        public static final int fillet_bg_white_25dp_t = 2728;
        public static final int fillet_btn_blue_30dp = 2729;
        public static final int frame = 2730;
        public static final int frame_0 = 2731;
        public static final int full_screen = 2732;
        public static final int gesture_brightness = 2733;
        public static final int gesture_guide_brightness = 2734;
        public static final int gesture_guide_progress = 2735;
        public static final int gesture_guide_volume = 2736;
        public static final int gesture_volume = 2737;
        public static final int grade = 2738;
        public static final int green_btn_bg = 2739;
        public static final int half_pair = 2740;
        public static final int htmlview_cursor = 2741;
        public static final int htmlview_cursor_padd_bottom_10 = 2742;
        public static final int htmlview_cursor_padd_bottom_12 = 2743;
        public static final int htmlview_cursor_padd_bottom_14 = 2744;
        public static final int htmlview_cursor_padd_bottom_16 = 2745;
        public static final int htmlview_cursor_padd_bottom_18 = 2746;
        public static final int htmlview_cursor_padd_bottom_20 = 2747;
        public static final int htmlview_cursor_padd_bottom_6 = 2748;
        public static final int htmlview_cursor_padd_bottom_8 = 2749;
        public static final int ic_clock_black_24dp = 2750;
        public static final int ic_green_circle = 2751;
        public static final int ic_keyboard_black_24dp = 2752;
        public static final int ic_launcher_background = 2753;
        public static final int ic_launcher_foreground = 2754;
        public static final int ic_mtrl_checked_circle = 2755;
        public static final int ic_mtrl_chip_checked_black = 2756;
        public static final int ic_mtrl_chip_checked_circle = 2757;
        public static final int ic_mtrl_chip_close_circle = 2758;
        public static final int ic_origin_circle = 2759;
        public static final int ic_red_circle = 2760;
        public static final int icon_back = 2761;
        public static final int icon_back_white = 2762;
        public static final int icon_horn = 2763;
        public static final int icon_loading_wait = 2764;
        public static final int icon_loading_white = 2765;
        public static final int icon_my = 2766;
        public static final int icon_my_pause = 2767;
        public static final int icon_pause = 2768;
        public static final int icon_play = 2769;
        public static final int icon_right = 2770;
        public static final int icon_select = 2771;
        public static final int icon_sound_recording = 2772;
        public static final int icon_unselect = 2773;
        public static final int icon_voice = 2774;
        public static final int icon_voice_2 = 2775;
        public static final int icon_voice_3 = 2776;
        public static final int img_learn = 2777;
        public static final int img_reading = 2778;
        public static final int img_score = 2779;
        public static final int img_speak = 2780;
        public static final int img_video = 2781;
        public static final int img_word_remember = 2782;
        public static final int inset_recyclerview_divider = 2783;
        public static final int item_p_complete_left_bg = 2784;
        public static final int item_p_complete_right_bg = 2785;
        public static final int item_p_content_bg = 2786;
        public static final int item_p_content_circle = 2787;
        public static final int item_p_dialog_cancel = 2788;
        public static final int item_p_dialog_confirm = 2789;
        public static final int item_p_main_bg = 2790;
        public static final int item_p_main_black_bg = 2791;
        public static final int item_p_main_green_bg = 2792;
        public static final int item_p_main_red_bg = 2793;
        public static final int item_p_oral_result_bg = 2794;
        public static final int item_p_page_radiu = 2795;
        public static final int item_p_tab_no_select_bg = 2796;
        public static final int item_p_tab_select_bg = 2797;
        public static final int item_top_radius_15 = 2798;
        public static final int jz_add_volume = 2799;
        public static final int jz_back_normal = 2800;
        public static final int jz_back_pressed = 2801;
        public static final int jz_back_tiny_normal = 2802;
        public static final int jz_back_tiny_pressed = 2803;
        public static final int jz_backward_icon = 2804;
        /**
         * Same string-ordering rule: jz_battery_level_100 sorts before jz_battery_level_30 and so
         * gets 2806, below 2807.
         */
        public static final int jz_battery_level_10 = 2805;
        public static final int jz_battery_level_100 = 2806;
        public static final int jz_battery_level_30 = 2807;
        public static final int jz_battery_level_50 = 2808;
        public static final int jz_battery_level_70 = 2809;
        public static final int jz_battery_level_90 = 2810;
        public static final int jz_bottom_bg = 2811;
        public static final int jz_bottom_progress = 2812;
        public static final int jz_bottom_seek_poster = 2813;
        public static final int jz_bottom_seek_progress = 2814;
        public static final int jz_brightness_video = 2815;
        public static final int jz_clarity_popwindow_bg = 2816;
        public static final int jz_click_back_selector = 2817;
        public static final int jz_click_back_tiny_selector = 2818;
        public static final int jz_click_pause_selector = 2819;
        public static final int jz_click_play_selector = 2820;
        public static final int jz_click_replay_selector = 2821;
        public static final int jz_click_share_selector = 2822;
        public static final int jz_close_volume = 2823;
        public static final int jz_dialog_progress = 2824;
        public static final int jz_dialog_progress_bg = 2825;
        public static final int jz_enlarge = 2826;
        public static final int jz_forward_icon = 2827;
        public static final int jz_loading = 2828;
        public static final int jz_loading_bg = 2829;
        public static final int jz_pause_normal = 2830;
        public static final int jz_pause_pressed = 2831;
        public static final int jz_play_normal = 2832;
        public static final int jz_play_pressed = 2833;
        public static final int jz_restart_normal = 2834;
        public static final int jz_restart_pressed = 2835;
        public static final int jz_retry = 2836;
        public static final int jz_seek_poster_normal = 2837;
        public static final int jz_seek_poster_pressed = 2838;
        public static final int jz_share_normal = 2839;
        public static final int jz_share_pressed = 2840;
        public static final int jz_shrink = 2841;
        public static final int jz_title_bg = 2842;
        public static final int jz_volume_icon = 2843;
        public static final int jz_volume_progress_bg = 2844;
        public static final int load_anim = 2845;
        public static final int load_anim_0 = 2846;
        public static final int load_anim_1 = 2847;
        public static final int load_anim_2 = 2848;
        public static final int load_anim_3 = 2849;
        public static final int load_anim_4 = 2850;
        public static final int load_anim_5 = 2851;
        public static final int load_rotate_anim = 2852;
        public static final int load_rotate_pic = 2853;
        public static final int lock_grey = 2854;
        public static final int material_cursor_drawable = 2855;
        public static final int material_ic_calendar_black_24dp = 2856;
        public static final int material_ic_clear_black_24dp = 2857;
        public static final int material_ic_edit_black_24dp = 2858;
        public static final int material_ic_keyboard_arrow_left_black_24dp = 2859;
        public static final int material_ic_keyboard_arrow_next_black_24dp = 2860;
        public static final int material_ic_keyboard_arrow_previous_black_24dp = 2861;
        public static final int material_ic_keyboard_arrow_right_black_24dp = 2862;
        public static final int material_ic_menu_arrow_down_black_24dp = 2863;
        public static final int material_ic_menu_arrow_up_black_24dp = 2864;
        public static final int message_no_data = 2865;
        public static final int message_no_data_1 = 2866;
        public static final int message_no_net = 2867;
        public static final int message_un_development = 2868;
        public static final int mtrl_dialog_background = 2869;
        public static final int mtrl_dropdown_arrow = 2870;
        public static final int mtrl_ic_arrow_drop_down = 2871;
        public static final int mtrl_ic_arrow_drop_up = 2872;
        public static final int mtrl_ic_cancel = 2873;
        public static final int mtrl_ic_error = 2874;
        public static final int mtrl_navigation_bar_item_background = 2875;
        public static final int mtrl_popupmenu_background = 2876;
        public static final int mtrl_popupmenu_background_dark = 2877;
        public static final int mtrl_snackbar_background = 2878;
        public static final int mtrl_tabs_default_indicator = 2879;
        public static final int navigation_empty_icon = 2880;
        public static final int notification_action_background = 2881;
        public static final int notification_bg = 2882;
        public static final int notification_bg_low = 2883;
        public static final int notification_bg_low_normal = 2884;
        public static final int notification_bg_low_pressed = 2885;
        public static final int notification_bg_normal = 2886;
        public static final int notification_bg_normal_pressed = 2887;
        public static final int notification_icon_background = 2888;
        public static final int notification_template_icon_bg = 2889;
        public static final int notification_template_icon_low_bg = 2890;
        public static final int notification_tile_bg = 2891;
        public static final int notify_panel_notification_icon_bg = 2892;
        public static final int p_icon_left = 2893;
        public static final int p_icon_right = 2894;
        public static final int permission_item_transparent_divider = 2895;
        public static final int phonetic_correct_play_0 = 2896;
        public static final int phonetic_correct_play_1 = 2897;
        public static final int phonetic_correct_play_2 = 2898;
        public static final int play_eval_btn_sel = 2899;
        public static final int player_back_normal = 2900;
        public static final int player_back_press = 2901;
        public static final int player_btn_back_selector = 2902;
        public static final int player_btn_bg_selector = 2903;
        public static final int player_btn_close_selector = 2904;
        public static final int player_btn_collection_selector = 2905;
        public static final int player_btn_download_selector = 2906;
        public static final int player_btn_endview_replay_selector = 2907;
        public static final int player_btn_fullscreen_selector = 2908;
        public static final int player_btn_next_selector = 2909;
        public static final int player_btn_pause_selector = 2910;
        public static final int player_btn_play_selector = 2911;
        public static final int player_btn_playlist_selector = 2912;
        public static final int player_btn_prev_selector = 2913;
        public static final int player_btn_preview_play_selector = 2914;
        public static final int player_btn_setting_selector = 2915;
        public static final int player_btn_text_selector = 2916;
        public static final int player_close_normal = 2917;
        public static final int player_close_press = 2918;
        public static final int player_collection_normal = 2919;
        public static final int player_collection_press = 2920;
        public static final int player_download_normal = 2921;
        public static final int player_download_press = 2922;
        public static final int player_endview_replay_normal = 2923;
        public static final int player_endview_replay_press = 2924;
        public static final int player_fullscreen_normal = 2925;
        public static final int player_fullscreen_press = 2926;
        public static final int player_gesture_progress = 2927;
        public static final int player_next_normal = 2928;
        public static final int player_next_press = 2929;
        public static final int player_pause_normal = 2930;
        public static final int player_pause_press = 2931;
        public static final int player_play_normal = 2932;
        public static final int player_play_press = 2933;
        public static final int player_playlist_normal = 2934;
        public static final int player_playlist_press = 2935;
        public static final int player_prev_normal = 2936;
        public static final int player_prev_press = 2937;
        public static final int player_preview_play_normal = 2938;
        public static final int player_preview_play_press = 2939;
        public static final int player_seekbar_1 = 2940;
        public static final int player_seekbar_2 = 2941;
        public static final int player_seekbar_progress = 2942;
        public static final int player_seekbar_thumb = 2943;
        public static final int player_seekbar_thumb2 = 2944;
        public static final int player_setting_normal = 2945;
        public static final int player_setting_press = 2946;
        public static final int polygon_green = 2947;
        public static final int polygon_purple = 2948;
        public static final int progress_blue = 2949;
        public static final int progress_blue_anim = 2950;
        public static final int progress_greed_bar_drawable = 2951;
        public static final int public_ic_loading = 2952;
        public static final int public_net_error = 2953;
        public static final int public_rotate_icon_loading_wait = 2954;
        public static final int public_rotate_simple_loading = 2955;
        public static final int right_img = 2956;
        public static final int ripple_fillet_15_bg = 2957;
        public static final int ripple_no_border_bg = 2958;
        public static final int scankit_appbar_pressed_selected = 2959;
        public static final int scankit_appbar_pressed_shape = 2960;
        public static final int scankit_back = 2961;
        public static final int scankit_dialog_bg = 2962;
        public static final int scankit_divider_h = 2963;
        public static final int scankit_flash_selected_selector2 = 2964;
        public static final int scankit_flash_selector = 2965;
        public static final int scankit_flashlight_layer_off = 2966;
        public static final int scankit_flashlight_layer_on = 2967;
        public static final int scankit_flashlight_off = 2968;
        public static final int scankit_flashlight_on = 2969;
        public static final int scankit_hivision_light = 2970;
        public static final int scankit_ic_back = 2971;
        public static final int scankit_ic_back_mirroring = 2972;
        public static final int scankit_ic_light_off = 2973;
        public static final int scankit_ic_light_on = 2974;
        public static final int scankit_ic_photo = 2975;
        public static final int scankit_photo = 2976;
        public static final int scankit_scan_light = 2977;
        public static final int scankit_scan_tail = 2978;
        public static final int score_arrow_big = 2979;
        public static final int score_arrow_small = 2980;
        public static final int shadow_video = 2981;
        /**
         * Last entry, holding the top of the range at 2982. A value added after it would start at
         * 2983 to keep the range unbroken.
         */
        public static final int shape_round_purple = 2982;
    }
}
