package cn.belrilia.modules.health.dao.base.staff;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.staff.SuperviseStaffList;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SuperviseStaffListMapper extends HSEMapper<SuperviseStaffList> {
    /**
     * The unannotated list is reachable in the statement only as list or collection.
     */
    void insertBatch(List<SuperviseStaffList> superviseStaffListList);

    List<SuperviseStaffList> listSuperviseStaff(@Param("pageStart") int pageStart, @Param("pageSize") int pageSize);

    /**
     * Integer, not int, so a query that returns no row gives null rather than failing.
     */
    Integer countSuperviseStaff();
}
