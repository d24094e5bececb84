/*
 * Declares the exit item history service: it reads record views by cid and eliminate type, and
 * writes records either for one item change or for a whole item list.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyExitItem;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyExitItemRecord;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyExitItemRecordVo;

import java.util.Date;
import java.util.List;

/**
 * <p>Description: 合规标准数据退场历史记录表
 *
 */
public interface INewComplianceCompanyExitItemRecordService extends IBaseService<NewComplianceCompanyExitItemRecord> {
    List<NewComplianceCompanyExitItemRecordVo> getRecordData(Long cid, Byte eliminateType);
    /**
     * Takes both the old and the new exit item state with the cid and change time; status is a
     * primitive byte, so it can never be null.
     */
    void addExitItemRecord(NewComplianceCompanyExitItem oldItem, NewComplianceCompanyExitItem newItem, Long cid,
                                       Date occurStatusChangeTime, byte status);

    void batchAddExitItemRecord(List<NewComplianceCompanyExitItem> exitItemList, Long cid,
                                          Date occurStatusChangeTime, byte status);

}
