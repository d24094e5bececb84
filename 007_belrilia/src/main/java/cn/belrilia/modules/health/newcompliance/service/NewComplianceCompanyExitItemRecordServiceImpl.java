/*
 * Writes audit records for changes to company exit items. Each record stores a readable punishment
 * summary of the item, plus the previous item's summary when one is given. It also stores the
 * proof file when non-empty, the company and item ids, the change type, the creator, the time, a
 * valid flag and a client-generated id. Reads run in read-only transactions; the two write methods
 * open their own writable transactions.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyExitItemRecordMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyExitItem;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyExitItemRecord;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceExitTypeEnum;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyExitItemRecordVo;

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
 * @Description: newComplianceCompanyExitItemRecord服务实现
 */
@DubboService
@Slf4j
@Transactional(readOnly = true)
public class NewComplianceCompanyExitItemRecordServiceImpl extends BaseServiceImpl<NewComplianceCompanyExitItemRecordMapper, NewComplianceCompanyExitItemRecord> implements INewComplianceCompanyExitItemRecordService {

    /**
     * Passes the company id and item type straight to the mapper query and returns its result as
     * is.
     */
    public List<NewComplianceCompanyExitItemRecordVo> getRecordData(Long cid, Byte itemType) {
        return dao.getRecordData(cid, itemType);
    }

    @Override
    @Transactional
    public void addExitItemRecord(NewComplianceCompanyExitItem oldItem, NewComplianceCompanyExitItem item, Long createBy, Date time, byte type) {
        NewComplianceCompanyExitItemRecord record = new NewComplianceCompanyExitItemRecord();
        StringBuilder sb = new StringBuilder();
        // A null old item means there is no prior state, so oldData stays unset and only the new
        // summary is recorded.
        if(oldItem != null){
            appendPunishmentInfo(sb, oldItem);
            record.setOldData(sb.toString());
            // Clears the builder so the new item's summary does not get appended to the old one.
            sb.setLength(0);
        }

        appendPunishmentInfo(sb, item);
        record.setComment(sb.toString());
        sb.setLength(0);
        // Copies the proof file only when it is non-null and non-empty, so an empty string is
        // never stored.
        Optional.ofNullable(item.getProveFile())
                .filter(proveFile -> !proveFile.isEmpty())
                .ifPresent(record::setProveFile);
        record.setCid(item.getCid());
        record.setItemId(item.getId());
        record.setItemType(item.getType());
        record.setType(type);
        record.setCreateBy(createBy);
        record.setCreateDate(time);
        record.setIsValid(Boolean.TRUE);
        // The id is generated here before insert, so the record has its key without relying on the
        // database to assign one.
        record.setId(IdWorker.getId());
        dao.insert(record);
    }

    @Override
    @Transactional
    public void batchAddExitItemRecord(List<NewComplianceCompanyExitItem> items, Long createBy, Date time, byte type) {
        // A null or empty list returns at once with no database call.
        if(items == null || items.isEmpty()){
            return;
        }
        ArrayList<NewComplianceCompanyExitItemRecord> list = new ArrayList<>();
        for (NewComplianceCompanyExitItem item : items) {
            NewComplianceCompanyExitItemRecord record = new NewComplianceCompanyExitItemRecord();
            StringBuilder sb = new StringBuilder();
            appendPunishmentInfo(sb, item);
            record.setComment(sb.toString());
            sb.setLength(0);
            Optional.ofNullable(item.getProveFile())
                    .filter(proveFile -> !proveFile.isEmpty())
                    .ifPresent(record::setProveFile);
            record.setCid(item.getCid());
            record.setItemId(item.getId());
            record.setItemType(item.getType());
            record.setType(type);
            record.setCreateBy(createBy);
            record.setCreateDate(time);
            record.setIsValid(Boolean.TRUE);
            record.setId(IdWorker.getId());
            list.add(record);
        }
        // Builds every record first, then hands the whole list to batchUpdateOrInsert with a
        // callback that inserts each record through the mapper.
        batchUpdateOrInsert(list, NewComplianceCompanyExitItemRecordMapper.class, (item, mapper) -> {
            mapper.insert(item);
        });
    }

    private void appendPunishmentInfo(StringBuilder sb, NewComplianceCompanyExitItem item) {
        // A new formatter is made on each call because SimpleDateFormat keeps mutable state and is
        // not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        if (item.getDate() != null) {
            sb.append("处罚时间：").append(format.format(item.getDate())).append("；");
        }
        // Level text is added only for the fine type. For example, level 2 appends "处罚等级：罚款；",
        // while any level outside 1 to 5 gets the "no level" text.
        if (item.getType() == NewComplianceExitTypeEnum.FINE.getKey() && item.getLevel() != null) {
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

        // For non-fine types, status 0 means the punishment is absent and 1 means present; null or
        // any other status adds nothing. So a non-fine item with no date and a null status yields
        // an empty summary.
        if (item.getType() != NewComplianceExitTypeEnum.FINE.getKey() && item.getStatus() != null) {
            if(item.getStatus() == 0){
                sb.append("处罚结果：").append("不存在；");
            }else if(item.getStatus() == 1){
                sb.append("处罚结果：").append("存在；");
            }
        }
    }
}
