/*
 * Maintains exit items for compliance companies and keeps each company's status, labels and change
 * history in step with them. saveItem and delItem handle manual edits: they stamp audit fields and
 * write a history record tagged with an operation type. submitItem evaluates a submitted batch of
 * one type. It then either marks the company non-compliant with exit items or, once none remain,
 * moves it back to evaluation in progress. syncExitItem pulls entries from two other services,
 * inserts them with a generated "date; decision" content string, resets affected companies and
 * adds labels and history. saveItem parses that same content string back when a business-sourced
 * item is edited.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.health.bx.service.IBxZybService;
import cn.belrilia.modules.health.newcompliance.calcscore.NewCalcScoreBusService;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyExitItemMapper;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyExitItemRecordMapper;
import cn.belrilia.modules.health.newcompliance.dao.NewComplianceCompanyInfoMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyExitItem;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyExitItemRecord;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyLabel;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceExitTypeEnum;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceInfoLabelEnum;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceInfoStatusEnum;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceNeedRefreshModel;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyExitItemRecordVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyExitItemVo;
import cn.belrilia.modules.health.supervise.service.supervisionlaw.ISupervisionLawService;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.page.PageMethod;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
@Slf4j
public class NewComplianceCompanyExitItemServiceImpl extends BaseServiceImpl<NewComplianceCompanyExitItemMapper, NewComplianceCompanyExitItem> implements INewComplianceCompanyExitItemService {

    @Autowired
    private NewComplianceCompanyInfoMapper complianceCompanyInfoMapper;

    @Autowired
    private NewComplianceCompanyExitItemRecordMapper exitItemRecordMapper;

    /**
     * Writes the history rows. The operation type passed is 2 for add, 3 for edit and 4 for
     * delete, and syncExitItem passes 1.
     */
    @Autowired
    private INewComplianceCompanyExitItemRecordService exitItemRecordService;

    @Autowired
    private INewComplianceCompanyInfoService complianceCompanyInfoService;

    @Autowired
    private INewComplianceCompanyLabelService complianceCompanyLabelService;

    @Autowired
    private ISupervisionLawService supervisionLawService;

    /**
     * A remote Dubbo reference, unlike the locally autowired beans; syncExitItem reads its entries
     * alongside the supervision-law ones.
     */
    @DubboReference
    private IBxZybService bxZybService;

    @Autowired
    INewComplianceScoreRefreshService scoreRefreshService;

    @Autowired
    INewCompliancePrepareSmsService prepareSmsService;

    @Autowired
    NewCalcScoreBusService calcScoreBusService;

    @Override
    public List<NewComplianceCompanyExitItemVo> getItemByComplianceIdAndType(Long complianceId, Byte type) {
        return dao.getItemByCidAndType(complianceId,type);
    }

    /**
     * Creates the item when it has no id and updates it otherwise. In both cases cid is first
     * copied from the compliance company, so a caller-supplied cid is overwritten. An unknown
     * complianceId aborts with a ServiceException before anything is written.
     */
    @Transactional
    public void saveItem(NewComplianceCompanyExitItem item, Long userId) {
        Date now = new Date();

        //同步complianceCompanyInfoId及cid
        NewComplianceCompanyInfo info = complianceCompanyInfoMapper.getInfoById(item.getComplianceId());
        if (info == null) {
            throw new ServiceException("传入complianceId有误，找不到对应合规企业");
        }
        item.setCid(info.getCid());

        // New items get a generated id and, for types 2 and 3 without a date, a default start
        // date. Their history row has no old item.
        if (item.getId() == null) {//新增
            item.setCreateDate(now);
            item.setCreateBy(userId);
            item.setIsValid(Boolean.TRUE);
            setInitialDateIfNeeded(item);
            item.setId(IdWorker.getId());
            dao.insertSelective(item);
            //操作类型：2 新增除外项；3 修改除外项；4 删除除外项
            exitItemRecordService.addExitItemRecord(null, item, userId, now, (byte)2);
        } else {//修改
            //记录旧记录
            NewComplianceCompanyExitItem oldItem = dao.selectByPrimaryKey(item.getId());
            //有业务来源的数据：从原内容中拆分出日期与处罚类型
            if(oldItem.getBusinessId()!=null){
                 // Business-sourced items hold content in the form syncExitItem writes, e.g.
                 // "<date>; 罚款". When status is 1, part 0 is parsed back into the date, and part 1
                 // sets level 2 for a fine or level 3 for an order to suspend production or
                 // business. If both words appear, the later check leaves level 3. For every such
                 // item the stored content replaces whatever content the caller sent.
                 if(item.getStatus()==1){
                     String content = oldItem.getContent();
                     String[] split = content.split("; ");
                     for (int i = 0; i < split.length; i++) {
                         if(i==0){
                             item.setDate(DateUtils.parseDate(split[i]));
                         }
                         if(i==1){
                             if(split[i].contains("罚款")){
                                 item.setLevel((byte)2);
                             }if(split[i].contains("责令停产停业")){
                                 item.setLevel((byte)3);
                             }

                         }

                     }
                 }
                 //保留原有内容
                item.setContent(oldItem.getContent());
            }
            item.setUpdateBy(userId);
            item.setUpdateDate(now);
            item.setIsValid(Boolean.TRUE);
            // updateByPrimaryKey writes every column, so any field the caller leaves null is
            // stored as null. isValid is forced to true, which also makes an item that delItem
            // invalidated valid again.
            dao.updateByPrimaryKey(item);
            //操作类型：2 新增除外项；3 修改除外项；4 删除除外项
            exitItemRecordService.addExitItemRecord(oldItem, item, userId, now, (byte)3);
        }


    }

    /**
     * Example: with current year Y, a type 2 item gets January 1 of Y-2 and a type 3 item January
     * 1 of Y-5. Other types, and items that already have a date, are left unchanged.
     */
    private void setInitialDateIfNeeded(NewComplianceCompanyExitItem item) {
        if (item.getDate() == null) {
            LocalDate initialDate = null;
            switch(item.getType()) {
                case 2:
                    initialDate = LocalDate.now().minusYears(2).withMonth(1).withDayOfMonth(1);
                    break;
                case 3:
                    initialDate = LocalDate.now().minusYears(5).withMonth(1).withDayOfMonth(1);
                    break;
            }
            if (initialDate != null) {
                item.setDate(java.sql.Date.valueOf(initialDate));
            }
        }
    }


    @Transactional
    public void delItem(Long id, Long userId) {
        // This is a soft delete: the row stays but isValid becomes false. The history row is
        // written with operation type 4 and the item as its new state. An unknown id throws
        // ServiceException.
        NewComplianceCompanyExitItem item = dao.selectByPrimaryKey(id);
        if (item != null) {
            Date now = new Date();
            item.setIsValid(Boolean.FALSE);
            item.setUpdateBy(userId);
            item.setUpdateDate(now);
            dao.updateByPrimaryKey(item);
            //操作类型：2 新增除外项；3 修改除外项；4 删除除外项
            exitItemRecordService.addExitItemRecord(null, item, userId, now, (byte)4);
        } else {
            throw new ServiceException("传入ID查询不到对应数据");
        }

    }

    /**
     * Every element is taken to share the cid, complianceId and type of the first one, so the list
     * must not be empty. The method returns true only when updateInfoByStatus moved the company
     * back to evaluation in progress.
     */
    @Transactional
    public Boolean submitItem(List<NewComplianceCompanyExitItemVo> list, Long userId) {
        Long cid = list.get(0).getCid();
        Long complianceId = list.get(0).getComplianceId();
        Integer type = list.get(0).getType();
        Date now = new Date();
        boolean hasStatusOne = false; //是否存在待处理的除外项
        LocalDate latestDate = null; //待处理除外项中最新的日期
        boolean needSync = false;
        //职业病类提交时，将备案数据类除外项的状态置为3
        if (Objects.equals(NewComplianceExitTypeEnum.OCCUPATIONAL_DISEASE_1_4.getKey(), type) || Objects.equals(NewComplianceExitTypeEnum.OCCUPATIONAL_DISEASE_5.getKey(), type)){
            Example example = new Example(NewComplianceCompanyExitItem.class);
            example.createCriteria()
                    .andEqualTo("complianceId",complianceId)
                    .andEqualTo("isValid",true)
                    .andEqualTo("type",NewComplianceExitTypeEnum.REFERENCE_DATA.getKey());
            List<NewComplianceCompanyExitItem> referenceList = dao.selectByExample(example);
            for (NewComplianceCompanyExitItem item : referenceList){
                item.setUpdateBy(userId);
                item.setUpdateDate(now);
                item.setStatus(3);
                dao.updateByPrimaryKeySelective(item);
            }

        }
        for (NewComplianceCompanyExitItemVo vo : list) {
            boolean shouldUpdateLatestDate = false;
            // For type 1, an item counts as pending when its level is null or not 1 or 5, and its
            // status is set and not 2. For other types, it counts only when its status is exactly
            // 1. Only pending items with a date feed latestDate, which ends as the newest such
            // date, read in the system time zone.
            if (type == 1 && (vo.getLevel() == null || (vo.getLevel() != 1 && vo.getLevel() != 5))) {//类型1且等级不为1、5时，状态非2即计入
                if (vo.getStatus() != null && vo.getStatus() != 2) {
                    hasStatusOne = true;
                    shouldUpdateLatestDate = true;
                }
            } else if (type != 1 && vo.getStatus() != null && vo.getStatus() == 1) {
                hasStatusOne = true;
                shouldUpdateLatestDate = true;
            }

            if (shouldUpdateLatestDate && vo.getDate() != null) {
                LocalDate date = Instant.ofEpochMilli(vo.getDate().getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
                if (latestDate == null || date.isAfter(latestDate)) {
                    latestDate = date;
                }
            }
        }

        //更新合规标签
        complianceCompanyLabelService.updateBypLabel(complianceId, 1, userId);
            //更新合规企业状态
        NewComplianceCompanyInfo info = complianceCompanyInfoMapper.getInfoById(complianceId);
        // The newest pending date is checked against a year window. For fines it must fall in the
        // current year Y. For the first occupational disease type it must fall in Y or Y-1, and
        // for the second type or falsification in Y-3 or later. Inside the window the company is
        // marked with exit items; outside it, the company is only reconsidered. Example: a latest
        // date in Y-2 reconsiders a fine but marks the company for falsification. A type matching
        // no branch changes no status.
        if (hasStatusOne && latestDate != null) {
            int currentYear = LocalDate.now().getYear();
            int itemYear = latestDate.getYear();
            if (Objects.equals(NewComplianceExitTypeEnum.FINE.getKey(), type)) {
                if (itemYear== currentYear) {
                    updateInfoWithOut(info, userId, now);
                } else {
                    if (info != null && (info.getStatus() == NewComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey() || info.getStatus() == NewComplianceInfoStatusEnum.NON_COMPLIANT_EXIT_ITEMS.getKey())) {
                        needSync = updateInfoByStatus(info, userId, now);
                    }
                }
            } else if (Objects.equals(NewComplianceExitTypeEnum.OCCUPATIONAL_DISEASE_1_4.getKey(), type)) {
                if (itemYear >= currentYear - 1) {
                    updateInfoWithOut(info, userId, now);
                } else {
                    if (info != null && (info.getStatus() == NewComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey() || info.getStatus() == NewComplianceInfoStatusEnum.NON_COMPLIANT_EXIT_ITEMS.getKey())) {
                        needSync = updateInfoByStatus(info, userId, now);
                    }
                }
            } else if (Objects.equals(NewComplianceExitTypeEnum.OCCUPATIONAL_DISEASE_5.getKey(), type) || Objects.equals(NewComplianceExitTypeEnum.FALSIFICATION.getKey(), type)) {
                if (itemYear >= currentYear-3) {
                    updateInfoWithOut(info, userId, now);
                } else {
                    if (info != null && (info.getStatus() == NewComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey() || info.getStatus() == NewComplianceInfoStatusEnum.NON_COMPLIANT_EXIT_ITEMS.getKey())) {
                        needSync = updateInfoByStatus(info, userId, now);
                    }
                }
            }
        } else {
            // With no pending dated item, the company is reconsidered only if it is in evaluation
            // or already flagged for exit items. Any other status is left untouched and false is
            // returned.
            if (info != null && (info.getStatus() == NewComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey() || info.getStatus() == NewComplianceInfoStatusEnum.NON_COMPLIANT_EXIT_ITEMS.getKey())) {
                needSync = updateInfoByStatus(info, userId, now);
            }
        }
        return needSync;
    }

    public List<NewComplianceCompanyExitItemRecordVo> getRecordData(Long cid, Byte itemType) {
        return exitItemRecordMapper.getRecordData(cid, itemType);
    }

    public PageInfo<NewComplianceCompanyExitItemRecordVo> getRecordDataPage(JqGridParam pageParam , NewComplianceCompanyExitItemRecord record) {
        // PageHelper binds paging to the next mapper query on this thread, so the mapper call must
        // follow startPage directly. The returned Page is filled by that query and wrapped here.
        Page<NewComplianceCompanyExitItemRecordVo> page = PageMethod.startPage(pageParam.getPage(), pageParam.getRows());
        exitItemRecordMapper.getRecordDataPage(record);
        return new PageInfo<>(page);
    }


    /**
     * 查询除外项是否需要再次评分
     */
    @Override
    public List<NewComplianceNeedRefreshModel> queryIsExistExitItems(List<Long> cidList) {
        return dao.queryIsExistExitItems(cidList);
    }


    /**
     * Sets evaluation in progress and returns true only when the mapper reports no exit items left
     * for this compliance id. A null info or remaining items leave the company unchanged and
     * return false.
     */
    @Transactional
    public Boolean updateInfoByStatus(NewComplianceCompanyInfo info, Long userId, Date now) {
        boolean needSync = false;
        if (info==null){
            return needSync;
        }
        Boolean itemsExist = dao.whetherExitItemsExist(info.getId());
        if (!itemsExist) {//已不存在除外项, 需再次刷分
            info.setStatus(NewComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey());
            complianceCompanyInfoService.update(info);
            needSync = true;
        }
        return needSync;
    }


    @Override
    @Transactional
    public void syncExitItem(List<Long> cidList) {
        // A null or empty list means every company from complianceCompanyInfoService.getCidList.
        if (CollectionUtils.isEmpty(cidList)) {
            cidList = complianceCompanyInfoService.getCidList();
        }
        List<NewComplianceCompanyExitItem> lawExitItems = supervisionLawService.countNewCompliancePunishmentNum(cidList);
        List<NewComplianceCompanyExitItem> zybExitItems = bxZybService.countNewComplianceZybNum(cidList);
        // Both sources are merged into one list. When the merged list is empty, nothing is
        // written: no items, status, labels or history.
        lawExitItems.addAll(zybExitItems);
        if (CollectionUtils.isEmpty(lawExitItems)) {
            return;
        }
        Map<Long, Long> complianceIdMap = complianceCompanyInfoService.getComplianceIdByCidList(cidList);
        // Before insertion, each merged item gets a new id, a valid flag, system user 0 in both
        // audit columns and the complianceId looked up by its cid.
        batchUpdateOrInsert(lawExitItems, NewComplianceCompanyExitItemMapper.class, (item, mapper) -> {
            item.setId(idworker.nextId());
            item.setIsValid(true);
            item.setCreateDate(new Date());
            item.setUpdateDate(new Date());
            item.setCreateBy(0L);
            item.setUpdateBy(0L);
            Long complianceId = complianceIdMap.get(item.getCid());
            item.setComplianceId(complianceId);
            //根据处罚决定设置等级并生成文字内容
            if (StringUtils.isNotBlank(item.getDeside())) {
                if (item.getDeside().contains("罚款")) {
                    item.setLevel((byte) 2);
                }if (item.getDeside().contains("责令停产停业")) {
                    item.setLevel((byte) 3);
                }
                String deside = "";
                if (item.getDeside().contains("罚款")) {
                    deside = "罚款";
                }
                if (item.getDeside().contains("责令停产停业")) {
                    deside = "责令停产停业";
                }
                item.setContent(DateUtils.formatDate(item.getDate()).concat("; ")
                        .concat(deside)
                );
            }
            return mapper.insert(item);
        });
        //更新合规标签为除外项
        List<NewComplianceCompanyInfo> infos = new ArrayList<NewComplianceCompanyInfo>();
        List<NewComplianceCompanyLabel> labels = new ArrayList<NewComplianceCompanyLabel>();

        // One info row and one label row are built per merged item, not per company. A company
        // that was compliant gets a prepare-SMS entry and its last exit-qualify date set to now.
        // Every affected company is set back to evaluation in progress.
        for (NewComplianceCompanyExitItem lawExitItem : lawExitItems) {
             NewComplianceCompanyInfo info = complianceCompanyInfoMapper.getInfoById(lawExitItem.getComplianceId());
             Date lastExitQualifyDate = null;
             if(NewComplianceInfoStatusEnum.COMPLIANT.getKey() == info.getStatus()){
                 prepareSmsService.addPrepareSms(lawExitItem.getComplianceId());
                 //设置最近合规时间
                 lastExitQualifyDate = new Date();
             }
            infos.add(NewComplianceCompanyInfo.builder()
                    .id(lawExitItem.getComplianceId())
                    .status(NewComplianceInfoStatusEnum.EVALUATION_IN_PROGRESS.getKey())
                    .updateDate(new Date())
                    .lastExitQualifyDate(lastExitQualifyDate)
                    .build());

            labels.add(NewComplianceCompanyLabel.builder()
                    .complianceId(lawExitItem.getComplianceId())
                    .label(NewComplianceInfoLabelEnum.EXITITEMS.getKey())
                    .updateBy(0l)
                    .updateDate(new Date())
                    .createBy(0l)
                    .createDate(new Date())
                    .isValid(true)
                    .build());
        }
       complianceCompanyInfoService.batchUpdateOrInsert(infos, NewComplianceCompanyInfoMapper.class, (info,mapper) -> mapper.refreshComplianceWithoutReformRemainDate(info));

        complianceCompanyLabelService.updateClashLabel(labels);

        // 新增历史记录
        List<NewComplianceCompanyExitItem> newlawExitItems2 = lawExitItems.stream().map(m -> {
            NewComplianceCompanyExitItem item = new NewComplianceCompanyExitItem();
            BeanUtils.copyProperties(m, item);
            return item;
        }).collect(Collectors.toList());
        exitItemRecordService.batchAddExitItemRecord(newlawExitItems2, 0L, new Date(), (byte) 1);
    }

    public List<NewComplianceCompanyExitItem> queryHasExititems(Long complianceId) {
        return dao.queryHasExititems(complianceId);
    }

    /**
     * Marks the company non-compliant with exit items and clears its compliance score and reform
     * remain date. If it was compliant before, the method also queues a prepare-SMS entry and
     * stamps the last exit-qualify date. updateByPrimaryKey writes every column, so the cleared
     * fields are stored as null. A null info is ignored.
     */
    private void updateInfoWithOut(NewComplianceCompanyInfo info, Long userId, Date now) {
        if (info != null) {
            Integer oldStatus = info.getStatus();
            info.setUpdateBy(userId);
            info.setUpdateDate(now);
            info.setStatus(NewComplianceInfoStatusEnum.NON_COMPLIANT_EXIT_ITEMS.getKey());
            info.setComplianceScore(null);
            info.setReformRemainDate(null);

            //如果是合规的 需要去备案短信记录状态
            if(NewComplianceInfoStatusEnum.COMPLIANT.getKey() == oldStatus){
                prepareSmsService.addPrepareSms(info.getId());
                info.setLastExitQualifyDate(new Date());
            }

            complianceCompanyInfoMapper.updateByPrimaryKey(info);
        }
    }


}
