/*
 * Maps names to fixed int identifiers for dimension values, held as public static final fields in
 * a final class with no methods. Most fields get their value in the declaration, which makes them
 * compile-time constants that javac copies into every class that reads them. Six fields are blank
 * finals filled by the static block instead, so reads of those go through this class at run time
 * and trigger its initialization. Within each run of names the values rise by one in field order,
 * and the static block fills the slots the declarations skip.
 */
package app.resources;

/** Dimension resource IDs.
 */
public final class Dimens {
    /**
     * The first run counts up by one per field, from 2131165188 here to 2131165265 at
     * abc_text_size_title_material_toolbar. The two blank finals below take 2131165197 and
     * 2131165198 from the static block, so the run has no holes.
     */
    public static final int abc_action_bar_content_inset_material =2131165188;
    public static final int abc_action_bar_content_inset_with_nav =2131165189;
    public static final int abc_action_bar_default_height_material =2131165190;
    public static final int abc_action_bar_default_padding_end_material =2131165191;
    public static final int abc_action_bar_default_padding_start_material =2131165192;
    public static final int abc_action_bar_elevation_material =2131165193;
    public static final int abc_action_bar_icon_vertical_padding_material =2131165194;
    public static final int abc_action_bar_overflow_padding_end_material =2131165195;
    public static final int abc_action_bar_overflow_padding_start_material =2131165196;
    /**
     * Declared without an initializer, so Java requires exactly one assignment in the static
     * block; dropping that assignment is a compile error. Because it is not a constant expression,
     * this field also cannot serve as a switch case label.
     */
    public static final int abc_action_bar_stacked_max_height;
    /**
     * Same rule as the field above. Its static-block value 2131165198 sits right before
     * abc_action_bar_subtitle_bottom_margin_material at 2131165199.
     */
    public static final int abc_action_bar_stacked_tab_max_width;
    public static final int abc_action_bar_subtitle_bottom_margin_material =2131165199;
    public static final int abc_action_bar_subtitle_top_margin_material =2131165200;
    public static final int abc_action_button_min_height_material =2131165201;
    public static final int abc_action_button_min_width_material =2131165202;
    public static final int abc_action_button_min_width_overflow_material =2131165203;
    public static final int abc_alert_dialog_button_bar_height =2131165204;
    public static final int abc_alert_dialog_button_dimen =2131165205;
    public static final int abc_button_inset_horizontal_material =2131165206;
    public static final int abc_button_inset_vertical_material =2131165207;
    public static final int abc_button_padding_horizontal_material =2131165208;
    public static final int abc_button_padding_vertical_material =2131165209;
    public static final int abc_cascading_menus_min_smallest_width =2131165210;
    public static final int abc_config_prefDialogWidth =2131165211;
    public static final int abc_control_corner_material =2131165212;
    public static final int abc_control_inset_material =2131165213;
    public static final int abc_control_padding_material =2131165214;
    public static final int abc_dialog_corner_radius_material =2131165215;
    public static final int abc_dialog_fixed_height_major =2131165216;
    public static final int abc_dialog_fixed_height_minor =2131165217;
    public static final int abc_dialog_fixed_width_major =2131165218;
    public static final int abc_dialog_fixed_width_minor =2131165219;
    public static final int abc_dialog_list_padding_bottom_no_buttons =2131165220;
    public static final int abc_dialog_list_padding_top_no_title =2131165221;
    public static final int abc_dialog_min_width_major =2131165222;
    public static final int abc_dialog_min_width_minor =2131165223;
    public static final int abc_dialog_padding_material =2131165224;
    public static final int abc_dialog_padding_top_material =2131165225;
    public static final int abc_dialog_title_divider_material =2131165226;
    public static final int abc_disabled_alpha_material_dark =2131165227;
    public static final int abc_disabled_alpha_material_light =2131165228;
    public static final int abc_dropdownitem_icon_width =2131165229;
    public static final int abc_dropdownitem_text_padding_left =2131165230;
    public static final int abc_dropdownitem_text_padding_right =2131165231;
    public static final int abc_edit_text_inset_bottom_material =2131165232;
    public static final int abc_edit_text_inset_horizontal_material =2131165233;
    public static final int abc_edit_text_inset_top_material =2131165234;
    public static final int abc_floating_window_z =2131165235;
    public static final int abc_list_item_height_large_material =2131165236;
    public static final int abc_list_item_height_material =2131165237;
    public static final int abc_list_item_height_small_material =2131165238;
    public static final int abc_list_item_padding_horizontal_material =2131165239;
    public static final int abc_panel_menu_list_width =2131165240;
    public static final int abc_progress_bar_height_material =2131165241;
    /**
     * Blank final set to 2131165242 in the static block, between abc_progress_bar_height_material
     * at 2131165241 and abc_search_view_preferred_width at 2131165243.
     */
    public static final int abc_search_view_preferred_height;
    public static final int abc_search_view_preferred_width =2131165243;
    public static final int abc_seekbar_track_background_height_material =2131165244;
    public static final int abc_seekbar_track_progress_height_material =2131165245;
    public static final int abc_select_dialog_padding_start_material =2131165246;
    public static final int abc_switch_padding =2131165247;
    public static final int abc_text_size_body_1_material =2131165248;
    public static final int abc_text_size_body_2_material =2131165249;
    public static final int abc_text_size_button_material =2131165250;
    public static final int abc_text_size_caption_material =2131165251;
    public static final int abc_text_size_display_1_material =2131165252;
    public static final int abc_text_size_display_2_material =2131165253;
    public static final int abc_text_size_display_3_material =2131165254;
    public static final int abc_text_size_display_4_material =2131165255;
    public static final int abc_text_size_headline_material =2131165256;
    public static final int abc_text_size_large_material =2131165257;
    public static final int abc_text_size_medium_material =2131165258;
    public static final int abc_text_size_menu_header_material =2131165259;
    public static final int abc_text_size_menu_material =2131165260;
    public static final int abc_text_size_small_material =2131165261;
    public static final int abc_text_size_subhead_material =2131165262;
    public static final int abc_text_size_subtitle_material_toolbar =2131165263;
    public static final int abc_text_size_title_material =2131165264;
    public static final int abc_text_size_title_material_toolbar =2131165265;
    /**
     * The values jump here from 2131165265 to 2131165296, so they are not dense across the whole
     * class. The compat_ run then climbs by one to 2131165302.
     */
    public static final int compat_button_inset_horizontal_material =2131165296;
    public static final int compat_button_inset_vertical_material =2131165297;
    public static final int compat_button_padding_horizontal_material =2131165298;
    public static final int compat_button_padding_vertical_material =2131165299;
    public static final int compat_control_corner_material =2131165300;
    public static final int compat_notification_large_icon_max_height =2131165301;
    public static final int compat_notification_large_icon_max_width =2131165302;
    /**
     * Later groups follow the same pattern of short consecutive runs separated by jumps, such as
     * from 2131165352 to 2131165379 before highlight_alpha_material_colored.
     */
    public static final int disabled_alpha_material_dark =2131165351;
    public static final int disabled_alpha_material_light =2131165352;
    public static final int highlight_alpha_material_colored =2131165379;
    public static final int highlight_alpha_material_dark =2131165380;
    public static final int highlight_alpha_material_light =2131165381;
    public static final int hint_alpha_material_dark =2131165382;
    public static final int hint_alpha_material_light =2131165383;
    public static final int hint_pressed_alpha_material_dark =2131165384;
    public static final int hint_pressed_alpha_material_light =2131165385;
    /**
     * The notification_ run holds fifteen consecutive values, 2131165608 through 2131165622, one
     * per field in order.
     */
    public static final int notification_action_icon_size =2131165608;
    public static final int notification_action_text_size =2131165609;
    public static final int notification_big_circle_margin =2131165610;
    public static final int notification_content_margin_start =2131165611;
    public static final int notification_large_icon_height =2131165612;
    public static final int notification_large_icon_width =2131165613;
    public static final int notification_main_column_padding_top =2131165614;
    public static final int notification_media_narrow_margin =2131165615;
    public static final int notification_right_icon_size =2131165616;
    public static final int notification_right_side_padding_top =2131165617;
    public static final int notification_small_icon_background_padding =2131165618;
    public static final int notification_small_icon_size_as_large =2131165619;
    public static final int notification_subtext_size =2131165620;
    public static final int notification_top_pad =2131165621;
    public static final int notification_top_pad_large_text =2131165622;
    /**
     * The tooltip_ run covers 2131165662 to 2131165669. Its three blank finals receive 2131165665,
     * 2131165666 and 2131165668 from the static block, so the run stays contiguous.
     */
    public static final int tooltip_corner_radius =2131165662;
    public static final int tooltip_horizontal_padding =2131165663;
    public static final int tooltip_margin =2131165664;
    public static final int tooltip_precise_anchor_extra_offset;
    public static final int tooltip_precise_anchor_threshold;
    public static final int tooltip_vertical_padding =2131165667;
    public static final int tooltip_y_offset_non_touch;
    public static final int tooltip_y_offset_touch =2131165669;
    static {
        // Assigns each of the six blank finals exactly once. Because they are set here rather than
        // in their declarations, code compiled against this class reads their current values at
        // run time. The other fields' values are fixed into callers at compile time, so a change
        // to one of those needs the callers rebuilt before it shows.
        abc_action_bar_stacked_max_height= 2131165197;
        abc_action_bar_stacked_tab_max_width=2131165198;
        abc_search_view_preferred_height=2131165242;
        tooltip_precise_anchor_extra_offset=2131165665;
        tooltip_precise_anchor_threshold=2131165666;
        tooltip_y_offset_non_touch=2131165668;
    }
}
