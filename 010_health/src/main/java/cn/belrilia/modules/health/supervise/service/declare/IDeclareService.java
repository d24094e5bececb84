/*
 * Declares declaration queries: a jqGrid-paged list of HarmFactorDeclareInfo, and an int count of
 * companies for an area id, a Byte type code and a year.
 */
package cn.belrilia.modules.health.supervise.service.declare;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.entity.harmFactorDeclare.HarmFactorDeclareInfo;

import com.github.pagehelper.PageInfo;

/**
 * 企业申报信息服务
 */
public interface IDeclareService {

    /**
     * 获取前几个年度的申报情况
     * @param jqGridParam
     * @return
     */
    PageInfo<HarmFactorDeclareInfo> getPreviousHarmFactorDeclareInfo(JqGridParam jqGridParam);

    int getDeclareCompanyNumByAreaAndYear(Long areaId, Byte type, Integer year);
}
