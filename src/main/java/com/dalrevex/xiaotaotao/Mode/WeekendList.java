/*
 * Summarises one weekend activity for a list, with its id, topic, publisher and savepath, plus the
 * UserImg entries of the people who signed up.
 */
package com.dalrevex.xiaotaotao.Mode;

import java.util.List;

/**
 * 周末活动列表项
 */
public class WeekendList {
	/**
	 * Identifies the activity itself, separate from the user ids inside user_img.
	 */
	private String id;
	private String topic;
	private String publisher;
	private String savepath;
	private List<UserImg> user_img;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getSavepath() {
		return savepath;
	}

	public void setSavepath(String savepath) {
		this.savepath = savepath;
	}

	public List<UserImg> getUser_img() {
		return user_img;
	}

	public void setUser_img(List<UserImg> user_img) {
		this.user_img = user_img;
	}
}
