package cn.belrilia.modules.health.thirdOrganization.dao.org;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.SysArea;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.model.org.HideOrgParam;
import cn.belrilia.modules.health.thirdOrganization.model.org.OrgDeleteParam;
import cn.belrilia.modules.health.thirdOrganization.model.org.OrgQueryParamModel;
import cn.belrilia.modules.health.thirdOrganization.model.org.SuperviseOrgListVo;
import cn.belrilia.modules.health.thirdOrganization.model.v3.org.ThirdOrgUserV3ListParam;
import cn.belrilia.modules.health.thirdOrganization.vo.v3.org.ThirdOrgUserV3ListVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ThirdOrganizationMapper extends HSEMapper<ThirdOrganization> {

    /**
     * Here the model is named param, so the SQL must write param.field. queryList and the others
     * take the model unnamed.
     */
    List<Long> getOrgIdByAreaId(@Param("param")OrgQueryParamModel param);

    List<SuperviseOrgListVo> queryList(OrgQueryParamModel param );

    List<SuperviseOrgListVo> getOrgListData(OrgQueryParamModel param);

    List<SuperviseOrgListVo> queryBlocList(OrgQueryParamModel param);

    List<ThirdOrganization> selectMapByTypes(@Param("orgTypes") List<Integer> orgTypes);

    /**
     * A primitive int, so orgType can never be null, unlike the list in selectMapByTypes.
     */
    List<ThirdOrganization> selectMapByType(@Param("orgType") int orgType);

    void updateHidden(HideOrgParam param);

    /**
     * idList is bound as ids and loginUserId as userId.
     */
    void deleteMulti(@Param("ids") List<Long> idList, @Param("userId") Long loginUserId);

    void deleteMultiByParam(OrgDeleteParam pararm);

    void updateCanServerOrg(@Param("canServer")Boolean canServer, @Param("ids")List<Long> ids);

    List<ThirdOrganization> getExistOrgCode(@Param("list")List<String> list);

    /**
     * Each name lookup takes one unannotated Long.
     */
    String queryProvinceName(Long provinceId);
    String queryCityName(Long cityId);
    String queryAreaName(Long areaId);

    /**
     * serviceAreas is bound as a list named serviceAreas next to the single areaId.
     */
    List<SysArea> getServiceIfContectZJS(@Param("areaId") Long areaId,@Param("serviceAreas") List<Long> serviceAreas);

    /**
     * The entity is named org, so the SQL refers to its fields as org.field.
     */
    void updateWqyyOrgNameInfoByUcc(@Param("org") ThirdOrganization org);

    List<ThirdOrgUserV3ListVo> getThirdOrgUserList(ThirdOrgUserV3ListParam param);
}
