/*
 * Thin service over CompanyChangeInfoVictimsHistoryV3Mapper for the victims history screens. Two
 * methods page an index query through PageHelper, one returns the mapper's year list without
 * paging, and one batch-inserts history rows. The class runs in read-only transactions except for
 * the batch save.
 */
package cn.belrilia.modules.health.companyChange.v3.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.companyChange.v3.dao.CompanyChangeInfoVictimsHistoryV3Mapper;
import cn.belrilia.modules.health.companyChange.v3.entity.CompanyChangeInfoVictimsHistoryV3;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeInfoVictimsHistoryIndexAParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeVictimsHistoryIndexParam;
import cn.belrilia.modules.health.companyChange.v3.model.param.CompanyChangeVictimsHistoryYearParam;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeInfoVictimsHistoryIndexAVo;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeVictimsHistoryIndexVo;
import cn.belrilia.modules.health.companyChange.v3.service.ICompanyChangeInfoVictimsHistoryV3Service;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 一标三减员历次服务
 */
@Transactional(readOnly = true)
@Service
public class CompanyChangeInfoVictimsHistoryV3ServiceImpl
        extends BaseServiceImpl<CompanyChangeInfoVictimsHistoryV3Mapper, CompanyChangeInfoVictimsHistoryV3>
        implements ICompanyChangeInfoVictimsHistoryV3Service {

    @Override
    public PageInfo<CompanyChangeVictimsHistoryIndexVo> getVictimsHistoryIndexPage(CompanyChangeVictimsHistoryIndexParam param) {
        // startPage pages only the next query on the thread, so the mapper call must follow it
        // directly.
        PageHelper.startPage(param.getPage(), param.getRows());
        return new PageInfo<>(dao.getVictimsHistoryIndexList(param));
    }

    @Override
    public List<Integer> getVictimsHistoryYearListData(CompanyChangeVictimsHistoryYearParam param) {
        // This list is not paged and is returned just as the mapper produces it.
        return dao.getVictimsHistoryYearList(param);
    }

    @Override
    public PageInfo<CompanyChangeInfoVictimsHistoryIndexAVo> getVictimsHistoryIndexAPage(CompanyChangeInfoVictimsHistoryIndexAParam param) {
        // The third argument decides whether PageHelper also runs the total count query.
        PageHelper.startPage(param.getPage(), param.getRows(), param.getCount());
        return new PageInfo<>(dao.getVictimsHistoryIndexAList(param));
    }

    /**
     * Overrides the class-level read-only setting so the insert can write.
     */
    @Transactional
    @Override
    public void batchSaveCompanyChangeInfoVictimsHistory(List<CompanyChangeInfoVictimsHistoryV3> entityList) {
        // CollUtil.isNotEmpty is false for both null and empty lists, so those inputs insert
        // nothing and never reach insertList2.
        if (CollUtil.isNotEmpty(entityList)) {
            dao.insertList2(entityList);
        }
    }
}
