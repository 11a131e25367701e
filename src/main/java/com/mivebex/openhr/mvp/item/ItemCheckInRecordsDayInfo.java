/*
 * Mutable holder for one day's check-in data: int status and rule fields, time values kept as raw
 * Strings, and a list of OffsiteBean entries. Getters return exactly what was set, and nothing is
 * parsed or validated.
 */
package com.mivebex.openhr.mvp.item;

import com.mivebex.openhr.home.work.checkin.bean.OffsiteBean;

import java.util.List;

public class ItemCheckInRecordsDayInfo {
	private int dutyStatus;
	private String dutyTime;
	/**
	 * isWorkDay is an int, not a boolean, so it carries whatever number it was set with.
	 */
	private int isWorkDay;
	private String realname;
	private int ruleId;
	private int workStatus;
	private String workTime;
	private String workShiftTime;

	private String offDutyTime;
	/**
	 * setOffsite stores the caller's list reference, so later changes to that list show through
	 * getOffsite; it is null until set.
	 */
	private List<OffsiteBean> offsite;

	public int getDutyStatus() {
		return dutyStatus;
	}

	public void setDutyStatus(int dutyStatus) {
		this.dutyStatus = dutyStatus;
	}

	public String getDutyTime() {
		return dutyTime;
	}

	public void setDutyTime(String dutyTime) {
		this.dutyTime = dutyTime;
	}

	public int getIsWorkDay() {
		return isWorkDay;
	}

	public void setIsWorkDay(int isWorkDay) {
		this.isWorkDay = isWorkDay;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public int getRuleId() {
		return ruleId;
	}

	public void setRuleId(int ruleId) {
		this.ruleId = ruleId;
	}

	public int getWorkStatus() {
		return workStatus;
	}

	public void setWorkStatus(int workStatus) {
		this.workStatus = workStatus;
	}

	public String getWorkTime() {
		return workTime;
	}

	public void setWorkTime(String workTime) {
		this.workTime = workTime;
	}

	public List<OffsiteBean> getOffsite() {
		return offsite;
	}

	public void setOffsite(List<OffsiteBean> offsite) {
		this.offsite = offsite;
	}

	public String getWorkShiftTime() {
		return workShiftTime;
	}

	public void setWorkShiftTime(String workShiftTime) {
		this.workShiftTime = workShiftTime;
	}

	public String getOffDutyTime() {
		return offDutyTime;
	}

	public void setOffDutyTime(String offDutyTime) {
		this.offDutyTime = offDutyTime;
	}
}
