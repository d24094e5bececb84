/*
 * A field-less set of constants that differ only by name and declaration order. Most carry a short
 * label, and those marked 历史 refer to historical data.
 */
package cn.belrilia.modules.health.enums.archive;

public enum HarmFactorTestArchiveDataMapKeyEnum {
	year,
	archiveNo,
	companyInfo,                            //基本信息
	technologyProcess,                   	//生产工艺流程
	checkPointMap,                            //检测点
	deviceList,                             //工程防护设施清单(历史)
	materialList,                            //使用所有原辅料列表前十(历史)
	middlePoruct,                            //中间产品(历史)
	viocProduct,                            //使用VOCS含量大于10%的原辅料和末端产品(历史)
	touchSummary,                            //与劳动者职业接触情况(历史)
	/**
	 * The four quarterSummary constants carry the same label and are told apart only by their
	 * First to Fourth suffix.
	 */
	quarterSummaryFirst,                            //四个季度职业病危害因素浓度
	quarterSummarySecond,                            //四个季度职业病危害因素浓度
	quarterSummaryThird,                            //四个季度职业病危害因素浓度
	quarterSummaryFourth,                            //四个季度职业病危害因素浓度
	certifiList,                            //检测工具(历史
	testContract,                           //检测合同
	testReportList,                         //检测报告
	testResultReport,                        //最近一次评价报告和现状评价

}
