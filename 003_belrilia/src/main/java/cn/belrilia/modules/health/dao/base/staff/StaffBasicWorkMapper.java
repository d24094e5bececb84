package cn.belrilia.modules.health.dao.base.staff;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface StaffBasicWorkMapper extends HSEMapper<StaffBasicWork> {

    List<StaffBasicWork> getStaffBasicWorksByRealName(@Param("cid") Long cid, @Param("searchKey") String searchKey);

    List<StaffBasicWork> getStaffBasicWorksByOrgIdAndSearchKey(@Param("cid") Long cid, @Param("orgId") Long orgId, @Param("searchKey") String searchKey);

    /**
     * The entity is bound as "param", so the XML reaches its fields as param.field.
     */
    void upDateStaffBasicWorkByIdForOverUpdate(@Param("param") StaffBasicWork StaffBasicWork);

    /**
     * workNo comes before cid here, the reverse of the other methods; keep that order when
     * calling.
     */
    List<StaffBasicVo> getByWorkNo(@Param("workNo") String workNo, @Param("cid") Long cid);

    List<StaffInfo> getStaffInfoByOrgIdAndSearchKey(@Param("cid") Long cid, @Param("searchKey") String searchKey, @Param("workId") Long workId, @Param("orgIds") List<Long> orgIds);

    /**
     * The Java argument is named id but is bound as "cid"; the XML sees only cid.
     */
    List<StaffInfo> getStaffInfoByOrgIdAndSearchKey2(@Param("cid") Long id, @Param("searchKey") String searchKey, @Param("workId") Long workId, @Param("orgIds") List<Long> orgIds);
}
