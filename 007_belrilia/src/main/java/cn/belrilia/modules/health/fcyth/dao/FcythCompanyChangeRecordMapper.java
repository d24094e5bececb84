/*
 * Reads company change records that have is_change = 1. getChangeRecordList joins company and area
 * data and works out each company's status before and after the change from change_type alone.
 * getCompanyRecordList returns the raw record rows. Both lists are ordered newest first, with id
 * as the tie-break.
 */
package cn.belrilia.modules.health.fcyth.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.fcyth.entity.FcythCompanyChangeRecord;
import cn.belrilia.modules.health.fcyth.model.FcythCompanyChangeRecordModel;
import cn.belrilia.modules.health.fcyth.vo.FcythCompanyChangePrevCurrVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface FcythCompanyChangeRecordMapper extends HSEMapper<FcythCompanyChangeRecord> {
    /**
     * change_type 2, 4, 6 or 7 gives prev_type 1 and curr_type 0; any other value, null included,
     * gives 0 and 1, with the paired labels swapped to match. For example, type 4 yields prev 1,
     * curr 0. regionLevel 1 to 4 picks the province, city, area or street column to compare
     * regionId with, and any other level compares with s.id. cids is a comma-separated string
     * tested with FIND_IN_SET. The date bounds and the sort use update_date, falling back to
     * create_date.
     */
    @Select("<script>SELECT r.id, c.area_id region_id, r.cid, c.name cname, c.unified_social_cc ucc, IF(r.change_type IN (2, 4, 6, 7), 1, 0) prev_type, IF(r.change_type IN (2, 4, 6, 7), '粉尘重点企业', '非粉尘重点企业') prev_type_name, IF(r.change_type IN (2, 4, 6, 7), 0, 1) curr_type, IF(r.change_type IN (2, 4, 6, 7), '非粉尘重点企业', '粉尘重点企业') curr_type_name, r.change_type, r.reason, r.updated_by change_by, r.operate_name change_by_name, IFNULL(r.update_date, r.create_date) change_date, DATE_FORMAT(IFNULL(r.update_date, r.create_date), '%Y-%m-%d %H:%i:%s') change_date_str FROM fcyth_company_change_record r JOIN company c ON c.id = r.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE r.is_change = 1<if test='changeParam.regionId != null'> AND #{changeParam.regionId} = <choose><when test='changeParam.regionLevel == 1'>s.province_id</when><when test='changeParam.regionLevel == 2'>s.city_id</when><when test='changeParam.regionLevel == 3'>s.area_id</when><when test='changeParam.regionLevel == 4'>s.street_id</when><otherwise>s.id</otherwise></choose></if><if test='changeParam.cid != null'> AND r.cid = #{changeParam.cid}</if><if test='changeParam.cids != null and changeParam.cids != \"\"'> AND FIND_IN_SET(r.cid, #{changeParam.cids})</if><if test='changeParam.idList != null and changeParam.idList.size() > 0'> AND <foreach collection='changeParam.idList' item='i' open='r.id IN (' separator=',' close=')'>#{i}</foreach></if><if test='changeParam.changeType != null'> AND r.change_type = #{changeParam.changeType}</if><if test='changeParam.keyword != null and changeParam.keyword != \"\"'> AND (c.name LIKE CONCAT('%', #{changeParam.keyword}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{changeParam.keyword}, '%'))</if><if test='changeParam.startDate != null'> AND IFNULL(r.update_date, r.create_date) &gt;= #{changeParam.startDate}</if><if test='changeParam.endDate != null'> AND IFNULL(r.update_date, r.create_date) &lt;= #{changeParam.endDate}</if> ORDER BY change_date DESC, r.id DESC</script>")
    List<FcythCompanyChangePrevCurrVo> getChangeRecordList(@Param("changeParam") FcythCompanyChangeRecordModel changeParam);

    @Select("<script>SELECT r.* FROM fcyth_company_change_record r WHERE r.is_change = 1<if test='cid != null'> AND r.cid = #{cid}</if><if test='cids != null and cids != \"\"'> AND FIND_IN_SET(r.cid, #{cids})</if><if test='changeType != null'> AND r.change_type = #{changeType}</if><if test='startDate != null'> AND r.create_date &gt;= #{startDate}</if><if test='endDate != null'> AND r.create_date &lt;= #{endDate}</if> ORDER BY r.create_date DESC, r.id DESC</script>")
    List<FcythCompanyChangeRecordModel> getCompanyRecordList(FcythCompanyChangeRecordModel searchParams);
}
