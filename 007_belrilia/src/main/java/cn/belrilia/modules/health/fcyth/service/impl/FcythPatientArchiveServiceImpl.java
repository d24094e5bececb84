/*
 * Dubbo-exposed service for patient archive records whose reads run in read-only transactions by
 * default. batchInsert opens a writable transaction and passes the whole list to the inherited dao
 * in one call, while getListByPatientIds fetches archives for several patients in one query.
 */
package cn.belrilia.modules.health.fcyth.service.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.fcyth.dao.FcythPatientArchiveMapper;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientArchive;
import cn.belrilia.modules.health.fcyth.service.IFcythPatientArchiveService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class FcythPatientArchiveServiceImpl
        extends BaseServiceImpl<FcythPatientArchiveMapper, FcythPatientArchive>
        implements IFcythPatientArchiveService {

    @Override
    @Transactional
    public void batchInsert(List<FcythPatientArchive> archiveList) {
        // A null or empty list is skipped, so the dao never receives an empty batch.
        if (CollectionUtils.isNotEmpty(archiveList)) {
            this.dao.insertList2(archiveList);
        }
    }

    @Override
    public List<FcythPatientArchive> getListByPatientIds(List<Long> patientIds) {
        if (CollectionUtils.isEmpty(patientIds)) {
            // A null or empty id list returns a new empty list without querying, so callers need
            // no null check.
            return new ArrayList<>();
        }
        return this.dao.selectListByPatientIds(patientIds);
    }
}
