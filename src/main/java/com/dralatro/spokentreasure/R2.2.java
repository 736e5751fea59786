package com.dralatro.spokentreasure;

/**
 * Holds only compile-time int constants and no behaviour. Every field is a static final int set
 * from a literal, so it is a constant expression. Code that reads these fields gets the number
 * copied into its own class file. Changing a value here therefore has no effect on callers until
 * they are recompiled too.
 */
public final class R2 {

    /**
     * The nested class is named styleable and is referenced as R2.styleable. Renaming it, or
     * moving a field out of it, breaks every qualified reference to that field. Because the fields
     * are constant expressions, they can be used as switch case labels and as annotation element
     * values. A non-constant field could be used in neither place.
     */
    public static final class styleable {
        /**
         * Values run without gaps from 7305 here to 7640 on the last field, which is 7640 - 7305 +
         * 1 = 336 distinct ints. Each new entry takes the next number. No two fields may share a
         * value. Two equal values used as case labels in one switch will not compile, and in any
         * other lookup they could not be told apart.
         */
        public static final int PressImageTextView_press_it_text_scale = 7305;

        /**
         * Fields sharing the prefix before the attribute name are kept together, with consecutive
         * values. PropertySet here covers 7306 through 7310, which is five entries. Inserting a
         * field inside a group shifts the numbers of everything after it.
         */
        public static final int PropertySet_android_alpha = 7306;
        public static final int PropertySet_android_visibility = 7307;

        public static final int PropertySet_layout_constraintTag = 7308;
        public static final int PropertySet_motionProgress = 7309;
        public static final int PropertySet_visibilityMode = 7310;

        /**
         * A group may hold a single entry, as here at 7311. It still takes one slot in the shared
         * sequence.
         */
        public static final int RadialViewGroup_materialCircleRadius = 7311;

        public static final int RangeSlider_minSeparation = 7312;
        public static final int RangeSlider_values = 7313;
        public static final int RecycleListView_paddingBottomNoButtons = 7314;
        public static final int RecycleListView_paddingTopNoTitle = 7315;

        /**
         * The RecyclerView group spans 7316 to 7327, which is 12 values. The entries carrying the
         * android_ part come first, followed by the rest in name order.
         */
        public static final int RecyclerView_android_clipToPadding = 7316;
        public static final int RecyclerView_android_descendantFocusability = 7317;
        public static final int RecyclerView_android_orientation = 7318;
        public static final int RecyclerView_fastScrollEnabled = 7319;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 7320;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 7321;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 7322;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7323;
        public static final int RecyclerView_layoutManager = 7324;
        public static final int RecyclerView_reverseLayout = 7325;
        public static final int RecyclerView_spanCount = 7326;
        public static final int RecyclerView_stackFromEnd = 7327;

        public static final int RoundProgressBar_max = 7328;
        public static final int RoundProgressBar_roundColor = 7329;
        public static final int RoundProgressBar_roundProgressColor = 7330;
        public static final int RoundProgressBar_roundWidth = 7331;
        public static final int RoundProgressBar_style = 7332;
        public static final int RoundProgressBar_textColor = 7333;
        public static final int RoundProgressBar_textIsDisplayable = 7334;
        public static final int RoundProgressBar_textSize = 7335;

        public static final int ScrimInsetsFrameLayout_insetForeground = 7336;

        public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 7337;
        public static final int SearchView_android_focusable = 7338;
        public static final int SearchView_android_imeOptions = 7339;
        public static final int SearchView_android_inputType = 7340;
        public static final int SearchView_android_maxWidth = 7341;
        public static final int SearchView_closeIcon = 7342;
        public static final int SearchView_commitIcon = 7343;
        public static final int SearchView_defaultQueryHint = 7344;
        public static final int SearchView_goIcon = 7345;
        public static final int SearchView_iconifiedByDefault = 7346;
        public static final int SearchView_layout = 7347;
        public static final int SearchView_queryBackground = 7348;
        public static final int SearchView_queryHint = 7349;
        public static final int SearchView_searchHintIcon = 7350;
        public static final int SearchView_searchIcon = 7351;
        public static final int SearchView_submitBackground = 7352;
        public static final int SearchView_suggestionRowLayout = 7353;
        public static final int SearchView_voiceIcon = 7354;
        public static final int SegmentTabLayout_tl_bar_color = 7355;
        public static final int SegmentTabLayout_tl_bar_stroke_color = 7356;
        public static final int SegmentTabLayout_tl_bar_stroke_width = 7357;
        public static final int SegmentTabLayout_tl_divider_color = 7358;
        public static final int SegmentTabLayout_tl_divider_padding = 7359;
        public static final int SegmentTabLayout_tl_divider_width = 7360;
        public static final int SegmentTabLayout_tl_indicator_anim_duration = 7361;
        public static final int SegmentTabLayout_tl_indicator_anim_enable = 7362;
        public static final int SegmentTabLayout_tl_indicator_bounce_enable = 7363;
        public static final int SegmentTabLayout_tl_indicator_color = 7364;
        public static final int SegmentTabLayout_tl_indicator_corner_radius = 7365;
        public static final int SegmentTabLayout_tl_indicator_height = 7366;
        public static final int SegmentTabLayout_tl_indicator_margin_bottom = 7367;
        public static final int SegmentTabLayout_tl_indicator_margin_left = 7368;
        public static final int SegmentTabLayout_tl_indicator_margin_right = 7369;
        public static final int SegmentTabLayout_tl_indicator_margin_top = 7370;
        public static final int SegmentTabLayout_tl_tab_padding = 7371;
        public static final int SegmentTabLayout_tl_tab_space_equal = 7372;
        public static final int SegmentTabLayout_tl_tab_width = 7373;
        public static final int SegmentTabLayout_tl_textAllCaps = 7374;
        public static final int SegmentTabLayout_tl_textBold = 7375;
        public static final int SegmentTabLayout_tl_textSelectColor = 7376;
        public static final int SegmentTabLayout_tl_textUnselectColor = 7377;
        public static final int SegmentTabLayout_tl_textsize = 7378;
        /**
         * ShadowContainer (7379 to 7385) and ShadowLayout (7386 to 7408) are separate prefixes
         * with separate ranges. Matching on one prefix's range never picks up the other's fields.
         */
        public static final int ShadowContainer_containerCornerRadius = 7379;
        public static final int ShadowContainer_containerDeltaLength = 7380;
        public static final int ShadowContainer_containerShadowColor = 7381;
        public static final int ShadowContainer_containerShadowRadius = 7382;
        public static final int ShadowContainer_deltaX = 7383;
        public static final int ShadowContainer_deltaY = 7384;
        public static final int ShadowContainer_enable = 7385;
        /**
         * ShadowLayout_clickable has no hl_ part, unlike the rest of its group. It is still
         * numbered in sequence, at 7386, ahead of the hl_ entries.
         */
        public static final int ShadowLayout_clickable = 7386;
        public static final int ShadowLayout_hl_cornerRadius = 7387;
        public static final int ShadowLayout_hl_cornerRadius_leftBottom = 7388;
        public static final int ShadowLayout_hl_cornerRadius_leftTop = 7389;
        public static final int ShadowLayout_hl_cornerRadius_rightBottom = 7390;
        public static final int ShadowLayout_hl_cornerRadius_rightTop = 7391;
        public static final int ShadowLayout_hl_layoutBackground = 7392;
        public static final int ShadowLayout_hl_layoutBackground_clickFalse = 7393;
        public static final int ShadowLayout_hl_layoutBackground_true = 7394;
        public static final int ShadowLayout_hl_shadowColor = 7395;
        public static final int ShadowLayout_hl_shadowHidden = 7396;
        public static final int ShadowLayout_hl_shadowHiddenBottom = 7397;
        public static final int ShadowLayout_hl_shadowHiddenLeft = 7398;
        public static final int ShadowLayout_hl_shadowHiddenRight = 7399;
        public static final int ShadowLayout_hl_shadowHiddenTop = 7400;
        public static final int ShadowLayout_hl_shadowLimit = 7401;
        public static final int ShadowLayout_hl_shadowOffsetX = 7402;
        public static final int ShadowLayout_hl_shadowOffsetY = 7403;
        public static final int ShadowLayout_hl_shadowSymmetry = 7404;
        public static final int ShadowLayout_hl_shapeMode = 7405;
        public static final int ShadowLayout_hl_strokeColor = 7406;
        public static final int ShadowLayout_hl_strokeColor_true = 7407;
        public static final int ShadowLayout_hl_strokeWith = 7408;
        /**
         * ShapeAppearance sorts ahead of ShapeableImageView because in plain character order the
         * capital A comes before the lowercase a. Keep that order when adding neighbours so the
         * numbering stays monotonic.
         */
        public static final int ShapeAppearance_cornerFamily = 7409;
        public static final int ShapeAppearance_cornerFamilyBottomLeft = 7410;
        public static final int ShapeAppearance_cornerFamilyBottomRight = 7411;
        public static final int ShapeAppearance_cornerFamilyTopLeft = 7412;
        public static final int ShapeAppearance_cornerFamilyTopRight = 7413;
        public static final int ShapeAppearance_cornerSize = 7414;
        public static final int ShapeAppearance_cornerSizeBottomLeft = 7415;
        public static final int ShapeAppearance_cornerSizeBottomRight = 7416;
        public static final int ShapeAppearance_cornerSizeTopLeft = 7417;
        public static final int ShapeAppearance_cornerSizeTopRight = 7418;

        public static final int ShapeableImageView_contentPadding = 7419;
        public static final int ShapeableImageView_contentPaddingBottom = 7420;
        public static final int ShapeableImageView_contentPaddingEnd = 7421;
        public static final int ShapeableImageView_contentPaddingLeft = 7422;
        public static final int ShapeableImageView_contentPaddingRight = 7423;
        public static final int ShapeableImageView_contentPaddingStart = 7424;
        public static final int ShapeableImageView_contentPaddingTop = 7425;
        public static final int ShapeableImageView_shapeAppearance = 7426;
        public static final int ShapeableImageView_shapeAppearanceOverlay = 7427;
        public static final int ShapeableImageView_strokeColor = 7428;
        public static final int ShapeableImageView_strokeWidth = 7429;
        public static final int Slider_android_enabled = 7430;
        public static final int Slider_android_stepSize = 7431;
        public static final int Slider_android_value = 7432;
        public static final int Slider_android_valueFrom = 7433;
        public static final int Slider_android_valueTo = 7434;
        public static final int Slider_haloColor = 7435;
        public static final int Slider_haloRadius = 7436;
        public static final int Slider_labelBehavior = 7437;
        public static final int Slider_labelStyle = 7438;
        public static final int Slider_thumbColor = 7439;
        public static final int Slider_thumbElevation = 7440;
        public static final int Slider_thumbRadius = 7441;
        public static final int Slider_thumbStrokeColor = 7442;
        public static final int Slider_thumbStrokeWidth = 7443;
        public static final int Slider_tickColor = 7444;
        public static final int Slider_tickColorActive = 7445;
        public static final int Slider_tickColorInactive = 7446;
        public static final int Slider_tickVisible = 7447;
        public static final int Slider_trackColor = 7448;
        public static final int Slider_trackColorActive = 7449;
        public static final int Slider_trackColorInactive = 7450;
        public static final int Slider_trackHeight = 7451;
        public static final int SlidingTabLayout_tl_divider_color = 7452;
        public static final int SlidingTabLayout_tl_divider_padding = 7453;
        public static final int SlidingTabLayout_tl_divider_width = 7454;
        public static final int SlidingTabLayout_tl_indicator_color = 7455;
        public static final int SlidingTabLayout_tl_indicator_corner_radius = 7456;
        public static final int SlidingTabLayout_tl_indicator_gravity = 7457;
        public static final int SlidingTabLayout_tl_indicator_height = 7458;
        public static final int SlidingTabLayout_tl_indicator_margin_bottom = 7459;
        public static final int SlidingTabLayout_tl_indicator_margin_left = 7460;
        public static final int SlidingTabLayout_tl_indicator_margin_right = 7461;
        public static final int SlidingTabLayout_tl_indicator_margin_top = 7462;
        public static final int SlidingTabLayout_tl_indicator_style = 7463;
        public static final int SlidingTabLayout_tl_indicator_width = 7464;
        public static final int SlidingTabLayout_tl_indicator_width_equal_title = 7465;
        public static final int SlidingTabLayout_tl_tab_padding = 7466;
        public static final int SlidingTabLayout_tl_tab_space_equal = 7467;
        public static final int SlidingTabLayout_tl_tab_width = 7468;
        public static final int SlidingTabLayout_tl_textAllCaps = 7469;
        public static final int SlidingTabLayout_tl_textBold = 7470;
        public static final int SlidingTabLayout_tl_textSelectColor = 7471;
        public static final int SlidingTabLayout_tl_textUnselectColor = 7472;
        public static final int SlidingTabLayout_tl_textsize = 7473;
        public static final int SlidingTabLayout_tl_underline_color = 7474;
        public static final int SlidingTabLayout_tl_underline_gravity = 7475;
        public static final int SlidingTabLayout_tl_underline_height = 7476;
        /**
         * SmartRefreshLayout is the largest block shown: 7477 through 7513, which is 37 values.
         */
        public static final int SmartRefreshLayout_android_clipChildren = 7477;
        public static final int SmartRefreshLayout_android_clipToPadding = 7478;
        public static final int SmartRefreshLayout_srlAccentColor = 7479;
        public static final int SmartRefreshLayout_srlDisableContentWhenLoading = 7480;
        public static final int SmartRefreshLayout_srlDisableContentWhenRefresh = 7481;
        public static final int SmartRefreshLayout_srlDragRate = 7482;
        public static final int SmartRefreshLayout_srlEnableAutoLoadMore = 7483;
        public static final int SmartRefreshLayout_srlEnableClipFooterWhenFixedBehind = 7484;
        public static final int SmartRefreshLayout_srlEnableClipHeaderWhenFixedBehind = 7485;
        public static final int SmartRefreshLayout_srlEnableFooterFollowWhenLoadFinished = 7486;
        public static final int SmartRefreshLayout_srlEnableFooterFollowWhenNoMoreData = 7487;
        public static final int SmartRefreshLayout_srlEnableFooterTranslationContent = 7488;
        public static final int SmartRefreshLayout_srlEnableHeaderTranslationContent = 7489;
        public static final int SmartRefreshLayout_srlEnableLoadMore = 7490;
        public static final int SmartRefreshLayout_srlEnableLoadMoreWhenContentNotFull = 7491;
        public static final int SmartRefreshLayout_srlEnableNestedScrolling = 7492;
        public static final int SmartRefreshLayout_srlEnableOverScrollBounce = 7493;
        public static final int SmartRefreshLayout_srlEnableOverScrollDrag = 7494;
        public static final int SmartRefreshLayout_srlEnablePreviewInEditMode = 7495;
        public static final int SmartRefreshLayout_srlEnablePureScrollMode = 7496;
        public static final int SmartRefreshLayout_srlEnableRefresh = 7497;
        public static final int SmartRefreshLayout_srlEnableScrollContentWhenLoaded = 7498;
        public static final int SmartRefreshLayout_srlEnableScrollContentWhenRefreshed = 7499;
        public static final int SmartRefreshLayout_srlFixedFooterViewId = 7500;
        public static final int SmartRefreshLayout_srlFixedHeaderViewId = 7501;
        public static final int SmartRefreshLayout_srlFooterHeight = 7502;
        public static final int SmartRefreshLayout_srlFooterInsetStart = 7503;
        public static final int SmartRefreshLayout_srlFooterMaxDragRate = 7504;
        public static final int SmartRefreshLayout_srlFooterTranslationViewId = 7505;
        public static final int SmartRefreshLayout_srlFooterTriggerRate = 7506;
        public static final int SmartRefreshLayout_srlHeaderHeight = 7507;
        public static final int SmartRefreshLayout_srlHeaderInsetStart = 7508;
        public static final int SmartRefreshLayout_srlHeaderMaxDragRate = 7509;
        public static final int SmartRefreshLayout_srlHeaderTranslationViewId = 7510;
        public static final int SmartRefreshLayout_srlHeaderTriggerRate = 7511;
        public static final int SmartRefreshLayout_srlPrimaryColor = 7512;
        public static final int SmartRefreshLayout_srlReboundDuration = 7513;
        /**
         * The SmartRefreshLayout_Layout entries follow the whole SmartRefreshLayout block rather
         * than being sorted into it by character. The numbering goes by group first and then by
         * name within the group, so 7514 comes right after 7513.
         */
        public static final int SmartRefreshLayout_Layout_layout_srlBackgroundColor = 7514;
        public static final int SmartRefreshLayout_Layout_layout_srlSpinnerStyle = 7515;
        public static final int Snackbar_snackbarButtonStyle = 7516;
        public static final int Snackbar_snackbarStyle = 7517;
        public static final int Snackbar_snackbarTextViewStyle = 7518;
        public static final int SnackbarLayout_actionTextColorAlpha = 7519;
        public static final int SnackbarLayout_android_maxWidth = 7520;
        public static final int SnackbarLayout_animationMode = 7521;
        public static final int SnackbarLayout_backgroundOverlayColorAlpha = 7522;
        public static final int SnackbarLayout_backgroundTint = 7523;
        public static final int SnackbarLayout_backgroundTintMode = 7524;
        public static final int SnackbarLayout_elevation = 7525;
        public static final int SnackbarLayout_maxActionInlineWidth = 7526;
        public static final int Spinner_android_dropDownWidth = 7527;
        public static final int Spinner_android_entries = 7528;
        public static final int Spinner_android_popupBackground = 7529;
        public static final int Spinner_android_prompt = 7530;
        public static final int Spinner_popupTheme = 7531;

        /**
         * State, StateListDrawable, StateListDrawableItem and StateSet are four different
         * prefixes. They are numbered one after another from 7532 to 7541.
         */
        public static final int State_android_id = 7532;
        public static final int State_constraints = 7533;
        public static final int StateListDrawable_android_constantSize = 7534;
        public static final int StateListDrawable_android_dither = 7535;
        public static final int StateListDrawable_android_enterFadeDuration = 7536;
        public static final int StateListDrawable_android_exitFadeDuration = 7537;
        public static final int StateListDrawable_android_variablePadding = 7538;
        public static final int StateListDrawable_android_visible = 7539;
        public static final int StateListDrawableItem_android_drawable = 7540;
        public static final int StateSet_defaultState = 7541;

        public static final int SubsamplingScaleImageView_assetName = 7542;
        public static final int SubsamplingScaleImageView_panEnabled = 7543;
        public static final int SubsamplingScaleImageView_quickScaleEnabled = 7544;
        public static final int SubsamplingScaleImageView_src = 7545;
        public static final int SubsamplingScaleImageView_tileBackgroundColor = 7546;
        public static final int SubsamplingScaleImageView_zoomEnabled = 7547;
        public static final int SwitchCompat_android_textOff = 7548;
        public static final int SwitchCompat_android_textOn = 7549;
        public static final int SwitchCompat_android_thumb = 7550;
        public static final int SwitchCompat_showText = 7551;
        public static final int SwitchCompat_splitTrack = 7552;
        public static final int SwitchCompat_switchMinWidth = 7553;
        public static final int SwitchCompat_switchPadding = 7554;
        public static final int SwitchCompat_switchTextAppearance = 7555;
        public static final int SwitchCompat_thumbTextPadding = 7556;
        public static final int SwitchCompat_thumbTint = 7557;
        public static final int SwitchCompat_thumbTintMode = 7558;
        public static final int SwitchCompat_track = 7559;
        public static final int SwitchCompat_trackTint = 7560;
        public static final int SwitchCompat_trackTintMode = 7561;
        public static final int SwitchMaterial_useMaterialThemeColors = 7562;
        public static final int TabItem_android_icon = 7563;
        public static final int TabItem_android_layout = 7564;
        public static final int TabItem_android_text = 7565;
        public static final int TabLayout_tabBackground = 7566;
        public static final int TabLayout_tabContentStart = 7567;
        public static final int TabLayout_tabGravity = 7568;
        public static final int TabLayout_tabIconTint = 7569;
        public static final int TabLayout_tabIconTintMode = 7570;
        public static final int TabLayout_tabIndicator = 7571;
        public static final int TabLayout_tabIndicatorAnimationDuration = 7572;
        public static final int TabLayout_tabIndicatorAnimationMode = 7573;
        public static final int TabLayout_tabIndicatorColor = 7574;
        public static final int TabLayout_tabIndicatorFullWidth = 7575;
        public static final int TabLayout_tabIndicatorGravity = 7576;
        public static final int TabLayout_tabIndicatorHeight = 7577;
        public static final int TabLayout_tabInlineLabel = 7578;
        public static final int TabLayout_tabMaxWidth = 7579;
        public static final int TabLayout_tabMinWidth = 7580;
        public static final int TabLayout_tabMode = 7581;
        public static final int TabLayout_tabPadding = 7582;
        public static final int TabLayout_tabPaddingBottom = 7583;
        public static final int TabLayout_tabPaddingEnd = 7584;
        public static final int TabLayout_tabPaddingStart = 7585;
        public static final int TabLayout_tabPaddingTop = 7586;
        public static final int TabLayout_tabRippleColor = 7587;
        public static final int TabLayout_tabSelectedTextColor = 7588;
        public static final int TabLayout_tabTextAppearance = 7589;
        public static final int TabLayout_tabTextColor = 7590;
        public static final int TabLayout_tabUnboundedRipple = 7591;
        /**
         * TableSpaceWebView comes after TabLayout because the lowercase l in Table sorts after the
         * capital L in TabLayout. That places its two fields at 7592 and 7593.
         */
        public static final int TableSpaceWebView_defaultTextColor = 7592;
        public static final int TableSpaceWebView_defaultTextSize = 7593;
        /**
         * TextAppearance and TextEffects both define android_fontFamily and other attributes with
         * the same suffix, yet each has its own value. For example, 7594 and 7610 are both
         * fontFamily. Code must pick the field from the matching prefix, not by suffix alone.
         */
        public static final int TextAppearance_android_fontFamily = 7594;
        public static final int TextAppearance_android_shadowColor = 7595;
        public static final int TextAppearance_android_shadowDx = 7596;
        public static final int TextAppearance_android_shadowDy = 7597;
        public static final int TextAppearance_android_shadowRadius = 7598;
        public static final int TextAppearance_android_textColor = 7599;
        public static final int TextAppearance_android_textColorHint = 7600;
        public static final int TextAppearance_android_textColorLink = 7601;
        public static final int TextAppearance_android_textFontWeight = 7602;
        public static final int TextAppearance_android_textSize = 7603;
        public static final int TextAppearance_android_textStyle = 7604;
        public static final int TextAppearance_android_typeface = 7605;
        public static final int TextAppearance_fontFamily = 7606;
        public static final int TextAppearance_fontVariationSettings = 7607;
        public static final int TextAppearance_textAllCaps = 7608;
        public static final int TextAppearance_textLocale = 7609;
        public static final int TextEffects_android_fontFamily = 7610;
        public static final int TextEffects_android_shadowColor = 7611;
        public static final int TextEffects_android_shadowDx = 7612;
        public static final int TextEffects_android_shadowDy = 7613;
        public static final int TextEffects_android_shadowRadius = 7614;
        public static final int TextEffects_android_text = 7615;
        public static final int TextEffects_android_textSize = 7616;
        public static final int TextEffects_android_textStyle = 7617;
        public static final int TextEffects_android_typeface = 7618;
        public static final int TextEffects_borderRound = 7619;
        public static final int TextEffects_borderRoundPercent = 7620;
        public static final int TextEffects_textFillColor = 7621;
        public static final int TextEffects_textOutlineColor = 7622;
        public static final int TextEffects_textOutlineThickness = 7623;
        public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 7624;
        public static final int TextInputLayout_android_enabled = 7625;
        public static final int TextInputLayout_android_hint = 7626;
        public static final int TextInputLayout_android_maxWidth = 7627;
        public static final int TextInputLayout_android_minWidth = 7628;
        public static final int TextInputLayout_android_textColorHint = 7629;
        public static final int TextInputLayout_boxBackgroundColor = 7630;
        public static final int TextInputLayout_boxBackgroundMode = 7631;
        public static final int TextInputLayout_boxCollapsedPaddingTop = 7632;
        public static final int TextInputLayout_boxCornerRadiusBottomEnd = 7633;
        public static final int TextInputLayout_boxCornerRadiusBottomStart = 7634;
        public static final int TextInputLayout_boxCornerRadiusTopEnd = 7635;
        public static final int TextInputLayout_boxCornerRadiusTopStart = 7636;
        public static final int TextInputLayout_boxStrokeColor = 7637;
        public static final int TextInputLayout_boxStrokeErrorColor = 7638;
        public static final int TextInputLayout_boxStrokeWidth = 7639;
        /**
         * This is the highest value in the class, 7640. A field appended after it would take 7641
         * to keep the sequence gap-free and unique.
         */
        public static final int TextInputLayout_boxStrokeWidthFocused = 7640;
    }
}
