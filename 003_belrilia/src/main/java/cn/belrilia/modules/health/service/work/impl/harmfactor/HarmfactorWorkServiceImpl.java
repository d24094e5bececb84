/*
 * Maintains, per company (cid), the link between a post or work type (workId) and its occupational
 * harm factors: one HarmfactorWork header per active post, with HarmfactorWorkSource detail rows
 * keyed by harm id and hazard source, plus area-source rows and check-plan progress rows. Writes
 * go through saveOrUpdateHarmfactorWork, which finds or creates the header; the detail rows are
 * then compared with the stored ones and soft-deleted, refreshed or inserted. Linking a check plan
 * marks older finished rows as history (isHis) by comparing plan start dates. Grid reads start
 * PageHelper and DataScopeHelper just before the query they shape. Rows are then decorated with
 * plan names and HTML links fetched from remote services. Excel import and export run through
 * EasyExcel.
 */
package cn.belrilia.modules.health.service.work.impl.harmfactor;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.RandomGenerator;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.date.DateUtil;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.db.common.entity.BaseEntity;
import cn.belrilia.modules.health.dao.work.harmfactor.HarmfactorAreaSourceMapper;
import cn.belrilia.modules.health.dao.work.harmfactor.HarmfactorWorkHccheckplanMapper;
import cn.belrilia.modules.health.dao.work.harmfactor.HarmfactorWorkMapper;
import cn.belrilia.modules.health.dao.work.harmfactor.HarmfactorWorkSourceMapper;
import cn.belrilia.modules.health.entity.base.company.CompanyArea;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.base.staff.vo.HarmWorkStaffInfoQuery;
import cn.belrilia.modules.health.entity.base.staff.vo.HarmWorkStaffInfoVo;
import cn.belrilia.modules.health.entity.base.staff.vo.HealthCheckStaffInfoVo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkAreaInfo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.entity.datascope.DataScope;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorAreaSource;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorHccheckplanunderway;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWork;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWorkSource;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkAreaSourceVo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkDiseaseVo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkRecommendVo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceVo;
import cn.belrilia.modules.health.enums.check.RecommendCheckEnum;
import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;
import cn.belrilia.modules.health.service.base.company.ICompanyAreaService;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorAreaSourceService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkSourceService;
import cn.belrilia.modules.health.service.work.hccheckplan.IHcCheckResultCollectDataService;
import cn.belrilia.modules.health.service.work.impl.harmfactor.excel.NoModleDataListener;
import cn.belrilia.modules.health.service.work.impl.harmfactor.excel.WorkHarmDataListener;
import cn.belrilia.modules.health.service.work.impl.harmfactor.excel.WorkHarmDataLiteListener;
import cn.belrilia.modules.health.service.work.impl.harmfactor.excel.WorkHarmNameData;
import cn.belrilia.modules.health.service.work.impl.harmfactor.excel.WorkHarmNameLiteData;
import cn.belrilia.modules.health.service.work.impl.harmfactor.excel.WorkHarmNameSourceData;
import cn.belrilia.modules.health.vo.work.harmFactorDeclare.DeclareHarmWorkNewVo;
import cn.belrilia.modules.health.vo.work.harmfactor.HarmRiskDataVo;
import cn.belrilia.modules.health.vo.work.harmfactor.HarmSourceJsonVo;
import cn.belrilia.modules.health.vo.work.harmfactor.HarmfactorItemVO;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.entity.CheckResult;
import cn.belrilia.services.hfi.api.pojo.vo.HarmFactorCheckResultVo;
import cn.belrilia.services.hfi.api.pojo.vo.SelectPointVo;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import cn.belrilia.services.hfi.api.service.ICheckResultService;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.read.builder.ExcelReaderBuilder;
import com.alibaba.excel.support.ExcelTypeEnum;
import com.alibaba.excel.write.metadata.WriteSheet;
import com.alibaba.fastjson.JSON;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import jakarta.validation.Validator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.BusinessException;
import javax.cn.belrilia.modules.health.exception.HealthException;

import lombok.SneakyThrows;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(
        readOnly = true
)
public class HarmfactorWorkServiceImpl extends BaseServiceImpl<HarmfactorWorkMapper, HarmfactorWork> implements IHarmfactorWorkService {


    /**
     * Same mapper type as the base class's generic parameter; used here for the custom list,
     * count, history and batch-insert queries.
     */
    @Autowired
    HarmfactorWorkMapper harmfactorWorkMapper;

    /**
     * Detail-row mapper. Its updateByExampleSelective and updateByPrimaryKeySelective calls write
     * only the non-null fields of the value object, which is how the soft deletes below change
     * just isValid and the audit columns.
     */
    @Autowired
    HarmfactorWorkSourceMapper harmfactorWorkSourceMapper;

    /**
     * Area-to-source link rows, soft-deleted when a save passes area metadata or when a check-plan
     * progress row is removed.
     */
    @Autowired
    HarmfactorAreaSourceMapper harmfactorAreaSourceMapper;

    /**
     * Rows that track a post's progress against a check plan; they are listed, counted, inserted
     * and soft-deleted here.
     */
    @Autowired
    HarmfactorWorkHccheckplanMapper harmfactorWorkHccheckplanMapper;

    @Autowired
    IOccupationalRiskFactorsService occRiskFactorsService;
    @Autowired
    IWorkRoleInfoService workRoleInfoService;
    @Autowired
    private IStaffInfoService staffInfoService;
    /**
     * Remote check-plan service. Its getCheckDateBegin values supply checkDate for source rows and
     * the start-date comparisons that decide the history flags.
     */
    @DubboReference
    private ICheckPlanService checkPlanService;
    @Autowired
    private IHcCheckResultCollectDataService hcCheckResultCollectDataService;
    /**
     * Remote check-result service, used for the latest results in the risk description and for the
     * sampling-point lists behind import, export and area detail.
     */
    @DubboReference
    private ICheckResultService checkResultService;

    @Autowired
    IHarmfactorWorkSourceService harmfactorWorkSourceService;

    @Autowired
    IHarmfactorAreaSourceService harmfactorAreaSourceService;

    /**
     * Receives businessStart events after a post's sources are saved and after a check plan is
     * linked.
     */
    @Autowired
    private ISysCoreWorkModuleCorrelationService sysCoreWorkModuleCorrelationService;

    /**
     * This and HARMNAME_SPLIT are both a plain comma; they split the comma lists in hazardSource,
     * harmNameId and checkPlanIds.
     */
    private static final String HARMSOURCE_SPLIT = ",";//来源分割符
    private static final String HARMNAME_SPLIT = ",";//危害名称分割符
    /**
     * Separates the fields of one entry, but the field order depends on the reader:
     * source!#!harmId!#!harmName in parseWorkSourceHarmIdName, harmId!#!source in
     * parseharmNameIdArr2List.
     */
    private static final String ONEHARMSOURCE_SPLIT = "!#!";//单个来源内各字段的分割符
    /**
     * Separates entries in harmNameId strings. Inside hazardSource it instead sits between a
     * check-plan id and its source, with ~#~ between entries, as in 11~@~pump~#~22~@~valve.
     */
    private static final String MOREHARMSOURCE_SPLIT = "~@~";//多个来源之间的分割符

    @Autowired
    private ICompanyOrganizationService companyOrganizationService;

    @Autowired
    private ICompanyAreaService companyAreaService;

    /**
     * Handed to the Excel row listeners of both imports so each parsed row can be validated.
     */
    @Autowired
    private Validator validator;

    /**
     * Supplies the declared worker count per post for the risk list.
     */
    @Autowired
    private IStaffWorkRoleService staffWorkRoleService;

    /**
     * 保存新增职业危害对象
     *
     * @param harmfactorWork
     * @param loginStaffId
     * @param cid
     * @return
     */
    @Transactional
    public HarmfactorWork saveOrUpdateHarmfactorWork(HarmfactorWork harmfactorWork, Long loginStaffId, Long cid) throws Exception {
        if (harmfactorWork == null) {
            throw new Exception("harmfactorWork 不能为空");
        }
        if (harmfactorWork.getWorkId() == null) {
            throw new Exception("workId 不能为空");
        }
        HarmfactorWork oldEntity = null;
        // Matches the active header of this post in this company. It is used only on the create
        // path, where an existing match is returned instead of inserting a second header for the
        // same workId.
        Example harmfactorExample = new Example(HarmfactorWork.class);
        //校验唯一性
        harmfactorExample.createCriteria().andEqualTo("workId", harmfactorWork.getWorkId())
                .andEqualTo("isValid", true).andEqualTo("cid", cid);

        // cid and the update audit fields are stamped on both paths, so a cid already on the
        // object is replaced by the argument.
        harmfactorWork.setCid(cid);
        harmfactorWork.setUpdateBy(loginStaffId);
        harmfactorWork.setUpdateDate(new Date());
        if (harmfactorWork.getId() != null) {
            // On the update path, any positive count from countSourceNumByWork for this cid,
            // workId and header id stops the change with a BusinessException before anything is
            // written.
            Integer count = countSourceNumByWork(cid, harmfactorWork.getWorkId(), harmfactorWork.getId());
            if (count > 0) {
                throw new BusinessException("已经存在该岗位/工种，不可变更");
            }
            update(harmfactorWork, loginStaffId);
            // The row is re-read after the update, but the method still returns the object that
            // was passed in.
            oldEntity = getById(harmfactorWork.getId());
        } else {
            // Find-or-create: when an active header already exists for workId, the first match is
            // returned unchanged and the caller's fields, such as contact type or org, are not
            // applied. Callers that pass a fresh object therefore get the stored header and its
            // id.
            List<HarmfactorWork> harmfactorWorkList = getListByExample(harmfactorExample);
            if (harmfactorWorkList != null && harmfactorWorkList.size() > 0) {
                return harmfactorWorkList.get(0);
            }
            harmfactorWork.setCreateBy(loginStaffId);
            harmfactorWork.setCreateDate(new Date());
            // Create audit fields are set before add; callers read getId() from the returned
            // object afterwards.
            add(harmfactorWork, loginStaffId, cid);
        }
        return harmfactorWork;
    }

    /**
     * 删除职业危害因素
     *
     * @param harmfactorWork
     * @param loginStaffId
     * @throws Exception
     */
    @Transactional
    public void delHarmfactorWork(HarmfactorWork harmfactorWork, Long loginStaffId) throws Exception {
        if (harmfactorWork == null) {
            throw new Exception("harmfactorWork 不能为空");
        }
        if (harmfactorWork.getId() == null) {
            throw new Exception("Id 不能为空");
        }
        // Removal goes through the inherited delete with the caller's staff id; only the
        // argument's id is checked beforehand.
        delete(harmfactorWork, loginStaffId);
        harmfactorWork = getById(harmfactorWork.getId());
    }

    /**
     * 删除职业危害因素关联来源明细
     *
     * @param harmfactorWorkSource
     * @param cid
     * @param loginStaffId
     * @throws Exception
     */
    @Transactional
    public void delHarmfactorWorkSourceInfo(HarmfactorWorkSource harmfactorWorkSource, Long cid, Long loginStaffId) throws Exception {
        if (harmfactorWorkSource == null) {
            throw new Exception("harmfactorWorkSource 不能为空");
        }
        if (harmfactorWorkSource.getWorkHarmfactorId() == null) {
            throw new Exception("WorkHarmfactorId 不能为空");
        }
        if (harmfactorWorkSource.getHarmId() == null) {
            throw new Exception("HarmId 不能为空");
        }
        // Matches every active row for this header and harm, whatever its hazardSource or check
        // plan, so all sources of that harm on the post are removed together.
        Example e = new Example(HarmfactorWorkSource.class);
        e.createCriteria().andEqualTo("workHarmfactorId", harmfactorWorkSource.getWorkHarmfactorId())
                .andEqualTo("harmId", harmfactorWorkSource.getHarmId())
                .andEqualTo("isValid", true);

        // Only the non-null fields of result are written, so the rows are soft-deleted (isValid
        // false) with fresh audit data and keep all other columns.
        HarmfactorWorkSource result = new HarmfactorWorkSource();
        result.setIsValid(false);
        result.setUpdateBy(loginStaffId);
        result.setUpdateDate(new Date());
        harmfactorWorkSourceMapper.updateByExampleSelective(result, e);
    }

    /**
     * 
     * @param gparam
     * @param filterCurrYear 历史管理岗位过滤，查询历史岗位-工种数据
     * @return
     */
    public PageInfo<HarmfactorWorkSourceVo> pageHarmfactorWork(JqGridParam gparam, Boolean filterCurrYear) {
        // A missing grid parameter, or a null or zero cid, yields an empty page and no query runs.
        if (gparam == null) {
            return new PageInfo<>();
        }
        if (gparam.getCid() == null || gparam.getCid() == 0L) {
            return new PageInfo<>();
        }
        // The keyword comes from the first post field named searchKw; with none it stays empty and
        // is still passed to the mapper.
        String searchKw = "";
        List<ParamSeachFieldVO> postDatas = gparam.getPostDatas();
        if (postDatas != null && postDatas.size() > 0) {
            for (ParamSeachFieldVO sf : postDatas) {
                if ("searchKw".equals(sf.getSearchField())) {
                    searchKw = sf.getSearchValue();
                    break;
                }
            }
        }
        // PageHelper pages the next MyBatis query on this thread, so startPage must stay right
        // before the list query. The per-row history queries in the loop below are not paged.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        // The scope is started and kept in dataScope so it can be put back before each history
        // query in the loop.
        DataScopeHelper.startDataScope("company.harmfactor", "harmfactor_work");
        DataScope dataScope = DataScopeHelper.getDataScope();
        List<HarmfactorWorkSourceVo> harmfactorAreaList = null;
        // isActualize picks the query. filterCurrYear only reaches the actualize query; the other
        // query does not receive it.
        if (isActualize()) {
            harmfactorAreaList = harmfactorWorkMapper.getActualizeHarmfactorWorkList(gparam.getCid(), filterCurrYear, searchKw);
        }else {
            harmfactorAreaList = harmfactorWorkMapper.getHarmfactorWorkList(gparam.getCid(), searchKw);
        }

        //处理查询体检计划与来源数据的关系
        if(harmfactorAreaList != null && !harmfactorAreaList.isEmpty()){
            // Plan ids from all rows are gathered into one set, so the remote plan service is
            // asked once for the whole page.
            Set<Long> allIdList = new HashSet<>();
            for(HarmfactorWorkSourceVo harmfactorWorkSourceVo : harmfactorAreaList){
                List<Long> idList = StringUtils.parseToLongList(harmfactorWorkSourceVo.getCheckPlanIds());
                if(CollectionUtils.isNotEmpty(idList)){
                    allIdList.addAll(idList);
                }
            }
            List<CheckPlan> checkPlanList = checkPlanService.getByIds(allIdList);
            Map<Long,CheckPlan> checkPlanMap = new HashMap<>();
            if(CollectionUtils.isNotEmpty(checkPlanList)){
                // Duplicate plan ids keep the later value instead of making toMap throw
                // IllegalStateException.
                checkPlanMap = checkPlanList.stream().collect(Collectors.toMap(BaseEntity::getId, m -> m,(oldValue,newValue) -> newValue));
            }
            for (HarmfactorWorkSourceVo hwsv : harmfactorAreaList) {
                //如果岗位存在历史数据，那么设置一个标志字段，用于前端显示是否有历史数据按钮
                DataScopeHelper.setDataScope(dataScope);
                List<HarmfactorWorkSourceVo> hasHisList = harmfactorWorkMapper.getHisDataByWork(gparam.getCid(), hwsv.getWorkId());
                if (hasHisList != null && !hasHisList.isEmpty()) {
                    // hasHisRec is only ever set to true here; rows without history keep the value
                    // from the query.
                    hwsv.setHasHisRec(true);
                }
                //处理查询体检计划与来源数据的关系
                spliceLink(hwsv,checkPlanMap);
            }
        }
        // A PageInfo built from the PageHelper result list carries the total and page counts of
        // the paged query.
        return new PageInfo<HarmfactorWorkSourceVo>(harmfactorAreaList);
    }

    /**
     * 替换之前的体检计划id为链接，如果已存在，那么去重
     * @param hwsv
     */
    private void spliceLink(HarmfactorWorkSourceVo hwsv,Map<Long,CheckPlan> checkPlanMap) {
        // Reads hazardSource as entries separated by ~#~, each planId~@~source, and writes three
        // parallel results. checkWorkName gets HTML links and escaped text, checkWorkNo the plan
        // numbers, and checkWorkName2 the plain labels. Rows with empty hazardSource keep their
        // values.
        String hazardSource = hwsv.getHazardSource();
        if(StringUtils.isNotEmpty(hazardSource)){
            StringBuffer link = new StringBuffer("");
            StringBuffer no = new StringBuffer("");
            StringBuffer harmsource = new StringBuffer("");
            Set<Long> checkIdSet = new HashSet<>();
            String[] checkPlanIdSourceArr =  StringUtils.splitByWholeSeparatorPreserveAllTokens(hazardSource, "~#~");
            if(ArrayUtils.isNotEmpty(checkPlanIdSourceArr)){
                for(String checkPlanIdSource : checkPlanIdSourceArr){
                    String[] idSourceArr =  StringUtils.splitByWholeSeparatorPreserveAllTokens(checkPlanIdSource,MOREHARMSOURCE_SPLIT);
                    if(ArrayUtils.isNotEmpty(idSourceArr)){
                        String checkPlanIdStr =  StringUtils.getArrValueByIndex(idSourceArr,0,"");
                        String source = StringUtils.getArrValueByIndex(idSourceArr,1,"");
                        // Index 0 decides the branch. A numeric id is looked up as a check plan;
                        // anything else, including an empty id as in ~@~pump, uses the source at
                        // index 1 as plain text.
                        if(StringUtils.isNotBlank(checkPlanIdStr) && StringUtils.isNumber(checkPlanIdStr)){
                            Long checkPlanId = Long.parseLong(checkPlanIdStr);
                            // checkIdSet keeps a plan from being listed twice:
                            // 11~@~pump~#~11~@~valve gives one link for plan 11. The source text
                            // of a numeric entry never appears in the outputs; only the plan label
                            // does.
                            if(!checkIdSet.contains(checkPlanId)){
                                checkIdSet.add(checkPlanId);
                                // A numeric id whose plan is not in checkPlanMap adds nothing to
                                // any of the three outputs.
                                if(checkPlanMap.containsKey(checkPlanId)){
                                    // Each buffer gets its comma only when it already holds text,
                                    // so no output starts with a comma. Text entries skip the no
                                    // buffer, so it lists plan numbers only.
                                    if (StringUtils.isNotBlank(link.toString())) {
                                        link.append(",");
                                    }
                                    if (StringUtils.isNotBlank(no.toString())) {
                                        no.append(",");
                                    }
                                    if (StringUtils.isNotBlank(harmsource.toString())) {
                                        harmsource.append(",");
                                    }
                                    CheckPlan plan = checkPlanMap.get(checkPlanId);
                                    // The label is the plan's work name followed by its start date
                                    // in yyyy-MM-dd inside parentheses; it goes into the link text
                                    // and into checkWorkName2.
                                    String date = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(plan.getCheckDateBegin());
                                    String workName = plan.getCheckWorkName() + "(" + date + ")";
                                    // The label reaches the page twice: as a JavaScript string
                                    // argument, escaped by escapeJsArg, and as link text, escaped
                                    // for HTML only. The other call arguments are the numeric
                                    // header id, plan id and harm id.
                                    link.append(
                                            "<a href=\"javascript:viewHccSource('" + escapeJsArg(workName) + "','" + hwsv.getWorkHarmfactorId() + "','" + checkPlanId + "','"
                                                    + hwsv.getHarmId() + "');\" '" + " class='ui-pg-div' data-rel='tooltip' data-original-title='点击查看详细信息'>"
                                                    +  StringEscapeUtils.escapeHtml4(workName) + "</a>");
                                    no.append(plan.getCheckWorkNo());
                                    harmsource.append(workName);
                                }
                            }
                        }  else{  //如果是汉字，不需要处理直接使用
                            if (StringUtils.isNotBlank(link.toString())) {
                                link.append(",");
                            }
                            if (StringUtils.isNotBlank(harmsource.toString())) {
                                harmsource.append(",");
                            }
                            // Text sources are HTML-escaped in the link output but stored raw in
                            // checkWorkName2.
                            link.append(StringEscapeUtils.escapeHtml4(source));
                            harmsource.append(source);
                        }
                    }
                }
            }
            hwsv.setCheckWorkName(link.toString());
            hwsv.setCheckWorkNo(no.toString());
            hwsv.setCheckWorkName2(harmsource.toString());
        }
    }

    /**
     * Escapes for JavaScript first, then for HTML, because the value sits in a JS string literal
     * inside an HTML attribute. The browser HTML-decodes the attribute before the script parser
     * sees it, so each layer has to undo cleanly. E.g. a"b becomes a\"b and then a\&quot;b, which
     * the attribute decodes back to a\"b for the script.
     */
    private static String escapeJsArg(String value) {
        return StringEscapeUtils.escapeHtml4(StringEscapeUtils.escapeEcmaScript(value));
    }

    /**
     * 查询职业危害因素关联来源明细列表
     *
     * @param gparam
     * @param workHarmfactorId
     * @return
     */
    public PageInfo<HarmfactorWorkSourceInfoVo> pageHarmfactorWorkSourceInfoList(JqGridParam gparam, Long workHarmfactorId, Long harmId) {
        // gparam contributes only cid. No page is started, so the returned PageInfo wraps every
        // row the query returns.
        List<HarmfactorWorkSourceInfoVo> hwsInfoList = harmfactorWorkMapper.getHarmfactorWorkSourceInfoList(gparam.getCid(), workHarmfactorId, harmId);
        if (hwsInfoList != null && !hwsInfoList.isEmpty()) {
            for (HarmfactorWorkSourceInfoVo hws : hwsInfoList) {
                // The row id is replaced by a generated random number, so it no longer identifies
                // a stored row.
                hws.setId(RandomGenerator.getRandomNum(9));
                String checkPlanIds = hws.getCheckPlanIds();
                // Rows with blank checkPlanIds skip all rewriting and keep hccplanLinkStr and
                // hazardSource3 as queried, unescaped.
                if (StringUtils.isNotBlank(checkPlanIds)) {
                    String[] checkPlanIdArr = StringUtils.splitByWholeSeparator(checkPlanIds, HARMNAME_SPLIT);
                    if (checkPlanIdArr != null && checkPlanIdArr.length > 0) {
                        StringBuffer sb = new StringBuffer("");
                        for (String checkPlanId : checkPlanIdArr) {
                            // Non-numeric tokens are skipped. Each numeric id costs one remote
                            // getById call, and a plan that is not found adds no link.
                            if (StringUtils.isNumeric(checkPlanId)) {
                                CheckPlan hcCheckPlan = checkPlanService.getById(Long.parseLong(checkPlanId));
                                if (hcCheckPlan != null) {
                                    String dateStr = DateUtils.formatDate(DateUtil.getDate(hcCheckPlan.getCheckDateBegin()));
                                    String checkWorkName = hcCheckPlan.getCheckWorkName() + "(" + dateStr + ")";
                                    // The anchor id is the harm id. The viewHccSource arguments
                                    // are the JavaScript-escaped label, header id, plan id and
                                    // harm id.
                                    sb.append("<a id=\""+hws.getHarmId()+"\" href=\"javascript:viewHccSource('")
                                            .append(escapeJsArg(checkWorkName))
                                            .append("','")
                                            .append(workHarmfactorId)
                                            .append("','")
                                            .append(checkPlanId)
                                            .append("','")
                                            .append(hws.getHarmId())
                                            .append("');\"  class=\"ui-pg-div\" data-rel=\"tooltip\" data-original-title=\"点击查看详细信息\">"+StringEscapeUtils.escapeHtml4(checkWorkName)+"</a>");
                                }
                            }
                        }
                        hws.setHccplanLinkStr(sb.toString());
                        // Requires hazardSource3 to be non-null whenever checkPlanIds is
                        // non-blank, since replaceAll is called on it directly.
                        String hazardSource3 = hws.getHazardSource3();
                        // Commas are normalised in three passes: runs collapse to one, then a
                        // leading comma and then a trailing comma are cut. For example, ,,a,,b,
                        // becomes ,a,b, then a,b, and finally a,b.
                        hazardSource3 = hazardSource3.replaceAll(",{2,}", ",");
                        hazardSource3 = hazardSource3.replaceAll("^,", "");
                        hazardSource3 = hazardSource3.replaceAll(",$", "");
                        String tempStr = "";
                        // Links come first, then the escaped text, joined by one comma. With only
                        // one part present it stands alone, and with neither present hazardSource3
                        // becomes empty.
                        if (StringUtils.isNotBlank(sb.toString()) && StringUtils.isNotBlank(hazardSource3)) {
                            tempStr = sb.toString() + "," + StringEscapeUtils.escapeHtml4(hazardSource3);
                        } else if (StringUtils.isNotBlank(sb.toString())) {
                            tempStr = sb.toString();
                        } else if (StringUtils.isNotBlank(hazardSource3)) {
                            tempStr = StringEscapeUtils.escapeHtml4(hazardSource3);
                        }
                        hws.setHazardSource3(tempStr);

                    }
                }
            }
        }
        return new PageInfo<HarmfactorWorkSourceInfoVo>(hwsInfoList);
    }

    /**
     * 查询职业危害因素关联来源明细列表
     *
     * @param gparam
     * @param workHarmfactorId
     * @return
     */
    public PageInfo<HarmfactorWorkSourceInfoVo> pageActualizeHarmfactorWorkSourceInfoList(JqGridParam gparam, Long workHarmfactorId, Long harmId) {
        // Same row shape as pageHarmfactorWorkSourceInfoList. Here plan data comes from one
        // batched getByIds call, and the source entries are rewritten by spliceWorkHarmEditLink
        // instead of being turned into HTML.
        List<HarmfactorWorkSourceInfoVo> hwsInfoList = harmfactorWorkMapper.getActualizeHarmfactorWorkSourceInfoList(gparam.getCid(), workHarmfactorId, harmId);
        if (hwsInfoList != null && !hwsInfoList.isEmpty()) {
            Set<Long> allIdList = new HashSet<>();
            for(HarmfactorWorkSourceInfoVo harmfactorWorkSourceInfoVo : hwsInfoList){
                String checkPlanIds = harmfactorWorkSourceInfoVo.getCheckPlanIds();
                List<Long> idList = StringUtils.parseToLongList(checkPlanIds);
                if(CollectionUtils.isNotEmpty(idList)){
                    allIdList.addAll(idList);
                }
            }
            List<CheckPlan> checkPlans  = checkPlanService.getByIds(allIdList);
            Map<Long,CheckPlan> checkPlansMap = new HashMap<>();
            if(CollectionUtils.isNotEmpty(checkPlans)){
                // Unlike pageHarmfactorWork, duplicate plan ids keep the first value.
                checkPlansMap = checkPlans.stream().collect(Collectors.toMap(BaseEntity::getId,v -> v,(v1,v2) -> v1));
            }
            for (HarmfactorWorkSourceInfoVo hws : hwsInfoList) {
                // Row ids are random here too, so they do not identify stored rows.
                hws.setId(RandomGenerator.getRandomNum(9));
                spliceWorkHarmEditLink(hws,checkPlansMap);
            }
        }
        return new PageInfo<>(hwsInfoList);
    }

    /**
     * 1555429168~@~离心泵机械密封为泄漏源~#~1555419375~@~离心泵机械密封为泄漏源~#~1555480068~@~oijtye~#~
     * @param hwsv
     * @param checkPlanMap
     */
    private void spliceWorkHarmEditLink(HarmfactorWorkSourceInfoVo hwsv, Map<Long, CheckPlan> checkPlanMap) {
        // Appends a label to each hazardSource entry. With plan 11 found, 11~@~pump becomes
        // 11~@~pump~@~ followed by the plan's work name and start date; a text entry such as
        // x~@~pump becomes x~@~pump~@~. Entries whose numeric id has no plan are dropped.
        String hazardSource = hwsv.getHazardSource();
        if (StringUtils.isNotEmpty(hazardSource)) {
            // The HashSet drops repeated entries but keeps no order, so the rejoined string may
            // list entries in a different order than the input.
            Set<String> metaData = new HashSet<>();
            String[] checkPlanIdSourceArr = StringUtils.splitByWholeSeparatorPreserveAllTokens(hazardSource, "~#~");
            if (ArrayUtils.isNotEmpty(checkPlanIdSourceArr)) {
                for (String checkPlanIdSource : checkPlanIdSourceArr) {
                    String[] idSourceArr = StringUtils.splitByWholeSeparatorPreserveAllTokens(checkPlanIdSource, "~@~");
                    if (ArrayUtils.isNotEmpty(idSourceArr)) {
                        // Only the id part is examined; the whole original entry, source included,
                        // is kept in the output.
                        String checkPlanIdStr = StringUtils.getArrValueByIndex(idSourceArr, 0);
                        if (StringUtils.isNotBlank(checkPlanIdStr) && StringUtils.isNumber(checkPlanIdStr)) {
                            Long checkPlanId = Long.parseLong(checkPlanIdStr);
                            if (checkPlanMap.containsKey(checkPlanId)) {
                                CheckPlan plan = checkPlanMap.get(checkPlanId);
                                String date = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(plan.getCheckDateBegin());
                                String workName = plan.getCheckWorkName() + "(" + date + ")";
                                metaData.add(checkPlanIdSource + "~@~" + workName);
                            }
                        }  else{  //如果是汉字，不需要处理直接使用
                            metaData.add(checkPlanIdSource + "~@~");
                        }
                    }
                }
            }
            hwsv.setHazardSource(StringUtils.join(metaData, "~#~"));
        }
    }

    public List<HarmRiskDataVo> listHarmRiskData(Long cid) {
        // A null cid returns the shared immutable empty list, so callers must not add to the
        // result.
        if (cid == null) {
            return Collections.emptyList();
        }
        // The data scope is started right before the mapper query it should restrict.
        DataScopeHelper.startDataScope("company.harmfactor", "harmfactor_work");
        List<HarmRiskDataVo> harmRiskDataVoList = harmfactorWorkMapper.listHarmRiskData(cid);
        if (CollectionUtils.isNotEmpty(harmRiskDataVoList)) {
            // Caches area names per workId for this call only, so several rows of one post look up
            // their areas once.
            Map<Long, String> areaMap = new HashMap<>();

            for (HarmRiskDataVo harmRiskDataVo : harmRiskDataVoList) {
                handleAreaName(areaMap, harmRiskDataVo);
                //查询岗位人员数（用人单位申报的人员总数）
                Integer workerNumByWorkId = staffWorkRoleService.getWorkerNumByWorkId(harmRiskDataVo.getWorkId(),cid);
                harmRiskDataVo.setRiskMaybeInfo(workerNumByWorkId == null ? "0" : workerNumByWorkId +"");
                handleHarmDesc(cid,harmRiskDataVo);
            }
        }
        return harmRiskDataVoList;
    }

    /**
     * A cache hit copies the stored names. On a miss, each work area's full name is followed by
     * \n\r, so areas A and B give A\n\rB\n\r. Posts without areas are not cached, so they are
     * looked up again for each of their rows and their areaName stays unset.
     */
    private void handleAreaName(Map<Long, String> areaMap,HarmRiskDataVo harmRiskDataVo) {
        if (areaMap.containsKey(harmRiskDataVo.getWorkId())) {
            harmRiskDataVo.setAreaName(areaMap.get(harmRiskDataVo.getWorkId()));
        } else {
            List<WorkAreaInfo> workAreaInfoList = workRoleInfoService.getWorkAreaInfosByWorkId(harmRiskDataVo.getWorkId());
            if (CollectionUtils.isNotEmpty(workAreaInfoList)) {
                StringBuffer sbArea = new StringBuffer();
                for (WorkAreaInfo workAreaInfo : workAreaInfoList) {
                    String areaFullName = companyAreaService.getAreaFullName(workAreaInfo.getCompanyAreaId());
                    sbArea.append(areaFullName).append("\n\r");
                }
                areaMap.put(harmRiskDataVo.getWorkId(), sbArea.toString());
                harmRiskDataVo.setAreaName(sbArea.toString());
            }
        }
    }

    private void handleHarmDesc(Long cid,HarmRiskDataVo harmRiskDataVo) {
        String desc = "";
        //1.设置接触类型
        if (harmRiskDataVo.getContactType() != null && harmRiskDataVo.getContactType()  == 1) {
            desc = "定点接触";
        } else {
            desc = "巡检接触";
        }
        //噪声 2.需要查询噪声检测结果
        if (harmRiskDataVo.getHarmId().equals(568L)) {
            CheckResult checkResult =
                    checkResultService.getLatest(harmRiskDataVo.getCheckPlanId(),34L);
            if (checkResult != null) {
                String checkValue = checkResult.getCheckValue();
                desc += "," + checkValue;
            }
        }
        //3.检查项
        if (harmRiskDataVo.getCheckPlanId() != null) {
            List<Long> checkPlanIdList = new ArrayList<>();
            checkPlanIdList.add(harmRiskDataVo.getCheckPlanId());
            List<HarmFactorCheckResultVo> factorCheckResultVoList = checkResultService.queryHarmFactorLatestCheckResult(cid, harmRiskDataVo.getHarmId(), checkPlanIdList);
            if (CollectionUtils.isNotEmpty(factorCheckResultVoList)) {
                StringBuffer sb = new StringBuffer();
                for (HarmFactorCheckResultVo harmFactorCheckResultVo : factorCheckResultVoList) {
                    sb.append(harmFactorCheckResultVo.getCheckValue());
                }
                desc += "," + sb.toString();
            }
        }
        harmRiskDataVo.setHarmDesc(desc);

        //4.处理类型
        if(StringUtils.isNotEmpty(harmRiskDataVo.getHarmCategory())){
            String harmCategory = harmRiskDataVo.getHarmCategory();
            harmCategory = harmCategory.replace("因素","") + "危害";
            harmRiskDataVo.setHarmCategory(harmCategory);
        }
    }

    /**
     * Fills the assessment text fields with the placeholder 无内容; a null row is left alone.
     */
    private void settingDefault(HarmRiskDataVo harmRiskDataVo) {
        if (harmRiskDataVo == null) {
            return;
        }
        harmRiskDataVo.setAftermath("无内容");
        harmRiskDataVo.setReveal("无内容");
        harmRiskDataVo.setPossibility("无内容");
        harmRiskDataVo.setRiskValue("无内容");
        harmRiskDataVo.setRiskValue("无内容");
        harmRiskDataVo.setRiskLevel("无内容");
        harmRiskDataVo.setProposedControlMeasures("无内容");
    }

    /**
     * 更新职业危害因素关联来源明细
     *
     * @param wsource
     * @param delSource
     * @param oldHarmId
     * @throws Exception
     */
    @Transactional
    public void updateHarmfactorWorkSourceInfo(HarmfactorWorkSource wsource, String[] delSource, Long oldHarmId) throws Exception {
        // A null input does nothing. Sources in delSource are soft-deleted first; then each
        // comma-separated source in wsource.hazardSource is updated in place or inserted.
        if (wsource == null) {
            return;
        }
        String hSource = wsource.getHazardSource();
        if (delSource != null && delSource.length > 0) {
            for (String dsource : delSource) {
                // Criteria come from the non-null properties of eparam. A removal therefore
                // matches this company, this header, the new harm id and the exact source text
                // among active rows.
                HarmfactorWorkSource eparam = new HarmfactorWorkSource();
                eparam.setCid(wsource.getCid());
                eparam.setWorkHarmfactorId(wsource.getWorkHarmfactorId());
                eparam.setHarmId(wsource.getHarmId());
                eparam.setHazardSource(dsource);
                eparam.setIsValid(true);

                Example e = new Example(HarmfactorWorkSource.class);
                e.createCriteria().andEqualTo(eparam);

                // Removed rows get only isValid and updateDate written; updateBy is left as
                // stored.
                HarmfactorWorkSource eresult = new HarmfactorWorkSource();
                eresult.setIsValid(false);
                eresult.setUpdateDate(new Date());
                harmfactorWorkSourceMapper.updateByExampleSelective(eresult, e);
            }
        }
        if (StringUtils.isNotBlank(hSource)) {
            String[] hSources = StringUtils.split(hSource, HARMSOURCE_SPLIT);
            if (hSources != null && hSources.length > 0) {
                for (String source : hSources) {
                    HarmfactorWorkSource qparam = new HarmfactorWorkSource();//修改条件
                    // When oldHarmId is given, rows are found under the old harm and then
                    // rewritten with wsource's harm id. The source moves to the new harm instead
                    // of being duplicated.
                    if (oldHarmId != null) {
                        qparam.setHarmId(oldHarmId);
                    } else {
                        qparam.setHarmId(wsource.getHarmId());
                    }
                    qparam.setIsValid(true);
                    qparam.setWorkHarmfactorId(wsource.getWorkHarmfactorId());
                    qparam.setHazardSource(source);

                    Example e = new Example(HarmfactorWorkSource.class);
                    e.createCriteria().andEqualTo(qparam);

                    HarmfactorWorkSource eresult = new HarmfactorWorkSource();//修改值
                    // Commons BeanUtils copies from wsource into eresult, so the update writes
                    // every non-null field of wsource, with hazardSource narrowed to the single
                    // source.
                    BeanUtils.copyProperties(eresult, wsource);
                    eresult.setHazardSource(source);
                    eresult.setUpdateDate(new Date());
                    int count = harmfactorWorkSourceMapper.updateByExampleSelective(eresult, e);

                    // When no row matched, the source is inserted as a new active row with a fresh
                    // id and wsource's updateBy as creator. The result is update-or-insert per
                    // source.
                    if (count == 0) {
                        eresult.setIsValid(true);
                        eresult.setCreateBy(wsource.getUpdateBy());
                        eresult.setCreateDate(new Date());
                        eresult.setId(idworker.nextId());
                        harmfactorWorkSourceMapper.insert(eresult);
                    }
                }
            }
        }
    }

    @Transactional
    public void updateHarmfactorWorkSourceInfo(List<HarmfactorWorkSource> hwsList) {
        if (hwsList != null && hwsList.size() > 0) {
            for (HarmfactorWorkSource hws : hwsList) {
                if (hws == null) {
                    continue;
                }
                // harmNameId holds comma-separated name:id items. Each item gives one existence
                // check; a row is inserted only when no active row matches, and existing rows are
                // never changed.
                String hnameId = hws.getHarmNameId();
                if (StringUtils.isNotBlank(hnameId)) {
                    String[] hnameIds = StringUtils.split(hnameId, HARMNAME_SPLIT);
                    if (hnameIds != null && hnameIds.length > 0) {
                        for (String harm : hnameIds) {//危害名称:危害ID
                            HarmfactorWorkSource eparam = new HarmfactorWorkSource();//修改条件
                            if (StringUtils.isNotBlank(harm)) {
                                // The harm id is the part after the colon, so 苯:12 gives 12. An
                                // item without a colon leaves harmId unset, and the check then
                                // ignores the harm.
                                String[] hnameIdsv = StringUtils.split(harm, ":");
                                if (hnameIdsv.length > 1) {
                                    eparam.setHarmId(Long.parseLong(hnameIdsv[1]));
                                }
                            }
                            eparam.setCid(hws.getCid());
                            eparam.setWorkHarmfactorId(hws.getWorkHarmfactorId());
                            eparam.setCheckPlanId(hws.getCheckPlanId());
                            eparam.setHazardSource(hws.getHazardSource());
                            eparam.setIsValid(true);
                            Example e = new Example(HarmfactorWorkSource.class);
                            e.createCriteria().andEqualTo(eparam);
                            // The count uses every non-null property of eparam: company, header,
                            // check plan, hazard source, harm and isValid true.
                            int count = harmfactorWorkSourceMapper.selectCountByExample(e);
                            if (count == 0) {
                                eparam.setCreateBy(hws.getUpdateBy());
                                eparam.setUpdateBy(hws.getUpdateBy());
                                eparam.setCreateDate(new Date());
                                eparam.setUpdateDate(new Date());
                                eparam.setId(idworker.nextId());
                                harmfactorWorkSourceMapper.insert(eparam);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据WorkId获得HarmfactorWork（岗位职业危害因素表）集合
     *
     * @param cid
     * @param workId
     * @return List<HarmfactorWorkSourceInfoVo>
     * @see
     */
    @Override
    public List<HarmfactorWorkSourceInfoVo> getHarmfactorListByWork(Long cid, Long workId) {
        if (cid == null) {
            throw new HealthException("cid 不能为空");
        }
        if (workId == null) {
            throw new HealthException("workId 不能为空");
        }
        // In actualize mode the harms come from the stored source rows of the post. Otherwise they
        // come from the harm ids configured on the post's WorkRoleInfo.
        if (isActualize()) {
            return harmfactorWorkMapper.getHarmfactorListByWork(cid, workId, null);
        }
        WorkRoleInfo workRoleInfo = this.workRoleInfoService.getById(workId);
        String factorIds = workRoleInfo.getHarmFanctorIds();
        // A post with no configured harm ids gives an empty, modifiable list.
        if (factorIds == null || factorIds.isEmpty()) {
            return new LinkedList<>();
        }
        // A trailing comma gets 000 appended before the id string reaches the mapper, so 12,15,
        // becomes 12,15,000.
        if (factorIds.endsWith(",")) {
            factorIds += "000";
        }
        return harmfactorWorkMapper.getHarmfactorList(factorIds);
    }

    /**
     * 根据WorkId获得HarmfactorWork（岗位职业危害因素表）集合并去除时间之后的数据
     *
     * @param cid
     * @param workId
     * @return List<HarmfactorWorkSourceInfoVo>
     * @see
     */
    public List<HarmfactorWorkSourceInfoVo> getHarmfactorListByWorkAndTime(Long cid, Long workId, Date endTime) {
        // Same argument checks as getHarmfactorListByWork; endTime and a null type go to the
        // mapper unchanged.
        if (cid == null) {
            throw new HealthException("cid 不能为空");
        }
        if (workId == null) {
            throw new HealthException("workId 不能为空");
        }
        return harmfactorWorkMapper.getHarmfactorListByWorkAndTime(cid, workId, endTime, null);
    }

    /**
     * 根据WorkId获得HarmfactorWork（岗位职业危害因素表）集合
     *
     * @param cid
     * @param workId
     * @return List<HarmfactorWorkSourceInfoVo>
     * @see
     */
    public List<HarmfactorWorkSourceInfoVo> getHarmfactorListByWork(Long cid, Long workId, String type) {
        if (cid == null) {
            throw new HealthException("cid 不能为空");
        }
        if (workId == null) {
            throw new HealthException("workId 不能为空");
        }
        // Always reads the stored source rows, whatever isActualize returns, and passes type on to
        // the mapper.
        return harmfactorWorkMapper.getHarmfactorListByWork(cid, workId, type);
    }

    /**
     * 根据WorkId获得HarmfactorWork（岗位职业危害因素表）集合名称
     *
     * @param cid
     * @param workId
     * @return String 按splitor参数值分割
     * @see
     */
    @Override
    public String getHarmNamesByWork(Long cid, Long workId, String splitor) {
        // A missing cid or workId gives an empty string.
        if (cid == null || workId == null) {
            return "";
        }
        String harmNames = "";
        List<HarmfactorWorkSourceInfoVo> harms = harmfactorWorkMapper.getHarmfactorListByWork(cid, workId, null);
        if (harms == null || harms.size() == 0) {
            return harmNames;
        }
        List<String> harmArray = new ArrayList<>();
        // Names are de-duplicated in first-seen order and joined with splitor; blank names are
        // skipped. 苯, 噪声, 苯 with a comma gives 苯,噪声.
        for (HarmfactorWorkSourceInfoVo harm : harms) {
            String harmCh = harm.getHarmName();
            if (!StringUtils.isEmpty(harmCh) && !harmArray.contains(harmCh)) {
                harmNames = StringUtils.isEmpty(harmNames)
                        ? harmCh : harmNames + splitor + harmCh;
                harmArray.add(harmCh);
            }
        }
        return harmNames;
    }

    /**
     * 根据workId查询包含化学因素的岗位危害
     *
     * @param cid
     * @param workId
     * @return
     */
    public Set<Long> getHarmIdsByWorkId(Long cid, Long workId) {
        // cid plays no part in the query. A null workId gives the shared immutable empty set;
        // otherwise the mapper's ids are copied into a new HashSet, dropping duplicates.
        if (workId == null) {
            return Collections.emptySet();
        }
        List<Long> hxFcHarmIdByWork = harmfactorWorkMapper.getHxFcHarmIdByWork(workId);
        return new HashSet<>(hxFcHarmIdByWork);
    }

    /**
     * 根据workId查询包含化学因素的岗位危害包含关联化学因素
     *
     * @return
     */
    public Set<Long> getHarmIdByGBZ() {
        // Copies the mapper's ids into a HashSet, so duplicates disappear and order is lost.
        List<Long> harmIdByGBZ = harmfactorWorkMapper.getHarmIdByGBZ();
        return new HashSet<>(harmIdByGBZ);
    }

    /**
     * 统计同一岗位、危害、来源的有效来源记录数
     *
     * @param wsource
     * @return
     */
    public int checkHarmfactorWorkSourceInfo(HarmfactorWorkSource wsource) {
        // Counts active rows with the same header, harm and source text; a caller can treat a
        // result above zero as a duplicate.
        Example e = new Example(HarmfactorWorkSource.class);
        e.createCriteria().andEqualTo("workHarmfactorId", wsource.getWorkHarmfactorId())
                .andEqualTo("harmId", wsource.getHarmId())
                .andEqualTo("hazardSource", wsource.getHazardSource())
                .andEqualTo("isValid", true);
        return harmfactorWorkSourceMapper.selectCountByExample(e);
    }

    /**
     * Plain delegations to the mapper; they add no null checks of their own.
     */
    public Integer countHarmfactorByCid(Long cid) {
        return harmfactorWorkMapper.countHarmfactorByCid(cid);
    }

    public Integer countHarmNumByCid(Long cid) {
        return harmfactorWorkMapper.countHarmNumByCid(cid);
    }

    @Override
    public Integer countHarmfactorByCidAndWork(Long cid, Long WorkId) {
        return harmfactorWorkMapper.countHarmfactorByCidAndWork(cid, WorkId);
    }

    @Override
    public List<HarmfactorWorkDiseaseVo> getHarmfactorAndDieaseListByWork(Long cid, Long workId) {
        // A missing cid or workId returns null, not an empty list.
        if(cid == null || workId == null){
            return null;
        }
        return harmfactorWorkMapper.getHarmfactorAndDieaseListByWork(cid, workId);
    }


    /**
     * 获取岗位危害作业现场（台帐信息）
     *
     * @param cid 用人单位
     * @return
     */
    @Deprecated
    public List<HarmfactorWork> getArchiveHarmfactor(Long cid) {
        // Same as the paged overload, with no paging.
        return getArchiveHarmfactor(null, cid);
    }

    /**
     * 获取岗位危害作业现场（台帐信息）
     *
     * @param cid 用人单位
     * @return
     */
    public List<HarmfactorWork> getArchiveHarmfactor(JqGridParam gparam, Long cid) {
        // Returns all posts of the company, paged when gparam is given.
        return getArchiveHarmfactor(gparam, cid, null);
    }

    /**
     * 获取岗位危害作业现场（台帐信息），给定岗位时只取该岗位（在查询危害来源之前）
     */
    private List<HarmfactorWork> getArchiveHarmfactor(JqGridParam gparam, Long cid, Long workId) {

        // A null cid returns null.
        if (cid == null) {
            return null;
        }
        if(gparam != null){
            // Paging, when requested, applies to the header query just below.
            PageHelper.startPage(gparam.getPage(), gparam.getRows());
        }
        List<HarmfactorWork> l = harmfactorWorkMapper.getHarmfactorWorkList2(cid);
        // The workId filter runs in memory after that query and before any per-post lookups, so
        // only the kept header costs source, harm and work queries. With paging, the page can hold
        // fewer rows than requested.
        if (l != null && workId != null) {
            //查询岗位对象数据
            l.removeIf(hw -> !workId.equals(hw.getWorkId()));
        }
        if (l != null && l.size() > 0) {
            for (HarmfactorWork hw : l) {
                //获取每个岗位的多个危害
                Example e2 = new Example(HarmfactorWorkSource.class);
                e2.createCriteria().andEqualTo("workHarmfactorId", hw.getId()).andEqualTo("isValid", true).andEqualTo("cid", cid);
                List<HarmfactorWorkSource> lws = harmfactorWorkSourceMapper.selectByExample(e2);
                if (lws != null && lws.size() > 0) {
                    for (HarmfactorWorkSource hws : lws) {
                        if (hws != null && hws.getHarmId() != null) {
                            hws.setHarm(occRiskFactorsService.getById(hws.getHarmId()));
                        }
                    }
                }
                // The list is attached even when it is empty.
                hw.setHarmfactorWorkSourceList(lws);
                //获取岗位名称
                WorkRoleInfo w = workRoleInfoService.getById(hw.getWorkId());
                hw.setWork(w);
            }
        }
        return l;
    }

    /**
     * 新增或保存岗位危害作业现场（台帐信息）
     *
     * @param harmfactorWork
     * @param triggerChange
     * @param loginStaffId
     * @param cid
     * @return
     * @throws Exception
     */
    @Transactional(
            readOnly = false
    )
    public HarmfactorWork saveHarmfactorWork(HarmfactorWork harmfactorWork, boolean triggerChange, Long loginStaffId, Long cid) throws Exception {
        // Runs in a writable transaction and hands the header straight to
        // saveOrUpdateHarmfactorWork.
        return saveOrUpdateHarmfactorWork(harmfactorWork, loginStaffId, cid);
    }

    public String getSourceByWorkIdAndHarmId(Long cid, Long workId, Long harmId) {
        return harmfactorWorkMapper.getSourceByWorkIdAndHarmId(cid, workId, harmId);
    }

    /**
     * 获取职业禁忌岗位总人数
     * @param cid
     * @return
     */
    @Override
    public Integer getOccupationalStaffNumByCid(long cid) {
        return harmfactorWorkMapper.getOccupationalStaffNumByCid(cid);
    }

    /**
     * 根据cid获取岗位与危害的对应信息表
     * @param cid
     * @return
     */
    @Override
    public List<HarmfactorWork> getHarmfactorWorkListByCid(long cid) {
        // No page or scope is started here; listHarmfactorStaffInfo starts a data scope before
        // calling it.
        return harmfactorWorkMapper.getHarmfactorWorkList2(cid);
    }

    public PageInfo<HarmfactorWork> getHarmFactorWithWork(JqGridParam param) {
        // A null cid returns null rather than an empty page.
        if (param.getCid() == null) {
            return null;
        }
        // The page applies to the header query. The per-header source, harm, work and staff
        // queries are not paged.
        PageHelper.startPage(param.getPage(), param.getRows());
        List<HarmfactorWork> harmfactorWorkList = harmfactorWorkMapper.getHarmfactorWorkList2(param.getCid());
        if (harmfactorWorkList != null && harmfactorWorkList.size() > 0) {
            for (HarmfactorWork hfw : harmfactorWorkList) {
                StringBuffer harmFactorNames = new StringBuffer("");
                StringBuffer source = new StringBuffer("");
                Example e2 = new Example(HarmfactorWorkSource.class);
                e2.createCriteria().andEqualTo("workHarmfactorId", hfw.getId()).andEqualTo("isValid", true).andEqualTo("cid", param.getCid());
                List<HarmfactorWorkSource> harmfactorWorkSourceList = harmfactorWorkSourceMapper.selectByExample(e2);
                if (harmfactorWorkSourceList != null && harmfactorWorkSourceList.size() > 0) {
                    for (HarmfactorWorkSource h : harmfactorWorkSourceList) {
                        if (h != null && h.getHarmId() != null) {
                            h.setHarm(occRiskFactorsService.getById(h.getHarmId()));
                        }
                        // Deduplicates by searching the joined text, with a leading "；", for "；name；".
                        // E.g. 苯, 苯, 噪声 gives "苯；噪声" once the trailing mark is removed.
                        if (h.getHarm() != null && StringUtils.isNotEmpty(h.getHarm().getNameCh())
                                && ("；" + harmFactorNames).indexOf("；" + h.getHarm().getNameCh() + "；") < 0) {
                            harmFactorNames.append(h.getHarm().getNameCh());
                            harmFactorNames.append("；");
                        }
                        if (StringUtils.isNotEmpty(h.getHazardSource())
                                && ("；" + source).indexOf("；" + h.getHazardSource() + "；") < 0) {
                            source.append(h.getHazardSource());
                            source.append("；");
                        }
                    }
                }
                // Only the final separator is deleted, so 苯；噪声； becomes 苯；噪声.
                if (harmFactorNames.length() > 0) {
                    harmFactorNames.deleteCharAt(harmFactorNames.lastIndexOf("；"));
                }
                if (source.length() > 0) {
                    source.deleteCharAt(source.lastIndexOf("；"));
                }
                hfw.setHarmFactorNames(harmFactorNames.toString());
                hfw.setHarmFactorSource(source.toString());
                // The displayed name is the post name, extended with /org when an org name exists:
                // post A of org B gives A/B.
                WorkRoleInfo w = this.workRoleInfoService.getById(hfw.getWorkId());
                hfw.setWorkName(w.getWorkName());
                if (w.getOrgName() != null) {
                    hfw.setWorkName(w.getWorkName() + "/" + w.getOrgName());
                }
                // Each row also gets the company's staff count for that post.
                hfw.setWorkRoleUserCount(staffInfoService.getStaffCountByWork(hfw.getWorkId(), param.getCid()));
            }
        }
        return new PageInfo<>(harmfactorWorkList);
    }

    @Transactional(
            readOnly = false
    )
    public HarmfactorWork saveHarmfactorWorkSource(List<HarmfactorWorkSource> hwList, List<HarmfactorWorkSource> areaDelMetaDataList, Long workId, Byte contactType, Long workHarmfactorId
            , Boolean isClone, Long orgId, Long loginStaffId, Long cid) throws Exception {
        // Loads the header by id, or starts a new one when none is found. contactType and workId
        // from the arguments always replace the stored values.
        HarmfactorWork hw = getById(workHarmfactorId);
        if (hw == null) {
            hw = new HarmfactorWork();
        }

        hw.setContactType(contactType);
        hw.setWorkId(workId);
        // Cloning clears the id so the save takes the create path. If the target post already has
        // an active header, that header is returned and used instead of a new one.
        if (isClone != null && isClone) {
            hw.setId(null);
        }
        // orgId is set only on headers without an id, so an existing header keeps its org.
        if (hw.getId() == null) {
            hw.setOrgId(orgId);
        }
        // The saved header's id replaces the argument and is used for every detail row below.
        hw = saveOrUpdateHarmfactorWork(hw, loginStaffId, cid);
        workHarmfactorId = hw.getId();

        //修改岗位状态为采集中
        sysCoreWorkModuleCorrelationService.businessStart(CoreWorkEnum.harmfactorManagePost, CoreWorkEnum.companyWorkType, workHarmfactorId, loginStaffId, cid, new Long[]{workId});

        //历史对比处理
        Example e2 = new Example(HarmfactorWorkSource.class);
        e2.createCriteria().andEqualTo("workHarmfactorId", workHarmfactorId)
                .andEqualTo("isHis", false)
                .andEqualTo("isValid", true).andEqualTo("cid", cid);
        List<HarmfactorWorkSource> oldhwsList = harmfactorWorkSourceMapper.selectByExample(e2);
        if (this.triggerWorkHarmFactorChange(hwList, oldhwsList)) {
        }
        // parseData keys rows by harmId_hazardSource. In clone mode only addHws is present and the
        // other two sets are null, which the null checks below allow for.
        Map<String, Set<HarmfactorWorkSource>> data = parseData(hwList, oldhwsList, isClone);
        Set<HarmfactorWorkSource> updHws = data.get("updHws");
        Set<HarmfactorWorkSource> delHws = data.get("delHws");
        Set<HarmfactorWorkSource> addHws = data.get("addHws");

        // Area-source rows named by areaDelMetaDataList are resolved to ids by the mapper and
        // soft-deleted in one statement. Nothing happens when the list is empty or resolves to no
        // ids.
        if (CollectionUtils.isNotEmpty(areaDelMetaDataList)){
            List<Long> delIdInfo = harmfactorAreaSourceMapper.getDelIdInfo(areaDelMetaDataList, loginStaffId);
            if (CollectionUtils.isNotEmpty(delIdInfo)){
                Example e = new Example(HarmfactorAreaSource.class);
                e.createCriteria().andIn("id",delIdInfo);

                HarmfactorAreaSource areaSource = new HarmfactorAreaSource();
                areaSource.setIsValid(false);
                areaSource.setUpdateBy(loginStaffId);
                areaSource.setUpdateDate(new Date());
                harmfactorAreaSourceMapper.updateByExampleSelective(areaSource,e);
            }


        }

        // Removed rows are soft-deleted. A removed row that was finished and tied to a check plan
        // is also flagged as history.
        if (delHws != null && !delHws.isEmpty()) {
            for (HarmfactorWorkSource hws : delHws) {
                hws.setUpdateBy(loginStaffId);
                hws.setUpdateDate(new Date());
                hws.setIsValid(false);
                if (hws.getIsFinish() != null && hws.getIsFinish() && hws.getCheckPlanId() != null) {
                    hws.setIsHis(true);
                }
                harmfactorWorkSourceMapper.updateByPrimaryKeySelective(hws);
            }
        }
        // updHws holds the stored rows, not the incoming ones, so an update only refreshes audit
        // fields; incoming values for a matching key are not written. A row whose update affects
        // zero rows is moved to addHws and inserted as new.
        if (updHws != null && !updHws.isEmpty()) {
            for (HarmfactorWorkSource hws : updHws) {
                hws.setUpdateBy(loginStaffId);
                hws.setUpdateDate(new Date());
                int upd = harmfactorWorkSourceMapper.updateByPrimaryKeySelective(hws);
                if (upd == 0) {
                    addHws.add(hws);
                }
            }
        }
        // Each added row takes checkDate from its plan's start date when the plan exists. It gets
        // a fresh id, this header and this company, and starts active.
        if (addHws != null && !addHws.isEmpty()) {
            for (HarmfactorWorkSource hws : addHws) {
                if (hws.getCheckPlanId() != null) {
                    CheckPlan hcp = checkPlanService.getById(hws.getCheckPlanId());
                    if (hcp != null) {
                        hws.setCheckDate(DateUtil.getDate(hcp.getCheckDateBegin()));
                    }
                }
                hws.setId(idworker.nextId());
                hws.setUpdateBy(loginStaffId);
                hws.setUpdateDate(new Date());
                hws.setIsValid(true);
                hws.setCreateBy(loginStaffId);
                hws.setCreateDate(new Date());
                hws.setCid(cid);
                hws.setWorkHarmfactorId(workHarmfactorId);
                harmfactorWorkSourceMapper.insertSelective(hws);
            }
        }
        return hw;
    }

    /**
     * 保存岗位危害来源（不设置接触类型与区域数据）
     * @param hwList
     * @param workId
     * @param workHarmfactorId
     * @param isClone
     * @param orgId
     * @param loginStaffId
     * @param cid
     * @return
     * @throws Exception
     */
    @Transactional(
            readOnly = false
    )
    public HarmfactorWork liteSaveHarmfactorWorkSource(List<HarmfactorWorkSource> hwList, Long workId, Long workHarmfactorId,
            Boolean isClone, Long orgId, Long loginStaffId, Long cid) throws Exception {
        // Same flow as saveHarmfactorWorkSource, except that the stored contactType is kept and no
        // area-source rows are removed. A change to the shared comparison and write steps belongs
        // in both methods.
        HarmfactorWork hw = getById(workHarmfactorId);
        if (hw == null) {
            hw = new HarmfactorWork();
        }

        hw.setWorkId(workId);
        // As in the full save, a clone onto a post that already has an active header reuses that
        // header.
        if (isClone != null && isClone) {
            hw.setId(null);
        }
        if (hw.getId() == null) {
            hw.setOrgId(orgId);
        }
        hw = saveOrUpdateHarmfactorWork(hw, loginStaffId, cid);
        workHarmfactorId = hw.getId();

        //修改岗位状态为采集中
        sysCoreWorkModuleCorrelationService.businessStart(CoreWorkEnum.harmfactorManagePost, CoreWorkEnum.companyWorkType, workHarmfactorId, loginStaffId, cid, new Long[]{workId});

        //历史对比处理
        Example e2 = new Example(HarmfactorWorkSource.class);
        e2.createCriteria().andEqualTo("workHarmfactorId", workHarmfactorId)
                .andEqualTo("isHis", false)
                .andEqualTo("isValid", true).andEqualTo("cid", cid);
        List<HarmfactorWorkSource> oldhwsList = harmfactorWorkSourceMapper.selectByExample(e2);
        if (this.triggerWorkHarmFactorChange(hwList, oldhwsList)) {
        }
        // Also calls parseData, so for a matching key the stored row, not the incoming one, is
        // what the update writes back.
        Map<String, Set<HarmfactorWorkSource>> data = parseData(hwList, oldhwsList, isClone);
        Set<HarmfactorWorkSource> updHws = data.get("updHws");
        Set<HarmfactorWorkSource> delHws = data.get("delHws");
        Set<HarmfactorWorkSource> addHws = data.get("addHws");
        if (delHws != null && !delHws.isEmpty()) {
            for (HarmfactorWorkSource hws : delHws) {
                hws.setUpdateBy(loginStaffId);
                hws.setUpdateDate(new Date());
                hws.setIsValid(false);
                if (hws.getIsFinish() != null && hws.getIsFinish() && hws.getCheckPlanId() != null) {
                    hws.setIsHis(true);
                }
                harmfactorWorkSourceMapper.updateByPrimaryKeySelective(hws);
            }
        }
        // Rows whose update affects nothing are re-added as new, exactly as in the full save.
        if (updHws != null && !updHws.isEmpty()) {
            for (HarmfactorWorkSource hws : updHws) {
                hws.setUpdateBy(loginStaffId);
                hws.setUpdateDate(new Date());
                int upd = harmfactorWorkSourceMapper.updateByPrimaryKeySelective(hws);
                if (upd == 0) {
                    addHws.add(hws);
                }
            }
        }
        if (addHws != null && !addHws.isEmpty()) {
            for (HarmfactorWorkSource hws : addHws) {
                if (hws.getCheckPlanId() != null) {
                    CheckPlan hcp = checkPlanService.getById(hws.getCheckPlanId());
                    if (hcp != null) {
                        hws.setCheckDate(DateUtil.getDate(hcp.getCheckDateBegin()));
                    }
                }
                hws.setId(idworker.nextId());
                hws.setUpdateBy(loginStaffId);
                hws.setUpdateDate(new Date());
                hws.setIsValid(true);
                hws.setCreateBy(loginStaffId);
                hws.setCreateDate(new Date());
                hws.setCid(cid);
                hws.setWorkHarmfactorId(workHarmfactorId);
                harmfactorWorkSourceMapper.insertSelective(hws);
            }
        }
        return hw;
    }

    /**
     * Splits rows into add, update and delete sets by the key harmId_hazardSource. Old 12_a and
     * 15_b with new 12_a and 20_c give update {old 12_a}, add {20_c} and delete {15_b}.
     */
    public Map<String, Set<HarmfactorWorkSource>> parseData(List<HarmfactorWorkSource> newhwsList, List<HarmfactorWorkSource> oldhwsList, Boolean isClone) {
        Map<String, Set<HarmfactorWorkSource>> data = new HashMap<>();
        Set<HarmfactorWorkSource> delHws = new HashSet<>();
        Set<HarmfactorWorkSource> addHws = new HashSet<>();
        Set<HarmfactorWorkSource> updHws = new HashSet<>();
        // Clone mode treats every new row as an addition and returns a map holding only addHws.
        if (isClone != null && isClone) {
            addHws.addAll(newhwsList);
            data.put("addHws", addHws);
            return data;
        }
        Map<String, HarmfactorWorkSource> harmIdData = new HashMap<>();
        if (newhwsList != null && !newhwsList.isEmpty()) {
            for (HarmfactorWorkSource hws : newhwsList) {
                // A null hazard source still forms a key, 12_null for harm 12, so rows with null
                // sources match each other.
                harmIdData.put(hws.getHarmId() + "_" + hws.getHazardSource(), hws);

            }
        }
        Map<String, HarmfactorWorkSource> oldHarmIdData = new HashMap<>();
        if (oldhwsList != null && !oldhwsList.isEmpty()) {
            for (HarmfactorWorkSource oldhws : oldhwsList) {
                oldHarmIdData.put(oldhws.getHarmId() + "_" + oldhws.getHazardSource(), oldhws);
            }
        }
        for (HarmfactorWorkSource hws : newhwsList) {
            String key = hws.getHarmId() + "_" + hws.getHazardSource();
            if (oldHarmIdData.containsKey(key)) {
                // A match contributes the stored row, which keeps its id for the update by primary
                // key.
                updHws.add(oldHarmIdData.get(key));
            } else {
                addHws.add(hws);
            }
        }
        // Stored rows whose key is missing from the new list become deletions.
        for (HarmfactorWorkSource oldhws : oldhwsList) {
            String key = oldhws.getHarmId() + "_" + oldhws.getHazardSource();
            if (!harmIdData.containsKey(key)) {
                delHws.add(oldhws);
            }
        }
        data.put("updHws", updHws);
        data.put("delHws", delHws);
        data.put("addHws", addHws);
        return data;
    }

    /**
     * Gives the same result as parseData for the same input; both save methods call parseData.
     */
    public Map<String, Set<HarmfactorWorkSource>> liteParseData(List<HarmfactorWorkSource> newhwsList, List<HarmfactorWorkSource> oldhwsList, Boolean isClone) {
        Map<String, Set<HarmfactorWorkSource>> data = new HashMap<>();
        Set<HarmfactorWorkSource> delHws = new HashSet<>();
        Set<HarmfactorWorkSource> addHws = new HashSet<>();
        Set<HarmfactorWorkSource> updHws = new HashSet<>();
        if (isClone != null && isClone) {
            addHws.addAll(newhwsList);
            data.put("addHws", addHws);
            return data;
        }
        Map<String, HarmfactorWorkSource> harmIdData = new HashMap<>();
        if (newhwsList != null && !newhwsList.isEmpty()) {
            for (HarmfactorWorkSource hws : newhwsList) {
                harmIdData.put(hws.getHarmId() + "_" + hws.getHazardSource(), hws);

            }
        }
        Map<String, HarmfactorWorkSource> oldHarmIdData = new HashMap<>();
        if (oldhwsList != null && !oldhwsList.isEmpty()) {
            for (HarmfactorWorkSource oldhws : oldhwsList) {
                oldHarmIdData.put(oldhws.getHarmId() + "_" + oldhws.getHazardSource(), oldhws);
            }
        }
        for (HarmfactorWorkSource hws : newhwsList) {
            String key = hws.getHarmId() + "_" + hws.getHazardSource();
            if (oldHarmIdData.containsKey(key)) {
                updHws.add(oldHarmIdData.get(key));
            } else {
                addHws.add(hws);
            }
        }
        for (HarmfactorWorkSource oldhws : oldhwsList) {
            String key = oldhws.getHarmId() + "_" + oldhws.getHazardSource();
            if (!harmIdData.containsKey(key)) {
                delHws.add(oldhws);
            }
        }
        data.put("updHws", updHws);
        data.put("delHws", delHws);
        data.put("addHws", addHws);
        return data;
    }

    /**
     * Compares only sizes and harm ids, not sources, and checks old ids against new ones only. Old
     * 12, 15 with new 12, 12 gives true, while old 12, 12 with new 12, 15 gives false.
     */
    public boolean triggerWorkHarmFactorChange(List<HarmfactorWorkSource> haList, List<HarmfactorWorkSource> oldhaList) {
        // Two empty lists mean no change; differing sizes always mean a change.
        if (oldhaList.size() == 0 && haList.size() == 0) {
            return false;
        }
        if (haList.size() != oldhaList.size()) {
            return true;
        }
        Set<Long> hsSet = new HashSet<>();
        for (HarmfactorWorkSource ha : haList) {
            hsSet.add(ha.getHarmId());
        }
        for (HarmfactorWorkSource ha : oldhaList) {
            if (!hsSet.contains(ha.getHarmId())) {
                return true;
            }
        }
        return false;
    }

    public List<Long> listWorkIdByCid(Long cid) {
        return harmfactorWorkMapper.listWorkIdByCid(cid);
    }

    /**
     * Used by saveOrUpdateHarmfactorWork, where any positive result blocks changing an existing
     * header.
     */
    public Integer countSourceNumByWork(Long cid, Long workId, Long wid) {
        return harmfactorWorkMapper.countSourceNumByWork(cid, workId, wid);
    }

    @Override
    public List<HarmfactorWorkSource> getHarmfactorWsInfoByCheckplanIdHarmId(Long cid, Long harmId,
            Long checkPlanId) {
        return harmfactorWorkMapper.getHarmfactorWsInfoByCheckplanIdHarmId(cid, harmId, checkPlanId);
    }

    /**
     * 汇总企业危害因素大类，子类数据
     *
     * @param cid
     * @return
     */
    public HarmfactorItemVO collectWorkCompHarmfactor(Long cid) {
        return new HarmfactorItemVO();
    }

    /**
     * 查询岗位（工种）与检测计划的执行关系数据
     *
     * @param jparam
     * @param isFinish
     * @return
     */
    public PageInfo<HarmfactorHccheckplanunderway> pageHarmfactorHccheckplanUnderway(JqGridParam jparam, Boolean isFinish) {

        HarmfactorHccheckplanunderway qParam = new HarmfactorHccheckplanunderway();
        qParam.setCid(jparam.getCid());
        // The recognised fields are searchKey for the plan name, and startTime and endTime parsed
        // by DateUtils.StringToDate; a repeated field overwrites the earlier one.
        List<ParamSeachFieldVO> postDatas = jparam.getPostDatas();
        if (postDatas != null && !postDatas.isEmpty()) {
            for (ParamSeachFieldVO postData : postDatas) {
                if ("searchKey".equals(postData.getSearchField())) {
                    qParam.setHccplanName(postData.getSearchValue());
                }
                if ("startTime".equals(postData.getSearchField())) {
                    qParam.setHazardStartDate(DateUtils.StringToDate(postData.getSearchValue()));
                }
                if ("endTime".equals(postData.getSearchField())) {
                    qParam.setHazardEndDate(DateUtils.StringToDate(postData.getSearchValue()));
                }
            }
        }
        qParam.setIsFinish(isFinish);
        // Paging and data scope are both started right before the list query they apply to.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        DataScopeHelper.startDataScope("company.harmfactor", "hc_check_plan");
        List<HarmfactorHccheckplanunderway> hHccheckplanunderwayList = harmfactorWorkHccheckplanMapper.listHarmfactorHccheckplanUnderway(qParam);
        return new PageInfo<HarmfactorHccheckplanunderway>(hHccheckplanunderwayList);
    }

    @Deprecated
    public int countHccplanUnderWay(Long cid, Boolean isFinish) {
        // A null isFinish counts all active rows of the company, finished or not.
        Example e = new Example(HarmfactorHccheckplanunderway.class);
        Example.Criteria c = e.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid", true);
        if (isFinish != null) {
            c.andEqualTo("isFinish", isFinish);
        }
        return harmfactorWorkHccheckplanMapper.selectCountByExample(e);
    }

    @Override
    public int insertHarmfactorWorkHccheckplan(HarmfactorHccheckplanunderway underway) {
        // A new id is always assigned, replacing any id already on the argument.
        underway.setId(idworker.nextId());
        return harmfactorWorkHccheckplanMapper.insertSelective(underway);
    }

    public List<HarmfactorWorkSourceVo> getHarmLinkHccheckplan(Long cid, Long hcplanId, Boolean isFinish, String kw, boolean isAdminModel) {
        // Every post of the company matching kw becomes a candidate row, and the post id doubles
        // as the row id.
        List<WorkRoleInfo> wriList = workRoleInfoService.getWorkRoleOrganByCidAndSearch(cid, kw);
        CheckPlan checkPlan = checkPlanService.get(hcplanId);
        // checkStartTime stays empty when the plan is not found.
        String checkStartTime = "";
        if (checkPlan != null) {
            checkStartTime = cn.belrilia.util.common.date.DateUtils.formatDate(checkPlan.getCheckDateBegin(), "yyyy-MM-dd");
        }
        List<HarmfactorWorkSourceVo> harmfactorWorkSourceList = new ArrayList<>();
        if (wriList != null && !wriList.isEmpty()) {
            //返回数据处理
            List<HarmfactorWorkSourceVo> oldHwsList = harmfactorWorkMapper.getSourceAndHarmname(cid, hcplanId, isFinish);
            for (WorkRoleInfo wri : wriList) {
                HarmfactorWorkSourceVo hs = new HarmfactorWorkSourceVo();
                hs.setWorkId(wri.getId());
                hs.setWorkName(wri.getWorkName());
                hs.setId(wri.getId());
                boolean adminAdd = false;//用来控制异常中断后的重复问题
                Set<String> harmNameSet = new HashSet<>();
                // Stays null when the plan has no linked rows, and then no datajson is set.
                Map<String, Set<String>> sourceHarmIdNameVoMap = null;
                if (oldHwsList != null && !oldHwsList.isEmpty()) {
                    sourceHarmIdNameVoMap = new HashMap<>();
                    for (HarmfactorWorkSourceVo oldHws : oldHwsList) {
                        if (oldHws == null || !wri.getId().equals(oldHws.getWorkId())) {
                            continue;
                        }
                        harmNameSet.add(oldHws.getHarmName());
                        parseWorkSourceHarmIdName(sourceHarmIdNameVoMap, oldHws.getSourceHarmIdNameStr());
                        // In finished mode the loop stops at the post's first linked row, so
                        // harmName and datajson come from that row only, and the post is added
                        // here.
                        if (isFinish != null && isFinish) {
                            hs.setHarmName(StringUtils.join(harmNameSet, ","));
                            harmfactorWorkSourceList.add(hs);
                            adminAdd = true;
                            break;
                        }
                    }
                    // datajson maps each source to workId, reportName, checkStartTime and
                    // harmFactorNamesAndIds joined by ~&~. Source S1 with 苯:12 and 噪声:15 gives
                    // 苯:12~&~噪声:15, in set order.
                    Map<String, Map<String, String>> result = new HashMap<>();

                    if (MapUtils.isNotEmpty(sourceHarmIdNameVoMap)) {
                        Set<String> keyset = sourceHarmIdNameVoMap.keySet();
                        for (String source : keyset) {
                            Map<String, String> map = new HashMap<>();
                            map.put("workId", wri.getId() + "");
                            map.put("reportName", source);
                            map.put("checkStartTime", checkStartTime);
                            map.put("harmFactorNamesAndIds", StringUtils.join(sourceHarmIdNameVoMap.get(source), "~&~"));
                            result.put(source, map);
                        }
                        hs.setDatajson(JSON.toJSONString(result));
                    }
                }
                // In finished mode, a post without linked rows is listed only in admin model.
                // Otherwise every candidate post is listed, with an empty harmName if it has no
                // harms.
                if (isFinish != null && isFinish) {
                    //需防止异常无数据
                    if (isAdminModel && !adminAdd) {
                        hs.setHarmName(StringUtils.join(harmNameSet, ","));
                        harmfactorWorkSourceList.add(hs);
                    }
                } else {
                    hs.setHarmName(StringUtils.join(harmNameSet, ","));
                    harmfactorWorkSourceList.add(hs);
                }
            }
        }
        return harmfactorWorkSourceList;
    }

    /**
     * Reads entries split by ~@~, each source!#!harmId!#!harmName, and groups harmName:harmId
     * under the source: S1!#!12!#!苯~@~S1!#!15!#!噪声 adds 苯:12 and 噪声:15 under S1. Entries with
     * fewer than three fields or a non-numeric harm id are skipped.
     */
    private void parseWorkSourceHarmIdName(Map<String, Set<String>> sourceHarmIdNameVoMap, String harmNameIdStr) {
        if (StringUtils.isBlank(harmNameIdStr)) {
            return;
        }
        String[] harmNameIdStrArr = StringUtils.splitByWholeSeparator(harmNameIdStr, MOREHARMSOURCE_SPLIT);
        if (ArrayUtils.isNotEmpty(harmNameIdStrArr)) {
            for (String harmNameIdStrTemp : harmNameIdStrArr) {
                String[] oneHarmNameIdArr = StringUtils.splitByWholeSeparator(harmNameIdStrTemp, ONEHARMSOURCE_SPLIT);
                if ((oneHarmNameIdArr != null && oneHarmNameIdArr.length > 2) && StringUtils.isLong(oneHarmNameIdArr[1])) {
                    String harmId = oneHarmNameIdArr[1];
                    String harmName = oneHarmNameIdArr[2];
                    String source = oneHarmNameIdArr[0];
                    String value = harmName + ":" + harmId;
                    sourceHarmIdNameVoMap.computeIfAbsent(source, v -> new HashSet<>()).add(value);
                }
            }
        }
    }

    public void handleHarmSourceJsonData(List<HarmSourceJsonVo> hsJsonList, Long harmid, String source, String sourceSeparator) {
        if (hsJsonList == null) {
            hsJsonList = new ArrayList<>();
        }
        // An empty list gets a single new element for harmid and source.
        if (hsJsonList.isEmpty()) {
            HarmSourceJsonVo vo = new HarmSourceJsonVo();
            vo.setHarmid(harmid);
            vo.setSource(source);
            hsJsonList.add(vo);
        } else {
            // Every element whose harmid matches gets the source appended with sourceSeparator
            // unless validContains already finds it there. Harm 12 holding a, given source b and a
            // comma separator, ends with a,b. A new element is added only when no element matches.
            boolean hasHarmid = false;
            for (HarmSourceJsonVo hsJson : hsJsonList) {
                if (harmid.equals(hsJson.getHarmid())) {
                    if (!StringUtils.validContains(hsJson.getSource(), source, sourceSeparator)) {
                        if (StringUtils.isEmpty(hsJson.getSource())) {
                            hsJson.setSource(source);
                        } else {
                            hsJson.setSource(hsJson.getSource() + sourceSeparator + source);
                        }
                    }
                    hasHarmid = true;
                }

            }
            if (!hasHarmid) {
                HarmSourceJsonVo vo = new HarmSourceJsonVo();
                vo.setHarmid(harmid);
                vo.setSource(source);
                hsJsonList.add(vo);
            }

        }
    }

    @Override
    @Transactional(
            readOnly = false
    )
    public void saveHarmLinkHccheckplan(List<HarmfactorWorkSource> wharmSourceHccplanList, boolean isFinish, Long checkPlanId, Boolean isAdminModel, Long cid, Long loginStaffId) throws Exception {
        // The plan is loaded once, and its id and start date are stamped on every new source row
        // built below.
        CheckPlan newhcCheckPlan = checkPlanService.getById(checkPlanId);
        // Collects the headers touched in this call so the history pass at the end leaves them
        // out.
        Set<Long> processHwSet = new HashSet<>();
        if (wharmSourceHccplanList != null && !wharmSourceHccplanList.isEmpty()) {
            for (HarmfactorWorkSource hws : wharmSourceHccplanList) {
                // An entry with isValid false clears this plan's rows from the post's header: rows
                // whose isFinish equals isAdminModel, and in entry mode only the non-history ones.
                // This is a physical delete, not a soft delete.
                if (hws.getIsValid() != null && !hws.getIsValid()) {//执行岗位（工种）的时候，需要删除之前该岗位对应的来源（非历史数据）的记录
                    Example e = new Example(HarmfactorWork.class);
                    e.createCriteria().andEqualTo("workId", hws.getWorkId())
                            .andEqualTo("isValid", true).andEqualTo("cid", cid);
                    HarmfactorWork harmfactorWork = getOneByExample(e);
                    if (harmfactorWork != null) {
                        Example esource = new Example(HarmfactorWorkSource.class);
                        Example.Criteria criteriaEsource = esource.createCriteria()
                                .andEqualTo("workHarmfactorId", harmfactorWork.getId())
                                .andEqualTo("checkPlanId", checkPlanId)
                                .andEqualTo("isFinish", isAdminModel)
                                .andEqualTo("cid", cid);
                        if (!isAdminModel) {//录入模式下仅删除未执行数据
                            criteriaEsource.andEqualTo("isHis", false);
                        }
                        harmfactorWorkSourceMapper.deleteByExample(esource);
                        processHwSet.add(harmfactorWork.getId());
                    }
                }
                // Here harmNameId entries are split by ~@~ and each is harmId!#!source, the
                // reverse field order of what parseWorkSourceHarmIdName reads.
                String harmNameId = hws.getHarmNameId();
                if (StringUtils.isNotEmpty(harmNameId)) {
                    String[] harmNameIdArr = StringUtils.splitByWholeSeparator(harmNameId, MOREHARMSOURCE_SPLIT);
                    if (harmNameIdArr != null && harmNameIdArr.length > 0) {
                        Example e = new Example(HarmfactorWork.class);
                        e.createCriteria().andEqualTo("workId", hws.getWorkId())
                                .andEqualTo("isValid", true).andEqualTo("cid", cid);
                        // The post's active header is reused, or created through
                        // saveOrUpdateHarmfactorWork.
                        HarmfactorWork harmfactorWork = getOneByExample(e);
                        if (harmfactorWork == null) {
                            harmfactorWork = new HarmfactorWork();
                            harmfactorWork.setWorkId(hws.getWorkId());
                            harmfactorWork = saveOrUpdateHarmfactorWork(harmfactorWork, loginStaffId, cid);
                        }
                        // The new rows are built first. The same delete criteria as above then
                        // clear the plan's existing rows, so the entry replaces them.
                        List<HarmfactorWorkSource> newHwsList = parseharmNameIdArr2List(harmNameIdArr, newhcCheckPlan, harmfactorWork.getId(), isFinish, cid, loginStaffId);
                        Example esource = new Example(HarmfactorWorkSource.class);
                        Example.Criteria criteriaEsource = esource.createCriteria()
                                .andEqualTo("workHarmfactorId", harmfactorWork.getId())
                                .andEqualTo("checkPlanId", checkPlanId)
                                .andEqualTo("isFinish", isAdminModel)
                                .andEqualTo("cid", cid);
                        if (!isAdminModel) {//录入模式下仅删除未执行数据
                            criteriaEsource.andEqualTo("isHis", false);
                        }
                        harmfactorWorkSourceMapper.deleteByExample(esource);

                        processHwSet.add(harmfactorWork.getId());
                        // Finished mode compares against the header's finished rows.
                        // handlerHwHistoryData2 returns new rows without ids, which are batch
                        // inserted with fresh ids, and existing rows it flagged as history, which
                        // are saved one by one through harmfactorWorkSourceService.
                        if (isFinish) {
                            //历史对比处理
                            Set<HarmfactorWorkSource> newHwsList2 = handlerHwHistoryData2(newHwsList, newhcCheckPlan, harmfactorWork.getId(), cid, loginStaffId);
                            List<HarmfactorWorkSource> addHarmfactorWorkSourceSet = new ArrayList<>();
                            if(newHwsList2 != null && !newHwsList2.isEmpty()){
                                for(HarmfactorWorkSource newHs : newHwsList2){
                                    if(newHs.getId() == null){
                                        newHs.setId(idworker.nextId());
                                        addHarmfactorWorkSourceSet.add(newHs);
                                    }else {
                                        harmfactorWorkSourceService.saveOrUpdateHarmfactorWorkSource(newHs,loginStaffId,cid);
                                    }
                                }
                                batchInsertHarmWorkSource(addHarmfactorWorkSourceSet );
                            }
                        } else {
                            // When not finished, the new rows are inserted as they are, with no
                            // history comparison.
                            batchInsertHarmWorkSource(newHwsList);
                        }
                    }
                }
            }
        }
        //存在历史数据，将之前的执行数据中未处理的岗位（工种）做历史化
        if (isFinish) {
            // Still in finished mode: unfinished, non-history active rows of this plan that belong
            // to headers not handled above are settled by parseNoProcessHwsData. When no header
            // was handled, the exclusion clause is left out.
            Example esource = new Example(HarmfactorWorkSource.class);
            Example.Criteria c = esource.createCriteria();
            if (!processHwSet.isEmpty()) {
                c.andNotIn("workHarmfactorId", processHwSet);
            }
            c.andEqualTo("checkPlanId", checkPlanId).andEqualTo("isHis", false)
                    .andEqualTo("isFinish", false).andEqualTo("isValid", true)
                    .andEqualTo("cid", cid);
            List<HarmfactorWorkSource> noProcessHws = harmfactorWorkSourceMapper.selectByExample(esource);
            parseNoProcessHwsData(noProcessHws, newhcCheckPlan, cid);
        }
        //采样报告重置时，新建的岗位危害数据通过checkDate去做历史化 当参数等于true时使用
        if (isAdminModel != null && isAdminModel) {
            // Each returned pair of header and checkDate has all its rows reset to isHis false;
            // the match has no cid or isValid filter.
            List<HarmfactorWorkSourceVo> backHarmfactorHisData = harmfactorWorkMapper.getBackHarmfactorHisData(cid);
            if (CommonUtil.listIsNotEmpty(backHarmfactorHisData)) {
                for (HarmfactorWorkSourceVo backHarmfactorHisDatum : backHarmfactorHisData) {
                    HarmfactorWorkSource result = new HarmfactorWorkSource();
                    result.setIsHis(false);
                    Example e = new Example(HarmfactorWorkSource.class);
                    e.createCriteria()
                            .andEqualTo("workHarmfactorId", backHarmfactorHisDatum.getWorkHarmfactorId())
                            .andEqualTo("checkDate", backHarmfactorHisDatum.getCheckDate());
                    harmfactorWorkSourceMapper.updateByExampleSelective(result, e);
                }
            }
        }
        //三体合一绑定事件
        sysCoreWorkModuleCorrelationService.businessStart(CoreWorkEnum.harmfactor, CoreWorkEnum.harmfactorTest, checkPlanId, loginStaffId, cid, new Long[]{checkPlanId});
    }

    /**
     * For each unsettled row, finds finished, non-history, active rows with the same header and
     * harm under other plans, then sets flags by start date. An old row without checkDate falls
     * back to its plan's start date, and a missing plan or date throws HealthException.
     */
    private void parseNoProcessHwsData(List<HarmfactorWorkSource> noProcessHws, CheckPlan newhcCheckPlan, Long cid) {
        if (noProcessHws != null && !noProcessHws.isEmpty()) {
            for (HarmfactorWorkSource newHws : noProcessHws) {
                Example checkESource = new Example(HarmfactorWorkSource.class);
                checkESource.createCriteria().andEqualTo("workHarmfactorId", newHws.getWorkHarmfactorId()).andNotEqualTo("checkPlanId", newhcCheckPlan.getId())
                        .andEqualTo("harmId", newHws.getHarmId())
                        .andEqualTo("isHis", false).andEqualTo("isFinish", true)
                        .andEqualTo("isValid", true).andEqualTo("cid", cid);
                List<HarmfactorWorkSource> oldHwsList = harmfactorWorkSourceMapper.selectByExample(checkESource);
                if (oldHwsList != null && !oldHwsList.isEmpty()) {
                    for (HarmfactorWorkSource oldhws : oldHwsList) {
                        Date oldHcDate = oldhws.getCheckDate();
                        if (oldHcDate == null) {
                            CheckPlan oldHcCheckPlan = checkPlanService.getById(oldhws.getCheckPlanId());
                            if (oldHcCheckPlan == null || oldHcCheckPlan.getCheckDateBegin() == null) {
                                throw new HealthException("找不到相关的检测报告数据或检测时间为空");
                            }
                            oldHcDate = DateUtil.getDate(oldHcCheckPlan.getCheckDateBegin());
                        }
                        // A strictly later new plan makes the old row history and the new row
                        // finished; an equal or earlier one marks the new row both finished and
                        // history. With several old rows the new row's flags are written once per
                        // old row. Only non-null fields are written, so once isHis is true it
                        // stays true.
                        if (DateUtil.getDate(newhcCheckPlan.getCheckDateBegin()).getTime() > oldHcDate.getTime()) {
                            HarmfactorWorkSource his = new HarmfactorWorkSource();
                            his.setIsHis(true);
                            his.setId(oldhws.getId());
                            harmfactorWorkSourceMapper.updateByPrimaryKeySelective(his);

                            HarmfactorWorkSource isFinHws = new HarmfactorWorkSource();
                            isFinHws.setIsFinish(true);
                            isFinHws.setId(newHws.getId());
                            harmfactorWorkSourceMapper.updateByPrimaryKeySelective(isFinHws);
                        } else {
                            HarmfactorWorkSource isFinHws = new HarmfactorWorkSource();
                            isFinHws.setIsFinish(true);
                            isFinHws.setIsHis(true);
                            isFinHws.setId(newHws.getId());
                            harmfactorWorkSourceMapper.updateByPrimaryKeySelective(isFinHws);
                        }
                    }
                } else {
                    // With no competing row, the row is only marked finished.
                    HarmfactorWorkSource isFinHws = new HarmfactorWorkSource();
                    isFinHws.setIsFinish(true);
                    isFinHws.setId(newHws.getId());
                    harmfactorWorkSourceMapper.updateByPrimaryKeySelective(isFinHws);
                }
            }
        }
    }

    /**
     * Turns harmId!#!source entries into new source rows: 12!#!pump gives harm 12 with source
     * pump, while pump!#!12 or a bare 12 is skipped. The rows carry the plan id and start date,
     * the given isFinish, active and non-history flags and audit fields. No id is assigned yet.
     */
    private List<HarmfactorWorkSource> parseharmNameIdArr2List(String[] harmNameIdArr, CheckPlan newhcCheckPlan,
            Long workHarmfactorId, Boolean isFinish, Long cid, Long loginStaffId) {
        List<HarmfactorWorkSource> newHwsList = new ArrayList<>();
        for (String onehsorce : harmNameIdArr) {
            Long harmId = null;
            String source = "";
            String[] oneHarmNameIdArr = StringUtils.splitByWholeSeparator(onehsorce, ONEHARMSOURCE_SPLIT);
            if (oneHarmNameIdArr != null && oneHarmNameIdArr.length > 1 && StringUtils.isLong(oneHarmNameIdArr[0])) {
                harmId = StringUtils.toLong(oneHarmNameIdArr[0]);
                source = oneHarmNameIdArr[1];
            }
            if (harmId != null && StringUtils.isNotEmpty(source)) {
                HarmfactorWorkSource newHs = new HarmfactorWorkSource();
                newHs.setCid(cid);
                newHs.setHarmId(harmId);
                newHs.setCheckPlanId(newhcCheckPlan.getId());
                newHs.setCheckDate(DateUtil.getDate(newhcCheckPlan.getCheckDateBegin()));
                newHs.setWorkHarmfactorId(workHarmfactorId);
                newHs.setIsFinish(isFinish);
                newHs.setIsValid(true);
                newHs.setHazardSource(source);
                //添加历史数据字段，用于历史来源解绑
                newHs.setIsHis(false);
                newHs.setCreateBy(loginStaffId);
                newHs.setCreateDate(new Date());
                newHs.setUpdateBy(loginStaffId);
                newHs.setUpdateDate(new Date());
                newHwsList.add(newHs);
            }
        }
        return newHwsList;
    }

    public Set<HarmfactorWorkSource> handlerHwHistoryData2(List<HarmfactorWorkSource> newHwsList, CheckPlan newhcCheckPlan, Long workHarmfactorId, Long cid, Long loginStaffId) {
        // A missing plan or start date throws before the new list is checked; an empty new list
        // then returns null.
        if (newhcCheckPlan == null || newhcCheckPlan.getCheckDateBegin() == null) {
            throw new HealthException("找不到相关的检测报告数据或检测时间为空");
        }
        if (newHwsList == null || newHwsList.isEmpty()) {
            return null;
        }
        Set<HarmfactorWorkSource> resultHwsList = new HashSet<>();
        Example checkESource = new Example(HarmfactorWorkSource.class);
        checkESource.createCriteria().andEqualTo("workHarmfactorId", workHarmfactorId).andIsNotNull("checkPlanId")
                .andEqualTo("isHis", false)
                .andEqualTo("isFinish", true)
                .andEqualTo("isValid", true).andEqualTo("cid", cid);
        // The comparison set is the header's finished, active, non-history rows that have a check
        // plan. With none, every new row is returned unchanged.
        List<HarmfactorWorkSource> oldHwsList = harmfactorWorkSourceMapper.selectByExample(checkESource);
        if (oldHwsList == null || oldHwsList.isEmpty()) {
            return new HashSet<>(newHwsList);
        }
        Iterator<HarmfactorWorkSource> newiterator = newHwsList.iterator();
        while (newiterator.hasNext()) {
            HarmfactorWorkSource newHws = newiterator.next();
            if (oldHwsList == null || oldHwsList.isEmpty()) {
                resultHwsList.add(newHws);
                continue;
            }
            boolean newHwsnotcompare = false;
            // For each old row sharing the harm, a strictly later new plan flags the old row as
            // history and returns it with its id; otherwise the new row is flagged as history. The
            // new row is returned either way, and only once after several matches, since a set
            // element equals itself.
            for (HarmfactorWorkSource oldhws : oldHwsList) {
                if (oldhws.getHarmId().equals(newHws.getHarmId())) {
                    newHwsnotcompare = true;
                    Date oldHcDate = oldhws.getCheckDate();
                    if (oldHcDate == null) {
                        CheckPlan oldHcCheckPlan = checkPlanService.getById(oldhws.getCheckPlanId());
                        if (oldHcCheckPlan == null || oldHcCheckPlan.getCheckDateBegin() == null) {
                            throw new HealthException("找不到相关的检测报告数据或检测时间为空");
                        }
                        oldHcDate = DateUtil.getDate(oldHcCheckPlan.getCheckDateBegin());
                    }
                    if (DateUtil.getDate(newhcCheckPlan.getCheckDateBegin()).getTime() > oldHcDate.getTime()) {
                        oldhws.setIsHis(true);
                        resultHwsList.add(oldhws);
                    } else {
                        newHws.setIsHis(true);
                    }
                    resultHwsList.add(newHws);
                }
            }
            // A new row with no old row of the same harm is returned as is.
            if (!newHwsnotcompare) {
                resultHwsList.add(newHws);
            }
        }
        return resultHwsList;
    }

    /**
     * True when any row of newHwsList has the same harm id; a null or empty list gives false.
     */
    public boolean isExistsInHarmfactorWorkSourceList(HarmfactorWorkSource oldhws, List<HarmfactorWorkSource> newHwsList) {
        if (newHwsList != null && !newHwsList.isEmpty()) {
            for (HarmfactorWorkSource newHws : newHwsList) {
                if (newHws.getHarmId().equals(oldhws.getHarmId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public Set<HarmfactorWorkSource> handlerHwHistoryData(List<HarmfactorWorkSource> newHwsList, Long checkPlanId, Long workHarmfactorId, Long cid, Long loginStaffId) {
        //历史对比处理
        CheckPlan newhcCheckPlan = this.checkPlanService.getById(checkPlanId);
        if (newhcCheckPlan == null || newhcCheckPlan.getCheckDateBegin() == null) {
            throw new HealthException("找不到相关的检测报告数据或检测时间为空");
        }
        if (newHwsList == null || newHwsList.isEmpty()) {
            return null;
        }
        Set<HarmfactorWorkSource> resultHwsList = new HashSet<>();
        Example checkESource = new Example(HarmfactorWorkSource.class);
        checkESource.createCriteria().andEqualTo("workHarmfactorId", workHarmfactorId).andIsNotNull("checkPlanId")
                .andEqualTo("isHis", false)
                .andEqualTo("isValid", true).andEqualTo("cid", cid);
        List<HarmfactorWorkSource> oldHwsList = harmfactorWorkSourceMapper.selectByExample(checkESource);
        if (oldHwsList == null || oldHwsList.isEmpty()) {
            return resultHwsList;
        }
        // Each old row is compared with the new rows still left. For the same harm, a later new
        // plan flags the old row as history, returns both and removes the new row from the
        // caller's list; otherwise the new row is flagged history and returned. For a different
        // harm, only a later plan acts, in the same way. New rows that neither branch returns stay
        // out of the result.
        Iterator<HarmfactorWorkSource> olditerator = oldHwsList.iterator();
        while (olditerator.hasNext()) {
            HarmfactorWorkSource oldHws = olditerator.next();
            CheckPlan oldHcCheckPlan = checkPlanService.getById(oldHws.getCheckPlanId());
            if (oldHcCheckPlan == null || oldHcCheckPlan.getCheckDateBegin() == null) {
                throw new HealthException("找不到相关的检测报告数据或检测时间为空");
            }
            Iterator<HarmfactorWorkSource> newiterator = newHwsList.iterator();
            while (newiterator.hasNext()) {
                HarmfactorWorkSource newHws = newiterator.next();
                if (oldHws.getHarmId().equals(newHws.getHarmId())) {
                    if (newhcCheckPlan.getCheckDateBegin().compareTo(oldHcCheckPlan.getCheckDateBegin()) > 0) {
                        oldHws.setIsHis(true);
                        oldHws.setIsValid(true);
                        oldHws.setUpdateBy(loginStaffId);
                        oldHws.setUpdateDate(new Date());
                        resultHwsList.add(oldHws);
                        resultHwsList.add(newHws);
                        newiterator.remove();
                    } else {
                        newHws.setIsHis(true);
                        resultHwsList.add(newHws);
                    }
                } else {
                    if (newhcCheckPlan.getCheckDateBegin().compareTo(oldHcCheckPlan.getCheckDateBegin()) > 0) {
                        oldHws.setIsHis(true);
                        oldHws.setIsValid(true);
                        oldHws.setUpdateBy(loginStaffId);
                        oldHws.setUpdateDate(new Date());
                        resultHwsList.add(oldHws);
                        resultHwsList.add(newHws);
                        newiterator.remove();
                    }
                }
            }
        }
        return resultHwsList;
    }

    /**
     * A null harmId, or a null or empty list, gives null; otherwise the result is the matching
     * rows, possibly none.
     */
    public List<HarmfactorWorkSource> getAlikeHarmIdInList(List<HarmfactorWorkSource> hwsList, Long harmId) {
        if (harmId == null) {
            return null;
        }
        if (hwsList != null && !hwsList.isEmpty()) {
            List<HarmfactorWorkSource> resultHwsList = new ArrayList<>();
            for (HarmfactorWorkSource hws : hwsList) {
                if (harmId.equals(hws.getHarmId())) {
                    resultHwsList.add(hws);
                }
            }
            return resultHwsList;
        }
        return null;
    }

    public HarmfactorHccheckplanunderway getHarmfactorHccheckplanunderwayById(Long hhccplanId) {
        return harmfactorWorkHccheckplanMapper.selectByPrimaryKey(hhccplanId);
    }

    /**
     * 根据workId获得历史数据列表。
     *
     * @param cid,workId
     * @return 历史来源数据分页
     */
    public PageInfo<HarmfactorWorkSourceVo> getHisDataByWork(JqGridParam jparam, Long workId, Long cid) {
        // Paged form of the history query that pageHarmfactorWork runs per row to set hasHisRec.
        PageHelper.startPage(jparam.getPage(), jparam.getRows());
        List<HarmfactorWorkSourceVo> hwsVoList = harmfactorWorkMapper.getHisDataByWork(cid, workId);
        return new PageInfo<>(hwsVoList);
    }

    /**
     * 岗位危害因素/岗位克隆
     *
     * @param clonedWorkHarmfactorId
     * @param newWorkId
     * @param loginStaffId
     * @param cid
     */
    @Transactional
    public void cloneHarmfactorWork(Long clonedWorkHarmfactorId, Long newWorkId, Long loginStaffId, Long cid) throws Exception {
        // The new post's header is found or created first. The cloned header's source rows are
        // then copied to it without id, check plan or check date, so each copy is saved as a new
        // row not tied to any plan.
        HarmfactorWork hw = new HarmfactorWork();
        hw.setWorkId(newWorkId);
        hw = saveOrUpdateHarmfactorWork(hw, loginStaffId, cid);
        List<HarmfactorWorkSource> hwsList = harmfactorWorkMapper.listCloneHarmfactorWorkSource(cid, clonedWorkHarmfactorId);
        if (hwsList != null && !hwsList.isEmpty()) {
            for (HarmfactorWorkSource hws : hwsList) {
                hws.setId(null);
                hws.setWorkHarmfactorId(hw.getId());
                hws.setCheckDate(null);
                hws.setCheckPlanId(null);
                harmfactorWorkSourceService.saveOrUpdateHarmfactorWorkSource(hws, loginStaffId, cid);
            }
        }
    }

    /**
     * 根据企业来源获取危害因素名称
     *
     * @param cid
     * @return
     */
    @Override
    public List<String> getOccRiskFactorsNameList(Long cid, Integer type, String function) {
        // Returns the Chinese names in query order; an empty or null result gives an empty list.
        List<OccupationalRiskFactors> occfactorList = harmfactorWorkMapper.getOccRiskFactorsList(cid, type, function);
        List<String> occFactorList = new ArrayList<>();
        if (occfactorList != null && !occfactorList.isEmpty()) {
            for (OccupationalRiskFactors occfactor : occfactorList) {
                occFactorList.add(occfactor.getNameCh());
            }
        }
        return occFactorList;
    }

    /**
     * 直接根据岗位分组获取所有岗位关联的危害
     *
     * @param param
     * @return
     */
    @Override
    public PageInfo<HarmfactorWorkSourceVo> getHarmfactorListGroupByWork(JqGridParam param) {
        // Paging applies to the grouped query; each row's work name, including its org, comes from
        // one lookup per row.
        PageHelper.startPage(param.getPage(), param.getRows());
        List<HarmfactorWorkSourceVo> list = harmfactorWorkMapper.getHarmfactorListGroupByWork(param.getCid());
        if (list != null && !list.isEmpty()) {
            for (HarmfactorWorkSourceVo vo : list) {
                String workName = workRoleInfoService.getWorkNameIncludeOrgName(vo.getWorkId());
                vo.setWorkName(workName);
            }
        }
        return new PageInfo<>(list);
    }

    /**
     * 根据WorkId获得HarmfactorWork（岗位职业危害因素表）集合名称
     *
     * @param cid
     * @param allWorkIds
     * @return String 按splitor参数值分割
     */
    @Override
    public String getHarmNamesByWorks(Long cid, List<Long> allWorkIds, String splitor) {
        // Same de-duplicating join as getHarmNamesByWork, over several posts; a null or empty id
        // list gives an empty string.
        if (cid == null || allWorkIds == null || allWorkIds.isEmpty()) {
            return "";
        }
        String harmNames = "";
        List<HarmfactorWorkSourceInfoVo> harms = harmfactorWorkMapper.getHarmfactorListByWorks(cid, allWorkIds, null);
        if (harms == null || harms.size() == 0) {
            return harmNames;
        }

        List<String> harmArray = new ArrayList<>();
        for (HarmfactorWorkSourceInfoVo harm : harms) {
            String harmCh = harm.getHarmName();
            if (!StringUtils.isEmpty(harmCh) && !harmArray.contains(harmCh)) {
                harmNames = StringUtils.isEmpty(harmNames)
                        ? harmCh : harmNames + splitor + harmCh;
                harmArray.add(harmCh);
            }
        }
        return harmNames;
    }

    public List<HarmfactorWorkSourceVo> ImportHarmsource(List<String> ossFileList, Long cid, Long hcplanId) throws IOException,Exception{
        // A null or empty file list returns null; only the first file is read.
        if(CollectionUtils.isEmpty(ossFileList)){
            return null;
        }
        InputStream ossInputStream = ExcelUtil.getInstance().getOssInputStream(ossFileList.get(0));
        // One header row is declared, and the listener returns rows as column-index maps. The
        // first collected map is treated as the header.
        ExcelReaderBuilder excelReaderBuilder = EasyExcel.read(ossInputStream).autoCloseStream(true).headRowNumber(1).autoTrim(true);
        NoModleDataListener workHarmDataListener = new NoModleDataListener();
        excelReaderBuilder.sheet().registerReadListener(workHarmDataListener).doRead();
        List<Map<Integer, String>> dataList = workHarmDataListener.getList();
        JqGridParam jqGridParam = new JqGridParam();
        jqGridParam.setPage(1);
        // All sampling points of the plan are fetched in one page by asking for Integer.MAX_VALUE
        // rows.
        jqGridParam.setRows(Integer.MAX_VALUE);
        PageInfo<SelectPointVo> hcchInfoPage = checkResultService.querySelectPointVosGroupByCheckPoint(jqGridParam, hcplanId, null);
        List<SelectPointVo> SelectPointVoList = hcchInfoPage.getList();
        //<采样点，检测数据>
        Map<String, SelectPointVo> selectPointVoMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(SelectPointVoList)){
            // Points are keyed by reportName, keeping the first on duplicates; the header texts
            // are matched against these keys.
            selectPointVoMap = SelectPointVoList.stream().collect(Collectors.toMap(SelectPointVo::getReportName,v -> v,(v1,v2) -> v1));
        }
        List<HarmfactorWorkSourceVo> resultList = new ArrayList<>();
        Map<String,HarmfactorWorkSourceVo> excelData = new HashMap<>();
        if(CollectionUtils.isNotEmpty(dataList)){
            // Layout read from the header: column 0 is the work id, column 1 the work name, and
            // each column from 2 on is one sampling point.
            Map<Integer, String> header = dataList.get(0);
            //采样点索引，与标题名称
            Map<Integer,String> headerIndex = new HashMap<>();
            int headerSize = header.size();
            for(int i=2; i<headerSize; i++){
                String sourceStr = header.get(i);
                headerIndex.put(i,sourceStr);
                if(!excelData.containsKey(sourceStr)){
                    HarmfactorWorkSourceVo workSourceVo = new HarmfactorWorkSourceVo();
                    workSourceVo.setWorkName(sourceStr);
                    excelData.put(sourceStr,workSourceVo);
                }
            }
            for(int i=1; i<dataList.size(); i++){
                Map<Integer, String> rowData = dataList.get(i);
                // A row whose first cell is blank or not numeric is skipped.
                String workIdStr = rowData.get(0);
                String workNameStr = rowData.get(1);
                Long workId = null;
                if(StringUtils.isNotBlank(workIdStr) && StringUtils.isNumber(workIdStr)){
                    workId = Long.parseLong(workIdStr);
                }else {
                    continue;
                }
                HarmfactorWorkSourceVo result = new HarmfactorWorkSourceVo();
                result.setWorkId(workId);
                //保证whs有效
                result.setId(workId);
                result.setWorkName(workNameStr);
                Map<String,Map<String,String>> datajson = new HashMap<>();   //报告名称是key，重复的值就会覆盖掉之前的数据
                Set<String> harmNameSet = new HashSet<>();
                boolean addFlag = false ;
                //从标题索引开始遍历
                for(int j=2; j<headerSize; j++){
                    if(rowData.containsKey(j)){
                        String cellStr = rowData.get(j);
                        // Only the exact text 1.0 marks a cell; 1, yes or any other value does
                        // not.
                        if(StringUtils.isNotBlank(cellStr) && "1.0".equals(cellStr)){
                            addFlag = true;
                            //1>查询采样点，获取危害因素
                            String source = headerIndex.get(j);
                            // A marked point missing from the plan still sets addFlag. The post is
                            // then returned even if none of its marks contributed harm names.
                            if(selectPointVoMap.containsKey(source)){
                                SelectPointVo selectPointVo = selectPointVoMap.get(source);
                                harmNameSet.add(selectPointVo.getHarmFactorNames());
                                Map<String, String> workSelectPointObjMap = datajson.computeIfAbsent(source, v -> new HashMap<>());
                                workSelectPointObjMap.put("reportName", source);
                                String dateStr = DateUtils.formatDate(DateUtil.getDate(selectPointVo.getCheckDateBegin()));
                                workSelectPointObjMap.put("checkStartTime", dateStr);
                                workSelectPointObjMap.put("harmFactorNamesAndIds", selectPointVo.getHarmFactorNamesAndIds());
                            }
                        }
                    }
                }
                // Example: a header of id, name, S1, S2 and a row of 101, post, 1.0, empty return
                // post 101 with S1's harm names and datajson holding S1 only. A row with no marks
                // is dropped.
                if (addFlag) {
                    result.setHarmName(StringUtils.join(harmNameSet, ","));
                    result.setDatajson(JSON.toJSONString(datajson));
                    resultList.add(result);
                }
            }
        }
        return resultList;
    }

    /**
     * Collects the factor ids of every point whose pointName equals the given name, in point
     * order, keeping duplicates.
     */
    private List<Long> queryFactorIdByCheckPoint(List<SelectPointVo> list, String checkPointName) {
        List<Long> factorIds = new LinkedList<>();
        for (SelectPointVo pointVo : list) {
            if (pointVo.getPointName().equals(checkPointName)) {
                String factorId = pointVo.getFactorId();
                factorIds.addAll(parseStrIds(factorId));
            }
        }
        return factorIds;
    }

    /**
     * Splits on commas and parses each part: 3,5 gives [3, 5], while an empty part, as in 3,,5,
     * throws NumberFormatException. Null or empty input gives an immutable empty list.
     */
    private static List<Long> parseStrIds(String ids) {
        if (ids == null || ids.isEmpty()) {
            return Collections.emptyList();
        }
        List<Long> list = new LinkedList<>();
        for (String s : ids.split(",")) {
            list.add(Long.parseLong(s));
        }
        return list;
    }

    /**
     * Null and BLANK cells count as blank. Any other cell is switched to string type, which
     * changes the cell itself, and counts as blank when its trimmed text is empty.
     */
    private boolean validCellIsBlank(Cell cell) {
        if (cell == null) {
            return true;
        }
        if (cell.getCellType() == CellType.BLANK) {
            return true;
        }
        cell.setCellType(CellType.STRING);
        if (StringUtils.isBlank(cell.getStringCellValue().trim())) {
            return true;
        }
        return false;
    }

    /**
     * A missing cid or workId, or a blank type, gives an empty string.
     */
    public String getRecommedCheck(Long cid, Long workId, String recommedType, String splitor, String excludes) {
        String result = "";
        if (cid == null || workId == null || StringUtils.isBlank(recommedType)) {
            return result;
        }
        List<HarmfactorWorkRecommendVo> list = dao.getRecommedCheck(cid, workId, recommedType);
        return getRecommedCheck(list, splitor, excludes);
    }

    /**
     * excludes is split with the same splitor used for joining, so checks A, B, C with excludes B
     * and a comma give A,C.
     */
    private String getRecommedCheck(List<HarmfactorWorkRecommendVo> list, String splitor, String excludes) {
        List<String> checks = getRecommedCheckList(list);
        if (StringUtils.isNotBlank(excludes)) {
            checks.removeAll(Arrays.asList(StringUtils.splitByWholeSeparator(excludes, splitor)));
        }
        return StringUtils.join(checks, splitor);
    }

    public List<String> getRecommedCheckList(Long cid, Long workId, String recommedType) {
        List<String> result = new ArrayList<>();
        if (cid == null || workId == null || StringUtils.isBlank(recommedType)) {
            return result;
        }
        List<HarmfactorWorkRecommendVo> list = dao.getRecommedCheck(cid, workId, recommedType);
        return getRecommedCheckList(list);
    }

    public List<String> getRecommedCheckList(List<HarmfactorWorkRecommendVo> list) {

        List<String> result = new ArrayList<>();
        //特殊慢病建议检查项目单独存放
        List<String> result83= new ArrayList<>();
        if(list == null || list.size() == 0){
            return result;
        }
        // Items other than 83 are de-duplicated in first-seen order. 83 items keep duplicates and
        // are returned only when no other item exists: 83 X, A, A gives A, while 83 X, 83 Y gives
        // X, Y.
        for(HarmfactorWorkRecommendVo l : list){
            String idOccupationalHealth = l.getIdOccupationalHealth();
            String recommedCheckContent = l.getRecommedCheckContent() ;
            //idOccupationalHealth=83 为特殊慢病建议检查项目
            if("83".equals(idOccupationalHealth)){
                result83.add(recommedCheckContent);
            }else {
                if(!result.contains(recommedCheckContent)) {
                    result.add(recommedCheckContent);
                }
            }
        }
        //其他检查项目为空时，返回特殊慢病建议检查项目
        if(result.isEmpty()) {
            return result83;
        }
        return result;
    }

    /**
     * Rows without an id first get one from idworker. The list must be non-null and modifiable,
     * since written chunks are removed from it.
     */
    public int batchInsertHarmWorkSource(List<HarmfactorWorkSource> list) throws Exception {
        if(CommonUtil.listIsNotEmpty(list)){
            for(HarmfactorWorkSource harmfactorWorkSource : list){
                if(harmfactorWorkSource.getId() == null) {
                    harmfactorWorkSource.setId(idworker.nextId());
                }
            }
        }
        int count = 0;
        // Writes at most 100 rows per statement and sums the counts, so 250 rows go out as 100,
        // 100 and 50.
        while (list.size() > 0) {
            // 剩下的物件数小于最大数
            if (list.size() <= 100) {
                count += harmfactorWorkMapper.batchInsertHarmWorkSource(list);
                break;
            }
            List<HarmfactorWorkSource> tempHwsList = list.subList(0, 100);
            count += harmfactorWorkMapper.batchInsertHarmWorkSource(tempHwsList);
            list.removeAll(tempHwsList);
        }
        return count;
    }

    public List<HarmfactorWorkSource> getHarmfactorWorkSourceListByWorkHarmHccId(HarmfactorWorkSource param) {
        return harmfactorWorkMapper.getHarmfactorWorkSourceListByWorkHarmHccId(param);
    }

    @Override
    public PageInfo<HarmWorkStaffInfoVo> listHarmfactorStaffInfo(JqGridParam gparam, boolean isPage) {

        HarmWorkStaffInfoQuery query = new HarmWorkStaffInfoQuery();
        // The recognised fields are searchKey, gender as a byte, workId, a single org id, and
        // swrStatus as a comma list of integers. A value that does not parse throws
        // NumberFormatException.
        if (gparam.getPostDatas() != null) {
            for (ParamSeachFieldVO sField : gparam.getPostDatas()) {
                if ("searchKey".equals(sField.getSearchField())) {
                    if (StringUtils.isNotBlank(sField.getSearchValue())) {
                        query.setSearchKey(sField.getSearchValue());
                    }
                } else if ("gender".equals(sField.getSearchField())) {
                    if (StringUtils.isNotBlank(sField.getSearchValue())) {
                        query.setGender(Byte.parseByte(sField.getSearchValue()));
                    }
                } else if ("workId".equals(sField.getSearchField())) {
                    if (StringUtils.isNotBlank(sField.getSearchValue())) {
                        query.setWorkId(Long.parseLong(sField.getSearchValue()));
                    }
                } else if ("orgIds".equals(sField.getSearchField())) {
                    if (StringUtils.isNotBlank(sField.getSearchValue())) {
                        List<Long> orgIds = new ArrayList<>();
                        orgIds.add(Long.parseLong(sField.getSearchValue()));
                        query.setOrgIds(orgIds);
                    }
                } else if ("swrStatus".equals(sField.getSearchField())) {
                    String values = sField.getSearchValue();
                    if (values == null || values.isEmpty()) {
                        continue;
                    }
                    String[] valueArray = values.split(",");
                    List<Integer> status = Arrays.stream(valueArray).map(Integer::parseInt)
                            .collect(Collectors.toList());
                    query.setSwrStatus(status);
                }
            }
        }
        // The scope is started before getHarmfactorWorkListByCid, whose header query supplies the
        // post ids to search.
        DataScopeHelper.startDataScope("company.harmfactor", "hc_check_plan");
        List<HarmfactorWork> harmfactorWorkList = getHarmfactorWorkListByCid(gparam.getCid());
        List<Long> hasHarmfactorWorkIds = new ArrayList<>();
        if(CommonUtil.listIsNotEmpty(harmfactorWorkList)) {
            for(HarmfactorWork harmfactorWork : harmfactorWorkList){
                hasHarmfactorWorkIds.add(harmfactorWork.getWorkId());
            }
        }
        // When no post has a harm header, an empty page is returned and no staff query runs.
        if(CommonUtil.listIsEmpty(hasHarmfactorWorkIds)){
            return new PageInfo<>();
        }
        //处理参数
        query.setCid(gparam.getCid());
        query.setWorkIds(hasHarmfactorWorkIds);
        // Work property values 1 and 2 are passed as a fixed filter.
        List<Integer> workPropertyList = new ArrayList<>(4);
        workPropertyList.add(1);
        workPropertyList.add(2);
        query.setWorkPropertyList(workPropertyList);
        // Any swrStatus parsed above is cleared, so only the on-post list set below filters
        // status.
        query.setSwrStatus(null);
        //1为在岗
        List<Integer> swrHasNullStatuList = new ArrayList<>(4);
        swrHasNullStatuList.add(1);
        query.setSwrHasNullStatuList(swrHasNullStatuList);

        // Paging, when asked for, applies to the staff query.
        if(isPage) {
            PageHelper.startPage(gparam.getPage(), gparam.getRows());
        }
        List<HarmWorkStaffInfoVo> harmWorkStaffInfosList = staffInfoService.getHarmWorkStaffInfosBySearch(query);

        // Each staff row gets its post's harm names joined by commas, plus must and optional check
        // lists, which getRecommedCheckInfo keeps disjoint.
        if(CommonUtil.listIsNotEmpty(harmWorkStaffInfosList)){
            //处理数据
            for(HarmWorkStaffInfoVo harmWorkStaffInfoVo : harmWorkStaffInfosList){
                //岗位危害
                String harmNames = this.getHarmNamesByWork(gparam.getCid(), harmWorkStaffInfoVo.getWorkId(), ",");
                harmWorkStaffInfoVo.setHarms(harmNames);
                //必查，建议查
                HealthCheckStaffInfoVo recommedCheckInfo = this.getRecommedCheckInfo(gparam.getCid(),harmWorkStaffInfoVo.getWorkId(),RecommendCheckEnum.onMust.getCode(),RecommendCheckEnum.onChoose.getCode(),",");
                if(recommedCheckInfo != null) {
                    harmWorkStaffInfoVo.setMustChecks(recommedCheckInfo.getMustChecks());
                    harmWorkStaffInfoVo.setChooseChecks(recommedCheckInfo.getChooseChecks());
                }
            }
            return new PageInfo<>(harmWorkStaffInfosList);
        }
        return new PageInfo<>();
    }

    /**
     * 获取岗位危害作业现场（台帐信息）
     *
     * @param cid 用人单位
     * @return
     */
    @Override
    public List<HarmfactorWork> getArchiveHarmfactor(Long cid, Date date) {
        // Keeps only posts with at least one active source row.
        List<HarmfactorWork> listData = getArchiveHarmfactor(cid, null,false,date);
        List<HarmfactorWork> resultData = new ArrayList<>();
        if(CommonUtil.listIsNotEmpty(listData)) {
            for(HarmfactorWork data : listData){
                if(data != null && CommonUtil.listIsNotEmpty(data.getHarmfactorWorkSourceList())) {
                    resultData.add(data);
                }
            }
        }
        return resultData;
    }

    /**
     * 获取岗位危害作业现场（台帐信息）
     *
     * @param cid 用人单位
     * @return
     */
    @Override
    public List<HarmfactorWork> getActualizeArchiveHarmfactor(Long cid, Date date) {
        // Same filtering as getArchiveHarmfactor with a date, over the same underlying query.
        List<HarmfactorWork> listData = getActualizeArchiveHarmfactor(cid, null,false,date);
        List<HarmfactorWork> resultData = new ArrayList<>();
        if (CommonUtil.listIsNotEmpty(listData)) {
            for (HarmfactorWork data : listData) {
                if (data != null && CommonUtil.listIsNotEmpty(data.getHarmfactorWorkSourceList())) {
                    resultData.add(data);
                }
            }
        }
        return resultData;
    }

    /**
     * 获取岗位危害作业现场（台帐信息）
     * @param cid 用人单位
     * @param workId 岗位ID
     * @return
     */
    @Override
    public List<HarmfactorWorkSource> getArchiveHarmfactorByWork(Long cid,Long workId, Date date) {
        // Returns the source rows of the matching header, or null when the post has none.
        List<HarmfactorWork> harmfactorWorks = getArchiveHarmfactor(cid, workId,false,date);
        if(CommonUtil.listIsNotEmpty(harmfactorWorks)){
            return harmfactorWorks.get(0).getHarmfactorWorkSourceList();
        }
        return null;
    }

    /**
     * 获取岗位危害作业现场（台帐信息）
     * @param cid 用人单位
     * @param workId 岗位ID
     * @return
     */
    @Override
    public List<HarmfactorWorkSource> getActualizeArchiveHarmfactorByWork(Long cid,Long workId, Date date) {
        // Same as getArchiveHarmfactorByWork: the header's source rows, or null.
        List<HarmfactorWork> harmfactorWorks = getActualizeArchiveHarmfactor(cid, workId,false,date);
        if(CommonUtil.listIsNotEmpty(harmfactorWorks)){
            return harmfactorWorks.get(0).getHarmfactorWorkSourceList();
        }
        return null;
    }

    /**
     * 岗位危害作业现场（台帐信息），给定岗位时只取该岗位
     * @param cid               用人单位
     * @param workId            岗位ID
     * @param ignoreHcPlanIdIsNull  忽略检测ID为null的情况
     * @return
     */
    private List<HarmfactorWork> getArchiveHarmfactor(Long cid, Long workId,boolean ignoreHcPlanIdIsNull, Date date) {
        // Runs the archive query without paging, filtered to workId when one is given.
        return getArchiveHarmfactor(null, cid, workId);
    }

    /**
     * 岗位危害作业现场（台帐信息），给定岗位时只取该岗位
     * @param cid               用人单位
     * @param workId            岗位ID
     * @param ignoreHcPlanIdIsNull  忽略检测ID为null的情况
     * @return
     */
    private List<HarmfactorWork> getActualizeArchiveHarmfactor(Long cid, Long workId,boolean ignoreHcPlanIdIsNull, Date date) {
        // Delegates to the archive helper above with the same arguments.
        return getArchiveHarmfactor(cid, workId, ignoreHcPlanIdIsNull, date);
    }

    /**
     * 岗位的工作区域
     *
     * @param cid
     * @param date
     * @param workId
     * @return
     */
    private List<WorkAreaInfo> getHisDataWorkAreaInfo(Long cid, Date date, Long workId) {
        // Returns the post's work areas from workRoleInfoService.
        return workRoleInfoService.getWorkAreaInfosByWorkId(workId);
    }

    @Override
    public int harmfactorHccheckplanunderwayCount(Long cid) {
        HarmfactorHccheckplanunderway qParam = new HarmfactorHccheckplanunderway();
        qParam.setCid(cid);
        qParam.setIsFinish(false);
        DataScopeHelper.startDataScope("company.harmfactor", "hc_check_plan");
        DataScopeHelper.getDataScope();
        List<HarmfactorHccheckplanunderway> hHccheckplanunderwayList = harmfactorWorkHccheckplanMapper.listHarmfactorHccheckplanUnderway(qParam);
        if (hHccheckplanunderwayList != null) {
            return hHccheckplanunderwayList.size();
        }

        return 0;
    }

    /**
     * Find-or-create for imports. A null workId or cid returns null, which the import loops skip.
     */
    private Long getHarmfactorWorkId(Long workId, Byte ontactType, Long loginStaffId, Long orgId, Long cid) {
        if (workId == null || cid == null) {
            return null;
        }

        Example harmfactorExample = new Example(HarmfactorWork.class);
        //校验唯一性
        harmfactorExample.createCriteria().andEqualTo("workId", workId)
                .andEqualTo("isValid", true).andEqualTo("cid", cid);
        List<HarmfactorWork> harmfactorWorkList = getListByExample(harmfactorExample);
        if (harmfactorWorkList != null && harmfactorWorkList.size() > 0) {
            HarmfactorWork harmfactorWork = harmfactorWorkList.get(0);
            // An existing header with no contact type takes the given contact type and org and is
            // written with updateByPrimaryKey. A header that already has a contact type is
            // returned untouched.
            if (harmfactorWork != null && harmfactorWork.getContactType() == null) {
                harmfactorWork.setContactType(ontactType);
                harmfactorWork.setOrgId(orgId);
                this.updateByPrimaryKey(harmfactorWork, loginStaffId);
            }
            return harmfactorWork.getId();
        } else {
            // A new header is created with the given contact type, org and audit fields.
            HarmfactorWork harmfactorWork = new HarmfactorWork();
            harmfactorWork.setCid(cid);
            harmfactorWork.setUpdateBy(loginStaffId);
            harmfactorWork.setUpdateDate(new Date());
            harmfactorWork.setCreateBy(loginStaffId);
            harmfactorWork.setCreateDate(new Date());
            harmfactorWork.setOrgId(orgId);
            harmfactorWork.setWorkId(workId);
            harmfactorWork.setContactType(ontactType);
            harmfactorWork = add(harmfactorWork, loginStaffId, cid);
            return harmfactorWork.getId();
        }
    }

    /**
     * 批量导入岗位危害
     *
     * @param ossfileUrl
     * @return errMap 错误信息 key-value为：noData:1代表没有数据，0代表有数据
     * errDataListResult:导入错误数据List<WorkHarmNameData>
     * 和 dataListResult:导入正确数据List<WorkHarmNameData>
     * @throws Exception
     */
    @Transactional(
            readOnly = false
    )
    public Map<String, Object> importWorkHarm(String ossfileUrl, Long loginStaffId, Long organizadId, Long cid) throws Exception {
        //读取ossfile数据
        InputStream ossInputStream = ExcelUtil.getInstance().getOssInputStream(ossfileUrl);
        // Rows are read into WorkHarmNameData after two header rows, with empty rows ignored and
        // cells trimmed; the listener receives the validator.
        ExcelReaderBuilder excelReaderBuilder = EasyExcel.read(ossInputStream).head(WorkHarmNameData.class).ignoreEmptyRow(true).autoCloseStream(true).headRowNumber(2).autoTrim(true);
        WorkHarmDataListener workHarmDataListener = new WorkHarmDataListener(validator);
        excelReaderBuilder.sheet().registerReadListener(workHarmDataListener).doRead();

        List<WorkHarmNameData> workHarmNameDataList = workHarmDataListener.getList();
        //若没有解析出数据，返回空
        Map<String, Object> errMap = new HashMap<>();
        // noData is 0 when rows were parsed and 1 when none were; in the latter case nothing else
        // is returned.
        errMap.put("noData", "0");
        if (CollectionUtils.isEmpty(workHarmNameDataList)) {
            errMap.put("noData", "1");
            return errMap;
        }
        //将excel读取到的数据转换为实体类数据
        for (int i = 0; i < workHarmNameDataList.size(); i++) {
            WorkHarmNameData data = workHarmNameDataList.get(i);
            //设置岗位信息或错误信息
            String excelWorkName = data.getWorkName();
            // A post/org name is split at the slash, so Welder/Shop 1 looks up post Welder in org
            // Shop 1. A name without a slash skips the lookup and workId stays as parsed. If it is
            // null, getHarmfactorWorkId returns null and the row ends up in neither result list.
            if(StringUtils.isNotBlank(excelWorkName)){
                String[] excelWorkNameArr = StringUtils.splitByWholeSeparatorPreserveAllTokens(excelWorkName, "/");
                if(excelWorkNameArr.length > 1){
                    String workName = excelWorkNameArr[0];
                    String orgName = excelWorkNameArr[1];
                    //查找岗位名称
                    WorkRoleInfo workRoleInfo = workRoleInfoService.getWorkRoleInfoByNameAndOrgName2(workName,orgName,cid);
                    // An unknown post records an error and skips the harm lookup for that row.
                    if (workRoleInfo == null) {
                        data.settingErrorInfo("找不到岗位/工种");
                        continue;
                    }
                    data.setWorkId(workRoleInfo.getId());
                }
            }
            //设置接触类型
            if("定点".equals(data.getContactTypeName())){
                data.setContactType((byte) 1);
            }else{
                data.setContactType((byte) 2);
            }
            //设置危害id
            if(StringUtils.isNotBlank(data.getHarmName())){
                Long harmId = occRiskFactorsService.parseHarmName(data.getHarmName(),cid);
                if(harmId == null){
                    data.settingErrorInfo("找不到该危害因素");
                }else {
                    data.setHarmId(harmId);
                }
            }
        }//for(读取excel数据)岗位危害

        //插入岗位危害信息
        for (WorkHarmNameData workHarmNameData : workHarmNameDataList) {
            // Rows with any recorded error are left out of the writes.
            if(StringUtils.isNotBlank(workHarmNameData.getErrInfo())){
                continue;
            }
            //插入更新岗位信息
            Long workId = workHarmNameData.getWorkId();
            // A failure while saving one row is stored as that row's error message, and the loop
            // goes on.
            try {
                Long harmfactorWorkId = getHarmfactorWorkId(workId, workHarmNameData.getContactType(), loginStaffId, organizadId, cid);
                if(harmfactorWorkId == null){
                    continue;
                }
                //保存岗位-危害表
                Map<String, Object> sourceResultMap = harmfactorWorkSourceService.addHarmfactorWorkSource(harmfactorWorkId, workHarmNameData.getHarmId(), workHarmNameData.getHarmSource(), loginStaffId, cid);
                // A row counts as imported only when the source service reports add as true.
                if(MapUtils.getBoolean(sourceResultMap,"add")){
                    workHarmNameData.setIsImported(true);
                }
            } catch (Exception e) {
                workHarmNameData.settingErrorInfo(e.getMessage());
                continue;
            }
        }


        //返回导入错误数据
        List<WorkHarmNameData> errDataListResult = workHarmNameDataList.stream().filter(data -> (StringUtils.isNotBlank(data.getErrInfo()))).collect(Collectors.toList());
        //返回导入正确数据
        List<WorkHarmNameData> dataListResult = workHarmNameDataList.stream().filter(WorkHarmNameData::getIsImported).collect(Collectors.toList());
        // Both result lists are filtered from the same rows: errors by non-blank errInfo,
        // successes by isImported.
        errMap.put("dataListResult", dataListResult);
        errMap.put("errDataListResult", errDataListResult);
        return errMap;
    }

    @Transactional(
            readOnly = false
    )
    public Map<String, Object> importWorkHarmLite(String ossfileUrl, Long loginStaffId, Long organizadId, Long cid) throws Exception {
        //读取ossfile数据
        InputStream ossInputStream = ExcelUtil.getInstance().getOssInputStream(ossfileUrl);
        // Reads WorkHarmNameLiteData rows with the same reader settings as importWorkHarm.
        ExcelReaderBuilder excelReaderBuilder = EasyExcel.read(ossInputStream).head(WorkHarmNameLiteData.class).ignoreEmptyRow(true).autoCloseStream(true).headRowNumber(2).autoTrim(true);
        WorkHarmDataLiteListener workHarmDataListener = new WorkHarmDataLiteListener(validator);
        excelReaderBuilder.sheet().registerReadListener(workHarmDataListener).doRead();

        List<WorkHarmNameLiteData> workHarmNameDataList = workHarmDataListener.getList();
        //若没有解析出数据，返回空
        Map<String, Object> errMap = new HashMap<>();
        errMap.put("noData", "0");
        if (CollectionUtils.isEmpty(workHarmNameDataList)) {
            errMap.put("noData", "1");
            return errMap;
        }
        //将excel读取到的数据转换为实体类数据
        for (int i = 0; i < workHarmNameDataList.size(); i++) {
            WorkHarmNameLiteData data = workHarmNameDataList.get(i);
            //设置岗位信息或错误信息
            if (StringUtils.isNotBlank(data.getWorkName())) {
                String workName = data.getWorkName();
                String[] workArr = StringUtils.splitByWholeSeparator(workName, "/");
                // The name must split into exactly two parts at the slash. The org part is
                // resolved as a dash-separated path, then the first post with that name in the org
                // is used. A wrong shape, an unknown org and an unknown post each record their own
                // error.
                if (workArr != null && workArr.length == 2) {
                    Long orgId = parseOrgName(workArr[1], cid);
                    Long workId = null;
                    if(orgId != null){
                        List<WorkRoleInfo> workInfoListWorkNameAndOrgId = workRoleInfoService.getWorkInfoListWorkNameAndOrgId(workArr[0], orgId, cid);
                        if(CollectionUtils.isNotEmpty(workInfoListWorkNameAndOrgId)){
                            workId = workInfoListWorkNameAndOrgId.get(0).getId();
                            data.setWorkId(workId);
                        }else {
                            data.settingErrorInfo("找不到岗位/工种");
                        }
                    }else {
                        data.settingErrorInfo("找不到所属部门");
                    }
                } else {
                    data.settingErrorInfo("岗位/工种名称格式不正确");
                }
            }

            //设置危害id
            if(StringUtils.isNotBlank(data.getHarmName())){
                Long harmId = occRiskFactorsService.parseHarmName(data.getHarmName(),cid);
                if(harmId == null){
                    data.settingErrorInfo("找不到该危害因素");
                }else {
                    data.setHarmId(harmId);
                }
            }
        }//for(读取excel数据)岗位危害

        //插入岗位危害信息
        for (WorkHarmNameLiteData workHarmNameData : workHarmNameDataList) {
            if(StringUtils.isNotBlank(workHarmNameData.getErrInfo())){
                continue;
            }
            //插入更新岗位信息
            Long workId = workHarmNameData.getWorkId();
            try {
                //联动插入导入的岗位，设置默认为定点接触
                Long harmfactorWorkId = getHarmfactorWorkId(workId, (byte) 1, loginStaffId, organizadId, cid);
                if(harmfactorWorkId == null){
                    continue;
                }
                //保存岗位-危害表
                Map<String, Object> sourceResultMap = harmfactorWorkSourceService.addHarmfactorWorkSource(harmfactorWorkId, workHarmNameData.getHarmId(), "", loginStaffId, cid);
                if(MapUtils.getBoolean(sourceResultMap,"add")){
                    workHarmNameData.setIsImported(true);
                }
            } catch (Exception e) {
                workHarmNameData.settingErrorInfo(e.getMessage());
                continue;
            }
        }


        //返回导入错误数据
        List<WorkHarmNameLiteData> errDataListResult = workHarmNameDataList.stream().filter(data -> (StringUtils.isNotBlank(data.getErrInfo()))).collect(Collectors.toList());
        //返回导入正确数据
        List<WorkHarmNameLiteData> dataListResult = workHarmNameDataList.stream().filter(WorkHarmNameLiteData::getIsImported).collect(Collectors.toList());
        errMap.put("dataListResult", dataListResult);
        errMap.put("errDataListResult", errDataListResult);
        return errMap;
    }

    public Long parseOrgName(String orgName, Long cid) {
        // Blank input gives null.
        if(StringUtils.isBlank(orgName)){
            return null;
        }
        //转成半角标点
        orgName = StringUtils.toDBC(orgName);

        // Walks the dash-separated path level by level, narrowing each lookup by the ids found so
        // far joined with commas: A-B finds A under an empty path, then B under A's id. Any level
        // not found gives null; otherwise the last level's id is returned.
        String[] orgNameArr = StringUtils.splitByWholeSeparator(orgName, "-");
        if(ArrayUtils.isNotEmpty(orgNameArr)){
            int length = orgNameArr.length;
            List<Long> orgIdList = new ArrayList<>();
            for(int i=0; i<length; i++){
                String corgName = orgNameArr[i];
                CompanyOrganization org = companyOrganizationService.getCompanyOrganizationByNameAndTreePath(corgName,StringUtils.join(orgIdList,","),cid);
                if(org == null){
                    return null;
                }else {
                    orgIdList.add(org.getId());
                    if(i==length-1){
                        return org.getId();
                    }
                }
            }
        }
        return null;
    }

    @Override
    @Transactional(
            readOnly = false
    )
    public void deleteHarmHccheckplanRelationById(Long hccheckUnderwayId, Long staffId) {
        // Does nothing unless both ids are given.
        if (hccheckUnderwayId == null || staffId == null) {
            return ;
        }
        HarmfactorHccheckplanunderway harmfactorHccheckplanunderway  = new HarmfactorHccheckplanunderway();
        harmfactorHccheckplanunderway.setId(hccheckUnderwayId);

        harmfactorHccheckplanunderway.setIsValid(false);
        harmfactorHccheckplanunderway.setUpdateBy(staffId);
        harmfactorHccheckplanunderway.setUpdateDate(new Date());

        HarmfactorHccheckplanunderway harmfactorHccheckplanunderway1 =
                this.harmfactorWorkHccheckplanMapper.selectByPrimaryKey(hccheckUnderwayId);
        // When the progress row names a check plan, every active area-source row of that plan is
        // soft-deleted; the match has no company filter. The progress row itself is soft-deleted
        // afterwards, in the same transaction.
        if (harmfactorHccheckplanunderway1 != null && harmfactorHccheckplanunderway1.getHccplanId() != null) {
            //删除相关的区域与采样点的关系数据
            Example deleteSource = new Example(HarmfactorAreaSource.class);
            deleteSource.createCriteria().andEqualTo("checkPlanId",harmfactorHccheckplanunderway1.getHccplanId())
                    .andEqualTo("isValid",true);
            HarmfactorAreaSource updateResult = new HarmfactorAreaSource();
            updateResult.setIsValid(false);
            updateResult.setUpdateBy(staffId);
            updateResult.setUpdateDate(new Date());
            harmfactorAreaSourceMapper.updateByExampleSelective(updateResult,deleteSource);
        }
        harmfactorWorkHccheckplanMapper.updateByPrimaryKeySelective(harmfactorHccheckplanunderway);
    }

    @Transactional(
            readOnly = false
    )
    public void updateHarmHccheckplanRelation(HarmfactorHccheckplanunderway underway) {
        // Ignored without an id; otherwise only the non-null fields of underway are written.
        if (underway == null || underway.getId() == null) {
            return;
        }
        harmfactorWorkHccheckplanMapper.updateByPrimaryKeySelective(underway);
    }

    @Override
    public HealthCheckStaffInfoVo getRecommendChecks(String[] harmIds, String[] specialWorkIds,
            String mustCheckFlag, String chooseCheckFlag, String splitor) {
        // The must and optional lists are built separately from the harm ids and special work ids,
        // then made disjoint by the shared helper.
        List<String> mustChecks = getRecommendList(harmIds, specialWorkIds, mustCheckFlag);
        List<String> chooseChecks = getRecommendList(harmIds, specialWorkIds, chooseCheckFlag);
        return getRecommendChecks(mustChecks, chooseChecks, splitor);
    }

    private List<String> getRecommendList(String[] harmIds, String[] specialWorkIds, String checkFlag) {
        List<HarmfactorWorkRecommendVo> vos = getRecommendVos(harmIds, specialWorkIds, checkFlag);
        return getRecommedCheckList(vos);
    }

    @Override
    public HealthCheckStaffInfoVo getRecommedCheckInfo(Long cid, Long workId, String must, String choose, String splitor) {
        // Null ids return null; otherwise the two type codes give the post's must and optional
        // lists.
        if (cid == null || workId == null) {
            return null;
        }
        List<String> mustChecks = this.getRecommedCheckList(cid, workId, must);
        List<String> chooseChecks = this.getRecommedCheckList(cid, workId, choose);
        return getRecommendChecks(mustChecks, chooseChecks, splitor);
    }

    public List<HarmfactorWorkAreaSourceVo> workAreaDetailList(JqGridParam jparam, Long cid, Long hcId, Boolean isFinish, Boolean isAdminModel) {
        // Sampling points are paged by jparam; an empty result returns the shared immutable empty
        // list.
        PageInfo<SelectPointVo> hcchInfoPage = checkResultService.querySelectPointVosGroupByCheckPoint(jparam, hcId, null);
        if(hcchInfoPage != null && CollectionUtils.isNotEmpty(hcchInfoPage.getList())){
            List<HarmfactorWorkAreaSourceVo> result = new ArrayList<>();
            List<SelectPointVo> hcchInfoPageList = hcchInfoPage.getList();
            List<CompanyArea> exportCompanyArea = this.companyAreaService.getExportCompanyArea(cid);
            Map<Long, CompanyArea> companyAreaMap = new HashMap<>();
            if(CollectionUtils.isNotEmpty(exportCompanyArea)) {
                // Company areas keyed by id, with later duplicates winning.
                companyAreaMap = exportCompanyArea.stream().collect(Collectors.toMap(CompanyArea::getId, m->m,(oldValue,newValue)->newValue));
            }
            List<HarmfactorWorkAreaSourceVo> dbharmfactorAreaSourceList = harmfactorAreaSourceService.listHarmfactorAreaSourceByHcId(hcId,isFinish);
            for(SelectPointVo pointVo : hcchInfoPageList){
                HarmfactorWorkAreaSourceVo areaSourceVo = new HarmfactorWorkAreaSourceVo();
                areaSourceVo.setReportName(pointVo.getPointName());
                areaSourceVo.setHarmFactorNamesAndIds(pointVo.getHarmFactorNamesAndIds());
                areaSourceVo.setHarmFactorNames(pointVo.getFactorName());
                if(CollectionUtils.isNotEmpty(dbharmfactorAreaSourceList)){
                    // Every stored area-source row whose reportName equals the point name sets the
                    // areas; with several matches the last one wins.
                    for(HarmfactorWorkAreaSourceVo harmfactorAreaSource : dbharmfactorAreaSourceList){
                        if(StringUtils.isNotBlank(harmfactorAreaSource.getReportName()) &&
                                harmfactorAreaSource.getReportName().equals(pointVo.getPointName())){
                            areaSourceVo.setAreaIds(harmfactorAreaSource.getAreaIds());
                            StringBuffer areaNames = new StringBuffer("");
                            List<Map<String,String>> areaMapList = new ArrayList<>();
                            String areaIds = harmfactorAreaSource.getAreaIds();
                            if(StringUtils.isNotEmpty(areaIds)){
                                String[] areaIdArr = StringUtils.splitByWholeSeparator(areaIds, ",");
                                if(ArrayUtils.isNotEmpty(areaIdArr)){
                                    for(String areaIdStr : areaIdArr){
                                        // Area ids are parsed with Long.parseLong, so a
                                        // non-numeric id throws, and ids missing from the
                                        // company's areas are skipped. Areas 3 and 5 named P3 and
                                        // P5 give areaNames P3,P5 and chooseAreaInfo as a JSON
                                        // list of id and name pairs.
                                        if(companyAreaMap.containsKey(Long.parseLong(areaIdStr))){
                                            CompanyArea companyArea = companyAreaMap.get(Long.parseLong(areaIdStr));
                                            Map<String,String> areaMap = new HashMap<>();
                                            areaNames.append(companyArea.getTreePathName());
                                            areaNames.append(",");
                                            areaMap.put("id",companyArea.getId()+"");
                                            areaMap.put("name",companyArea.getTreePathName()+"");
                                            areaMapList.add(areaMap);
                                        }
                                    }
                                }
                            }
                            if(StringUtils.isNotEmpty(areaNames.toString())) {
                                areaNames.deleteCharAt(areaNames.length() - 1);
                            }
                            areaSourceVo.setAreaNames(areaNames.toString());
                            areaSourceVo.setChooseAreaInfo(JSON.toJSONString(areaMapList));
                        }
                    }
                }
                // Finished mode lists only points that have areas, or every point in admin model;
                // otherwise every point is listed.
                if(isFinish != null && isFinish){
                    if(StringUtils.isNotBlank(areaSourceVo.getAreaIds())){
                        result.add(areaSourceVo);
                    }else if(isAdminModel != null && isAdminModel){
                        //管理界面 工种
                        result.add(areaSourceVo);
                    }
                }else {
                    result.add(areaSourceVo);
                }
            }
            return result;
        }
        return Collections.emptyList();
    }

    @SneakyThrows
    public String exportImportTemp(Long hcplanId, Long cid) {
        JqGridParam jqGridParam = new JqGridParam();
        jqGridParam.setPage(1);
        jqGridParam.setRows(Integer.MAX_VALUE);
        // All points of the plan come back in one page. Each becomes a row of source and harm
        // names, repeated on every sheet.
        PageInfo<SelectPointVo> hcchInfo = checkResultService.querySelectPointVosGroupByCheckPoint(jqGridParam, hcplanId, null);
        List<SelectPointVo> hccList = hcchInfo.getList();
        //找到所有岗位
        List<WorkRoleInfo> workRoleInfoList = workRoleInfoService.getWorkRoleOrgNameByCid(cid);
        // The temp file is created before the check. When the company has no posts, the file is
        // deleted again and null is returned.
        File file = File.createTempFile("harmdata", "harmtemp");

        if (CollectionUtils.isNotEmpty(workRoleInfoList)) {
            // Written in the older XLS format.
            ExcelWriter excelWriter = EasyExcel.write(new FileOutputStream(file))
                    .excelType(ExcelTypeEnum.XLS).build();
            boolean written = false;
            try {
                List<WorkHarmNameSourceData> harmNameSourceDataList = new ArrayList<>();
                for (SelectPointVo hcCheckCollectHarmFactorVo : hccList) {
                    WorkHarmNameSourceData data = new WorkHarmNameSourceData();
                    data.setSource(hcCheckCollectHarmFactorVo.getReportName());
                    data.setHarmName(hcCheckCollectHarmFactorVo.getHarmFactorNames());
                    harmNameSourceDataList.add(data);
                }
                Set<String> sheetNames = new HashSet<>();
                for (int i = 0; i < workRoleInfoList.size(); i++) {
                    WorkRoleInfo wri = workRoleInfoList.get(i);
                    List<List<String>> headList = new ArrayList<>();
                    List<String> headTitle0 = new ArrayList<>();
                    List<String> headTitle1 = new ArrayList<>();
                    List<String> headTitle2 = new ArrayList<>();
                    // The three columns of each sheet share a first head row naming the org and
                    // post id, such as Shop 1(101), above the column titles.
                    String title = wri.getOrgName() + "(" + wri.getId() + ")";
                    headTitle0.add(title);
                    headTitle0.add("采样点/对象");
                    headTitle1.add(title);
                    headTitle1.add("存在的危害因素");
                    headTitle2.add(title);
                    headTitle2.add("是则填写“1”，否则无需填写，导入时会自动将填写“1”的数据录入系统中");
                    headList.add(headTitle0);
                    headList.add(headTitle1);
                    headList.add(headTitle2);
                    String sheetName = wri.getOrgName();
                    // Characters Excel rejects in sheet names, : \ / ? * [ ], are removed, and
                    // then all whitespace.
                    sheetName = sheetName.replaceAll("[:\\\\/?*\\[\\]]", "");   //去掉特殊字符
                    sheetName = sheetName.replaceAll("\\s*", "");   //去掉空格
                    // Excel tells sheets apart by their first 31 characters, ignoring case, so a name
                    // that repeats another (several posts of one organization) gets "(2)", "(3)", ...
                    String baseName = sheetName;
                    // Worked number: a 31-character name that is already taken keeps its first 28
                    // characters and gets (2), since 28 + 3 = 31. The uppercase key mirrors
                    // Excel's case-insensitive comparison.
                    for (int n = 2; !sheetNames.add(StringUtils.left(sheetName, 31).toUpperCase()); n++) {
                        sheetName = StringUtils.left(baseName, 31 - String.valueOf(n).length() - 2) + "(" + n + ")";
                    }
                    WriteSheet writeSheet = EasyExcel
                            .writerSheet(i, sheetName)
                            .registerWriteHandler(new CustomCellWriteHandler())
                            .build();
                    writeSheet.setHead(headList);
                    excelWriter.write(harmNameSourceDataList, writeSheet);
                }
                // written is set only after every sheet is written. finish always runs, and on
                // failure the partial file is deleted. On success the caller gets the path and
                // owns the temp file.
                written = true;
            } finally {
                try {
                    excelWriter.finish();
                } finally {
                    if (!written) {
                        file.delete();
                    }
                }
            }
            return file.getAbsolutePath();
        }
        file.delete();
        return null;
    }

    private HealthCheckStaffInfoVo getRecommendChecks(List<String> mustChecks, List<String> chooseChecks, String splitor) {
        // A blank splitor defaults to the full-width comma.
        if (StringUtils.isEmpty(splitor)) {
            splitor = "，";
        }
        HealthCheckStaffInfoVo result = new HealthCheckStaffInfoVo();
        // Overlap removal needs both lists and changes the lists passed in.
        if (mustChecks != null && chooseChecks != null) {
            removeRecommendChecks(mustChecks, chooseChecks);
        }
        result.setChooseChecks(StringUtils.join(chooseChecks, splitor));
        result.setMustChecks(StringUtils.join(mustChecks, splitor));
        return result;
    }

    /**
     * Optional items that are also required are removed. A required DR chest film drops the plain
     * chest X-ray from both lists, and an optional DR drops it from the optional list. Must DR and
     * plain X-ray with optional plain X-ray and B leave must DR and optional B.
     */
    private void removeRecommendChecks(List<String> mustChecks, List<String> chooseChecks) {
        chooseChecks.removeAll(mustChecks);
        if (mustChecks.contains("后前位X射线高仟伏胸片或数字化摄影胸片（DR胸片）")) {
            mustChecks.remove("胸部X射线摄片");
            chooseChecks.remove("胸部X射线摄片");
        }
        if (chooseChecks.contains("后前位X射线高仟伏胸片或数字化摄影胸片（DR胸片）")) {
            chooseChecks.remove("胸部X射线摄片");
        }
    }

    /**
     * Runs one query for the harm ids and one for the special works and concatenates the results
     * without de-duplication; getRecommedCheckList removes repeats later.
     */
    private List<HarmfactorWorkRecommendVo> getRecommendVos(String[] harmIds, String[] specialWorks, String recommendType) {
        List<HarmfactorWorkRecommendVo> results = new ArrayList<>();
        if (harmIds != null && harmIds.length > 0) {
            List<String> harmList = Arrays.asList(harmIds);
            List<HarmfactorWorkRecommendVo> harms = dao.getRecommedCheckByHarmsAndSpecialWorks(harmList, null, recommendType);
            if (harms != null && !harms.isEmpty()) {
                results.addAll(harms);
            }
        }
        if (specialWorks != null && specialWorks.length > 0) {
            List<String> specialWorkList = Arrays.asList(specialWorks);
            List<HarmfactorWorkRecommendVo> specialWork = dao.getRecommedCheckByHarmsAndSpecialWorks(null, specialWorkList, recommendType);
            if (specialWork != null && !specialWork.isEmpty()) {
                results.addAll(specialWork);
            }
        }
        return results;
    }

    /**
     * 汇总申报危害岗位页面信息
     * @param cid
     * @return
     */
    public DeclareHarmWorkNewVo collectDeclareHarmWorkNum(Long cid) {
        // A null cid or an empty query result gives an empty VO.
        if(cid == null){
            return new DeclareHarmWorkNewVo();
        }
        //返回数据格式如下："staffIds":"外接键,外接键","importantType":"重点职业病","harmType":"危害因素类型"
        List<Map<String, Object>> mapList = harmfactorWorkMapper.collectHarmWorkNum(cid);
        if(CollectionUtils.isNotEmpty(mapList)){
            DeclareHarmWorkNewVo harmvo = new DeclareHarmWorkNewVo();
            // Each row sets its category flag and adds its staff ids to the category total. The
            // ids also go to a named-substance set when importantType matches.
            for (Map<String, Object> stringObjectMap : mapList) {
                settingHasHarm(harmvo, stringObjectMap);
                settingTotal(harmvo, stringObjectMap);
                settingStaffNum(harmvo, stringObjectMap);
            }
            return harmvo;
        }
        return new DeclareHarmWorkNewVo();
    }

    private void settingHasHarm(DeclareHarmWorkNewVo harmvo, Map<String, Object> stringObjectMap) {
        // Rows whose harmType matches none of the six texts set no flag.
        if ("化学因素".equals(MapUtils.getString(stringObjectMap, "harmType",""))){
            harmvo.setHasChemistry(true);
        }
        if ("放射因素".equals(MapUtils.getString(stringObjectMap, "harmType",""))){
            harmvo.setHasRadial(true);
        }
        if ("物理因素".equals(MapUtils.getString(stringObjectMap, "harmType",""))){
            harmvo.setHasPhysics(true);
        }
        if ("生物因素".equals(MapUtils.getString(stringObjectMap, "harmType",""))){
            harmvo.setHasBiology(true);
        }
        if ("粉尘".equals(MapUtils.getString(stringObjectMap, "harmType",""))){
            harmvo.setHasDust(true);
        }
        if ("其他因素".equals(MapUtils.getString(stringObjectMap, "harmType",""))){
            harmvo.setHasOther(true);
        }
    }

    private void settingTotal(DeclareHarmWorkNewVo harmvo, Map<String, Object> stringObjectMap) {
        // Staff ids are split on commas, with non-numeric parts dropped and repeats within the row
        // removed, so 1,2,2,x gives 1 and 2.
        String staffIds = MapUtils.getString(stringObjectMap, "staffIds","");
        if(StringUtils.isNotEmpty(staffIds)){
            String[] staffIdArr = StringUtils.splitByWholeSeparator(staffIds, ",");
            if(ArrayUtils.isNotEmpty(staffIdArr)){
                List<Long> collect = Arrays.stream(staffIdArr).filter(m -> NumberUtils.isNumber(m)).map(m -> Long.parseLong(m)).distinct().collect(Collectors.toList());
                if ("化学因素".equals(MapUtils.getString(stringObjectMap, "harmType",""))){
                    harmvo.getChemistryTotalSet().addAll(collect);
                }
                if ("放射因素".equals(MapUtils.getString(stringObjectMap, "harmType",""))){
                    harmvo.getRadialTotalSet().addAll(collect);
                }
                if ("物理因素".equals(MapUtils.getString(stringObjectMap, "harmType",""))){
                    harmvo.getPhysicsTotalSet().addAll(collect);
                }
                if ("生物因素".equals(MapUtils.getString(stringObjectMap, "harmType",""))){
                    harmvo.getBiologyTotalSet().addAll(collect);
                }
                if ("粉尘".equals(MapUtils.getString(stringObjectMap, "harmType",""))){
                    harmvo.getDustTotalSet().addAll(collect);
                }
                if ("其他因素".equals(MapUtils.getString(stringObjectMap, "harmType",""))){
                    harmvo.getOtherTotalSet().addAll(collect);
                }

            }
        }
    }

    private void settingStaffNum(DeclareHarmWorkNewVo harmvo, Map<String, Object> stringObjectMap) {
        // Same id parsing as settingTotal, routed by importantType to one of six substance sets;
        // other values are ignored.
        String staffIds = MapUtils.getString(stringObjectMap, "staffIds","");
        if(StringUtils.isNotEmpty(staffIds)){
            String[] staffIdArr = StringUtils.splitByWholeSeparator(staffIds, ",");
            if(ArrayUtils.isNotEmpty(staffIdArr)){
                List<Long> collect = Arrays.stream(staffIdArr).filter(m -> NumberUtils.isNumber(m)).map(m -> Long.parseLong(m)).distinct().collect(Collectors.toList());
                if ("苯".equals(MapUtils.getString(stringObjectMap, "importantType",""))){
                    harmvo.getBenNumSet().addAll(collect);
                }
                if ("铅".equals(MapUtils.getString(stringObjectMap, "importantType",""))){
                    harmvo.getPbNumSet().addAll(collect);
                }
                if ("噪声".equals(MapUtils.getString(stringObjectMap, "importantType",""))){
                    harmvo.getNoiseNumSet().addAll(collect);
                }
                if ("煤尘".equals(MapUtils.getString(stringObjectMap, "importantType",""))){
                    harmvo.getCoalDustNumSet().addAll(collect);
                }
                if ("矽尘".equals(MapUtils.getString(stringObjectMap, "importantType",""))){
                    harmvo.getSillicaDustNumSet().addAll(collect);
                }
                if ("石棉尘".equals(MapUtils.getString(stringObjectMap, "importantType",""))){
                    harmvo.getAsbestosNumSet().addAll(collect);
                }

            }
        }

    }

}
