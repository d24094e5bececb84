package cn.belrilia.modules.health.dao.work.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;

import java.util.Date;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 注意：该类用作APP端查询状态等，仅供APP端使用，其他端相关操作请勿使用此mapper查询相关数据
 */
public interface PhcPhysicalCheckAppMapper extends HSEMapper<PhcPhysicalCheck> {

    /**
     * 查询员工体检的最早或最晚日期
     *
     *
     * @param staffId 员工ID
     * @param  dateFlag 标志为【begin】【end】
     * @return
     */
    @Select("<script>SELECT <choose><when test=\"dateFlag == 'end'\">MAX(c.end_time)</when><otherwise>MIN(c.begin_time)</otherwise></choose> FROM phc_physical_check c JOIN phc_physical_check_data d ON d.check_id = c.id AND d.is_valid = 1 WHERE c.is_valid = 1 AND c.status != 2 AND d.staff_id = #{staffId}</script>")
    Date getStaffCheckMinOrMaxDate(@Param("staffId") Long staffId, @Param("dateFlag") String dateFlag);
}
