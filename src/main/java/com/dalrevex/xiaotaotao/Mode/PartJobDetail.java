/*
 * Holds the full description of one part-time job: company, pay, requirements, contact details and
 * a list of UserImg entries, with a getter and setter per field and no logic. Every value, counts
 * such as apply_count and number_requirement included, is a string, shown as given and needing a
 * parse before any arithmetic.
 */
package com.dalrevex.xiaotaotao.Mode;

import java.util.List;

/**
 * 兼职详情; is_add is set from the top level of the reply
 */
public class PartJobDetail {
	private String id;
	private String name;
	private String company_name;
	private String company_addr;
	private String number_requirement;
	private String payment;
	private String skill_requirement;
	private String apply_count;
	private String add_time;
	private String contact;
	private String phone;
	/**
	 * is_add is a plain string flag; this class never interprets it.
	 */
	private String is_add;
	/**
	 * Null until setUser_img is called.
	 */
	private List<UserImg> user_img;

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

	public String getCompany_addr() {
		return company_addr;
	}

	public void setCompany_addr(String company_addr) {
		this.company_addr = company_addr;
	}

	public String getNumber_requirement() {
		return number_requirement;
	}

	public void setNumber_requirement(String number_requirement) {
		this.number_requirement = number_requirement;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getSkill_requirement() {
		return skill_requirement;
	}

	public void setSkill_requirement(String skill_requirement) {
		this.skill_requirement = skill_requirement;
	}

	public String getApply_count() {
		return apply_count;
	}

	public void setApply_count(String apply_count) {
		this.apply_count = apply_count;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getIs_add() {
		return is_add;
	}

	public void setIs_add(String is_add) {
		this.is_add = is_add;
	}

	public List<UserImg> getUser_img() {
		return user_img;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show through getUser_img.
	 */
	public void setUser_img(List<UserImg> user_img) {
		this.user_img = user_img;
	}
}
