/*
 * Manages risk-verification work items: a work is a header row with no company id, and company
 * rows that share its workId are added by id list, by spreadsheet import or by batch insert, then
 * pushed in batches to an external risk endpoint over HTTPS. saveWorkRisk drives a push: it
 * selects the work's unpushed company rows, and pushRiskInfo converts each batch through
 * convertPushData and setAreaAndOrgCode, posts it via pushData, marks accepted rows as pushed and
 * logs each outcome in the push table. When only part of a work is accepted, the rejected rows
 * move to a fresh copy of the header so they can be resubmitted. syncRiskList later reads stored
 * results for pushed records and writes them back onto the rows. The push URL, system id and fixed
 * rule id are set once in init from the environment flag, and every conversion reads them.
 */
package cn.belrilia.modules.health.service.work.impl.assign;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.health.dao.work.assign.RiskAssignMapper;
import cn.belrilia.modules.health.entity.work.assign.RiskAssign;
import cn.belrilia.modules.health.entity.work.assign.param.RiskAssignSearch;
import cn.belrilia.modules.health.entity.work.assign.push.ChuangdePushRiskData;
import cn.belrilia.modules.health.entity.work.assign.push.ChuangdeRiskArea;
import cn.belrilia.modules.health.entity.work.assign.push.ChuangdeRiskOrg;
import cn.belrilia.modules.health.entity.work.assign.push.PushResult;
import cn.belrilia.modules.health.entity.work.assign.push.res.ChuangdeResponseJson;
import cn.belrilia.modules.health.entity.work.assign.push.res.ChuangdeResponseObj;
import cn.belrilia.modules.health.entity.work.assign.vo.RiskAssignVO;
import cn.belrilia.modules.health.service.work.assign.IRiskAssignService;
import cn.belrilia.modules.health.supervise.service.company.ISuCompanyService;
import cn.belrilia.snowflake.IdWorker;
import cn.belrilia.util.common.http.HttpsUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import jakarta.annotation.PostConstruct;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 工作任务下达风险核实 服务实现类
 * </p>
 *
 */
@DubboService
@Transactional(rollbackFor = Exception.class)
public class RiskAssignServiceImpl extends BaseServiceImpl<RiskAssignMapper, RiskAssign> implements IRiskAssignService {

    /**
     * Remote company lookup used by importListData to match spreadsheet names and credit codes
     * against the companies of a work.
     */
    @DubboReference
    private ISuCompanyService suCompanyService;
    /**
     * Remote company lookup by id, used by getRisk when companies are added to a work from a list
     * of ids.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;
    /**
     * Production push endpoint; init copies it into riskPushUrl unless the environment flag is
     * "dev".
     */
    @Value("${risk.pro.pushUrl}")
    private String riskPushUrlPro;
    /**
     * Test push endpoint, used only when the environment flag equals "dev", ignoring case.
     */
    @Value("${risk.dev.pushUrl}")
    private String riskPushUrlTest;
    //是否为开发模式
    @Value("${sensitive_log_online_or_offline_env}")
    private String isDev;
    //推送地址
    private String riskPushUrl;

    /**
     * Prefix of every uniqueId and the systemId sent with each record; init sets it, so it is null
     * until init has run.
     */
    private String systemId;
    /**
     * Fixed rule used in dev mode; null in production.
     */
    private String ruleId;
    //高风险
    private String highRiskRuleId = "030u11";
    //低风险
    private String lowRiskRuleId = "030u13";

    /**
     * Source of every generated id in this class: row ids, new workIds and the ids of push-table
     * records.
     */
    @Autowired
    protected IdWorker idworker;

    //区域、组织缓存键
    private String cacheKeyArea = "assign_area_list";
    private String cacheKeyOrg = "assign_org_list";
    //推送的风险标题
    private String title = "接到上级交办或通报的线索";

    @PostConstruct
    public void init() {
        // Only the exact value "dev", in any letter case, picks the test URL and fixed ids. Any
        // other value picks production, where ruleId stays null and convertPushData picks the
        // rule from each record's type.
        if ("dev".equalsIgnoreCase(isDev)){
            riskPushUrl = riskPushUrlTest;
            systemId = "070007";
            ruleId = "020101";
        }else {
            riskPushUrl = riskPushUrlPro;
            systemId = "000030";
        }
    }

    /**
     * PageHelper.startPage applies only to the next query run on this thread, so the mapper call
     * must follow it directly. Masking happens after paging, on the returned page only.
     */
    @Override
    public PageInfo<RiskAssignVO> getPageList(JqGridParam param, RiskAssignSearch search) {
        // 开启分页
        PageHelper.startPage(param.getPage(), param.getRows());
        List<RiskAssignVO> pageList = dao.getPageList(search);
        // 脱敏
        for (RiskAssignVO riskAssignVO : pageList) {
            riskAssignVO.setDealWorker(maskMultipleNames(riskAssignVO.getDealWorker()));
        }
        return new PageInfo<>(pageList);
    }

    /**
     * Same paging and masking as getPageList, but over the company rows query; getPendingList runs
     * that query without paging or masking.
     */
    @Override
    public PageInfo<RiskAssignVO> getRiskCompanyList(JqGridParam param, RiskAssignSearch search) {
        // 开启分页
        PageHelper.startPage(param.getPage(), param.getRows());
        List<RiskAssignVO> pageList = dao.getRiskCompanyList(search);
        // 脱敏
        for (RiskAssignVO riskAssignVO : pageList) {
            riskAssignVO.setDealWorker(maskMultipleNames(riskAssignVO.getDealWorker()));
        }
        return new PageInfo<>(pageList);
    }

    /**
     * 根据逗号分隔对人名进行脱敏
     * @param names 多个人名字符串
     * @return 脱敏后的名字字符串
     */
    public static String maskMultipleNames(String names) {
        // Null, empty and whitespace-only input is returned as it is, so the caller gets back the
        // same value, null included.
        if (names == null || names.trim().isEmpty()) {
            return names;
        }

        // 按逗号分隔人名
        String[] nameArray = names.split(",");

        // 对每个人名进行脱敏
        for (int i = 0; i < nameArray.length; i++) {
            // Each piece is passed as split, with no trimming, so a name after ", " keeps its
            // leading space. String.split also drops trailing empty pieces: "A,B," yields two
            // names and is rejoined as "A,B".
            nameArray[i] = DesensitizationUtils.name(nameArray[i]);
        }

        // 重新用逗号连接
        return String.join(",", nameArray);
    }

    @Override
    public List<RiskAssignVO> getPendingList(RiskAssignSearch search) {
        return dao.getRiskCompanyList(search);
    }

    @Override
    public RiskAssignVO getInfoByWorkId(Long workId) {
        return dao.getInfoByWorkId(workId);
    }

    /**
     * Returns the mapper's counts for the work, filtered by area level and area id.
     */
    @Override
    public RiskAssignVO getPushCount(Long workId,Byte areaLevel,Long areaId) {
        return dao.getPushCount(workId,areaLevel,areaId);
    }

    @Override
    public Long saveWork(RiskAssignSearch search, Long loginUserId) {
        // With no workId a new work header is created: the row gets fresh id and workId values and
        // no cid, and this company-less row is what saveWorkRisk later copies when rows must move
        // to a new work.
        if (search.getWorkId() == null) {
            RiskAssign riskAssign = new RiskAssign();
            riskAssign.setId(idworker.nextId());
            riskAssign.setWorkId(idworker.nextId());
            riskAssign.setType(search.getType());
            riskAssign.setAreaDetailId(search.getAreaId());
            setBaseFields(riskAssign, loginUserId);
            dao.insertSelective(riskAssign);
            // The generated workId is returned so the caller can add companies to the new work.
            return riskAssign.getWorkId();
        } else {
            // With a workId, cids is a comma-separated list of company ids; each is parsed with
            // Long.valueOf, so a non-numeric entry throws NumberFormatException.
            String cids = search.getCids();
            if (StringUtils.isEmpty(cids)) {
                throw new RuntimeException("参数cids不能为空。");
            }
            List<String> cidList = Arrays.asList(cids.split(","));
            List<RiskAssign> riskList = new ArrayList<>();

            // 查询任务的类型、标题、预警内容、附件
            RiskAssignVO riskAssignVO = dao.getInfoByWorkId(search.getWorkId());

            for (String cid : cidList) {
                RiskAssign risk = getRisk(riskAssignVO, Long.valueOf(cid));
                // Ids with no matching company come back null from getRisk and are skipped without
                // an error.
                if (risk != null) {
                    setBaseFields(risk, loginUserId);
                    riskList.add(risk);
                }
            }
            // The rows are handed to the base class batch helper, which runs insertSelective for
            // each one.
            batchUpdateOrInsert(riskList, RiskAssignMapper.class, (s, mapper) -> mapper.insertSelective(s));
        }
        return search.getWorkId();
    }

    /**
     * 根据workId补全待提交列表，保存入库
     *
     * @param riskList 提交的风险列表
     * @param workId   工作id，用于获取标题、类型、预警内容、附件
     */
    @Override
    public void batchInsert(List<RiskAssign> riskList, Long workId, Long loginUserId) {
        //查询工作id对应的信息
        RiskAssignVO riskAssignVO = getInfoByWorkId(workId);
        // Every row gets a fresh id and the header's title, type, warning content and file fields,
        // overwriting whatever the caller set there; cid, company and area fields already on the
        // row stay as they are.
        riskList.forEach(e -> {
            e.setId(idworker.nextId());
            e.setWorkId(workId);
            e.setTitle(riskAssignVO.getTitle());
            e.setType(riskAssignVO.getType());
            e.setWarningContent(riskAssignVO.getWarningContent());
            e.setFileId(riskAssignVO.getFileId());
            e.setFileName(riskAssignVO.getFileName());
            setBaseFields(e, loginUserId);
        });
        batchUpdateOrInsert(riskList, RiskAssignMapper.class, (e, mapper) -> mapper.insertSelective(e));
    }

    @Override
    public void removePendingList(RiskAssignSearch search) {
        // The workId and the parsed company ids both go to the mapper, which removes those
        // companies from this work's pending list.
        List<Long> cidList = Arrays.stream(search.getCids().split(",")).map(Long::valueOf).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(cidList)) {
            dao.removePendingList(search.getWorkId(), cidList);
        }
    }

    @Override
    public Long deleteWork(Long workId) {
        // The id passed in is returned unchanged, whatever the mapper affected.
        dao.deleteWork(workId);
        return workId;
    }

    @Override
    public List<ChuangdePushRiskData> saveWorkRisk(RiskAssign risk, Boolean isPush, Long loginUserId) {
        // The edited row is saved first; the push below runs only when isPush is exactly true, and
        // a null isPush counts as false.
        dao.saveWorkRisk(risk, loginUserId);
        List<ChuangdePushRiskData> failRiskList = new ArrayList<>();
        //确认推送
        if (isPush != null && isPush) {
            //查询待提交的数据
            Example example = new Example(RiskAssign.class);
            // Only valid company rows of this work that are still unpushed (pushStatus 0) are
            // pushed; the header row is left out by the cid not-null rule.
            example.createCriteria()
                    .andEqualTo("isValid", true)
                    .andEqualTo("workId", risk.getWorkId())
                    .andEqualTo("pushStatus", 0)
                    .andIsNotNull("cid");
            List<RiskAssign> riskList = dao.selectByExample(example);

            // total counts the rows selected, so it can be compared with the number of failures
            // gathered over all batches.
            int total = riskList.size();
            //推送数量
            int pushSize = 100;
            //批量推送，每批100条
            for (int i = 0; i < riskList.size(); i += pushSize) {
                // subList views the selected rows in slices: for 250 rows the slices are 0-99,
                // 100-199 and 200-249, so three HTTP calls.
                List<RiskAssign> list = riskList.subList(i, Math.min(i + pushSize, riskList.size()));
                List<ChuangdePushRiskData> pushRiskData = pushRiskInfo(list, loginUserId);
                // A batch whose HTTP call threw comes back with all its records failed, and its
                // rows keep pushStatus 0.
                if (CollectionUtils.isNotEmpty(pushRiskData)) {
                    failRiskList.addAll(pushRiskData);
                }
            }
            //只有部分成功的情况需要更新数据，生成新的workId，并且workId更新待提交的值
            if (failRiskList.size() > 0 && failRiskList.size() != total) {
                example = new Example(RiskAssign.class);
                example.createCriteria()
                        .andEqualTo("isValid", true)
                        .andEqualTo("workId", risk.getWorkId())
                        .andIsNull("cid");
                // The header row of the work (cid null) is the template for the new work.
                List<RiskAssign> list = dao.selectByExample(example);
                if (CollectionUtils.isNotEmpty(list)) {
                    //已推送，复制一条到新的待提交列表
                    RiskAssign riskAssign = list.get(0);
                    // Fresh id and workId make this an insert of a new header rather than an
                    // update of the old one.
                    riskAssign.setId(idworker.nextId());
                    riskAssign.setWorkId(idworker.nextId());
                    riskAssign.setPushStatus(0);
                    riskAssign.setPushTime(null);
                    //重置以下字段，以便于下游重新提交时重新赋值
                    riskAssign.setDealTime(null);
                    riskAssign.setStatus(null);
                    riskAssign.setDealDeptName(null);
                    riskAssign.setDealWorker(null);
                    riskAssign.setDealResult(null);
                    riskAssign.setUpdateDate(new Date());
                    dao.insertSelective(riskAssign);
                    // riskMainpartId carries the RiskAssign row id as text (set in
                    // convertPushData), so parsing it gives the row ids to move to the new workId.
                    dao.updateWorkId(riskAssign.getWorkId(),
                            failRiskList.stream().map(e -> Long.valueOf(e.getRiskMainpartId())).collect(Collectors.toList()));
                }
            }
        }

        // The caller gets one slim record per failed row from every batch: row id, company name
        // and error message.
        return failRiskList;
    }

    @Override
    public List<ChuangdePushRiskData> pushRiskInfo(List<RiskAssign> riskList, Long loginUserId) {
        Date date = new Date();
        // The same date is used as the risk date, the basis of the handle date and the update date
        // of each logged record in this batch.
        List<ChuangdePushRiskData> dataList = convertPushData(riskList, date);
        //执行推送，返回错误信息
        ChuangdeResponseJson<ChuangdeResponseObj> result = pushData(dataList);

        //推送失败的记录
        List<ChuangdePushRiskData> failRiskList = new ArrayList<>();
        //推送成功的记录
        List<ChuangdePushRiskData> successRiskList = new ArrayList<>();
        //返回保存至风险推送表的记录
        List<ChuangdePushRiskData> chuangdePushRiskDataList = new ArrayList<>();
        //【1】判断result是否成功，code：true代表'推送成功'
        if ("true".equalsIgnoreCase(result.getCode()) && CollectionUtils.isNotEmpty(dataList)) {
            // This branch needs the push to have been answered with success "true" and a non-empty
            // batch.
            List<ChuangdeResponseObj> successList = result.getSuccessList();
            List<ChuangdeResponseObj> failList = result.getFailList();
            //【2】successList和failList数量之和等于推送数量就代表正常
            if (successList.size() + failList.size() != dataList.size()) {
                // A count mismatch throws; since the class rolls back on any exception, the save
                // done by saveWorkRisk at the start of the same transaction is undone as well.
                throw new RuntimeException("部分风险推送失败。");
            }
            //【3】failList是推送失败的错误信息，需要进行处理
            if (CollectionUtils.isNotEmpty(failList)) {
                // toMap throws IllegalStateException if two failure entries share a uniqueId.
                Map<String, ChuangdeResponseObj> failMap = failList.stream().collect(Collectors.toMap(ChuangdeResponseObj::getUniqueId, e -> e));
                for (ChuangdePushRiskData pushRiskData : dataList) {
                    ChuangdeResponseObj responseObj = failMap.get(pushRiskData.getUniqueId());
                    //找到失败的数据，然后设置失败信息
                    if (responseObj != null) {
                        // A rejection saying the clue was already reported is kept as a success
                        // with isProc 2, so the row is marked pushed and its message is still
                        // logged.
                        if ("风险线索已上报成功禁止更新！".equals(responseObj.getMessage())) {
                            //风险线索已上报成功禁止更新！ 也算成功，防止后面同步数据
                            pushRiskData.setIsProc(2);
                            pushRiskData.setUpdateDate(date);
                            pushRiskData.setErrorMessage(responseObj.getMessage());
                            successRiskList.add(pushRiskData);
                        } else {
                            pushRiskData.setIsProc(3);
                            pushRiskData.setUpdateDate(date);
                            pushRiskData.setErrorMessage(responseObj.getMessage());
                            failRiskList.add(pushRiskData);
                        }
                    }
                }
            }
            //获取成功推送的记录
            if (CollectionUtils.isNotEmpty(successList)) {
                // Accepted records are matched back to the batch by uniqueId; matching records get
                // isProc 2 and the batch date.
                List<String> uniqueIdList = successList.stream().map(ChuangdeResponseObj::getUniqueId).collect(Collectors.toList());
                List<ChuangdePushRiskData> collect = dataList.stream().filter(e -> {
                    if (uniqueIdList.contains(e.getUniqueId())) {
                        e.setIsProc(2);
                        e.setUpdateDate(date);
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());
                successRiskList.addAll(collect);
            }
            //更新推送成功数据的推送状态
            if (successRiskList.size() > 0) {
                // riskMainpartId holds the row id, so these are the ids whose pushStatus the
                // mapper updates, under the workId it looks up for them.
                List<Long> successIds = successRiskList.stream().map(e -> Long.valueOf(e.getRiskMainpartId())).collect(Collectors.toList());
                Long workId = dao.getWorkIdByIds(successIds);
                dao.updatePushStatus(workId, successIds, loginUserId);
            }
            //保存至风险推送表
            if (successRiskList.size() > 0) {
                chuangdePushRiskDataList.addAll(successRiskList);
            }
            // Full failed records (isProc 3) go to the push table, while the caller gets new
            // objects that carry only row id, company name and message.
            if (failRiskList.size() > 0) {
                chuangdePushRiskDataList.addAll(failRiskList);
                List<ChuangdePushRiskData> list = new ArrayList<>();
                for (ChuangdePushRiskData pushRiskData : failRiskList) {
                    ChuangdePushRiskData failData = new ChuangdePushRiskData();
                    failData.setRiskMainpartId(pushRiskData.getRiskMainpartId());
                    failData.setCompanyName(pushRiskData.getCompanyName());
                    failData.setErrorMessage(pushRiskData.getErrorMessage());
                    list.add(failData);
                }
                failRiskList = new ArrayList<>(list);
            }
            // Both accepted and rejected records of this batch are written to the push table in
            // one call.
            if (chuangdePushRiskDataList.size() > 0) {
                dao.addRiskPushData(chuangdePushRiskDataList);
            }
        } else {
            // This branch covers a code other than "true", including a null code when the HTTP
            // call threw, which fails every record. With no fail list nothing is stored and an
            // empty list is returned.
            if (CollectionUtils.isNotEmpty(result.getFailList())) {
                // Objects.requireNonNull throws NullPointerException if convertPushData returned
                // null; a fail list is only built in pushData for a non-empty batch, where
                // dataList is set.
                Map<String, ChuangdePushRiskData> map = Objects.requireNonNull(dataList).stream()
                        .collect(Collectors.toMap(ChuangdePushRiskData::getUniqueId, e -> e));
                for (ChuangdeResponseObj responseObj : result.getFailList()) {
                    // Failure entries whose uniqueId matches nothing in the batch are skipped.
                    ChuangdePushRiskData pushRiskData = map.get(responseObj.getUniqueId());
                    if (pushRiskData != null) {
                        pushRiskData.setIsProc(3);
                        pushRiskData.setUpdateDate(date);
                        pushRiskData.setErrorMessage(responseObj.getMessage());
                        chuangdePushRiskDataList.add(pushRiskData);

                        ChuangdePushRiskData failData = new ChuangdePushRiskData();
                        failData.setRiskMainpartId(pushRiskData.getRiskMainpartId());
                        failData.setCompanyName(pushRiskData.getCompanyName());
                        failData.setErrorMessage(responseObj.getMessage());
                        failRiskList.add(failData);
                    }
                }
                if (chuangdePushRiskDataList.size() > 0) {
                    dao.addRiskPushData(chuangdePushRiskDataList);
                }
            }

        }
        // Logged at error level whatever the outcome, so every batch leaves a trace of what was
        // stored.
        logger.error("RiskAssignServiceImpl---------------推送风险的日志记录，{}", chuangdePushRiskDataList);
        return failRiskList;
    }

    @Override
    public Map<Integer, Object> importListData(String fileUrl, Long workId, Long loginUserId) throws Exception {
        // The file is read from object storage and both the stream and the workbook are closed
        // when the method ends, including on an exception.
        try (InputStream in = ExcelUtil.getInstance().getOssInputStream(fileUrl);
             Workbook workbook = WorkbookFactory.create(in)) {
        Sheet sheet = workbook.getSheetAt(0);
        int rows = sheet.getPhysicalNumberOfRows();
        // Rows 0 and 1 are treated as headers, so a sheet with fewer than three physical rows has
        // no data.
        if (rows < 3) {
            throw new RuntimeException("导入数据为空。");
        }

        // 开始解析
        int cells = 2;
        List<Row> rowList = new ArrayList<>();
        // Indexes run from 2 up to the physical row count; a row counts only if at least one cell
        // prints as non-blank, so rows holding only empty cells are dropped.
        for (int i = 2; i < rows; i++) {
            Row row = sheet.getRow(i);
            if (row != null) {
                boolean flag = false;
                for (int j = 0; j < row.getLastCellNum(); j++) {
                    if (row.getCell(j) != null && StringUtils.isNotBlank(String.valueOf(row.getCell(j)))) {
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    rowList.add(row);
                }
            }
        }
        if (CollectionUtils.isEmpty(rowList)) {
            throw new RuntimeException("导入数据为空。");
        }

        // The result map uses key 0 for the joined error text and key 1 for the success message;
        // only one key is ever set.
        ArrayList<RiskAssign> riskList = new ArrayList<>();
        String error = "";
        Map<Integer, Object> result = new HashMap<>();
        //格式 行号：表格行索引+1，列号：%s，%s，请核实
        for (int i = 0; i < rowList.size(); i++) {
            Row row = rowList.get(i);
            // The sheet row index plus one is reported, so the first data row at index 2 is
            // reported as 行号 3.
            String format = "行号：" + (row.getRowNum() + 1) + "，列号：%s，%s，请核实；";

            //校验数据
            RiskAssign risk = new RiskAssign();
            // model1 holds the company matched by name in column 0, and column 1 checks that the
            // credit code points to that same company.
            CompanySuperviseModel model1 = null;
            for (int j = 0; j < cells; j++) {
                String cellValue = row.getCell(j) != null ? String.valueOf(row.getCell(j)) : null;
                if (j == 0) {
                    // Each failed check in column 0 breaks out of the row, so column 1 is never
                    // checked for that row and model1 is never null when it is.
                    if (StringUtils.isBlank(cellValue)) {
                        error += String.format(format, j + 1, "企业名称不能为空");
                        break;
                    }
                    // Lookups pass the workId, and the returned isChoose flag marks a company that
                    // is already in this work's list.
                    List<CompanySuperviseModel> modelList = suCompanyService.getListByNameOrCreditCode(cellValue, null, workId);
                    if (CollectionUtils.isEmpty(modelList)) {
                        error += String.format(format, j + 1, "企业名称在系统中不存在");
                        break;
                    }
                    model1 = modelList.get(0);
                    if (model1.getIsChoose() == 1) {
                        error += String.format(format, j + 1, "该企业已存在清单中");
                        break;
                    }
                    risk.setCid(model1.getId());
                    risk.setCompanyName(cellValue);
                    risk.setAreaDetailId(model1.getAreaDetailId());
                    risk.setCityId(model1.getCityId());
                    risk.setAreaId(model1.getAreaId());
                    risk.setSupervisionUnit(model1.getSupervisionUnit());
                    // The row is added before its credit code is checked; that does no harm,
                    // because any error text stops the insert for the whole file.
                    riskList.add(risk);
                } else if (j == 1) {
                    if (StringUtils.isBlank(cellValue)) {
                        error += String.format(format, j + 1, "信用代码不能为空");
                    } else {
                        List<CompanySuperviseModel> modelList = suCompanyService.getListByNameOrCreditCode(null, cellValue, workId);
                        if (CollectionUtils.isEmpty(modelList)) {
                            error += String.format(format, j + 1, "信用代码在系统中不存在");
                        } else {
                            // Three lookups: by name and code together, compared by id with the
                            // name-only match, so a code that exists but belongs to another
                            // company is reported as a mismatch.
                            List<CompanySuperviseModel> modelList1 = suCompanyService.getListByNameOrCreditCode(String.valueOf(row.getCell(0)), cellValue, workId);
                            //判断信用代码是否匹配企业名称
                            if (!CollectionUtils.isEmpty(modelList1) && model1.getId().equals(modelList1.get(0).getId())) {
                                risk.setUnifiedSocialCc(cellValue);
                            } else {
                                error += String.format(format, j + 1, "信用代码与企业名称不匹配");
                            }
                        }
                    }
                }
            }
        }

        // One bad row blocks the whole import. The error text ends with "；", so the last character
        // is cut: "行号：5，列号：1，企业名称不能为空，请核实；" is returned without its final mark.
        if (!"".equals(error)) {
            error = error.substring(0, error.length() - 1);
            result.put(0, error);
        } else {
            // batchInsert fills in ids and header fields, so the rows only need their company and
            // area fields here.
            batchInsert(riskList, workId, loginUserId);
            String pushString = "成功导入" + riskList.size() + "条企业数据。";
            result.put(1, pushString);
        }
        return result;
        }
    }

    @Override
    public void syncRiskList() {
        //查询所有已推送的数据
        List<ChuangdePushRiskData> pushedData = dao.getPushedData();
        if (CollectionUtils.isEmpty(pushedData)) {
            return;
        }
        List<RiskAssign> riskList = getPushResult(pushedData);
        if (CollectionUtils.isNotEmpty(riskList) && CollectionUtils.isNotEmpty(riskList)) {
            Date date = new Date();
            //分批更新
            batchUpdateOrInsert(riskList, RiskAssignMapper.class,
                    (e, mapper) -> {
                        e.setUpdateDate(date);
                        return mapper.updateByPrimaryKeySelective(e);
                    },
                    1000);
        }
    }

    /**
     * Turns stored push results into partial RiskAssign rows, keyed by the row id kept in
     * riskMainpartId.
     */
    public List<RiskAssign> getPushResult(List<ChuangdePushRiskData> pushedData) {
        List<RiskAssign> riskList = new ArrayList<>();
        //查询推送结果
        List<String> uniqueIdList = pushedData.stream().map(ChuangdePushRiskData::getUniqueId).collect(Collectors.toList());
        // toMap throws IllegalStateException if two pushed records share a uniqueId.
        Map<String, String> map = pushedData.stream().collect(Collectors.toMap(ChuangdePushRiskData::getUniqueId, ChuangdePushRiskData::getRiskMainpartId));
        List<PushResult> resultList = dao.getPushResult(uniqueIdList);
        if (CollectionUtils.isNotEmpty(resultList)) {
            //匹配风险数据
            for (PushResult result : resultList) {
                RiskAssign risk = new RiskAssign();
                Long riskId = Long.valueOf(map.get(result.getUniqueId()));
                //复制属性
                BeanUtils.copyProperties(result, risk);
                risk.setId(riskId);
                riskList.add(risk);
            }
        }
        return riskList;
    }

    /**
     * 将 RiskAssign 数据转换为 ChuangdePushRiskData
     */
    private List<ChuangdePushRiskData> convertPushData(List<RiskAssign> list,Date date) {
        //数据转换
        if (CollectionUtils.isNotEmpty(list)) {
            ArrayList<ChuangdePushRiskData> dataList = new ArrayList<>();
            for (RiskAssign riskAssign : list) {
                ChuangdePushRiskData pushRiskData = new ChuangdePushRiskData();
                // In dev every record gets the fixed ruleId. Otherwise type 1 takes the low-risk
                // rule and type 2 the high-risk rule, and any other or null type keeps ruleId,
                // which is null outside dev.
                String recordRuleId = ruleId;
                //根据环境设置风险
                if (!"dev".equalsIgnoreCase(isDev) && riskAssign.getType() != null) {
                    if (riskAssign.getType() == 1) {
                        recordRuleId = lowRiskRuleId;
                    } else if (riskAssign.getType() == 2) {
                        recordRuleId = highRiskRuleId;
                    }
                }
                pushRiskData.setId(idworker.nextId());
                //系统编号（每个部门上报固定值）
                pushRiskData.setSystemId(systemId);
                //风险规则
                pushRiskData.setRuleId(recordRuleId);
                //系统编号+风险规则id+序列号
                pushRiskData.setUniqueId(systemId + recordRuleId + riskAssign.getId());
                pushRiskData.setCompanyId(riskAssign.getCid());
                pushRiskData.setCompanyName(riskAssign.getCompanyName());
                pushRiskData.setSourceId(riskAssign.getId().toString());
                //风险主体Id
                pushRiskData.setRiskMainpartId(riskAssign.getId().toString());
                pushRiskData.setRiskMainpartName(riskAssign.getCompanyName());
                //发现风险日期
                pushRiskData.setRiskDate(date);
                //要求处理日期（当前时间+2月）
                pushRiskData.setHandleDate(addMonths(date, 2));

                // A blank credit code sends objectType 1 with an empty code; a present code is
                // upper-cased before sending and appears in the risk content.
                if (StringUtils.isBlank(riskAssign.getUnifiedSocialCc())) {
                    //objectType:1个体户，2统一社会信用代码
                    pushRiskData.setObjectType(1);
                    pushRiskData.setCreditCode("");
                } else {
                    pushRiskData.setObjectType(2);
                    pushRiskData.setCreditCode(riskAssign.getUnifiedSocialCc().toUpperCase());
                }
                pushRiskData.setCompanyAreaId(riskAssign.getAreaDetailId());

                // Fills risk area, location, region code and org code from the area and org
                // tables; any of them can stay unset when nothing matches.
                setAreaAndOrgCode(pushRiskData, riskAssign);
                //风险标题
                pushRiskData.setRiskTitle(title);
                //风险内容
                String content = "预警时间：" + DateUtils.formatDate(pushRiskData.getRiskDate()) +
                        "，\n名称：" + pushRiskData.getCompanyName() + "，\n统一信用代码：" + pushRiskData.getCreditCode() +
                        "，\n\n预警内容：\n" + riskAssign.getWarningContent();
                pushRiskData.setRiskContent(content);
                //初始状态 1 待推送
                pushRiskData.setIsProc(1);
                dataList.add(pushRiskData);
            }
            return dataList;
        }
        // An empty or null input gives null rather than an empty list; pushData then makes no call
        // and pushRiskInfo returns no failures.
        return null;
    }

    /**
     * 推送数据
     *
     * @param list 待推送的风险数据
     * @return 推送结果
     */
    private ChuangdeResponseJson<ChuangdeResponseObj> pushData(List<ChuangdePushRiskData> list) {
        // With an empty list no call is made and the result has a null code and no lists, which
        // pushRiskInfo treats as failure with nothing to log.
        ChuangdeResponseJson<ChuangdeResponseObj> result = new ChuangdeResponseJson<>();
        List<ChuangdeResponseObj> successList = new ArrayList<>();
        List<ChuangdeResponseObj> failList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(list)) {
            //把数组封装进json对象
            JSONArray paramData = JSONArray.parseArray(JSONObject.toJSONString(list));

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("list", paramData);

            String jsonStr = jsonObject.toString();

            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");

            try {
                String s = HttpsUtil.doPost(riskPushUrl, jsonStr, "utf-8", headers);
                logger.error("RiskAssignServiceImpl---------------推送风险返回信息，{}", s);
                JSONObject object = JSONObject.parseObject(s);
                if (object != null) {
                    JSONArray value = object.getJSONArray("value");
                    if (value != null) {
                        // Each answer entry whose status equals "success", ignoring case, is a
                        // success; every other entry, a missing status included, is a failure.
                        List<ChuangdeResponseObj> jsonList = value.toJavaList(ChuangdeResponseObj.class);
                        successList = jsonList.stream().filter(e -> "success".equalsIgnoreCase(e.getStatus())).collect(Collectors.toList());
                        failList = jsonList.stream().filter(e -> !"success".equalsIgnoreCase(e.getStatus())).collect(Collectors.toList());
                        result.setSuccessList(successList);
                        result.setFailList(failList);
                    } else {
                        // Without a "value" array every record is failed with the same reason,
                        // taken from exceptionContent or else from message.
                        String exceptionContent = object.getString("exceptionContent");
                        if (exceptionContent == null) {
                            exceptionContent = object.getString("message");
                        }
                        result.setFailList(failAll(list, exceptionContent));
                    }
                    // The code comes from the "success" field; pushRiskInfo treats only "true",
                    // ignoring case, as an accepted call.
                    result.setCode(object.getString("success"));
                    if (!"true".equalsIgnoreCase(result.getCode())) {
                        result.setMsg("异常信息:" + object.getString("exceptionContent") + ",异常具体原因:" + object.getString("attachments"));
                    }
                    // A non-blank error field replaces the message built just above.
                    if (StringUtils.isNotBlank(object.getString("error"))) {
                        result.setMsg(object.getString("message"));
                    }
                }
            } catch (Exception e) {
                // An unreachable endpoint or an unreadable answer fails the whole slice, with the
                // exception's message as the reason for every record.
                logger.error("RiskAssignServiceImpl---------------风险推送异常", e);
                e.printStackTrace();
                result.setFailList(failAll(list, e.getMessage()));
            }
        }
        return result;
    }

    /**
     * Each record of the slice as failed, with the same message as its reason.
     */
    private List<ChuangdeResponseObj> failAll(List<ChuangdePushRiskData> list, String message) {
        // Each failure carries the record's uniqueId, so pushRiskInfo can match it back to its
        // record.
        List<ChuangdeResponseObj> failList = new ArrayList<>();
        for (ChuangdePushRiskData pushRiskData : list) {
            ChuangdeResponseObj responseObj = new ChuangdeResponseObj();
            responseObj.setUniqueId(pushRiskData.getUniqueId());
            responseObj.setMessage(message);
            failList.add(responseObj);
        }
        return failList;
    }

    private void setAreaAndOrgCode(ChuangdePushRiskData riskData, RiskAssign riskAssign) {
        //获取地址信息，通过辖区信息、区域编号匹配
        //1、有areaId时通过areaId匹配
        //2、否则通过cityId匹配
        List<ChuangdeRiskArea> areaList = dao.getAllRiskArea();
        List<ChuangdeRiskOrg> orgList = dao.getAllRiskOrg();
        //1、查询areaId，然后设置areaCode、areaFullName、regionCode
        if (riskAssign.getAreaId() != null) {
            for (ChuangdeRiskArea area : areaList) {
                // Only a return ends the search: a matched area with no org, or the special area
                // code that sets a fixed org without returning, falls through to steps 3 and 4,
                // which may overwrite these values.
                if (area.getAreaId().equals(riskAssign.getAreaId())) {
                    riskData.setRiskArea(area.getAreaCode());
                    riskData.setRiskLocation(area.getAreaFullName());
                    riskData.setRegionCode(area.getAreaCode());
                    //设置orgcode
                    if ("330604".equals(area.getAreaCode())) {
                        riskData.setOrgcode("3306822");
                    } else {
                        for (ChuangdeRiskOrg org : orgList) {
                            String orgCode = org.getOrgCode();
                            // orgCode去掉最后一位后与regionCode比较
                            String s = orgCode.substring(0, orgCode.length() - 1);
                            if (s.equals(riskData.getRegionCode())) {
                                riskData.setOrgcode(orgCode);
                                return;
                            }
                        }
                    }
                }
            }
        }
        //2、查询cityId，然后设置areaCode、areaFullName、regionCode
        else {
            for (ChuangdeRiskArea area : areaList) {
                // Without areaId the city is used and steps 3 and 4 are skipped, so an unmatched
                // city leaves all four area fields unset.
                if (area.getAreaId().equals(riskAssign.getCityId())) {
                    riskData.setRiskArea(area.getAreaCode());
                    riskData.setRiskLocation(area.getAreaFullName());
                    riskData.setRegionCode(area.getAreaCode());
                    for (ChuangdeRiskOrg org : orgList) {
                        String orgCode = org.getOrgCode();
                        //orgCode去掉后两位，末尾拼上 0，再与regionCode比较
                        String s = orgCode.substring(0, orgCode.length() - 2) + "0";
                        if (s.equals(riskData.getRegionCode())) {
                            riskData.setOrgcode(orgCode);
                            return;
                        }
                    }
                }
            }
        }
        //3、有areaId但未匹配到orgcode时，通过areaDetailId截取匹配
        if (riskAssign.getAreaId() != null) {
            //areaDetailId截取前6位，末尾补6个0
            Long areaId = Long.valueOf(riskAssign.getAreaDetailId().toString().substring(0, 6) + "000000");
            for (ChuangdeRiskArea chuangdeRiskArea : areaList) {
                if (chuangdeRiskArea.getAreaId().equals(areaId)) {
                    //设置areaCode、areaFullName、regionCode 、orgcode
                    riskData.setRiskArea(chuangdeRiskArea.getAreaCode());
                    riskData.setRiskLocation(chuangdeRiskArea.getAreaFullName());
                    if ("330604".equals(chuangdeRiskArea.getAreaCode())) {
                        riskData.setRegionCode(chuangdeRiskArea.getAreaCode());
                        riskData.setOrgcode("3306822");
                        return;
                    }
                }
            }
            //4、通过上级地市匹配：areaId截取前4位，末尾补8个0得到cityId
            Long cityId = Long.valueOf(riskAssign.getAreaId().toString().substring(0, 4) + "00000000");
            for (ChuangdeRiskArea chuangdeRiskArea : areaList) {
                if (chuangdeRiskArea.getAreaId().equals(cityId)) {
                    riskData.setRegionCode(chuangdeRiskArea.getAreaCode());
                    for (ChuangdeRiskOrg chuangdeRiskOrg : orgList) {
                        String orgCode = chuangdeRiskOrg.getOrgCode();
                        // orgCode去掉后两位，末尾拼上 0，再与regionCode比较
                        String s = orgCode.substring(0, orgCode.length() - 2) + "0";
                        if (s.equals(riskData.getRegionCode())) {
                            riskData.setOrgcode(orgCode);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Date加n个月(可以是负数，负数则得到n个月之前的日期)
     */
    private Date addMonths(Date startDate, Integer months) {
        // Uses the default time zone and locale of the running JVM.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    private RiskAssign getRisk(RiskAssignVO riskAssignVO, Long cid) {
        // Returns null when the company service has no company for the id, and saveWork then skips
        // that id.
        CompanySuperviseModel model = companyProvideBySuperviseService.getCompanyInfoById(cid);
        if (model == null) {
            return null;
        }
        RiskAssign risk = new RiskAssign();
        risk.setId(idworker.nextId());
        // Header fields come from the work's VO and company, credit code and area fields from the
        // company record, so each row carries everything convertPushData needs.
        risk.setWorkId(riskAssignVO.getWorkId());
        risk.setTitle(riskAssignVO.getTitle());
        risk.setType(riskAssignVO.getType());
        risk.setWarningContent(riskAssignVO.getWarningContent());
        risk.setFileId(riskAssignVO.getFileId());
        risk.setFileName(riskAssignVO.getFileName());
        risk.setCid(model.getId());
        risk.setCompanyName(model.getName());
        risk.setUnifiedSocialCc(model.getUnifiedSocialCc());
        risk.setAreaDetailId(model.getAreaDetailId());
        risk.setCityId(model.getCityId());
        risk.setAreaId(model.getAreaId());
        risk.setSupervisionUnit(model.getSupervisionUnit());
        return risk;
    }

    /**
     * 设置公共字段
     *
     * @param riskAssign    风险
     * @param loginUserId 当前操作人Id
     */
    private void setBaseFields(RiskAssign riskAssign, Long loginUserId) {
        // Creator and updater are both the current user with one shared timestamp; every insert
        // path in this class calls this before inserting.
        Date date = new Date();
        riskAssign.setCreateBy(loginUserId);
        riskAssign.setUpdateBy(loginUserId);
        riskAssign.setCreateDate(date);
        riskAssign.setUpdateDate(date);
    }

}
