/*
 * Updates the editable diagnosis fields of a check result detail row, and lists the detail rows
 * that belong to one diagnose process.
 */
package cn.belrilia.modules.health.dao.work.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.PhcCheckResultDetail;

import java.util.List;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;

public interface PhcCheckResultDetailMapper extends HSEMapper<PhcCheckResultDetail> {

    /**
     * harmDesc, harmYear, updateBy and updateDate are written only when non-null. Every other
     * listed column is always written, so a null there clears the stored value. The <set> tag
     * strips the trailing comma.
     */
    @Update("<script>UPDATE phc_check_result_detail <set> <if test=\"harmDesc != null\">harm_desc = #{harmDesc},</if> <if test=\"harmYear != null\">harm_year = #{harmYear},</if> is_disease = #{isDisease}, diagnosed_id = #{diagnosedId}, diagnosed_time = #{diagnosedTime}, disease_name = #{diseaseName}, level = #{level}, cert_id = #{certId}, cert_ids = #{certIds}, credence_ids = #{credenceIds}, deal_type_info = #{dealTypeInfo}, is_sure = #{isSure}, info_desc = #{infoDesc}, deal_desc = #{dealDesc}, <if test=\"updateBy != null\">update_by = #{updateBy},</if> <if test=\"updateDate != null\">update_date = #{updateDate},</if> </set> WHERE id = #{id}</script>")
    void updateInfo(PhcCheckResultDetail detail);

    /**
     * Returns the valid rows whose diagnose_disease_process column equals pid, in ascending id.
     */
    @Select("SELECT pd.* FROM phc_check_result_detail pd WHERE pd.is_valid = 1 AND pd.diagnose_disease_process = #{pid} ORDER BY pd.id")
    List<PhcCheckResultDetail> getDetailByPid(Long pid);
}
