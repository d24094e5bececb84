/*
 * Keeps a set of HcCheckResultCollect rows keyed by collectType for each hcId and cid pair, and
 * switches them on and off through isValid instead of deleting them. addHcCheckResultCollectSubmit
 * replaces the whole valid set in one writable transaction.
 * getHcCheckResultCollectByhcIdAndCollectType finds or creates a single type, and
 * getHcCheckResultCollectListByhcId reads the valid set back in a fixed display order. A type that
 * is not selected is only marked invalid, so selecting it again revives the same row.
 */
package cn.belrilia.modules.health.service.work.impl.hccheckplan;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckResultCollectMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckResultCollect;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 服务实现类
 * </p>
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckResultCollectServiceImpl extends BaseServiceImpl<HcCheckResultCollectMapper, HcCheckResultCollect> implements IHcCheckResultCollectService {
    @Autowired
    HcCheckResultCollectMapper hcCheckResultCollectMapper;

    /**
     * Loads the valid rows for the hcId and cid, indexes them by collectType as a string, then
     * emits them in the order of collectTypeStrs. For example, rows of types 3, 12 and 1 come back
     * as 1, 12, 3. A type missing from the array is dropped. If two valid rows share a type, the
     * one later in the query result replaces the earlier one in the map.
     */
    public List<HcCheckResultCollect> getHcCheckResultCollectListByhcId(Long hcId, Long cid){
        Example e = new Example(HcCheckResultCollect.class);
        e.createCriteria().andEqualTo("isValid", Global.TRUE).andEqualTo("cid",cid).andEqualTo("hcId",hcId);
        e.orderBy("collectType");
        List<HcCheckResultCollect> list = hcCheckResultCollectMapper.selectByExample(e);
        Map<String,HcCheckResultCollect> map = new HashMap<>();
        //1	2	4	12	10	11	9	5	7	6	8	13	3	14	15	17	16
        String[] collectTypeStrs = new String[]{"1","2","4","12","10","11","9","5","7","6","8","13","3","14","15","17","16"};
        for(HcCheckResultCollect h : list){
            map.put(h.getCollectType() + "",h);
        }
        List<HcCheckResultCollect> newList = new ArrayList<>();
        for(String s : collectTypeStrs){
            HcCheckResultCollect h = map.get(s);
            if(h != null){
                newList.add(h);
            }
        }
        return newList;
    }

    /**
     * Makes the valid set equal to collectTypes: every row of the hcId and cid is first switched
     * off, then each listed type is switched back on if a row exists or inserted otherwise. Each
     * entry goes through Byte.valueOf, so a non-numeric or out-of-range string throws a runtime
     * exception and the transaction rolls back.
     */
    @Transactional(readOnly = false)
    public void addHcCheckResultCollectSubmit(Long hcId, String[] collectTypes, Long cid, Long loginStaffId){
        Example e = new Example(HcCheckResultCollect.class);
        HcCheckResultCollect hrc = new HcCheckResultCollect();
        hrc.setIsValid(Global.FALSE);//先将所有合并结果的归档信息下架
        e.createCriteria().andEqualTo("cid",cid).andEqualTo("hcId",hcId);
        hcCheckResultCollectMapper.updateByExampleSelective(hrc,e);//更新所有合并结果归档信息

        //更新或新增所有该体检本次新增归档信息上架信息
        e = new Example(HcCheckResultCollect.class);
        // This query has no isValid filter, so the rows just switched off are found and reused
        // rather than inserted again.
        e.createCriteria().andEqualTo("cid",cid).andEqualTo("hcId",hcId);
        List<HcCheckResultCollect> list = hcCheckResultCollectMapper.selectByExample(e);
        Map<String,HcCheckResultCollect> map = new HashMap<>();
        if(list != null && list.size()>0){
            for (HcCheckResultCollect h : list){
                map.put(h.getCollectType() + "",h);
            }
        }
        for (String s : collectTypes){
            if(map.get(s) != null){
                map.get(s).setIsValid(Global.TRUE);
                update(map.get(s),loginStaffId);
            }else {
                HcCheckResultCollect h = new HcCheckResultCollect();
                h.setIsValid(Global.TRUE);
                h.setCollectType(Byte.valueOf(s));
                h.setCid(cid);
                h.setHcId(hcId);
                add(h,loginStaffId,cid);
            }
        }
    }

    @Override
    @Transactional(readOnly = false)
    public HcCheckResultCollect getHcCheckResultCollectByhcIdAndCollectType(Long hcId, Byte collectType, Long cid, Long loginStaffId){
        Example e = new Example(HcCheckResultCollect.class);
        e.createCriteria().andEqualTo("cid",cid).andEqualTo("hcId",hcId).andEqualTo("collectType",collectType);
        List<HcCheckResultCollect> list = hcCheckResultCollectMapper.selectByExample(e);
        if(list != null && list.size()>0){
            if(!list.get(0).getIsValid()){
                list.get(0).setIsValid(Global.TRUE);
                updateByPrimaryKey(list.get(0),loginStaffId);
            }
            return list.get(0);
        }
        HcCheckResultCollect h = new HcCheckResultCollect();
        h.setIsValid(Global.TRUE);
        h.setCollectType(collectType);
        h.setCid(cid);
        h.setHcId(hcId);
        add(h,loginStaffId,cid);
        return h;
    }

    public List<Long> getAllHcCheckPlanIdsByCollectTypes(String collectTypes, Long cid){
        return hcCheckResultCollectMapper.getAllHcCheckPlanIdsByCollectTypes(collectTypes, cid);
    }
}
