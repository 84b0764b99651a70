/*
 * Response initializing the points page: current and accumulated points, recent redemptions,
 * recent wins, sign-in tasks, a daily value and two links to explanation pages. All balances are
 * strings, so no arithmetic or consistency check between them happens here.
 */
package com.bratelio.bean.resp;

import com.vallalor.common.bean.resp.BaseResp;
import com.bratelio.bean.vo.AwardListInfo;
import com.bratelio.bean.vo.DhAwardListInfo;
import com.bratelio.bean.vo.TaskListInfo;

import java.util.ArrayList;

/**
 * 我的积分页面初始化
 * 
 * 
 */
public class MyPointsResp extends BaseResp {

	private String curBal;//当前积分
	private String awardJfBal;//累计获得积分
	/**
	 * The three lists are independent and each is held by reference; any of them stays null if
	 * never set.
	 */
	private ArrayList<DhAwardListInfo> dhAwardList;//最新兑换奖品
	private ArrayList<AwardListInfo> awardList;//最新中奖记录
	private ArrayList<TaskListInfo> taskList;//签到任务
	/**
	 * No description is given and no code relates it to curBal or awardJfBal.
	 */
	private String dayJfBal;
	private String jfPageUrl;//积分规则页面连接
	private String taskExplUrl;//积分任务说明连接
	public String getDayJfBal() {
		return dayJfBal;
	}
	public void setDayJfBal(String dayJfBal) {
		this.dayJfBal = dayJfBal;
	}
	public String getCurBal() {
		return curBal;
	}
	public void setCurBal(String curBal) {
		this.curBal = curBal;
	}
	public ArrayList<TaskListInfo> getTaskList() {
		return taskList;
	}
	public void setTaskList(ArrayList<TaskListInfo> taskList) {
		this.taskList = taskList;
	}
	public String getAwardJfBal() {
		return awardJfBal;
	}
	public void setAwardJfBal(String awardJfBal) {
		this.awardJfBal = awardJfBal;
	}
	public ArrayList<AwardListInfo> getAwardList() {
		return awardList;
	}
	public void setAwardList(ArrayList<AwardListInfo> awardList) {
		this.awardList = awardList;
	}
	public ArrayList<DhAwardListInfo> getDhAwardList() {
		return dhAwardList;
	}
	public void setDhAwardList(ArrayList<DhAwardListInfo> dhAwardList) {
		this.dhAwardList = dhAwardList;
	}
	public String getJfPageUrl() {
		return jfPageUrl;
	}
	public void setJfPageUrl(String jfPageUrl) {
		this.jfPageUrl = jfPageUrl;
	}
	public String getTaskExplUrl() {
		return taskExplUrl;
	}
	public void setTaskExplUrl(String taskExplUrl) {
		this.taskExplUrl = taskExplUrl;
	}


	
}
