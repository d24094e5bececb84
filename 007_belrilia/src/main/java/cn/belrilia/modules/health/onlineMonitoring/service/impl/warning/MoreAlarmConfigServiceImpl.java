/*
 * Keeps per-area alarm configuration rows. A read for an area with no valid rows first seeds
 * conditions 1 to 8 through the mapper and then queries again. A save turns every condition off,
 * then turns on and updates the conditions the caller sent. getConfigMapByAreaId relies on
 * getConfigAreaIdByOrgAreaId to choose which area's rows apply to an organisation's area. That
 * method checks the remote area model's levels from finest to coarsest, with area 0 as the last
 * fallback.
 */
package cn.belrilia.modules.health.onlineMonitoring.service.impl.warning;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.onlineMonitoring.entity.warning.MoreAlarmConfig;
import cn.belrilia.modules.health.onlineMonitoring.mapper.warning.MoreAlarmConfigMapper;
import cn.belrilia.modules.health.onlineMonitoring.service.warning.IMoreAlarmConfigService;
import cn.belrilia.modules.platform.model.AreaModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
public class MoreAlarmConfigServiceImpl extends BaseServiceImpl<MoreAlarmConfigMapper,MoreAlarmConfig> implements IMoreAlarmConfigService {

    /**
     * Remote area lookup, used only to turn an organisation's area id into its province, city,
     * area and street ancestors.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService areaProvideService;

    /**
     * Not read-only because an empty result triggers inserts. The second query returns the seeded
     * rows with their stored ids.
     */
    @Transactional(readOnly = false)
    public List<MoreAlarmConfig> getConfigByAreaId(Long areaId){
        Example example = new Example(MoreAlarmConfig.class);
        example.createCriteria().andEqualTo("areaId", areaId).andEqualTo("isValid",true);
        List<MoreAlarmConfig> listByExample = getListByExample(example);
        // Seeding happens only when no valid row exists at all. An area holding some conditions
        // does not get the missing ones filled in.
        if(listByExample.isEmpty()){
            for (int i = 0; i < 8; i++) {
                createConfig(i+1,areaId);
            }
        }
        return getListByExample(example);
    }

    @Transactional(readOnly = false)
    public void createConfig(int alarmCondition,Long areaId){
        dao.createConfig(alarmCondition,areaId);
    }

    @Transactional(readOnly = false)
    public void saveConfig(Long areaId, List<MoreAlarmConfig> configList){
        Example example = new Example(MoreAlarmConfig.class);
        example.createCriteria().andEqualTo("areaId", areaId);
        // Must run before the update loop so that conditions missing from configList end at status
        // 0.
        dao.setStatus(0,areaId);
        // The criteria filter only on areaId, so rows that are not valid are matched too.
        List<MoreAlarmConfig> configs = dao.selectByExample(example);
        for (MoreAlarmConfig config : configs) {
            for (MoreAlarmConfig moreAlarmConfig : configList) {
                // If configList repeats a condition, every copy gets the same id and the last
                // update wins.
                if(config.getAlarmCondition() == moreAlarmConfig.getAlarmCondition()){
                    moreAlarmConfig.setId(config.getId());
                    moreAlarmConfig.setStatus(1);
                    update(moreAlarmConfig);
                }
            }
        }
    }

    @Override
    @Transactional(readOnly = false)
    public List<MoreAlarmConfig> getConfig(Integer status) {
        Example example = new Example(MoreAlarmConfig.class);
        example.createCriteria().andEqualTo("isValid", true).andEqualTo("areaId",0);
        List<MoreAlarmConfig> listByExample = getListByExample(example);
        if(listByExample.isEmpty()){
            for (int i = 0; i < 8; i++) {
                createConfig(i+1,0L);
            }
        }
        List<MoreAlarmConfig> list = getListByExample(example);
        if(status != null){
            list = list.stream().filter(item ->item.getStatus() == status).collect(Collectors.toList());
        }
        return list;
    }

    /**
     * Keys rows by alarmCondition and keeps the first row when a condition repeats. Returns an
     * empty map when the resolved area has no valid rows, which includes the -1L result.
     */
    public  Map<Integer, MoreAlarmConfig> getConfigMapByAreaId(Long areaId) {
        Long configAreaIdByOrgAreaId = getConfigAreaIdByOrgAreaId(areaId);
        Example example = new Example(MoreAlarmConfig.class);
        example.createCriteria().andEqualTo("areaId", configAreaIdByOrgAreaId).andEqualTo("isValid",true);
        List<MoreAlarmConfig> alarmConfigList = this.getListByExample(example);
        if (CollectionUtils.isNotEmpty(alarmConfigList)) {
            return alarmConfigList.stream().collect(
                    Collectors.toMap(MoreAlarmConfig::getAlarmCondition, v -> v, (v1, v2) -> v1));
        }
        return Collections.emptyMap();
    }

    /**
     * Candidates are 0 plus the ancestors up to the model's level, reversed so the finest comes
     * first. Example: level 3 gives [0,p,c,a], reversed to [a,c,p,0]. With configured ids {0,c},
     * the method returns c. An unknown area, or a level outside 1 to 4, leaves only 0. The result
     * is -1L when no candidate is configured.
     */
    public  Long getConfigAreaIdByOrgAreaId(Long areaIdTemp) {
        List<Long> areaids = new ArrayList<>();
        areaids.add(0L);
        AreaModel areaModel = areaProvideService.getAreaById(areaIdTemp);
        if (areaModel != null) {
            if (areaModel.getLevel() == 1) {
                areaids.add(areaModel.getProvinceId());
            } else if (areaModel.getLevel() == 2) {
                areaids.add(areaModel.getProvinceId());
                areaids.add(areaModel.getCityId());
            } else if (areaModel.getLevel() == 3) {
                areaids.add(areaModel.getProvinceId());
                areaids.add(areaModel.getCityId());
                areaids.add(areaModel.getAreaId());
            } else if (areaModel.getLevel() == 4) {
                areaids.add(areaModel.getProvinceId());
                areaids.add(areaModel.getCityId());
                areaids.add(areaModel.getAreaId());
                areaids.add(areaModel.getStreetId());
            }
        }
        // 从最细的区域级别开始查找已配置的区域
        Collections.reverse(areaids);
        // Fetched on every call; the set makes each membership check constant time.
        List<Long> allGradeSetAreaIdList = getAllConfigAreaId();
        if (CollectionUtils.isNotEmpty(allGradeSetAreaIdList)) {
            Set<Long> allGradeSetAreaIdSet = new HashSet<>(allGradeSetAreaIdList);
            if (CollectionUtils.isNotEmpty(allGradeSetAreaIdSet)) {
                for (Long areaid : areaids) {
                    if (allGradeSetAreaIdSet.contains(areaid)) {
                        return areaid;
                    }
                }
            }
        }
        return -1L;
    }

    public List<Long> getAllConfigAreaId() {
        return dao.getAllConfigAreaId();
    }
}
