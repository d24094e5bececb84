/*
 * Reads a company's change records page by page and inserts new ones singly or in bulk. Every
 * insert path first runs prepare, which fills a missing ID and creation time on the caller's own
 * objects, so callers see the assigned values afterwards.
 */
package cn.belrilia.modules.datacentre.service.impl;

import cn.belrilia.modules.datacentre.dao.CompanyBaseInfoChangeRecordsMapper;
import cn.belrilia.modules.datacentre.model.supervise.CompanyBaseInfoChangeRecords;
import cn.belrilia.modules.datacentre.service.ICompanyBaseInfoChangeRecordsService;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;
import cn.belrilia.snowflake.IdWorker;

import com.github.pagehelper.PageHelper;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 企业基础信息变更记录服务实现类
 */
@Service
@Transactional(readOnly = true)
public class CompanyBaseInfoChangeRecordsServiceImpl extends ZYJBaseServiceImpl<CompanyBaseInfoChangeRecordsMapper, CompanyBaseInfoChangeRecords> implements ICompanyBaseInfoChangeRecordsService {

    @Autowired
    private IdWorker idWorker;

    /**
     * 分页查询企业的变更记录，start为页码，size为每页条数
     */
    @Override
    public List<CompanyBaseInfoChangeRecords> getChangeInfoList(int start, int size, Long id, Integer type) {
        // PageHelper pages only the next MyBatis query on this thread, so nothing may run between
        // these two lines; start 2 with size 20 returns rows 21 to 40.
        PageHelper.startPage(start, size);
        return dao.getChangeInfoList(id, type);
    }

    @Override
    @Transactional(readOnly = false)
    public void addChangeInfo(CompanyBaseInfoChangeRecords companyBaseInfoChangeRecords) {
        prepare(companyBaseInfoChangeRecords);
        dao.insertSelective(companyBaseInfoChangeRecords);
    }

    @Override
    @Transactional(readOnly = false)
    public void batchAddChangeInfoList(List<CompanyBaseInfoChangeRecords> companyBaseInfoChangeRecords) {
        // Behaves exactly as batchAddChangeInfo.
        batchAddChangeInfo(companyBaseInfoChangeRecords);
    }

    @Override
    @Transactional(readOnly = false)
    public void batchAddChangeInfo(List<CompanyBaseInfoChangeRecords> companyBaseInfoChangeRecords) {
        // Null or empty lists skip the insert; otherwise every record is prepared before the
        // single insertList2 call.
        if (CollectionUtils.isNotEmpty(companyBaseInfoChangeRecords)) {
            companyBaseInfoChangeRecords.forEach(this::prepare);
            dao.insertList2(companyBaseInfoChangeRecords);
        }
    }

    /**
     * 未设ID的取雪花ID，未设创建时间的取当前时间
     */
    private void prepare(CompanyBaseInfoChangeRecords records) {
        // Caller-supplied IDs and dates are kept; e.g. a record with ID 7 and no date keeps 7 and
        // gets the current time.
        if (records.getId() == null) {
            records.setId(idWorker.nextId());
        }
        if (records.getCreateDate() == null) {
            records.setCreateDate(new Date());
        }
    }
}
