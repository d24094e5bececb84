/*
 * Stores and reads the detail rows that link a diagnosis process record to the check results
 * behind it. addChild builds one row from a result-deal value and a parent that is already saved,
 * copying the company, validity flag and user from that parent. Reads go either by parent id or by
 * check result id. updateByParent writes back the detail list carried on a parent, stamping each
 * row with the parent's updater. The class default is read-only transactions, and each writing
 * method opts out of that.
 */
package cn.belrilia.modules.health.service.work.impl.check;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.check.PhcCheckResultDetailMapper;
import cn.belrilia.modules.health.entity.work.check.PhcCheckResultDetail;
import cn.belrilia.modules.health.entity.work.check.PhcDiagnoseDiseaseProcess;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultDeal;
import cn.belrilia.modules.health.service.work.check.IPhcCheckResultDetailService;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@Transactional(readOnly = true)
public class PhcCheckResultDetailServiceImpl extends BaseServiceImpl<PhcCheckResultDetailMapper, PhcCheckResultDetail> implements IPhcCheckResultDetailService{
    @Override
    @Transactional(readOnly = false)
    public void addChild(PhcPhysicalCheckResultDeal resultDealInfo,
                         PhcDiagnoseDiseaseProcess parent) {
        // A missing parent id or result id ends the call silently with nothing inserted, so the
        // parent must be inserted before this is called.
        if(parent==null || parent.getId() == null || resultDealInfo==null || resultDealInfo.getResultId() == null) return;
        PhcCheckResultDetail child = getChild(resultDealInfo, parent);
        // The id is assigned here rather than in getChild, so getChild only maps fields.
        child.setId(idworker.nextId());
        dao.insert(child);
    }

    private PhcCheckResultDetail getChild(PhcPhysicalCheckResultDeal resultDealInfo,
                                               PhcDiagnoseDiseaseProcess parent) {
        PhcCheckResultDetail data = new PhcCheckResultDetail();
        data.setDiagnoseDiseaseProcess(parent.getId());
        data.setCheckResultId(resultDealInfo.getResultId()); // 检查结果id
        data.setCid(parent.getCid());
        data.setHarmDesc(resultDealInfo.getHarmDesc()); // 接害情况描述
        data.setHarmYear(resultDealInfo.getHarmYear()); // 接害年限
        // Creator and updater both come from the parent's updateBy, and the two timestamps come
        // from separate Date instances.
        data.setCreateBy(parent.getUpdateBy());
        data.setCreateDate(new Date());
        data.setIsValid(parent.getIsValid());
        data.setUpdateBy(parent.getUpdateBy());
        data.setUpdateDate(new Date());
        return data;
    }

    @Override
    public List<PhcCheckResultDetail> getChildrenByPid(Long pid) {
        // A null pid yields null rather than an empty list, so callers must check for null before
        // iterating.
        if(pid==null) return null;
        return dao.getDetailByPid(pid);
    }

    @Override
    @Transactional(readOnly = false)
    public void updateByParent(PhcDiagnoseDiseaseProcess data) {
        List<PhcCheckResultDetail> details = data.getDetails();
        if(details == null) return;
        // Each detail is updated with its own mapper call, and each one gets a fresh update time.
        for(PhcCheckResultDetail d:details){
            d.setUpdateBy(data.getUpdateBy());
            d.setUpdateDate(new Date());
            dao.updateInfo(d);
        }
    }

    @Override
    public PhcCheckResultDetail getByCheckResultId(Long id) {
        Example example = new Example(PhcCheckResultDetail.class);
        Example.Criteria criteria = example.createCriteria();

        criteria.andEqualTo("checkResultId",id);
        List<PhcCheckResultDetail> list = dao.selectByExample(example);
        // No ordering is set, so if several rows share a check result id, the query order decides
        // which one is returned.
        if(list == null || list.size() == 0) return null;
        return list.get(0);
    }
}
