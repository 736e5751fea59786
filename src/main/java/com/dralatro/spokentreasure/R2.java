package com.dralatro.spokentreasure;

/**
 * This class holds only static final int fields set from constant literals, so each one is a
 * compile-time constant. javac copies the value into every class that reads it. Changing a number
 * here has no effect on already compiled callers until they are rebuilt. The fields can also serve
 * as switch case labels or annotation arguments. Keep the values distinct, because two equal case
 * labels in one switch do not compile.
 */
public final class R2 {
    /**
     * Each name joins a group and an attribute with underscores, and an android_ segment marks an
     * attribute from the platform namespace. Within a group, values rise by exactly one per
     * declaration. Inserting or removing an entry therefore shifts the number of everything after
     * it in that run.
     */
    public static final class styleable {
        /**
         * The Constraint run is contiguous. From 0x1873 here to 0x1894 at
         * Constraint_visibilityMode is 0x21 = 33 steps, which matches the 34 declarations.
         */
        public static final int Constraint_layout_constraintTop_creator = 0x1873;
        public static final int Constraint_layout_constraintTop_toBottomOf = 0x1874;
        public static final int Constraint_layout_constraintTop_toTopOf = 0x1875;
        public static final int Constraint_layout_constraintVertical_bias = 0x1876;
        public static final int Constraint_layout_constraintVertical_chainStyle = 0x1877;
        public static final int Constraint_layout_constraintVertical_weight = 0x1878;
        public static final int Constraint_layout_constraintWidth = 0x1879;
        public static final int Constraint_layout_constraintWidth_default = 0x187a;
        public static final int Constraint_layout_constraintWidth_max = 0x187b;
        public static final int Constraint_layout_constraintWidth_min = 0x187c;
        public static final int Constraint_layout_constraintWidth_percent = 0x187d;
        public static final int Constraint_layout_editor_absoluteX = 0x187e;
        public static final int Constraint_layout_editor_absoluteY = 0x187f;
        public static final int Constraint_layout_goneMarginBaseline = 0x1880;
        public static final int Constraint_layout_goneMarginBottom = 0x1881;
        public static final int Constraint_layout_goneMarginEnd = 0x1882;
        public static final int Constraint_layout_goneMarginLeft = 0x1883;
        public static final int Constraint_layout_goneMarginRight = 0x1884;
        public static final int Constraint_layout_goneMarginStart = 0x1885;
        public static final int Constraint_layout_goneMarginTop = 0x1886;
        public static final int Constraint_layout_marginBaseline = 0x1887;
        public static final int Constraint_layout_wrapBehaviorInParent = 0x1888;
        public static final int Constraint_motionProgress = 0x1889;
        public static final int Constraint_motionStagger = 0x188a;
        public static final int Constraint_pathMotionArc = 0x188b;
        public static final int Constraint_pivotAnchor = 0x188c;
        public static final int Constraint_polarRelativeTo = 0x188d;
        public static final int Constraint_quantizeMotionInterpolator = 0x188e;
        public static final int Constraint_quantizeMotionPhase = 0x188f;
        public static final int Constraint_quantizeMotionSteps = 0x1890;
        public static final int Constraint_transformPivotTarget = 0x1891;
        public static final int Constraint_transitionEasing = 0x1892;
        public static final int Constraint_transitionPathRotate = 0x1893;
        public static final int Constraint_visibilityMode = 0x1894;
        /**
         * Declarations are sorted by plain character code, not by value, so a nested group can
         * come before its parent's own entries. 'L' (0x4C) sorts below 'k' (0x6B), which puts
         * CoordinatorLayout_Layout_* here even though their values 0x19f7 to 0x19fd come after
         * CoordinatorLayout_keylines at 0x19f5.
         */
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0x19f7;
        public static final int CoordinatorLayout_Layout_layout_anchor = 0x19f8;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 0x19f9;
        public static final int CoordinatorLayout_Layout_layout_behavior = 0x19fa;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 0x19fb;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 0x19fc;
        public static final int CoordinatorLayout_Layout_layout_keyline = 0x19fd;
        /**
         * These two hold the lowest CoordinatorLayout values, 0x19f5 and 0x19f6. The Layout
         * entries declared above continue from 0x19f7.
         */
        public static final int CoordinatorLayout_keylines = 0x19f5;
        public static final int CoordinatorLayout_statusBarBackground = 0x19f6;
        /**
         * From CustomAttribute at 0x19fe through DrawerArrowToggle_thickness at 0x1a18, the groups
         * chain without gaps. For example, CustomAttribute_methodName is 0x1a08 and
         * CustomFontTextView_customFont is 0x1a09.
         */
        public static final int CustomAttribute_attributeName = 0x19fe;
        public static final int CustomAttribute_customBoolean = 0x19ff;
        public static final int CustomAttribute_customColorDrawableValue = 0x1a00;
        public static final int CustomAttribute_customColorValue = 0x1a01;
        public static final int CustomAttribute_customDimension = 0x1a02;
        public static final int CustomAttribute_customFloatValue = 0x1a03;
        public static final int CustomAttribute_customIntegerValue = 0x1a04;
        public static final int CustomAttribute_customPixelDimension = 0x1a05;
        public static final int CustomAttribute_customReference = 0x1a06;
        public static final int CustomAttribute_customStringValue = 0x1a07;
        public static final int CustomAttribute_methodName = 0x1a08;
        public static final int CustomFontTextView_customFont = 0x1a09;
        public static final int DesignTheme_bottomSheetDialogTheme = 0x1a0a;
        public static final int DesignTheme_bottomSheetStyle = 0x1a0b;
        public static final int DottedLineView_color = 0x1a0c;
        public static final int DottedLineView_minGap = 0x1a0d;
        public static final int DottedLineView_orientation = 0x1a0e;
        public static final int DottedLineView_strokeLength = 0x1a0f;
        public static final int DottedLineView_strokeWidth = 0x1a10;
        public static final int DrawerArrowToggle_arrowHeadLength = 0x1a11;
        public static final int DrawerArrowToggle_arrowShaftLength = 0x1a12;
        public static final int DrawerArrowToggle_barLength = 0x1a13;
        public static final int DrawerArrowToggle_color = 0x1a14;
        public static final int DrawerArrowToggle_drawableSize = 0x1a15;
        public static final int DrawerArrowToggle_gapBetweenBars = 0x1a16;
        public static final int DrawerArrowToggle_spinBars = 0x1a17;
        public static final int DrawerArrowToggle_thickness = 0x1a18;
        /**
         * 'B' sorts below lowercase letters, so these Behavior_Layout entries come first in the
         * text. Their values are 0x1a1f and 0x1a20, right after shrinkMotionSpec at 0x1a1e.
         */
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = 0x1a1f;
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = 0x1a20;
        /**
         * The group's own attributes start at 0x1a19, one past DrawerArrowToggle_thickness at
         * 0x1a18.
         */
        public static final int ExtendedFloatingActionButton_collapsedSize = 0x1a19;
        public static final int ExtendedFloatingActionButton_elevation = 0x1a1a;
        public static final int ExtendedFloatingActionButton_extendMotionSpec = 0x1a1b;
        public static final int ExtendedFloatingActionButton_hideMotionSpec = 0x1a1c;
        public static final int ExtendedFloatingActionButton_showMotionSpec = 0x1a1d;
        public static final int ExtendedFloatingActionButton_shrinkMotionSpec = 0x1a1e;
        /**
         * The child-layout entries sort before the container's own attributes because 'L' is below
         * 'a'. They are numbered 0x1a2d to 0x1a36, after FlexboxLayout_showDividerVertical at
         * 0x1a2c.
         */
        public static final int FlexboxLayout_Layout_layout_alignSelf = 0x1a2d;
        public static final int FlexboxLayout_Layout_layout_flexBasisPercent = 0x1a2e;
        public static final int FlexboxLayout_Layout_layout_flexGrow = 0x1a2f;
        public static final int FlexboxLayout_Layout_layout_flexShrink = 0x1a30;
        public static final int FlexboxLayout_Layout_layout_maxHeight = 0x1a31;
        public static final int FlexboxLayout_Layout_layout_maxWidth = 0x1a32;
        public static final int FlexboxLayout_Layout_layout_minHeight = 0x1a33;
        public static final int FlexboxLayout_Layout_layout_minWidth = 0x1a34;
        public static final int FlexboxLayout_Layout_layout_order = 0x1a35;
        public static final int FlexboxLayout_Layout_layout_wrapBefore = 0x1a36;
        /**
         * FlexboxLayout's own run is 0x1a21 to 0x1a2c, twelve values that start right after the
         * ExtendedFloatingActionButton behavior entry at 0x1a20.
         */
        public static final int FlexboxLayout_alignContent = 0x1a21;
        public static final int FlexboxLayout_alignItems = 0x1a22;
        public static final int FlexboxLayout_dividerDrawable = 0x1a23;
        public static final int FlexboxLayout_dividerDrawableHorizontal = 0x1a24;
        public static final int FlexboxLayout_dividerDrawableVertical = 0x1a25;
        public static final int FlexboxLayout_flexDirection = 0x1a26;
        public static final int FlexboxLayout_flexWrap = 0x1a27;
        public static final int FlexboxLayout_justifyContent = 0x1a28;
        public static final int FlexboxLayout_maxLine = 0x1a29;
        public static final int FlexboxLayout_showDivider = 0x1a2a;
        public static final int FlexboxLayout_showDividerHorizontal = 0x1a2b;
        public static final int FlexboxLayout_showDividerVertical = 0x1a2c;
        /**
         * This entry is listed first by name but numbered last. Its value 0x1a48 is one past
         * FloatingActionButton_useCompatPadding at 0x1a47.
         */
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 0x1a48;
        /**
         * The FloatingActionButton run goes from 0x1a37 here to 0x1a47 at useCompatPadding, 0x10 =
         * 16 steps for seventeen declarations.
         */
        public static final int FloatingActionButton_android_enabled = 0x1a37;
        public static final int FloatingActionButton_backgroundTint = 0x1a38;
        public static final int FloatingActionButton_backgroundTintMode = 0x1a39;
        public static final int FloatingActionButton_borderWidth = 0x1a3a;
        public static final int FloatingActionButton_elevation = 0x1a3b;
        public static final int FloatingActionButton_ensureMinTouchTargetSize = 0x1a3c;
        public static final int FloatingActionButton_fabCustomSize = 0x1a3d;
        public static final int FloatingActionButton_fabSize = 0x1a3e;
        public static final int FloatingActionButton_hideMotionSpec = 0x1a3f;
        public static final int FloatingActionButton_hoveredFocusedTranslationZ = 0x1a40;
        public static final int FloatingActionButton_maxImageSize = 0x1a41;
        public static final int FloatingActionButton_pressedTranslationZ = 0x1a42;
        public static final int FloatingActionButton_rippleColor = 0x1a43;
        public static final int FloatingActionButton_shapeAppearance = 0x1a44;
        public static final int FloatingActionButton_shapeAppearanceOverlay = 0x1a45;
        public static final int FloatingActionButton_showMotionSpec = 0x1a46;
        public static final int FloatingActionButton_useCompatPadding = 0x1a47;
        public static final int FlowLayout_itemSpacing = 0x1a49;
        public static final int FlowLayout_lineSpacing = 0x1a4a;
        /**
         * FontFamilyFont sorts ahead of FontFamily_ because 'F' (0x46) is below '_' (0x5F). Its
         * run 0x1a52 to 0x1a5b still starts one past FontFamily_fontProviderSystemFontFamily at
         * 0x1a51.
         */
        public static final int FontFamilyFont_android_font = 0x1a52;
        public static final int FontFamilyFont_android_fontStyle = 0x1a53;
        public static final int FontFamilyFont_android_fontVariationSettings = 0x1a54;
        public static final int FontFamilyFont_android_fontWeight = 0x1a55;
        public static final int FontFamilyFont_android_ttcIndex = 0x1a56;
        public static final int FontFamilyFont_font = 0x1a57;
        public static final int FontFamilyFont_fontStyle = 0x1a58;
        public static final int FontFamilyFont_fontVariationSettings = 0x1a59;
        public static final int FontFamilyFont_fontWeight = 0x1a5a;
        public static final int FontFamilyFont_ttcIndex = 0x1a5b;
        /**
         * The FontFamily run covers 0x1a4b to 0x1a51, seven values. It is declared after the
         * FontFamilyFont entries even though its numbers are lower.
         */
        public static final int FontFamily_fontProviderAuthority = 0x1a4b;
        public static final int FontFamily_fontProviderCerts = 0x1a4c;
        public static final int FontFamily_fontProviderFetchStrategy = 0x1a4d;
        public static final int FontFamily_fontProviderFetchTimeout = 0x1a4e;
        public static final int FontFamily_fontProviderPackage = 0x1a4f;
        public static final int FontFamily_fontProviderQuery = 0x1a50;
        public static final int FontFamily_fontProviderSystemFontFamily = 0x1a51;
        public static final int ForegroundLinearLayout_android_foreground = 0x1a5c;
        public static final int ForegroundLinearLayout_android_foregroundGravity = 0x1a5d;
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 0x1a5e;
        /**
         * 'C' sorts below '_', so FragmentContainerView is listed first. Its values 0x1a62 and
         * 0x1a63 follow Fragment_android_tag at 0x1a61.
         */
        public static final int FragmentContainerView_android_name = 0x1a62;
        public static final int FragmentContainerView_android_tag = 0x1a63;
        /**
         * Fragment takes 0x1a5f to 0x1a61, directly after
         * ForegroundLinearLayout_foregroundInsidePadding at 0x1a5e.
         */
        public static final int Fragment_android_id = 0x1a5f;
        public static final int Fragment_android_name = 0x1a60;
        public static final int Fragment_android_tag = 0x1a61;
        /**
         * This is the same ordering case as above. GradientColorItem (0x1a70, 0x1a71) is listed
         * before GradientColor_ but numbered after GradientColor_android_type at 0x1a6f.
         */
        public static final int GradientColorItem_android_color = 0x1a70;
        public static final int GradientColorItem_android_offset = 0x1a71;
        /**
         * The GradientColor run is 0x1a64 to 0x1a6f, twelve values, one per declaration down to
         * android_type.
         */
        public static final int GradientColor_android_centerColor = 0x1a64;
        public static final int GradientColor_android_centerX = 0x1a65;
        public static final int GradientColor_android_centerY = 0x1a66;
        public static final int GradientColor_android_endColor = 0x1a67;
        public static final int GradientColor_android_endX = 0x1a68;
        public static final int GradientColor_android_endY = 0x1a69;
        public static final int GradientColor_android_gradientRadius = 0x1a6a;
        public static final int GradientColor_android_startColor = 0x1a6b;
        public static final int GradientColor_android_startX = 0x1a6c;
        public static final int GradientColor_android_startY = 0x1a6d;
        public static final int GradientColor_android_tileMode = 0x1a6e;
        public static final int GradientColor_android_type = 0x1a6f;
        public static final int HtmlTextView_android_textColor = 0x1a72;
        public static final int HtmlTextView_android_textSize = 0x1a73;
        public static final int HtmlTextView_android_textStyle = 0x1a74;
        public static final int ImageFilterView_altSrc = 0x1a75;
        public static final int ImageFilterView_blendSrc = 0x1a76;
        public static final int ImageFilterView_brightness = 0x1a77;
        public static final int ImageFilterView_contrast = 0x1a78;
        public static final int ImageFilterView_crossfade = 0x1a79;
        public static final int ImageFilterView_imagePanX = 0x1a7a;
        public static final int ImageFilterView_imagePanY = 0x1a7b;
        public static final int ImageFilterView_imageRotate = 0x1a7c;
        public static final int ImageFilterView_imageZoom = 0x1a7d;
        public static final int ImageFilterView_overlay = 0x1a7e;
        public static final int ImageFilterView_round = 0x1a7f;
        public static final int ImageFilterView_roundPercent = 0x1a80;
        public static final int ImageFilterView_saturation = 0x1a81;
        public static final int ImageFilterView_warmth = 0x1a82;
        /**
         * Insets takes 0x1a83 to 0x1a86, continuing directly from ImageFilterView_warmth at
         * 0x1a82.
         */
        public static final int Insets_paddingBottomSystemWindowInsets = 0x1a83;
        public static final int Insets_paddingLeftSystemWindowInsets = 0x1a84;
        public static final int Insets_paddingRightSystemWindowInsets = 0x1a85;
        public static final int Insets_paddingTopSystemWindowInsets = 0x1a86;
        /**
         * KeyAttribute, KeyCycle, KeyPosition, KeyTimeCycle and KeyTrigger follow one another
         * without gaps. 0x1a99 ends KeyAttribute, 0x1a9a starts KeyCycle, 0x1aaf starts
         * KeyPosition, 0x1abb starts KeyTimeCycle and 0x1ad0 starts KeyTrigger. Layout then begins
         * at 0x1add.
         */
        public static final int KeyAttribute_android_alpha = 0x1a87;
        public static final int KeyAttribute_android_elevation = 0x1a88;
        public static final int KeyAttribute_android_rotation = 0x1a89;
        public static final int KeyAttribute_android_rotationX = 0x1a8a;
        public static final int KeyAttribute_android_rotationY = 0x1a8b;
        public static final int KeyAttribute_android_scaleX = 0x1a8c;
        public static final int KeyAttribute_android_scaleY = 0x1a8d;
        public static final int KeyAttribute_android_transformPivotX = 0x1a8e;
        public static final int KeyAttribute_android_transformPivotY = 0x1a8f;
        public static final int KeyAttribute_android_translationX = 0x1a90;
        public static final int KeyAttribute_android_translationY = 0x1a91;
        public static final int KeyAttribute_android_translationZ = 0x1a92;
        public static final int KeyAttribute_curveFit = 0x1a93;
        public static final int KeyAttribute_framePosition = 0x1a94;
        public static final int KeyAttribute_motionProgress = 0x1a95;
        public static final int KeyAttribute_motionTarget = 0x1a96;
        public static final int KeyAttribute_transformPivotTarget = 0x1a97;
        public static final int KeyAttribute_transitionEasing = 0x1a98;
        public static final int KeyAttribute_transitionPathRotate = 0x1a99;
        public static final int KeyCycle_android_alpha = 0x1a9a;
        public static final int KeyCycle_android_elevation = 0x1a9b;
        public static final int KeyCycle_android_rotation = 0x1a9c;
        public static final int KeyCycle_android_rotationX = 0x1a9d;
        public static final int KeyCycle_android_rotationY = 0x1a9e;
        public static final int KeyCycle_android_scaleX = 0x1a9f;
        public static final int KeyCycle_android_scaleY = 0x1aa0;
        public static final int KeyCycle_android_translationX = 0x1aa1;
        public static final int KeyCycle_android_translationY = 0x1aa2;
        public static final int KeyCycle_android_translationZ = 0x1aa3;
        public static final int KeyCycle_curveFit = 0x1aa4;
        public static final int KeyCycle_framePosition = 0x1aa5;
        public static final int KeyCycle_motionProgress = 0x1aa6;
        public static final int KeyCycle_motionTarget = 0x1aa7;
        public static final int KeyCycle_transitionEasing = 0x1aa8;
        public static final int KeyCycle_transitionPathRotate = 0x1aa9;
        public static final int KeyCycle_waveOffset = 0x1aaa;
        public static final int KeyCycle_wavePeriod = 0x1aab;
        public static final int KeyCycle_wavePhase = 0x1aac;
        public static final int KeyCycle_waveShape = 0x1aad;
        public static final int KeyCycle_waveVariesBy = 0x1aae;
        public static final int KeyPosition_curveFit = 0x1aaf;
        public static final int KeyPosition_drawPath = 0x1ab0;
        public static final int KeyPosition_framePosition = 0x1ab1;
        public static final int KeyPosition_keyPositionType = 0x1ab2;
        public static final int KeyPosition_motionTarget = 0x1ab3;
        public static final int KeyPosition_pathMotionArc = 0x1ab4;
        public static final int KeyPosition_percentHeight = 0x1ab5;
        public static final int KeyPosition_percentWidth = 0x1ab6;
        public static final int KeyPosition_percentX = 0x1ab7;
        public static final int KeyPosition_percentY = 0x1ab8;
        public static final int KeyPosition_sizePercent = 0x1ab9;
        public static final int KeyPosition_transitionEasing = 0x1aba;
        public static final int KeyTimeCycle_android_alpha = 0x1abb;
        public static final int KeyTimeCycle_android_elevation = 0x1abc;
        public static final int KeyTimeCycle_android_rotation = 0x1abd;
        public static final int KeyTimeCycle_android_rotationX = 0x1abe;
        public static final int KeyTimeCycle_android_rotationY = 0x1abf;
        public static final int KeyTimeCycle_android_scaleX = 0x1ac0;
        public static final int KeyTimeCycle_android_scaleY = 0x1ac1;
        public static final int KeyTimeCycle_android_translationX = 0x1ac2;
        public static final int KeyTimeCycle_android_translationY = 0x1ac3;
        public static final int KeyTimeCycle_android_translationZ = 0x1ac4;
        public static final int KeyTimeCycle_curveFit = 0x1ac5;
        public static final int KeyTimeCycle_framePosition = 0x1ac6;
        public static final int KeyTimeCycle_motionProgress = 0x1ac7;
        public static final int KeyTimeCycle_motionTarget = 0x1ac8;
        public static final int KeyTimeCycle_transitionEasing = 0x1ac9;
        public static final int KeyTimeCycle_transitionPathRotate = 0x1aca;
        public static final int KeyTimeCycle_waveDecay = 0x1acb;
        public static final int KeyTimeCycle_waveOffset = 0x1acc;
        public static final int KeyTimeCycle_wavePeriod = 0x1acd;
        public static final int KeyTimeCycle_wavePhase = 0x1ace;
        public static final int KeyTimeCycle_waveShape = 0x1acf;
        public static final int KeyTrigger_framePosition = 0x1ad0;
        public static final int KeyTrigger_motionTarget = 0x1ad1;
        public static final int KeyTrigger_motion_postLayoutCollision = 0x1ad2;
        public static final int KeyTrigger_motion_triggerOnCollision = 0x1ad3;
        public static final int KeyTrigger_onCross = 0x1ad4;
        public static final int KeyTrigger_onNegativeCross = 0x1ad5;
        public static final int KeyTrigger_onPositiveCross = 0x1ad6;
        public static final int KeyTrigger_triggerId = 0x1ad7;
        public static final int KeyTrigger_triggerReceiver = 0x1ad8;
        public static final int KeyTrigger_triggerSlack = 0x1ad9;
        public static final int KeyTrigger_viewTransitionOnCross = 0x1ada;
        public static final int KeyTrigger_viewTransitionOnNegativeCross = 0x1adb;
        public static final int KeyTrigger_viewTransitionOnPositiveCross = 0x1adc;
        /**
         * The Layout run spans 0x1add to 0x1b28, 0x4b = 75 steps for 76 entries. It crosses from
         * 0x1aff to 0x1b00 between constraintHeight and constraintHeight_default with no gap.
         */
        public static final int Layout_android_layout_height = 0x1add;
        public static final int Layout_android_layout_marginBottom = 0x1ade;
        public static final int Layout_android_layout_marginEnd = 0x1adf;
        public static final int Layout_android_layout_marginLeft = 0x1ae0;
        public static final int Layout_android_layout_marginRight = 0x1ae1;
        public static final int Layout_android_layout_marginStart = 0x1ae2;
        public static final int Layout_android_layout_marginTop = 0x1ae3;
        public static final int Layout_android_layout_width = 0x1ae4;
        public static final int Layout_android_orientation = 0x1ae5;
        public static final int Layout_barrierAllowsGoneWidgets = 0x1ae6;
        public static final int Layout_barrierDirection = 0x1ae7;
        public static final int Layout_barrierMargin = 0x1ae8;
        public static final int Layout_chainUseRtl = 0x1ae9;
        public static final int Layout_constraint_referenced_ids = 0x1aea;
        public static final int Layout_constraint_referenced_tags = 0x1aeb;
        public static final int Layout_guidelineUseRtl = 0x1aec;
        public static final int Layout_layout_constrainedHeight = 0x1aed;
        public static final int Layout_layout_constrainedWidth = 0x1aee;
        public static final int Layout_layout_constraintBaseline_creator = 0x1aef;
        public static final int Layout_layout_constraintBaseline_toBaselineOf = 0x1af0;
        public static final int Layout_layout_constraintBaseline_toBottomOf = 0x1af1;
        public static final int Layout_layout_constraintBaseline_toTopOf = 0x1af2;
        public static final int Layout_layout_constraintBottom_creator = 0x1af3;
        public static final int Layout_layout_constraintBottom_toBottomOf = 0x1af4;
        public static final int Layout_layout_constraintBottom_toTopOf = 0x1af5;
        public static final int Layout_layout_constraintCircle = 0x1af6;
        public static final int Layout_layout_constraintCircleAngle = 0x1af7;
        public static final int Layout_layout_constraintCircleRadius = 0x1af8;
        public static final int Layout_layout_constraintDimensionRatio = 0x1af9;
        public static final int Layout_layout_constraintEnd_toEndOf = 0x1afa;
        public static final int Layout_layout_constraintEnd_toStartOf = 0x1afb;
        public static final int Layout_layout_constraintGuide_begin = 0x1afc;
        public static final int Layout_layout_constraintGuide_end = 0x1afd;
        public static final int Layout_layout_constraintGuide_percent = 0x1afe;
        public static final int Layout_layout_constraintHeight = 0x1aff;
        public static final int Layout_layout_constraintHeight_default = 0x1b00;
        public static final int Layout_layout_constraintHeight_max = 0x1b01;
        public static final int Layout_layout_constraintHeight_min = 0x1b02;
        public static final int Layout_layout_constraintHeight_percent = 0x1b03;
        public static final int Layout_layout_constraintHorizontal_bias = 0x1b04;
        public static final int Layout_layout_constraintHorizontal_chainStyle = 0x1b05;
        public static final int Layout_layout_constraintHorizontal_weight = 0x1b06;
        public static final int Layout_layout_constraintLeft_creator = 0x1b07;
        public static final int Layout_layout_constraintLeft_toLeftOf = 0x1b08;
        public static final int Layout_layout_constraintLeft_toRightOf = 0x1b09;
        public static final int Layout_layout_constraintRight_creator = 0x1b0a;
        public static final int Layout_layout_constraintRight_toLeftOf = 0x1b0b;
        public static final int Layout_layout_constraintRight_toRightOf = 0x1b0c;
        public static final int Layout_layout_constraintStart_toEndOf = 0x1b0d;
        public static final int Layout_layout_constraintStart_toStartOf = 0x1b0e;
        public static final int Layout_layout_constraintTop_creator = 0x1b0f;
        public static final int Layout_layout_constraintTop_toBottomOf = 0x1b10;
        public static final int Layout_layout_constraintTop_toTopOf = 0x1b11;
        public static final int Layout_layout_constraintVertical_bias = 0x1b12;
        public static final int Layout_layout_constraintVertical_chainStyle = 0x1b13;
        public static final int Layout_layout_constraintVertical_weight = 0x1b14;
        public static final int Layout_layout_constraintWidth = 0x1b15;
        public static final int Layout_layout_constraintWidth_default = 0x1b16;
        public static final int Layout_layout_constraintWidth_max = 0x1b17;
        public static final int Layout_layout_constraintWidth_min = 0x1b18;
        public static final int Layout_layout_constraintWidth_percent = 0x1b19;
        public static final int Layout_layout_editor_absoluteX = 0x1b1a;
        public static final int Layout_layout_editor_absoluteY = 0x1b1b;
        public static final int Layout_layout_goneMarginBaseline = 0x1b1c;
        public static final int Layout_layout_goneMarginBottom = 0x1b1d;
        public static final int Layout_layout_goneMarginEnd = 0x1b1e;
        public static final int Layout_layout_goneMarginLeft = 0x1b1f;
        public static final int Layout_layout_goneMarginRight = 0x1b20;
        public static final int Layout_layout_goneMarginStart = 0x1b21;
        public static final int Layout_layout_goneMarginTop = 0x1b22;
        public static final int Layout_layout_marginBaseline = 0x1b23;
        public static final int Layout_layout_wrapBehaviorInParent = 0x1b24;
        public static final int Layout_maxHeight = 0x1b25;
        public static final int Layout_maxWidth = 0x1b26;
        public static final int Layout_minHeight = 0x1b27;
        public static final int Layout_minWidth = 0x1b28;
        /**
         * The Layout entries 0x1b32 to 0x1b35 are listed ahead of LinearLayoutCompat_android_*
         * (0x1b29 to 0x1b2c) for the same character-code reason.
         */
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 0x1b32;
        public static final int LinearLayoutCompat_Layout_android_layout_height = 0x1b33;
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 0x1b34;
        public static final int LinearLayoutCompat_Layout_android_layout_width = 0x1b35;
        public static final int LinearLayoutCompat_android_baselineAligned = 0x1b29;
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 0x1b2a;
        public static final int LinearLayoutCompat_android_gravity = 0x1b2b;
        public static final int LinearLayoutCompat_android_orientation = 0x1b2c;
    }
}
