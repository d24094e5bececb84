/*
 * Declares one paging query that turns a QueryParam into a PageHelper PageInfo page of
 * AbnormalComOrg records.
 */
package cn.belrilia.modules.health.supervise.home.service;

import cn.belrilia.modules.health.supervise.home.entity.AbnormalComOrg;
import cn.belrilia.modules.health.supervise.home.model.QueryParam;

import com.github.pagehelper.PageInfo;

public interface IAbnormalComOrgService {
    PageInfo<AbnormalComOrg> getPage(QueryParam param);
}
