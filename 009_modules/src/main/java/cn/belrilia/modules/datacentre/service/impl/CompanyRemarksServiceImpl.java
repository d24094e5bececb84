/*
 * Saves a company's remark fields. Depending on the level, it copies either every matching
 * property of the search model or only that level's remark fields. It then updates the company's
 * valid remark rows, or inserts a new row when none exist. The transaction also rolls back on
 * checked exceptions.
 */
package cn.belrilia.modules.datacentre.service.impl;

import cn.belrilia.modules.datacentre.dao.CompanyRemarksMapper;
import cn.belrilia.modules.datacentre.entity.CompanyRemarks;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.service.ICompanyRemarksService;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@Transactional(rollbackFor = Exception.class)
public class CompanyRemarksServiceImpl extends ZYJBaseServiceImpl<CompanyRemarksMapper, CompanyRemarks> implements ICompanyRemarksService {

    /**
     * 按备注级别更新企业备注信息，无记录时新增
     */
    @Override
    public void updateRemark(CompanySuperviseSearchModel searchVo, Long loginStaffId, Integer remarkLevel) {
        // Matches every valid remark row of the company, so if there are several, the update below
        // writes to all of them.
        Example e = new Example(CompanyRemarks.class);
        e.createCriteria()
                .andEqualTo("isValid", true)
                .andEqualTo("cid", searchVo.getId());
        CompanyRemarks remarks = new CompanyRemarks();
        // updateBy is set after this call, so it overrides any value copied at level 1.
        setRemarkInfo(searchVo, remarkLevel, remarks);

        //设置更新人信息
        remarks.setUpdateBy(loginStaffId);

        //查数据库是否已有该备注表数据，有数据就更新 无数据就插入一条新数据
        List<CompanyRemarks> companyRemarks = dao.selectByExample(e);
        if (CollectionUtils.isEmpty(companyRemarks)) {
            remarks.setCid(searchVo.getId());
            // The cid comes from the search model's id; an update does not need it because the
            // criteria already fix the company.
            dao.insertSelective(remarks);
        } else {
            // A selective update writes only non-null fields. Levels 2 to 4 therefore change only
            // their own remarks and updateBy, and any other level changes only updateBy.
            dao.updateByExampleSelective(remarks, e);
        }
    }

    /**
     * Fills remarks in place; fields left null are skipped by both the selective insert and the
     * selective update.
     */
    private void setRemarkInfo(CompanySuperviseSearchModel searchVo, Integer remarkLevel, CompanyRemarks remarks) {
        if (remarkLevel == 1) {//复制全部属性
            BeanUtils.copyProperties(searchVo, remarks);
        } else if (remarkLevel == 2) {//保存remark6、remark7
            // A null input keeps the stored value, so these levels cannot clear a remark.
            if (searchVo.getRemark6() != null) remarks.setRemark6(searchVo.getRemark6());
            if (searchVo.getRemark7() != null) remarks.setRemark7(searchVo.getRemark7());
        } else if (remarkLevel == 3) {//保存remark8、remark9
            if (searchVo.getRemark8() != null) remarks.setRemark8(searchVo.getRemark8());
            if (searchVo.getRemark9() != null) remarks.setRemark9(searchVo.getRemark9());
        } else if (remarkLevel == 4) {//保存remark10
            if (searchVo.getRemark10() != null) remarks.setRemark10(searchVo.getRemark10());
        }
    }
}
