/*
 * Holds the result of an up- or down-vote request. data, error and status are public fields, while
 * succ and msg are reachable only through their getters and setters.
 */
package net.torrilor.csdnplus.bean;

public class UpdownResult {
	/**
	 * 对博客进行顶踩的实体，不能自动转化成其他对象
	 * */
	
	public String data;// object <String>的数组
	public String error;//   array 错误信息数组
	public int status;// Integer 0,操作顶踩错误，1：操作成功，2:操作成功，但是顶踩未生效
	private int succ;
	private String msg;
	public void setSucc(int succ) {
		this.succ = succ;
	}
	public int getSucc() {
		return succ;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getMsg() {
		return msg;
	}	
}
