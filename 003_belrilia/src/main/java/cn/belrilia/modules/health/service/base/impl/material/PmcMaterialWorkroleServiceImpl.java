/*
 * Stores and reads links between a material usage record and work roles. adds inserts one link row
 * per work-role id string for one usage id. The name methods fetch linked work ids, by material or
 * by use record, map each to a name that includes its organization, and join the names with
 * commas.
 */
package cn.belrilia.modules.health.service.base.impl.material;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.material.PmcMaterialWorkroleMapper;
import cn.belrilia.modules.health.entity.base.material.PmcMaterialWorkrole;
import cn.belrilia.modules.health.service.base.material.IPmcMaterialWorkroleService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 物料任职工种关系 实体服务类
 */
@DubboService
@Transactional(readOnly = true)
public class PmcMaterialWorkroleServiceImpl extends
        BaseServiceImpl<PmcMaterialWorkroleMapper, PmcMaterialWorkrole>
        implements IPmcMaterialWorkroleService {

    @Autowired
    PmcMaterialWorkroleMapper pmcMaterialWorkroleMapper;
    @Autowired
    IWorkRoleInfoService workRoleService;

    @Transactional(readOnly = false)
    public void adds(String[] userworkids, Long cid, Long staffId,Long usageId) {
        if(userworkids!=null) {
            PmcMaterialWorkrole workrole = new PmcMaterialWorkrole();
            workrole.setMaterialUsageId(usageId);
            int length = userworkids.length;
            if(length>0){
                // One entity is reused for every row: usageId is set once and only workroleId
                // changes. The id is cleared after each add so the next insert does not carry the
                // previous row's key.
                for(int i=0;i<length;i++){
                    workrole.setWorkroleId(Long.valueOf(userworkids[i]));
                    this.add(workrole,staffId,cid);
                    //重新设置主键id
                    workrole.setId(null);
                }
            }
        }
    }

    public List<PmcMaterialWorkrole> getListByUsageId(Long usageId) {
        // A null usage id returns null instead of querying.
        if(null == usageId ) return null;
        return pmcMaterialWorkroleMapper.selectListByUsageId(usageId);
    }

    public String getUseWorkNames(Long materialId) {
        List<Long> useWorkIds = dao.getUseWorkIdsByMatterId(materialId);
        return getWorkNamesByWorkIds( useWorkIds);
    }

    /**
     * A null list gives null and an empty list gives "". Empty names are skipped, so ids naming
     * "W1", "" and "W2" give "W1,W2".
     */
    private String getWorkNamesByWorkIds(List<Long> useWorkIds) {
        if (useWorkIds == null){
            return null;
        }
        String result = "";
        for(Long workId : useWorkIds){
            String workName = workRoleService.getWorkNameIncludeOrgName(workId);
            if (StringUtils.isEmpty(workName)){
                continue;
            }
            result += workName + ",";
        }
        if (result.length() > 0){
            result = result.substring(0,result.length() - 1);
        }
        return result;
    }

    /**
     * Same join as getUseWorkNames, but limited to the roles linked to one use record.
     * getUseInfoItemList fills each row's workNames this way.
     */
    @Override
    public String getUseWorkNamesByUseId(Long useId) {
        List<Long> useWorkIds = dao.getUseWorkIdsByUseId(useId);
        return getWorkNamesByWorkIds(useWorkIds);
    }
}
