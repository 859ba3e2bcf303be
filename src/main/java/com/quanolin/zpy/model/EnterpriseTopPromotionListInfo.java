/*
 * Carries one top-promotion purchase record as nineteen String fields, the same set of names as
 * the precision-marketing record, each with a plain getter and setter. The accessors are listed in
 * alphabetical order rather than field order, which has no effect on behaviour. All values,
 * including budget, prices and counts, are text that callers must parse before arithmetic, and
 * every field is null until set.
 */
package com.quanolin.zpy.model;

//	置顶推广列表
public class EnterpriseTopPromotionListInfo {
	    private String id;
	    /**
	     * The type code is stored as text, so branching on it needs a string comparison such as
	     * "1".equals(value); the setter takes any value.
	     */
	    private String sspread_type;//	带#推广类型 推广的类型1置顶，2紧急，3轮播 广告(带此参数请查询enterprise/keyAllist)
	    private String njob_id;//	职位id
	    private String ncompany_id;//	公司id
	    private String nbudget;//	预算
	    private String nshow_time;//	置顶推广消耗-曝光
	    private String nclick_time;//	置顶推广消耗-点击
	    private String dcreate_date;//	购买时间
	    private String npay_price;//	费用
	    /**
	     * Click price and click count are separate strings; no spending total is derived from them
	     * here, so a caller computing cost must parse both.
	     */
	    private String nclick_price;//	点击价格
	    private String sarea;//	限制地区
	    /**
	     * Like the type code, status is text and may be the negative initial code, so numeric
	     * ordering of states needs parsing; nothing restricts it to the listed values.
	     */
	    private String sstatus;//	状态( -1 初始、 0未申请、1停用中 、2审核中、 3生效中、4已投完、5已拒绝)
	    private String sinfo1;//	职位名称
	    private String sinfo2;
	    private String sinfo3;//	推广时间
	    private String sjob_name;
	    private String sjobtype;
	    /**
	     * Held apart from sstatus with its own accessors; the two are never synchronised here.
	     */
	    private String sstatu;
	    private String dend_date;
	    
	    
	    
	    
		public String getDcreate_date() {
			return dcreate_date;
		}
		public String getDend_date() {
			return dend_date;
		}
		public String getId() {
			return id;
		}
		public String getNbudget() {
			return nbudget;
		}
		public String getNclick_price() {
			return nclick_price;
		}
		public String getNclick_time() {
			return nclick_time;
		}
		public String getNcompany_id() {
			return ncompany_id;
		}
		public String getNjob_id() {
			return njob_id;
		}
		public String getNpay_price() {
			return npay_price;
		}
		public String getNshow_time() {
			return nshow_time;
		}
		public String getSarea() {
			return sarea;
		}
		public String getSinfo1() {
			return sinfo1;
		}
		public String getSinfo2() {
			return sinfo2;
		}
		public String getSinfo3() {
			return sinfo3;
		}
		public String getSjob_name() {
			return sjob_name;
		}
		public String getSjobtype() {
			return sjobtype;
		}
		public String getSspread_type() {
			return sspread_type;
		}
		public String getSstatu() {
			return sstatu;
		}
		public String getSstatus() {
			return sstatus;
		}
		public void setDcreate_date(String dcreate_date) {
			this.dcreate_date = dcreate_date;
		}
		public void setDend_date(String dend_date) {
			this.dend_date = dend_date;
		}
		public void setId(String id) {
			this.id = id;
		}
		public void setNbudget(String nbudget) {
			this.nbudget = nbudget;
		}
		public void setNclick_price(String nclick_price) {
			this.nclick_price = nclick_price;
		}
		public void setNclick_time(String nclick_time) {
			this.nclick_time = nclick_time;
		}
		public void setNcompany_id(String ncompany_id) {
			this.ncompany_id = ncompany_id;
		}
		public void setNjob_id(String njob_id) {
			this.njob_id = njob_id;
		}
		public void setNpay_price(String npay_price) {
			this.npay_price = npay_price;
		}
		public void setNshow_time(String nshow_time) {
			this.nshow_time = nshow_time;
		}
		public void setSarea(String sarea) {
			this.sarea = sarea;
		}
		public void setSinfo1(String sinfo1) {
			this.sinfo1 = sinfo1;
		}
		public void setSinfo2(String sinfo2) {
			this.sinfo2 = sinfo2;
		}
		public void setSinfo3(String sinfo3) {
			this.sinfo3 = sinfo3;
		}
		public void setSjob_name(String sjob_name) {
			this.sjob_name = sjob_name;
		}
		public void setSjobtype(String sjobtype) {
			this.sjobtype = sjobtype;
		}
		public void setSspread_type(String sspread_type) {
			this.sspread_type = sspread_type;
		}
		public void setSstatu(String sstatu) {
			this.sstatu = sstatu;
		}
		public void setSstatus(String sstatus) {
			this.sstatus = sstatus;
		}
	    
	    
	    
	    
	    
}
