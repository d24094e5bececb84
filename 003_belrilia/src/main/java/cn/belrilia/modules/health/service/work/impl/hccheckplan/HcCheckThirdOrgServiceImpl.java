/*
 * Links third-party organisations through HcCheckThirdOrg rows found by thirdOrgId among valid
 * rows. Every lookup takes the first valid match, and writes either update that row or add a new
 * one. The writing methods run in writable transactions that roll back on any exception.
 */
package cn.belrilia.modules.health.service.work.impl.hccheckplan;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.hccheckplan.HcCheckThirdOrgMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckThirdOrg;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckThirdOrgService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 第三方体检机构关联 商业服务实现类
 * </p>
 */
@DubboService
@Transactional(readOnly = true)
public class HcCheckThirdOrgServiceImpl extends BaseServiceImpl<HcCheckThirdOrgMapper, HcCheckThirdOrg> implements IHcCheckThirdOrgService {

    /**
     * Upsert keyed on thirdOrgId. With no valid match, td is added as given. Otherwise td takes
     * the first match's id and is passed to update, and any other valid rows with the same
     * thirdOrgId are left as they are.
     */
    @Transactional(readOnly = false, rollbackFor = Exception.class)
    public void addOrUpdateById(HcCheckThirdOrg td) {
        Example example = new Example(HcCheckThirdOrg.class);
        example.createCriteria().andEqualTo("isValid", true).andEqualTo("thirdOrgId",td.getThirdOrgId());
        List<HcCheckThirdOrg> list = dao.selectByExample(example);
        if(list == null || list.size() == 0){
            add(td);
            return;
        }
        td.setId(list.get(0).getId());
        update(td);
    }

    /**
     * Deletes only the first valid match, passing an object that holds just its id and 0L as the
     * staff id. No match means no change.
     */
    @Transactional(readOnly = false, rollbackFor = Exception.class)
    public void deleteThisByOrgId(Long orgId){
        Example example = new Example(HcCheckThirdOrg.class);
        example.createCriteria().andEqualTo("isValid", true).andEqualTo("thirdOrgId",orgId);
        List<HcCheckThirdOrg> list = dao.selectByExample(example);
        if(list != null && list.size() > 0){
            HcCheckThirdOrg org = new HcCheckThirdOrg();
            org.setId(list.get(0).getId());
            delete(org,0L);
        }
    }
    @Transactional(readOnly = false, rollbackFor = Exception.class)
    public void recoverByOrgId(Long orgId){
        dao.recoverByOrgId(orgId);
    }
    /**
     * 按第三方机构id查询有效的关联记录
     * @param orgId 第三方机构id
     * @return 关联记录，不存在时为null
     */
    @Override
    public HcCheckThirdOrg getThisByOrgId(Long orgId) {
        Example example = new Example(HcCheckThirdOrg.class);
        example.createCriteria().andEqualTo("isValid", true).andEqualTo("thirdOrgId",orgId);
        List<HcCheckThirdOrg> list = dao.selectByExample(example);
        if(list != null && list.size() > 0){
            return list.get(0);
        }
        return null;
    }

}
