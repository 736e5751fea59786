/*
 * Stateless static helpers for three jobs: cropping white borders from a bitmap, measuring screens
 * and views, and searching a view tree. deleteNoUseWhiteSpace passes its pixel array to getGrayImg
 * and crops the grey result. getMeasureHeight and getMeasureWidth each run a full measure through
 * getMeasureSize and keep one axis.
 */
package com.dralatro.general.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public class UiUtil {

    /**
     * Returns a new ARGB_8888 bitmap of the grey pixels, not the original colours, with its white
     * borders cropped. A border is any run of whole rows or columns whose pixels all read back as
     * Color.WHITE. Each of the four scans counts lines inward from one edge and stops at the first
     * line that holds a non-white pixel.
     */
    public static Bitmap deleteNoUseWhiteSpace(Bitmap originBitmap) {
        int [] imgTheNix = new int[originBitmap.getWidth() * originBitmap.getHeight()];
        originBitmap.getPixels(imgTheNix,0,originBitmap.getWidth(),0,0,originBitmap.getWidth(),originBitmap.getHeight());
        // getGrayImg overwrites imgTheNix in place; after this call the array holds grey values,
        // not the source colours.
        Bitmap bitmap = getGrayImg(originBitmap.getWidth(),originBitmap.getHeight(),imgTheNix);
        boolean isExit = false;
        int theUp = 0;
        for (int i = 0; i < bitmap.getHeight(); i++) {
            for (int j = 0; j < bitmap.getWidth(); j++){
                if(bitmap.getPixel(j,i) != Color.WHITE){
                    isExit = true;
                    break;
                }
            }
            if(isExit) {
                break;
            } else {
                theUp += 1;
            }
        }
        int theLeft = 0;
        isExit = false;
        for (int j = 0; j < bitmap.getWidth(); j++) {
            for (int i = 0; i < bitmap.getHeight(); i++){
                if(bitmap.getPixel(j,i) != Color.WHITE){
                    isExit = true;
                    break;
                }
            }
            if(isExit) {
                break;
            } else {
                theLeft += 1;
            }
        }
        int theRight = 0;
        isExit = false;
        for (int j = bitmap.getWidth() - 1; j >= 0; j--) {
            for (int i = 0; i < bitmap.getHeight(); i++){
                if(bitmap.getPixel(j,i) != Color.WHITE){
                    isExit = true;
                    break;
                }
            }
            if(isExit) {
                break;
            } else {
                theRight += 1;
            }
        }
        int theBottom = 0;
        isExit = false;
        for (int i = bitmap.getHeight() - 1; i >= 0 ;i--) {
            for (int j = 0; j < bitmap.getWidth(); j++){
                if(bitmap.getPixel(j,i) != Color.WHITE){
                    isExit = true;
                    break;
                }
            }
            if(isExit) {
                break;
            } else {
                theBottom += 1;
            }
        }
        // When every row is white, theUp equals the height and the other counts reach the full
        // width and height too, which would give a zero size. Resetting all four keeps the whole
        // grey image instead.
        if (theUp == bitmap.getHeight()) {
            theUp = 0;
            theBottom = 0;
            theLeft = 0;
            theRight = 0;
        }
        // Example: a 10x8 image with one dark pixel at x=3, y=2 gives theUp 2, theBottom 5,
        // theLeft 3 and theRight 6, so the result is 1x1.
        int newHeight = bitmap.getHeight() - theBottom - theUp;
        int newWidth = bitmap.getWidth() - theLeft - theRight;
        int[] newImgTheNix = new int[newHeight * newWidth];
        int k = 0;
        for (int i = theUp;i < theUp + newHeight;i++) {
            for (int j = theLeft;j < theLeft + newWidth;j++){
                newImgTheNix[k] = bitmap.getPixel(j,i);
                k++;
            }
        }
        return Bitmap.createBitmap(newImgTheNix,newWidth,newHeight, Bitmap.Config.ARGB_8888);
    }
    /**
     * Turns each pixel in the given array into an opaque grey of 0.3 R + 0.59 G + 0.11 B and drops
     * the source alpha. It then wraps the modified array in a new bitmap.
     */
    private static Bitmap getGrayImg(int imgTheWidth, int imgTheHeight, int [] imgThePixels){
        for (int i = 0; i < imgTheHeight; i++) {
            for (int j = 0; j < imgTheWidth; j++) {
                int grey = imgThePixels[imgTheWidth * i + j];
                int red = ((grey  & 0x00FF0000 ) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);
                // Example: 0xFF804020 gives 38.4 + 37.76 + 3.52 = 79.68, truncated to 79, so the
                // pixel becomes 0xFF4F4F4F.
                grey = (int)((float) red * 0.3 + (float)green * 0.59 + (float)blue * 0.11);
                imgThePixels[imgTheWidth * i + j]= 0xFF000000 | (grey << 16) | (grey << 8) | grey;
            }
        }
        // RGB_565 keeps 5 or 6 bits per channel, so getPixel can read back a grey that differs
        // from the one written. The white test in deleteNoUseWhiteSpace sees those read-back
        // values.
        Bitmap bitmap = Bitmap.createBitmap(imgTheWidth, imgTheHeight, Bitmap.Config.RGB_565);
        bitmap.setPixels(imgThePixels,0,imgTheWidth,0,0,imgTheWidth, imgTheHeight);
        return  bitmap;
    }

    public static int[] getScreenSize(Activity activity) {
        return getScreenSize(activity.getWindowManager());
    }

    public static int[] getScreenSize(WindowManager windowManager) {
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * Sums the heights of all adapter items, each measured with no size limit, and adds one
     * divider between each pair of items. Returns 0 when the adapter is null or empty.
     */
    public static int getTotalHeightOfListView(ListView listView) {
        int totalHeight = 0;
        int count = 0;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            count = listAdapter.getCount();
            for (int i = 0; i < count; i++) {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
                totalHeight += listItem.getMeasuredHeight();
            }
        }
        // Example: three 40 px items with a 2 px divider give 120 + 2 * 2 = 124.
        return totalHeight + (count > 0 ? listView.getDividerHeight() * (listAdapter.getCount() - 1) : 0);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static Point getLocationOnScreen(View view) {
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        return new Point(locations[0], locations[1]);
    }

    /**
     * Subtracts from the list item's width the start and end padding of both views, the view's
     * left offset, its right margin and a fixed 50. The margin is read only from LinearLayout,
     * RelativeLayout or ConstraintLayout params; any other params count as 0. Before layout the
     * item width is 0, so the result is negative.
     */
    public static int getMaxImgWidth(View view, View listItemView) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int marginEnd = 0;
        if(layoutParams instanceof LinearLayout.LayoutParams) {
            marginEnd = ((LinearLayout.LayoutParams)layoutParams).rightMargin;
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            marginEnd = ((RelativeLayout.LayoutParams)layoutParams).rightMargin;
        } else if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            marginEnd = ((ConstraintLayout.LayoutParams)layoutParams).rightMargin;
        }
        // Example: width 1000, item padding 20 + 20, view padding 10 + 10, left 100, margin 16
        // gives 1000 - 40 - 20 - 100 - 16 - 50 = 774.
        return listItemView.getWidth()
                - listItemView.getPaddingStart() - listItemView.getPaddingEnd()
                - view.getPaddingStart() - view.getPaddingEnd()
                - view.getLeft()
                - marginEnd
                - 50;
    }

    /**
     * Measures the view against its own layout params and returns the measured size, which already
     * includes padding, plus margins. Returns (0, 0) when the view has no layout params.
     */
    public static Point getMeasureSize(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return new Point(0, 0);
        }
        int width;
        int widthSpec;
        int height;
        int heightSpec;
        // A positive size is measured exactly, and MATCH_PARENT uses the parent's last measured
        // size exactly. WRAP_CONTENT falls to the else branch with spec 0, which equals
        // makeMeasureSpec(0, UNSPECIFIED), so the view picks its own size; width follows the same
        // rules.
        if (layoutParams.height > 0) {
            height = layoutParams.height;
            heightSpec = View.MeasureSpec.EXACTLY;
        } else if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            height = view.getParent() != null ? ((View) view.getParent()).getMeasuredHeight() : 0;
            height = View.MeasureSpec.getSize(height);
            heightSpec = View.MeasureSpec.EXACTLY;
        } else {
            height = 0;
            heightSpec = 0;
        }
        if (layoutParams.width > 0) {
            width = layoutParams.width;
            widthSpec = View.MeasureSpec.EXACTLY;
        } else if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            width = view.getParent() != null ? ((View) view.getParent()).getMeasuredWidth() : 0;
            width = View.MeasureSpec.getSize(width);
            widthSpec = View.MeasureSpec.EXACTLY;
        } else {
            width = 0;
            widthSpec = 0;
        }
        // 调用measure方法获取宽高等现在尺寸
        view.measure(
                widthSpec == 0 ? 0 : View.MeasureSpec.makeMeasureSpec(width, widthSpec),
                heightSpec == 0 ? 0 : View.MeasureSpec.makeMeasureSpec(height, heightSpec));
        int paddingStart = view.getPaddingLeft();
        int paddingEnd = view.getPaddingRight();
        int paddingTop = view.getPaddingTop();
        int paddingBottom = view.getPaddingBottom();
        int marginStart = 0;
        int marginEnd = 0;
        int marginTop = 0;
        int marginBottom = 0;
        // Only MarginLayoutParams add margins, and they use the left and right margins rather than
        // start and end.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginStart = ((ViewGroup.MarginLayoutParams)layoutParams).leftMargin;
            marginEnd = ((ViewGroup.MarginLayoutParams)layoutParams).rightMargin;
            marginTop = ((ViewGroup.MarginLayoutParams)layoutParams).topMargin;
            marginBottom = ((ViewGroup.MarginLayoutParams)layoutParams).bottomMargin;
        }
        // Example: a view measured at 200 x 48 with margins 8, 8, 4 and 4 returns (216, 56).
        return new Point(
                view.getMeasuredWidth() + marginStart + marginEnd,
                view.getMeasuredHeight() + marginTop + marginBottom);
    }

    public static int getMeasureHeight(View view) {
        return getMeasureSize(view).y;
    }

    public static int getMeasureWidth(View view) {
        return getMeasureSize(view).x;
    }

    /**
     * Depth-first, pre-order search in child index order that returns the first view of the given
     * type, subclasses included, or null. The parent itself is never tested.
     */
    public static <T extends View> T findViewByType(ViewGroup parent, Class<T> type) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // A matching ViewGroup is returned before its own children are searched, and a match
            // deeper in an earlier child wins over a later sibling.
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            // 如果遇到 ViewGroup，继续递归查找
            if (child instanceof ViewGroup) {
                T result = findViewByType((ViewGroup) child, type);
                if (result != null) return result;
            }
        }
        return null;
    }
}
