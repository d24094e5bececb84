package cn.belrilia.modules.health.dao.work.informmanager;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.informmanager.NoInformStaff;

import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;

/**
 * 未填写告知信息的员工
 */
public interface NoInformStaffMapper extends HSEMapper<NoInformStaff> {
    /**
     * 根据企业id，根据条件查询未注册人员的列表
     * @param noInformStaff
     * @return
     */
    @Select("<script>SELECT n.* FROM no_inform_staff n WHERE n.is_valid = 1 AND n.cid = #{noInformStaff.cid} <if test=\"noInformStaff.orgId != null\">AND n.org_id = #{noInformStaff.orgId}</if> <if test=\"noInformStaff.orgIdsStr != null and noInformStaff.orgIdsStr != ''\">AND FIND_IN_SET(n.org_id, #{noInformStaff.orgIdsStr})</if> <if test=\"noInformStaff.workInfoId != null\">AND n.work_info_id = #{noInformStaff.workInfoId}</if> <if test=\"noInformStaff.changWorkStatus != null\">AND n.chang_work_status = #{noInformStaff.changWorkStatus}</if> <if test=\"noInformStaff.searchKeyEncrypt != null and noInformStaff.searchKeyEncrypt != ''\">AND (n.search_key_encrypt LIKE CONCAT('%', #{noInformStaff.searchKeyEncrypt}, '%') OR n.real_name LIKE CONCAT('%', #{noInformStaff.searchKeyEncrypt}, '%') OR n.work_no LIKE CONCAT('%', #{noInformStaff.searchKeyEncrypt}, '%'))</if> ORDER BY n.update_date DESC, n.id DESC</script>")
    List<NoInformStaff> getNoInformStaffLisBySearchV24(@Param("noInformStaff") NoInformStaff noInformStaff);

    /**
     * 获取未注册告知信息的人列表
     * @param cid
     * @return
     */
    @Select("SELECT n.* FROM no_inform_staff n WHERE n.is_valid = 1 AND n.cid = #{cid} AND NOT EXISTS (SELECT 1 FROM contract_inform c WHERE c.is_valid = 1 AND c.cid = n.cid AND c.staff_id = n.staff_id AND c.inform_work_id = n.work_info_id) ORDER BY n.id")
    List<NoInformStaff> getContractInformNoRegisterList(@Param("cid") Long cid);

}
