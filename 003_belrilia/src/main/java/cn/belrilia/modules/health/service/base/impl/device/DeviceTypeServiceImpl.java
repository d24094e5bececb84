/*
 * Manages the device type tree, in which each type has a parent pid and a company cid. Rows with
 * cid 0, and in one query also null cid, are shared with every company. The class lists types by
 * company, soft-deletes types from a comma-separated id list, and builds a name-keyed map of
 * shared plus company types. It also walks the pid tree in two ways: depth-first from a fixed root
 * constant, collecting entities, and level by level from a given parent, collecting ids.
 */
package cn.belrilia.modules.health.service.base.impl.device;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.Constants;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.device.DeviceTypeMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceType;
import cn.belrilia.modules.health.service.base.device.IDeviceTypeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>Project: health - DeviceTypeServiceImpl
 * <p>Description: 综合职业健康系统 设备设施类型serviceImpl
 */
@DubboService
@Transactional(readOnly = true)
@SuppressWarnings("unused")
public class DeviceTypeServiceImpl extends BaseServiceImpl<DeviceTypeMapper, DeviceType> implements IDeviceTypeService {

    @Autowired
    DeviceTypeMapper deviceTypeMapper;

    /**
     * Passes cid to the mapper's selectByCid, which does the filtering.
     */
    public List<DeviceType> getByCid(long cid) {
        return deviceTypeMapper.selectByCid(cid);
    }

    /**
     * Soft-deletes by setting isValid to false, with one update per id, reusing a single entity
     * whose id changes each pass. Both branches do the same work: "5" gives one update and "5,7"
     * gives two. An empty string splits into one empty entry, so Long.valueOf throws. A null ids
     * throws NullPointerException.
     */
    @Transactional(readOnly = false)
    public void del(String ids, Long staffId) {
        String[] arry = ids.split(",");
        DeviceType type = new DeviceType();
        type.setIsValid(Global.FALSE);
        if(arry.length > 1){
            for(int i = 0, legth = arry.length ; i < legth ; i++ ) {
                type.setId(Long.valueOf(arry[i]));
                super.update(type, staffId);
            }
        }else if(arry.length == 1){
            type.setId(Long.valueOf(arry[0]));
            super.update(type, staffId);
        }
    }


    @Override
    public Map<String, DeviceType> getCompanyDeviceType(Long cid) {
        Example example = new Example(DeviceType.class);
        // The first criteria group matches shared types (cid 0). The or() group adds the company's
        // own valid types, so a null cid yields shared types only.
        example.createCriteria().andEqualTo("cid",0).andEqualTo("isValid", Boolean.TRUE);
        if(cid != null){
            example.or().andEqualTo("cid",cid).andEqualTo("isValid",Boolean.TRUE);
        }
        List<DeviceType> typeList = getListByExample(example);
        Map<String, DeviceType> type = new HashMap<>();
        // Keys the map by type name. When two rows share a name, the later row in query order
        // overwrites the earlier one. A null name throws NullPointerException.
        for(DeviceType de : typeList){
            type.put(de.getTypeName().toString(), de);
        }
        return type;
    }

    /**
     * 作业防护设备的子目录
     * @return
     */
    private List<DeviceType> getListForOccDisease(Long cid,Long id){

        // Matches valid children of id whose cid is the given company, null, or 0, expressed as
        // three OR groups.
        Example example=new Example(DeviceType.class);
        example.createCriteria().andEqualTo("cid",cid)
        .andEqualTo("pid",id)
        .andEqualTo("isValid", Boolean.TRUE);

        example.or().andIsNull("cid")
        .andEqualTo("pid",id)
        .andEqualTo("isValid", Boolean.TRUE);

        example.or().andEqualTo("cid",0)
        .andEqualTo("pid",id)
        .andEqualTo("isValid", Boolean.TRUE);

        List<DeviceType>  list=dao.selectByExample(example);

        // Descends depth-first and appends all deeper levels after the direct children. For root R
        // with children A and B, where A has child A1, the result is [A, B, A1]. Returns null
        // rather than an empty list when id has no children. The pid links must form a tree,
        // because a cycle would make this recursion never end.
        if (list!=null && !list.isEmpty()){
            List<DeviceType>  sList=new ArrayList<>();
            for(DeviceType d:list){
                List<DeviceType>  subList=getListForOccDisease(cid,d.getId());
                if (subList!=null && !subList.isEmpty()){
                    sList.addAll(subList);
                }
            }
            list.addAll(sList);
            return list;
        }else{
            return null;
        }

    }

    /**
     * 获取 作业防护设备 目录 及其下的子目录 1级目录
     * @return
     */
    @Override
    public List<DeviceType> getListForOccDisease(Long cid){

        List<DeviceType> list = new ArrayList<>();

        // If the root type constant has no row, null is returned instead of an empty list.
        DeviceType occDisType=getById(Constants.OCC_DISEASE_DEVICE_TYPE);

        if (occDisType==null){
            return  null;
        }

        // The root comes first, followed by every descendant found by the recursive overload.
        list.add(occDisType);

        List<DeviceType> subTypes = getListForOccDisease(cid,occDisType.getId());
        if (subTypes != null) {
            list.addAll(subTypes);
        }

        return list;
    }

    /**
     * Both arguments are required, otherwise null is returned. The result starts with pid itself,
     * followed by descendants level by level. For pid 1 with children 2 and 3, where 2 has child
     * 4, the result is [1, 2, 3, 4].
     */
    @Override
    public List<Long> getChildrenTypeIdsByPid(Long pid, Long cid) {
        if(pid != null && cid != null) {
            List<Long> allChildrenIds = new ArrayList<>();
            allChildrenIds.add(pid);

            List<Long> pids = new ArrayList<>();
            pids.add(pid);

            getChildrenTypeIdsByPid(pids, cid, allChildrenIds);

            return allChildrenIds;
        }

        return null;
    }

    /**
     * 递归查询所有下级设备类型
     * @param pids
     * @param cid
     * @param allChildrenIds
     */
    private void getChildrenTypeIdsByPid(List<Long> pids,Long cid, List<Long> allChildrenIds){

        // Ends the recursion once a level has no ids.
        if(pids == null || pids.isEmpty()){
            return;
        }

        // One query per tree level, taking all ids of the current level together.
        List<Long> childrenIds=dao.getChildrenTypeIdsByPid(pids, cid);

        if (childrenIds!=null && !childrenIds.isEmpty()){
            allChildrenIds.addAll(childrenIds);
            // Recurses with the newly found ids as the next level. Each level is appended before
            // the next one is read.
            getChildrenTypeIdsByPid(childrenIds, cid, allChildrenIds);
        }
    }

}
