package com.mivebex.openhr.mvp.item;

/**
 * 企业信息-招聘信息列表 实体类  编辑
 */

public class ItemEnpRecruitInfo {
}
