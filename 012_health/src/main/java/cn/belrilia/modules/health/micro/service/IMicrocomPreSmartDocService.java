package cn.belrilia.modules.health.micro.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManage;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.micro.entity.MicrocomPreSmartDoc;
import cn.belrilia.modules.health.micro.param.MicroCompanyCertStaffDetailParam;
import cn.belrilia.modules.health.micro.param.MicroCompanyDeclareParam;
import cn.belrilia.modules.health.micro.param.MicroCompanyTsProjectSimpleParam;
import cn.belrilia.modules.health.micro.param.MicrocomPreSmartDocParam;
import cn.belrilia.modules.health.micro.param.MicrocomProcessGuideParam;
import cn.belrilia.modules.health.micro.vo.MicroCompanyCertStaffDetailVo;
import cn.belrilia.modules.health.micro.vo.MicroCompanyDeclareVo;
import cn.belrilia.modules.health.micro.vo.MicroCompanyTsProjectSimpleVo;
import cn.belrilia.modules.health.micro.vo.MicrocomPreSmartDocVo;
import cn.belrilia.modules.health.micro.vo.MicrocomProcessGuideVo;

import java.util.List;

/**
 * <p>
 * 智能预审-资料 服务类
 * </p>
 *
 */
public interface IMicrocomPreSmartDocService extends IBaseService<MicrocomPreSmartDoc> {

	/**
	 * 获取智能预检资料
	 * @param param
	 * @return
	 */
	List<MicrocomPreSmartDocVo> getMicrocomPreSmartDocList(MicrocomPreSmartDocParam param);

	/**
	 * 获取智能预检流程导图
	 * @param param
	 * @return
	 */
    MicrocomProcessGuideVo getProcessGuideData(MicrocomProcessGuideParam param);

	/**
	 * 查询申报信息列表
	 * @param param
	 * @return
	 */
	List<MicroCompanyDeclareVo> getMicroCompanyDeclareList(MicroCompanyDeclareParam param);

	/**
	 * 查询证书信息明细列表
	 * @param param
	 * @return
	 */
	List<MicroCompanyCertStaffDetailVo> getMicroCompanyCertStaffDetailList(MicroCompanyCertStaffDetailParam param);

	/**
	 * 生成智能预检信息-证书信息
	 * @param param
	 */
	void generatePreSmartCertStaffDetailInfo(MicroCompanyCertStaffDetailParam param);

	/**
	 * 获取工程项目信息明细
	 * @param param
	 * @return
	 */
	List<MicroCompanyTsProjectSimpleVo> getMicroCompanyTsProjectSimpleList(MicroCompanyTsProjectSimpleParam param);
	
	/**
	 * 生成智能预检信息-工程项目
	 * @param param
	 */
	void generatePreSmartTsProjectSimpleInfo(MicroCompanyTsProjectSimpleParam param);

	/**
	 * 获取警示标识数据
	 * @param companyIds
	 * @param projectWarnType
	 * @return
	 */
	List<WarnSignManage> getWarnSignData(List<Long> companyIds, Integer projectWarnType);

	/**
	 * 获取防护用品发放数据
	 * @param companyIds
	 * @param projectWarnType
	 * @return
	 */
	List<ProtectEquipIssueRecord> getProtectEquipData(List<Long> companyIds, Integer projectWarnType);

	/**
	 * 生成智能预检信息
	 * @param param
	 */
    void generatePreSmartInfo(MicrocomPreSmartDocParam param);
}
