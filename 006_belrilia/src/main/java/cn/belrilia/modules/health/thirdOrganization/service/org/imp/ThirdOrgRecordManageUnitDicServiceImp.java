/*
 * Looks up record-manage-unit dictionary entries by id from a HashMap held in the service
 * instance. The first get call fills the map from a full table read. Later calls are served from
 * memory until the map is empty again.
 */
package cn.belrilia.modules.health.thirdOrganization.service.org.imp;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.thirdOrganization.dao.org.ThirdOrgRecordManageUnitDicMapper;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgRecordManageUnitDic;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrgRecordManageUnitDicService;

import java.util.HashMap;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;

@Service
@DubboService
public class ThirdOrgRecordManageUnitDicServiceImp extends BaseServiceImpl<ThirdOrgRecordManageUnitDicMapper, ThirdOrgRecordManageUnitDic> implements IThirdOrgRecordManageUnitDicService {

    private final String key = "ThirdOrgRecordManageUnitDic_All";

    /**
     * Filled once and not reloaded here, so rows added to the table later are not seen by get.
     */
    private HashMap<Long,ThirdOrgRecordManageUnitDic> map = new HashMap<>();

    /**
     * If two entries share an id, the later one in the list replaces the earlier.
     */
    private synchronized void initMap(List<ThirdOrgRecordManageUnitDic> list){
        map.clear();
        for (ThirdOrgRecordManageUnitDic unitDic:list) {
            map.put(unitDic.getId(),unitDic);
        }
    }

    @Override
    public List<ThirdOrgRecordManageUnitDic> getAll() {
        // Always queries the database; it does not read or fill the map.
        return this.dao.selectAll();
    }

    @Override
    public synchronized ThirdOrgRecordManageUnitDic get(Long id) {
        // If the table is empty, the map stays empty and every call queries again. An unknown id
        // returns null.
        if (map.size() == 0){
            initMap(getAll());
        }
        return map.get(id);
    }
}
