/*
 * Manages a company's exit items and moves the compliance company between statuses as items
 * change. saveItem and delItem edit single items and log each change through the record service.
 * submitItem takes a list of one type and finds the latest penalty date among items that count as
 * present. It then either marks the company as having exit items or returns it to evaluation in
 * progress when no valid items remain. syncExitItem pulls punishment and occupational-disease
 * items from two other services, inserts them, resets the affected companies' status and labels,
 * queues SMS for companies that were compliant, and logs the items.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.health.bx.service.IBxZybService;
import cn.belrilia.modules.health.compliance.calcscore.CalcScoreBusService;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyExitItemMapper;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyExitItemRecordMapper;
import cn.belrilia.modules.health.compliance.dao.ComplianceCompanyInfoMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyExitItem;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyExitItemRecord;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyLabel;
import cn.belrilia.modules.health.compliance.enums.ComplianceExitTypeEnum;
import cn.belrilia.modules.health.compliance.enums.ComplianceInfoLabelEnum;
import cn.belrilia.modules.health.compliance.enums.ComplianceInfoStatusEnum;
import cn.belrilia.modules.health.compliance.model.ComplianceNeedRefreshModel;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyExitItemRecordVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyExitItemVo;
import cn.belrilia.modules.health.supervise.service.supervisionlaw.ISupervisionLawService;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.page.PageMethod;

import jakarta.annotation.Resource;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.belrilia.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>Description: (不合规项目情况) </p>
 */

@DubboService
@Slf4j
@Transactional(readOnly = true)
public class ComplianceCompanyExitItemServiceImpl extends BaseServiceImpl<ComplianceCompanyExitItemMapper, ComplianceCompanyExitItem> implements IComplianceCompanyExitItemService {


    @Autowired
    private ComplianceCompanyInfoMapper complianceCompanyInfoMapper;

    @Autowired
    private ComplianceCompanyExitItemRecordMapper exitItemRecordMapper;

    @Autowired
    private IComplianceCompanyExitItemRecordService exitItemRecordService;

    @Autowired
    private  IComplianceCompanyInfoService complianceCompanyInfoService;

    @Autowired
    private  IComplianceCompanyLabelService complianceCompanyLabelService;

    /**
     * Source of synced punishment items, alongside bxZybService below, which is reached as a Dubbo
     * remote reference.
     */
    @Resource
    private ISupervisionLawService supervisionLawService;

    @DubboReference
    private IBxZybService bxZybService;

    @Autowired
    IComplianceScoreRefreshService scoreRefreshService;

    @Autowired
    ICompliancePrepareSmsService prepareSmsService;


    @Resource
    CalcScoreBusService calcScoreBusService;

    @Override
    public List<ComplianceCompanyExitItemVo> getItemByComplianceIdAndType(Long complianceId, Byte type) {
        return dao.getItemByCidAndType(complianceId, type);
    }

    /**
     * item.complianceId must resolve to a company, otherwise a ServiceException is thrown, and the
     * company's cid overwrites the caller's cid. A null id means insert. Otherwise the whole row
     * is replaced by updateByPrimaryKey, so fields left null in item are written as null.
     */
    @Transactional
    public void saveItem(ComplianceCompanyExitItem item, Long userId) {
        Date now = new Date();
        ComplianceCompanyInfo info = complianceCompanyInfoMapper.getInfoById(item.getComplianceId());
        if (info == null) {
            throw new ServiceException("传入complianceId有误，找不到对应合规企业");
        }

        item.setCid(info.getCid());

        if (item.getId() == null) {
            item.setCreateDate(now);
            item.setCreateBy(userId);
            item.setIsValid(true);
            // The default date is set before the insert, so the record summary written next shows
            // it as well.
            setInitialDateIfNeeded(item);
            //mb生成id
            item.setId(IdWorker.getId());
            dao.insertSelective(item);
            exitItemRecordService.addExitItemRecord(null, item, userId, now,(byte)2);
        } else {
            ComplianceCompanyExitItem oldItem = dao.selectByPrimaryKey(item.getId());
            // Items with a businessId keep the content of the stored row. When the edit sets
            // status 1, their date and level are rebuilt from that content instead of being taken
            // from the request.
            if (oldItem.getBusinessId() != null) {
                if (item.getStatus() == 1) {
                    String content = oldItem.getContent();
                    // Content is expected in the form syncExitItem writes: date, "; ", keyword.
                    // Part 0 is parsed as the date. Part 1 sets level 2 for 罚款 and level 3 for
                    // 责令停产停业, and the later test wins when both appear.
                    String[] split = content.split("; ");
                    for (int i = 0; i < split.length; i++) {
                        if (i == 0) {
                            item.setDate(DateUtils.parseDate(split[i]));
                        }
                        if (i == 1) {
                            if (split[i].contains("罚款")) {
                                item.setLevel((byte) 2);
                            }
                            if (split[i].contains("责令停产停业")) {
                                item.setLevel((byte) 3);
                            }
                        }

                    }

                }
                item.setContent(oldItem.getContent());
            }
            item.setUpdateBy(userId);
            item.setUpdateDate(now);
            item.setIsValid(true);
            dao.updateByPrimaryKey(item);

            // oldItem is the row as it was before this update, so the record keeps both the old
            // and new summaries.
            exitItemRecordService.addExitItemRecord(oldItem, item, userId, now,(byte)3);

        }
    }

    /**
     * Fills only a missing date. Type 2 gets January 1 two years before the current year and type
     * 3 January 1 five years before, so in year Y a type-3 item gets January 1 of Y-5. Other types
     * keep a null date.
     */
    private void setInitialDateIfNeeded(ComplianceCompanyExitItem item) {
        // 未设置处罚时间时处理
        if (item.getDate() == null) {
            LocalDate initialDate = null;
            switch (item.getType()){
                // 类型2：返回两年前的第一天
                case 2:
                    initialDate = LocalDate.now().minusYears(2).withMonth(1).withDayOfMonth(1);
                    break;
                // 类型3：返回五年前的第一天
                case 3:
                    initialDate = LocalDate.now().minusYears(5).withMonth(1).withDayOfMonth(1);
                    break;
                default:
                    break;
            }
            if (initialDate != null) {
                // java.sql.Date subclasses java.util.Date and holds local midnight of that day.
                item.setDate(java.sql.Date.valueOf(initialDate));
            }
        }
    }

    /**
     * Soft delete: the row stays with isValid false, and the record is written from the stored
     * item with type 4.
     */
    @Transactional
    public void delItem(Long id, Long userId) {
        ComplianceCompanyExitItem item = dao.selectByPrimaryKey(id);
        if (item == null) {
            throw new ServiceException("传入ID查询不到对应数据");
        }

        Date now = new Date();

        item.setIsValid(false);
        item.setUpdateBy(userId);
        item.setUpdateDate(now);
        dao.updateByPrimaryKey(item);

        //记录退出项目记录
        exitItemRecordService.addExitItemRecord(null, item, userId, now,(byte)4);
    }


    /**
     * cid, complianceId and type are read from the first element only, so the list must be
     * non-empty and is treated as one company and one type. Returns true only when the company was
     * moved back to evaluation in progress.
     */
    @Transactional
    public Boolean submitItem(List<ComplianceCompanyExitItemVo> list, Long userId) {
        Long cid = list.get(0).getCid();
        Long complianceId = list.get(0).getComplianceId();
        Integer type = list.get(0).getType();
        Date now = new Date();
        boolean defTagFlag = false;
        LocalDate maxDate = null;
        boolean flag = false;
        // For the three occupational-disease types, every valid reference-data item of the company
        // is first set to status 3.
        if (Objects.equals(ComplianceExitTypeEnum.OCCUPATIONAL_DISEASE_1_2.getKey(), type) || Objects.equals(ComplianceExitTypeEnum.OCCUPATIONAL_DISEASE_3_4.getKey(), type) || Objects.equals(ComplianceExitTypeEnum.OCCUPATIONAL_DISEASE_5.getKey(), type)) {
            Example example = new Example(ComplianceCompanyExitItem.class);
            example.createCriteria().andEqualTo("complianceId", complianceId)
                    .andEqualTo("isValid", true).andEqualTo("type", ComplianceExitTypeEnum.REFERENCE_DATA.getKey());
            List<ComplianceCompanyExitItem> referenceList = dao.selectByExample(example);

            for (ComplianceCompanyExitItem item : referenceList) {
                item.setUpdateBy(userId);
                item.setUpdateDate(now);
                item.setStatus(3);
                dao.updateByPrimaryKeySelective(item);
            }
        }


        for (ComplianceCompanyExitItemVo vo : list) {
            boolean isExist = false;
            // For type 1 an item counts as present when its level is not 1 or 5 (a null level
            // counts) and its status is set and not 2. Other types count only status 1. For
            // example, level 2 with status 0 counts for type 1 but would not count for other
            // types.
            if (type == 1) {
                //处罚等级为1或5的项目不计入
                if (vo.getLevel() == null || !(vo.getLevel() == 1 || vo.getLevel() == 5)) {
                    if (vo.getStatus() != null && vo.getStatus() != 2) {
                        isExist = true;
                        defTagFlag = true;
                    }
                }
            }

            else if(type != 1 ) {
                if (vo.getStatus() != null && vo.getStatus() == 1) {
                    isExist = true;
                    defTagFlag = true;
                }
            }

            if (isExist) {
                // A present item without a date still sets defTagFlag but does not move maxDate.
                // If no present item has a date, control reaches the final else branch.
                if (vo.getDate() == null) {
                    continue;
                }
                // The date is converted in the server's default zone before years are compared.
                LocalDate localDate = Instant.ofEpochMilli(vo.getDate().getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
                if (maxDate == null || localDate.isAfter(maxDate)) {
                    maxDate = localDate;
                }
            }
        }

        //更具项目类型得到最新的状态
        complianceCompanyLabelService.updateBypLabel(complianceId,1,userId);
        // The company is read after the label update and may be null; both helpers below return
        // without change on null.
        ComplianceCompanyInfo info = complianceCompanyInfoMapper.getInfoById(complianceId);

        // A type outside both groups below changes no status here.
        if (defTagFlag && maxDate != null) {
            int currentYear = LocalDate.now().getYear();
            int maxYear = maxDate.getYear();

            // 罚款项目
            if (Objects.equals(ComplianceExitTypeEnum.FINE.getKey(), type)
                    || Objects.equals(ComplianceExitTypeEnum.OCCUPATIONAL_DISEASE_1_2.getKey(), type)) {
                // The window is by calendar year. In year Y, a latest year of Y-1 or later marks
                // the company, while Y-2 or earlier can only release it.
                if (maxYear >= currentYear - 1) {
                    updateInfoWithOut(info, userId, now);
                } else if (info != null && (info.getStatus() == ComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey() || info.getStatus() == ComplianceInfoStatusEnum.NON_COMPLIANT_EXIT_ITEMS.getKey())) {
                    flag = updateInfoByStatus(info, userId, now);
                }
            }
            // 在三年内的存在项目
            else if (Objects.equals(ComplianceExitTypeEnum.OCCUPATIONAL_DISEASE_5.getKey(), type)
                    || Objects.equals(ComplianceExitTypeEnum.FALSIFICATION.getKey(), type)
                    || Objects.equals(ComplianceExitTypeEnum.OCCUPATIONAL_DISEASE_3_4.getKey(), type)) {
                // Three-year window: in year Y, a latest year of Y-3 or later keeps the company
                // marked.
                if (maxYear >= currentYear - 3) {
                    updateInfoWithOut(info, userId, now);
                } else if (info != null && (info.getStatus() == ComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey() || info.getStatus() == ComplianceInfoStatusEnum.NON_COMPLIANT_EXIT_ITEMS.getKey())) {
                    flag = updateInfoByStatus(info, userId, now);
                }
            }
        }

        //处罚日期不存在或全为不存在时，合规企业状态变为评估中或者合规企业不变
        else if (info != null && (info.getStatus() == ComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey() || info.getStatus() == ComplianceInfoStatusEnum.NON_COMPLIANT_EXIT_ITEMS.getKey())) {
           flag = updateInfoByStatus(info, userId, now);

        }

        return flag;
    }

    /**
     * Same query as the record service's getRecordData, reached through the record mapper
     * directly.
     */
    public List<ComplianceCompanyExitItemRecordVo> getRecordData(Long cid, Byte itemType) {
        return exitItemRecordMapper.getRecordData(cid, itemType);
    }

    /**
     * PageHelper binds paging to the next mapper query on this thread, so startPage must come
     * directly before getRecordDataPage. The query's return value is ignored because page collects
     * the rows.
     */
    public PageInfo<ComplianceCompanyExitItemRecordVo> getRecordDataPage(JqGridParam pageParam, ComplianceCompanyExitItemRecord record) {
        Page<ComplianceCompanyExitItemRecordVo> page = PageMethod.startPage(pageParam.getPage(), pageParam.getRows());
        exitItemRecordMapper.getRecordDataPage(record);
        return new PageInfo<>(page);
    }

    @Override
    public List<ComplianceNeedRefreshModel> queryIsExistExitItems(List<Long> cidList) {
        return dao.queryIsExistExitItems(cidList);
    }

    /**
     * Moves the company to evaluation in progress only when the mapper reports no remaining exit
     * items, and returns whether it did. The update keeps whatever updateBy and updateDate info
     * already carries.
     */
    @Transactional
    public Boolean updateInfoByStatus(ComplianceCompanyInfo info, Long userId, Date now) {
        boolean flag = false;


        if (info == null) {
            return flag;
        }
        Boolean isExist = dao.whetherExitItemsExist(info.getId());

        if (!isExist) {
            info.setStatus(ComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey());
            complianceCompanyInfoService.update(info);
            flag = true;
        }
        return flag;
    }

    /**
     * A null or empty cidList means every company returned by getCidList.
     */
    @Override
    @Transactional
    public void syncExitItem(List<Long> cidList) {




        if (CollectionUtils.isEmpty(cidList)) {
            cidList = complianceCompanyInfoService.getCidList();
        }

        List<ComplianceCompanyExitItem> lawExitItems = supervisionLawService.countCompliancePunishmentNum(cidList);
        List<ComplianceCompanyExitItem> zybExitItems = bxZybService.countComplianceZybNum(cidList);

        // Both lists are merged into the law list, which is then reused for the inserts, the
        // status and label updates, and the records.
        lawExitItems.addAll(zybExitItems);

        if (CollectionUtils.isEmpty(lawExitItems)) {
            return;
        }
        Map<Long, Long> map = complianceCompanyInfoService.getComplianceIdByCidList(cidList);
        // Each merged item is changed in place before insert: it gets a new id, system user 0 and
        // the complianceId mapped from its cid. Later steps therefore see these values.
        this.batchUpdateOrInsert(lawExitItems, ComplianceCompanyExitItemMapper.class, (exitItem, mapper) -> {
            exitItem.setId(super.idworker.nextId());
            exitItem.setIsValid(true);
            exitItem.setCreateDate(new Date());
            exitItem.setUpdateDate(new Date());
            exitItem.setCreateBy(0L);
            exitItem.setUpdateBy(0L);
            Long complianceId = map.get(exitItem.getCid());
            exitItem.setComplianceId(complianceId);
            // Level 2 is set for 罚款 and 3 for 责令停产停业, with the latter winning if both appear.
            // Content becomes the formatted date, "; " and the matched keyword, or nothing after
            // "; " if neither keyword appears. This is the format saveItem splits again.
            if (StringUtils.isNotBlank(exitItem.getDeside())) {
                if (exitItem.getDeside().contains("罚款")) {
                    exitItem.setLevel((byte) 2);
                }
                if (exitItem.getDeside().contains("责令停产停业")) {
                    exitItem.setLevel((byte) 3);
                }

                String deside="";
                if (exitItem.getDeside().contains("罚款")) {
                    deside="罚款";
                }

                if (exitItem.getDeside().contains("责令停产停业")) {
                    deside="责令停产停业";
                }

                exitItem.setContent(DateUtils.formatDate(exitItem.getDate()).concat("; ").concat(deside));
            }
            return mapper.insert(exitItem);
        });

        List<ComplianceCompanyInfo> complianceArrayList = new ArrayList<>();
        List<ComplianceCompanyLabel> updateLabels = new ArrayList<>();
        Set<Long> smsComplianceIds = new HashSet<>();
        for (ComplianceCompanyExitItem exitItem : lawExitItems) {
           // Each item triggers a company lookup, so a company with several items is added to the
           // update lists several times. The set lets only its first item queue an SMS.
           ComplianceCompanyInfo info =  complianceCompanyInfoMapper.getInfoById(exitItem.getComplianceId());
           Date lastExitQualifyDate = null;
           // The status is read before any update in this sync, so only companies that were
           // compliant beforehand queue an SMS and get lastExitQualifyDate.
           if(ComplianceInfoStatusEnum.COMPLIANT.getKey()==info.getStatus() && smsComplianceIds.add(exitItem.getComplianceId())){
               prepareSmsService.addPrepareSms(exitItem.getComplianceId());
               lastExitQualifyDate = new Date();
           }
            // Built as a fresh object, so only id, status, updateDate and, for a company that was
            // compliant, lastExitQualifyDate are passed to refreshComplianceWithoutReformRemainDate.
            complianceArrayList.add(ComplianceCompanyInfo.builder().id(exitItem.getComplianceId()).status(ComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey()).updateDate(new Date()).lastExitQualifyDate(lastExitQualifyDate).build());
            updateLabels.add(ComplianceCompanyLabel.builder()
                    .complianceId(exitItem.getComplianceId())
                    .label(ComplianceInfoLabelEnum.EXITITEMS.getKey())
                    .updateBy(0L).updateDate(new Date()).createBy(0L)
                    .createDate(new Date())
                    .isValid(true)
                    .build());
        }


        // Status updates run after all inserts through refreshComplianceWithoutReformRemainDate.
        // Labels and records then use the same item objects, with record type 1.
        complianceCompanyInfoService.batchUpdateOrInsert(complianceArrayList,ComplianceCompanyInfoMapper.class, (info, mapper) -> mapper.refreshComplianceWithoutReformRemainDate(info));
        complianceCompanyLabelService.updateClashLabel(updateLabels);
        exitItemRecordService.batchAddExitItemRecord(lawExitItems, 0L ,new Date() ,(byte)1);


    }

    public List<ComplianceCompanyExitItem> queryHasExititems(Long complianceId){
        return dao.queryHasExititems(complianceId);
    }
    /**
     * Marks the company as having exit items and clears its score and reform remaining time. A
     * company that was compliant also queues an SMS and gets lastExitQualifyDate.
     * updateByPrimaryKey writes every field, which is how the cleared values reach the row.
     */
    private void updateInfoWithOut(ComplianceCompanyInfo info, Long userId, Date now) {
        if (info != null) {
            Integer oldStatus = info.getStatus();
            info.setUpdateBy(userId);
            info.setUpdateDate(now);
            info.setStatus(ComplianceInfoStatusEnum.NON_COMPLIANT_EXIT_ITEMS.getKey());
            // 置空合规分数
            info.setComplianceScore(null);
            //置空整改剩余时间
            info.setReformRemainDate(null);
            if(ComplianceInfoStatusEnum.COMPLIANT.getKey() == oldStatus){
                prepareSmsService.addPrepareSms(info.getId());
                info.setLastExitQualifyDate(new Date());
            }
            complianceCompanyInfoMapper.updateByPrimaryKey(info);

        }
    }

}
