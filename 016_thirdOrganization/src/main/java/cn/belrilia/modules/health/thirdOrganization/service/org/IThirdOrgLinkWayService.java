/*
 * Declares the ThirdOrgLinkWay service over IBaseService. Paged reads are driven by a JqGridParam
 * and filtered by organization id, optionally also by address id; writes are a single save and a
 * bulk move of records from one organization id to another.
 */
package cn.belrilia.modules.health.thirdOrganization.service.org;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgLinkWay;

import com.github.pagehelper.PageInfo;

/**
 * <b>功能：服务类IThirdOrgLinkWayService<br>
 * </b>
 */
public interface IThirdOrgLinkWayService extends IBaseService<ThirdOrgLinkWay> {

    PageInfo<ThirdOrgLinkWay> queryPage(JqGridParam jqGridParam, Long orgId);

    void saveLinkWay(ThirdOrgLinkWay linkWay);

    /**
     * 根据地址加载机构数据
     *
     * @param jqGridParam
     * @param addressId
     * @param orgId
     * @return
     */
    PageInfo<ThirdOrgLinkWay> getLinkWayByAreaIdAndOrgId(JqGridParam jqGridParam, Long addressId, Long orgId);


    /**
     * 根据被收购的机构id更新地址信息
     *
     * @param bOrgId 被收购的机构id
     * @param cOrgId 收购的机构id
     */
    void updateOrgIdByNotRealOrgId(Long bOrgId, Long cOrgId);
}
