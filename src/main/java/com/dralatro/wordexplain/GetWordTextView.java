package com.dralatro.wordexplain;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.dralatro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GetWordTextView extends TextView {
    OnGetWordLinester mOnGetWordLinester;

    private static GetWordTextView focusView = null;
    private int off = 0;
    private static String selectedString="";

    private static final int QUCI_TYPE_NULL=0;
    private static final int QUCI_TYPE_ENG=1;
    private static final int QUCI_TYPE_CHI=2;

    private String selfString="";

    private Layout layout = null;

    private boolean bQcEnable=true;

    private Point mDnPoint=new Point();
    private Point mUpPoint=new Point();
    private Rect mRect=new Rect();
    private Paint mPaint=new Paint();
    protected ViewParent mParent;

    int line_height=0;

    public GetWordTextView(Context context)
    {
        super(context);
        initialize();
    }

    public GetWordTextView(Context context,AttributeSet attrs)
    {
        super(context,attrs);
        initialize();
    }

    public GetWordTextView(Context context,AttributeSet attrs,int defStyleAttr)
    {
        super(context,attrs,defStyleAttr);
        initialize();
    }

    private int mHeight;
    @Override
    public void setHeight(int pixels) {
        mHeight = pixels;
    }

    private void initialize()
    {
        setTextColor(Color.BLACK);
        setBackgroundColor(0);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0xFFFF80C0);
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    List<Integer> lineToplist;

    @Override
    protected void onDraw(Canvas canvas) {
        int lnCnt=getLineCount();

        int w=0;
        Rect mRect=this.mRect;

        w=getWidth();//获得组件的宽度

        if(lineToplist==null){
            lineToplist= new ArrayList<Integer>();
        }else{
            lineToplist.clear();
        }

        for (int i = 0; i <lnCnt; i++) {
            if(i==0 && lnCnt==1){
                int line_top=getLineBounds(i,mRect);
                line_height=line_top;
            }else if(i>0 && lnCnt>1){
                int line_top=getLineBounds(i,mRect);
                line_top-=getLineBounds(i-1,mRect);
                line_height=line_top;
                break;
            }
        }

        super.onDraw(canvas);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    int startx=0;
    long lastTime=0;
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        super.onTouchEvent(event);
        if(focusView!=null && focusView!=this){
            focusView.selfUpdateUnSelected();
        }
        try {
            if(!bQcEnable){
                return true;
            }

            int action = event.getAction();
            int x=0, y = 0;

            switch (action)
            {
                case MotionEvent.ACTION_DOWN:
                    layout = getLayout();
                    int line = layout.getLineForVertical(getScrollY() + (int) event.getY());// 找到点击位置对应的行数
                    x = (int) (event.getX() - 20);
                    startx=(int) (event.getX() - 20);
                    y = (int) (event.getY());
                    off = layout.getOffsetForHorizontal(line, x);// 找到对应的字符
                    if(mParent==null){
                        mParent=this.getParent().getParent();
                    }
                    if(mParent!=null) {
                        mParent.requestDisallowInterceptTouchEvent(true);
                    }
                    focusView=this;
                    mDnPoint.set((int)event.getRawX(),(int)event.getRawY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(mParent!=null) {
                        mParent.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:

                    lastTime=System.currentTimeMillis();

                    if(layout==null){
                        return true;
                    }
                    int line_up = layout.getLineForVertical(getScrollY() + (int) event.getY()-Utils.dip2px(getContext(),10));
                    x = (int) (event.getX() - 20);
                    y = (int) (event.getY() - 20);
                    int off_up = layout.getOffsetForHorizontal(line_up, x);

                    //确认结束了点击位置
                    if(Math.abs(x-startx)>20){
                        startx=0;
                        break;
                    }
                    if(Math.abs(event.getRawX()-mDnPoint.x)>20){
                        startx=0;
                        break;
                    }

                    startx=0;
                    int minOffset = Math.min(off, off_up);
                    int maxOffset = Math.max(off, off_up);
                    int startIndex = 0;


                    if (1 == action && event.getX()  <= layout.getLineWidth(line_up)+getPaddingLeft() && event.getX() >=getPaddingLeft()) {
                        // 查询所点击的行的起始字符偏移量
                        startIndex = layout.getLineStart(line_up);
                        int endIndex=layout.getLineEnd(line_up);

                        int bufLen=endIndex-startIndex;
                        if(bufLen>0){
                            bufLen=Math.max(bufLen,1);
                            char[] buffer = new char[bufLen];

                            ssbCtn.getChars(startIndex, endIndex, buffer, 0);// 获取所点击的行文本缓存
                            int resultMinOffset=0;
                            int resultMaxOffset=0;

                            int index=Math.min(off_up,endIndex-1);
                            char ch=buffer[index-startIndex];
                            if(ch>0x80 && "".indexOf(ch)==-1){
                                off_up=layout.getOffsetForHorizontal(line_up, x-5);
                                off_up=Math.min(off_up,endIndex-1);
                                resultMinOffset=off_up;
                                resultMaxOffset=Math.min(off_up+1,endIndex);
                            }else if(((ch>=97)&&(ch<=122))||((ch>=65)&&(ch<=90))||(ch=='-')||(ch=='\'')){
                                // 向前查找单词的起始位置
                                resultMinOffset=startIndex;
                                for (int pos = index; pos - startIndex < bufLen && pos >= startIndex && resultMinOffset == startIndex; pos--)
                                {
                                    char c=buffer[pos-startIndex];
                                    if(!((c>=97&&c<=122)||(c>=65&&(c<=90))||(c=='-')||(c=='\''))){
                                        resultMinOffset=pos+1;
                                    }
                                }

                                // 向后查找单词的结束位置
                                resultMaxOffset=endIndex;
                                for (int pos = index; pos - startIndex < bufLen && pos < endIndex && resultMaxOffset == endIndex; pos++)
                                {
                                    char c=buffer[pos-startIndex];
                                    if(!((c>=97&&c<=122)||(c>=65&&(c<=90))||(c=='-')||(c=='\''))){
                                        resultMaxOffset=pos;
                                    }
                                }
                            }else{
                                resultMinOffset=off_up;
                                resultMaxOffset=off_up;
                            }

                            minOffset=resultMinOffset;
                            maxOffset=resultMaxOffset;
                        }

                    }

                    if (1 == action || 3 == action) {
                        if(mParent!=null){
                            mParent.requestDisallowInterceptTouchEvent(false);
                        }
                    }

                    if (1 == action) {
                        if (maxOffset-minOffset <= 0) {
                            focusView.selfUpdateUnSelected();
                            break;
                        }
                    }else{
                        break;
                    }

                    mUpPoint.set((int)event.getRawX(),(int)event.getRawY());

                    selectedString="";
                    char[] buffer;

                    int max_word_len=100;
                    if(maxOffset-minOffset>max_word_len){
                        maxOffset=minOffset+max_word_len;
                    }

                    buffer = new char[maxOffset-minOffset];
                    ssbCtn.getChars(minOffset, maxOffset, buffer, 0);

                    selectedString=new String(buffer);
                    int u=GetWordTextView.QUCI_TYPE_NULL;
                    for(int i=0;i<buffer.length;i++){
                        if(u!=GetWordTextView.QUCI_TYPE_NULL){
                            break;
                        }
                        char ch=buffer[i];
                        if(((ch>=97)&&(ch<=122))||((ch>=65)&&(ch<=90))){
                            u=GetWordTextView.QUCI_TYPE_ENG;
                        }else if(ch>0x80){
                            u=GetWordTextView.QUCI_TYPE_CHI;
                        }
                    }
                    String replace_str=selectedString;
                    boolean result=replaceAllEndIsUserful(replace_str);
                    if(!result){
                        u=GetWordTextView.QUCI_TYPE_NULL;
                    }
                    if(u!=GetWordTextView.QUCI_TYPE_NULL){
                        float fontBegin=layout.getPrimaryHorizontal(minOffset);
                        float fontEnd=layout.getPrimaryHorizontal(maxOffset);
                        float beginTop=layout.getPrimaryHorizontal(startIndex);

                        x=(int)(fontEnd-fontBegin)/2;

                        int[] location=new int[2];
                        this.getLocationOnScreen(location);
                        boolean bLine = false;
                        if(fontEnd < fontBegin) {
                            bLine = false;
                        } else if(fontEnd == fontBegin) {
                            bLine = false;
                        } else {
                            bLine = true;
                        }

                        int line_;

                        line_=line_height*(line_up+1);

                        if(line_==0){
                            line_=y;
                        }

                        if(location[1]+line_+Utils.dip2px(getContext(),285)>=mHeight-40){
                            line_=Utils.dip2px(getContext(),285);
                        }

                        Log.v("",""+selectedString);

                        if(mOnGetWordLinester!=null){
                            mOnGetWordLinester.onGetWord(selectedString);
                        }
                    }else{
                        focusView.selfUpdateUnSelected();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Logger.e(e, "TAG");
        }

        return true;
    }

    private int getTextViewSelectionBottomY(Layout layout, int index)
    {
        Rect lineBound = new Rect();

        int lineTop = layout.getLineForOffset(index);//获取点击处在整个组件中的行索引

        layout.getLineBounds(lineTop, lineBound);//获取该行的边框边界

        int selectBottomY = lineBound.bottom;//获取下方选中组件要显示的位置

        int selectStartX = (int)layout.getPrimaryHorizontal(index);//该字符的横坐标

        return selectStartX;
    }

    public boolean replaceAllEndIsUserful(String input) {
        if(TextUtils.isEmpty(input)){
            return false;
        }

        String split="";
        char[] urls=split.toCharArray();

        for(int i=0;i<urls.length;i++){
            char c=urls[i];
            String replace=c+"";
            input=input.replace(replace,"");
            if(input.length()==0){
                return false;
            }
        }

        if(input.length()==0){
            return false;
        }

        return true;
    }

    public void setDragEnable(boolean enable){
        bQcEnable=enable;
        setText(ssbCtn);
    }

    public interface OnGetWordLinester{
        public void onGetWord(String word);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean getDefaultEditable() {
        return true;
    }

    private SpannableString ssbCtn;
    public void setTextCtn(String str,SpannableString ssb){
        selfString=str;
        ssbCtn=ssb;

        selectedString="";
        setText(ssb);
    }

    public void selfUpdateUnSelected(){
        setText(ssbCtn);

        if(focusView==this){
            focusView=null;
        }
    }

    public static boolean getCurrentQuCiSelected(){
        return focusView!=null;
    }

    public static String getCurrentQuCiString(){
        return selectedString;
    }

    public static String setCurrentQuCiString(String str){
        selectedString=str;
        return str;
    }

    public void setOnGetWordLinester(OnGetWordLinester listener){
        mOnGetWordLinester=listener;
    }
}
