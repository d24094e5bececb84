/*
 * Declares the ThirdOrgQualification service over IBaseService: default setup for one
 * organization, a paged query by organization and type, and file-id lookups that take lists of
 * organization ids and return one String.
 */
package cn.belrilia.modules.health.thirdOrganization.service.org;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgQualification;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <b>功能：服务类IThirdOrgQualificationService<br>
 * </b>
 */
public interface IThirdOrgQualificationService extends IBaseService<ThirdOrgQualification> {
    void initDefault(Long orgId, String name);

    String getOccHealthQualificationFileIds(List<Long> orgIds);

    /**
     * 获取集团或者分支健康检测资质资料
     * @param id
     * @return
     */
    String getHealthCheckQualificationFileIds(List<Long> id);

    /**
     * 根据机构id获取健康检测资质的资料
     * @param id
     * @return
     */
    String getHealthCheckQualificationFileIdsByOrgIds(List<Long> id);

    /**
     * Filters one organization's qualifications by an Integer type, with paging taken from the
     * JqGridParam.
     */
    PageInfo<ThirdOrgQualification> queryPage(JqGridParam jqGridParam, Long orgId, Integer type);

}
