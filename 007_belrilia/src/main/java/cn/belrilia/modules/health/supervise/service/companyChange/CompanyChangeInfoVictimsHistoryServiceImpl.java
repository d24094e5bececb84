/*
 * Reads and writes victims change history for company changes as a Dubbo service that is read-only
 * transactional by default. The batch save opts into a writable transaction. The paged methods
 * call PageHelper.startPage, run one mapper query and cast its result to Page to build JqGridData.
 */
package cn.belrilia.modules.health.supervise.service.companyChange;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.companyChange.CompanyChangeInfoVictimsHistoryMapper;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfo;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoVictimsHistory;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeSearchModel;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly = true)
@DubboService
public class CompanyChangeInfoVictimsHistoryServiceImpl extends BaseServiceImpl<CompanyChangeInfoVictimsHistoryMapper, CompanyChangeInfoVictimsHistory> implements ICompanyChangeInfoVictimsHistoryService {

    @Override
    public JqGridData<CompanyChangeInfo> getVictimsChangeInfoList(JqGridParam gparam, CompanyChangeSearchModel searchVo) {
        //数据分页
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        List<CompanyChangeInfo> victimsHistoryList = dao.getVictimsCompanyChangeInfoList(searchVo);
        // The cast works only because startPage came just before the query, making the intercepted
        // result a Page.
        return new JqGridData<>((Page<CompanyChangeInfo>) victimsHistoryList, gparam);
    }

    @Override
    public List<Integer> getYearList(CompanyChangeSearchModel searchVo) {
        // Same year-list rule as the company change service: last year is appended if the mapper's
        // list lacks it.
        List<Integer> resultList = dao.getYearList(searchVo);
        //增加往年内容
        int lastYear = LocalDateTime.now().getYear() - 1;
        if (!resultList.contains(lastYear)) {
            resultList.add(lastYear);
        }
        return resultList;
    }

    @Override
    @Transactional
    public void batchSaveCompanyChangeInfoVictimsHistory(List<CompanyChangeInfoVictimsHistory> changeInfoVictimsHistories) {
        // A null or empty list writes nothing. Otherwise each element is inserted through
        // dao.insert inside batchUpdateOrInsert.
        if (CollUtil.isNotEmpty(changeInfoVictimsHistories)) {
            this.batchUpdateOrInsert(changeInfoVictimsHistories, CompanyChangeInfoVictimsHistoryMapper.class, (e, mapper) -> dao.insert(e));
        }
    }

    @Override
    public JqGridData<CompanyChangeInfoVictimsHistory> getViewVictimsListData(JqGridParam gparam, CompanyChangeSearchModel searchVo) {
        //数据分页
        PageHelper.startPage(gparam.getPage(),gparam.getRows());
        // getViewVictimsList runs exactly one mapper query, so the paging set just above applies
        // to it.
        List<CompanyChangeInfoVictimsHistory> viewVictimsListData = getViewVictimsList(searchVo);
        return new JqGridData<>((Page<CompanyChangeInfoVictimsHistory>) viewVictimsListData, gparam);
    }

    @Override
    public List<CompanyChangeInfoVictimsHistory> getViewVictimsList(CompanyChangeSearchModel searchVo) {
        return dao.getViewVictimsListData(searchVo);
    }
}
