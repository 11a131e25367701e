package com.mivebex.openhr.mvp.item;

/**
 * 统计信息接口的返回（调用方只看 status）。
 */
public class ItemStatisticsInfo {
}
