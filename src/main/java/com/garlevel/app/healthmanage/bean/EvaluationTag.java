package com.garlevel.app.healthmanage.bean;

/**
 * 报告评分的标签 (EvaluationScore.tags 的元素)
 */
public class EvaluationTag {
}
