/*
 * Serves paged lists of company business-state change records as a Spring and Dubbo service.
 * listData lets PageHelper page the mapper query in the database. getdetailByCid loads every
 * detail row and replaces the stored state codes with names from CompanyBusinessState. It then
 * merges adjacent near-duplicate rows that came from different sources and pages the merged list
 * in memory.
 */
package cn.belrilia.modules.health.supervise.service.companyChange;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.enums.CompanyBusinessState;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.dao.companyChange.ResetBusinessLogMapper;
import cn.belrilia.modules.health.supervise.entity.companyChange.ResetBusinessLog;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyBusinessRenewDetailVo;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyBusinessRenewVo;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;

@Service
@DubboService
public class CompanyBusinessRenewServiceImpl extends BaseServiceImpl<ResetBusinessLogMapper, ResetBusinessLog> implements  ICompanyBusinessRenewService {

    @Override
    public PageInfo<CompanyBusinessRenewVo> listData(JqGridParam gparam, SearchParam param) {
        // startPage only affects the next query run on this thread, so dao.listData must come
        // right after it; the list it returns carries the paging data that PageInfo reads.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        return new PageInfo<>(dao.listData(param));
    }

    @Override
    public PageInfo<CompanyBusinessRenewDetailVo> getdetailByCid(JqGridParam gparam, SearchParam param) {
        // 获取所有数据
        List<CompanyBusinessRenewDetailVo> allList = dao.getdetailByCid(param);
        // beforeInfo and afterInfo hold numeric state codes as text. They are converted to names
        // before the merge, so the merge compares names, and any text that is not an integer makes
        // Integer.valueOf throw NumberFormatException.
        for (CompanyBusinessRenewDetailVo companyBusinessRenewDetailVo : allList) {
            String beforeInfo = companyBusinessRenewDetailVo.getBeforeInfo();
            String afterInfo = companyBusinessRenewDetailVo.getAfterInfo();
            if (beforeInfo != null){
                companyBusinessRenewDetailVo.setBeforeInfo(CompanyBusinessState.getName(Integer.valueOf(beforeInfo)));
            }
            if (afterInfo != null){
                companyBusinessRenewDetailVo.setAfterInfo(CompanyBusinessState.getName(Integer.valueOf(afterInfo)));
            }
        }
        List<CompanyBusinessRenewDetailVo> deduplicatedList = new ArrayList<>();
        // 记录已处理的索引
        if (allList != null && allList.size()>0){
            // Holds the indexes of rows already used as one side of a merged pair. Only
            // neighbouring rows are compared, so the row order returned by the mapper decides
            // which rows can merge.
            Set<Integer> removedIndexes = new HashSet<>();
            // 遍历列表，找出需要去重的记录
            for (int i = 0; i < allList.size() - 1; i++) {
                if (removedIndexes.contains(i)) {
                    continue; // 已经处理过，跳过
                }

                CompanyBusinessRenewDetailVo current = allList.get(i);
                // Two rows merge when their sources differ, their createDate values are at most
                // 180000 ms (3 minutes) apart, and both state names match. For example, a source-1
                // row at 10:00:00 and a source-2 row at 10:02:30, both moving from the same state
                // to the same state, keep only the source-2 row.
                CompanyBusinessRenewDetailVo next = allList.get(i + 1);

                // 检查是否满足去重条件
                if (!Objects.equals(current.getSource(),next.getSource()) 
                    && Math.abs(current.getCreateDate().getTime() - next.getCreateDate().getTime()) <= 3 * 60 * 1000
                    && Objects.equals(current.getBeforeInfo(), next.getBeforeInfo())
                    && Objects.equals(current.getAfterInfo(), next.getAfterInfo())) {
                    
                    // 删除source为1的记录，保留另一条
                    if (current.getSource() == 1) {
                        // Both indexes of the pair are marked and i is incremented here, so
                        // together with the loop's own increment the scan resumes after the pair.
                        removedIndexes.add(i);
                        deduplicatedList.add(next);
                        removedIndexes.add(i + 1); // 跳过下一个元素
                        i++; // 跳过下一个元素
                    } else if (next.getSource() == 1) {
                        deduplicatedList.add(current);
                        removedIndexes.add(i + 1); // 跳过下一个元素
                        i++; // 跳过下一个元素
                    } else {
                        // 如果两者都不是source=1，保留第一个
                        deduplicatedList.add(current);
                        removedIndexes.add(i + 1); // 跳过下一个元素
                        i++; // 跳过下一个元素
                    }
                } else {
                    // If there is no match, current is kept alone and next is compared with its
                    // own neighbour in the following iteration.
                    deduplicatedList.add(current);
                }
            }

            // 添加最后一个元素（如果它没有被删除）
            if (!removedIndexes.contains(allList.size() - 1)) {
                // The loop stops at size-2, so the last row is added here unless it was used up as
                // the second row of a pair. For [A,B,C] where A and B merge, indexes 0 and 1 are
                // marked and C is added here.
                deduplicatedList.add(allList.get(allList.size() - 1));
            }
        }
        // 手动分页
        int page = gparam.getPage();
        int rows = gparam.getRows();
        // page is 1-based. With page 2 and rows 10, start is 10 and end is min(20, size); a start
        // at or past the list size gives an empty page.
        int start = (page - 1) * rows;
        int end = Math.min(start + rows, deduplicatedList.size());

        List<CompanyBusinessRenewDetailVo> pageList = new ArrayList<>();
        if (start < deduplicatedList.size()) {
            // subList is a view of deduplicatedList; its elements are copied into the Page by
            // addAll below.
            pageList = deduplicatedList.subList(start, end);
        }

        // 构建 PageInfo
        Page<CompanyBusinessRenewDetailVo> pageData = new Page<>(page, rows);
        // The total and the page count are based on the merged list rather than the raw query, and
        // pages is set explicitly. For example, 25 merged rows with rows 10 gives ceil(2.5) = 3
        // pages.
        pageData.setTotal(deduplicatedList.size());
        pageData.addAll(pageList);
        PageInfo<CompanyBusinessRenewDetailVo> pageInfo = new PageInfo<>(pageData);
        pageInfo.setPages((int) Math.ceil((double) deduplicatedList.size() / rows));
        return pageInfo;
    }
}
