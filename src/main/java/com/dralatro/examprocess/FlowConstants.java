/*
 * Enumerates the steps of the exam flow, each carrying an int code, and provides lookup from a
 * code back to its constant. It also builds the default ordered step lists. Navigation markers use
 * 9997 to 9999, voice-playback steps use the hundreds and thousands, and content, timing and
 * command steps use -1 to 39. A static map built from values() when the class loads backs
 * findByValue, while getDefaultNodeList wraps codes in FlowNode objects in a fixed order for
 * general or comprehensive questions.
 */
package com.dralatro.examprocess;

import com.dralatro.general.DataPaperCell.FlowNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考试流程环节
 */

public enum FlowConstants {

    //整个考试过程中定位位置的常量
    Init( -1 ),
    ToNextSubject( 9997 ),
    ToNextNode( 9998 ),
    ToNextPart( 9999 ),




    //考试流程播放语音时的步骤
    ReadTitle( 101 ),
    PlayTitleVoice( 201 ),
	PlayingTitleVoice( 202 ),
    PlayTitleVoiceAgain( 203 ),
    PlayDescription( 1101 ),
	PlayingDescription( 1102 ),
    PlayDescriptionAgain( 1103 ),
    ToNextTriviaQuestion( 1601 ),

    
    //默认位置
    Default( -1 ),
    None( 0 ),

    //综合题
    //综合题内容朗读
    Comprehensive_Question_Content_Speech( 1 ),
    //综合题内容
    Comprehensive_Question_Content( 2 ),
    //综合题题干
    @Deprecated
    Comprehensive_Question_Materials_Content( 3 ),
    //综合题题干朗读
    Comprehensive_Question_Materials_Speech( 4 ),
    @Deprecated
    Comprehensive_Question_Content_Video( 5 ),
    //综合题阅读时间
    Comprehensive_Question_Reading_Time( 6 ),
    //综合题要求朗读
    Comprehensive_Question_Description_Speech( 7 ),
    //综合题要求
    Comprehensive_Question_Description( 8 ),
    //综合题准备时间
    Comprehensive_Question_Preparation_Time( 9 ),
    //综合题答题时间
    Comprehensive_Question_Answer_Time( 10 ),


    //小题
    //要求
    Question_Description( 11 ),
    //要求朗读
    Question_Description_Speech( 12 ),

    //其他
    //所有题目内容，包括当前题目
    Content_Of_All_SubQuestions( 13 ),
    //当前题目内容
    Question_Content( 13 ),
    //当前题目内容朗读
    Question_Content_Speech( 14 ),
    //当前题目视频
    Question_Content_Video( 15 ),
    //当前题干阅读时间
    Question_Reading_Time( 16 ),
    //当前题干内容
    @Deprecated
    Question_Materials_Content( 17 ),
    //当前题干朗读
    Question_Materials_Speech( 18 ),
    //当前题准备时间
    Question_Preparation_Time( 19 ),
    //答案要求内容
    Answer_Requirement( 20 ),
    //答案要求朗读
    Answer_Requirement_Speech( 21 ),
    //开始提示
    Start_Command( 22 ),
    //开始提示朗读
    Start_Command_Speech( 23 ),
    //终止提示
    End_Command( 24 ),
    //终止提示朗读
    End_Command_Speech( 25 ),
    //答题时间
    Answer_Time( 26 ),
    //循环开始
    Cycle_Start( 27 ),
    //响应 看视频 并 答题 命令
    Watch_Video_And_Answer( 28 ),
    //响应 隐藏题干命令
    Hide_Question_Content( 29 ),
    //响应 10秒钟倒计时 命令
    A_10_Second_Break( 30 ),
    //响应 展示题目 和 答题界面 命令
    //显示内容区标题
    Show_Current_Answer_Question( 31 ),
    //响应 隐藏要求 命令
    Hide_Question_Description( 32 ),
    //响应 隐藏综合题题干 命令
    Hide_Comprehensive_Question_Content( 33 ),
    //隐藏综合题要求，关闭挖空
    Hide_Comprehensive_Question_Description( 34 ),
    //以下为应用新加环节
    //第一句提示
    First_Sentence_Tip( 35 ),
    //隐藏综合题目内容，显示上一个小题挖空处的题目内容
    Show_Last_QST_FillBlank( 36 ),
    //隐藏要求，显示题干附加内容
    Show_Stem_Content_Addition( 37 ),
    //隐藏题干附加内容
    Hide_Stem_Content_Addition( 38 ),
    //隐藏答案要求
    Hide_Answer_Requirement( 39 ),


    ;

    /**
     * Codes are not unique: Init and Default share -1, and Content_Of_All_SubQuestions and
     * Question_Content share 13. The static block inserts constants in declaration order, so the
     * later one wins: findByValue(-1) returns Default and findByValue(13) returns
     * Question_Content.
     */
    private static final Map< Integer, FlowConstants > VALUE_MAP = new HashMap
            <>();

    static {
        // Runs once at class initialization, after every constant has been constructed, so
        // values() is complete here.
        for ( FlowConstants flowConstants : values() ) {
            VALUE_MAP.put( flowConstants.value, flowConstants );
        }
    }

    /**
     * The code passed to each FlowNode and matched by findByValue.
     */
    public final int value;

    FlowConstants( int value ) {
        this.value = value;
    }

    /**
     * 默认模式流程
     *
     * @param isGeneral 是否是普通题
     *
     * @return 默认流程节点列表
     */
    public static List< FlowNode > getDefaultNodeList( boolean isGeneral ) {
        // A new list is built on each call, so a caller can modify it without affecting later
        // calls.
        List< FlowNode > list = new ArrayList<>();
        if ( isGeneral ) {
            //普通题
            list.add( new FlowNode( Question_Description.value ) );//要求
            // FlowNode receives only the int 13 here, which is the same value
            // Content_Of_All_SubQuestions.value would give.
            list.add( new FlowNode( Question_Content.value ) );
            list.add( new FlowNode( Question_Description_Speech.value ) );
            list.add( new FlowNode( Question_Reading_Time.value ) );
            list.add( new FlowNode( Question_Materials_Speech.value ) );
            list.add( new FlowNode( Question_Content_Speech.value ) );
            list.add( new FlowNode( Answer_Requirement.value ) );//答案要求
            list.add( new FlowNode( Answer_Requirement_Speech.value ) );
            list.add( new FlowNode( Question_Preparation_Time.value ) );
            list.add( new FlowNode( Start_Command_Speech.value ) );
            list.add( new FlowNode( Answer_Time.value ) );
            list.add( new FlowNode( End_Command_Speech.value ) );

        } else {
            //综合题
            list.add( new FlowNode( Comprehensive_Question_Description.value ) );//要求
            // The general branch yields 12 nodes and this one 18. The first ten nodes cover the
            // comprehensive question as a whole, and the eight after Cycle_Start reuse the general
            // question steps.
            list.add( new FlowNode( Comprehensive_Question_Content.value ) );
            list.add( new FlowNode( Content_Of_All_SubQuestions.value ) );
            list.add( new FlowNode( Comprehensive_Question_Description_Speech.value ) );
            list.add( new FlowNode( Comprehensive_Question_Content_Speech.value ) );
            list.add( new FlowNode( Comprehensive_Question_Reading_Time.value ) );
            list.add( new FlowNode( Comprehensive_Question_Materials_Speech.value ) );
            list.add( new FlowNode( Comprehensive_Question_Preparation_Time.value ) );
            list.add( new FlowNode( Comprehensive_Question_Answer_Time.value ) );
            list.add( new FlowNode( Cycle_Start.value ) );
            list.add( new FlowNode( Question_Content_Speech.value ) );
            list.add( new FlowNode( Question_Materials_Speech.value ) );
            list.add( new FlowNode( Answer_Requirement.value ) );//答案要求
            list.add( new FlowNode( Answer_Requirement_Speech.value ) );
            list.add( new FlowNode( Question_Preparation_Time.value ) );
            list.add( new FlowNode( Start_Command_Speech.value ) );
            list.add( new FlowNode( Answer_Time.value ) );
            list.add( new FlowNode( End_Command_Speech.value ) );
        }
        return list;
    }

    /**
     * An unknown code such as 40 or 1000 throws IllegalArgumentException instead of returning
     * null.
     */
    public static FlowConstants findByValue( int value ) {
        FlowConstants flowConstants = VALUE_MAP.get( value );
        if ( flowConstants == null ) {
            throw new IllegalArgumentException( "No constant with value " + value );
        }
        return flowConstants;
    }
}
