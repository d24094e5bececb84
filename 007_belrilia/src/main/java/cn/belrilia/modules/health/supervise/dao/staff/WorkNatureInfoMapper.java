package cn.belrilia.modules.health.supervise.dao.staff;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.staff.SuperviseDeptInfo;
import cn.belrilia.modules.health.supervise.entity.staff.SuperviseWorkRoleInfo;
import cn.belrilia.modules.health.entity.base.staff.WorkNatureInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WorkNatureInfoMapper extends HSEMapper<WorkNatureInfo> {
    List<WorkNatureInfo> selectByIdCard( @Param("idCard") String idCard );

    /**
     * All three values are bound by name. name and orgId are references and may be passed as null,
     * which leaves null handling to the statement.
     */
    List<SuperviseWorkRoleInfo> getWorkListByCid(@Param("cid") Long cid, @Param("name") String name, @Param("orgId") Long orgId);

    List<SuperviseDeptInfo> getComDeptList(@Param("cid") Long cid);
}
