package cn.belrilia.modules.health.dao.base.workinfo;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.grade.vo.CompanyHarmNumVo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkSearchVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface WorkRoleInfoMapper extends HSEMapper<WorkRoleInfo> {

    WorkRoleInfo getWorkRoleInfoByWorkNameAndOrgName(@Param("cid") Long cid,@Param("workName") String workName, @Param("orgName") String orgName);

    /**
     * Has the same signature as the method above, so the two differ only in their mapped
     * statements.
     */
    WorkRoleInfo getWorkRoleInfoByWorkNameAndOrgName2(@Param("cid") Long cid,@Param("workName") String workName, @Param("orgName") String orgName);

    List<WorkRoleInfo> getWorkRoleInfosByCidAndSearch(@Param("cid") Long cid,@Param("searchKey") String searchKey,@Param("reWork") Long reWork);

    List<WorkRoleInfo> getWorkRoleOrganByCidAndSearch(@Param("cid") Long cid,@Param("searchKey") String searchKey);

    /**
     * now is a Long, not a Date, and the statement receives that number as it is.
     */
    @Select("SELECT * FROM work_role_info WHERE id = #{id}")
    WorkRoleInfo getWorkRoleInfoById(@Param("id") Long id,
                                     @Param("now")Long now);

    List<WorkRoleInfo> getWorkRoleOrgNameByCid(@Param("cid") Long cid);

    List<WorkRoleInfo> getWorkRoleInfosByCidAndOrgAndSearch(@Param("cid") Long cid,@Param("orgId") Long orgId,
                                                            @Param("searchKey") String searchKey,@Param("reWork") Long reWork);

    /**
     * harmTypeList is bound by name. An empty or null list reaches the statement unchanged.
     */
    List<WorkRoleInfo> getHarmWorkRoleInfosByCidAndOrgAndSearch(@Param("cid") Long cid,
                                                                @Param("orgId") Long orgId,
                                                                @Param("searchKey") String searchKey,
                                                                @Param("reWork") Long reWork,
                                                                @Param("harmTypeList") List<String> harmTypeList);

    /**
     * The unannotated list is visible to the statement only as list or collection.
     */
    void insertBatch(List<WorkRoleInfo> list);

    /**
     * upDate is bound under exactly this spelling.
     */
    List<Long> getHisDataWorkAreaId(@Param("cid") Long cid,@Param("upDate") Date upDate,@Param("workId") Long workId);

    List<WorkRoleInfo> getCurrentAndPluralityWorkRoleInfosByCid(@Param("staffId") Long staffId);
    /**
     * Criteria are read as param.x from the WorkSearchVo.
     */
    List<WorkRoleInfo> selectByParam(@Param("param") WorkSearchVo param);

    /**
     * @Description: 查询当前所有接害单位总在岗人数
     * @param cid 企业id
     * @return    当前所有接害单位总在岗人数
     */
    Integer getContactHazardsStaffNumByCid(@Param("cid") Long cid);


    /**
     * @Description: 按岗位所属部门维度输出接害单位在岗人数
     * @param cid 企业id
     * @return    岗位所属部门维度输出接害单位在岗人数
     */
    List<CompanyHarmNumVo> getContactHazardsStaffNumByCid2(@Param("cid") Long cid);

    /**
     * 获取部门下系列且未被选中的岗位列表
     * <li>查询条件：是否删除、当前岗位为否、岗位所属部门、岗位名称、岗位类型为系列岗位</li>
     *
     * @param cid        企业id
     * @param orgId      岗位所属部门id
     * @param searchKey  搜索关键字
     * @param reWork     岗位期望id
     * @return
     */
    List<WorkRoleInfo> getWorkRoleInfosByCidAndOrgAndSearchExcludeChoose(@Param("cid") Long cid, @Param("orgId") Long orgId,
                                                                         @Param("searchKey") String searchKey, @Param("reWork") Long reWork);
}
