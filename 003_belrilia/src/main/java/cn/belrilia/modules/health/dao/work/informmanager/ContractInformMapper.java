package cn.belrilia.modules.health.dao.work.informmanager;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.informmanager.ContractInform;
import cn.belrilia.modules.health.model.HContractInfoModel;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;

/**
 * 合同告知信息mapper
 */
public interface ContractInformMapper extends HSEMapper<ContractInform> {
    /**
     * 根据条件查询合同列表
     * @param contractInform
     * @return
     */
    @Select("<script>SELECT * FROM contract_inform WHERE is_valid = 1 AND cid = #{inform.cid} <if test=\"inform.informState != null\">AND inform_state = #{inform.informState}</if> <if test=\"inform.staffId != null\">AND staff_id = #{inform.staffId}</if> <if test=\"inform.informWorkId != null\">AND inform_work_id = #{inform.informWorkId}</if> <if test=\"inform.staffWorkRoleId != null\">AND staff_work_role_id = #{inform.staffWorkRoleId}</if> <if test=\"inform.informTempId != null\">AND inform_temp_id = #{inform.informTempId}</if> <if test=\"inform.searchKeyEncrypt != null and inform.searchKeyEncrypt != ''\">AND (search_key_encrypt LIKE CONCAT('%', #{inform.searchKeyEncrypt}, '%') OR real_name LIKE CONCAT('%', #{inform.searchKeyEncrypt}, '%'))</if> ORDER BY inform_date DESC, id DESC</script>")
    List<ContractInform> getContractInformListBySearch(@Param("inform") ContractInform contractInform);

    /**
     * 根据企业ID和年份查询已告知的个数
     * @param cid
     * @param year
     * @return
     */
    @Select("SELECT COUNT(*) FROM contract_inform WHERE is_valid = 1 AND cid = #{cid} AND inform_state = 1 AND YEAR(inform_date) = #{year}")
    public Integer getInformedContractCount(@Param("cid") Long cid, @Param("year") String year);
    /**
     * 根据hstaffId和workid获取时间区间的为new的告知号码
     */
    @Select("<script>SELECT id FROM contract_inform WHERE is_valid = 1 AND cid = #{cid} AND staff_id = #{staffId} AND inform_work_id = #{workId} <if test=\"beginTime != null\">AND inform_date &gt;= #{beginTime}</if> <if test=\"endTime != null\">AND inform_date &lt;= #{endTime}</if> ORDER BY inform_date DESC, id DESC LIMIT 1</script>")
    public Long getContractInformLastNewIdByStaffIdAndWorkId(@Param("staffId") Long staffId,
                                                             @Param("workId") Long workId,
                                                             @Param("cid") Long cid,
                                                             @Param("beginTime") Date beginTime,
                                                             @Param("endTime") Date endTime);

    /**
     * 根据员工ID集合、工种ID集合、cid查询员工的告知信息集合
     */
    @Select("SELECT c.id contract_info_id, c.staff_id, c.inform_date contract_info_date, c.inform_work_id work_id, w.work_name work_role_name FROM contract_inform c LEFT JOIN work_role_info w ON w.id = c.inform_work_id WHERE c.is_valid = 1 AND c.cid = #{cid} AND FIND_IN_SET(c.staff_id, #{staffIds}) AND FIND_IN_SET(c.inform_work_id, #{workIds}) ORDER BY c.inform_date DESC, c.id DESC")
    public List<HContractInfoModel> getContractInformByStaffIdsAndWorkIdsAndCid(@Param("staffIds") String staffId,
                                                                          @Param("workIds") String workId,
                                                                          @Param("cid") Long cid);


}
