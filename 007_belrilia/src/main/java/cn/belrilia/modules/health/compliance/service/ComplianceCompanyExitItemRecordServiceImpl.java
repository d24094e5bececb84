/*
 * Builds readable audit records of changes to exit items and stores them. Each record's comment
 * holds a Chinese summary of the item's penalty date, followed by either its penalty level (fine
 * items) or its result (other types). addExitItemRecord writes one record and, when given the
 * previous item, also stores that item's summary as oldData. batchAddExitItemRecord builds the
 * same record for each item and passes the list to the inherited batch helper. Both methods store
 * the caller's user id, timestamp and type byte unchanged, and they run in writable transactions
 * although the class default is read-only.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyExitItemRecordMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyExitItem;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyExitItemRecord;
import cn.belrilia.modules.health.compliance.enums.ComplianceExitTypeEnum;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyExitItemRecordVo;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>Description: (退出企业项目变化记录) </p>
 */

@DubboService
@Slf4j
@Transactional(readOnly = true)
public class ComplianceCompanyExitItemRecordServiceImpl extends BaseServiceImpl<ComplianceCompanyExitItemRecordMapper, ComplianceCompanyExitItemRecord> implements IComplianceCompanyExitItemRecordService {

    /**
     * Delegates straight to the mapper and runs under the class-level read-only transaction.
     */
    public List<ComplianceCompanyExitItemRecordVo> getRecordData(Long cid, Byte itemType) {

        return dao.getRecordData(cid, itemType);
    }

    /**
     * oldItem may be null, and then oldData stays unset. Callers in this module pass null for
     * inserts and deletions. The type byte is stored verbatim: saveItem passes 2 for a new item
     * and 3 for an edit, and delItem passes 4.
     */
    @Override
    @Transactional
    public void addExitItemRecord(ComplianceCompanyExitItem oldItem, ComplianceCompanyExitItem item, Long createBy, Date time ,byte type) {
        ComplianceCompanyExitItemRecord record = new ComplianceCompanyExitItemRecord();

        StringBuilder sb = new StringBuilder();

        // One builder is reused for both summaries and cleared after each, so the old and new
        // texts do not run together.
        if (oldItem != null) {
            appendPunishmentInfo(sb, oldItem);
            record.setOldData(sb.toString());
            sb.setLength(0);
        }

        appendPunishmentInfo(sb, item);

        record.setComment(sb.toString());
        sb.setLength(0);

        // Only a non-empty proof-file string is copied, so null or empty leaves the record's field
        // untouched.
        Optional.ofNullable(item.getProveFile())
                .filter(proveFile -> proveFile.isEmpty() == false)
                .ifPresent(record::setProveFile);

        // Cid, item id and item type come from the new item, so a deletion record still points at
        // the deleted row.
        record.setCid(item.getCid());
        record.setItemId(item.getId());
        record.setItemType(item.getType());
        record.setType(type);

        //更新相关字段
        record.setCreateBy(createBy);
        record.setCreateDate(time);

        record.setIsValid(true);
        // The id comes from MyBatis-Plus IdWorker before the insert, not from the database.
        record.setId(IdWorker.getId());
        dao.insert(record);
    }


    /**
     * Returns at once on null or empty input. No previous item is passed, so oldData is never set,
     * and every record shares the same createBy, time and type.
     */
    @Override
    @Transactional
    public void batchAddExitItemRecord(List<ComplianceCompanyExitItem> items, Long createBy, Date time ,byte type) {
        if (items == null || items.isEmpty()) {
            return;
        }

        List<ComplianceCompanyExitItemRecord> list = new ArrayList<>();
        for (ComplianceCompanyExitItem item : items) {
            ComplianceCompanyExitItemRecord record = new ComplianceCompanyExitItemRecord();

            StringBuilder sb = new StringBuilder();


            appendPunishmentInfo(sb, item);

            record.setComment(sb.toString());
            sb.setLength(0);

            Optional.ofNullable(item.getProveFile())
                    .filter(proveFile -> proveFile.isEmpty() == false)
                    .ifPresent(record::setProveFile);

            record.setCid(item.getCid());
            record.setItemId(item.getId());
            record.setItemType(item.getType());
            record.setType(type);

            //更新相关字段
            record.setCreateBy(createBy);
            record.setCreateDate(time);

            record.setIsValid(true);
            record.setId(IdWorker.getId());
            list.add(record);
        }
        // The base-class helper runs each record through the record mapper's insert.
        this.batchUpdateOrInsert(list, ComplianceCompanyExitItemRecordMapper.class, (i, mapper) -> mapper.insert(i));

    }

    /**
     * Appends up to two segments, each ending in a full-width semicolon. The first is the penalty
     * date in Chinese year-month-day form, written only when a date is present. The second is the
     * fine level text or the existence result. A formatter is created per call, so no
     * SimpleDateFormat instance is shared between threads.
     */
    private void appendPunishmentInfo(StringBuilder sb, ComplianceCompanyExitItem item) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        if (item.getDate() != null) {
            sb.append("处罚时间：").append(format.format(item.getDate())).append("；");

        }

        //罚款
        if (item.getType() == ComplianceExitTypeEnum.FINE.getKey() && item.getLevel() != null) {
            switch (item.getLevel()) {
                case 1:
                    sb.append("处罚等级：罚款以下；");
                    break;
                case 2:
                    sb.append("处罚等级：罚款；");
                    break;
                case 3:
                    sb.append("处罚等级：责令停产停业；");
                    break;
                case 4:
                    sb.append("处罚等级：其他(退出合规企业)；");
                    break;
                case 5:
                    sb.append("处罚等级：其他(不退出合规企业)；");
                    break;
                default:
                    sb.append("处罚等级：无处罚等级；");
                    break;
            }
        }

        //排除罚款
        if (item.getType() != ComplianceExitTypeEnum.FINE.getKey() && item.getStatus() != null) {
            if (item.getStatus() == 0) {
                sb.append("处罚结果：").append("不存在；");
            } else if (item.getStatus() == 1) {
                sb.append("处罚结果：").append("存在；");
            }

        }
    }
}
