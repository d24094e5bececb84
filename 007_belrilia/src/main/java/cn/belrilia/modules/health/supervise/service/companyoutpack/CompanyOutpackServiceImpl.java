/*
 * Maintains the links between a work record (stored as sourceId) and the outpack company it is
 * assigned to, and runs the company lookups and paged listings built on those links. Writes
 * replace or remove a work's links through the relation mapper, and batch writes delete old links
 * before inserting new ones in chunks. Most queries first turn an area id into an area level,
 * through the mapper or the remote area service, and store it on the search model the mapper
 * reads. Paged reads arm PageHelper immediately before the mapper query so that this query is the
 * one paginated.
 */
package cn.belrilia.modules.health.supervise.service.companyoutpack;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.enums.CompanySizeEnum;
import cn.belrilia.modules.datacentre.model.companyoutpack.CompanyOutpackSearchModel;
import cn.belrilia.modules.datacentre.model.companyoutpack.OutpackRelationDto;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.health.supervise.dao.companyoutpack.CompanyOutpackRelationMapper;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoDetail;
import cn.belrilia.modules.health.supervise.entity.companyoutpack.CompanyOutpackRelation;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeChooseModel;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeSearchModel;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.belrilia.snowflake.IdWorker;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import jakarta.annotation.Resource;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;

import tk.mybatis.mapper.entity.Example;

/**
 * Class-level read-only transactions cover every query method; each write method overrides this
 * with readOnly = false, so a new write method needs the same override.
 */
@DubboService
@Transactional(readOnly = true)
public class CompanyOutpackServiceImpl extends BaseServiceImpl<CompanyOutpackRelationMapper, CompanyOutpackRelation> implements ICompanyOutpackService {

    /**
     * Used for most data access here; a few methods go through the inherited dao instead.
     */
    @Resource
    private CompanyOutpackRelationMapper companyOutpackRelationMapper;
    /**
     * Used only by modifyOutpackCompanyInfoById to open its own transaction by hand.
     */
    @Autowired
    private DataSourceTransactionManager txManager;
    @Autowired
    protected IdWorker idworker;

    /**
     * Remote area lookup, used to read an area's level when the search model does not already
     * carry one.
     */
    @DubboReference(version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    @Override
    @Transactional(readOnly = false)
    public int delOutpackRelation(Long workId) {
        // Only workId is set, so updateOutpackRelation takes its delete branch and removes every
        // relation of that work; the login staff id is irrelevant there, so null is passed.
        OutpackRelationDto outpackRelation = new OutpackRelationDto();
        outpackRelation.setWorkId(workId);
        return updateOutpackRelation(outpackRelation, null);
    }

    @Override
    @Transactional(readOnly = false)
    public int updateOutpackRelation(OutpackRelationDto outpackRelation, Long loginStaffId) {
        // A row is inserted when both workId and beLongCid are set. Without a beLongCid the
        // workId's relations are deleted, as the batch update does; existing rows are kept when a
        // row is inserted, so several employers of one work each keep theirs.
        if (outpackRelation != null && outpackRelation.getWorkId() != null) {
            // A null dto or a null workId skips both branches and returns 0 rows affected.
            Long workId = outpackRelation.getWorkId();
            Long beLongCid = outpackRelation.getBeLongCid();
            if (beLongCid != null) {
                // 插入实体
                CompanyOutpackRelation relation = new CompanyOutpackRelation();
                relation.setSourceId(workId);
                relation.setOutpackCid(beLongCid);
                relation.setRealCid(outpackRelation.getRealCid());
                relation.setCreateBy(loginStaffId);
                relation.setCreateDate(new Date());
                relation.setUpdateDate(new Date());
                relation.setIsValid(true);
                // 设置ID
                relation.setId(super.idworker.nextId());
                logger.debug("传入实体信息：{}", JSON.toJSONString(relation));
                return companyOutpackRelationMapper.insert(relation);
            }
            Example relationE = new Example(CompanyOutpackRelation.class);
            relationE.createCriteria().andEqualTo("sourceId", workId);
            return companyOutpackRelationMapper.deleteByExample(relationE);
        }
        return 0;
    }

    /**
     * 批量修改
     *
     * @param outpackRelationList
     */
    @Override
    @Transactional(readOnly = false)
    public int updateOutpackRelationBatch(List<OutpackRelationDto> outpackRelationList, Long loginStaffId) {
        // Null or empty input changes nothing and returns 0.
        if (CollectionUtils.isNotEmpty(outpackRelationList)) {
            // 来源数据
            List<Long> sourceList = new ArrayList<>();
            // 新增的用户关联关系
            List<CompanyOutpackRelation> companyOutpackRelationList = new ArrayList<>();
            for (OutpackRelationDto outpackRelationDto : outpackRelationList) {
                // Every work in the list is queued for deletion, including those without a
                // beLongCid, so their links are cleared and not replaced.
                sourceList.add(outpackRelationDto.getWorkId());

                // Only entries with a beLongCid produce a new row; an entry without one just loses
                // its links.
                Long beLongCid = outpackRelationDto.getBeLongCid();
                // 借用企业id不为空
                if (beLongCid != null) {
                    // 插入实体
                    CompanyOutpackRelation relation = new CompanyOutpackRelation();
                    relation.setSourceId(outpackRelationDto.getWorkId());
                    relation.setOutpackCid(beLongCid);
                    relation.setRealCid(outpackRelationDto.getRealCid());
                    relation.setCreateBy(loginStaffId);
                    relation.setCreateDate(new Date());
                    relation.setIsValid(true);
                    companyOutpackRelationList.add(relation);
                }
            }

            // All old links of the listed works are deleted in one statement before any insert, so
            // a work that appears twice keeps only the rows built in this call.
            if (CollectionUtils.isNotEmpty(sourceList)) {
                // 批量删除以前的借用关系
                Example relationE = new Example(CompanyOutpackRelation.class);
                relationE.createCriteria().andIn("sourceId", sourceList);
                companyOutpackRelationMapper.deleteByExample(relationE);
            }

            // The return value counts inserted rows only; a call that only deletes returns 0.
            if (CollectionUtils.isNotEmpty(companyOutpackRelationList)) {
                // 批量插入数据
                return saveOutpackRelationBatch(companyOutpackRelationList);
            }
        }
        return 0;
    }

    /**
     * Restricted to companyType 2; if several companies share the name, the id of the first row
     * returned is used, and no match gives null.
     */
    public Long getIdByName(String name) {
        CompanySuperviseSearchModel searchModel = new CompanySuperviseSearchModel();
        searchModel.setName(name);
        searchModel.setCompanyType(2);
        List<CompanySuperviseModel> companySuperviseModels = companyOutpackRelationMapper.listSimpleCompanyInfo(searchModel);
        if (CollectionUtils.isNotEmpty(companySuperviseModels)) {
            return companySuperviseModels.get(0).getId();
        }
        return null;
    }

    /**
     * Unlike getIdByName there is no company type filter; the first matching row's name is
     * returned, or null.
     */
    public String getNameById(Long id) {
        CompanySuperviseSearchModel searchModel = new CompanySuperviseSearchModel();
        searchModel.setId(id);
        List<CompanySuperviseModel> companySuperviseModels = companyOutpackRelationMapper.listSimpleCompanyInfo(searchModel);
        if (CollectionUtils.isNotEmpty(companySuperviseModels)) {
            return companySuperviseModels.get(0).getName();
        }
        return null;
    }

    /**
     * Passes a null marker, while listLaborDispatchUnitInfo passes "OC" to the same mapper query.
     */
    public List<CompanySuperviseModel> listCompanyOutpackInfo(CompanyOutpackSearchModel searchModel) {
        return companyOutpackRelationMapper.listCompanyOutpackInfo(searchModel, null);
    }

    @Override
    public List<CompanySuperviseModel> listLaborDispatchUnitInfo(CompanyOutpackSearchModel searchModel) {
        // The area level is looked up only when an area id is given; otherwise the model's level
        // is left as it is.
        if (searchModel.getAreaId() != null) {
            Byte areaLevel = companyOutpackRelationMapper.getAreaLevel(searchModel.getAreaId());
            searchModel.setAreaLevel(areaLevel);
        }
        return companyOutpackRelationMapper.listCompanyOutpackInfo(searchModel, "OC");
    }

    public List<CompanySuperviseModel> listCompanyOutpackInfoHis(CompanySuperviseSearchModel searchModel) {
        // Reads the page number and size of any pending page so the area lookups below run first
        // and paging is re-armed with the same values right before the history query.
        Page<Object> localPage = PageHelper.getLocalPage();
        int pageNum = 0;
        int pageSize = 0;
        if (localPage != null){
            pageNum = localPage.getPageNum();
            pageSize = localPage.getPageSize();
            localPage.clear();
        }
        // A level already present on the model is kept, and the remote lookup is skipped.
        if (searchModel.getAreaId() != null && searchModel.getAreaLevel() == null) {
            // 将区域ID由平台改变为表中区域等级
            AreaModel areaModel = sysAreaProvideService.getAreaById(searchModel.getAreaId());
            if (areaModel != null) {
                searchModel.setAreaLevel(areaModel.getLevel());
            }
        }
        if (searchModel.getOrgAreaId() != null && searchModel.getOrgAreaLevel() == null) {
            // 将区域ID由平台改变为表中区域等级
            AreaModel areaModel = sysAreaProvideService.getAreaById(searchModel.getOrgAreaId());
            if (areaModel != null) {
                searchModel.setOrgAreaLevel(areaModel.getLevel());
            }
        }
        // Without a pending page the history query runs unpaged.
        if (localPage != null){
            PageHelper.startPage(pageNum, pageSize);
        }
        List<CompanySuperviseModel> companySuperviseModelList = companyOutpackRelationMapper.listCompanyOutpackInfoHis(searchModel);
        if (CollectionUtils.isNotEmpty(companySuperviseModelList)) {
            for (CompanySuperviseModel companySuperviseModel : companySuperviseModelList) {
                // Every row gets the same fixed detail marker.
                companySuperviseModel.setTingDetailName(">");
                // Scale is mapped to a display name only when it parses as a number; other values
                // leave scaleName unset.
                if (NumberUtils.isNumber(companySuperviseModel.getScale())) {
                    companySuperviseModel.setScaleName(CompanySizeEnum.getName(Integer.parseInt(companySuperviseModel.getScale())));
                }
            }
        }
        return companySuperviseModelList;
    }

    /**
     * The page started here is the pending page that listCompanyOutpackInfoHis reads and restarts.
     */
    public PageInfo<CompanySuperviseModel> pageCompanyOutpackInfoHis(JqGridParam gridParam, CompanySuperviseSearchModel searchModel) {
        PageHelper.startPage(gridParam.getPage(), gridParam.getRows());
        return new PageInfo<>(listCompanyOutpackInfoHis(searchModel));
    }

    public PageInfo<CompanySuperviseModel> pageCompanyOutpackInfo(JqGridParam gridParam,
                                                                  CompanyOutpackSearchModel searchModel,
                                                                  String oc, Byte areaLevelByte, Boolean isCurrent) {
        // Only the "OC" query fills a missing area level from the mapper.
        if (searchModel.getAreaLevel() == null && "OC".equals(oc)) {
            Byte areaLevel = companyOutpackRelationMapper.getAreaLevel(searchModel.getAreaId());
            searchModel.setAreaLevel(areaLevel);
        }
        // 区分开始
        if (areaLevelByte != null && (areaLevelByte == 1 || areaLevelByte == 2)) {
            // 为州级及市级管理端
            searchModel.setBelongType(areaLevelByte.intValue());
        } else {
            // 查询所有
            searchModel.setBelongType(0);
        }
        // 查询条件的区间
        if (searchModel.getAreaId() != null) {
            // When an area id is given and the area is found, its own level overrides the caller's
            // choice: with areaLevelByte 1 and an area at level 3, belongType ends as 0. An area
            // that is not found keeps the earlier value.
            AreaModel areaById = sysAreaProvideService.getAreaById(searchModel.getAreaId());
	        if (areaById != null) {
	        	// 数据等级转换
				if (areaById.getLevel() != null && (areaById.getLevel() == 1 || areaById.getLevel() == 2)) {
					// 为州级及市级管理端
					searchModel.setBelongType(areaById.getLevel().intValue());
				} else {
					// 查询所有
					searchModel.setBelongType(0);
				}
	        }
        }
        // Started after the remote lookups so the pagination applies to the listing query.
        PageHelper.startPage(gridParam.getPage(), gridParam.getRows());
        List<CompanySuperviseModel> companySuperviseModelList = companyOutpackRelationMapper.listCompanyOutpackInfo(searchModel, oc);

        return new PageInfo<>(companySuperviseModelList);
    }

    /**
     * 批量插入用户关联关系
     *
     * @param companyOutpackRelationList
     * @return
     */
    private int saveOutpackRelationBatch(List<CompanyOutpackRelation> companyOutpackRelationList) {
        // Sends rows in chunks of at most 100: for 250 rows the flush runs at i = 99, 199 and 249,
        // inserting 100, 100 and 50, and returns the sum of the counts the mapper reports.
        int pointsDataLimit = 100; //限制条数
        int listSize = companyOutpackRelationList.size();
        int maxSize = listSize - 1;
        int insertedCount = 0; //用于计算插入成功的条数
        List<CompanyOutpackRelation> newList = new ArrayList<>();
        for (int i = 0; i < companyOutpackRelationList.size(); i++) {
            newList.add(companyOutpackRelationList.get(i));
            // The i == maxSize test flushes the last, shorter chunk; the buffer is cleared after
            // each flush so it is reused.
            if ((pointsDataLimit == newList.size()) || i == maxSize) {
                int count = companyOutpackRelationMapper.insertCompanyOutpackRelationBatch(newList);
                insertedCount += count;
                newList.clear();
            }
        }
        return insertedCount;
    }

    /**
     * Counts only rows marked valid that name this company as the outpack company.
     */
    public int countOutPackById(Long outpackCid){
        Example e=new Example(CompanyOutpackRelation.class);
        e.createCriteria().andEqualTo("outpackCid", outpackCid).andEqualTo("isValid",true);
        return companyOutpackRelationMapper.selectCountByExample(e);
    }


    /**
     * 获取区域工作要点OC数量
     *
     * @param areaId
     * @return
     */
    public Integer getAreaOcNum(Long areaId) {
        return companyOutpackRelationMapper.selectAreaOcNum(areaId);
    }

    /**
     * 分页查询 区域中的OC 工作要点使用
     * @param param
     * @param companySearchVo
     * @return
     */
    public PageInfo<CompanySuperviseModel> getPageAreaOCInfo(JqGridParam param, CompanySuperviseSearchModel companySearchVo) {
        // Started right before the mapper call so that query is the one paginated.
        PageHelper.startPage(param.getPage(), param.getRows());
        return new PageInfo<>(companyOutpackRelationMapper.listAreaOcInfo(companySearchVo));
    }

    public Long getOutpackCompanyChooseCount(CompanyChangeSearchModel searchVo, Integer companyType){
        // A null or zero search area id means no area filter, so no level is looked up.
        if(searchVo.getSearchAreaId() != null && searchVo.getSearchAreaId() != 0){
            Byte searchAreaLevel = companyOutpackRelationMapper.getAreaLevel(searchVo.getSearchAreaId());
            searchVo.setSearchAreaLevel(searchAreaLevel);
        }

        // Counts by loading the whole matching list and taking its size, with no pagination armed
        // in this method.
        int size = dao.getOutpackCompanyChooseList(searchVo, companyType).size();

        return (long)size;
    }

    public PageInfo<CompanyChangeChooseModel> getOutpackCompanyChooseList(JqGridParam param, CompanyChangeSearchModel searchVo, Integer companyType) {
        // Same area handling as getOutpackCompanyChooseCount.
        if(searchVo.getSearchAreaId() != null && searchVo.getSearchAreaId() != 0){
            Byte searchAreaLevel = companyOutpackRelationMapper.getAreaLevel(searchVo.getSearchAreaId());
            searchVo.setSearchAreaLevel(searchAreaLevel);
        }
        // The third argument turns off PageHelper's count query, so the PageInfo does not carry
        // the full match count; getOutpackCompanyChooseCount gives that number.
        PageHelper.startPage(param.getPage(), param.getRows(), false);
        return new PageInfo<>(dao.getOutpackCompanyChooseList(searchVo, companyType));
    }

    /**
     * 通过id查询人力资源机构变更信息详情，包括所选的人力资源机构信息
     * @param id
     * @return
     */
    public CompanyChangeInfoDetail getOutpackCompanyChangeInfoDetailWithComInfo(Long id){
        // A null id returns null without querying.
        if(Objects.isNull(id)){
            return null;
        }
        return dao.getOutpackCompanyChangeInfoDetailWithComInfo(id);
    }


    @Override
    public Integer getCompanyChangeInfoDetailType(Long changeInfoId, Long cid) {
        return dao.selectCompanyChangeInfoDetailType(changeInfoId, cid);
    }

    @Override
    @Transactional
    public void modifyOutpackCompanyInfoById(Integer companyType, Long cid){
        // Runs the update in a new transaction of its own, committed or rolled back apart from the
        // caller's transaction.
        DefaultTransactionDefinition def = new DefaultTransactionDefinition();
        // 事务传播行为：新建独立事务
        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        TransactionStatus status = txManager.getTransaction(def);
        try {
            // 按企业类型更新外包企业信息
            dao.updateOutpackCompanyInfoById(companyType, cid);
            txManager.commit(status);
        } catch (Exception e) {
            txManager.rollback(status);
            e.printStackTrace();
        }
    }

    public String queryChooseMapSpliceAreaName(Long chooseMapAreaId) throws Exception {
        // A null or zero area id returns the fixed national label.
        if (!(chooseMapAreaId != null && chooseMapAreaId != 0)) {
            return "国家";
        }

        String chooseMapAreaName = companyOutpackRelationMapper.queryChooseMapSpliceAreaName(chooseMapAreaId);
        // If the mapper finds no name, or a blank one, the same national label is returned.
        if (StringUtils.isBlank(chooseMapAreaName)) {
            return "国家";
        }

        return chooseMapAreaName;
    }
}
