/*
 * Exposes the base-service operations for compliance subitems as a Dubbo service and adds one
 * lookup of the valid subitems of a compliance result, limited to given item code ids.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanySubitemMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanySubitem;

import java.util.Collections;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;

import tk.mybatis.mapper.entity.Example;

@Slf4j
@DubboService
public class ComplianceCompanySubitemServiceImpl extends BaseServiceImpl<ComplianceCompanySubitemMapper, ComplianceCompanySubitem> implements IComplianceCompanySubitemService {
    @Override
    public List<ComplianceCompanySubitem> getSubItemList(Long complianceId, List<Long> coidList) {
        // A null complianceId or a null or empty id list returns an immutable empty list without
        // querying, so callers get no rows instead of an unfiltered result.
        if (complianceId == null || CollectionUtils.isEmpty(coidList)) {
            return Collections.emptyList();
        }
        Example example = new Example(ComplianceCompanySubitem.class);
        // Returns only valid rows whose complianceId matches and whose itemcodeId is in the list.
        example.createCriteria()
                .andEqualTo("complianceId", complianceId)
                .andIn("itemcodeId", coidList)
                .andEqualTo("isValid", true);
        return dao.selectByExample(example);
    }
}
