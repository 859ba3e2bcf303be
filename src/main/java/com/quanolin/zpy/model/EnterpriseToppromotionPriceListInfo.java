/*
 * Holds one price-list entry for top promotion as five String fields with getters and setters. The
 * real price is stored, not computed from the original price and discount, so the three can
 * disagree; day count and prices must be parsed before any arithmetic.
 */
package com.quanolin.zpy.model;

//	置顶推广价格列表
public class EnterpriseToppromotionPriceListInfo {
	private String id;
	private String nspread_day;//天数
	private String ndiscount;//折扣
	private String noriginal_price;// 原价
	private String nprice;//实价
	public String getId() {
		return id;
	}
	public String getNdiscount() {
		return ndiscount;
	}
	public String getNoriginal_price() {
		return noriginal_price;
	}
	public String getNprice() {
		return nprice;
	}
	public String getNspread_day() {
		return nspread_day;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setNdiscount(String ndiscount) {
		this.ndiscount = ndiscount;
	}
	public void setNoriginal_price(String noriginal_price) {
		this.noriginal_price = noriginal_price;
	}
	public void setNprice(String nprice) {
		this.nprice = nprice;
	}
	public void setNspread_day(String nspread_day) {
		this.nspread_day = nspread_day;
	}
	
}
