/*
 * A field-less set of constants that differ only by name and declaration order.
 * harmFactorTestResultHistoryPersonReportFiles is the only one without a label.
 */
package cn.belrilia.modules.health.enums.archive;

public enum PersonalHarmFactorArchiveDataMapKeyEnum {
    docNo,
    archiveNo,
    companyInfo,                            //基本信息
    staffInfo,                                    //工人信息
    workPlaceHarmFactorTestResult,            //工作场所职业病危害因素检测点和检测结果(历史)
    harmFactorTestResultHistory,            //职业病危害因素检测结果(该工人所有岗位)
    harmFactorTestResultHistoryPersonReportFiles,
    personalHistoryConclusion,                //职业史汇总
    testProveBookHistory,                    //上岗前检测证明类书籍历史
}
