/*
 * Carries the full record of one weekend activity: topic, publisher, contact phone, time, address,
 * detail text and a list of GalleryEntity images, each with a plain getter and setter.
 */
package com.dalrevex.xiaotaotao.Mode;

import java.util.List;

/**
 * 周末活动详情
 */
public class WeekendDetail {
	private String topic;
	private String publisher;
	private String phone;
	/**
	 * The time is a plain String; no parsing or date check happens here.
	 */
	private String activity_time;
	private String activity_addr;
	private String detail;
	/**
	 * This is the only list field, so it may hold several images, and it stays null if never set.
	 */
	private List<GalleryEntity> img;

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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getActivity_time() {
		return activity_time;
	}

	public void setActivity_time(String activity_time) {
		this.activity_time = activity_time;
	}

	public String getActivity_addr() {
		return activity_addr;
	}

	public void setActivity_addr(String activity_addr) {
		this.activity_addr = activity_addr;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public List<GalleryEntity> getImg() {
		return img;
	}

	public void setImg(List<GalleryEntity> img) {
		this.img = img;
	}
}
