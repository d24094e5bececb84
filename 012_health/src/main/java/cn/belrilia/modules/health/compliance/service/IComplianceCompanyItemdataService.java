/*
 * Declares storage and queries for compliance item data. Rows are listed by record and code id or
 * by code, or across lists of company ids, and new rows are saved against the existing ones. It
 * also builds score models, reads health training certificate staff and sub-item objection info,
 * and seeds default values.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyDataModel;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyDataScoreModel;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyObjectionApplyVo;
import cn.belrilia.modules.health.compliance.vo.HealthTrainCertStaffInfo;

import java.util.List;

public interface IComplianceCompanyItemdataService extends IBaseService<ComplianceCompanyItemdata> {
    /**
     * Code ids are varargs, so one call can list data for several codes.
     */
    List<ComplianceCompanyItemdata> listItemDataByCodeId(Long complianceId, Long... itemcodeIds);

    List<ComplianceCompanyItemdata> listItemDataByCode(Long complianceId, String itemcodes);

    List<ComplianceCompanyDataModel> listItemDataByCid(List<Long> cidList, List<String> itemcodes, Boolean flag);

    List<ComplianceCompanyDataModel> listItemDataByCidCodeId(List<Long> cidList, Long itemcodeIds);

    /**
     * Takes the incoming rows and the existing rows as separate lists; the second save variant
     * below has the same shape.
     */
    void saveDataItemDataV2(List<ComplianceCompanyItemdata> itemDataList, List<ComplianceCompanyItemdata> existItemdata);

    void saveDataItemData(List<ComplianceCompanyItemdata> itemDataList, List<ComplianceCompanyItemdata> existItemdata);

    List<ComplianceCompanyDataScoreModel> listItemDataScoreModel(Long complianceId, String itemCode, List<Long> itemcodeIds);

    List<HealthTrainCertStaffInfo> getHealthTrainCertStaffInfo(List<Long> cidList);

    List<ComplianceCompanyObjectionApplyVo> querySubItemObjectionInfo(Long id, String itemCode);

    void addDefaultValue(Long itemComplianceId, String itemCode);
}
