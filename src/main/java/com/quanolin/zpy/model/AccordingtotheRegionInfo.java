package com.quanolin.zpy.model;

/**
 * 按地区分类的 实体类
 */
public class AccordingtotheRegionInfo {
    private String pssf;//地区名称
    private String pm2;//地区编号

    public String getPssf() {
        return pssf;
    }

    public String getPm2() {
        return pm2;
    }

    public void setPssf(String pssf) {
        this.pssf = pssf;
    }

    public void setPm2(String pm2) {
        this.pm2 = pm2;
    }
}
