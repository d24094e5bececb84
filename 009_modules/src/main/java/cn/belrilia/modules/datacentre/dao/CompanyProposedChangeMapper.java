package cn.belrilia.modules.datacentre.dao;

import cn.belrilia.modules.datacentre.entity.CompanyProposedChange;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeClueLastParam;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeVo;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyProposedChangeMapper extends ZYJMapper<CompanyProposedChange> {

    /** 
     * @desc 查询最后一次线索记录
     */ 
    CompanyProposedChange getClueLast(CompanyProposedChangeClueLastParam param);

    /** 
     * @desc 查询线索集合
     */ 
    List<CompanyProposedChange> getClueList(CompanyProposedChangeClueLastParam param);

    /**
     * 查询企业上报变更信息
     * @param stopType
     * @param cidList
     * @return
     */
    List<CompanyProposedChangeVo> getChangeEnterpriseList(@Param("cidList") List<Long> cidList, @Param("stopType") Integer stopType);

    List<Long> selectAllThisStopTypeAndPendingConfirmationIdListByCidList(@Param("stopType") Integer stopType, @Param("cidList") List<Long> cidList);

    /**
     * Takes List<Long> ids, the type the query above returns.
     */
    List<CompanyProposedChange> selectAllPendingConfirmationListDataByIdList(@Param("idList")List<Long> idList);
}
