package cn.belrilia.modules.health.dao.work.informmanager;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.informmanager.NoInformStaff;

import java.util.List;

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
    List<NoInformStaff> getNoInformStaffLisBySearchV24(@Param("noInformStaff") NoInformStaff noInformStaff);

    /**
     * 获取未注册告知信息的人列表
     * @param cid
     * @return
     */
    List<NoInformStaff> getContractInformNoRegisterList(@Param("cid") Long cid);

}
