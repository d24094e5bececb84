/*
 * Manages compliance assessment work records. It creates one under a unique normalised name, lists
 * them a page at a time, stamps the last update time, soft-deletes a work only when nothing refers
 * to it, and fetches a valid one by id. Names and search titles both pass through Convert.toDBC
 * first, so stored names and searches use the same form.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.Convert;
import cn.belrilia.modules.health.compliance.dao.ComplianceAssessmentInfoMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceAssessmentInfo;

import com.github.pagehelper.PageInfo;
import com.github.pagehelper.page.PageMethod;

import java.util.Date;
import java.util.List;

import javax.cn.belrilia.modules.health.exception.HealthException;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Slf4j
@Transactional
public class ComplianceAssessmentInfoServiceImpl extends BaseServiceImpl<ComplianceAssessmentInfoMapper, ComplianceAssessmentInfo> implements IComplianceAssessmentInfoService {

    public ComplianceAssessmentInfo addComplianceAssessmentInfo(String name, Long loginStaffId) throws HealthException {
        // The name is normalised before both the duplicate check and the save. Two inputs that
        // normalise to the same text therefore count as duplicates.
        String normalize = Convert.toDBC(name);
        //查重
        Example example = new Example(ComplianceAssessmentInfo.class);
        example.createCriteria()
                .andEqualTo("isValid", 1)
                .andEqualTo("name", normalize);
        List<ComplianceAssessmentInfo> complianceAssessmentInfos = dao.selectByExample(example);
        // Only valid records are compared, so a soft-deleted work's name can be reused.
        if (!complianceAssessmentInfos.isEmpty()) throw new HealthException("合规评估工作名称重复");

        ComplianceAssessmentInfo complianceAssessmentInfo = new ComplianceAssessmentInfo();
        complianceAssessmentInfo.setName(normalize);
        // A new work starts with a company count of 0.
        complianceAssessmentInfo.setCompanyNum(0L);
        complianceAssessmentInfo.setCreateBy(loginStaffId);
        complianceAssessmentInfo.setUpdateBy(loginStaffId);
        return add(complianceAssessmentInfo);
    }

    public PageInfo<ComplianceAssessmentInfo> getComplianceAssessmentInfoPage(JqGridParam gridParam, String title) {
        title = Convert.toDBC(title);
        // PageHelper applies the page only to the next query on this thread, so startPage must
        // stay directly before the mapper call.
        PageMethod.startPage(gridParam.getPage(),gridParam.getRows());
        List<ComplianceAssessmentInfo> complianceAssessmentInfos =
                dao.selectComplianceAssessmentInfoPage(title);
        return new PageInfo<>(complianceAssessmentInfos);
    }

    /**
     * Returns null without writing when workId is null or matches no record. Otherwise it returns
     * the exact timestamp it stored as lastUpdateDate.
     */
    public Date updateLastTime(Long workId, Long loginStaffId) {
        if (workId == null) {
            log.warn("workId为空不进行更新...");
            return null;
        }
        ComplianceAssessmentInfo byId = this.getById(workId);
        if (ObjectUtil.isNull(byId)){
            log.warn("workId不存在不进行更新...");
            return null;
        }
        Date date = new Date();
        byId.setLastUpdateDate(date);
        updateByPrimaryKey(byId,loginStaffId);
        return date;
    }

    @Transactional
    public void delComplianceWork(Long workId,Long userId){
        if (ObjectUtil.isNotEmpty(workId)){
            ComplianceAssessmentInfo byId = getById(workId);
            if (ObjectUtil.isNotNull(byId)){
                // The work is soft-deleted (isValid false, companyNum reset to 0) only when this
                // count is 0. If anything still refers to it, the method returns without a change
                // or a signal.
                Long countByExample = dao.getCountByWorkId(workId);
                if (countByExample == 0L){
                    byId.setCompanyNum(0L);
                    byId.setIsValid(false);
                    byId.setUpdateDate(new Date());
                    byId.setUpdateBy(userId);
                    update(byId);
                }
            }
        }
    }

    /**
     * Returns null for a null id or when the record is missing or soft-deleted.
     */
    public ComplianceAssessmentInfo getComplianceWorkById(Long workId) {
        ComplianceAssessmentInfo companyInfo = null;
        if (ObjectUtil.isNotNull(workId)){
            Example example = new Example(ComplianceAssessmentInfo.class);
            example.createCriteria().andEqualTo("id",workId).
                    andEqualTo("isValid",true);
            companyInfo = getOneByExample(example);
        }
        return companyInfo;
    }
}
