/*
 * Declares the compliance label service: it updates a label for a cid and property type with an
 * operator, reads a label view for an id and property type, and updates clashing labels from a
 * list.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyLabel;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyLabelVo;

import java.util.List;

/**
 * <p>Description: 合规标准标签表
 *
 */
public interface INewComplianceCompanyLabelService extends IBaseService<NewComplianceCompanyLabel> {

    void updateBypLabel(Long cid, Integer propertyType, Long operator);

    NewComplianceCompanyLabelVo selectLabelByComplianceId(Long id, Integer propertyType);

    void updateClashLabel(List<NewComplianceCompanyLabel> complianceCompanyLabels);
}
