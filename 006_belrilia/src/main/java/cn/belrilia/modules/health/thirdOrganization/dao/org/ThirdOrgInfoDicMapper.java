package cn.belrilia.modules.health.thirdOrganization.dao.org;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfoDic;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 机构信息字典
 */
public interface ThirdOrgInfoDicMapper extends HSEMapper<ThirdOrgInfoDic> {

    /**
     * 按多个字典类型查询
     */
    @Select({"<script>",
            "select id, name, type from third_org_info_dic where type in",
            "<foreach collection='types' item='type' open='(' separator=',' close=')'>#{type}</foreach>",
            "</script>"})
    List<ThirdOrgInfoDic> selectByTypes(@Param("types") List<Integer> types);

    /**
     * 按字典类型查询
     */
    @Select("select id, name, type from third_org_info_dic where type=#{type}")
    List<ThirdOrgInfoDic> getDetectionDicForType14(@Param("type") Integer type);
}
