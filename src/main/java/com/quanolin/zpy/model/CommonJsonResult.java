package com.quanolin.zpy.model;

/**
 * 服务器返回的通用结果：{"success":"Y"|"N","msg":"...","content":"<JSON 文本>"}
 * 发送消息的结果另带发送时间 "time"
 */
public class CommonJsonResult {

	private String success;// 是否成功 Y/N
	private String msg;// 提示信息
	private String content;// 内容（JSON 文本）
	private String time;// 发送时间

	public String getSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

}
