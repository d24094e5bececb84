/*
 * Records export operations and reads them back filtered by business type, newest first, either as
 * a full list or as a PageHelper page. Each new log gets a generated id and creation time before
 * insert.
 */
package cn.belrilia.modules.datacentre.service.impl;

import cn.belrilia.modules.datacentre.dao.ExportLogMapper;
import cn.belrilia.modules.datacentre.model.log.ExportOperLog;
import cn.belrilia.modules.datacentre.service.IExportLogService;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;
import cn.belrilia.snowflake.IdWorker;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
public class ExportLogServiceImpl extends ZYJBaseServiceImpl<ExportLogMapper, ExportOperLog> implements IExportLogService {

    @Autowired
    private IdWorker idworker;

    @Override
    @Transactional
    public void addExportLog(ExportOperLog operLog) {
        // The id comes from the injected IdWorker and the date from the clock, so callers need not
        // set either, and any values they set are overwritten.
        operLog.setId(idworker.nextId());
        operLog.setCreateDate(new Date());
        this.dao.insert(operLog);
    }

    @Override
    public PageInfo<ExportOperLog> getExportLogPage(int page, int rows, List<Byte> businessTypes) {
        // A null or empty type list returns an empty page without touching the database.
        if (CollectionUtils.isEmpty(businessTypes)) {
            return new PageInfo<>(Collections.<ExportOperLog>emptyList());
        }
        // startPage applies to the next query run on this thread, which is the selectByExample
        // inside getExportLogList, so no other query may run in between.
        PageHelper.startPage(page, rows);
        return new PageInfo<>(getExportLogList(businessTypes));
    }

    @Override
    public List<ExportOperLog> getExportLogList(List<Byte> businessTypes) {
        if (CollectionUtils.isEmpty(businessTypes)) {
            return Collections.emptyList();
        }
        Example example = new Example(ExportOperLog.class);
        // One type uses an equality condition and several use IN; both match the same rows.
        if (businessTypes.size() == 1) {
            example.createCriteria().andEqualTo("businessType", businessTypes.get(0));
        } else {
            example.createCriteria().andIn("businessType", businessTypes);
        }
        example.setOrderByClause("create_date desc");
        return this.dao.selectByExample(example);
    }
}
