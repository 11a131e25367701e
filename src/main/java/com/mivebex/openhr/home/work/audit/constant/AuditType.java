package com.mivebex.openhr.home.work.audit.constant;

/**
 * 申请类型
 */
public class AuditType {
    //请假
    public static final int LEAVE = 1;
    //出差
    public static final int BUSINESS = 2;
    //外出
    public static final int OUT = 3;
    //付款
    public static final int PAYMENT = 4;
    //采购
    public static final int PURCHASE = 5;
    //费用
    public static final int COST = 6;
    //加班
    public static final int OVERTIME = 7;
    //用章
    public static final int STAMP = 8;
    //补卡
    public static final int SUPPLY_CARD = 9;
}
