package com.dralatro.spokentreasure;

/**
 * Every field in this class is static final with a literal initializer, so each one is a
 * compile-time constant. javac copies the value into any class that reads it rather than loading
 * this class at run time. If a number here changes, any class compiled against the old number
 * keeps that old copy until it is rebuilt too.
 */
public final class R2 {
    /**
     * Because these are constant expressions, they are accepted where Java requires constants,
     * such as switch case labels and annotation element values. Making any field non-final, or
     * computing it at run time, would break those uses at compile time.
     */
    public static final class styleable {
        /**
         * Values run without a gap from 7641 here to 7996 on the last field, one per field, 356 in
         * all, so no two fields share a value. Code that switches on these ints relies on that:
         * two equal case labels in one switch do not compile. Fields are grouped by the name part
         * before the first underscore. Groups are in ascending character order, with uppercase
         * before lowercase, and the same order holds within a group. The values follow that order,
         * so inserting a name in the middle shifts every later value by one.
         */
        public static final int TextInputLayout_counterEnabled = 7641;
        public static final int TextInputLayout_counterMaxLength = 7642;
        public static final int TextInputLayout_counterOverflowTextAppearance = 7643;
        public static final int TextInputLayout_counterOverflowTextColor = 7644;
        public static final int TextInputLayout_counterTextAppearance = 7645;
        public static final int TextInputLayout_counterTextColor = 7646;
        public static final int TextInputLayout_endIconCheckable = 7647;
        public static final int TextInputLayout_endIconContentDescription = 7648;
        public static final int TextInputLayout_endIconDrawable = 7649;
        public static final int TextInputLayout_endIconMode = 7650;
        public static final int TextInputLayout_endIconTint = 7651;
        public static final int TextInputLayout_endIconTintMode = 7652;
        public static final int TextInputLayout_errorContentDescription = 7653;
        public static final int TextInputLayout_errorEnabled = 7654;
        public static final int TextInputLayout_errorIconDrawable = 7655;
        public static final int TextInputLayout_errorIconTint = 7656;
        public static final int TextInputLayout_errorIconTintMode = 7657;
        public static final int TextInputLayout_errorTextAppearance = 7658;
        public static final int TextInputLayout_errorTextColor = 7659;
        public static final int TextInputLayout_expandedHintEnabled = 7660;
        public static final int TextInputLayout_helperText = 7661;
        public static final int TextInputLayout_helperTextEnabled = 7662;
        public static final int TextInputLayout_helperTextTextAppearance = 7663;
        public static final int TextInputLayout_helperTextTextColor = 7664;
        public static final int TextInputLayout_hintAnimationEnabled = 7665;
        public static final int TextInputLayout_hintEnabled = 7666;
        public static final int TextInputLayout_hintTextAppearance = 7667;
        public static final int TextInputLayout_hintTextColor = 7668;
        public static final int TextInputLayout_passwordToggleContentDescription = 7669;
        public static final int TextInputLayout_passwordToggleDrawable = 7670;
        public static final int TextInputLayout_passwordToggleEnabled = 7671;
        public static final int TextInputLayout_passwordToggleTint = 7672;
        public static final int TextInputLayout_passwordToggleTintMode = 7673;
        public static final int TextInputLayout_placeholderText = 7674;
        public static final int TextInputLayout_placeholderTextAppearance = 7675;
        public static final int TextInputLayout_placeholderTextColor = 7676;
        public static final int TextInputLayout_prefixText = 7677;
        public static final int TextInputLayout_prefixTextAppearance = 7678;
        public static final int TextInputLayout_prefixTextColor = 7679;
        /**
         * TextInputLayout_* spans 7641 through 7689, which is 49 fields. This is the last of them,
         * so a new TextInputLayout name sorting after it would push
         * ThemeEnforcement_android_textAppearance from 7690 to 7691, along with everything below.
         */
        public static final int TextInputLayout_shapeAppearance = 7680;
        public static final int TextInputLayout_shapeAppearanceOverlay = 7681;
        public static final int TextInputLayout_startIconCheckable = 7682;
        public static final int TextInputLayout_startIconContentDescription = 7683;
        public static final int TextInputLayout_startIconDrawable = 7684;
        public static final int TextInputLayout_startIconTint = 7685;
        public static final int TextInputLayout_startIconTintMode = 7686;
        public static final int TextInputLayout_suffixText = 7687;
        public static final int TextInputLayout_suffixTextAppearance = 7688;
        public static final int TextInputLayout_suffixTextColor = 7689;
        /**
         * ThemeEnforcement_android_textAppearance precedes the two enforce* fields because
         * "android" sorts before "enforce". The same rule places android_* names first in Toolbar,
         * Tooltip, Transform, Transition and ViewStubCompat.
         */
        public static final int ThemeEnforcement_android_textAppearance = 7690;
        public static final int ThemeEnforcement_enforceMaterialTheme = 7691;
        public static final int ThemeEnforcement_enforceTextAppearance = 7692;
        public static final int TimingCircleProgressBar_backCircleWidth = 7693;
        public static final int TimingCircleProgressBar_backColor = 7694;
        public static final int TimingCircleProgressBar_centerCircleColor = 7695;
        public static final int TimingCircleProgressBar_circleWidth = 7696;
        public static final int TimingCircleProgressBar_fillColor = 7697;
        /**
         * Toolbar_* covers 7698 through 7727, 30 fields. Adding one Toolbar attribute would move
         * Tooltip_android_layout_margin from 7728 to 7729 and renumber all 269 fields after it.
         */
        public static final int Toolbar_android_gravity = 7698;
        public static final int Toolbar_android_minHeight = 7699;
        public static final int Toolbar_buttonGravity = 7700;
        public static final int Toolbar_collapseContentDescription = 7701;
        public static final int Toolbar_collapseIcon = 7702;
        public static final int Toolbar_contentInsetEnd = 7703;
        public static final int Toolbar_contentInsetEndWithActions = 7704;
        public static final int Toolbar_contentInsetLeft = 7705;
        public static final int Toolbar_contentInsetRight = 7706;
        public static final int Toolbar_contentInsetStart = 7707;
        public static final int Toolbar_contentInsetStartWithNavigation = 7708;
        public static final int Toolbar_logo = 7709;
        public static final int Toolbar_logoDescription = 7710;
        public static final int Toolbar_maxButtonHeight = 7711;
        public static final int Toolbar_menu = 7712;
        public static final int Toolbar_navigationContentDescription = 7713;
        public static final int Toolbar_navigationIcon = 7714;
        public static final int Toolbar_popupTheme = 7715;
        public static final int Toolbar_subtitle = 7716;
        public static final int Toolbar_subtitleTextAppearance = 7717;
        public static final int Toolbar_subtitleTextColor = 7718;
        public static final int Toolbar_title = 7719;
        public static final int Toolbar_titleMargin = 7720;
        public static final int Toolbar_titleMarginBottom = 7721;
        public static final int Toolbar_titleMarginEnd = 7722;
        public static final int Toolbar_titleMarginStart = 7723;
        public static final int Toolbar_titleMarginTop = 7724;
        public static final int Toolbar_titleMargins = 7725;
        public static final int Toolbar_titleTextAppearance = 7726;
        public static final int Toolbar_titleTextColor = 7727;
        public static final int Tooltip_android_layout_margin = 7728;
        public static final int Tooltip_android_minHeight = 7729;
        public static final int Tooltip_android_minWidth = 7730;
        public static final int Tooltip_android_padding = 7731;
        public static final int Tooltip_android_text = 7732;
        public static final int Tooltip_android_textAppearance = 7733;
        public static final int Tooltip_backgroundTint = 7734;
        public static final int Transform_android_elevation = 7735;
        public static final int Transform_android_rotation = 7736;
        public static final int Transform_android_rotationX = 7737;
        public static final int Transform_android_rotationY = 7738;
        public static final int Transform_android_scaleX = 7739;
        public static final int Transform_android_scaleY = 7740;
        public static final int Transform_android_transformPivotX = 7741;
        public static final int Transform_android_transformPivotY = 7742;
        public static final int Transform_android_translationX = 7743;
        public static final int Transform_android_translationY = 7744;
        public static final int Transform_android_translationZ = 7745;
        /**
         * transformPivotTarget comes after every Transform_android_* field because it starts with
         * lowercase "t", which sorts after "a". Its value, 7746, is therefore the group's last.
         */
        public static final int Transform_transformPivotTarget = 7746;
        public static final int Transition_android_id = 7747;
        public static final int Transition_autoTransition = 7748;
        public static final int Transition_constraintSetEnd = 7749;
        public static final int Transition_constraintSetStart = 7750;
        public static final int Transition_duration = 7751;
        public static final int Transition_layoutDuringTransition = 7752;
        public static final int Transition_motionInterpolator = 7753;
        public static final int Transition_pathMotionArc = 7754;
        public static final int Transition_staggered = 7755;
        public static final int Transition_transitionDisable = 7756;
        public static final int Transition_transitionFlags = 7757;
        /**
         * Each srl*Rage field sits beside an srl*Rate field whose name differs by one letter, for
         * example srlFloorRage 7763 and srlFloorRate 7764. Passing one for the other still
         * compiles but selects a different value, so check the spelling when using this group.
         */
        public static final int TwoLevelHeader_srlBottomPullUpToCloseRate = 7758;
        public static final int TwoLevelHeader_srlEnablePullToCloseTwoLevel = 7759;
        public static final int TwoLevelHeader_srlEnableRefresh = 7760;
        public static final int TwoLevelHeader_srlEnableTwoLevel = 7761;
        public static final int TwoLevelHeader_srlFloorDuration = 7762;
        public static final int TwoLevelHeader_srlFloorRage = 7763;
        public static final int TwoLevelHeader_srlFloorRate = 7764;
        public static final int TwoLevelHeader_srlMaxRage = 7765;
        public static final int TwoLevelHeader_srlMaxRate = 7766;
        public static final int TwoLevelHeader_srlRefreshRage = 7767;
        public static final int TwoLevelHeader_srlRefreshRate = 7768;
        public static final int Variant_constraints = 7769;
        public static final int Variant_region_heightLessThan = 7770;
        public static final int Variant_region_heightMoreThan = 7771;
        public static final int Variant_region_widthLessThan = 7772;
        public static final int Variant_region_widthMoreThan = 7773;
        public static final int VerificationCodeView_interferenceCirclesColor = 7774;
        public static final int VerificationCodeView_interferenceCirclesCount = 7775;
        public static final int VerificationCodeView_interferenceCirclesRadius = 7776;
        public static final int VerificationCodeView_interferenceLinesColor = 7777;
        public static final int VerificationCodeView_interferenceLinesCount = 7778;
        public static final int VerificationCodeView_interferenceLinesWidth = 7779;
        public static final int VerificationCodeView_isShowInterferenceCircles = 7780;
        public static final int VerificationCodeView_isShowInterferenceLines = 7781;
        public static final int VerificationCodeView_isTextBold = 7782;
        public static final int VerificationCodeView_isUnderLine = 7783;
        public static final int VerificationCodeView_textColor = 7784;
        public static final int VerificationCodeView_textSize = 7785;
        public static final int VerificationCodeView_textSkewX = 7786;
        public static final int VerificationCodeView_typeFace = 7787;
        public static final int VerificationCodeView_verificationCodeBackground = 7788;
        public static final int VerificationCodeView_verificationText = 7789;
        public static final int VerificationCodeView_verificationTextStrokeWidth = 7790;
        /**
         * View_* sorts ahead of ViewBackgroundHelper_*, ViewPager2_*, ViewStubCompat_*,
         * ViewTransition_* and ViewfinderView_*. This is because grouping uses the whole prefix
         * before the first underscore, and "View" is a prefix of each of those names.
         */
        public static final int View_android_focusable = 7791;
        public static final int View_android_theme = 7792;
        public static final int View_paddingEnd = 7793;
        public static final int View_paddingStart = 7794;
        public static final int View_theme = 7795;
        public static final int ViewBackgroundHelper_android_background = 7796;
        public static final int ViewBackgroundHelper_backgroundTint = 7797;
        public static final int ViewBackgroundHelper_backgroundTintMode = 7798;
        public static final int ViewPager2_android_orientation = 7799;
        public static final int ViewStubCompat_android_id = 7800;
        public static final int ViewStubCompat_android_inflatedId = 7801;
        public static final int ViewStubCompat_android_layout = 7802;
        /**
         * SharedValue (7803) and SharedValueId (7804) start with uppercase letters, so they come
         * before ViewTransition_android_id (7805) within this group.
         */
        public static final int ViewTransition_SharedValue = 7803;
        public static final int ViewTransition_SharedValueId = 7804;
        public static final int ViewTransition_android_id = 7805;
        public static final int ViewTransition_clearsTag = 7806;
        public static final int ViewTransition_duration = 7807;
        public static final int ViewTransition_ifTagNotSet = 7808;
        public static final int ViewTransition_ifTagSet = 7809;
        public static final int ViewTransition_motionInterpolator = 7810;
        public static final int ViewTransition_motionTarget = 7811;
        public static final int ViewTransition_onStateTransition = 7812;
        public static final int ViewTransition_pathMotionArc = 7813;
        public static final int ViewTransition_setsTag = 7814;
        public static final int ViewTransition_transitionDisable = 7815;
        public static final int ViewTransition_upDuration = 7816;
        public static final int ViewTransition_viewTransitionMode = 7817;
        /**
         * ViewfinderView_* (7818 through 7836) follows ViewTransition_* because lowercase "f"
         * sorts after uppercase "T". For the same reason it is the last uppercase-led group before
         * background_bl_*.
         */
        public static final int ViewfinderView_scankit_cornerColor = 7818;
        public static final int ViewfinderView_scankit_frameColor = 7819;
        public static final int ViewfinderView_scankit_frameHeight = 7820;
        public static final int ViewfinderView_scankit_frameWidth = 7821;
        public static final int ViewfinderView_scankit_gridColumn = 7822;
        public static final int ViewfinderView_scankit_gridHeight = 7823;
        public static final int ViewfinderView_scankit_labelText = 7824;
        public static final int ViewfinderView_scankit_labelTextColor = 7825;
        public static final int ViewfinderView_scankit_labelTextLocation = 7826;
        public static final int ViewfinderView_scankit_labelTextPadding = 7827;
        public static final int ViewfinderView_scankit_labelTextSize = 7828;
        public static final int ViewfinderView_scankit_laserColor = 7829;
        public static final int ViewfinderView_scankit_laserStyle = 7830;
        public static final int ViewfinderView_scankit_line_anim = 7831;
        public static final int ViewfinderView_scankit_maskColor = 7832;
        public static final int ViewfinderView_scankit_resultPointColor = 7833;
        public static final int ViewfinderView_scankit_showResultPoint = 7834;
        public static final int ViewfinderView_scankit_titleColor = 7835;
        public static final int ViewfinderView_scankit_titleSize = 7836;
        /**
         * background_bl_* is the largest run shown, 7837 through 7996, 160 fields. It is the only
         * lowercase-led group, so it comes after every uppercase-led one. Each state prefix
         * (checkable, checked, enabled, focused, pressed, selected and their un* forms) has its
         * own gradient, solid and stroke fields. These are simply separate ints: nothing here ties
         * a state-prefixed value to the unprefixed background_bl_gradient_* or
         * background_bl_solid_color field.
         */
        public static final int background_bl_checkable_gradient_angle = 7837;
        public static final int background_bl_checkable_gradient_centerColor = 7838;
        public static final int background_bl_checkable_gradient_centerX = 7839;
        public static final int background_bl_checkable_gradient_centerY = 7840;
        public static final int background_bl_checkable_gradient_endColor = 7841;
        public static final int background_bl_checkable_gradient_gradientRadius = 7842;
        public static final int background_bl_checkable_gradient_startColor = 7843;
        public static final int background_bl_checkable_gradient_type = 7844;
        public static final int background_bl_checkable_gradient_useLevel = 7845;
        public static final int background_bl_checkable_solid_color = 7846;
        public static final int background_bl_checkable_stroke_color = 7847;
        public static final int background_bl_checked_gradient_angle = 7848;
        public static final int background_bl_checked_gradient_centerColor = 7849;
        public static final int background_bl_checked_gradient_centerX = 7850;
        public static final int background_bl_checked_gradient_centerY = 7851;
        public static final int background_bl_checked_gradient_endColor = 7852;
        public static final int background_bl_checked_gradient_gradientRadius = 7853;
        public static final int background_bl_checked_gradient_startColor = 7854;
        public static final int background_bl_checked_gradient_type = 7855;
        public static final int background_bl_checked_gradient_useLevel = 7856;
        public static final int background_bl_checked_solid_color = 7857;
        public static final int background_bl_checked_stroke_color = 7858;
        /**
         * The corners_* fields sort after every checked_* field because "co" follows "ch". They
         * also sit before enabled_*, so a new checked_* name would shift all nine corner values.
         */
        public static final int background_bl_corners_bottomLeftRadius = 7859;
        public static final int background_bl_corners_bottomRadius = 7860;
        public static final int background_bl_corners_bottomRightRadius = 7861;
        public static final int background_bl_corners_leftRadius = 7862;
        public static final int background_bl_corners_radius = 7863;
        public static final int background_bl_corners_rightRadius = 7864;
        public static final int background_bl_corners_topLeftRadius = 7865;
        public static final int background_bl_corners_topRadius = 7866;
        public static final int background_bl_corners_topRightRadius = 7867;
        public static final int background_bl_enabled_gradient_angle = 7868;
        public static final int background_bl_enabled_gradient_centerColor = 7869;
        public static final int background_bl_enabled_gradient_centerX = 7870;
        public static final int background_bl_enabled_gradient_centerY = 7871;
        public static final int background_bl_enabled_gradient_endColor = 7872;
        public static final int background_bl_enabled_gradient_gradientRadius = 7873;
        public static final int background_bl_enabled_gradient_startColor = 7874;
        public static final int background_bl_enabled_gradient_type = 7875;
        public static final int background_bl_enabled_gradient_useLevel = 7876;
        public static final int background_bl_enabled_solid_color = 7877;
        public static final int background_bl_enabled_stroke_color = 7878;
        public static final int background_bl_focused_gradient_angle = 7879;
        public static final int background_bl_focused_gradient_centerColor = 7880;
        public static final int background_bl_focused_gradient_centerX = 7881;
        public static final int background_bl_focused_gradient_centerY = 7882;
        public static final int background_bl_focused_gradient_endColor = 7883;
        public static final int background_bl_focused_gradient_gradientRadius = 7884;
        public static final int background_bl_focused_gradient_startColor = 7885;
        public static final int background_bl_focused_gradient_type = 7886;
        public static final int background_bl_focused_gradient_useLevel = 7887;
        public static final int background_bl_focused_solid_color = 7888;
        public static final int background_bl_focused_stroke_color = 7889;
        /**
         * The unprefixed gradient fields (7890 through 7898) fall between focused_* and padding_*,
         * not at the start of the group, because "gradient" sorts by its own letters.
         */
        public static final int background_bl_gradient_angle = 7890;
        public static final int background_bl_gradient_centerColor = 7891;
        public static final int background_bl_gradient_centerX = 7892;
        public static final int background_bl_gradient_centerY = 7893;
        public static final int background_bl_gradient_endColor = 7894;
        public static final int background_bl_gradient_gradientRadius = 7895;
        public static final int background_bl_gradient_startColor = 7896;
        public static final int background_bl_gradient_type = 7897;
        public static final int background_bl_gradient_useLevel = 7898;
        public static final int background_bl_padding_bottom = 7899;
        public static final int background_bl_padding_left = 7900;
        public static final int background_bl_padding_right = 7901;
        public static final int background_bl_padding_top = 7902;
        public static final int background_bl_pressed_gradient_angle = 7903;
        public static final int background_bl_pressed_gradient_centerColor = 7904;
        public static final int background_bl_pressed_gradient_centerX = 7905;
        public static final int background_bl_pressed_gradient_centerY = 7906;
        public static final int background_bl_pressed_gradient_endColor = 7907;
        public static final int background_bl_pressed_gradient_gradientRadius = 7908;
        public static final int background_bl_pressed_gradient_startColor = 7909;
        public static final int background_bl_pressed_gradient_type = 7910;
        public static final int background_bl_pressed_gradient_useLevel = 7911;
        public static final int background_bl_pressed_solid_color = 7912;
        public static final int background_bl_pressed_stroke_color = 7913;
        /**
         * ripple_color and ripple_enable sit between pressed_* and selected_*, since "ri" sorts
         * after "pr" and before "se".
         */
        public static final int background_bl_ripple_color = 7914;
        public static final int background_bl_ripple_enable = 7915;
        public static final int background_bl_selected_gradient_angle = 7916;
        public static final int background_bl_selected_gradient_centerColor = 7917;
        public static final int background_bl_selected_gradient_centerX = 7918;
        public static final int background_bl_selected_gradient_centerY = 7919;
        public static final int background_bl_selected_gradient_endColor = 7920;
        public static final int background_bl_selected_gradient_gradientRadius = 7921;
        public static final int background_bl_selected_gradient_startColor = 7922;
        public static final int background_bl_selected_gradient_type = 7923;
        public static final int background_bl_selected_gradient_useLevel = 7924;
        public static final int background_bl_selected_solid_color = 7925;
        public static final int background_bl_selected_stroke_color = 7926;
        /**
         * shape, size_* and the unprefixed solid_ and stroke_ fields (7927 through 7935) sort
         * after selected_* and before every un* prefix. Uppercase letters inside a name, such as
         * the C in unCheckable, still sort before lowercase ones: unCheckable and unChecked come
         * before unEnabled, and all un* fields come after stroke_width.
         */
        public static final int background_bl_shape = 7927;
        public static final int background_bl_size_height = 7928;
        public static final int background_bl_size_width = 7929;
        public static final int background_bl_solid_color = 7930;
        public static final int background_bl_stroke_color = 7931;
        public static final int background_bl_stroke_dashGap = 7932;
        public static final int background_bl_stroke_dashWidth = 7933;
        public static final int background_bl_stroke_position = 7934;
        public static final int background_bl_stroke_width = 7935;
        public static final int background_bl_unCheckable_gradient_angle = 7936;
        public static final int background_bl_unCheckable_gradient_centerColor = 7937;
        public static final int background_bl_unCheckable_gradient_centerX = 7938;
        public static final int background_bl_unCheckable_gradient_centerY = 7939;
        public static final int background_bl_unCheckable_gradient_endColor = 7940;
        public static final int background_bl_unCheckable_gradient_gradientRadius = 7941;
        public static final int background_bl_unCheckable_gradient_startColor = 7942;
        public static final int background_bl_unCheckable_gradient_type = 7943;
        public static final int background_bl_unCheckable_gradient_useLevel = 7944;
        public static final int background_bl_unCheckable_solid_color = 7945;
        public static final int background_bl_unCheckable_stroke_color = 7946;
        public static final int background_bl_unChecked_gradient_angle = 7947;
        public static final int background_bl_unChecked_gradient_centerColor = 7948;
        public static final int background_bl_unChecked_gradient_centerX = 7949;
        public static final int background_bl_unChecked_gradient_centerY = 7950;
        public static final int background_bl_unChecked_gradient_endColor = 7951;
        public static final int background_bl_unChecked_gradient_gradientRadius = 7952;
        public static final int background_bl_unChecked_gradient_startColor = 7953;
        public static final int background_bl_unChecked_gradient_type = 7954;
        public static final int background_bl_unChecked_gradient_useLevel = 7955;
        public static final int background_bl_unChecked_solid_color = 7956;
        public static final int background_bl_unChecked_stroke_color = 7957;
        public static final int background_bl_unEnabled_gradient_angle = 7958;
        public static final int background_bl_unEnabled_gradient_centerColor = 7959;
        public static final int background_bl_unEnabled_gradient_centerX = 7960;
        public static final int background_bl_unEnabled_gradient_centerY = 7961;
        public static final int background_bl_unEnabled_gradient_endColor = 7962;
        public static final int background_bl_unEnabled_gradient_gradientRadius = 7963;
        public static final int background_bl_unEnabled_gradient_startColor = 7964;
        public static final int background_bl_unEnabled_gradient_type = 7965;
        public static final int background_bl_unEnabled_gradient_useLevel = 7966;
        public static final int background_bl_unEnabled_solid_color = 7967;
        public static final int background_bl_unEnabled_stroke_color = 7968;
        public static final int background_bl_unFocused_gradient_angle = 7969;
        public static final int background_bl_unFocused_gradient_centerColor = 7970;
        public static final int background_bl_unFocused_gradient_centerX = 7971;
        public static final int background_bl_unFocused_gradient_centerY = 7972;
        public static final int background_bl_unFocused_gradient_endColor = 7973;
        public static final int background_bl_unFocused_gradient_gradientRadius = 7974;
        public static final int background_bl_unFocused_gradient_startColor = 7975;
        public static final int background_bl_unFocused_gradient_type = 7976;
        public static final int background_bl_unFocused_gradient_useLevel = 7977;
        public static final int background_bl_unFocused_solid_color = 7978;
        public static final int background_bl_unFocused_stroke_color = 7979;
        public static final int background_bl_unPressed_gradient_angle = 7980;
        public static final int background_bl_unPressed_gradient_centerColor = 7981;
        public static final int background_bl_unPressed_gradient_centerX = 7982;
        public static final int background_bl_unPressed_gradient_centerY = 7983;
        public static final int background_bl_unPressed_gradient_endColor = 7984;
        public static final int background_bl_unPressed_gradient_gradientRadius = 7985;
        public static final int background_bl_unPressed_gradient_startColor = 7986;
        public static final int background_bl_unPressed_gradient_type = 7987;
        public static final int background_bl_unPressed_gradient_useLevel = 7988;
        public static final int background_bl_unPressed_solid_color = 7989;
        public static final int background_bl_unPressed_stroke_color = 7990;
        public static final int background_bl_unSelected_gradient_angle = 7991;
        public static final int background_bl_unSelected_gradient_centerColor = 7992;
        public static final int background_bl_unSelected_gradient_centerX = 7993;
        public static final int background_bl_unSelected_gradient_centerY = 7994;
        public static final int background_bl_unSelected_gradient_endColor = 7995;
        /**
         * With 7996 this is the highest value in the class. A new field that sorts after this name
         * would take 7997 without shifting any existing value.
         */
        public static final int background_bl_unSelected_gradient_gradientRadius = 7996;
    }
}
