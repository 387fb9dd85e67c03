package com.melritix.health.api.modules.checkitem.bean;

/**
 * 检查项目搜索结果: 一个检查项目 (id, 名称, 详情页), 与项目列表项同形
 */
public class CheckItemSearchResult extends CheckItemChild {
}
