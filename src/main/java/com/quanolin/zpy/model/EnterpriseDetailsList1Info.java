package com.quanolin.zpy.model;

import java.util.List;

/**
 * 单位详细之职位分类列表
 */
public class EnterpriseDetailsList1Info {
    private String types;//分类
    private List<EnterpriseDetailsList2Info> job_list;//职位列表

    public String getTypes() {
        return types;
    }

    public List<EnterpriseDetailsList2Info> getJob_list() {
        return job_list;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public void setJob_list(List<EnterpriseDetailsList2Info> job_list) {
        this.job_list = job_list;
    }
}
