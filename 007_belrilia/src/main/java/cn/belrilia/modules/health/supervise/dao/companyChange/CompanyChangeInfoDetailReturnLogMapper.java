/*
 * Stores return records for change details in company_change_info_detail_return_log and finds the
 * ones still open. insertListData writes a batch of records. getNeedChangeResultLogIds later
 * returns the ids of a change's valid logs whose resubmission_time is still null, optionally only
 * for the given companies. A null or empty cid list returns them for all companies of the change.
 */
package cn.belrilia.modules.health.supervise.dao.companyChange;

import org.apache.ibatis.annotations.Select;

import org.apache.ibatis.annotations.Insert;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoDetailReturnLog;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyChangeInfoDetailReturnLogMapper extends HSEMapper<CompanyChangeInfoDetailReturnLog> {
    /**
     * Inserts all logs in one multi-row statement. A null isValid becomes 1, and a null returnTime
     * or createDate becomes the current time. The list must not be empty, because an empty foreach
     * leaves VALUES with no rows.
     */
    @Insert("<script>INSERT INTO company_change_info_detail_return_log (id, resubmission_time, change_info_id, cid, change_info_detail_id, is_valid, return_time, create_date, change_type, return_type, create_by) VALUES <foreach collection='data' item='l' separator=','>(#{l.id}, #{l.resubmissionTime}, #{l.changeInfoId}, #{l.cid}, #{l.changeInfoDetailId}, IFNULL(#{l.isValid}, 1), IFNULL(#{l.returnTime}, NOW()), IFNULL(#{l.createDate}, NOW()), #{l.changeType}, #{l.returnType}, #{l.createBy})</foreach></script>")
    Integer insertListData(@Param("data") List<CompanyChangeInfoDetailReturnLog> list);

    /**
     * 获取需要变更结果的日志ID
     */
    @Select("<script>SELECT l.id FROM company_change_info_detail_return_log l WHERE IFNULL(l.is_valid, 1) = 1 AND l.resubmission_time IS NULL AND l.change_info_id = #{changeInfoId}<if test='cidList != null and cidList.size() > 0'> AND l.cid IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if></script>")
    List<Long> getNeedChangeResultLogIds(@Param("changeInfoId") Long changeInfoId, @Param("cidList") List<Long> cidList);
}
