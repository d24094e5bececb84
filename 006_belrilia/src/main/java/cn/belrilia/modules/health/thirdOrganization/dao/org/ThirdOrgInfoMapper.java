/*
 * Reads and deletes an organisation's info rows, each pointing at a dictionary entry whose numeric
 * type groups it. Reads split the rows by that type: one exact type, up to 200, above 200, outside
 * a hundred-wide band, or the fixed types 101, 102, 200 and 300. Deletes remove rows physically,
 * either all of an organisation's rows or those whose dictionary type is in a given list.
 */
package cn.belrilia.modules.health.thirdOrganization.dao.org;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfo;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfoDic;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultType;
import org.apache.ibatis.annotations.Select;

public interface ThirdOrgInfoMapper extends HSEMapper<ThirdOrgInfo> {
    /**
     * Removes every info row of the organisation whatever its dictionary type.
     */
    @Delete("delete from third_org_info where org_id=#{orgId}")
    void deleteByOrgId(@Param("orgId") Long orgId);

    /**
     * Testing t2.type in WHERE drops rows whose dictionary entry is missing, so the left join
     * behaves as an inner join; infoDicName carries the dictionary name.
     */
    @Select("select  t1.id,t1.org_id,t1.info_dic_id,t2.name infoDicName, t1.value from third_org_info t1  left join third_org_info_dic t2 on t1.info_dic_id=t2.id where t1.org_id=#{orgId} and t2.type=#{type}")
    @ResultType(ThirdOrgInfo.class)
    List<ThirdOrgInfo> queryByType(@Param("type") Integer type, @Param("orgId") Long orgId);

    /**
     * Keeps types up to and including 200; queryNoDetectionInfo takes those above 200, so together
     * they return every row whose dictionary type is not null.
     */
    @Select("select  t1.id,t1.org_id,t1.info_dic_id, t1.value from third_org_info t1  left join third_org_info_dic t2 on t1.info_dic_id=t2.id where t1.org_id=#{orgId} and t2.type<=200")
    @ResultType(ThirdOrgInfo.class)
    List<ThirdOrgInfo> queryDetectionInfo(@Param("orgId") Long orgId);

    @Select("select  t1.id,t1.org_id,t1.info_dic_id, t1.value from third_org_info t1  left join third_org_info_dic t2 on t1.info_dic_id=t2.id where t1.org_id=#{orgId} and t2.type > 200")
    @ResultType(ThirdOrgInfo.class)
    List<ThirdOrgInfo> queryNoDetectionInfo(@Param("orgId") Long orgId);

    /**
     * Excludes the band dicType to dicType+99; for example dicType 100 keeps rows with types below
     * 100 or above 199.
     */
    @Select("select  t1.id,t1.org_id,t1.info_dic_id, t1.value from third_org_info t1  left join third_org_info_dic t2 on t1.info_dic_id=t2.id where t1.org_id=#{orgId} and (t2.type <#{dicType} or t2.type > #{dicType}+99)")
    @ResultType(ThirdOrgInfo.class)
    List<ThirdOrgInfo> queryNoDicInfo(@Param("orgId")Long orgId, @Param("dicType")Integer TypeCode);

    /**
     * Returns the dictionary entries themselves rather than the info values, limited to types 101
     * and 102.
     */
    @Select("select t2.id, t2.name, t2.type from third_org_info t1 left join third_org_info_dic t2 on t1.info_dic_id=t2.id where t1.org_id=#{orgId} and (t2.type=101 or t2.type=102)")
    @ResultType(ThirdOrgInfoDic.class)
    List<ThirdOrgInfoDic> getDetectionServiceRange(@Param("orgId")Long orgId);

    //根据机构id和字典类型批量删除
    @Delete({"<script>",
            "DELETE  from third_org_info   where org_id =#{orgId} and info_dic_id in (SELECT id from third_org_info_dic  where type in",
            "<foreach collection='types.split(\",\")' item='dicType' open='(' separator=',' close=')'>#{dicType}</foreach>",
            ")",
            "</script>"})
    void deleteByOrgIdAndDicTypes(@Param("orgId") Long orgId, @Param("types")String types);

    /**
     * 获取体检类型
     * @param orgId
     * @return
     */
    @Select("select t2.id, t2.name, t2.type from third_org_info t1 left join third_org_info_dic t2 on t1.info_dic_id=t2.id where t1.org_id=#{orgId} and (t2.type=300)")
    @ResultType(ThirdOrgInfoDic.class)
    List<ThirdOrgInfoDic> getExamTypes(@Param("orgId")Long orgId);

    /**
     * Like getExamTypes but for type 200, and also fills value from the info row; the single
     * unannotated orgId binds to #{orgId} as the only parameter.
     */
    @Select("select t2.id, t2.name, t2.type, t1.value from third_org_info t1 left join third_org_info_dic t2 on t1.info_dic_id=t2.id where t1.org_id=#{orgId} and (t2.type=200)")
    @ResultType(ThirdOrgInfoDic.class)
    List<ThirdOrgInfoDic> getDetectionServeRange(Long orgId);
}
