/*
 * Records and queries approval history entries for key factory business items. Submit and close
 * records share createHis, which fills id, type, operator, audit fields and validity; each caller
 * then sets the company id and its own status and saves. Queries return valid entries for a
 * business id, optionally narrowed by company and type, wrapped in PageInfo. Each paged method
 * calls PageHelper.startPage just before the single query it pages. Bulk insert fills missing
 * defaults and hands the list to the base class batch helper. delByBusinessId removes rows
 * outright rather than marking them invalid.
 */
package cn.belrilia.modules.health.supervise.service.keyFactory;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.dao.keyFactory.KeyFactoryApprovalHistoryMapper;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactoryApprovalHistory;
import cn.belrilia.modules.health.supervise.enums.keyFactory.HistoryStatusEnum;
import cn.belrilia.modules.health.supervise.enums.keyFactory.KeyFactoryTypeEnum;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
public class KeyFactoryApprovalHistoryServiceImpl extends BaseServiceImpl<KeyFactoryApprovalHistoryMapper, KeyFactoryApprovalHistory> implements IKeyFactoryApprovalHistoryService {
    public PageInfo<KeyFactoryApprovalHistory> getKeyFactoryOperatorHistories(KeyFactoryApprovalHistory searchParam, int pageNum, int pageSize) {
        // PageHelper limits the next query run on this thread, so the select inside
        // getOperatorHistory must be the first query after this call.
        PageHelper.startPage(pageNum, pageSize);
        return new PageInfo<>(getOperatorHistory(searchParam));
    }

    public List<KeyFactoryApprovalHistory> getOperatorHistory(KeyFactoryApprovalHistory searchParam) {
        Example example = new Example(KeyFactoryApprovalHistory.class);
        Example.Criteria criteria = example.createCriteria();
        // Matches company id, type and business id exactly, requires isValid true, and sorts
        // newest update first.
        criteria.andEqualTo("cid", searchParam.getCid());
        criteria.andEqualTo("type", searchParam.getType());
        criteria.andEqualTo("businessId", searchParam.getBusinessId());
        criteria.andEqualTo("isValid", true);
        example.orderBy("updateDate").desc();
        return getListByExample(example);
    }

    public PageInfo<KeyFactoryApprovalHistory> getPageOperatorHistory(JqGridParam jqGridParam, KeyFactoryApprovalHistory searchParam) {
        // Paging works as in getKeyFactoryOperatorHistories, with page number and size taken from
        // the grid's page and rows.
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        return new PageInfo<>(getOperatorHistory(searchParam));
    }

    /**
     * Rolls back on checked exceptions as well. currentCompany and staffInfo must be non-null
     * because both are read directly while the entry is built.
     */
    @Transactional(rollbackFor = Exception.class)
    public void addNewRecord(Company currentCompany, StaffInfo staffInfo, Long businessId, KeyFactoryTypeEnum typeEnum) {
        KeyFactoryApprovalHistory his = createHis(currentCompany, staffInfo, businessId, typeEnum);
        his.setCid(currentCompany.getId());
        // The SUBMIT status is the only difference from addCloseRecord, which stores CLOSED.
        his.setStatus(HistoryStatusEnum.SUBMIT.getCode());
        this.add(his);
    }

    @Transactional(rollbackFor = Exception.class)
    public void addCloseRecord(Company currentCompany, StaffInfo staffInfo, Long businessId, KeyFactoryTypeEnum typeEnum) {
        KeyFactoryApprovalHistory his = createHis(currentCompany, staffInfo, businessId, typeEnum);
        his.setCid(currentCompany.getId());
        his.setStatus(HistoryStatusEnum.CLOSED.getCode());
        this.add(his);
    }

    @Transactional
    public Integer addRecord(List<KeyFactoryApprovalHistory> record) {
        // A null or empty list returns 0 without touching the database.
        if (CollectionUtils.isEmpty(record)) {
            return 0;
        }
        // Changes the caller's objects in place. Dates and id are filled only when missing, while
        // isValid is always forced to Global.TRUE, so no entry is inserted as invalid.
        List<KeyFactoryApprovalHistory> collect = record.parallelStream().peek(item -> {
            if (item.getCreateDate() == null) {
                item.setCreateDate(new Date());
            }
            if (item.getUpdateDate() == null) {
                item.setUpdateDate(new Date());
            }
            if (item.getId() == null) {
                item.setId(idworker.nextId());
            }
            item.setIsValid(Global.TRUE);
        }).collect(Collectors.toList());
        // The callback inserts each item, and the returned count comes from the base class batch
        // helper.
        return batchUpdateOrInsert(collect, KeyFactoryApprovalHistoryMapper.class, (item, mapper) -> {
            mapper.insert(item);
        });

    }


    /**
     * Builds an unsaved entry with the staff id as both creator and updater and the current time
     * in both dates. cid and status are left for the caller.
     */
    private KeyFactoryApprovalHistory createHis(Company currentCompany, StaffInfo staffInfo, Long businessId, KeyFactoryTypeEnum typeEnum) {
        KeyFactoryApprovalHistory his = new KeyFactoryApprovalHistory();
        his.setBusinessId(businessId);
        his.setType(typeEnum.getCode());
        if (his.getId() == null) {
            his.setId(idworker.nextId());
        }
        // The operator name is null when the staff has no basic info, rather than the call
        // failing.
        his.setOperator(staffInfo.getStaffBasicInfo() == null ? null : staffInfo.getStaffBasicInfo().getRealName());
        his.setOperatorCompanyName(currentCompany.getName());
        his.setUpdateBy(staffInfo.getId());
        his.setCreateBy(staffInfo.getId());
        his.setUpdateDate(new Date());
        his.setCreateDate(new Date());
        his.setIsValid(true);
        return his;
    }

    public PageInfo<KeyFactoryApprovalHistory> listData(Long businessId, SearchParam param) {
        // Page number and size come from the search param. Results are ordered by creation time,
        // newest first, whereas getOperatorHistory sorts by update time.
        PageHelper.startPage(param.getPageNum(), param.getPageSize());
        Example example = new Example(KeyFactoryApprovalHistory.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("businessId", businessId);
        criteria.andEqualTo("isValid", true);
        example.orderBy("createDate").desc();
        return new PageInfo<KeyFactoryApprovalHistory>(getListByExample(example));
    }

    @Transactional
    public void delByBusinessId(Long tsId) {
        Example example = new Example(KeyFactoryApprovalHistory.class);
        example.createCriteria().andEqualTo("businessId", tsId);
        dao.deleteByExample(example);
    }

    public String getReasonByBusinessId(Long tsId) {
        return dao.getReasonByBusinessId(tsId);
    }
}
