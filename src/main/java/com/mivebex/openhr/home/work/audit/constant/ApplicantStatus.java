package com.mivebex.openhr.home.work.audit.constant;

/**
 * 申请人审批状态
 */
public class ApplicantStatus {
    //申请待处理
    public static final int TO_BE_PROCESS = 0;
    //同意
    public static final int AGREE = 1;
    //反对,不同意
    public static final int DISAGREE = 2;
    //撤回
    public static final int WITHDRAW = 3;
}
