/*
 * Reads company_proposed_change clue records, each query keeping only is_valid = 1. getClueLast
 * and getClueList share one filter: each null criterion is skipped and an empty stopTypeList means
 * any type. Both sort newest first by create_date and then id, so getClueLast returns the head of
 * the list getClueList would give. Rows with status = 1 are the pending ones.
 * selectAllThisStopTypeAndPendingConfirmationIdListByCidList collects their ids, and
 * selectAllPendingConfirmationListDataByIdList turns such ids back into one row per company.
 */
package cn.belrilia.modules.datacentre.dao;

import cn.belrilia.modules.datacentre.entity.CompanyProposedChange;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeClueLastParam;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeVo;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * With every criterion null, getClueLast returns the newest valid clue across all companies.
 * getChangeEnterpriseList returns every clue of the listed companies, not only the latest, and
 * drops the type test when stopType is null.
 */
public interface CompanyProposedChangeMapper extends ZYJMapper<CompanyProposedChange> {

    /** 
     * @desc 查询最后一次线索记录
     */ 
    @Select("<script>SELECT * FROM company_proposed_change WHERE is_valid = 1<if test='cid != null'> AND cid = #{cid}</if><if test='stopDataSource != null'> AND stop_data_source = #{stopDataSource}</if><if test='sourceId != null'> AND source_id = #{sourceId}</if><if test='stopTypeList != null and stopTypeList.size > 0'> AND stop_type IN <foreach collection='stopTypeList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>"
            + " ORDER BY create_date DESC, id DESC LIMIT 1</script>")
    CompanyProposedChange getClueLast(CompanyProposedChangeClueLastParam param);

    /** 
     * @desc 查询线索集合
     */ 
    @Select("<script>SELECT * FROM company_proposed_change WHERE is_valid = 1<if test='cid != null'> AND cid = #{cid}</if><if test='stopDataSource != null'> AND stop_data_source = #{stopDataSource}</if><if test='sourceId != null'> AND source_id = #{sourceId}</if><if test='stopTypeList != null and stopTypeList.size > 0'> AND stop_type IN <foreach collection='stopTypeList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>"
            + " ORDER BY create_date DESC, id DESC</script>")
    List<CompanyProposedChange> getClueList(CompanyProposedChangeClueLastParam param);

    /**
     * 查询企业上报变更信息
     * @param stopType
     * @param cidList
     * @return
     */
    @Select("<script>SELECT id, stop_data_source, source_id, cid, stop_type, before_area_id, stop_area_id, before_business_state, stop_business_state, status, historical_data FROM company_proposed_change WHERE is_valid = 1"
            + "<if test='stopType != null'> AND stop_type = #{stopType}</if> AND cid IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach> ORDER BY create_date DESC, id DESC</script>")
    List<CompanyProposedChangeVo> getChangeEnterpriseList(@Param("cidList") List<Long> cidList, @Param("stopType") Integer stopType);

    /**
     * Returns ids in no set order. A null stopType renders stop_type = NULL, which matches
     * nothing, so an empty list comes back.
     */
    @Select("<script>SELECT id FROM company_proposed_change WHERE is_valid = 1 AND status = 1 AND stop_type = #{stopType} AND cid IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    List<Long> selectAllThisStopTypeAndPendingConfirmationIdListByCidList(@Param("stopType") Integer stopType, @Param("cidList") List<Long> cidList);

    /**
     * Takes List<Long> ids, the type the query above returns.
     * Answers the pending clue of each company among them, its latest (as getClueLast orders):
     * the callers key the clues by cid.
     */
    @Select("<script>SELECT * FROM (SELECT p.*, ROW_NUMBER() OVER (PARTITION BY p.cid ORDER BY p.create_date DESC, p.id DESC) rn FROM company_proposed_change p WHERE p.is_valid = 1 AND p.status = 1"
            + " AND p.id IN <foreach collection='idList' item='i' open='(' separator=',' close=')'>#{i}</foreach>) t WHERE rn = 1</script>")
    List<CompanyProposedChange> selectAllPendingConfirmationListDataByIdList(@Param("idList")List<Long> idList);
}
