/*
 * Holds two lists, one of Ginfo and one of Cinfo, stored by reference through the setters.
 * toString prints both in ArrayList's bracketed element form, or null for a list that is unset.
 */
package com.dalrevex.xiaotaotao.Mode;

import java.util.ArrayList;

public class MyCollection {
	private ArrayList<Ginfo> ginfo;
	private ArrayList<Cinfo> cinfo;
	@Override
	public String toString() {
		return "MyCollection [ginfo=" + ginfo + ", cinfo=" + cinfo + "]";
	}
	public ArrayList<Ginfo> getGinfo() {
		return ginfo;
	}
	public void setGinfo(ArrayList<Ginfo> ginfo) {
		this.ginfo = ginfo;
	}
	public ArrayList<Cinfo> getCinfo() {
		return cinfo;
	}
	public void setCinfo(ArrayList<Cinfo> cinfo) {
		this.cinfo = cinfo;
	}

	
}
