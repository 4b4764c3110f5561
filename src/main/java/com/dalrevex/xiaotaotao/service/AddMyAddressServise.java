package com.dalrevex.xiaotaotao.service;

/**
 * 删除地址: the same reply as GoAppleJobService, the "info" message as a String.
 */
public class AddMyAddressServise extends GoAppleJobService {
	public AddMyAddressServise(DataPaseCallBack<String> dataPaseCallBack) {
		super(dataPaseCallBack);
	}
}
