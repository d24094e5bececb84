/*
 * Manages the links between companies and compliance work areas. getTryCompanyRefInfo queries the
 * links of a work area, and getListByWorkAndCid counts one company's valid links in a work area.
 * batchUpdateCompanyWorkList inserts a batch of links, recounts the valid links of their work area
 * and stores that count as the company number on the assessment info whose id is the work area id.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceTryCompanyWorkMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceAssessmentInfo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceTryCompanyWork;

import java.util.List;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
public class NewComplianceTryCompanyWorkServiceImpl extends BaseServiceImpl<NewComplianceTryCompanyWorkMapper,NewComplianceTryCompanyWork> implements INewComplianceTryCompanyWorkService {

    @Autowired
    private INewComplianceAssessmentInfoService complianceAssessmentInfoService;

    @Override
    public List<NewComplianceTryCompanyWork> getTryCompanyRefInfo(Long workId) {
        NewComplianceTryCompanyWork param = new NewComplianceTryCompanyWork();
        param.setWorkId(workId);
        return dao.getTryCompanyRefInfo(param);
    }

    public Integer getListByWorkAndCid(Long cid, Long workId) {
        Example example = new Example(NewComplianceTryCompanyWork.class);
        // Here isValid is compared with 1, not with true.
        example.createCriteria().andEqualTo("isValid", 1)
                .andEqualTo("cid", cid)
                .andEqualTo("workId",workId);
        return dao.selectCountByExample(example);
    }

    @Transactional(readOnly = false)
    public Integer batchUpdateCompanyWorkList(List<NewComplianceTryCompanyWork> companyWorkList) throws HealthException {
        if (CollectionUtils.isEmpty(companyWorkList)){
            return null;
        }
        // Every item gets a new id before insertSelective, so any id already set is replaced and
        // each item is inserted as a new row.
        int i = batchUpdateOrInsert(companyWorkList, NewComplianceTryCompanyWorkMapper.class,
                (s, mapper)-> {
                    s.setId(idworker.nextId());
                    return mapper.insertSelective(s);
                });
        // The work area is read from the first item only, so all items are expected to share it.
        // The null check runs after the inserts.
        Long workId = companyWorkList.get(0).getWorkId();
        if (ObjectUtil.isNull(workId)){
            throw new HealthException("未指定工作区");
        }

        NewComplianceAssessmentInfo byId = complianceAssessmentInfoService.getById(workId);
        Example example = new Example(NewComplianceTryCompanyWork.class);
        example.createCriteria().andEqualTo("isValid", 1).andEqualTo("workId",workId);
        // The count covers every valid link of the work area, not only this batch. For example, 3
        // existing links plus 2 new ones store 5.
        Long countByExample = (long)getCountByExample(example);
        byId.setCompanyNum(countByExample);

        complianceAssessmentInfoService.update(byId);
        return i;
    }
}
