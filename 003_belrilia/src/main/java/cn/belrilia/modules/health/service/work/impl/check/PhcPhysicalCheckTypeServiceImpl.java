/*
 * Rebuilds the check-type rows owned by one physical check. updateTypesByParent first deletes
 * every row whose checkId is the check's id. It then inserts one new row per usable entry of the
 * check's type list, each stamped by setParentInfos with the parent's id, cid and audit fields and
 * given a fresh id. Deletion runs before the list is checked, so passing a check whose type list
 * is null clears its types without adding any.
 */
package cn.belrilia.modules.health.service.work.impl.check;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.dao.work.check.PhcPhysicalCheckTypeMapper;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckType;
import cn.belrilia.modules.health.enums.check.CheckSourceEnum;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@Transactional(readOnly = true)
public class PhcPhysicalCheckTypeServiceImpl extends BaseServiceImpl<PhcPhysicalCheckTypeMapper,PhcPhysicalCheckType> implements IPhcPhysicalCheckTypeService {

    @Autowired
    IPhcPhysicalCheckDataService phcPhysicalCheckDataService;

    @Override
    @Transactional(readOnly = false)
    public void updateTypesByParent(PhcPhysicalCheck data) {
        if(data == null)
            return;
        //删除
        this.deleteByPid(data.getId());

        List<PhcPhysicalCheckType> checkTypes = data.getCheckTypes();
        // A null id also means deleteByPid did nothing, so no rows are touched at all.
        if(data.getId() == null || checkTypes == null)
            return;

        for (PhcPhysicalCheckType checkType : checkTypes) {
            // Entries with no check type are dropped rather than stored.
            if(checkType.getCheckType() == null)
                continue;
            setParentInfos(data,checkType);
            // Every inserted row gets a new id, so ids carried on incoming entries are discarded
            // and the rows are new ones, not updates.
            checkType.setId(idworker.nextId());

            // Report file ids are joined with "," only when the source is null or belrilia; other
            // sources keep the value already on the entry.
            if(data.getSource() == null || data.getSource() == CheckSourceEnum.belrilia.getCode()) {
                checkType.setCheckReportFileIds(StringUtils.convertArrayToString(checkType.getCheckReportFileArray(), ","));
            }

            dao.insert(checkType);
        }
    }

    private void deleteByPid(Long checkId) {
        if(checkId == null)
            return;
        Example example = new Example(PhcPhysicalCheckType.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("checkId", checkId);
        dao.deleteByExample(example);
    }


    /**
     * Both create and update fields take the parent's updateBy and updateDate, so a rebuilt row
     * records the parent's last update as its creation, not the time of the rebuild.
     */
    private void setParentInfos(PhcPhysicalCheck data,PhcPhysicalCheckType type){
        type.setCheckId(data.getId());
        type.setCid(data.getCid());
        type.setCreateBy(data.getUpdateBy());
        type.setCreateDate(data.getUpdateDate());
        type.setUpdateBy(data.getUpdateBy());
        type.setUpdateDate(data.getUpdateDate());
    }
}
