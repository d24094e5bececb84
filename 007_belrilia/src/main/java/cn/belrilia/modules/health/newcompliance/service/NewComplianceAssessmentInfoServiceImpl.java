/*
 * Manages compliance assessment work records. It creates them with a name that is unique among
 * valid rows, pages through them by title, and stamps their last update time. It soft-deletes them
 * only when no companies are attached and looks them up among valid rows only.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.Convert;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceAssessmentInfoMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceAssessmentInfo;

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
@Transactional
@Slf4j
public class NewComplianceAssessmentInfoServiceImpl extends BaseServiceImpl<NewComplianceAssessmentInfoMapper, NewComplianceAssessmentInfo> implements INewComplianceAssessmentInfoService {

    public NewComplianceAssessmentInfo addComplianceAssessmentInfo(String name, Long loginStaffId) throws HealthException {

        // The name is normalised by Convert.toDBC before both the duplicate check and storage. The
        // check therefore compares the same form that is saved.
        String normalize = Convert.toDBC(name);
        Example example = new Example(NewComplianceAssessmentInfo.class);
        example.createCriteria().andEqualTo("isValid", 1).andEqualTo("name", normalize);
        List<NewComplianceAssessmentInfo> complianceAssessmentInfos = dao.selectByExample(example);
        // A duplicate among valid rows raises HealthException; names of soft-deleted rows may be
        // reused.
        if(!complianceAssessmentInfos.isEmpty()){
            throw new HealthException("合规评估工作名称重复");
        }
        NewComplianceAssessmentInfo complianceAssessmentInfo = new NewComplianceAssessmentInfo();
        complianceAssessmentInfo.setName(normalize);
        // A new work starts with no companies.
        complianceAssessmentInfo.setCompanyNum(0L);
        complianceAssessmentInfo.setCreateBy(loginStaffId);
        complianceAssessmentInfo.setUpdateBy(loginStaffId);
        return add(complianceAssessmentInfo);
    }

    public PageInfo<NewComplianceAssessmentInfo> getComplianceAssessmentInfoPage(JqGridParam gridParam, String title) {
        // The title gets the same normalisation as stored names, so searches match saved forms.
        title = Convert.toDBC(title);
        // PageMethod.startPage applies only to the next query, so it must stay directly before
        // selectComplianceAssessmentInfoPage.
        PageMethod.startPage(gridParam.getPage(), gridParam.getRows());
        return new PageInfo<>(dao.selectComplianceAssessmentInfoPage(title));
    }

    public Date updateLastTime(Long workId , Long loginStaffId) {
        // A null id or a missing row logs a warning and returns null with no write. Otherwise the
        // stored time and the returned Date are the same object.
        if(workId == null){
            log.warn("workId为空不进行更新...");
            return null;
        }
        NewComplianceAssessmentInfo byId = getById(workId);
        if(ObjectUtil.isNull(byId)){
            log.warn("workId不存在不进行更新...");
            return null;
        }
        Date date = new Date();
        byId.setLastUpdateDate(date);
        updateByPrimaryKey(byId,loginStaffId);
        return date;
    }

    @Transactional
    public void delComplianceWork(Long workId, Long userId) {
        // For a Long, isNotEmpty here means non-null.
        if (ObjectUtil.isNotEmpty(workId)) {
            NewComplianceAssessmentInfo byId = getById(workId);
            if (ObjectUtil.isNotNull(byId)) {
                Long countByExample = dao.getCountByWorkId(workId);
                // The work is soft-deleted only when getCountByWorkId reports no linked companies.
                // Otherwise the call does nothing and reports nothing.
                if (countByExample == 0) {
                    byId.setCompanyNum(0L);
                    // Clearing isValid is the deletion; the row stays in the table with companyNum
                    // reset to 0.
                    byId.setIsValid(Boolean.FALSE);
                    byId.setUpdateDate(new Date());
                    byId.setUpdateBy(userId);
                    update(byId);
                }
            }
        }
    }

    public NewComplianceAssessmentInfo getComplianceWorkById(Long workId) {
        NewComplianceAssessmentInfo companyInfo = null;
        // A null id or an id with no valid row yields null.
        if (ObjectUtil.isNotNull(workId)) {
            Example example = new Example(NewComplianceAssessmentInfo.class);
            example.createCriteria().andEqualTo("id", workId).andEqualTo("isValid", true);
            companyInfo = getOneByExample(example);
        }
        return companyInfo;
    }
}
