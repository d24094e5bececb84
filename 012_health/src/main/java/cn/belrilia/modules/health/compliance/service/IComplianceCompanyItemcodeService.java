/*
 * Declares lookups over the item code dictionary, read directly or from a cache, as a full list,
 * an id-to-code map or a code set.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemcode;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IComplianceCompanyItemcodeService extends IBaseService<ComplianceCompanyItemcode> {
    List<ComplianceCompanyItemcode> getAllItemcode();

    List<ComplianceCompanyItemcode> getCacheAllItemcode();

    Map<Long,String> getCodeId2Code();

    Set<String> getCode();
}
