/*
 * Service for revision records of key industry category types, exposed over Dubbo with read-only
 * transactions by default. It forwards a full update to a custom mapper statement and lists the
 * valid revisions of one category type.
 */
package cn.belrilia.modules.health.supervise.service.importantIndustryCategory;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.sysparam.ImportantIndustryCategoryTypeRevisionInformationMapper;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategoryTypeRevisionInformation;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 重点行业类别类型修订信息-服务实现类
 */
@DubboService
@Transactional(readOnly = true)
public class ImportantIndustryCategoryTypeRevisionInformationServiceImpl extends BaseServiceImpl<ImportantIndustryCategoryTypeRevisionInformationMapper, ImportantIndustryCategoryTypeRevisionInformation> implements IImportantIndustryCategoryTypeRevisionInformationService {
    /**
     * This annotation overrides the class's read-only default, so the write done by the custom
     * updateData statement runs in a writable transaction.
     */
    @Transactional
    public void updateData(ImportantIndustryCategoryTypeRevisionInformation revisionInformation) {
        dao.updateData(revisionInformation);
    }

    public List<ImportantIndustryCategoryTypeRevisionInformation> getChangeInfo(Long categoryTypeId) {
        Example example = new Example(ImportantIndustryCategoryTypeRevisionInformation.class);
        // Matches iId to the given type id and requires isValid true, so revisions marked invalid
        // are left out; an id with no revisions yields an empty list.
        example.createCriteria().andEqualTo("iId", categoryTypeId).andEqualTo("isValid", true);
        return dao.selectByExample(example);
    }
}
