package cn.belrilia.modules.health.dao.base.staff;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.staff.SuperviseStaffHarms;

import java.util.List;

public interface SuperviseStaffHarmsMapper extends HSEMapper<SuperviseStaffHarms> {

    void insertBatch(List<SuperviseStaffHarms> superviseStaffHarmsList);
}
