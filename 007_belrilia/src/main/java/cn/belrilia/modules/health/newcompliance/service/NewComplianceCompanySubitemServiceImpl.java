/*
 * A Dubbo service for compliance subitems that adds one query to the inherited BaseServiceImpl
 * operations: the valid subitems of one compliance record for a given set of item codes.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanySubitemMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanySubitem;

import java.util.Collections;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;

import tk.mybatis.mapper.entity.Example;

@Slf4j
@DubboService
public class NewComplianceCompanySubitemServiceImpl extends BaseServiceImpl<NewComplianceCompanySubitemMapper, NewComplianceCompanySubitem> implements INewComplianceCompanySubitemService {

    @Override
    public List<NewComplianceCompanySubitem> getSubItemList(Long complianceId, List<Long> coidList) {
        // A null complianceId or a null or empty coidList returns an empty list without querying,
        // so no IN clause is built with no values.
        if(complianceId==null||CollectionUtils.isEmpty(coidList)){
            return Collections.emptyList();
        }
        Example e=new Example(NewComplianceCompanySubitem.class);
        e.createCriteria().andEqualTo("complianceId",complianceId)
                .andIn("itemcodeId",coidList)
                .andEqualTo("isValid",true);
        return dao.selectByExample(e);
    }
}
