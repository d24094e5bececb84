/*
 * Logs and pages company change records. Each change that adds a company to the dust key list or
 * removes it from that list becomes one record per detail row. The write is skipped when records
 * with the same mapped change type and source id already exist, and each record is linked to a
 * pending-check company by company id. The first paged query resolves the level of the filter
 * region through the remote area service, starts a PageHelper page and runs the mapper query. It
 * then fills in each row's full region path and the display name of its change type. A second
 * paged query can skip its count query.
 */
package cn.belrilia.modules.health.fcyth.service;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.fcyth.dao.FcythCompanyChangeRecordMapper;
import cn.belrilia.modules.health.fcyth.entity.FcythCompanyChangeRecord;
import cn.belrilia.modules.health.fcyth.entity.FcythTbcCompany;
import cn.belrilia.modules.health.fcyth.enums.FcythChangeTypeEnum;
import cn.belrilia.modules.health.fcyth.model.FcythCompanyChangeRecordModel;
import cn.belrilia.modules.health.fcyth.vo.FcythCompanyChangePrevCurrVo;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfo;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoDetail;
import cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeTypeEnum;
import cn.belrilia.modules.platform.model.AreaModel;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.page.PageMethod;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
  * <p>
  * 用人单位变更记录表 服务实现类
  * </p>
 *
 */
@Slf4j
@DubboService
@RequiredArgsConstructor
public class FcythCompanyChangeRecordServiceImpl extends BaseServiceImpl<FcythCompanyChangeRecordMapper, FcythCompanyChangeRecord> implements IFcythCompanyChangeRecordService {
    
    /**
     * Remote area service. It checks that the filter region exists, reads its level, and
     * batch-loads areas to build the region path names.
     */
    @DubboReference(version = "1.0.0")
    private final ISysAreaProvideService regionService;
    /**
     * 根据条件，查询变更记录（分页）
     *
     * @param pageParam   ：分页参数
     * @param changeParam ：查询变更记录参数
     * @return ：PageInfo<FcythCompanyChangePrevCurrVo>
     */
    public PageInfo<FcythCompanyChangePrevCurrVo> getChangeRecordPage(JqGridParam pageParam, FcythCompanyChangeRecordModel changeParam) {
        // 获取地区，以及地区等级
        preSetRegionInfo(changeParam);

        // 变更记录分页
        Page<FcythCompanyChangePrevCurrVo> changeRecordPage = PageMethod.startPage(pageParam.getPage(), pageParam.getRows());

        // 获取变更前、变更后记录列表
        List<FcythCompanyChangePrevCurrVo> changeRecordList = dao.getChangeRecordList(changeParam);

        // 设置地区全名称
        postSetRegionFullName(changeRecordList);

        // 设置【记录类型】枚举变量的中文值
        postSetEnumFieldValue(changeRecordList);

        // PageHelper binds the page started above to the next mapper query in this thread, so
        // startPage must come right before getChangeRecordList. The post-processing steps change
        // the row objects in place, so the wrapped page already holds the filled names.
        return new PageInfo<>(changeRecordPage);
    }

    /**
     * 用人单位重点公司（变为尘肺、取消尘肺）：插入日志
     *
     * @param changeInfo        ：变更信息
     * @param changeDetailList  ：变更明细
     * @param tbcCompanyList    ：待核查企业列表（可能为空）
     */
    @Transactional
    public void preDustChangeRecordLog(CompanyChangeInfo changeInfo, List<CompanyChangeInfoDetail> changeDetailList, List<FcythTbcCompany> tbcCompanyList) {
        // Nothing is written when the change info is null or has no detail rows. A null or empty
        // pending-check list does not stop the write; it only leaves the clue ids unset.
        if (changeInfo != null && !CollUtil.isEmpty(changeDetailList)) {
            // 变更信息
            Long id = changeInfo.getId();
            Long createBy = changeInfo.getCreateBy();
            String createByName = changeInfo.getCreateByName();
            // One timestamp is shared by the create and update dates of every record in the batch.
            Date currDate = new Date();

            // 验证该变更行为是否已落实过（幂等性）
            List<FcythCompanyChangeRecord> changeRecordList = this.getByChangeTypeAndSourceId(changeInfo.getChangeType(), id);
            // Idempotency check: any existing record with the mapped change type and this change
            // id means the change was already logged, so a retry adds no duplicates.
            if (CollUtil.isNotEmpty(changeRecordList)) {
                return;
            }

            // 待插入变更日志实体类
            List<FcythCompanyChangeRecord> dustChangeRecordList = new ArrayList<>();

            // One record per detail row. All rows of a change share its source id, reason,
            // operator and dates.
            for (CompanyChangeInfoDetail detail : changeDetailList) {
                // 变更记录
                FcythCompanyChangeRecord dustChangeRecord = new FcythCompanyChangeRecord();
                dustChangeRecord.setId(IdWorker.getId());
                dustChangeRecord.setCid(detail.getCid());

                // 从枚举中，设置
                Byte type = null;
                Byte changeType = null;
                Boolean isValid = false;
                // An add change gives type 1, CHANGE_INTO_DUST and valid true. A remove change
                // gives type 2, CHANGE_OUT_DUST and stays invalid. Any other change type leaves
                // type and change type null and the record invalid.
                CompanyChangeTypeEnum changeTypeEnum = CompanyChangeTypeEnum.getEnum(changeInfo.getChangeType());
                switch (changeTypeEnum) {
                    case addDustImportantCompany:
                        // 变更纳入的尘肺企业
                        type = 1;
                        changeType = FcythChangeTypeEnum.CHANGE_INTO_DUST.getKey();
                        isValid = true;
                        break;
                    case removeDustImportantCompany:
                        // 变更退出的尘肺企业
                        type = 2;
                        changeType = FcythChangeTypeEnum.CHANGE_OUT_DUST.getKey();
                        break;
                    default:
                        break;
                }
                dustChangeRecord.setIsChange(true);
                dustChangeRecord.setType(type);
                dustChangeRecord.setChangeType(changeType);
                dustChangeRecord.setSourceId(id);
                dustChangeRecord.setOperateName(createByName);
                dustChangeRecord.setCreateBy(createBy);
                dustChangeRecord.setCreateDate(currDate);
                dustChangeRecord.setUpdatedBy(createBy);
                dustChangeRecord.setUpdateDate(currDate);
                dustChangeRecord.setReason(changeInfo.getReason());
                dustChangeRecord.setIsValid(isValid);
                dustChangeRecordList.add(dustChangeRecord);
            }
            if (CollUtil.isNotEmpty(tbcCompanyList)) {
                // Maps company id to pending-check row id. Null entries are dropped, and when a
                // company id appears twice the later row's id wins, e.g. rows (cid 5, id 10) and
                // (cid 5, id 11) give 5 -> 11.
                Map<Long, Long> tbcMap = tbcCompanyList.stream().filter(Objects::nonNull).collect(Collectors.toMap(FcythTbcCompany::getCid, FcythTbcCompany::getId, (v1, v2) -> v2));
                dustChangeRecordList.forEach(dust -> {
                    // Records whose company has no pending-check row get a null clue id.
                    dust.setSourceClueId(tbcMap.get(dust.getCid()));
                });
            }
            // 插入到变更记录表
            dao.insertList2(dustChangeRecordList);
        }
    }

    /**
     * 根据条件，查询变更记录（分页）
     *  a.获取地区，以及地区等级
     *
     * @param changeParam ：查询变更记录参数
     */
    public void preSetRegionInfo(FcythCompanyChangeRecordModel changeParam) {
        // A missing model or region id stops the query with a service exception before any paging
        // starts.
        if (changeParam == null || changeParam.getRegionId() == null) {
            throw new ServiceException("行政区划id不可为空！");
        }

        Long regionId = changeParam.getRegionId();
        AreaModel region = regionService.getAreaById(regionId);
        // 检查地区是否存在
        if (region == null) {
            throw new ServiceException("当前行政区划不存在：" + regionId);
        }

        // The level is written back onto the query model that is passed to the mapper query.
        changeParam.setRegionLevel(region.getLevel());
    }

    /**
     * 设置地区全名称
     *
     * @param changeRecordList ：变更记录列表
     */
    public void postSetRegionFullName(List<FcythCompanyChangePrevCurrVo> changeRecordList) {
        if (CollUtil.isNotEmpty(changeRecordList)) {
            // 获取用人单位全称——计算地区Id
            String regionIds = changeRecordList.stream().map(FcythCompanyChangePrevCurrVo::getRegionId).filter(Objects::nonNull).map(String::valueOf).collect(Collectors.joining(","));
            List<AreaModel> regionList = regionService.getAreaListByIds(regionIds);
            // Builds the path from the area level. Level 0 gives "国家", level 1 the province, and
            // each deeper level appends the next name after "/", e.g. level 3 gives
            // province/city/area. Any other level gives an empty string.
            Map<Long, String> regionMap = regionList.stream().collect(Collectors.toMap(AreaModel::getId, n -> {
                switch (n.getLevel()) {
                    case 0:
                        return "国家";
                    case 1:
                        return n.getProvinceName();
                    case 2:
                        return n.getProvinceName() + "/" + n.getCityName();
                    case 3:
                        return n.getProvinceName() + "/" + n.getCityName() + "/" + n.getAreaName();
                    case 4:
                        return n.getProvinceName() + "/" + n.getCityName() + "/" + n.getAreaName() + "/" + n.getStreetName();
                    default:
                        return "";
                }
            }));
            // Rows with no region id, or whose area was not returned, get a null full name.
            changeRecordList.forEach(n -> {
                n.setRegionFullName(regionMap.get(n.getRegionId()));
            });
        }
    }

    /**
     * 设置【记录类型】枚举变量的中文值
     *
     * @param changeRecordList ：变更记录列表
     */
    private static void postSetEnumFieldValue(List<FcythCompanyChangePrevCurrVo> changeRecordList) {
        if (CollUtil.isNotEmpty(changeRecordList)) {
            // 设置【记录类型】的中文值
            changeRecordList.forEach(rec -> {
                // First fills the name from the enum lookup by key.
                rec.setChangeTypeName(FcythChangeTypeEnum.getValue(rec.getChangeType()));
            });
            // This switch then replaces that name for every row with a non-null change type: keys
            // 1, 2, 3, 6 and 7 get fixed labels and any other key gets "-". Rows with a null type
            // keep the enum result.
            for (FcythCompanyChangePrevCurrVo r : changeRecordList) {
                Byte changeType = r.getChangeType();
                if (changeType != null) {
                    switch (changeType) {
                        case 1:
                            r.setChangeTypeName("变更纳入");
                            break;
                        case 2:
                            r.setChangeTypeName("变更退出");
                            break;
                        case 3:
                            r.setChangeTypeName("线索纳入");
                            break;
                        case 6:
                            r.setChangeTypeName("经申诉退出");
                            break;
                        case 7:
                            r.setChangeTypeName("更新后退出");
                            break;
                        default:
                            r.setChangeTypeName("-");
                            break;
                    }
                }
            }



        }
    }

    @Override
    @Transactional
    public void addTbcCompanyRecord(List<FcythCompanyChangeRecord> list) {
        // Null or empty input inserts nothing.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        for (FcythCompanyChangeRecord record : list) {
            // Each record gets a fresh id and is marked valid. The creator is copied from
            // updatedBy, so callers must set updatedBy first. Create and update dates come from
            // two separate Date objects.
            record.setId(idworker.nextId());
            record.setCreateDate(new Date());
            record.setCreateBy(record.getUpdatedBy());
            record.setUpdateDate(new Date());
            record.setIsValid(true);
        }
        dao.insertList2(list);
    }

    public PageInfo<FcythCompanyChangeRecordModel> getCompanyRecordPage(JqGridParam jqGridParam, FcythCompanyChangeRecordModel param) {
        // A total of -1 from the grid turns off PageHelper's count query, so the page carries rows
        // without a total. Any other value runs the count.
        if(jqGridParam.getTotal() == -1) {
            PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows(), false);
        } else {
            PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        }
        // getCompanyRecordList runs right after startPage, so the page applies to its mapper
        // query.
        return new PageInfo<>(this.getCompanyRecordList(param));
    }

    @Override
    public List<FcythCompanyChangeRecordModel> getCompanyRecordList(FcythCompanyChangeRecordModel param) {
        return dao.getCompanyRecordList(param);
    }

    /**
     * 根据转变类型、来源id
     *
     * @param changeType ：转变类型（变更纳入、变更退出）
     * @param changeId   ：变更信息记录Id
     * @return List<FcythCompanyChangeRecord>
     */
    public List<FcythCompanyChangeRecord> getByChangeTypeAndSourceId(Integer changeType, Long changeId) {
        // Maps the supervise change type onto the record change type the same way
        // preDustChangeRecordLog does. Other types leave it null.
        CompanyChangeTypeEnum changeTypeEnum = CompanyChangeTypeEnum.getEnum(changeType);
        Byte fcythChangeType = null;
        switch (changeTypeEnum) {
            case addDustImportantCompany:
                fcythChangeType = FcythChangeTypeEnum.CHANGE_INTO_DUST.getKey();
                break;
            case removeDustImportantCompany:
                fcythChangeType = FcythChangeTypeEnum.CHANGE_OUT_DUST.getKey();
                break;
            default:
                break;
        }
        // 添加条件
        Example example = new Example(FcythCompanyChangeRecord.class);
        // Matches records on both the mapped change type and the source change id.
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("changeType", fcythChangeType)
                .andEqualTo("sourceId", changeId);
        return dao.selectByExample(example);
    }
}
