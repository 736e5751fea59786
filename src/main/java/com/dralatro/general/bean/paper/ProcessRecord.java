/*
 * Records, for one question id, an ordered list of named steps, each stamped with a time string.
 * The runFlows list is null until set and is returned by reference, so callers that append to it
 * change this record.
 */
package com.dralatro.general.bean.paper;

import java.util.ArrayList;

public class ProcessRecord {

    long qid;
    ArrayList<RunFlow> runFlows;

    public long getQid() {
        return qid;
    }

    public void setQid(long qid) {
        this.qid = qid;
    }

    public ArrayList<RunFlow> getRunFlows() {
        return runFlows;
    }

    public void setRunFlows(ArrayList<RunFlow> runFlows) {
        this.runFlows = runFlows;
    }

    public static class RunFlow {

        /**
         * The time is kept as a string exactly as given, with no parsing or format check.
         */
        String time;
        String flowName;

        public RunFlow(String time, String flowName) {
            this.time = time;
            this.flowName = flowName;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getFlowName() {
            return flowName;
        }

        public void setFlowName(String flowName) {
            this.flowName = flowName;
        }
    }
}
