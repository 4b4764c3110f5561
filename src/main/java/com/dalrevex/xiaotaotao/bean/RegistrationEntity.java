/*
 * Holds a reply's status and info as Strings; both stay null until their setters run.
 */
package com.dalrevex.xiaotaotao.bean;

/**
 * a whole reply of the account services
 */
public class RegistrationEntity {
	private String status;
	private String info;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
