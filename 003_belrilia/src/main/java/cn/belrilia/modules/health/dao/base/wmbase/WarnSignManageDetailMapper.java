/*
 * Reads valid warning-sign detail rows, either by the fields of a search model or by the id of
 * their parent sign record.
 */
package cn.belrilia.modules.health.dao.base.wmbase;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManageDetail;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WarnSignManageDetailMapper extends HSEMapper<WarnSignManageDetail> {
    /**
     * Each search-model field narrows the result only when it is set. The two ids and
     * isCheckGenerate apply when non-null, and workshop and checkPoint apply when non-null and
     * non-empty, all as exact matches. An empty model returns every valid detail in id order.
     */
    @Select("<script>SELECT * FROM warn_sign_manage_detail WHERE is_valid = 1 <if test=\"searchModel.signManageId != null\">AND sign_manage_id = #{searchModel.signManageId}</if> <if test=\"searchModel.checkId != null\">AND check_id = #{searchModel.checkId}</if> <if test=\"searchModel.isCheckGenerate != null\">AND is_check_generate = #{searchModel.isCheckGenerate}</if> <if test=\"searchModel.workshop != null and searchModel.workshop != ''\">AND workshop = #{searchModel.workshop}</if> <if test=\"searchModel.checkPoint != null and searchModel.checkPoint != ''\">AND check_point = #{searchModel.checkPoint}</if> ORDER BY id</script>")
    List<WarnSignManageDetail> getSignManageDetailListBySearchModel(@Param("searchModel") WarnSignManageDetail searchModel);

    /** The valid details of one sign record: the detail list of selectLatestData. */
    @Select("SELECT * FROM warn_sign_manage_detail WHERE is_valid = 1 AND sign_manage_id = #{signManageId} ORDER BY id")
    List<WarnSignManageDetail> selectListBySignManageId(Long signManageId);
}
