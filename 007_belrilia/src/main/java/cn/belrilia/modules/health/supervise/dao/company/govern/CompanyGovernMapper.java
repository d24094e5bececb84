package cn.belrilia.modules.health.supervise.dao.company.govern;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.govern.CompanyGovern;
import cn.belrilia.modules.health.supervise.model.AreaGradeNumModel;
import cn.belrilia.modules.health.supervise.model.govern.CompanyReformCollectDto;
import cn.belrilia.modules.health.supervise.model.govern.GovernCollectModel;
import cn.belrilia.modules.health.supervise.model.govern.GovernSearchForm;
import cn.belrilia.modules.health.vo.base.company.govern.CompanyGovernQuery;
import cn.belrilia.modules.health.vo.base.company.govern.CompanyGovernVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 企业重点治理Mapper
 */
public interface CompanyGovernMapper extends HSEMapper<CompanyGovern> {

    /**
     * 改制企业统计
     * @return
     */
    List<CompanyReformCollectDto> reformCollectInfo();
    /**
     * 查询所有企业重点治理
     * @return
     */
    List<CompanyGovern> listAllCompanyGovern();

    /**
     * 批量保存企业重点治理(批量重点治理)
     * @param governList
     * @return
     */
    int batchInsertGovern(@Param("governList")List<CompanyGovern> governList);

    /**
     * 重点治理企业按等级统计
     * @param searchParam
     * @return
     */
    List<GovernCollectModel> collectCompanyGovernByGrade(GovernCollectModel searchParam);

    /**
     * 重点治理企业按改制状态分类统计
     * @param searchParam
     * @return
     */
    List<GovernCollectModel> collectCompanyGovernByReformStatus(GovernCollectModel searchParam);

    /**
     * 风险企业按风险分类统计
     * @param searchParam
     * @return
     */
    List<GovernCollectModel> collectRiskCompanyByRiskType(GovernCollectModel searchParam);

    /**
     * 重点治理企业按区域统计
     * @param searchParam
     * @return
     */
    List<AreaGradeNumModel> listAreaGradeInfo(@Param("form") GovernSearchForm searchParam);

    /**
     * 重点治理企业分区域展示改制情况
     * @param searchParam
     * @return
     */
    List<AreaGradeNumModel> listAreaGovernReformStatusInfo(@Param("form") GovernSearchForm searchParam);

    /**
     * 企业重点治理 类型列表查询
     * @param search
     * @return
     */
    List<CompanyGovernVo> listCaegoryListData(@Param("search") CompanyGovernQuery search);

    /**
     * 企业重点治理 改制列表查询
     * @param search
     * @return
     */
    List<CompanyGovernVo> listReformListData(@Param("search") CompanyGovernQuery search);

    /**
     * 区县及以下 接触危害超标企业数量
     * @param areaId
     * @param level
     * @return
     */
    Integer getContactHarmOverComNumByArea(@Param("areaId") Long areaId, @Param("areaLevel") Byte level, @Param("isBelongType") Boolean isBelongType);

    /**
     * 区县及以下 待整改企业数量
     * @param areaId
     * @param level
     * @return
     */
    Integer getToBeRectifiedComNumByArea(@Param("areaId") Long areaId, @Param("areaLevel") Byte level, @Param("isBelongType") Boolean isBelongType
            ,@Param("onlyIsGovern") Boolean onlyIsGovern);

    /**
     * 整改超时的企业数量
     * @param areaId
     * @param level
     * @param isBelongType
     * @return
     */
    Integer getOverTimeComNumByArea(@Param("areaId") Long areaId, @Param("areaLevel") Byte level, @Param("isBelongType") Boolean isBelongType
            ,@Param("onlyIsGovern") Boolean onlyIsGovern);

}
