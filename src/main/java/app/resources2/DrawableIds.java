/*
 * Maps fixed names to int identifiers for drawable resources, so callers can refer to a drawable
 * by name instead of by a raw number. Reading the fields top to bottom, the values strictly
 * increase while the names run in alphabetical order, so every value is distinct and a new entry
 * belongs at the slot its value dictates. Most fields take a literal in their declaration. Seven
 * are blank finals that the static initializer at the end fills in once, when the class is first
 * initialized.
 */
package app.resources2;

/**
 * Declared final with only static fields, so nothing can subclass it, and callers read ids as
 * DrawableIds.name without needing an instance.
 */
public final class DrawableIds {
    /**
     * A field initialized by a literal is a constant variable: the compiler copies 2131230848 into
     * each class that reads it, so a changed number here reaches those classes only after they are
     * recompiled.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230848;

    public static final int abc_action_bar_item_background_material = 2131230849;

    public static final int abc_btn_borderless_material = 2131230850;

    public static final int abc_btn_check_material = 2131230851;

    public static final int abc_btn_check_material_anim = 2131230852;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131230853;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230854;

    public static final int abc_btn_colored_material = 2131230855;

    public static final int abc_btn_default_mtrl_shape = 2131230856;

    public static final int abc_btn_radio_material = 2131230857;

    public static final int abc_btn_radio_material_anim = 2131230858;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230859;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230860;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230861;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230862;

    public static final int abc_cab_background_internal_bg = 2131230863;

    public static final int abc_cab_background_top_material = 2131230864;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230865;

    public static final int abc_control_background_material = 2131230866;

    public static final int abc_dialog_material_background = 2131230867;

    public static final int abc_edit_text_material = 2131230868;

    public static final int abc_ic_ab_back_material = 2131230869;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230870;

    public static final int abc_ic_clear_material = 2131230871;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230872;

    public static final int abc_ic_go_search_api_material = 2131230873;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230874;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230875;

    public static final int abc_ic_menu_overflow_material = 2131230876;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230877;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230878;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230879;

    public static final int abc_ic_search_api_material = 2131230880;

    public static final int abc_ic_star_black_16dp = 2131230881;

    public static final int abc_ic_star_black_36dp = 2131230882;

    public static final int abc_ic_star_black_48dp = 2131230883;

    public static final int abc_ic_star_half_black_16dp = 2131230884;

    public static final int abc_ic_star_half_black_36dp = 2131230885;

    public static final int abc_ic_star_half_black_48dp = 2131230886;

    public static final int abc_ic_voice_search_api_material = 2131230887;

    public static final int abc_item_background_holo_dark = 2131230888;

    public static final int abc_item_background_holo_light = 2131230889;

    public static final int abc_list_divider_material = 2131230890;

    public static final int abc_list_divider_mtrl_alpha = 2131230891;

    public static final int abc_list_focused_holo = 2131230892;

    public static final int abc_list_longpressed_holo = 2131230893;

    public static final int abc_list_pressed_holo_dark = 2131230894;

    public static final int abc_list_pressed_holo_light = 2131230895;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230896;

    public static final int abc_list_selector_background_transition_holo_light = 2131230897;

    public static final int abc_list_selector_disabled_holo_dark = 2131230898;

    public static final int abc_list_selector_disabled_holo_light = 2131230899;

    public static final int abc_list_selector_holo_dark = 2131230900;

    public static final int abc_list_selector_holo_light = 2131230901;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230902;

    public static final int abc_popup_background_mtrl_mult = 2131230903;

    public static final int abc_ratingbar_indicator_material = 2131230904;

    public static final int abc_ratingbar_material = 2131230905;

    public static final int abc_ratingbar_small_material = 2131230906;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230907;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230908;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230909;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230910;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230911;

    public static final int abc_seekbar_thumb_material = 2131230912;

    public static final int abc_seekbar_tick_mark_material = 2131230913;

    public static final int abc_seekbar_track_material = 2131230914;

    public static final int abc_spinner_mtrl_am_alpha = 2131230915;

    public static final int abc_spinner_textfield_background_material = 2131230916;

    public static final int abc_switch_thumb_material = 2131230917;

    public static final int abc_switch_track_mtrl_alpha = 2131230918;

    public static final int abc_tab_indicator_material = 2131230919;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230920;

    public static final int abc_text_cursor_material = 2131230921;

    public static final int abc_text_select_handle_left_mtrl_dark = 2131230922;

    public static final int abc_text_select_handle_left_mtrl_light = 2131230923;

    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230924;

    public static final int abc_text_select_handle_middle_mtrl_light = 2131230925;

    public static final int abc_text_select_handle_right_mtrl_dark = 2131230926;

    public static final int abc_text_select_handle_right_mtrl_light = 2131230927;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230928;

    public static final int abc_textfield_default_mtrl_alpha = 2131230929;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230930;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230931;

    public static final int abc_textfield_search_material = 2131230932;

    /**
     * The fields from abc_ab_share_pack_mtrl_alpha down to here form one unbroken run of 86 ids,
     * each one greater than the last, from 2131230848 to 2131230933, a span of 85.
     */
    public static final int abc_vector_test = 2131230933;

    /**
     * The run breaks here: 2131230942 is 9 above the previous 2131230933, and no field in this
     * class holds the 8 values in between, so an id cannot be found by adding an offset to a
     * neighbour.
     */
    public static final int avd_hide_password = 2131230942;

    public static final int avd_show_password = 2131230943;

    /**
     * Another gap: 2131230946 follows 2131230943, which leaves 2131230944 and 2131230945 with no
     * name in this class.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230946;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230947;

    public static final int btn_checkbox_unchecked_mtrl = 2131230948;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230949;

    public static final int btn_radio_off_mtrl = 2131230950;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230951;

    public static final int btn_radio_on_mtrl = 2131230952;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230953;

    /**
     * The ids jump by 171 here, from 2131230953 to 2131231124, and the design_ entries then resume
     * consecutive numbering.
     */
    public static final int design_bottom_navigation_item_background = 2131231124;

    public static final int design_fab_background = 2131231125;

    public static final int design_ic_visibility = 2131231126;

    public static final int design_ic_visibility_off = 2131231127;

    /**
     * This field has no initializer, so it is a blank final and not a constant. The static block
     * must assign it exactly once or compilation fails. Readers fetch it at run time, which
     * triggers class initialization on first use, and it cannot serve as a switch case label.
     */
    public static final int design_password_eye;

    public static final int design_snackbar_background = 2131231129;

    /**
     * There is a gap of 62 after design_snackbar_background, from 2131231129 to 2131231191, and
     * then a gap of 13 up to ic_keyboard_black_24dp.
     */
    public static final int ic_clock_black_24dp = 2131231191;

    public static final int ic_keyboard_black_24dp = 2131231204;

    public static final int ic_mtrl_checked_circle = 2131231206;

    public static final int ic_mtrl_chip_checked_black = 2131231207;

    public static final int ic_mtrl_chip_checked_circle = 2131231208;

    public static final int ic_mtrl_chip_close_circle = 2131231209;

    public static final int material_cursor_drawable = 2131231262;

    /**
     * This is a blank final like design_password_eye. The static block sets it to 2131231263,
     * which falls between the 2131231262 above and the 2131231264 below, so the ascending order
     * holds.
     */
    public static final int material_ic_calendar_black_24dp;

    public static final int material_ic_clear_black_24dp = 2131231264;

    /**
     * The static block sets this field to 2131231265, filling the slot between its neighbours.
     */
    public static final int material_ic_edit_black_24dp;

    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231266;

    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231267;

    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231268;

    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231269;

    public static final int material_ic_menu_arrow_down_black_24dp = 2131231270;

    public static final int material_ic_menu_arrow_up_black_24dp = 2131231271;

    public static final int mtrl_dialog_background = 2131231272;

    /**
     * This field and mtrl_ic_arrow_drop_down receive the consecutive values 2131231273 and
     * 2131231274 from the static block, just above the 2131231272 of mtrl_dialog_background.
     */
    public static final int mtrl_dropdown_arrow;

    public static final int mtrl_ic_arrow_drop_down;

    public static final int mtrl_ic_arrow_drop_up = 2131231275;

    /**
     * The static block sets this field to 2131231276, between mtrl_ic_arrow_drop_up (2131231275)
     * and mtrl_ic_error (2131231277).
     */
    public static final int mtrl_ic_cancel;

    public static final int mtrl_ic_error = 2131231277;

    public static final int mtrl_popupmenu_background = 2131231278;

    public static final int mtrl_popupmenu_background_dark = 2131231279;

    public static final int mtrl_tabs_default_indicator = 2131231280;

    /**
     * This field gets 2131231284 from the static block. That leaves 2131231281 through 2131231283,
     * and 2131231285, unnamed between mtrl_tabs_default_indicator and
     * notification_action_background.
     */
    public static final int navigation_empty_icon;

    /**
     * From here through notify_panel_notification_icon_bg the ids run consecutively, twelve
     * entries from 2131231286 to 2131231297.
     */
    public static final int notification_action_background = 2131231286;

    public static final int notification_bg = 2131231287;

    public static final int notification_bg_low = 2131231288;

    public static final int notification_bg_low_normal = 2131231289;

    public static final int notification_bg_low_pressed = 2131231290;

    public static final int notification_bg_normal = 2131231291;

    public static final int notification_bg_normal_pressed = 2131231292;

    public static final int notification_icon_background = 2131231293;

    public static final int notification_template_icon_bg = 2131231294;

    public static final int notification_template_icon_low_bg = 2131231295;

    public static final int notification_tile_bg = 2131231296;

    public static final int notify_panel_notification_icon_bg = 2131231297;

    /**
     * The ids jump by 40 here, from 2131231297 to 2131231337.
     */
    public static final int test_custom_background = 2131231337;

    /**
     * 2131231338 is skipped, so the two tooltip frames take 2131231339 and 2131231340, the largest
     * id in the class.
     */
    public static final int tooltip_frame_dark = 2131231339;

    public static final int tooltip_frame_light = 2131231340;

    // These ids are assigned at class initialization instead of being compile-time constants.
    static {
        // Each of the seven blank finals is assigned exactly once, in declaration order. Dropping
        // an assignment, or adding a second one for the same field, is a compile error, and these
        // values exist only after this block has run.
        design_password_eye = 2131231128;
        material_ic_calendar_black_24dp = 2131231263;
        material_ic_edit_black_24dp = 2131231265;
        mtrl_dropdown_arrow = 2131231273;
        mtrl_ic_arrow_drop_down = 2131231274;
        mtrl_ic_cancel = 2131231276;
        navigation_empty_icon = 2131231284;
    }
}
