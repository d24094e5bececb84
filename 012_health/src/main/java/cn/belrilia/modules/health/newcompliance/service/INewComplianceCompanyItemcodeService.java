package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemcode;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>Description: 合规标准编码表
 *
 */
public interface INewComplianceCompanyItemcodeService extends IBaseService<NewComplianceCompanyItemcode> {
    // 查询所有编码
    List<NewComplianceCompanyItemcode> getAllItemcode();

    // 查询所有编码，优先查缓存
    List<NewComplianceCompanyItemcode> getCacheAllItemcode();

    // 查询codeId 2 code映射
    Map<Long, String> getCodeId2Code();

    // 查询所有合规编码
    Set<String> getCode();


}
