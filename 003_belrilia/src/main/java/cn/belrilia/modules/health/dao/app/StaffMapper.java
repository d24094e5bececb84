package cn.belrilia.modules.health.dao.app;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.service.app.model.StaffIdModel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 员工信息 Mapper 接口
 */
public interface StaffMapper extends HSEMapper<StaffInfo> {
    /**
     * Looks up staff by ID card number. An ID card number may match several rows, or none.
     */
    List<StaffIdModel> getStaffByIdCard(@Param("idCard") String idCard);
}
