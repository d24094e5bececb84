/*
 * Declares the compliance item data service: it lists item data per compliance id by code ids or
 * code, lists data models per cid list by codes and Trytool flag or by one code id, saves item
 * data in two variants, builds score models, reads training certificate staff info, queries
 * sub-item objections and adds default values.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyDataModel;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyDataScoreModel;
import cn.belrilia.modules.health.newcompliance.vo.HealthTrainCertStaffInfo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyObjectionApplyVo;

import java.util.List;

/**
 * <p>Description: 合规标准项数据表
 *
 */
public interface INewComplianceCompanyItemdataService extends IBaseService<NewComplianceCompanyItemdata> {

    /**
     * Code ids are varargs, so a call may pass none and the method then receives an empty array.
     */
    List<NewComplianceCompanyItemdata> listItemDataByCodeId(Long complianceId, Long... codeIds);

    List<NewComplianceCompanyItemdata> listItemDataByCode(Long complianceId, String code);

    /**
     * isTrytool is a Boolean wrapper, so null can be passed as well as true or false.
     */
    List<NewComplianceCompanyDataModel> listItemDataByCid(List<Long> cids, List<String> codes,Boolean isTrytool);

    List<NewComplianceCompanyDataModel> listItemDataByCidCodeId(List<Long> cids,Long codeId);
    /**
     * Takes the last not-updated rows and the new item data, whereas saveDataItemData takes a data
     * list and an update list.
     */
    void saveDataItemDataV2(List<NewComplianceCompanyItemdata> lastNotUpdate, List<NewComplianceCompanyItemdata> itemdatas);

    void saveDataItemData(List<NewComplianceCompanyItemdata> itemdataList, List<NewComplianceCompanyItemdata> updateData);

    List<NewComplianceCompanyDataScoreModel> listItemDataScoreModel(Long complianceId, String code, List<Long> codeIds);

    List<HealthTrainCertStaffInfo> getHealthTrainCertStaffInfo(List<Long> cids);

    List<NewComplianceCompanyObjectionApplyVo> querySubItemObjectionInfo(Long id, String code);

    void addDefaultValue(Long id, String itemCode);
}
