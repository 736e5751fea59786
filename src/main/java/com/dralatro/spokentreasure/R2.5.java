package com.dralatro.spokentreasure;

/**
 * Holds only the nested style table. Every field below is a public static final int set from a
 * literal, so each is a compile-time constant. javac copies the number into every class that reads
 * it rather than loading it from here at run time. Changing a value therefore has no effect on
 * callers that are already compiled until they are rebuilt, and nothing reports the mismatch at
 * run time.
 */
public final class R2 {
	/**
	 * Constants are read as R2.style.Name. Because each one is a constant expression, it can serve
	 * as a switch case label or an annotation argument, which a non-final or computed field could
	 * not. Dropping final, or initialising a field from a method call, breaks any such switch or
	 * annotation at compile time. No two constants share a value. If two did, a switch that used
	 * both as labels would fail to compile with a duplicate case label.
	 */
	public static final class style {
		/**
		 * Numbering starts here at 0x13c8 (5064) and rises by exactly one per line, with no gaps
		 * or repeats. It ends at 0x14df (5343) on the last entry, so 5343 - 5064 + 1 = 280
		 * constants. Lines are sorted by name in plain character-code order, and the numbers
		 * follow that order. Any edit must keep both the sort and the +1 step, or later entries no
		 * longer line up.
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
		  * Sorting is by character code, not by whole word. Base_Widget_Design_TabLayout comes
		  * after every Base_Widget_AppCompat entry and before Base_Widget_MaterialComponents
		  * because 'D' falls between 'A' and 'M'.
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
		 /**
		  * The step from 0x13ff to 0x1400 is still +1 (5119 to 5120). The change in the upper hex
		  * digits is only a carry and does not start a separate block.
		  */
		 public static final int Base_Widget_MaterialComponents_TextInputEditText=0x1400;
		 public static final int Base_Widget_MaterialComponents_TextInputLayout=0x1401;
		 public static final int Base_Widget_MaterialComponents_TextView=0x1402;
		 /**
		  * This is the first name without the Base_ prefix. It follows that run because 'o' (0x6F)
		  * sorts after 'a' (0x61). The sequence continues at 0x1403 with no break.
		  */
		 public static final int BottomFullDialogStyle=0x1403;
		 public static final int CardView=0x1404;
		 public static final int CardView_Dark=0x1405;
		 public static final int CardView_Light=0x1406;
		 public static final int Content_Title=0x1407;
		 public static final int DialogSlideAnimation=0x1408;
		 public static final int EmptyTheme=0x1409;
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
		 public static final int Platform_AppCompat=0x1414;
		 public static final int Platform_AppCompat_Light=0x1415;
		 public static final int Platform_MaterialComponents=0x1416;
		 public static final int Platform_MaterialComponents_Dialog=0x1417;
		 public static final int Platform_MaterialComponents_Light=0x1418;
		 public static final int Platform_MaterialComponents_Light_Dialog=0x1419;
		 public static final int Platform_ThemeOverlay_AppCompat=0x141a;
		 public static final int Platform_ThemeOverlay_AppCompat_Dark=0x141b;
		 public static final int Platform_ThemeOverlay_AppCompat_Light=0x141c;
		 /**
		  * The V11, V14, V21 and V25 suffixes are ordered as strings. That matches numeric order
		  * here only because every suffix has exactly two digits. A three-digit suffix would sort
		  * by its first characters instead.
		  */
		 public static final int Platform_V11_AppCompat=0x141d;
		 public static final int Platform_V11_AppCompat_Light=0x141e;
		 public static final int Platform_V14_AppCompat=0x141f;
		 public static final int Platform_V14_AppCompat_Light=0x1420;
		 public static final int Platform_V21_AppCompat=0x1421;
		 public static final int Platform_V21_AppCompat_Light=0x1422;
		 public static final int Platform_V25_AppCompat=0x1423;
		 public static final int Platform_V25_AppCompat_Light=0x1424;
		 public static final int Platform_Widget_AppCompat_Spinner=0x1425;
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
		 public static final int Scankit_OnClick=0x1437;
		 /**
		  * ShapeAppearanceOverlay names come before ShapeAppearance_ names because 'O' (0x4F)
		  * sorts before '_' (0x5F). The same rule puts the TestStyle and TestTheme names before
		  * Test_ names, and ThemeOverlayColorAccentRed before ThemeOverlay_. Sorting
		  * case-insensitively, or treating '_' as a word break, would reorder these entries and
		  * shift every number after them.
		  */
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
		 public static final int ShapeAppearance_MaterialComponents=0x1447;
		 public static final int ShapeAppearance_MaterialComponents_LargeComponent=0x1448;
		 public static final int ShapeAppearance_MaterialComponents_MediumComponent=0x1449;
		 public static final int ShapeAppearance_MaterialComponents_SmallComponent=0x144a;
		 public static final int ShapeAppearance_MaterialComponents_Test=0x144b;
		 public static final int ShapeAppearance_MaterialComponents_Tooltip=0x144c;
		 public static final int SmartRefreshStyle=0x144d;
		 /**
		  * Upper-case letters sort before lower-case ones, so TestStyleWithLineHeight precedes
		  * TestStyleWithoutLineHeight. The 'L' in With/LineHeight is compared against the 'o' in
		  * Without at the same position.
		  */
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
		 public static final int TextAppearance_Compat_Notification=0x1493;
		 public static final int TextAppearance_Compat_Notification_Info=0x1494;
		 public static final int TextAppearance_Compat_Notification_Line2=0x1495;
		 public static final int TextAppearance_Compat_Notification_Time=0x1496;
		 public static final int TextAppearance_Compat_Notification_Title=0x1497;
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
		 public static final int TextAppearance_StatusBar_EventContent=0x14b5;
		 public static final int TextAppearance_StatusBar_EventContent_Info=0x14b6;
		 public static final int TextAppearance_StatusBar_EventContent_Line2=0x14b7;
		 public static final int TextAppearance_StatusBar_EventContent_Time=0x14b8;
		 public static final int TextAppearance_StatusBar_EventContent_Title=0x14b9;
		 public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item=0x14ba;
		 public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle=0x14bb;
		 public static final int TextAppearance_Widget_AppCompat_Toolbar_Title=0x14bc;
		 /**
		  * This name sits ahead of ThemeOverlay_AppCompat at 0x14bd only because 'C' (0x43) sorts
		  * before '_' (0x5F). Renaming it to use an underscore would move it and renumber the
		  * entries around it.
		  */
		 public static final int ThemeOverlayColorAccentRed=0x14bd;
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
		  * This is the last constant, 0x14df (5343). A new name that sorts after it would take
		  * 0x14e0 without disturbing anything. A name inserted at its sorted position earlier in
		  * the list would push every later entry up by one. Callers compiled against the old
		  * numbers would keep the old values and silently point at a different entry.
		  */
		 public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date=0x14df;
	}
}
