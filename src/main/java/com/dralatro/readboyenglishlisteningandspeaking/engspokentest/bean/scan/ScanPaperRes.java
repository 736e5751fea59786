/*
 * Groups a scanned paper's result into three values: the paper record, a ScanConfig with its own
 * ids, name, counts and status, and a top-level scan count. Every method only reads or replaces
 * one field, with no checks. Object fields may be null, and numbers stay 0 until they are set.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.scan;

import com.dralatro.general.DataCell.TestPaperByCity;

public class ScanPaperRes {

    TestPaperByCity paper_info;

    ScanConfig scan_config;

    /**
     * This is kept apart from ScanConfig's own scan_count. Setting one never changes the other, so
     * callers must choose which count they read.
     */
    long scan_count;

    public TestPaperByCity getPaper_info() {
        return paper_info;
    }

    public void setPaper_info(TestPaperByCity paper_info) {
        this.paper_info = paper_info;
    }

    public ScanConfig getScan_config() {
        return scan_config;
    }

    public void setScan_config(ScanConfig scan_config) {
        this.scan_config = scan_config;
    }

    public long getScan_count() {
        return scan_count;
    }

    public void setScan_count(long scan_count) {
        this.scan_count = scan_count;
    }

    /**
     * Declared as a static nested class, so it can be created without an outer ScanPaperRes. The
     * ids and status are raw longs, and no range is enforced on them here.
     */
    public static class ScanConfig {
        long id;
        long origin_id;
        String origin_name;
        long city_id;
        long scan_count;
        long status;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getOrigin_id() {
            return origin_id;
        }

        public void setOrigin_id(long origin_id) {
            this.origin_id = origin_id;
        }

        public String getOrigin_name() {
            return origin_name;
        }

        public void setOrigin_name(String origin_name) {
            this.origin_name = origin_name;
        }

        public long getCity_id() {
            return city_id;
        }

        public void setCity_id(long city_id) {
            this.city_id = city_id;
        }

        public long getScan_count() {
            return scan_count;
        }

        public void setScan_count(long scan_count) {
            this.scan_count = scan_count;
        }

        public long getStatus() {
            return status;
        }

        public void setStatus(long status) {
            this.status = status;
        }
    }
}
