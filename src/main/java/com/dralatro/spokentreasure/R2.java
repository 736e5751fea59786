/*
 * Declares a table of named int constants, split into three nested classes (styleable, style and
 * drawable), with no methods and no mutable state. Each field is public static final and set from
 * a literal, so javac copies the literal into every class that reads it: a value edited here only
 * takes effect in a caller once that caller is recompiled too. The only contract is name to value,
 * and nothing in the code links one constant to another. Within each nested class the values form
 * long runs that rise by one. The three classes use ranges that do not overlap: drawable 2556 to
 * 2982, style 4887 to 5343, and styleable 6259 to 8111.
 */
package com.dralatro.spokentreasure;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance holds nothing. The nested classes are static, so
 * R2.styleable.X, R2.style.X and R2.drawable.X are reached without any R2 object. Each field is
 * fixed when its class is initialized and is never written again, so any thread can read it
 * without synchronization.
 */
public final class R2 {
    /**
     * Gathers 1157 constants. The first 350 are written in hexadecimal, from 0x1873 to 0x1b35
     * (6259 to 6965). The other 807 are written in decimal, from 7305 to 8111. Each one is a
     * constant expression, so it can serve as a case label in a switch or as an annotation element
     * value. Two labels in one switch must differ, and no value in this class repeats. Hexadecimal
     * and decimal are only notation here: 0x1a0c and 6668 are the same int.
     */
    public static final class styleable {
        /**
         * Starts a run of 34 Constraint_ constants that rises by one per line, from 0x1873 (6259)
         * to 0x1894 (6292). Inside this run the nth line holds 0x1873 + n - 1. For example,
         * Constraint_layout_constraintWidth is the seventh line and holds 0x1873 + 6 = 0x1879. The
         * next listed constant, CoordinatorLayout_Layout_android_layout_gravity, holds 0x19f7, so
         * counting by position does not carry past the end of this run.
         */
        public static final int Constraint_layout_constraintTop_creator = 0x1873;
        public static final int Constraint_layout_constraintTop_toBottomOf = 0x1874;
        public static final int Constraint_layout_constraintTop_toTopOf = 0x1875;
        public static final int Constraint_layout_constraintVertical_bias = 0x1876;
        public static final int Constraint_layout_constraintVertical_chainStyle = 0x1877;
        public static final int Constraint_layout_constraintVertical_weight = 0x1878;
        /**
         * The five Width constants fill 0x1879 to 0x187d: the bare name first, then default, max,
         * min and percent in alphabetical order. Any code that steps from constraintWidth to
         * constraintWidth_percent by adding 4 relies on this listing order, not on any rule stated
         * in the code.
         */
        public static final int Constraint_layout_constraintWidth = 0x1879;
        public static final int Constraint_layout_constraintWidth_default = 0x187a;
        public static final int Constraint_layout_constraintWidth_max = 0x187b;
        public static final int Constraint_layout_constraintWidth_min = 0x187c;
        public static final int Constraint_layout_constraintWidth_percent = 0x187d;
        public static final int Constraint_layout_editor_absoluteX = 0x187e;
        public static final int Constraint_layout_editor_absoluteY = 0x187f;
        /**
         * Seven goneMargin constants, from 0x1880 (Baseline) to 0x1886 (Top), follow alphabetical
         * order of the side names: Baseline, Bottom, End, Left, Right, Start, Top. So Left
         * (0x1883) and Right (0x1884) are adjacent while Start (0x1885) comes after them. No
         * arithmetic on side names stands in for the listed values.
         */
        public static final int Constraint_layout_goneMarginBaseline = 0x1880;
        public static final int Constraint_layout_goneMarginBottom = 0x1881;
        public static final int Constraint_layout_goneMarginEnd = 0x1882;
        public static final int Constraint_layout_goneMarginLeft = 0x1883;
        public static final int Constraint_layout_goneMarginRight = 0x1884;
        public static final int Constraint_layout_goneMarginStart = 0x1885;
        public static final int Constraint_layout_goneMarginTop = 0x1886;
        public static final int Constraint_layout_marginBaseline = 0x1887;
        public static final int Constraint_layout_wrapBehaviorInParent = 0x1888;
        /**
         * Leaves the Constraint_layout_ names but stays in the same run.
         * Constraint_layout_wrapBehaviorInParent holds 0x1888, and this line takes the next value,
         * 0x1889. The remaining twelve Constraint_ constants continue without a break to 0x1894.
         * Several of these suffixes recur under other prefixes with other values. For example,
         * Constraint_motionProgress is 0x1889, KeyAttribute_motionProgress is 0x1a95 and
         * PropertySet_motionProgress is 7309. A constant must therefore be chosen by its full
         * name, never by its suffix.
         */
        public static final int Constraint_motionProgress = 0x1889;
        public static final int Constraint_motionStagger = 0x188a;
        public static final int Constraint_pathMotionArc = 0x188b;
        public static final int Constraint_pivotAnchor = 0x188c;
        public static final int Constraint_polarRelativeTo = 0x188d;
        public static final int Constraint_quantizeMotionInterpolator = 0x188e;
        public static final int Constraint_quantizeMotionPhase = 0x188f;
        public static final int Constraint_quantizeMotionSteps = 0x1890;
        /**
         * Constraint_transformPivotTarget is 0x1891 (6289). KeyAttribute_transformPivotTarget is
         * 0x1a97 and Transform_transformPivotTarget is 7746. Same suffix, three different ints.
         */
        public static final int Constraint_transformPivotTarget = 0x1891;
        public static final int Constraint_transitionEasing = 0x1892;
        public static final int Constraint_transitionPathRotate = 0x1893;
        /**
         * Holds 0x1894 (6292), the top of the Constraint_ run. PropertySet_visibilityMode further
         * down holds 7310, so the two visibilityMode names are not interchangeable.
         */
        public static final int Constraint_visibilityMode = 0x1894;
        /**
         * Lists the seven CoordinatorLayout_Layout_ constants, 0x19f7 to 0x19fd, ahead of
         * CoordinatorLayout_keylines and CoordinatorLayout_statusBarBackground. Those two hold the
         * lower values 0x19f5 and 0x19f6. In this hexadecimal part the lines follow the character
         * order of the names, and uppercase L (0x4C) comes before lowercase k (0x6B), so the
         * values do not always rise from top to bottom. The group as a whole covers the nine
         * values 0x19f5 to 0x19fd with none repeated.
         */
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0x19f7;
        public static final int CoordinatorLayout_Layout_layout_anchor = 0x19f8;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 0x19f9;
        public static final int CoordinatorLayout_Layout_layout_behavior = 0x19fa;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 0x19fb;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 0x19fc;
        public static final int CoordinatorLayout_Layout_layout_keyline = 0x19fd;
        public static final int CoordinatorLayout_keylines = 0x19f5;
        public static final int CoordinatorLayout_statusBarBackground = 0x19f6;
        /**
         * Opens an eleven-value run, 0x19fe to 0x1a08 (6654 to 6664), which follows straight on
         * from CoordinatorLayout_Layout_layout_keyline at 0x19fd. Here the name order and the
         * value order agree. A range test such as value >= CustomAttribute_attributeName && value
         * <= CustomAttribute_methodName selects exactly these eleven. Widening the upper bound by
         * one would also catch CustomFontTextView_customFont at 0x1a09.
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
        /**
         * Forms a group of one. Its value 0x1a09 (6665) lies between CustomAttribute_methodName at
         * 0x1a08 and DesignTheme_bottomSheetDialogTheme at 0x1a0a, so no neighbour shares it. The
         * two DesignTheme_ constants below take 0x1a0a and 0x1a0b.
         */
        public static final int CustomFontTextView_customFont = 0x1a09;
        public static final int DesignTheme_bottomSheetDialogTheme = 0x1a0a;
        public static final int DesignTheme_bottomSheetStyle = 0x1a0b;
        /**
         * DottedLineView_color is 0x1a0c (6668), while DrawerArrowToggle_color, eight lines down,
         * is 0x1a14 (6676). The same color suffix under two prefixes gives two ints eight apart.
         * The five DottedLineView_ constants fill 0x1a0c to 0x1a10 in alphabetical order, so
         * DottedLineView_orientation lands at 0x1a0e.
         */
        public static final int DottedLineView_color = 0x1a0c;
        public static final int DottedLineView_minGap = 0x1a0d;
        public static final int DottedLineView_orientation = 0x1a0e;
        public static final int DottedLineView_strokeLength = 0x1a0f;
        public static final int DottedLineView_strokeWidth = 0x1a10;
        /**
         * Eight DrawerArrowToggle_ constants fill 0x1a11 to 0x1a18 (6673 to 6680). The three
         * length names come first: arrowHeadLength 0x1a11, arrowShaftLength 0x1a12 and barLength
         * 0x1a13. thickness closes the block at 0x1a18. ExtendedFloatingActionButton_collapsedSize
         * then continues at 0x1a19.
         */
        public static final int DrawerArrowToggle_arrowHeadLength = 0x1a11;
        public static final int DrawerArrowToggle_arrowShaftLength = 0x1a12;
        public static final int DrawerArrowToggle_barLength = 0x1a13;
        public static final int DrawerArrowToggle_color = 0x1a14;
        public static final int DrawerArrowToggle_drawableSize = 0x1a15;
        public static final int DrawerArrowToggle_gapBetweenBars = 0x1a16;
        public static final int DrawerArrowToggle_spinBars = 0x1a17;
        public static final int DrawerArrowToggle_thickness = 0x1a18;
        /**
         * Places the two ExtendedFloatingActionButton_Behavior_Layout_ constants at the top of the
         * listing, yet they hold 0x1a1f and 0x1a20, the highest values of the eight-value block
         * 0x1a19 to 0x1a20. The six plain names below start at collapsedSize, 0x1a19. For example,
         * shrinkMotionSpec is 0x1a1e, one below behavior_autoHide, although it sits seven lines
         * further down.
         */
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = 0x1a1f;
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = 0x1a20;
        public static final int ExtendedFloatingActionButton_collapsedSize = 0x1a19;
        /**
         * ExtendedFloatingActionButton_elevation is 0x1a1a (6682). FloatingActionButton_elevation
         * is 0x1a3b and SnackbarLayout_elevation is 7525, so three elevation names under three
         * prefixes give three ints. The same holds for hideMotionSpec here (0x1a1c) against
         * FloatingActionButton_hideMotionSpec (0x1a3f).
         */
        public static final int ExtendedFloatingActionButton_elevation = 0x1a1a;
        public static final int ExtendedFloatingActionButton_extendMotionSpec = 0x1a1b;
        public static final int ExtendedFloatingActionButton_hideMotionSpec = 0x1a1c;
        public static final int ExtendedFloatingActionButton_showMotionSpec = 0x1a1d;
        public static final int ExtendedFloatingActionButton_shrinkMotionSpec = 0x1a1e;
        /**
         * Lists ten FlexboxLayout_Layout_ constants, 0x1a2d to 0x1a36 (6701 to 6710), above the
         * twelve FlexboxLayout_ constants, which hold the lower block 0x1a21 to 0x1a2c. Together
         * the 22 values fill 0x1a21 to 0x1a36, each used once. Within the Layout_ block the size
         * names interleave by spelling: maxHeight 0x1a31, maxWidth 0x1a32, minHeight 0x1a33,
         * minWidth 0x1a34.
         */
        public static final int FlexboxLayout_Layout_layout_alignSelf = 0x1a2d;
        public static final int FlexboxLayout_Layout_layout_flexBasisPercent = 0x1a2e;
        public static final int FlexboxLayout_Layout_layout_flexGrow = 0x1a2f;
        public static final int FlexboxLayout_Layout_layout_flexShrink = 0x1a30;
        /**
         * FlexboxLayout_Layout_layout_maxHeight (0x1a31) is a different constant from
         * Layout_maxHeight (0x1b25). The Layout_ name lacks the layout_ infix and lives in another
         * block, so swapping one for the other compiles but yields a value 244 away.
         */
        public static final int FlexboxLayout_Layout_layout_maxHeight = 0x1a31;
        public static final int FlexboxLayout_Layout_layout_maxWidth = 0x1a32;
        public static final int FlexboxLayout_Layout_layout_minHeight = 0x1a33;
        public static final int FlexboxLayout_Layout_layout_minWidth = 0x1a34;
        public static final int FlexboxLayout_Layout_layout_order = 0x1a35;
        public static final int FlexboxLayout_Layout_layout_wrapBefore = 0x1a36;
        /**
         * Starts the lower FlexboxLayout_ block at 0x1a21 (6689). Three dividerDrawable names sit
         * at 0x1a23 to 0x1a25, and three showDivider names close the block at 0x1a2a to 0x1a2c. In
         * both triples the bare name comes first, then Horizontal, then Vertical, one apart, so
         * Vertical is always the bare name plus two within each triple.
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
         * Holds 0x1a48 (6728), the highest of the eighteen FloatingActionButton values, 0x1a37 to
         * 0x1a48, although it is listed first. FloatingActionButton_android_enabled on the next
         * line holds the lowest, 0x1a37. Its suffix matches
         * ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide (0x1a1f) in spelling
         * only.
         */
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 0x1a48;
        public static final int FloatingActionButton_android_enabled = 0x1a37;
        /**
         * FloatingActionButton_backgroundTint (0x1a38) is one of several backgroundTint constants.
         * SnackbarLayout_backgroundTint is 7523, Tooltip_backgroundTint is 7734 and
         * ViewBackgroundHelper_backgroundTint is 7797. The backgroundTintMode partners keep the
         * same one-higher relation in each group, for example 0x1a39 here.
         */
        public static final int FloatingActionButton_backgroundTint = 0x1a38;
        public static final int FloatingActionButton_backgroundTintMode = 0x1a39;
        public static final int FloatingActionButton_borderWidth = 0x1a3a;
        public static final int FloatingActionButton_elevation = 0x1a3b;
        public static final int FloatingActionButton_ensureMinTouchTargetSize = 0x1a3c;
        /**
         * fabCustomSize at 0x1a3d and fabSize at 0x1a3e are adjacent only because of alphabetical
         * order. Their values say nothing about how they relate.
         */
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
        /**
         * FlowLayout_itemSpacing at 0x1a49 and FlowLayout_lineSpacing at 0x1a4a continue the
         * numbering straight from the FloatingActionButton behavior constant at 0x1a48. This
         * confirms that the FAB group ended at the constant listed first, not at useCompatPadding
         * (0x1a47), which is listed last.
         */
        public static final int FlowLayout_itemSpacing = 0x1a49;
        public static final int FlowLayout_lineSpacing = 0x1a4a;
        /**
         * Lists ten FontFamilyFont_ constants, 0x1a52 to 0x1a5b, above the seven FontFamily_
         * constants, whose values 0x1a4b to 0x1a51 are lower. In the listing, the letter F (0x46)
         * in FontFamilyFont sorts before the underscore (0x5F). The block splits into five
         * android_ names and five plain names with the same suffixes in the same order. Each plain
         * value is its android_ twin plus five: fontWeight 0x1a5a equals android_fontWeight 0x1a55
         * plus 5.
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
         * The seven FontFamily_ constants, 0x1a4b to 0x1a51 (6731 to 6737), all carry the
         * fontProvider prefix and run in alphabetical order to fontProviderSystemFontFamily. The
         * next value, 0x1a52, belongs to FontFamilyFont_android_font, ten lines above.
         */
        public static final int FontFamily_fontProviderAuthority = 0x1a4b;
        public static final int FontFamily_fontProviderCerts = 0x1a4c;
        public static final int FontFamily_fontProviderFetchStrategy = 0x1a4d;
        public static final int FontFamily_fontProviderFetchTimeout = 0x1a4e;
        public static final int FontFamily_fontProviderPackage = 0x1a4f;
        public static final int FontFamily_fontProviderQuery = 0x1a50;
        public static final int FontFamily_fontProviderSystemFontFamily = 0x1a51;
        /**
         * Three ForegroundLinearLayout_ constants take 0x1a5c to 0x1a5e: two android_ names, then
         * foregroundInsidePadding. ForegroundLinearLayout_android_foregroundGravity (0x1a5d)
         * differs from LinearLayoutCompat_android_gravity (0x1b2b) and Toolbar_android_gravity
         * (7698).
         */
        public static final int ForegroundLinearLayout_android_foreground = 0x1a5c;
        public static final int ForegroundLinearLayout_android_foregroundGravity = 0x1a5d;
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 0x1a5e;
        /**
         * FragmentContainerView_ (0x1a62, 0x1a63) is listed before Fragment_ (0x1a5f to 0x1a61),
         * although its values are higher. Fragment_android_name is 0x1a60 and
         * FragmentContainerView_android_name is 0x1a62. The two tag constants likewise differ by
         * two: 0x1a61 against 0x1a63.
         */
        public static final int FragmentContainerView_android_name = 0x1a62;
        public static final int FragmentContainerView_android_tag = 0x1a63;
        /**
         * Fragment_android_id is 0x1a5f (6751). The class holds several other android_id
         * constants: State_android_id 7532, Transition_android_id 7747, ViewStubCompat_android_id
         * 7800 and ViewTransition_android_id 7805. Each pairs only with its own prefix.
         */
        public static final int Fragment_android_id = 0x1a5f;
        public static final int Fragment_android_name = 0x1a60;
        public static final int Fragment_android_tag = 0x1a61;
        /**
         * GradientColorItem_ holds 0x1a70 and 0x1a71, the two values just past
         * GradientColor_android_type at 0x1a6f, yet it is listed first. All fourteen gradient
         * values together fill 0x1a64 to 0x1a71. GradientColorItem_android_offset (0x1a71) is the
         * highest of them.
         */
        public static final int GradientColorItem_android_color = 0x1a70;
        public static final int GradientColorItem_android_offset = 0x1a71;
        /**
         * Twelve GradientColor_ constants fill 0x1a64 to 0x1a6f in alphabetical suffix order, so
         * colors and coordinates interleave: centerColor 0x1a64, centerX 0x1a65, centerY 0x1a66,
         * endColor 0x1a67, endX 0x1a68, endY 0x1a69. The start triple, startColor, startX and
         * startY, comes after gradientRadius (0x1a6a), at 0x1a6b to 0x1a6d.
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
        /**
         * The three HtmlTextView_ constants, 0x1a72 to 0x1a74, have the suffixes textColor,
         * textSize and textStyle. They differ from TextAppearance_android_textColor (7599),
         * textSize (7603) and textStyle (7604) even though the suffix text matches.
         */
        public static final int HtmlTextView_android_textColor = 0x1a72;
        public static final int HtmlTextView_android_textSize = 0x1a73;
        public static final int HtmlTextView_android_textStyle = 0x1a74;
        /**
         * Fourteen ImageFilterView_ constants fill 0x1a75 to 0x1a82 (6773 to 6786). The four image
         * names, imagePanX, imagePanY, imageRotate and imageZoom, sit together at 0x1a7a to
         * 0x1a7d. round (0x1a7f) and roundPercent (0x1a80) are adjacent, and warmth closes the
         * block.
         */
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
         * The four Insets_ constants run 0x1a83 to 0x1a86 in the name order Bottom, Left, Right,
         * Top. That order is alphabetical, not geometric, so paddingTopSystemWindowInsets holds
         * the highest value, 0x1a86, and Bottom the lowest.
         */
        public static final int Insets_paddingBottomSystemWindowInsets = 0x1a83;
        public static final int Insets_paddingLeftSystemWindowInsets = 0x1a84;
        public static final int Insets_paddingRightSystemWindowInsets = 0x1a85;
        public static final int Insets_paddingTopSystemWindowInsets = 0x1a86;
        /**
         * Starts nineteen KeyAttribute_ values, 0x1a87 to 0x1a99 (6791 to 6809): twelve android_
         * names, alpha to translationZ, then seven plain names, curveFit to transitionPathRotate.
         * Transform_ further down lists eleven android_ names, elevation to translationZ, at 7735
         * to 7745, with no alpha. So equal suffixes never share values:
         * KeyAttribute_android_rotation is 0x1a89 and Transform_android_rotation is 7736.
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
        /**
         * KeyAttribute_curveFit (0x1a93) starts the plain part right after android_translationZ at
         * 0x1a92. framePosition (0x1a94) and motionProgress (0x1a95) follow. Offsets from the
         * group start are 12, 13 and 14 respectively.
         */
        public static final int KeyAttribute_curveFit = 0x1a93;
        public static final int KeyAttribute_framePosition = 0x1a94;
        public static final int KeyAttribute_motionProgress = 0x1a95;
        public static final int KeyAttribute_motionTarget = 0x1a96;
        public static final int KeyAttribute_transformPivotTarget = 0x1a97;
        public static final int KeyAttribute_transitionEasing = 0x1a98;
        public static final int KeyAttribute_transitionPathRotate = 0x1a99;
        /**
         * Starts 21 KeyCycle_ values, 0x1a9a to 0x1aae. Its android_ part has ten names, alpha to
         * translationZ, and, unlike KeyAttribute_, no transformPivot names. So
         * KeyCycle_android_translationX sits seven past its alpha, at 0x1aa1, while
         * KeyAttribute_android_translationX sits nine past its own alpha, at 0x1a90.
         */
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
        /**
         * curveFit appears under four prefixes with four values: KeyAttribute_ 0x1a93, KeyCycle_
         * 0x1aa4, KeyPosition_ 0x1aaf and KeyTimeCycle_ 0x1ac5. framePosition repeats the pattern
         * across five prefixes (0x1a94, 0x1aa5, 0x1ab1, 0x1ac6 and KeyTrigger_ 0x1ad0). A lookup
         * keyed only on the suffix would merge distinct ints.
         */
        public static final int KeyCycle_curveFit = 0x1aa4;
        public static final int KeyCycle_framePosition = 0x1aa5;
        public static final int KeyCycle_motionProgress = 0x1aa6;
        public static final int KeyCycle_motionTarget = 0x1aa7;
        public static final int KeyCycle_transitionEasing = 0x1aa8;
        public static final int KeyCycle_transitionPathRotate = 0x1aa9;
        /**
         * The five wave names close KeyCycle_: waveOffset 0x1aaa, wavePeriod 0x1aab, wavePhase
         * 0x1aac, waveShape 0x1aad and waveVariesBy 0x1aae. Measured from the group start 0x1a9a,
         * waveOffset is at offset 16, which the KeyTimeCycle_ group does not match.
         */
        public static final int KeyCycle_waveOffset = 0x1aaa;
        public static final int KeyCycle_wavePeriod = 0x1aab;
        public static final int KeyCycle_wavePhase = 0x1aac;
        public static final int KeyCycle_waveShape = 0x1aad;
        public static final int KeyCycle_waveVariesBy = 0x1aae;
        /**
         * Twelve KeyPosition_ constants fill 0x1aaf to 0x1aba with no android_ names, so curveFit
         * is the first value. The four percent names, Height, Width, X and Y, are consecutive at
         * 0x1ab5 to 0x1ab8. sizePercent (0x1ab9) and transitionEasing (0x1aba) close the group.
         */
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
        /**
         * Starts 21 KeyTimeCycle_ values, 0x1abb to 0x1acf. This is the same count as KeyCycle_,
         * with the same first sixteen suffixes at the same offsets:
         * KeyTimeCycle_transitionPathRotate is 0x1abb + 15 = 0x1aca, just as
         * KeyCycle_transitionPathRotate is 0x1a9a + 15 = 0x1aa9. The tails differ. KeyTimeCycle_
         * puts waveDecay at offset 16 and has no waveVariesBy, so its waveOffset lands at offset
         * 17, 0x1acc.
         */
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
        /**
         * Thirteen KeyTrigger_ constants fill 0x1ad0 to 0x1adc. The three cross names, onCross,
         * onNegativeCross and onPositiveCross, at 0x1ad4 to 0x1ad6, are mirrored in the same order
         * by the three viewTransitionOn names at 0x1ada to 0x1adc. Each mirror sits exactly six
         * higher, for example 0x1ad5 + 6 = 0x1adb.
         */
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
         * Opens the largest hexadecimal group: 76 Layout_ constants from 0x1add to 0x1b28 (6877 to
         * 6952). The first nine are android_ names ending with android_orientation at 0x1ae5. The
         * next 63 run from barrierAllowsGoneWidgets to layout_wrapBehaviorInParent, and four plain
         * size names close the group. Layout_android_layout_height here is 0x1add, while
         * LinearLayoutCompat_Layout_android_layout_height is 0x1b33.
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
        /**
         * The three barrier names take 0x1ae6 to 0x1ae8. chainUseRtl (0x1ae9) and guidelineUseRtl
         * (0x1aec) are separated by the two constraint_referenced_ names at 0x1aea and 0x1aeb.
         * Here, as elsewhere in the hexadecimal part, neighbours by value are neighbours by
         * spelling.
         */
        public static final int Layout_barrierAllowsGoneWidgets = 0x1ae6;
        public static final int Layout_barrierDirection = 0x1ae7;
        public static final int Layout_barrierMargin = 0x1ae8;
        public static final int Layout_chainUseRtl = 0x1ae9;
        public static final int Layout_constraint_referenced_ids = 0x1aea;
        public static final int Layout_constraint_referenced_tags = 0x1aeb;
        public static final int Layout_guidelineUseRtl = 0x1aec;
        public static final int Layout_layout_constrainedHeight = 0x1aed;
        public static final int Layout_layout_constrainedWidth = 0x1aee;
        /**
         * The layout_constraint names run by anchor in alphabetical order: Baseline, Bottom,
         * Circle, DimensionRatio, End, Guide, Height, Horizontal, Left, Right, Start, Top,
         * Vertical, Width. Baseline has four entries (0x1aef to 0x1af2), Bottom three (0x1af3 to
         * 0x1af5) and Circle three, so the anchors occupy slots of unequal size. No fixed stride
         * leads from one anchor to the next.
         */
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
        /**
         * The three guide constants, begin 0x1afc, end 0x1afd and percent 0x1afe (6908 to 6910),
         * sit between the End_ pair (0x1afa, 0x1afb) and the Height block, which starts at 0x1aff.
         */
        public static final int Layout_layout_constraintGuide_begin = 0x1afc;
        public static final int Layout_layout_constraintGuide_end = 0x1afd;
        public static final int Layout_layout_constraintGuide_percent = 0x1afe;
        /**
         * Layout_layout_constraintHeight and its four variants fill 0x1aff to 0x1b03. The matching
         * Width block at 0x1b15 to 0x1b19 lists the same five suffixes in the same order, each 22
         * (0x16) higher. For example, Width_max 0x1b17 equals Height_max 0x1b01 plus 0x16.
         */
        public static final int Layout_layout_constraintHeight = 0x1aff;
        public static final int Layout_layout_constraintHeight_default = 0x1b00;
        public static final int Layout_layout_constraintHeight_max = 0x1b01;
        public static final int Layout_layout_constraintHeight_min = 0x1b02;
        public static final int Layout_layout_constraintHeight_percent = 0x1b03;
        /**
         * The three Horizontal names, bias 0x1b04, chainStyle 0x1b05 and weight 0x1b06, reappear
         * as Vertical names at 0x1b12 to 0x1b14, each fourteen higher: 0x1b04 + 0x0e = 0x1b12.
         */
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
        /**
         * Each of the 22 lines from here to Layout_layout_wrapBehaviorInParent repeats, in the
         * same order, the suffix of a Constraint_layout_ constant at the top of the class. Each
         * holds that constant's value plus 668. For example, 0x1b0f (6927) here against
         * Constraint_layout_constraintTop_creator 0x1873 (6259), and 0x1b24 (6948) against 0x1888
         * (6280). The code does not tie the pairs together, so a maintainer editing one value must
         * not assume the other moves with it.
         */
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
        /**
         * The seven Layout_layout_goneMargin constants occupy 0x1b1c to 0x1b22 in the same
         * alphabetical side order as their Constraint_ twins. Layout_layout_marginBaseline follows
         * at 0x1b23, directly after goneMarginTop.
         */
        public static final int Layout_layout_goneMarginBaseline = 0x1b1c;
        public static final int Layout_layout_goneMarginBottom = 0x1b1d;
        public static final int Layout_layout_goneMarginEnd = 0x1b1e;
        public static final int Layout_layout_goneMarginLeft = 0x1b1f;
        public static final int Layout_layout_goneMarginRight = 0x1b20;
        public static final int Layout_layout_goneMarginStart = 0x1b21;
        public static final int Layout_layout_goneMarginTop = 0x1b22;
        public static final int Layout_layout_marginBaseline = 0x1b23;
        public static final int Layout_layout_wrapBehaviorInParent = 0x1b24;
        /**
         * Closes the Layout_ group with maxHeight 0x1b25, maxWidth 0x1b26, minHeight 0x1b27 and
         * minWidth 0x1b28 (6952). Unlike most of the group, these names have no layout_ infix.
         */
        public static final int Layout_maxHeight = 0x1b25;
        public static final int Layout_maxWidth = 0x1b26;
        public static final int Layout_minHeight = 0x1b27;
        public static final int Layout_minWidth = 0x1b28;
        /**
         * Lists four LinearLayoutCompat_Layout_ constants, 0x1b32 to 0x1b35 (6962 to 6965), before
         * the four LinearLayoutCompat_ constants at 0x1b29 to 0x1b2c. No constant in this class
         * holds 0x1b2d through 0x1b31, so the two blocks are adjacent in the listing but five
         * values apart.
         */
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 0x1b32;
        public static final int LinearLayoutCompat_Layout_android_layout_height = 0x1b33;
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 0x1b34;
        public static final int LinearLayoutCompat_Layout_android_layout_width = 0x1b35;
        /**
         * LinearLayoutCompat_android_orientation (0x1b2c) is one of several orientation constants.
         * The others are Layout_android_orientation 0x1ae5, DottedLineView_orientation 0x1a0e,
         * RecyclerView_android_orientation 7318 and ViewPager2_android_orientation 7799. Using one
         * group's constant for another group yields a different int.
         */
        public static final int LinearLayoutCompat_android_baselineAligned = 0x1b29;
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 0x1b2a;
        public static final int LinearLayoutCompat_android_gravity = 0x1b2b;
        public static final int LinearLayoutCompat_android_orientation = 0x1b2c;

        /**
         * Switches from hexadecimal to decimal literals and jumps from 6965 (0x1b35) to 7305
         * (0x1c89), a step of 340. From here to the end of the class the values rise by exactly
         * one per constant line, blank lines aside. So RoundProgressBar_max, 23 constants later,
         * is 7305 + 23 = 7328. In this decimal part the listing follows value order even where
         * name order would differ.
         */
        public static final int PressImageTextView_press_it_text_scale = 7305;

        /**
         * Five PropertySet_ values run 7306 to 7310. PropertySet_android_visibility (7307) and
         * PropertySet_visibilityMode (7310) are separate ints. PropertySet_android_alpha (7306) is
         * also distinct from KeyAttribute_android_alpha (0x1a87) and KeyCycle_android_alpha
         * (0x1a9a).
         */
        public static final int PropertySet_android_alpha = 7306;
        public static final int PropertySet_android_visibility = 7307;

        public static final int PropertySet_layout_constraintTag = 7308;
        public static final int PropertySet_motionProgress = 7309;
        public static final int PropertySet_visibilityMode = 7310;

        /**
         * RadialViewGroup_materialCircleRadius takes 7311 alone. The two RangeSlider_ constants
         * after it are minSeparation 7312 and values 7313.
         */
        public static final int RadialViewGroup_materialCircleRadius = 7311;

        public static final int RangeSlider_minSeparation = 7312;
        public static final int RangeSlider_values = 7313;
        /**
         * RecycleListView_ (7314, 7315) and RecyclerView_ (7316 onward) differ in spelling only by
         * the ending of the first word, and their values are adjacent. Picking the wrong prefix
         * still compiles and quietly selects a neighbouring number.
         */
        public static final int RecycleListView_paddingBottomNoButtons = 7314;
        public static final int RecycleListView_paddingTopNoTitle = 7315;

        /**
         * Twelve RecyclerView_ constants fill 7316 to 7327. Three android_ names come first.
         * fastScrollEnabled (7319) then precedes four drawables in alphabetical order: Horizontal
         * Thumb 7320, Horizontal Track 7321, Vertical Thumb 7322, Vertical Track 7323.
         * stackFromEnd closes the block at 7327.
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

        /**
         * Eight RoundProgressBar_ constants fill 7328 to 7335. textColor (7333) and textSize
         * (7335) here differ from VerificationCodeView_textColor (7784) and
         * VerificationCodeView_textSize (7785). RoundProgressBar_style at 7332 is an ordinary
         * field name, unrelated to the nested class style.
         */
        public static final int RoundProgressBar_max = 7328;
        public static final int RoundProgressBar_roundColor = 7329;
        public static final int RoundProgressBar_roundProgressColor = 7330;
        public static final int RoundProgressBar_roundWidth = 7331;
        public static final int RoundProgressBar_style = 7332;
        public static final int RoundProgressBar_textColor = 7333;
        public static final int RoundProgressBar_textIsDisplayable = 7334;
        public static final int RoundProgressBar_textSize = 7335;

        /**
         * ScrimInsetsFrameLayout_insetForeground takes 7336, and the single
         * ScrollingViewBehavior_Layout_ constant on the next numbered line takes 7337. Each forms
         * a group of one.
         */
        public static final int ScrimInsetsFrameLayout_insetForeground = 7336;

        public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 7337;
        /**
         * Seventeen SearchView_ constants fill 7338 to 7354. Four android_ names come first:
         * focusable, imeOptions, inputType and maxWidth, at 7338 to 7341. SearchView_layout (7347)
         * differs from TabItem_android_layout (7564) and ViewStubCompat_android_layout (7802).
         * SearchView_android_maxWidth (7341) likewise differs from SnackbarLayout_android_maxWidth
         * (7520) and TextInputLayout_android_maxWidth (7627).
         */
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
        /**
         * Starts 24 SegmentTabLayout_ constants, 7355 to 7378. Most tl_ suffixes recur under
         * SlidingTabLayout_ with other values. For example, tl_textsize is 7378 here and 7473
         * there, and tl_divider_color is 7358 here and 7452 there.
         */
        public static final int SegmentTabLayout_tl_bar_color = 7355;
        public static final int SegmentTabLayout_tl_bar_stroke_color = 7356;
        public static final int SegmentTabLayout_tl_bar_stroke_width = 7357;
        public static final int SegmentTabLayout_tl_divider_color = 7358;
        public static final int SegmentTabLayout_tl_divider_padding = 7359;
        public static final int SegmentTabLayout_tl_divider_width = 7360;
        /**
         * SegmentTabLayout_ has six names that SlidingTabLayout_ lacks: three tl_bar names at 7355
         * to 7357 and three indicator-animation names at 7361 to 7363. SlidingTabLayout_ instead
         * has seven of its own: tl_indicator_gravity, tl_indicator_style, tl_indicator_width,
         * tl_indicator_width_equal_title and three tl_underline names. That gives 24 against 25,
         * with eighteen shared suffixes at offsets that do not line up.
         */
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
         * Seven ShadowContainer_ constants fill 7379 to 7385. deltaX (7383) and deltaY (7384) are
         * adjacent, and enable closes the group at 7385.
         */
        public static final int ShadowContainer_containerCornerRadius = 7379;
        public static final int ShadowContainer_containerDeltaLength = 7380;
        public static final int ShadowContainer_containerShadowColor = 7381;
        public static final int ShadowContainer_containerShadowRadius = 7382;
        public static final int ShadowContainer_deltaX = 7383;
        public static final int ShadowContainer_deltaY = 7384;
        public static final int ShadowContainer_enable = 7385;
        /**
         * Twenty-three ShadowLayout_ constants fill 7386 to 7408. clickable (7386) is the only one
         * without the hl_ infix. The four per-corner radii, 7388 to 7391, follow hl_cornerRadius
         * at 7387. The four per-side shadowHidden names, 7397 to 7400, follow hl_shadowHidden at
         * 7396.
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
         * Ten ShapeAppearance_ constants fill 7409 to 7418: five cornerFamily names, then five
         * cornerSize names with the same suffixes in the same order. Each cornerSize is its
         * cornerFamily twin plus five, for example cornerSizeTopLeft 7417 = cornerFamilyTopLeft
         * 7412 + 5.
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

        /**
         * Eleven ShapeableImageView_ constants fill 7419 to 7429. Seven contentPadding names come
         * first: the bare one, then Bottom, End, Left, Right, Start, Top. shapeAppearance (7426)
         * and shapeAppearanceOverlay (7427) differ from the FloatingActionButton_ pair (0x1a44,
         * 0x1a45) and the TextInputLayout_ pair (7680, 7681).
         */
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
        /**
         * Twenty-two Slider_ constants fill 7430 to 7451. Five android_ names take 7430 to 7434.
         * Then come the halo pair (7435, 7436), the label pair (7437, 7438), five thumb names
         * (7439 to 7443), four tick names (7444 to 7447) and four track names (7448 to 7451).
         * Slider_android_enabled (7430) differs from FloatingActionButton_android_enabled (0x1a37)
         * and TextInputLayout_android_enabled (7625).
         */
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
        /**
         * Twenty-five SlidingTabLayout_ constants fill 7452 to 7476, ending with the three
         * tl_underline names, color 7474, gravity 7475 and height 7476. tl_indicator_gravity
         * (7457) and tl_underline_gravity (7475) are separate ints.
         */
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
         * Thirty-seven SmartRefreshLayout_ constants fill 7477 to 7513. The seventeen srlEnable
         * names are consecutive at 7483 to 7499. The five Footer names at 7502 to 7506 and the
         * five Header names at 7507 to 7511 share suffixes in the same order, each Header five
         * above its Footer: srlHeaderHeight 7507 = srlFooterHeight 7502 + 5.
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
        /**
         * SmartRefreshLayout_srlEnableRefresh is 7497, while TwoLevelHeader_srlEnableRefresh is
         * 7760. Same suffix, two ints 263 apart.
         */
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
         * The two SmartRefreshLayout_Layout_ constants, 7514 and 7515, come after the plain
         * SmartRefreshLayout_ names and carry higher values. This is the opposite of the
         * hexadecimal part, where Layout_ sub-groups are listed first and hold the top values.
         */
        public static final int SmartRefreshLayout_Layout_layout_srlBackgroundColor = 7514;
        public static final int SmartRefreshLayout_Layout_layout_srlSpinnerStyle = 7515;
        /**
         * Snackbar_ (7516 to 7518) is listed before SnackbarLayout_ (7519 to 7526), again by
         * value. Name order would put SnackbarLayout first, since L (0x4C) sorts before underscore
         * (0x5F).
         */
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
        /**
         * Five Spinner_ constants fill 7527 to 7531. Spinner_popupTheme (7531) differs from
         * Toolbar_popupTheme (7715).
         */
        public static final int Spinner_android_dropDownWidth = 7527;
        public static final int Spinner_android_entries = 7528;
        public static final int Spinner_android_popupBackground = 7529;
        public static final int Spinner_android_prompt = 7530;
        public static final int Spinner_popupTheme = 7531;

        /**
         * State_android_id (7532) and State_constraints (7533) start a short stretch. Six
         * StateListDrawable_ names follow (7534 to 7539), then
         * StateListDrawableItem_android_drawable (7540) and StateSet_defaultState (7541).
         * State_constraints is distinct from Variant_constraints (7769).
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

        /**
         * Six SubsamplingScaleImageView_ constants fill 7542 to 7547. The three enable switches,
         * pan (7543), quickScale (7544) and zoom (7547), are not contiguous, because src and
         * tileBackgroundColor sort between them.
         */
        public static final int SubsamplingScaleImageView_assetName = 7542;
        public static final int SubsamplingScaleImageView_panEnabled = 7543;
        public static final int SubsamplingScaleImageView_quickScaleEnabled = 7544;
        public static final int SubsamplingScaleImageView_src = 7545;
        public static final int SubsamplingScaleImageView_tileBackgroundColor = 7546;
        public static final int SubsamplingScaleImageView_zoomEnabled = 7547;
        /**
         * Fourteen SwitchCompat_ constants fill 7548 to 7561. The thumb names are split:
         * android_thumb is 7550, while thumbTextPadding, thumbTint and thumbTintMode are 7556 to
         * 7558. The track names close the block: track 7559, trackTint 7560, trackTintMode 7561.
         */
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
        /**
         * SwitchMaterial_useMaterialThemeColors takes 7562 alone. The three TabItem_ android_
         * names, icon, layout and text, take 7563 to 7565.
         */
        public static final int SwitchMaterial_useMaterialThemeColors = 7562;
        public static final int TabItem_android_icon = 7563;
        public static final int TabItem_android_layout = 7564;
        public static final int TabItem_android_text = 7565;
        /**
         * Twenty-six TabLayout_ constants fill 7566 to 7591. Seven tabIndicator names are
         * consecutive at 7571 to 7577, and five tabPadding names at 7582 to 7586.
         * tabUnboundedRipple closes the block at 7591.
         */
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
         * The two TableSpaceWebView_ constants, defaultTextColor 7592 and defaultTextSize 7593,
         * are unrelated in value to the text color and size constants of other groups.
         */
        public static final int TableSpaceWebView_defaultTextColor = 7592;
        public static final int TableSpaceWebView_defaultTextSize = 7593;
        /**
         * Sixteen TextAppearance_ constants fill 7594 to 7609: twelve android_ names, then
         * fontFamily, fontVariationSettings, textAllCaps and textLocale.
         * TextAppearance_android_fontFamily (7594) and TextAppearance_fontFamily (7606) are two
         * different ints twelve apart.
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
        /**
         * Fourteen TextEffects_ constants fill 7610 to 7623: nine android_ names and five plain
         * ones. Against TextAppearance_, the offset is not uniform. fontFamily and the four shadow
         * names are 16 higher (7611 against 7595 for shadowColor), but android_textSize is 7616
         * against 7603, only 13 higher. So one list cannot be derived from the other.
         */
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
        /**
         * TextInputEditText_textInputLayoutFocusedRectEnabled takes 7624 alone, just before the
         * TextInputLayout_ block.
         */
        public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 7624;
        /**
         * Starts 65 TextInputLayout_ constants, 7625 to 7689, the largest group in the decimal
         * part. Five android_ names lead. Eleven box names follow at 7630 to 7640, including four
         * corner radii at 7633 to 7636 in the order BottomEnd, BottomStart, TopEnd, TopStart.
         */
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
        public static final int TextInputLayout_boxStrokeWidthFocused = 7640;

        /**
         * The numbering carries straight over the blank line: boxStrokeWidthFocused is 7640 and
         * counterEnabled is 7641. Six counter names take 7641 to 7646, six endIcon names 7647 to
         * 7652 and seven error names 7653 to 7659.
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
        /**
         * The five passwordToggle names, 7669 to 7673, line up with endIcon names 21 values lower.
         * ContentDescription is 7648 against 7669, Drawable 7649 against 7670, Tint 7651 against
         * 7672 and TintMode 7652 against 7673. passwordToggleEnabled (7671) sits where endIconMode
         * (7650) sits.
         */
        public static final int TextInputLayout_passwordToggleContentDescription = 7669;
        public static final int TextInputLayout_passwordToggleDrawable = 7670;
        public static final int TextInputLayout_passwordToggleEnabled = 7671;
        public static final int TextInputLayout_passwordToggleTint = 7672;
        public static final int TextInputLayout_passwordToggleTintMode = 7673;
        public static final int TextInputLayout_placeholderText = 7674;
        public static final int TextInputLayout_placeholderTextAppearance = 7675;
        public static final int TextInputLayout_placeholderTextColor = 7676;
        /**
         * prefixText, prefixTextAppearance and prefixTextColor at 7677 to 7679 match suffixText,
         * suffixTextAppearance and suffixTextColor at 7687 to 7689, ten apart. startIcon against
         * endIcon is not uniform: Checkable, ContentDescription and Drawable are 35 apart (7647 to
         * 7682), but Tint is only 34 apart (7651 to 7685), because endIconMode takes a slot that
         * the startIcon names do not.
         */
        public static final int TextInputLayout_prefixText = 7677;
        public static final int TextInputLayout_prefixTextAppearance = 7678;
        public static final int TextInputLayout_prefixTextColor = 7679;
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
         * Three ThemeEnforcement_ constants fill 7690 to 7692.
         * ThemeEnforcement_android_textAppearance (7690) differs from
         * Tooltip_android_textAppearance (7733).
         */
        public static final int ThemeEnforcement_android_textAppearance = 7690;
        public static final int ThemeEnforcement_enforceMaterialTheme = 7691;
        public static final int ThemeEnforcement_enforceTextAppearance = 7692;
        /**
         * Five TimingCircleProgressBar_ constants fill 7693 to 7697 in alphabetical order.
         * fillColor is last at 7697.
         */
        public static final int TimingCircleProgressBar_backCircleWidth = 7693;
        public static final int TimingCircleProgressBar_backColor = 7694;
        public static final int TimingCircleProgressBar_centerCircleColor = 7695;
        public static final int TimingCircleProgressBar_circleWidth = 7696;
        public static final int TimingCircleProgressBar_fillColor = 7697;
        /**
         * Thirty Toolbar_ constants fill 7698 to 7727. Six contentInset names take 7703 to 7708.
         * Six title margin names take 7720 to 7725, and titleMargins (7725) is a separate constant
         * from titleMargin (7720). subtitleTextColor (7718) and titleTextColor (7727) are nine
         * apart.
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
        /**
         * Seven Tooltip_ constants fill 7728 to 7734: six android_ names, then backgroundTint.
         * Tooltip_android_minHeight (7729) differs from Toolbar_android_minHeight (7699).
         */
        public static final int Tooltip_android_layout_margin = 7728;
        public static final int Tooltip_android_minHeight = 7729;
        public static final int Tooltip_android_minWidth = 7730;
        public static final int Tooltip_android_padding = 7731;
        public static final int Tooltip_android_text = 7732;
        public static final int Tooltip_android_textAppearance = 7733;
        public static final int Tooltip_backgroundTint = 7734;
        /**
         * Twelve Transform_ constants fill 7735 to 7746: eleven android_ names, then
         * transformPivotTarget. The android_ suffixes are KeyAttribute_'s without alpha, so each
         * Transform_ value sits at one less offset from its group start than its KeyAttribute_
         * twin.
         */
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
        public static final int Transform_transformPivotTarget = 7746;
        /**
         * Eleven Transition_ constants fill 7747 to 7757. Transition_duration (7751) differs from
         * ViewTransition_duration (7807). pathMotionArc here (7754) differs from Constraint_
         * (0x188b), KeyPosition_ (0x1ab4) and ViewTransition_ (7813). transitionDisable is 7756
         * here and 7815 in ViewTransition_.
         */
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
         * Eleven TwoLevelHeader_ constants fill 7758 to 7768. Three names ending in Rage and three
         * ending in Rate exist side by side as distinct constants one apart: FloorRage 7763 and
         * FloorRate 7764, MaxRage 7765 and MaxRate 7766, RefreshRage 7767 and RefreshRate 7768.
         * Each pair must be referenced by its exact spelling.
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
        /**
         * Five Variant_ constants fill 7769 to 7773. After constraints come four region names in
         * alphabetical order: heightLessThan 7770, heightMoreThan 7771, widthLessThan 7772,
         * widthMoreThan 7773.
         */
        public static final int Variant_constraints = 7769;
        public static final int Variant_region_heightLessThan = 7770;
        public static final int Variant_region_heightMoreThan = 7771;
        public static final int Variant_region_widthLessThan = 7772;
        public static final int Variant_region_widthMoreThan = 7773;
        /**
         * Seventeen VerificationCodeView_ constants fill 7774 to 7790. Six interference names come
         * first, at 7774 to 7779: three for circles, then three for lines. The two
         * isShowInterference switches are at 7780 and 7781, and verificationTextStrokeWidth closes
         * the group.
         */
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
         * Five View_ constants fill 7791 to 7795. View_android_theme (7792) and View_theme (7795)
         * are separate ints. View_android_focusable (7791) differs from
         * SearchView_android_focusable (7338).
         */
        public static final int View_android_focusable = 7791;
        public static final int View_android_theme = 7792;
        public static final int View_paddingEnd = 7793;
        public static final int View_paddingStart = 7794;
        public static final int View_theme = 7795;
        /**
         * The three ViewBackgroundHelper_ constants, 7796 to 7798, follow View_ by value. Name
         * order would have put them first, since B sorts before underscore.
         */
        public static final int ViewBackgroundHelper_android_background = 7796;
        public static final int ViewBackgroundHelper_backgroundTint = 7797;
        public static final int ViewBackgroundHelper_backgroundTintMode = 7798;
        /**
         * ViewPager2_android_orientation takes 7799 alone. The three ViewStubCompat_ android_
         * names, id, inflatedId and layout, take 7800 to 7802.
         */
        public static final int ViewPager2_android_orientation = 7799;
        public static final int ViewStubCompat_android_id = 7800;
        public static final int ViewStubCompat_android_inflatedId = 7801;
        public static final int ViewStubCompat_android_layout = 7802;
        /**
         * Fifteen ViewTransition_ constants fill 7803 to 7817. SharedValue (7803) and
         * SharedValueId (7804) lead because uppercase S sorts before the lowercase suffixes.
         * duration (7807) and upDuration (7816) are nine apart within the group.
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
         * Nineteen ViewfinderView_ constants fill 7818 to 7836, all with the scankit_ infix. The
         * frame names, Color, Height and Width, take 7819 to 7821. Five labelText names take 7824
         * to 7828. titleSize closes the group at 7836.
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
         * Opens 165 background_bl_ constants, 7837 to 8001. Eleven states (checkable, checked,
         * enabled, focused, pressed, selected and the un variants of all six except pressed... see
         * below) each get eleven consecutive values: nine gradient names, then solid_color, then
         * stroke_color. So stroke_color is always the block start plus ten: checkable_stroke_color
         * 7847 = 7837 + 10, and enabled_stroke_color 7878 = 7868 + 10.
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
         * Nine corners names fill 7859 to 7867 in alphabetical order: bottomLeftRadius,
         * bottomRadius, bottomRightRadius, leftRadius, radius, rightRadius, topLeftRadius,
         * topRadius, topRightRadius. The general radius is 7863, in the middle of the block rather
         * than first.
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
        /**
         * The focused block fills 7879 to 7889 under the same eleven-value layout.
         * background_bl_focused_gradient_type is 7886, seven past the block start.
         */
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
         * The nine state-free gradient names fill 7890 to 7898. Unlike the state blocks, no solid
         * or stroke name follows them directly: padding comes next, and the state-free solid_color
         * (7930) and stroke_color (7931) appear later.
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
        /**
         * The four padding names run bottom 7899, left 7900, right 7901, top 7902, in alphabetical
         * order rather than in any side order.
         */
        public static final int background_bl_padding_bottom = 7899;
        public static final int background_bl_padding_left = 7900;
        public static final int background_bl_padding_right = 7901;
        public static final int background_bl_padding_top = 7902;
        /**
         * The pressed block fills 7903 to 7913. The two ripple constants after it, ripple_color
         * 7914 and ripple_enable 7915, sit between pressed and selected because of their spelling.
         */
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
         * Nine state-free shape names fill 7927 to 7935: shape, size_height, size_width,
         * solid_color, and five stroke names. Among the stroke names, dashGap (7932) and dashWidth
         * (7933) come before position (7934) and width (7935).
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
        /**
         * The un-state blocks start here. The distance between a state and its un twin is not
         * fixed. checkable 7837 and unCheckable 7936 are 99 apart, checked 7848 and unChecked 7947
         * are 99 apart, but enabled 7868 and unEnabled 7958 are 90 apart. Twins must be looked up
         * by name, never derived.
         */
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
        public static final int background_bl_unSelected_gradient_gradientRadius = 7996;

        /**
         * The unSelected block continues over the blank line: unSelected_gradient_gradientRadius
         * is 7996 and unSelected_gradient_startColor is 7997. Its stroke_color, 8001, is the
         * highest of the background_bl_ run.
         */
        public static final int background_bl_unSelected_gradient_startColor = 7997;
        public static final int background_bl_unSelected_gradient_type = 7998;
        public static final int background_bl_unSelected_gradient_useLevel = 7999;
        public static final int background_bl_unSelected_solid_color = 8000;
        public static final int background_bl_unSelected_stroke_color = 8001;
        /**
         * The two background_button_drawable_ constants take 8002 (checked) and 8003 (unChecked).
         */
        public static final int background_button_drawable_bl_checked_button_drawable = 8002;
        public static final int background_button_drawable_bl_unChecked_button_drawable = 8003;
        /**
         * Six multi_selector constants and six multi_text_selector constants follow. For N from 1
         * to 6, bl_multi_selectorN is 8003 + N and bl_multi_text_selectorN is 8009 + N. For
         * example, selector6 is 8009 and text_selector1 is 8010.
         */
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
        /**
         * The two background_press_ constants take 8016 (pressed_color) and 8017
         * (unpressed_color). The lowercase p in unpressed differs from the unPressed spelling used
         * in the background_bl_ and selector names.
         */
        public static final int background_press_bl_pressed_color = 8016;
        public static final int background_press_bl_unpressed_color = 8017;
        /**
         * Sixteen background_selector_ constants fill 8018 to 8033: eight state names, then their
         * un counterparts in the same order. Each un value is its twin plus eight: unCheckable
         * 8026 = checkable 8018 + 8, and unSelected 8033 = selected 8025 + 8.
         */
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
         * Twenty-four background_selector_pre_21_ constants fill 8034 to 8057: six states, each
         * with a solid and a stroke name, then the un counterparts in the same order. Each un
         * value is its twin plus twelve: unCheckable_solid_color 8046 = checkable_solid_color 8034
         * + 12.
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
        /**
         * bl_anim_ starts with auto_start (8058) and duration (8059), then fifteen duration_item
         * names in text order, not numeric order: item0 8060, item1 8061, item10 8062 through
         * item14 8066, then item2 8067 through item9 8074. So duration_item2 is 8067, not 8062. A
         * loop over item numbers must map each index through its named constant.
         */
        public static final int bl_anim_bl_anim_auto_start = 8058;
        public static final int bl_anim_bl_duration = 8059;
        public static final int bl_anim_bl_duration_item0 = 8060;
        public static final int bl_anim_bl_duration_item1 = 8061;
        public static final int bl_anim_bl_duration_item10 = 8062;
        public static final int bl_anim_bl_duration_item11 = 8063;
        public static final int bl_anim_bl_duration_item12 = 8064;
        public static final int bl_anim_bl_duration_item13 = 8065;
        public static final int bl_anim_bl_duration_item14 = 8066;
        public static final int bl_anim_bl_duration_item2 = 8067;
        public static final int bl_anim_bl_duration_item3 = 8068;
        public static final int bl_anim_bl_duration_item4 = 8069;
        public static final int bl_anim_bl_duration_item5 = 8070;
        public static final int bl_anim_bl_duration_item6 = 8071;
        public static final int bl_anim_bl_duration_item7 = 8072;
        public static final int bl_anim_bl_duration_item8 = 8073;
        public static final int bl_anim_bl_duration_item9 = 8074;
        /**
         * The fifteen frame_drawable_item names repeat the same text order. Each holds its
         * duration_item twin plus fifteen: frame_drawable_item0 8075 = 8060 + 15, and
         * frame_drawable_item9 8089 = 8074 + 15.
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
         * bl_anim_bl_oneshot closes the bl_anim_ names at 8090.
         */
        public static final int bl_anim_bl_oneshot = 8090;
        /**
         * The two bl_other_ constants take 8091 and 8092. include_constraintSet (8093) is distinct
         * from Transition_constraintSetEnd (7749) and Transition_constraintSetStart (7750).
         */
        public static final int bl_other_bl_function = 8091;
        public static final int bl_other_bl_position = 8092;
        public static final int include_constraintSet = 8093;
        /**
         * Eighteen text_selector_ constants fill 8094 to 8111: nine states (activated, active,
         * checkable, checked, enabled, expanded, focused, pressed, selected), then the nine un
         * counterparts in the same order. Each un value is its twin plus nine: unActivated 8103 =
         * activated 8094 + 9.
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
        public static final int text_selector_bl_unActivated_textColor = 8103;
        public static final int text_selector_bl_unActive_textColor = 8104;
        public static final int text_selector_bl_unCheckable_textColor = 8105;
        public static final int text_selector_bl_unChecked_textColor = 8106;
        public static final int text_selector_bl_unEnabled_textColor = 8107;
        public static final int text_selector_bl_unExpanded_textColor = 8108;
        public static final int text_selector_bl_unFocused_textColor = 8109;
        public static final int text_selector_bl_unPressed_textColor = 8110;
        /**
         * Holds 8111, the highest value in styleable and in the whole table.
         */
        public static final int text_selector_bl_unSelected_textColor = 8111;
    }



    /**
     * Holds 457 constants from 4887 to 5343. They rise by one on every line, in name order, with
     * no gap and no repeat. The first 177 are written in decimal and the remaining 280 in
     * hexadecimal. Position in the listing and value therefore agree throughout, unlike in
     * styleable.
     */
    public static final class style {
        public static final int ActivityTranslucent = 4887;
        public static final int AlertDialog_AppCompat = 4888;
        public static final int AlertDialog_AppCompat_Light = 4889;
        /**
         * AndroidThemeColorAccentYellow (4890) sits between the AlertDialog names and the
         * Animation names because of spelling: d sorts before i. ThemeOverlayColorAccentRed, near
         * the end of the class at 0x14bd, is unrelated in value.
         */
        public static final int AndroidThemeColorAccentYellow = 4890;
        public static final int Animation_AppCompat_Dialog = 4891;
        public static final int Animation_AppCompat_DropDownUp = 4892;
        public static final int Animation_AppCompat_Tooltip = 4893;
        public static final int Animation_Design_BottomSheetDialog = 4894;
        public static final int Animation_MaterialComponents_BottomSheetDialog = 4895;
        /**
         * AppBaseTheme takes 4896 and AppTheme takes 4897. They are adjacent only by spelling.
         */
        public static final int AppBaseTheme = 4896;
        public static final int AppTheme = 4897;
        /**
         * The Base_ names are separate constants from their unprefixed counterparts, and the
         * offset between them changes. Base_Animation_AppCompat_Dialog 4900 is
         * Animation_AppCompat_Dialog 4891 plus 9, but Base_AlertDialog_AppCompat 4898 is
         * AlertDialog_AppCompat 4888 plus 10.
         */
        public static final int Base_AlertDialog_AppCompat = 4898;
        public static final int Base_AlertDialog_AppCompat_Light = 4899;
        public static final int Base_Animation_AppCompat_Dialog = 4900;
        public static final int Base_Animation_AppCompat_DropDownUp = 4901;
        public static final int Base_Animation_AppCompat_Tooltip = 4902;
        /**
         * Base_CardView is 4903, while CardView in the hexadecimal part is 0x1404 (5124).
         */
        public static final int Base_CardView = 4903;
        public static final int Base_DialogWindowTitleBackground_AppCompat = 4904;
        public static final int Base_DialogWindowTitle_AppCompat = 4905;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 4906;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 4907;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 4908;
        /**
         * Forty-five Base_TextAppearance_AppCompat names fill 4909 to 4953. From the bare name
         * through Large_Inverse, each equals its TextAppearance_AppCompat twin minus 300 (Body1
         * 4910 against 0x145a = 5210). From Medium onward the gap grows to 302, because the
         * unprefixed list carries two Light_SearchResult names first: Medium 4924 against 0x146a =
         * 5226.
         */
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
        /**
         * The four Base_TextAppearance_MaterialComponents names take 4954 to 4957.
         * Base_TextAppearance_MaterialComponents_Headline6 (4956) differs from
         * TextAppearance_MaterialComponents_Headline6 (0x14ae = 5294).
         */
        public static final int Base_TextAppearance_MaterialComponents_Badge = 4954;
        public static final int Base_TextAppearance_MaterialComponents_Button = 4955;
        public static final int Base_TextAppearance_MaterialComponents_Headline6 = 4956;
        public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 4957;
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 4958;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 4959;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 4960;
        /**
         * Twelve Base_ThemeOverlay_ names fill 4961 to 4972. The first four equal their
         * ThemeOverlay_AppCompat twins minus 349 (4961 against 0x14be = 5310). From Dialog onward
         * the gap is 351, because the unprefixed list adds two DayNight names: Dialog 4965 against
         * 0x14c4 = 5316.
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
        /**
         * Fourteen Base_Theme_AppCompat names fill 4973 to 4986, and nineteen
         * Base_Theme_MaterialComponents names fill 4987 to 5005. Within each family, Dialog_Alert
         * sorts after DialogWhenLarge, because underscore (0x5F) sorts after W.
         */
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
         * The versioned Base_V names run V11, V12, V14, V21, V22, V23, V26, V28 from 5006 to 5042,
         * then V7 from 5043 to 5050. That is text order, so V7 comes last even though 7 is the
         * smallest number.
         */
        public static final int Base_V11_ThemeOverlay_AppCompat_Dialog = 5006;
        public static final int Base_V11_Theme_AppCompat_Dialog = 5007;
        public static final int Base_V11_Theme_AppCompat_Light_Dialog = 5008;
        public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView = 5009;
        public static final int Base_V12_Widget_AppCompat_EditText = 5010;
        /**
         * Thirteen Base_V14 names fill 5011 to 5023. Base_V14_Theme_MaterialComponents (5015) and
         * Base_V21_Theme_MaterialComponents (5030) are distinct constants fifteen apart.
         */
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
        /**
         * The eight Base_V7 names, 5043 to 5050, close the versioned block.
         * Base_V7_Widget_AppCompat_Toolbar (5050) differs from Base_V26_Widget_AppCompat_Toolbar
         * (5040) and Base_Widget_AppCompat_Toolbar (0x13f3 = 5107).
         */
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 5043;
        public static final int Base_V7_Theme_AppCompat = 5044;
        public static final int Base_V7_Theme_AppCompat_Dialog = 5045;
        public static final int Base_V7_Theme_AppCompat_Light = 5046;
        public static final int Base_V7_Theme_AppCompat_Light_Dialog = 5047;
        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 5048;
        public static final int Base_V7_Widget_AppCompat_EditText = 5049;
        public static final int Base_V7_Widget_AppCompat_Toolbar = 5050;
        /**
         * Starts 58 Base_Widget_AppCompat names, 5051 to 5108, which cross the switch from decimal
         * to hexadecimal literals partway through.
         */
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

		/**
		 * Switches to hexadecimal literals, with tab indentation and no spaces around the equals
		 * sign. The numbering does not break: Base_Widget_AppCompat_ButtonBar above is 5063, and
		 * 0x13c8 here is 5064. Such formatting changes the notation only, never the value.
		 */
		public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog=0x13c8;
		 public static final int Base_Widget_AppCompat_Button_Borderless=0x13c9;
		 public static final int Base_Widget_AppCompat_Button_Borderless_Colored=0x13ca;
		 public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog=0x13cb;
		 public static final int Base_Widget_AppCompat_Button_Colored=0x13cc;
		 public static final int Base_Widget_AppCompat_Button_Small=0x13cd;
		 public static final int Base_Widget_AppCompat_CompoundButton_CheckBox=0x13ce;
		 public static final int Base_Widget_AppCompat_CompoundButton_RadioButton=0x13cf;
		 public static final int Base_Widget_AppCompat_CompoundButton_Switch=0x13d0;
		 public static final int Base_Widget_AppCompat_DrawerArrowToggle=0x13d1;
		 public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common=0x13d2;
		 public static final int Base_Widget_AppCompat_DropDownItem_Spinner=0x13d3;
		 public static final int Base_Widget_AppCompat_EditText=0x13d4;
		 public static final int Base_Widget_AppCompat_ImageButton=0x13d5;
		 public static final int Base_Widget_AppCompat_Light_ActionBar=0x13d6;
		 public static final int Base_Widget_AppCompat_Light_ActionBar_Solid=0x13d7;
		 public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar=0x13d8;
		 public static final int Base_Widget_AppCompat_Light_ActionBar_TabText=0x13d9;
		 public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse=0x13da;
		 public static final int Base_Widget_AppCompat_Light_ActionBar_TabView=0x13db;
		 public static final int Base_Widget_AppCompat_Light_PopupMenu=0x13dc;
		 public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow=0x13dd;
		 public static final int Base_Widget_AppCompat_ListMenuView=0x13de;
		 public static final int Base_Widget_AppCompat_ListPopupWindow=0x13df;
		 public static final int Base_Widget_AppCompat_ListView=0x13e0;
		 public static final int Base_Widget_AppCompat_ListView_DropDown=0x13e1;
		 public static final int Base_Widget_AppCompat_ListView_Menu=0x13e2;
		 public static final int Base_Widget_AppCompat_PopupMenu=0x13e3;
		 public static final int Base_Widget_AppCompat_PopupMenu_Overflow=0x13e4;
		 public static final int Base_Widget_AppCompat_PopupWindow=0x13e5;
		 public static final int Base_Widget_AppCompat_ProgressBar=0x13e6;
		 public static final int Base_Widget_AppCompat_ProgressBar_Horizontal=0x13e7;
		 public static final int Base_Widget_AppCompat_RatingBar=0x13e8;
		 public static final int Base_Widget_AppCompat_RatingBar_Indicator=0x13e9;
		 public static final int Base_Widget_AppCompat_RatingBar_Small=0x13ea;
		 public static final int Base_Widget_AppCompat_SearchView=0x13eb;
		 public static final int Base_Widget_AppCompat_SearchView_ActionBar=0x13ec;
		 public static final int Base_Widget_AppCompat_SeekBar=0x13ed;
		 public static final int Base_Widget_AppCompat_SeekBar_Discrete=0x13ee;
		 public static final int Base_Widget_AppCompat_Spinner=0x13ef;
		 public static final int Base_Widget_AppCompat_Spinner_Underlined=0x13f0;
		 public static final int Base_Widget_AppCompat_TextView=0x13f1;
		 public static final int Base_Widget_AppCompat_TextView_SpinnerItem=0x13f2;
		 public static final int Base_Widget_AppCompat_Toolbar=0x13f3;
		 public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation=0x13f4;
		 /**
		  * Base_Widget_Design_TabLayout takes 0x13f5 (5109). Thirteen
		  * Base_Widget_MaterialComponents names follow, 0x13f6 to 0x1402.
		  */
		 public static final int Base_Widget_Design_TabLayout=0x13f5;
		 public static final int Base_Widget_MaterialComponents_AutoCompleteTextView=0x13f6;
		 public static final int Base_Widget_MaterialComponents_CheckedTextView=0x13f7;
		 public static final int Base_Widget_MaterialComponents_Chip=0x13f8;
		 public static final int Base_Widget_MaterialComponents_MaterialCalendar_NavigationButton=0x13f9;
		 public static final int Base_Widget_MaterialComponents_PopupMenu=0x13fa;
		 public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu=0x13fb;
		 public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow=0x13fc;
		 public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow=0x13fd;
		 public static final int Base_Widget_MaterialComponents_Slider=0x13fe;
		 public static final int Base_Widget_MaterialComponents_Snackbar=0x13ff;
		 public static final int Base_Widget_MaterialComponents_TextInputEditText=0x1400;
		 public static final int Base_Widget_MaterialComponents_TextInputLayout=0x1401;
		 public static final int Base_Widget_MaterialComponents_TextView=0x1402;
		 /**
		  * A run of one-off names takes 0x1403 to 0x1409: BottomFullDialogStyle, three CardView
		  * names (0x1404 to 0x1406), Content_Title, DialogSlideAnimation and EmptyTheme.
		  */
		 public static final int BottomFullDialogStyle=0x1403;
		 public static final int CardView=0x1404;
		 public static final int CardView_Dark=0x1405;
		 public static final int CardView_Light=0x1406;
		 public static final int Content_Title=0x1407;
		 public static final int DialogSlideAnimation=0x1408;
		 public static final int EmptyTheme=0x1409;
		 /**
		  * Ten MaterialAlertDialog_MaterialComponents names fill 0x140a to 0x1413. The three
		  * Title_ names (Icon, Panel, Text) each have a _CenterStacked variant one higher, for
		  * example Title_Icon 0x140e and Title_Icon_CenterStacked 0x140f.
		  */
		 public static final int MaterialAlertDialog_MaterialComponents=0x140a;
		 public static final int MaterialAlertDialog_MaterialComponents_Body_Text=0x140b;
		 public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar=0x140c;
		 public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner=0x140d;
		 public static final int MaterialAlertDialog_MaterialComponents_Title_Icon=0x140e;
		 public static final int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked=0x140f;
		 public static final int MaterialAlertDialog_MaterialComponents_Title_Panel=0x1410;
		 public static final int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked=0x1411;
		 public static final int MaterialAlertDialog_MaterialComponents_Title_Text=0x1412;
		 public static final int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked=0x1413;
		 /**
		  * Eighteen Platform_ names fill 0x1414 to 0x1425. The four versioned pairs, V11, V14, V21
		  * and V25, each hold the plain name first and the _Light variant one higher:
		  * Platform_V21_AppCompat 0x1421 and Platform_V21_AppCompat_Light 0x1422.
		  */
		 public static final int Platform_AppCompat=0x1414;
		 public static final int Platform_AppCompat_Light=0x1415;
		 public static final int Platform_MaterialComponents=0x1416;
		 public static final int Platform_MaterialComponents_Dialog=0x1417;
		 public static final int Platform_MaterialComponents_Light=0x1418;
		 public static final int Platform_MaterialComponents_Light_Dialog=0x1419;
		 public static final int Platform_ThemeOverlay_AppCompat=0x141a;
		 public static final int Platform_ThemeOverlay_AppCompat_Dark=0x141b;
		 public static final int Platform_ThemeOverlay_AppCompat_Light=0x141c;
		 public static final int Platform_V11_AppCompat=0x141d;
		 public static final int Platform_V11_AppCompat_Light=0x141e;
		 public static final int Platform_V14_AppCompat=0x141f;
		 public static final int Platform_V14_AppCompat_Light=0x1420;
		 public static final int Platform_V21_AppCompat=0x1421;
		 public static final int Platform_V21_AppCompat_Light=0x1422;
		 public static final int Platform_V25_AppCompat=0x1423;
		 public static final int Platform_V25_AppCompat_Light=0x1424;
		 public static final int Platform_Widget_AppCompat_Spinner=0x1425;
		 /**
		  * Fifteen RtlOverlay_ names fill 0x1426 to 0x1434, and the two RtlUnderlay_ names follow
		  * at 0x1435 and 0x1436.
		  */
		 public static final int RtlOverlay_DialogWindowTitle_AppCompat=0x1426;
		 public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem=0x1427;
		 public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon=0x1428;
		 public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem=0x1429;
		 public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup=0x142a;
		 public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut=0x142b;
		 public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow=0x142c;
		 public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text=0x142d;
		 public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title=0x142e;
		 public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon=0x142f;
		 public static final int RtlOverlay_Widget_AppCompat_Search_DropDown=0x1430;
		 public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1=0x1431;
		 public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2=0x1432;
		 public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query=0x1433;
		 public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text=0x1434;
		 public static final int RtlUnderlay_Widget_AppCompat_ActionButton=0x1435;
		 public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow=0x1436;
		 /**
		  * Scankit_OnClick takes 0x1437. Fifteen ShapeAppearanceOverlay names then fill 0x1438 to
		  * 0x1446, beginning with the bare ShapeAppearanceOverlay.
		  */
		 public static final int Scankit_OnClick=0x1437;
		 public static final int ShapeAppearanceOverlay=0x1438;
		 public static final int ShapeAppearanceOverlay_BottomLeftDifferentCornerSize=0x1439;
		 public static final int ShapeAppearanceOverlay_BottomRightCut=0x143a;
		 public static final int ShapeAppearanceOverlay_Cut=0x143b;
		 public static final int ShapeAppearanceOverlay_DifferentCornerSize=0x143c;
		 public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet=0x143d;
		 public static final int ShapeAppearanceOverlay_MaterialComponents_Chip=0x143e;
		 public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton=0x143f;
		 public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton=0x1440;
		 public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day=0x1441;
		 public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen=0x1442;
		 public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year=0x1443;
		 public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox=0x1444;
		 public static final int ShapeAppearanceOverlay_TopLeftCut=0x1445;
		 public static final int ShapeAppearanceOverlay_TopRightDifferentCornerSize=0x1446;
		 /**
		  * The six ShapeAppearance_MaterialComponents names, 0x1447 to 0x144c, are listed after
		  * the ShapeAppearanceOverlay names, since O sorts before underscore.
		  */
		 public static final int ShapeAppearance_MaterialComponents=0x1447;
		 public static final int ShapeAppearance_MaterialComponents_LargeComponent=0x1448;
		 public static final int ShapeAppearance_MaterialComponents_MediumComponent=0x1449;
		 public static final int ShapeAppearance_MaterialComponents_SmallComponent=0x144a;
		 public static final int ShapeAppearance_MaterialComponents_Test=0x144b;
		 public static final int ShapeAppearance_MaterialComponents_Tooltip=0x144c;
		 /**
		  * SmartRefreshStyle takes 0x144d. Eleven Test names follow, 0x144e to 0x1458: the six
		  * without an underscore after Test come first, then the five Test_ names.
		  */
		 public static final int SmartRefreshStyle=0x144d;
		 public static final int TestStyleWithLineHeight=0x144e;
		 public static final int TestStyleWithLineHeightAppearance=0x144f;
		 public static final int TestStyleWithThemeLineHeightAttribute=0x1450;
		 public static final int TestStyleWithoutLineHeight=0x1451;
		 public static final int TestThemeWithLineHeight=0x1452;
		 public static final int TestThemeWithLineHeightDisabled=0x1453;
		 public static final int Test_ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day=0x1454;
		 public static final int Test_Theme_MaterialComponents_MaterialCalendar=0x1455;
		 public static final int Test_Widget_MaterialComponents_MaterialCalendar=0x1456;
		 public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day=0x1457;
		 public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day_Selected=0x1458;
		 /**
		  * Fifty-eight TextAppearance_AppCompat names fill 0x1459 to 0x1492 (5209 to 5266). As
		  * noted at the Base_ twins, the distance to those twins is 300 at first and grows as
		  * names unique to this list appear.
		  */
		 public static final int TextAppearance_AppCompat=0x1459;
		 public static final int TextAppearance_AppCompat_Body1=0x145a;
		 public static final int TextAppearance_AppCompat_Body2=0x145b;
		 public static final int TextAppearance_AppCompat_Button=0x145c;
		 public static final int TextAppearance_AppCompat_Caption=0x145d;
		 public static final int TextAppearance_AppCompat_Display1=0x145e;
		 public static final int TextAppearance_AppCompat_Display2=0x145f;
		 public static final int TextAppearance_AppCompat_Display3=0x1460;
		 public static final int TextAppearance_AppCompat_Display4=0x1461;
		 public static final int TextAppearance_AppCompat_Headline=0x1462;
		 public static final int TextAppearance_AppCompat_Inverse=0x1463;
		 public static final int TextAppearance_AppCompat_Large=0x1464;
		 public static final int TextAppearance_AppCompat_Large_Inverse=0x1465;
		 public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle=0x1466;
		 public static final int TextAppearance_AppCompat_Light_SearchResult_Title=0x1467;
		 public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large=0x1468;
		 public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small=0x1469;
		 public static final int TextAppearance_AppCompat_Medium=0x146a;
		 public static final int TextAppearance_AppCompat_Medium_Inverse=0x146b;
		 public static final int TextAppearance_AppCompat_Menu=0x146c;
		 /**
		  * Ten Notification names fill 0x146d to 0x1476. Info, Line2, Time and Title each have a
		  * _Media variant one higher (Info 0x146e, Info_Media 0x146f). The bare Notification
		  * (0x146d) and Notification_Media (0x1472) are five apart.
		  */
		 public static final int TextAppearance_AppCompat_Notification=0x146d;
		 public static final int TextAppearance_AppCompat_Notification_Info=0x146e;
		 public static final int TextAppearance_AppCompat_Notification_Info_Media=0x146f;
		 public static final int TextAppearance_AppCompat_Notification_Line2=0x1470;
		 public static final int TextAppearance_AppCompat_Notification_Line2_Media=0x1471;
		 public static final int TextAppearance_AppCompat_Notification_Media=0x1472;
		 public static final int TextAppearance_AppCompat_Notification_Time=0x1473;
		 public static final int TextAppearance_AppCompat_Notification_Time_Media=0x1474;
		 public static final int TextAppearance_AppCompat_Notification_Title=0x1475;
		 public static final int TextAppearance_AppCompat_Notification_Title_Media=0x1476;
		 public static final int TextAppearance_AppCompat_SearchResult_Subtitle=0x1477;
		 public static final int TextAppearance_AppCompat_SearchResult_Title=0x1478;
		 public static final int TextAppearance_AppCompat_Small=0x1479;
		 public static final int TextAppearance_AppCompat_Small_Inverse=0x147a;
		 public static final int TextAppearance_AppCompat_Subhead=0x147b;
		 public static final int TextAppearance_AppCompat_Subhead_Inverse=0x147c;
		 public static final int TextAppearance_AppCompat_Title=0x147d;
		 public static final int TextAppearance_AppCompat_Title_Inverse=0x147e;
		 public static final int TextAppearance_AppCompat_Tooltip=0x147f;
		 public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu=0x1480;
		 public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle=0x1481;
		 public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse=0x1482;
		 public static final int TextAppearance_AppCompat_Widget_ActionBar_Title=0x1483;
		 public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse=0x1484;
		 public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle=0x1485;
		 public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse=0x1486;
		 public static final int TextAppearance_AppCompat_Widget_ActionMode_Title=0x1487;
		 public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse=0x1488;
		 public static final int TextAppearance_AppCompat_Widget_Button=0x1489;
		 public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored=0x148a;
		 public static final int TextAppearance_AppCompat_Widget_Button_Colored=0x148b;
		 public static final int TextAppearance_AppCompat_Widget_Button_Inverse=0x148c;
		 public static final int TextAppearance_AppCompat_Widget_DropDownItem=0x148d;
		 public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header=0x148e;
		 public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large=0x148f;
		 public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small=0x1490;
		 public static final int TextAppearance_AppCompat_Widget_Switch=0x1491;
		 public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem=0x1492;
		 /**
		  * Five TextAppearance_Compat_Notification names fill 0x1493 to 0x1497.
		  * Compat_Notification_Title (0x1497) differs from AppCompat_Notification_Title (0x1475)
		  * and StatusBar_EventContent_Title (0x14b9).
		  */
		 public static final int TextAppearance_Compat_Notification=0x1493;
		 public static final int TextAppearance_Compat_Notification_Info=0x1494;
		 public static final int TextAppearance_Compat_Notification_Line2=0x1495;
		 public static final int TextAppearance_Compat_Notification_Time=0x1496;
		 public static final int TextAppearance_Compat_Notification_Title=0x1497;
		 /**
		  * Eleven TextAppearance_Design names fill 0x1498 to 0x14a2. Counter (0x1499) and
		  * Counter_Overflow (0x149a) are adjacent.
		  */
		 public static final int TextAppearance_Design_CollapsingToolbar_Expanded=0x1498;
		 public static final int TextAppearance_Design_Counter=0x1499;
		 public static final int TextAppearance_Design_Counter_Overflow=0x149a;
		 public static final int TextAppearance_Design_Error=0x149b;
		 public static final int TextAppearance_Design_HelperText=0x149c;
		 public static final int TextAppearance_Design_Hint=0x149d;
		 public static final int TextAppearance_Design_Placeholder=0x149e;
		 public static final int TextAppearance_Design_Prefix=0x149f;
		 public static final int TextAppearance_Design_Snackbar_Message=0x14a0;
		 public static final int TextAppearance_Design_Suffix=0x14a1;
		 public static final int TextAppearance_Design_Tab=0x14a2;
		 /**
		  * Eighteen TextAppearance_MaterialComponents names fill 0x14a3 to 0x14b4. HeadlineN
		  * equals 0x14a8 + N for N from 1 to 6, so Headline1 is 0x14a9 (5289) and Headline6 is
		  * 0x14ae (5294).
		  */
		 public static final int TextAppearance_MaterialComponents_Badge=0x14a3;
		 public static final int TextAppearance_MaterialComponents_Body1=0x14a4;
		 public static final int TextAppearance_MaterialComponents_Body2=0x14a5;
		 public static final int TextAppearance_MaterialComponents_Button=0x14a6;
		 public static final int TextAppearance_MaterialComponents_Caption=0x14a7;
		 public static final int TextAppearance_MaterialComponents_Chip=0x14a8;
		 public static final int TextAppearance_MaterialComponents_Headline1=0x14a9;
		 public static final int TextAppearance_MaterialComponents_Headline2=0x14aa;
		 public static final int TextAppearance_MaterialComponents_Headline3=0x14ab;
		 public static final int TextAppearance_MaterialComponents_Headline4=0x14ac;
		 public static final int TextAppearance_MaterialComponents_Headline5=0x14ad;
		 public static final int TextAppearance_MaterialComponents_Headline6=0x14ae;
		 public static final int TextAppearance_MaterialComponents_Overline=0x14af;
		 public static final int TextAppearance_MaterialComponents_Subtitle1=0x14b0;
		 public static final int TextAppearance_MaterialComponents_Subtitle2=0x14b1;
		 public static final int TextAppearance_MaterialComponents_Tab=0x14b2;
		 public static final int TextAppearance_MaterialComponents_TimePicker_Title=0x14b3;
		 public static final int TextAppearance_MaterialComponents_Tooltip=0x14b4;
		 /**
		  * Five TextAppearance_StatusBar_EventContent names fill 0x14b5 to 0x14b9.
		  */
		 public static final int TextAppearance_StatusBar_EventContent=0x14b5;
		 public static final int TextAppearance_StatusBar_EventContent_Info=0x14b6;
		 public static final int TextAppearance_StatusBar_EventContent_Line2=0x14b7;
		 public static final int TextAppearance_StatusBar_EventContent_Time=0x14b8;
		 public static final int TextAppearance_StatusBar_EventContent_Title=0x14b9;
		 /**
		  * The three TextAppearance_Widget names, 0x14ba to 0x14bc, are each their
		  * Base_TextAppearance_Widget twin plus 348. For example, Toolbar_Title is 0x14bc (5308)
		  * against 4960.
		  */
		 public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item=0x14ba;
		 public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle=0x14bb;
		 public static final int TextAppearance_Widget_AppCompat_Toolbar_Title=0x14bc;
		 /**
		  * ThemeOverlayColorAccentRed (0x14bd) precedes the ThemeOverlay_ names because C sorts
		  * before underscore.
		  */
		 public static final int ThemeOverlayColorAccentRed=0x14bd;
		 /**
		  * Nine ThemeOverlay_AppCompat names fill 0x14be to 0x14c6, including the two DayNight
		  * names at 0x14c2 and 0x14c3. ThemeOverlay_Design_TextInputEditText then takes 0x14c7.
		  */
		 public static final int ThemeOverlay_AppCompat=0x14be;
		 public static final int ThemeOverlay_AppCompat_ActionBar=0x14bf;
		 public static final int ThemeOverlay_AppCompat_Dark=0x14c0;
		 public static final int ThemeOverlay_AppCompat_Dark_ActionBar=0x14c1;
		 public static final int ThemeOverlay_AppCompat_DayNight=0x14c2;
		 public static final int ThemeOverlay_AppCompat_DayNight_ActionBar=0x14c3;
		 public static final int ThemeOverlay_AppCompat_Dialog=0x14c4;
		 public static final int ThemeOverlay_AppCompat_Dialog_Alert=0x14c5;
		 public static final int ThemeOverlay_AppCompat_Light=0x14c6;
		 public static final int ThemeOverlay_Design_TextInputEditText=0x14c7;
		 /**
		  * Starts 24 ThemeOverlay_MaterialComponents names, 0x14c8 to 0x14df. Each of the two
		  * AutoCompleteTextView box names, FilledBox and OutlinedBox, has a _Dense variant one
		  * higher: FilledBox 0x14cd and FilledBox_Dense 0x14ce.
		  */
		 public static final int ThemeOverlay_MaterialComponents=0x14c8;
		 public static final int ThemeOverlay_MaterialComponents_ActionBar=0x14c9;
		 public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary=0x14ca;
		 public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface=0x14cb;
		 public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView=0x14cc;
		 public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox=0x14cd;
		 public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense=0x14ce;
		 public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox=0x14cf;
		 public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense=0x14d0;
		 public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary=0x14d1;
		 public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface=0x14d2;
		 public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog=0x14d3;
		 public static final int ThemeOverlay_MaterialComponents_Dark=0x14d4;
		 public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar=0x14d5;
		 public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog=0x14d6;
		 public static final int ThemeOverlay_MaterialComponents_Dialog=0x14d7;
		 public static final int ThemeOverlay_MaterialComponents_Dialog_Alert=0x14d8;
		 public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework=0x14d9;
		 public static final int ThemeOverlay_MaterialComponents_Light=0x14da;
		 public static final int ThemeOverlay_MaterialComponents_Light_BottomSheetDialog=0x14db;
		 public static final int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework=0x14dc;
		 public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog=0x14dd;
		 public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered=0x14de;
		 /**
		  * Holds 0x14df (5343), the highest value in style, and the last of the 280 hexadecimal
		  * lines that began at 0x13c8.
		  */
		 public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date=0x14df;
    }


    /**
     * Holds 427 constants from 2556 to 2982, all written in decimal. Each value is used once. The
     * three design_ names at the top fill a slot further down the run, so only those three break
     * the match between listing order and value order.
     */
    public static final class drawable {
        /**
         * Lists design_ic_visibility (2697), design_ic_visibility_off (2698) and
         * design_password_eye (2699) first, though their values belong between
         * design_fab_background (2696) and design_snackbar_background (2700) below. Together they
         * make the 2556 to 2982 run unbroken.
         */
        public static final int design_ic_visibility = 2697;
        public static final int design_ic_visibility_off = 2698;
        public static final int design_password_eye = 2699;

        /**
         * Starts 75 abc_ names, 2556 to 2630, in alphabetical order through abc_vector_test.
         * Position within the block gives the value: abc_ic_ab_back_material is the sixth line and
         * holds 2556 + 5 = 2561.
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
        /**
         * The suffixes _000 and _005 on the two scrubber_control_to_pressed names are part of the
         * names. They do not map to value offsets: the two constants are simply 2600 and 2601.
         */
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
        /**
         * The text_select_handle names come in three triples, left, middle and right, each with a
         * bare, _dark and _light entry. Middle is left plus three and right is left plus six:
         * left_mtrl 2616, middle_mtrl 2619, right_mtrl 2622.
         */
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
        /**
         * aliplayer_seekbar_thumb (2631) differs from player_seekbar_thumb (2943) and
         * player_seekbar_thumb2 (2944).
         */
        public static final int aliplayer_seekbar_thumb = 2631;
        public static final int arrow_down = 2632;
        public static final int arrow_up = 2633;
        public static final int arrow_word_remember = 2634;
        public static final int avd_hide_password = 2635;
        public static final int avd_show_password = 2636;
        /**
         * back (2637) is separate from icon_back (2761), icon_back_white (2762), scankit_back
         * (2961) and btn_player_back (2684).
         */
        public static final int back = 2637;
        public static final int bg3333 = 2638;
        /**
         * bg_59 (2639), bg_60_79 (2640) and bg_80 (2641) are three ordinary names in text order.
         * The digits in them play no part in the values.
         */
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
        /**
         * The select and normal variants sit side by side here and in the sort names: bg_sort
         * 2669, bg_sort_select 2670, bg_sort_unselect 2671.
         */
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
        /**
         * The four btn_checkbox names fill 2678 to 2681, and the four btn_radio names fill 2685 to
         * 2688. The animation entries are interleaved with the static ones by spelling, not
         * grouped.
         */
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
        public static final int design_bottom_navigation_item_background = 2695;
        public static final int design_fab_background = 2696;
        public static final int design_snackbar_background = 2700;
        public static final int dialog_menu_bg = 2701;
        public static final int edge_lightblue_radius15 = 2702;
        public static final int edge_lightblue_radius25 = 2703;
        public static final int eorro_bg = 2704;
        /**
         * The four evaluate_btns names fill 2705 to 2708.
         */
        public static final int evaluate_btns_play_audio = 2705;
        public static final int evaluate_btns_play_record = 2706;
        public static final int evaluate_btns_playing = 2707;
        public static final int evaluate_btns_start_record = 2708;
        /**
         * The evaluate_result names follow text order: 0_19_small 2709, 100_small 2710,
         * 20_59_small 2711, 60_79_small 2712, 80_99_big 2713, 80_99_small 2714. A score band
         * cannot be turned into a constant by arithmetic. The three star names follow at 2715 to
         * 2717.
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
        /**
         * Nine fillet_ names fill 2721 to 2729. fillet_bg_sentence_card (2724) and its _selected
         * variant (2725) are adjacent.
         */
        public static final int fillet_bg_black_15dp_translucent = 2721;
        public static final int fillet_bg_blue_20dp = 2722;
        public static final int fillet_bg_green_25dp = 2723;
        public static final int fillet_bg_sentence_card = 2724;
        public static final int fillet_bg_sentence_card_selected = 2725;
        public static final int fillet_bg_white_10dp = 2726;
        public static final int fillet_bg_white_15dp = 2727;
        public static final int fillet_bg_white_25dp_t = 2728;
        public static final int fillet_btn_blue_30dp = 2729;
        /**
         * frame (2730) and frame_0 (2731) are two constants.
         */
        public static final int frame = 2730;
        public static final int frame_0 = 2731;
        public static final int full_screen = 2732;
        /**
         * The gesture_ names run brightness 2733, three guide names 2734 to 2736, then volume
         * 2737.
         */
        public static final int gesture_brightness = 2733;
        public static final int gesture_guide_brightness = 2734;
        public static final int gesture_guide_progress = 2735;
        public static final int gesture_guide_volume = 2736;
        public static final int gesture_volume = 2737;
        public static final int grade = 2738;
        public static final int green_btn_bg = 2739;
        public static final int half_pair = 2740;
        /**
         * htmlview_cursor is 2741. Its eight padd_bottom variants follow text order: 10, 12, 14,
         * 16, 18, 20 take 2742 to 2747, then 6 takes 2748 and 8 takes 2749. The smallest padding
         * number therefore has one of the largest values.
         */
        public static final int htmlview_cursor = 2741;
        public static final int htmlview_cursor_padd_bottom_10 = 2742;
        public static final int htmlview_cursor_padd_bottom_12 = 2743;
        public static final int htmlview_cursor_padd_bottom_14 = 2744;
        public static final int htmlview_cursor_padd_bottom_16 = 2745;
        public static final int htmlview_cursor_padd_bottom_18 = 2746;
        public static final int htmlview_cursor_padd_bottom_20 = 2747;
        public static final int htmlview_cursor_padd_bottom_6 = 2748;
        public static final int htmlview_cursor_padd_bottom_8 = 2749;
        /**
         * Eleven ic_ names fill 2750 to 2760. ic_green_circle (2751), ic_origin_circle (2759) and
         * ic_red_circle (2760) are not adjacent.
         */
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
        /**
         * Sixteen icon_ names fill 2761 to 2776. icon_voice, icon_voice_2 and icon_voice_3 take
         * 2774 to 2776, so icon_voice_N is 2772 + N for N equal to 2 or 3.
         */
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
        /**
         * The six img_ names fill 2777 to 2782.
         */
        public static final int img_learn = 2777;
        public static final int img_reading = 2778;
        public static final int img_score = 2779;
        public static final int img_speak = 2780;
        public static final int img_video = 2781;
        public static final int img_word_remember = 2782;
        public static final int inset_recyclerview_divider = 2783;
        /**
         * Fourteen item_p_ names fill 2784 to 2797, followed by item_top_radius_15 at 2798.
         */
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
        /**
         * Starts 46 jz_ names, 2799 to 2844.
         */
        public static final int jz_add_volume = 2799;
        public static final int jz_back_normal = 2800;
        public static final int jz_back_pressed = 2801;
        public static final int jz_back_tiny_normal = 2802;
        public static final int jz_back_tiny_pressed = 2803;
        public static final int jz_backward_icon = 2804;
        /**
         * The jz_battery_level names follow text order: 10 is 2805, 100 is 2806, then 30, 50, 70
         * and 90 take 2807 to 2810. Mapping a battery level to a constant needs an explicit table,
         * not a formula.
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
        /**
         * The jz_ normal and pressed pairs each keep pressed one above normal: pause 2830 and
         * 2831, play 2832 and 2833, restart 2834 and 2835.
         */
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
        /**
         * load_anim is 2845, and load_anim_N is 2846 + N for N from 0 to 5. load_rotate_anim
         * (2852) and load_rotate_pic (2853) follow.
         */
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
        /**
         * Ten material_ names fill 2855 to 2864. The four keyboard_arrow names sit at 2859 to 2862
         * in text order: left, next, previous, right.
         */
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
        /**
         * The four message_ names fill 2865 to 2868.
         */
        public static final int message_no_data = 2865;
        public static final int message_no_data_1 = 2866;
        public static final int message_no_net = 2867;
        public static final int message_un_development = 2868;
        /**
         * Eleven mtrl_ names fill 2869 to 2879. mtrl_popupmenu_background (2876) and its _dark
         * variant (2877) are adjacent.
         */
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
        /**
         * Eleven notification_ names fill 2881 to 2891. notify_panel_notification_icon_bg (2892)
         * follows, a separate name with its own value.
         */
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
        /**
         * p_icon_left takes 2893 and p_icon_right takes 2894. permission_item_transparent_divider
         * follows at 2895.
         */
        public static final int p_icon_left = 2893;
        public static final int p_icon_right = 2894;
        public static final int permission_item_transparent_divider = 2895;
        /**
         * phonetic_correct_play_N equals 2896 + N for N from 0 to 2. play_eval_btn_sel follows at
         * 2899.
         */
        public static final int phonetic_correct_play_0 = 2896;
        public static final int phonetic_correct_play_1 = 2897;
        public static final int phonetic_correct_play_2 = 2898;
        public static final int play_eval_btn_sel = 2899;
        /**
         * Starts 47 player_ names, 2900 to 2946. The fifteen _selector names fill 2902 to 2916.
         * Each normal and press pair after them keeps press one higher, for example close_normal
         * 2917 and close_press 2918.
         */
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
        /**
         * player_seekbar_1 (2940) and player_seekbar_2 (2941) precede player_seekbar_progress
         * (2942), player_seekbar_thumb (2943) and player_seekbar_thumb2 (2944).
         */
        public static final int player_seekbar_1 = 2940;
        public static final int player_seekbar_2 = 2941;
        public static final int player_seekbar_progress = 2942;
        public static final int player_seekbar_thumb = 2943;
        public static final int player_seekbar_thumb2 = 2944;
        public static final int player_setting_normal = 2945;
        public static final int player_setting_press = 2946;
        /**
         * Next come polygon_green 2947, polygon_purple 2948, three progress_ names at 2949 to 2951
         * and four public_ names at 2952 to 2955.
         */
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
        /**
         * Twenty scankit_ names fill 2959 to 2978. The four flashlight names take 2966 to 2969,
         * and the five scankit_ic_ names 2971 to 2975.
         */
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
        /**
         * score_arrow_big takes 2979 and score_arrow_small takes 2980. shadow_video follows at
         * 2981.
         */
        public static final int score_arrow_big = 2979;
        public static final int score_arrow_small = 2980;
        public static final int shadow_video = 2981;
        /**
         * Holds 2982, the highest value in drawable. That leaves a gap of 1905 up to the first
         * style value, 4887.
         */
        public static final int shape_round_purple = 2982;
    }
}
