package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanyVictimsInfo;
import cn.belrilia.modules.health.compliance.entity.RegisterToChuangde;
import cn.belrilia.modules.health.dataservice.entity.ChuangdeSystemAreaInfo;
import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;
import cn.belrilia.modules.health.entity.sys.SysArea;

import java.util.List;

/**
 * <p>
 * 合规化向外部系统传输数据 服务类
 * </p>
 *
 */
public interface IRegisterToChuangdeService extends IBaseService<RegisterToChuangde> {
    /**
     * 查询未传输外部系统的区域
     */
    List<SysArea> getAllArea();

    /**
     * 查询外部系统区域
     */
    List<ChuangdeSystemAreaInfo> getAllChuangdeArea();

    /**
     * 批量修改注册
     * @param registers
     */
    void batchUpdate(List<RegisterToChuangde> registers);

    /**
     * 将健康区域及下级添加注册表
     * @param registers
     */
    void AreaToChuangde(List<RegisterToChuangde> registers);

    /**
     * 注册客户去重统计
     */
    void registerDeduplication();

    /**
     * 根据企业id查询企业列表
     * @param cids
     */
    List<CompanySuperviseModel> selectCompanyByCids(List<Long> cids);

    /**
     * 更新平台平均人数
     * @param list
     */
    Integer updateStaffCount(List<CompanySuperviseModel> list);

    /**
     * 更新保险人数信息
     * @param list
     */
    Integer updateIdentifyRealNum(List<CompanyVictimsInfo> list);

    /**
     * 更新法人证件类型
     * @param list
     */
    Integer updateLegalCard(List<CompanyReportInfo> list);

    /**
     * 更新法人证件号码
     * @param list
     */
    Integer updateLegalCardId(List<CompanyReportInfo> list);

    /**
     * 根据企业id查询企业上报信息
     * @param cids
     */
    List<CompanyReportInfo> getCompanyReportInfoByCids(List<Long> cids);

    /**
     * 更新法人信息
     * @param list
     */
    Integer updateLegalList(List<CompanySuperviseModel> list);
}
