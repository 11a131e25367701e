/*
 * Mutable holder for check-in detail: two time Strings plus a list of RecordsBean, each record
 * carrying its own status ints and time Strings. Nothing here parses the times or checks the list.
 */
package com.mivebex.openhr.mvp.item;

import java.util.List;

public class ItemCheckInRecordsDetailInfo {
	private String offDutyTime;
	private String workShifTime;
	/**
	 * records is null until setRecords is called, and the setter keeps the caller's list reference
	 * rather than a copy.
	 */
	private List<RecordsBean> records;

	public String getOffDutyTime() {
		return offDutyTime;
	}

	public void setOffDutyTime(String offDutyTime) {
		this.offDutyTime = offDutyTime;
	}

	public String getWorkShifTime() {
		return workShifTime;
	}

	public void setWorkShifTime(String workShifTime) {
		this.workShifTime = workShifTime;
	}

	public List<RecordsBean> getRecords() {
		return records;
	}

	public void setRecords(List<RecordsBean> records) {
		this.records = records;
	}

	/**
	 * Static nested, so a RecordsBean holds no reference to an outer instance and can be created
	 * on its own.
	 */
	public static class RecordsBean {
		private int dutyStatus;
		private String dutyTime;
		private String realname;
		/**
		 * workDay is kept as the String it was given.
		 */
		private String workDay;
		private int workStatus;
		private String workTime;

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

		public String getRealname() {
			return realname;
		}

		public void setRealname(String realname) {
			this.realname = realname;
		}

		public String getWorkDay() {
			return workDay;
		}

		public void setWorkDay(String workDay) {
			this.workDay = workDay;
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
	}
}
