/*
 * Service for dose monitoring person rows, exposed over Dubbo, offering a soft delete, a bulk
 * reset of the staff conversion flag for one ledger, and a lookup of valid rows grouped by ledger.
 * Each write uses updateByExampleSelective, so only the non-null properties of the template entity
 * are written to every matched row.
 */
package cn.belrilia.modules.health.dosemonitor.service;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.modules.health.dosemonitor.dao.DoseMonitorDataMapper;
import cn.belrilia.modules.health.dosemonitor.entity.DoseMonitorData;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
public class DoseMonitorDataServiceImpl extends BaseServiceImpl<DoseMonitorDataMapper, DoseMonitorData> implements IDoseMonitorDataService {
    /**
     * @Description: 根据条件删除人员
     */
    @Transactional(readOnly = false)
    public void delDoseMonitorDataIds(String ids, Long updateBy) {
        // Soft delete: matched rows get is_valid false plus the update time and user, and stay in
        // the table.
        List<Long> idsList = CommonUtil.str2LongList(ids);
        Example e = new Example(DoseMonitorData.class);
        e.createCriteria().andIn("id", idsList);
        DoseMonitorData result = new DoseMonitorData();
        result.setIsValid(false);
        result.setUpdateDate(new Date());
        result.setUpdateBy(updateBy);
        dao.updateByExampleSelective(result, e);
    }

    /**
     * @Description: 重置转换标识
     * @param: [doseMonitorId, isConvertStaff]
     * @return: void
     */
    @Transactional(readOnly = false)
    @Override
    public void resetStaffConvertFalg(Long doseMonitorId, Integer isConvertStaff) {
        // Matches every row of the ledger, valid or not; a null isConvertStaff leaves the flag as
        // it is and only touches update_date.
        Example e = new Example(DoseMonitorData.class);
        e.createCriteria().andEqualTo("doseMonitorId", doseMonitorId);
        DoseMonitorData result = new DoseMonitorData();
        result.setIsConvertStaff(isConvertStaff);
        result.setUpdateDate(new Date());
        dao.updateByExampleSelective(result, e);
    }

    /**
     * @Description:根据台账id 获取有效的台账人员信息，按台账id分组，无数据时返回null
     * @param: [doseMonitorIds]
     */
    @Override
    public Map<Long,List<DoseMonitorData>> listDataByMonitorId(List<Long> doseMonitorIds) {
        Example e = new Example(DoseMonitorData.class);
        e.createCriteria().andIn("doseMonitorId", doseMonitorIds).andEqualTo("isValid", true);
        // Only these five columns are loaded, so every other property of the returned rows is
        // null.
        e.selectProperties("id", "uniqueid", "doseMonitorId", "idCard", "name");
        List<DoseMonitorData> doseMonitorData = dao.selectByExample(e);
        if (CollectionUtils.isNotEmpty(doseMonitorData)) {
            return doseMonitorData.stream().collect(Collectors.groupingBy(DoseMonitorData::getDoseMonitorId));
        }
        // Callers must handle null, not an empty map, when the ledgers have no valid rows.
        return null;
    }
}
