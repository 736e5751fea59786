package com.dralatro.wordexplain;

public class QuciConstants {
	public static final String pinduPressedBmp = "quci/pindu_pressed.png";
	public static final String pinduNormalBmp = "quci/pindu_normal.png";

	public static final String jiantou_1_Bmp = "quci/jiantou_1.png";
	public static final String jiantou_2_Bmp = "quci/jiantou_2.png";

	public static final String space_1_Bmp = "quci/space_1.png";
	public static final String space_2_Bmp = "quci/space_2.png";

	// 显示滚动条的图片资源
	public static final String scrollbarBmp = "quci/scrollbar_handle_vertical.9.png";

	// 发音按钮选中的图片资源
	public static final String labaPressedBmp = "quci/gw_btn_sound_sel.png";

	// 发音按钮未选中的图片资源
	public static final String labaNormalBmp = "quci/gw_btn_sound_nor.png";

	public static final String quciFolder = "quci/";
}
