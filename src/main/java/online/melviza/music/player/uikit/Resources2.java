/*
 * Holds a table of named int constants inside the nested Dimen class, with each name mapped to one
 * fixed integer. The values rise in the same order as the names, which are sorted as text, and all
 * values are distinct, though the numbering has gaps. Most fields are compile-time constants. Two
 * are blank finals filled in by Dimen's static initializer, which changes when and how their
 * values are read.
 */
package online.melviza.music.player.uikit;

public final class Resources2 {
    /**
     * Dimen is initialized separately from Resources2. Reading one of the two blank finals
     * triggers that initialization, while reads of the constant fields do not, because their
     * numbers are fixed at compile time.
     */
    public static final class Dimen {
        /**
         * Each field written with an initializer is a compile-time constant, so any class that
         * reads it gets the number copied in when that class compiles. A change here reaches other
         * classes only after they are recompiled.
         */
        public static final int abc_action_bar_content_inset_material = 2131165184;
        /**
         * The first run counts up by one per entry, from 2131165184 to 2131165257 at
         * abc_text_size_title_material_toolbar, which is 74 entries.
         */
        public static final int abc_action_bar_content_inset_with_nav = 2131165185;
        public static final int abc_action_bar_default_height_material = 2131165186;
        public static final int abc_action_bar_default_padding_end_material = 2131165187;
        public static final int abc_action_bar_default_padding_start_material = 2131165188;
        public static final int abc_action_bar_elevation_material = 2131165189;
        public static final int abc_action_bar_icon_vertical_padding_material = 2131165190;
        public static final int abc_action_bar_overflow_padding_end_material = 2131165191;
        public static final int abc_action_bar_overflow_padding_start_material = 2131165192;
        public static final int abc_action_bar_progress_bar_size = 2131165193;
        public static final int abc_action_bar_stacked_max_height = 2131165194;
        public static final int abc_action_bar_stacked_tab_max_width = 2131165195;
        public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165196;
        public static final int abc_action_bar_subtitle_top_margin_material = 2131165197;
        public static final int abc_action_button_min_height_material = 2131165198;
        public static final int abc_action_button_min_width_material = 2131165199;
        public static final int abc_action_button_min_width_overflow_material = 2131165200;
        public static final int abc_alert_dialog_button_bar_height = 2131165201;
        public static final int abc_button_inset_horizontal_material = 2131165202;
        public static final int abc_button_inset_vertical_material = 2131165203;
        public static final int abc_button_padding_horizontal_material = 2131165204;
        public static final int abc_button_padding_vertical_material = 2131165205;
        public static final int abc_cascading_menus_min_smallest_width = 2131165206;
        public static final int abc_config_prefDialogWidth = 2131165207;
        public static final int abc_control_corner_material = 2131165208;
        public static final int abc_control_inset_material = 2131165209;
        public static final int abc_control_padding_material = 2131165210;
        public static final int abc_dialog_fixed_height_major = 2131165211;
        public static final int abc_dialog_fixed_height_minor = 2131165212;
        public static final int abc_dialog_fixed_width_major = 2131165213;
        public static final int abc_dialog_fixed_width_minor = 2131165214;
        public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165215;
        public static final int abc_dialog_list_padding_top_no_title = 2131165216;
        public static final int abc_dialog_min_width_major = 2131165217;
        public static final int abc_dialog_min_width_minor = 2131165218;
        public static final int abc_dialog_padding_material = 2131165219;
        public static final int abc_dialog_padding_top_material = 2131165220;
        public static final int abc_dialog_title_divider_material = 2131165221;
        public static final int abc_disabled_alpha_material_dark = 2131165222;
        public static final int abc_disabled_alpha_material_light = 2131165223;
        public static final int abc_dropdownitem_icon_width = 2131165224;
        public static final int abc_dropdownitem_text_padding_left = 2131165225;
        public static final int abc_dropdownitem_text_padding_right = 2131165226;
        public static final int abc_edit_text_inset_bottom_material = 2131165227;
        public static final int abc_edit_text_inset_horizontal_material = 2131165228;
        public static final int abc_edit_text_inset_top_material = 2131165229;
        public static final int abc_floating_window_z = 2131165230;
        public static final int abc_list_item_padding_horizontal_material = 2131165231;
        public static final int abc_panel_menu_list_width = 2131165232;
        public static final int abc_progress_bar_height_material = 2131165233;
        public static final int abc_search_view_preferred_height = 2131165234;
        public static final int abc_search_view_preferred_width = 2131165235;
        public static final int abc_seekbar_track_background_height_material = 2131165236;
        public static final int abc_seekbar_track_progress_height_material = 2131165237;
        public static final int abc_select_dialog_padding_start_material = 2131165238;
        public static final int abc_switch_padding = 2131165239;
        public static final int abc_text_size_body_1_material = 2131165240;
        public static final int abc_text_size_body_2_material = 2131165241;
        public static final int abc_text_size_button_material = 2131165242;
        public static final int abc_text_size_caption_material = 2131165243;
        public static final int abc_text_size_display_1_material = 2131165244;
        public static final int abc_text_size_display_2_material = 2131165245;
        public static final int abc_text_size_display_3_material = 2131165246;
        public static final int abc_text_size_display_4_material = 2131165247;
        public static final int abc_text_size_headline_material = 2131165248;
        public static final int abc_text_size_large_material = 2131165249;
        public static final int abc_text_size_medium_material = 2131165250;
        public static final int abc_text_size_menu_header_material = 2131165251;
        public static final int abc_text_size_menu_material = 2131165252;
        public static final int abc_text_size_small_material = 2131165253;
        public static final int abc_text_size_subhead_material = 2131165254;
        public static final int abc_text_size_subtitle_material_toolbar = 2131165255;
        public static final int abc_text_size_title_material = 2131165256;
        public static final int abc_text_size_title_material_toolbar = 2131165257;
        /**
         * The numbering jumps here from 2131165257 to 2131165263. The axis_ and bar_ entries then
         * run consecutively up to 2131165267.
         */
        public static final int axis_border_spacing = 2131165263;
        public static final int axis_labels_spacing = 2131165264;
        public static final int axis_thickness = 2131165265;
        public static final int axis_top_spacing = 2131165266;
        public static final int bar_spacing = 2131165267;
        /**
         * The compat_ entries run from 2131165316 to 2131165320. Before the design_ block, only
         * corner_radius and def_height come next, at 2131165327 and 2131165328.
         */
        public static final int compat_button_inset_horizontal_material = 2131165316;
        public static final int compat_button_inset_vertical_material = 2131165317;
        public static final int compat_button_padding_horizontal_material = 2131165318;
        public static final int compat_button_padding_vertical_material = 2131165319;
        public static final int compat_control_corner_material = 2131165320;
        public static final int corner_radius = 2131165327;
        public static final int def_height = 2131165328;
        /**
         * The design_ block runs consecutively from 2131165333 to 2131165370, which is 38 entries.
         * A name inserted here at an unused value must still keep every value distinct and in
         * ascending order.
         */
        public static final int design_appbar_elevation = 2131165333;
        public static final int design_bottom_navigation_active_item_max_width = 2131165334;
        public static final int design_bottom_navigation_active_text_size = 2131165335;
        public static final int design_bottom_navigation_elevation = 2131165336;
        public static final int design_bottom_navigation_height = 2131165337;
        public static final int design_bottom_navigation_item_max_width = 2131165338;
        public static final int design_bottom_navigation_item_min_width = 2131165339;
        public static final int design_bottom_navigation_margin = 2131165340;
        public static final int design_bottom_navigation_shadow_height = 2131165341;
        public static final int design_bottom_navigation_text_size = 2131165342;
        public static final int design_bottom_sheet_modal_elevation = 2131165343;
        public static final int design_bottom_sheet_peek_height_min = 2131165344;
        public static final int design_fab_border_width = 2131165345;
        public static final int design_fab_elevation = 2131165346;
        public static final int design_fab_image_size = 2131165347;
        public static final int design_fab_size_mini = 2131165348;
        public static final int design_fab_size_normal = 2131165349;
        public static final int design_fab_translation_z_pressed = 2131165350;
        public static final int design_navigation_elevation = 2131165351;
        public static final int design_navigation_icon_padding = 2131165352;
        public static final int design_navigation_icon_size = 2131165353;
        public static final int design_navigation_max_width = 2131165354;
        public static final int design_navigation_padding_bottom = 2131165355;
        public static final int design_navigation_separator_vertical_padding = 2131165356;
        public static final int design_snackbar_action_inline_max_width = 2131165357;
        public static final int design_snackbar_background_corner_radius = 2131165358;
        public static final int design_snackbar_elevation = 2131165359;
        public static final int design_snackbar_extra_spacing_horizontal = 2131165360;
        public static final int design_snackbar_max_width = 2131165361;
        public static final int design_snackbar_min_width = 2131165362;
        public static final int design_snackbar_padding_horizontal = 2131165363;
        public static final int design_snackbar_padding_vertical = 2131165364;
        public static final int design_snackbar_padding_vertical_2lines = 2131165365;
        public static final int design_snackbar_text_size = 2131165366;
        public static final int design_tab_max_width = 2131165367;
        public static final int design_tab_scrollable_min_width = 2131165368;
        public static final int design_tab_text_size = 2131165369;
        public static final int design_tab_text_size_2line = 2131165370;
        /**
         * The values run from 2131165376 up to 2131165382. The dp_ names sort as text, so dp_10
         * (2131165379) comes before dp_4 (2131165380), and the values follow that text order, not
         * the digits in the names.
         */
        public static final int disabled_alpha_material_dark = 2131165376;
        public static final int disabled_alpha_material_light = 2131165377;
        public static final int dot_region_radius = 2131165378;
        public static final int dp_10 = 2131165379;
        public static final int dp_4 = 2131165380;
        public static final int dp_40 = 2131165381;
        public static final int dp_72 = 2131165382;
        /**
         * The fastscroll_ entries take 2131165387 to 2131165389.
         */
        public static final int fastscroll_default_thickness = 2131165387;
        public static final int fastscroll_margin = 2131165388;
        public static final int fastscroll_minimum_range = 2131165389;
        /**
         * From font_size to hint_pressed_alpha_material_light, the values run consecutively from
         * 2131165392 to 2131165400.
         */
        public static final int font_size = 2131165392;
        public static final int grid_thickness = 2131165393;
        public static final int highlight_alpha_material_colored = 2131165394;
        public static final int highlight_alpha_material_dark = 2131165395;
        public static final int highlight_alpha_material_light = 2131165396;
        public static final int hint_alpha_material_dark = 2131165397;
        public static final int hint_alpha_material_light = 2131165398;
        public static final int hint_pressed_alpha_material_dark = 2131165399;
        public static final int hint_pressed_alpha_material_light = 2131165400;
        /**
         * The item_touch_helper_ entries take 2131165403 to 2131165405.
         */
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165403;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165404;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165405;
        /**
         * The notification_ entries run consecutively from 2131165415 to 2131165429, which is 15
         * entries.
         */
        public static final int notification_action_icon_size = 2131165415;
        public static final int notification_action_text_size = 2131165416;
        public static final int notification_big_circle_margin = 2131165417;
        public static final int notification_content_margin_start = 2131165418;
        public static final int notification_large_icon_height = 2131165419;
        public static final int notification_large_icon_width = 2131165420;
        public static final int notification_main_column_padding_top = 2131165421;
        public static final int notification_media_narrow_margin = 2131165422;
        public static final int notification_right_icon_size = 2131165423;
        public static final int notification_right_side_padding_top = 2131165424;
        public static final int notification_small_icon_background_padding = 2131165425;
        public static final int notification_small_icon_size_as_large = 2131165426;
        public static final int notification_subtext_size = 2131165427;
        public static final int notification_top_pad = 2131165428;
        public static final int notification_top_pad_large_text = 2131165429;
        /**
         * The picker_ values run from 2131165436 to 2131165441. The value 2131165439 is missing
         * from the initializers because picker_line_mar gets it in the static block.
         */
        public static final int picker_default_text_size = 2131165436;
        public static final int picker_dialog_height = 2131165437;
        public static final int picker_height = 2131165438;
        /**
         * With no initializer, this field is a blank final, not a constant expression. Its value
         * is loaded from the field at run time instead of being copied into callers, and it cannot
         * be a switch case label.
         */
        public static final int picker_line_mar;
        public static final int picker_line_width = 2131165440;
        public static final int picker_toolbar_height = 2131165441;
        /**
         * set_spacing takes 2131165463. The sp_ entries take 2131165466 to 2131165468, and here
         * the text order and the digits in the names happen to agree.
         */
        public static final int set_spacing = 2131165463;
        public static final int sp_12 = 2131165466;
        public static final int sp_14 = 2131165467;
        public static final int sp_16 = 2131165468;
        /**
         * This is another blank final. The static block gives it 2131165477, which falls between
         * sp_16 (2131165468) and tooltip_corner_radius (2131165478), so the ascending order holds.
         */
        public static final int textview_default_padding;
        /**
         * The tooltip_ entries run consecutively from 2131165478 to 2131165485. That last value is
         * the highest in the table and still below the int maximum of 2147483647.
         */
        public static final int tooltip_corner_radius = 2131165478;
        public static final int tooltip_horizontal_padding = 2131165479;
        public static final int tooltip_margin = 2131165480;
        public static final int tooltip_precise_anchor_extra_offset = 2131165481;
        public static final int tooltip_precise_anchor_threshold = 2131165482;
        public static final int tooltip_vertical_padding = 2131165483;
        public static final int tooltip_y_offset_non_touch = 2131165484;
        public static final int tooltip_y_offset_touch = 2131165485;

        static {
            // Each blank final must be assigned exactly once in this block, or the class will not
            // compile. picker_line_mar takes 2131165439, the gap between picker_height and
            // picker_line_width.
            picker_line_mar = 2131165439;
            // This runs when Dimen initializes. Until then, no code outside can read either blank
            // final.
            textview_default_padding = 2131165477;
        }
    }
}
