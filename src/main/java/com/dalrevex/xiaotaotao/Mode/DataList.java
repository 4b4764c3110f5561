/*
 * Holds one list entry as four strings with getters and setters; savepath is kept as given text
 * and is never checked or resolved here.
 */
package com.dalrevex.xiaotaotao.Mode;

/**
 * 活动资料列表项
 */
public class DataList {
	private String id;
	private String topic;
	private String publisher;
	private String savepath;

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
}
