package com.dalrevex.xiaotaotao.service;

/**
 * 申请加入或取消周末活动: the same reply as GoAppleJobService, the "info" message as a String.
 */
public class ApplyForWeekendService extends GoAppleJobService {
	public ApplyForWeekendService(DataPaseCallBack<String> dataPaseCallBack) {
		super(dataPaseCallBack);
	}
}
