/*
 * Plain mutable holder for one circle record: nine private fields, each with a getter that returns
 * it as stored and a setter that overwrites it, with no checks or derived values. Int fields start
 * at 0 and String fields at null until set.
 */
package com.mivebex.openhr.mvp.item;

public class CircleItem {
	private int browseViews;
	private int chatViews;
	private int circleId;
	private int relatId;
	private int userId;
	private int usernum;
	private String circleName;
	/**
	 * createTime is stored as the String it was set with; nothing here parses or validates it, so
	 * its format depends entirely on whoever sets it.
	 */
	private String createTime;
	private String headPic;

	public int getBrowseViews() {
		return browseViews;
	}

	public void setBrowseViews(int browseViews) {
		this.browseViews = browseViews;
	}

	public int getChatViews() {
		return chatViews;
	}

	public void setChatViews(int chatViews) {
		this.chatViews = chatViews;
	}

	public int getCircleId() {
		return circleId;
	}

	public void setCircleId(int circleId) {
		this.circleId = circleId;
	}

	public int getRelatId() {
		return relatId;
	}

	public void setRelatId(int relatId) {
		this.relatId = relatId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getUsernum() {
		return usernum;
	}

	public void setUsernum(int usernum) {
		this.usernum = usernum;
	}

	public String getCircleName() {
		return circleName;
	}

	public void setCircleName(String circleName) {
		this.circleName = circleName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}
}
