package com.dralatro.spokentreasure;

/**
 * Every field here is a public static final int with a constant initializer, so each is a
 * compile-time constant. The compiler copies the number into every class that reads it, and the
 * fields can be used as annotation arguments and switch case labels. Changing a value therefore
 * reaches a caller only after that caller is recompiled; until then it keeps the old number.
 */
public final class R2 {

    /**
     * Values run one apart from 4887 to 5063, 177 names in all. The numbers climb with the names
     * in plain character-code order, not dictionary order. For example,
     * Base_DialogWindowTitleBackground_AppCompat is 4904 and Base_DialogWindowTitle_AppCompat is
     * 4905, because 'B' sorts before '_'.
     */
    public static final class style {
        /**
         * Inserting a name anywhere while keeping the numbers in name order shifts every later
         * value in this block by one. Any class compiled against the old numbers keeps them until
         * it is rebuilt.
         */
        public static final int ActivityTranslucent = 4887;
        public static final int AlertDialog_AppCompat = 4888;
        public static final int AlertDialog_AppCompat_Light = 4889;
        public static final int AndroidThemeColorAccentYellow = 4890;
        public static final int Animation_AppCompat_Dialog = 4891;
        public static final int Animation_AppCompat_DropDownUp = 4892;
        public static final int Animation_AppCompat_Tooltip = 4893;
        public static final int Animation_Design_BottomSheetDialog = 4894;
        public static final int Animation_MaterialComponents_BottomSheetDialog = 4895;
        public static final int AppBaseTheme = 4896;
        public static final int AppTheme = 4897;
        public static final int Base_AlertDialog_AppCompat = 4898;
        public static final int Base_AlertDialog_AppCompat_Light = 4899;
        public static final int Base_Animation_AppCompat_Dialog = 4900;
        public static final int Base_Animation_AppCompat_DropDownUp = 4901;
        public static final int Base_Animation_AppCompat_Tooltip = 4902;
        public static final int Base_CardView = 4903;
        public static final int Base_DialogWindowTitleBackground_AppCompat = 4904;
        public static final int Base_DialogWindowTitle_AppCompat = 4905;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 4906;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 4907;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 4908;
        public static final int Base_TextAppearance_AppCompat = 4909;
        public static final int Base_TextAppearance_AppCompat_Body1 = 4910;
        public static final int Base_TextAppearance_AppCompat_Body2 = 4911;
        public static final int Base_TextAppearance_AppCompat_Button = 4912;
        public static final int Base_TextAppearance_AppCompat_Caption = 4913;
        public static final int Base_TextAppearance_AppCompat_Display1 = 4914;
        public static final int Base_TextAppearance_AppCompat_Display2 = 4915;
        public static final int Base_TextAppearance_AppCompat_Display3 = 4916;
        public static final int Base_TextAppearance_AppCompat_Display4 = 4917;
        public static final int Base_TextAppearance_AppCompat_Headline = 4918;
        public static final int Base_TextAppearance_AppCompat_Inverse = 4919;
        public static final int Base_TextAppearance_AppCompat_Large = 4920;
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 4921;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 4922;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 4923;
        public static final int Base_TextAppearance_AppCompat_Medium = 4924;
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 4925;
        public static final int Base_TextAppearance_AppCompat_Menu = 4926;
        public static final int Base_TextAppearance_AppCompat_SearchResult = 4927;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 4928;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 4929;
        public static final int Base_TextAppearance_AppCompat_Small = 4930;
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 4931;
        public static final int Base_TextAppearance_AppCompat_Subhead = 4932;
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 4933;
        public static final int Base_TextAppearance_AppCompat_Title = 4934;
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 4935;
        public static final int Base_TextAppearance_AppCompat_Tooltip = 4936;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 4937;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 4938;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 4939;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 4940;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 4941;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 4942;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 4943;
        public static final int Base_TextAppearance_AppCompat_Widget_Button = 4944;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 4945;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 4946;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 4947;
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 4948;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 4949;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 4950;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 4951;
        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 4952;
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 4953;
        public static final int Base_TextAppearance_MaterialComponents_Badge = 4954;
        public static final int Base_TextAppearance_MaterialComponents_Button = 4955;
        public static final int Base_TextAppearance_MaterialComponents_Headline6 = 4956;
        public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 4957;
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 4958;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 4959;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 4960;
        /**
         * The ThemeOverlay names come before the plain Theme names because 'O' sorts before '_'.
         * So Base_ThemeOverlay_AppCompat is 4961, while Base_Theme_AppCompat further down is 4973.
         */
        public static final int Base_ThemeOverlay_AppCompat = 4961;
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 4962;
        public static final int Base_ThemeOverlay_AppCompat_Dark = 4963;
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 4964;
        public static final int Base_ThemeOverlay_AppCompat_Dialog = 4965;
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 4966;
        public static final int Base_ThemeOverlay_AppCompat_Light = 4967;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 4968;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 4969;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 4970;
        public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 4971;
        public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 4972;
        public static final int Base_Theme_AppCompat = 4973;
        public static final int Base_Theme_AppCompat_CompactMenu = 4974;
        public static final int Base_Theme_AppCompat_Dialog = 4975;
        public static final int Base_Theme_AppCompat_DialogWhenLarge = 4976;
        public static final int Base_Theme_AppCompat_Dialog_Alert = 4977;
        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 4978;
        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 4979;
        public static final int Base_Theme_AppCompat_Light = 4980;
        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 4981;
        public static final int Base_Theme_AppCompat_Light_Dialog = 4982;
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 4983;
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 4984;
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 4985;
        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 4986;
        public static final int Base_Theme_MaterialComponents = 4987;
        public static final int Base_Theme_MaterialComponents_Bridge = 4988;
        public static final int Base_Theme_MaterialComponents_CompactMenu = 4989;
        public static final int Base_Theme_MaterialComponents_Dialog = 4990;
        public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 4991;
        public static final int Base_Theme_MaterialComponents_Dialog_Alert = 4992;
        public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 4993;
        public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 4994;
        public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 4995;
        public static final int Base_Theme_MaterialComponents_Light = 4996;
        public static final int Base_Theme_MaterialComponents_Light_Bridge = 4997;
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 4998;
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 4999;
        public static final int Base_Theme_MaterialComponents_Light_Dialog = 5000;
        public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 5001;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 5002;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 5003;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 5004;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 5005;
        /**
         * The V-numbered names sort as text, not as numbers. V11 starts at 5006 and V28 ends at
         * 5042, so the V7 names come after all of them, at 5043 to 5050.
         */
        public static final int Base_V11_ThemeOverlay_AppCompat_Dialog = 5006;
        public static final int Base_V11_Theme_AppCompat_Dialog = 5007;
        public static final int Base_V11_Theme_AppCompat_Light_Dialog = 5008;
        public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView = 5009;
        public static final int Base_V12_Widget_AppCompat_EditText = 5010;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_BottomSheetDialog = 5011;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 5012;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 5013;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 5014;
        public static final int Base_V14_Theme_MaterialComponents = 5015;
        public static final int Base_V14_Theme_MaterialComponents_Bridge = 5016;
        public static final int Base_V14_Theme_MaterialComponents_Dialog = 5017;
        public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 5018;
        public static final int Base_V14_Theme_MaterialComponents_Light = 5019;
        public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 5020;
        public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 5021;
        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 5022;
        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 5023;
        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 5024;
        public static final int Base_V21_ThemeOverlay_MaterialComponents_BottomSheetDialog = 5025;
        public static final int Base_V21_Theme_AppCompat = 5026;
        public static final int Base_V21_Theme_AppCompat_Dialog = 5027;
        public static final int Base_V21_Theme_AppCompat_Light = 5028;
        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 5029;
        public static final int Base_V21_Theme_MaterialComponents = 5030;
        public static final int Base_V21_Theme_MaterialComponents_Dialog = 5031;
        public static final int Base_V21_Theme_MaterialComponents_Light = 5032;
        public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 5033;
        public static final int Base_V22_Theme_AppCompat = 5034;
        public static final int Base_V22_Theme_AppCompat_Light = 5035;
        public static final int Base_V23_Theme_AppCompat = 5036;
        public static final int Base_V23_Theme_AppCompat_Light = 5037;
        public static final int Base_V26_Theme_AppCompat = 5038;
        public static final int Base_V26_Theme_AppCompat_Light = 5039;
        public static final int Base_V26_Widget_AppCompat_Toolbar = 5040;
        public static final int Base_V28_Theme_AppCompat = 5041;
        public static final int Base_V28_Theme_AppCompat_Light = 5042;
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 5043;
        public static final int Base_V7_Theme_AppCompat = 5044;
        public static final int Base_V7_Theme_AppCompat_Dialog = 5045;
        public static final int Base_V7_Theme_AppCompat_Light = 5046;
        public static final int Base_V7_Theme_AppCompat_Light_Dialog = 5047;
        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 5048;
        public static final int Base_V7_Widget_AppCompat_EditText = 5049;
        public static final int Base_V7_Widget_AppCompat_Toolbar = 5050;
        public static final int Base_Widget_AppCompat_ActionBar = 5051;
        public static final int Base_Widget_AppCompat_ActionBar_Solid = 5052;
        public static final int Base_Widget_AppCompat_ActionBar_TabBar = 5053;
        public static final int Base_Widget_AppCompat_ActionBar_TabText = 5054;
        public static final int Base_Widget_AppCompat_ActionBar_TabView = 5055;
        public static final int Base_Widget_AppCompat_ActionButton = 5056;
        public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 5057;
        public static final int Base_Widget_AppCompat_ActionButton_Overflow = 5058;
        public static final int Base_Widget_AppCompat_ActionMode = 5059;
        public static final int Base_Widget_AppCompat_ActivityChooserView = 5060;
        public static final int Base_Widget_AppCompat_AutoCompleteTextView = 5061;
        public static final int Base_Widget_AppCompat_Button = 5062;
        public static final int Base_Widget_AppCompat_ButtonBar = 5063;
    }

    /**
     * Values run one apart from 7997 to 8111, 115 names in all, again rising with the names in
     * character-code order. This range does not overlap the 4887 to 5063 range of the style block,
     * so no value shown here equals one there.
     */
    public static final class styleable {
        public static final int background_bl_unSelected_gradient_startColor = 7997;
        public static final int background_bl_unSelected_gradient_type = 7998;
        public static final int background_bl_unSelected_gradient_useLevel = 7999;
        public static final int background_bl_unSelected_solid_color = 8000;
        public static final int background_bl_unSelected_stroke_color = 8001;
        public static final int background_button_drawable_bl_checked_button_drawable = 8002;
        public static final int background_button_drawable_bl_unChecked_button_drawable = 8003;
        public static final int background_multi_selector_bl_multi_selector1 = 8004;
        public static final int background_multi_selector_bl_multi_selector2 = 8005;
        public static final int background_multi_selector_bl_multi_selector3 = 8006;
        public static final int background_multi_selector_bl_multi_selector4 = 8007;
        public static final int background_multi_selector_bl_multi_selector5 = 8008;
        public static final int background_multi_selector_bl_multi_selector6 = 8009;
        public static final int background_multi_selector_text_bl_multi_text_selector1 = 8010;
        public static final int background_multi_selector_text_bl_multi_text_selector2 = 8011;
        public static final int background_multi_selector_text_bl_multi_text_selector3 = 8012;
        public static final int background_multi_selector_text_bl_multi_text_selector4 = 8013;
        public static final int background_multi_selector_text_bl_multi_text_selector5 = 8014;
        public static final int background_multi_selector_text_bl_multi_text_selector6 = 8015;
        public static final int background_press_bl_pressed_color = 8016;
        public static final int background_press_bl_unpressed_color = 8017;
        public static final int background_selector_bl_checkable_drawable = 8018;
        public static final int background_selector_bl_checked_drawable = 8019;
        public static final int background_selector_bl_enabled_drawable = 8020;
        public static final int background_selector_bl_focused_activated = 8021;
        public static final int background_selector_bl_focused_drawable = 8022;
        public static final int background_selector_bl_focused_hovered = 8023;
        public static final int background_selector_bl_pressed_drawable = 8024;
        public static final int background_selector_bl_selected_drawable = 8025;
        public static final int background_selector_bl_unCheckable_drawable = 8026;
        public static final int background_selector_bl_unChecked_drawable = 8027;
        public static final int background_selector_bl_unEnabled_drawable = 8028;
        public static final int background_selector_bl_unFocused_activated = 8029;
        public static final int background_selector_bl_unFocused_drawable = 8030;
        public static final int background_selector_bl_unFocused_hovered = 8031;
        public static final int background_selector_bl_unPressed_drawable = 8032;
        public static final int background_selector_bl_unSelected_drawable = 8033;
        /**
         * The pre_21 names follow every background_selector_bl_ name because 'p' sorts after 'b'.
         * So they start at 8034, right after background_selector_bl_unSelected_drawable at 8033.
         */
        public static final int background_selector_pre_21_bl_checkable_solid_color = 8034;
        public static final int background_selector_pre_21_bl_checkable_stroke_color = 8035;
        public static final int background_selector_pre_21_bl_checked_solid_color = 8036;
        public static final int background_selector_pre_21_bl_checked_stroke_color = 8037;
        public static final int background_selector_pre_21_bl_enabled_solid_color = 8038;
        public static final int background_selector_pre_21_bl_enabled_stroke_color = 8039;
        public static final int background_selector_pre_21_bl_focused_solid_color = 8040;
        public static final int background_selector_pre_21_bl_focused_stroke_color = 8041;
        public static final int background_selector_pre_21_bl_pressed_solid_color = 8042;
        public static final int background_selector_pre_21_bl_pressed_stroke_color = 8043;
        public static final int background_selector_pre_21_bl_selected_solid_color = 8044;
        public static final int background_selector_pre_21_bl_selected_stroke_color = 8045;
        public static final int background_selector_pre_21_bl_unCheckable_solid_color = 8046;
        public static final int background_selector_pre_21_bl_unCheckable_stroke_color = 8047;
        public static final int background_selector_pre_21_bl_unChecked_solid_color = 8048;
        public static final int background_selector_pre_21_bl_unChecked_stroke_color = 8049;
        public static final int background_selector_pre_21_bl_unEnabled_solid_color = 8050;
        public static final int background_selector_pre_21_bl_unEnabled_stroke_color = 8051;
        public static final int background_selector_pre_21_bl_unFocused_solid_color = 8052;
        public static final int background_selector_pre_21_bl_unFocused_stroke_color = 8053;
        public static final int background_selector_pre_21_bl_unPressed_solid_color = 8054;
        public static final int background_selector_pre_21_bl_unPressed_stroke_color = 8055;
        public static final int background_selector_pre_21_bl_unSelected_solid_color = 8056;
        public static final int background_selector_pre_21_bl_unSelected_stroke_color = 8057;
        public static final int bl_anim_bl_anim_auto_start = 8058;
        public static final int bl_anim_bl_duration = 8059;
        /**
         * The item suffixes sort as text, so item10 to item14 sit between item1 and item2. That
         * gives item1 8061, item10 8062, item14 8066 and item2 8067. Nothing can assume that item
         * N is the item0 value plus N.
         */
        public static final int bl_anim_bl_duration_item0 = 8060;
        public static final int bl_anim_bl_duration_item1 = 8061;
        public static final int bl_anim_bl_duration_item10 = 8062;
        public static final int bl_anim_bl_duration_item11 = 8063;
        public static final int bl_anim_bl_duration_item12 = 8064;
        public static final int bl_anim_bl_duration_item13 = 8065;
        public static final int bl_anim_bl_duration_item14 = 8066;
        /**
         * This value is item0 (8060) plus 7, not plus 2, because the five two-digit suffixes sort
         * before it.
         */
        public static final int bl_anim_bl_duration_item2 = 8067;
        public static final int bl_anim_bl_duration_item3 = 8068;
        public static final int bl_anim_bl_duration_item4 = 8069;
        public static final int bl_anim_bl_duration_item5 = 8070;
        public static final int bl_anim_bl_duration_item6 = 8071;
        public static final int bl_anim_bl_duration_item7 = 8072;
        public static final int bl_anim_bl_duration_item8 = 8073;
        public static final int bl_anim_bl_duration_item9 = 8074;
        /**
         * These frame names cover item0 to item14, the same 15 suffixes as the duration names
         * above. They take 8075 to 8089 in the same text order: item0 8075, item1 8076, item10
         * 8077, item2 8082.
         */
        public static final int bl_anim_bl_frame_drawable_item0 = 8075;
        public static final int bl_anim_bl_frame_drawable_item1 = 8076;
        public static final int bl_anim_bl_frame_drawable_item10 = 8077;
        public static final int bl_anim_bl_frame_drawable_item11 = 8078;
        public static final int bl_anim_bl_frame_drawable_item12 = 8079;
        public static final int bl_anim_bl_frame_drawable_item13 = 8080;
        public static final int bl_anim_bl_frame_drawable_item14 = 8081;
        public static final int bl_anim_bl_frame_drawable_item2 = 8082;
        public static final int bl_anim_bl_frame_drawable_item3 = 8083;
        public static final int bl_anim_bl_frame_drawable_item4 = 8084;
        public static final int bl_anim_bl_frame_drawable_item5 = 8085;
        public static final int bl_anim_bl_frame_drawable_item6 = 8086;
        public static final int bl_anim_bl_frame_drawable_item7 = 8087;
        public static final int bl_anim_bl_frame_drawable_item8 = 8088;
        public static final int bl_anim_bl_frame_drawable_item9 = 8089;
        /**
         * This name follows every bl_frame_drawable_ name because 'o' sorts after 'f', which puts
         * it at 8090, one past item9.
         */
        public static final int bl_anim_bl_oneshot = 8090;
        public static final int bl_other_bl_function = 8091;
        public static final int bl_other_bl_position = 8092;
        /**
         * This name sits between the bl_ names and the text_selector_ names only because of its
         * first letter. It is 8093 simply because 8092 is the last bl_ value.
         */
        public static final int include_constraintSet = 8093;
        /**
         * activated comes before active because "activa" sorts before "active", so it takes 8094
         * and active takes 8095. The same holds for unActivated (8103) and unActive (8104).
         */
        public static final int text_selector_bl_activated_textColor = 8094;
        public static final int text_selector_bl_active_textColor = 8095;
        public static final int text_selector_bl_checkable_textColor = 8096;
        public static final int text_selector_bl_checked_textColor = 8097;
        public static final int text_selector_bl_enabled_textColor = 8098;
        public static final int text_selector_bl_expanded_textColor = 8099;
        public static final int text_selector_bl_focused_textColor = 8100;
        public static final int text_selector_bl_pressed_textColor = 8101;
        public static final int text_selector_bl_selected_textColor = 8102;
        /**
         * Every un-prefixed text_selector_ name sorts after the plain ones because 'u' comes after
         * the other leading letters used here. So the pressed/unPressed pairs are not adjacent:
         * pressed is 8101, unPressed is 8110.
         */
        public static final int text_selector_bl_unActivated_textColor = 8103;
        public static final int text_selector_bl_unActive_textColor = 8104;
        public static final int text_selector_bl_unCheckable_textColor = 8105;
        public static final int text_selector_bl_unChecked_textColor = 8106;
        public static final int text_selector_bl_unEnabled_textColor = 8107;
        public static final int text_selector_bl_unExpanded_textColor = 8108;
        public static final int text_selector_bl_unFocused_textColor = 8109;
        public static final int text_selector_bl_unPressed_textColor = 8110;
        public static final int text_selector_bl_unSelected_textColor = 8111;
    }
}
