/*
 * Fills a test paper's questions with their flow (analysis) data, either from the local flow table
 * or from the network, and reports the outcome through a listener. A paper is walked twice in the
 * same order, top sections, then nested sections, then questions and their role1 sub-questions.
 * The first walk collects (course id, category) pairs into FlowBaseKeys. The second walk attaches
 * the Flow found under each pair's search key and marks the paper flow-ready only if none is
 * missing. Fetched flows are written to the flow table, and the paper detail is saved only when a
 * city paper record exists for its id.
 */
package com.dralatro.general.helper;

import com.orhanobut.logger.Logger;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataBase.DatabaseManager;
import com.dralatro.general.DataCell.TestPaperByCity;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataPaperCell.FlowBaseKeys;
import com.dralatro.general.DataPaperCell.FlowNode;
import com.dralatro.general.DataPaperCell.FlowNodeType;
import com.dralatro.general.DataPaperCell.FlowNodeTypeList;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.DataPaperCell.SecDetail;
import com.dralatro.general.retrofit.EngTest.EngTestRetrofit;
import com.dralatro.general.retrofit.EngTest.Request_ParperFromArea;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.room.paper.PaperDataBaseHelper;
import com.dralatro.general.room.paper.flow.Flow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * The type Flow helper.
 */
public class PaperFlowHelper {

    private static final String TAG = "PaperFlowHelper";

    /**
     * Callback for requestTestPaperFlows; from the network path either method runs on an io
     * scheduler thread, not the caller's thread.
     */
    public interface OnLoadFlowListener {
        void onSuccess();

        void onFail(String msg);

    }

    /**
     * 请求下载解析
     */
    public static void requestTestPaperFlows(final TestPaperDetail testPaperDetail, final OnLoadFlowListener onLoadFlowListener) {
        // A null result (null paper) and an empty result (paper with no children or no questions)
        // both end in onFail below, so nothing is queried.
        FlowBaseKeys flowBaseKeys = getTestPaperDataFlowIds(testPaperDetail);// 获取试卷所需要的试题
        if (flowBaseKeys == null || flowBaseKeys.isEmpty()) {
            if (onLoadFlowListener != null) {
                onLoadFlowListener.onFail("flowBaseKeys is empty");
            }
            return;
        }

        // 是否从数据库获取数据解析
        try {
            // Flows are looked up by category only; the course id is checked in the loop below.
            List<Flow> flowList = PaperDataBaseHelper.queryFlowByCategory(
                    flowBaseKeys.getCategorys());//查询到所需要的所有解析
            if (flowList != null && flowList.size() > 0) { // 数据库是否已经存有完全一样的解析数据, 如果有则使用则不需要请求
                // 找出与所需课程和类别匹配的解析
                List<Flow> coupleDatas = new ArrayList<>();
                // A flow counts once for every index j where both the course id and the category
                // at that same index of the two parallel key lists equal its own. With course ids
                // [5, 7] and categories [2, 3], stored flows (5,2) and (7,3) give two matches,
                // equal to the two keys, so the database is used; with only (5,2) stored, 1 is not
                // 2 and the request goes to the network.
                for (int i = 0; i < flowList.size(); i++) {
                    Flow flow = flowList.get(i);
                    for (int j = 0; j < flowBaseKeys.getCourseIds().size(); j++) {
                        if (flowBaseKeys.getCourseIds().get(j).longValue() == flow.getCourseId()
                                && flowBaseKeys.getCategorys().get(j).longValue() == flow.getCategory()) {
                            coupleDatas.add(flow);
                        }
                    }
                }

                if(coupleDatas.size() == flowBaseKeys.getCourseIds().size()){
                    // The whole category query result is applied and written back, not only the
                    // matching flows.
                    updateFlowDataToTestPaperDetail(flowList, testPaperDetail);
                    if(onLoadFlowListener != null){
                        onLoadFlowListener.onSuccess();
                    }
                    Logger.i("requestTestPaperFlows: get from database");
                    return;
                }
            }
        } catch (Exception e) {
            // Any database failure is only logged; control falls through to the network request
            // instead of reporting failure.
            Logger.e(e, TAG);
        }

        // 从网络获取数据
        Map<String, Object> map = BaseApplication.getInstance().getBaseHashMap();
        // The request sends the collected keys as the two strings built by FlowBaseKeys, on top of
        // the application's base parameters.
        map.put("category_ids", flowBaseKeys.getCategoryStr());
        map.put("course_ids", flowBaseKeys.getCourseIdStr());
        EngTestRetrofit.getInstance().createRequest(Request_ParperFromArea.class).getTestPaperFlows(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<ArrayList<Flow>>>() {

                    // Nothing is done on completion; the listener is told only by onNext or
                    // onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (onLoadFlowListener != null) {
                            onLoadFlowListener.onFail(e.getMessage());
                        }
                        Logger.e(e,"onError: " + e.getMessage());
                    }

                    @Override
                    public void onNext(BackData<ArrayList<Flow>> listBackData) {
                        try {
                            // A missing body or missing data list is a failure, unlike an empty
                            // list, which is handled as success below.
                            if (listBackData == null || listBackData.getData() == null) {
                                if (onLoadFlowListener != null) {
                                    onLoadFlowListener.onFail("data is null");
                                }
                                Logger.i("onNext: data is null");
                                return;
                            }

                            if (listBackData.getData().size() > 0) {
                                Logger.i("onNext: get from network");
                                updateFlowDataToTestPaperDetail(
                                        listBackData.getData(), testPaperDetail);
                            } else {
                                // An empty server list means the paper has no flows to fetch, so
                                // it is marked ready directly without the per-question lookup.
                                testPaperDetail.setFlowReady(true);
                                TestPaperByCity testPaperByCity = DatabaseManager.getInstance().queryTestPaperByPaperId(testPaperDetail.getId());
                                if(testPaperByCity != null){
                                    DatabaseManager.getInstance().updateOrInsertTestPaperDetail(testPaperByCity, testPaperDetail);
                                }
                            }

                            // onSuccess is reached for both the non-empty and the empty list; any
                            // exception thrown while applying or saving is turned into onFail
                            // instead.
                            if (onLoadFlowListener != null) {
                                onLoadFlowListener.onSuccess();
                            }
                        } catch (Exception e) {
                            Logger.e( e, TAG);
                            if (onLoadFlowListener != null) {
                                onLoadFlowListener.onFail(e.getMessage());
                            }
                        }
                    }
                });

    }


    // 设属性到试卷对象
    private static void updateFlowDataToTestPaperDetail(List<Flow> flowList, TestPaperDetail testPaperDetail) {
        // Keys come from the same getFlowSearchKey used by the question walk, so a flow is found
        // only if its course id and category equal a question's; with two flows under one key the
        // later one wins.
        HashMap<String, Flow> flowHashMap = new HashMap<>();
        for (int i = 0; i < flowList.size(); i++) {
            Flow flow = flowList.get(i);
            flowHashMap.put(FlowBaseKeys.getFlowSearchKey(flow.getCourseId(), flow.getCategory()), flow);
        }

        // The flag is true only when every question in the tree found its flow; a null type list
        // skips resolving flow node types.
        testPaperDetail.setFlowReady(resetTestPaperDataFlowIds(testPaperDetail, flowHashMap, null));
        PaperDataBaseHelper.updateFlow(flowList);//保存到数据库

        // The paper detail is stored through its city paper record; when no such record exists the
        // ready flag stays only in memory.
        TestPaperByCity testPaperByCity = DatabaseManager.getInstance().queryTestPaperByPaperId(testPaperDetail.getId());
        if(testPaperByCity != null){
            DatabaseManager.getInstance().updateOrInsertTestPaperDetail(testPaperByCity, testPaperDetail);
        }
    }

    /**
     * Reset test paper data flow
     */
    public static boolean resetTestPaperDataFlowIds(TestPaperDetail testPaperDetail, HashMap<String, Flow> flowHashMap, FlowNodeTypeList typeList) {
        boolean flag = false;
        // Null paper, null map or empty map all give false, so an empty result cannot mark a paper
        // ready.
        if (testPaperDetail == null || flowHashMap == null || flowHashMap.size() <= 0) {
            return flag;
        }
        ArrayList<String> flowLostList = new ArrayList<>(); // 解析缺失的题

        try {
            // A paper with no children also leaves the flag false, even though no question is
            // missing a flow.
            if (testPaperDetail != null
                    && testPaperDetail.getChildren() != null
                    && testPaperDetail.getChildren().size() > 0
                    && flowHashMap.size() > 0) {
                for (int j = 0; j < testPaperDetail.getChildren().size(); j++) {
                    QstDetailLevel1 qstDetailLevel1 = testPaperDetail.getChildren().get(j);
                    if (qstDetailLevel1 != null) {
                        resetQstDetailLevel1FlowKeys(qstDetailLevel1, flowHashMap, flowLostList, typeList,
                                testPaperDetail.getId());
                    }
                }
                // 如果没丢, 则为全部设置好
                if (flowLostList.size() == 0) {
                    flag = true;
                }
            }
        } catch (Exception e) {
            // An exception stops the walk and returns false, leaving flows already attached to
            // earlier questions in place.
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Reset qst detail level 1 flow keys.
     */
    public static void resetQstDetailLevel1FlowKeys(QstDetailLevel1 qstDetailLevel1, HashMap<String, Flow> flowHashMap, ArrayList<String> flowLostList, FlowNodeTypeList typeList, long paper_id) {
        // The section tree is handled before the direct question list, the same order
        // getQstDetailLevel1FlowKeys uses when collecting keys.
        if (qstDetailLevel1 != null) {
            SecDetail secDetail = qstDetailLevel1.getSec_detail();
            if (secDetail != null) {
                resetSecDetailFlowKeys(secDetail, flowHashMap, flowLostList, typeList, paper_id);
            }

            if (qstDetailLevel1.getQst() != null && qstDetailLevel1.getQst().size() > 0) {
                resetQstListFlowKeys(qstDetailLevel1.getQst(), flowHashMap, flowLostList, typeList, paper_id);
            }
        }
    }

    /**
     * Reset sec detail flow keys.
     */
    public static void resetSecDetailFlowKeys(SecDetail secDetail, HashMap<String, Flow> flowHashMap, ArrayList<String> flowLostList, FlowNodeTypeList typeList, long paper_id) {
        // Recurses into child sections to any depth; a null child returns at this check.
        if (secDetail != null) {
            if (secDetail.getQst() != null && secDetail.getQst().size() > 0) {
                resetQstListFlowKeys(secDetail.getQst(), flowHashMap, flowLostList, typeList, paper_id);
            }

            if (secDetail.getChildren() != null && secDetail.getChildren().size() > 0) {
                for (int i = 0; i < secDetail.getChildren().size(); i++) {
                    SecDetail secDetailChild = secDetail.getChildren().get(i);
                    resetSecDetailFlowKeys(secDetailChild, flowHashMap, flowLostList, typeList, paper_id);
                }
            }
        }
    }

    /**
     * Reset qst list flow keys.
     */
    public static void resetQstListFlowKeys(List<QstDetailLevel2> qstDetailLevel2List, HashMap<String, Flow> flowHashMap, ArrayList<String> flowLostList, FlowNodeTypeList typeList, long paper_id) {
        // Keys with no flow are appended to flowLostList, and duplicates are kept, so the caller
        // only tests whether the list is empty.
        if (qstDetailLevel2List != null && qstDetailLevel2List.size() > 0) {
            for (int k = 0; k < qstDetailLevel2List.size(); k++) {
                try {
                    QstDetailLevel2 qstDetailLevel2 = qstDetailLevel2List.get(k);
                    if (qstDetailLevel2 != null && qstDetailLevel2.getQst_detail() != null) {
                        // The inner catch lets one question's failed lookup still go on to its
                        // role1 sub-questions, and the outer catch lets the loop go on to the next
                        // question.
                        try {
                            String key = FlowBaseKeys.getFlowSearchKey(qstDetailLevel2.getQst_detail().getCourseId(), qstDetailLevel2.getQst_detail().getCategory());
                            if(flowHashMap.containsKey(key)){
                                qstDetailLevel2.getQst_detail().setMoreFlow(flowHashMap.get(key));
                            } else {
                                flowLostList.add(key);
                            }

                            // Node types are resolved only when a type list is given and the
                            // attached question detail has flow nodes.
                            if (typeList != null && qstDetailLevel2.getQst_detail().getFlow() != null && qstDetailLevel2.getQst_detail().getFlow().size() > 0) {
                                resetGetQstListFlowDetail(qstDetailLevel2.getQst_detail().getFlow(), typeList);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Role1 sub-questions are walked with the same map and lost list, so their
                        // missing flows also keep the paper from being ready.
                        if (qstDetailLevel2.getQst_detail().getRole1Qst() != null && qstDetailLevel2.getQst_detail().getRole1Qst().size() > 0) {
                            resetQstListFlowKeys(qstDetailLevel2.getQst_detail().getRole1Qst(), flowHashMap, flowLostList, typeList, paper_id);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true when there is nothing to resolve (no nodes or no types); otherwise false if any
     * node's type is not in the list, while still filling in every node whose type is found.
     */
    public static boolean resetGetQstListFlowDetail(List<FlowNode> flowNodeList, FlowNodeTypeList typeList) {
        boolean flag = true;
        if (flowNodeList == null || flowNodeList.size() <= 0 || typeList == null || typeList.getTypeList() == null || typeList.getTypeList().size() <= 0) {
            return flag;
        }
        for (int i = 0; i < flowNodeList.size(); i++) {
            FlowNode flowNode = flowNodeList.get(i);
            FlowNodeType type = typeList.getFlowNodeType(flowNode.getType());
            if (type != null) {
                flowNode.setTypeDetail(type);
            } else {
                flag = false;
            }
        }

        return flag;
    }

    /**
     * Null paper counts as not ready; otherwise the stored flag set by
     * updateFlowDataToTestPaperDetail or the empty-list branch is used.
     */
    public static boolean isTestPaperDataFlowReady(TestPaperDetail testPaperDetail) {
        return testPaperDetail != null && testPaperDetail.isFlowReady();
    }

    /**
     * Gets course ids.
     *
     * @param testPaperDetail the test paper detail
     * @return the test paper data flow ids
     */
    public static FlowBaseKeys getTestPaperDataFlowIds(TestPaperDetail testPaperDetail) {
        // Returns null only for a null paper; a paper without children gives an empty
        // FlowBaseKeys, and an exception returns the keys gathered up to that point.
        FlowBaseKeys flowBaseKeys = null;
        try {
            if (testPaperDetail != null) {
                flowBaseKeys = new FlowBaseKeys();
                if (testPaperDetail.getChildren() != null && testPaperDetail.getChildren().size() > 0) {
                    for (int j = 0; j < testPaperDetail.getChildren().size(); j++) {
                        QstDetailLevel1 qstDetailLevel1 = testPaperDetail.getChildren().get(j);
                        if (qstDetailLevel1 != null) {
                            getQstDetailLevel1FlowKeys(qstDetailLevel1, flowBaseKeys, testPaperDetail.getId());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flowBaseKeys;
    }

    /**
     * Gets qst detail level 1 flow keys.
     */
    public static void getQstDetailLevel1FlowKeys(QstDetailLevel1 qstDetailLevel1, FlowBaseKeys flowBaseKeys, long paper_id) {
        // Mirrors resetQstDetailLevel1FlowKeys: section tree first, then the direct question list,
        // so collection and lookup visit the same questions.
        if (qstDetailLevel1 != null) {
            SecDetail secDetail = qstDetailLevel1.getSec_detail();
            if (secDetail != null) {
                getSecDetailFlowKeys(secDetail, flowBaseKeys, paper_id);
            }

            if (qstDetailLevel1.getQst() != null && qstDetailLevel1.getQst().size() > 0) {
                getQstListFlowKeys(qstDetailLevel1.getQst(), flowBaseKeys, paper_id);
            }
        }
    }

    /**
     * Gets sec detail flow keys.
     */
    public static void getSecDetailFlowKeys(SecDetail secDetail, FlowBaseKeys flowBaseKeys, long paper_id) {
        // Recursive over child sections; each level adds its own questions before its children.
        if (secDetail != null) {
            if (secDetail.getQst() != null && secDetail.getQst().size() > 0) {
                getQstListFlowKeys(secDetail.getQst(), flowBaseKeys, paper_id);
            }

            if (secDetail.getChildren() != null && secDetail.getChildren().size() > 0) {
                for (int i = 0; i < secDetail.getChildren().size(); i++) {
                    SecDetail secDetailChild = secDetail.getChildren().get(i);
                    getSecDetailFlowKeys(secDetailChild, flowBaseKeys, paper_id);
                }
            }
        }
    }

    /**
     * Gets qst list flow keys.
     */
    public static void getQstListFlowKeys(List<QstDetailLevel2> qstDetailLevel2List, FlowBaseKeys flowBaseKeys, long paper_id) {
        // Adds each question's course id and category pair, then those of its role1 sub-questions;
        // any duplicate handling is up to FlowBaseKeys.addCourseIdAnddCategory.
        if (qstDetailLevel2List != null && qstDetailLevel2List.size() > 0) {
            for (int k = 0; k < qstDetailLevel2List.size(); k++) {
                try {
                    QstDetailLevel2 qstDetailLevel2 = qstDetailLevel2List.get(k);
                    if (qstDetailLevel2 != null && qstDetailLevel2.getQst_detail() != null) {
                        // A failure adding one pair is caught here so the question's role1
                        // sub-questions are still collected.
                        try {
                            flowBaseKeys.addCourseIdAnddCategory(qstDetailLevel2.getQst_detail().getCourseId(), qstDetailLevel2.getQst_detail().getCategory());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (qstDetailLevel2.getQst_detail().getRole1Qst() != null && qstDetailLevel2.getQst_detail().getRole1Qst().size() > 0) {
                            getQstListFlowKeys(qstDetailLevel2.getQst_detail().getRole1Qst(), flowBaseKeys, paper_id);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
