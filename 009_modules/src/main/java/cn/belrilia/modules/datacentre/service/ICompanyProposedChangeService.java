package cn.belrilia.modules.datacentre.service;

import cn.belrilia.modules.datacentre.entity.CompanyProposedChange;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeClueLastParam;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeStatusForAreaParam;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeStatusForCidParam;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeStatusForIdParam;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeVo;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

import java.util.List;

/**
 * 数据库映射Service
 */

public interface ICompanyProposedChangeService extends IBaseService<CompanyProposedChange> {

    /**
     * 线索库详情
     *
     * @param param id 主键 必传
     * @return 企业信息-工商变更动态实体
     */
    CompanyProposedChange getClueLast(CompanyProposedChangeClueLastParam param);

    /**
     * 线索库列表
     */
    List<CompanyProposedChange> getClueList(CompanyProposedChangeClueLastParam param);


    /**
     * 线索库批量更新
     *
     * @param cidList
     * @param stopType
     * @return
     */
    @Deprecated
    Boolean removeChangeEnterprise(List<Long> cidList, Integer stopType);

    /**
     * 企业基本信息(不根据地域处理)
     * @param cidList
     * @param type
     * @return
     */
    @Deprecated
    List<CompanyProposedChangeVo> getChangeEnterpriseList(List<Long> cidList, Integer type);

    /**
     * 根据id更新数据审核状态[审核/退回/remove]
     */
    boolean updateStatusForId(CompanyProposedChangeStatusForIdParam param);

    /**
     * 线索库根据cid更新数据审核状态[审核/退回]
     */
    boolean updateStatusForCid( CompanyProposedChangeStatusForCidParam param);

    /**
     * 批量更新[审核/退回/企业取消]
     */
    boolean updateStatusForArea(CompanyProposedChangeStatusForAreaParam param);

    /**
     * 根据id列表查找全部待确认数据
     */
    List<CompanyProposedChange> selectAllPendingConfirmationListDataByIdList(List<Long> ids);

}
