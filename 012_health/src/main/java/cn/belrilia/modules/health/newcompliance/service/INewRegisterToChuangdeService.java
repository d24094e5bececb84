/*
 * Service contract for NewRegisterToChuangde area bindings and related company data. It reads
 * local areas and getAllChuangdeArea areas, binds them through AreaToChuangde and batchUpdate, and
 * checks registration info for duplicates. It also rewrites staff counts, certificate numbers and
 * legal person data on company records. The Integer-returning updates take the model types that
 * selectCompanyByCids and getCompanyReportInfoByCids return.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanyVictimsInfo;
import cn.belrilia.modules.health.dataservice.entity.ChuangdeSystemAreaInfo;
import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;
import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.newcompliance.entity.NewRegisterToChuangde;

import java.util.List;

public interface INewRegisterToChuangdeService extends IBaseService<NewRegisterToChuangde> {
    /**
     * 获取所有的区县
     */
    List<SysArea> getAllArea();
    /**
     * Counterpart of getAllArea for the ChuangdeSystemAreaInfo side of a binding.
     */
    List<ChuangdeSystemAreaInfo> getAllChuangdeArea();
    /**
     * 批量更新
     * @param areaList
     */
    void batchUpdate(List<NewRegisterToChuangde> areaList);

    /*
    * 将区县绑定到创德系统的区域
    * */
    void AreaToChuangde(List<NewRegisterToChuangde> areaInfos);

    /*
    * 注册地点息查重
    * */
    void registerDeduplication();

    List<CompanySuperviseModel> selectCompanyByCids(List<Long> companyIdList);

    Integer updateStaffCount(List<CompanySuperviseModel> companySuperviseList);

    //修改上传创德的项目经理证号为身份证号
    Integer updateIdentifyRealNum(List<CompanyVictimsInfo> infoList);

    //修改上传创德的事故负责人证号为身份证号
    Integer updateLegalCard(List<CompanyReportInfo> info);

    //修改上传创德的事故负责人身份证号为事故负责人身份证号
    Integer updateLegalCardId(List<CompanyReportInfo> info);

    List<CompanyReportInfo> getCompanyReportInfoByCids(List<Long> cids);

    //修改生安负责人
    Integer updateLegalList(List<CompanySuperviseModel> complianceCompanyInfos);
}
