/*
 * Summary row for one part-time job as four strings with getters and setters; it carries only id,
 * name, company name and payment, a subset of the detail class's fields.
 */
package com.dalrevex.xiaotaotao.Mode;

/**
 * 兼职列表项
 */
public class PartJobInfo {
	private String id;
	private String name;
	private String company_name;
	private String payment;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}
}
