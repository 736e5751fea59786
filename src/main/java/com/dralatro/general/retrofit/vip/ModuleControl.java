/*
 * Pairs a list of module ids with the controls applied to all of them. Both fields are filled by
 * name from the JSON and stay null when absent.
 */
package com.dralatro.general.retrofit.vip;

import java.util.List;

/**
 * 一组模块的功能管控
 */
public class ModuleControl {
    private List<Integer> module_ids;
    private List<ControlDetail> control_detail;

    public List<Integer> getModule_ids() {
        return module_ids;
    }

    public void setModule_ids(List<Integer> module_ids) {
        this.module_ids = module_ids;
    }

    public List<ControlDetail> getControl_detail() {
        return control_detail;
    }

    public void setControl_detail(List<ControlDetail> control_detail) {
        this.control_detail = control_detail;
    }
}
