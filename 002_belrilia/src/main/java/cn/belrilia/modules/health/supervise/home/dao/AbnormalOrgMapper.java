package cn.belrilia.modules.health.supervise.home.dao;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.home.entity.AbnormalOrg;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

public interface AbnormalOrgMapper extends HSEMapper<AbnormalOrg> {

    /**
     * Marks every abnormal_org row of this supervise user as status 2, not a single record, and
     * returns the number of rows changed.
     */
    @Update("update abnormal_org set status=2 where supervise_user_id=#{superviseUserId}")
    Integer updateToCompleted(@Param("superviseUserId") Long superviseUserId);

    List<AbnormalOrg> getAll(@Param("areaId") Long areaId);

}
