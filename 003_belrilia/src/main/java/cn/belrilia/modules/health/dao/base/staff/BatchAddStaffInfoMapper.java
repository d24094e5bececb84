package cn.belrilia.modules.health.dao.base.staff;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.model.staff.StaffBasicQueryModel;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BatchAddStaffInfoMapper extends HSEMapper<StaffInfo> {

    /**
     * items is any Collection but is bound under the key "list"; the XML must iterate "list",
     * whatever the Java variable is called.
     */
    List<StaffBasicQueryModel> listStaffBasic(@Param("list") Collection<StaffBasicQueryModel> items);
}
