/*
 * Updates and searches rescue unit contact persons stored in eme_rescue_dept_person.
 */
package cn.belrilia.modules.health.dao.work.eme;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.eme.EmeRescueDeptPerson;

import java.util.List;

import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;

/**
 * 救援协议单位联系人
 * <p>
 */

public interface EmeRescueDeptPersonMapper extends HSEMapper<EmeRescueDeptPerson> {

    /**
     * Overwrites the listed columns with the object's values, nulls included, and leaves cid and
     * the create fields as they are.
     */
    @Update("UPDATE eme_rescue_dept_person SET real_name = #{realName}, full_name = #{fullName}, userbasicid = #{userbasicid}, phone = #{phone}, job_title = #{jobTitle}, org_charge_staff_id = #{orgChargeStaffId}, org_id = #{orgId}, update_by = #{updateBy}, update_date = #{updateDate} WHERE id = #{id}")
    void updatePersonByPrimaryKey(EmeRescueDeptPerson person);

    /**
     * Without a keyword, returns all of the company's rows, since no is_valid filter applies. With
     * one, it matches substrings of real_name, full_name or phone, or a real_name equal to
     * keywordEncrypt.
     */
    @Select("<script>SELECT * FROM eme_rescue_dept_person WHERE cid = #{cid} <if test=\"keyword != null and keyword != ''\">AND (real_name LIKE CONCAT('%', #{keyword}, '%') OR real_name = #{keywordEncrypt} OR full_name LIKE CONCAT('%', #{keyword}, '%') OR phone LIKE CONCAT('%', #{keyword}, '%'))</if> ORDER BY org_id, id</script>")
    List<EmeRescueDeptPerson> getMobileEmeRescueDeptPersonContactList(@Param("cid") Long cid,@Param("keyword") String keyword,@Param("keywordEncrypt") String keywordEncrypt);
}
