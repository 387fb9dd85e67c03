package com.garlevel.app.healthmanage.bean;

/**
 * 套餐详情中的检查项 (ExaminationPackageDetail.pkgItemList 的元素)
 */
public class PackageItem {
}
