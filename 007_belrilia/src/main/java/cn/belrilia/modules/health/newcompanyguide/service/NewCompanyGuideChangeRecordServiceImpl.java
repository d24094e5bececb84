/*
 * Manages the change list for the new-company guide: supervisors add or remove companies as
 * unconfirmed change records, page through the change history, and bulk-add changes from an Excel
 * sheet. Records are created with NO_CONFIRM status, and a company may hold only one unconfirmed
 * record at a time. The Excel path runs in two calls. getNewCompanyChangeInfoFromExcel reads and
 * validates the first sheet against the remote company service and the new-company mapper, then
 * returns either the good rows or the error rows. addNewCompanyChangeInfoFromDataList checks those
 * rows against the current page and inserts records keyed by the cid that the first call filled
 * in. Region checks compare area codes by prefix.
 */
package cn.belrilia.modules.health.newcompanyguide.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.text.CharSequenceUtil;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.modules.datacentre.enums.CompanyBusinessState;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.newcompanyguide.dao.NewCompanyGuideChangeRecordMapper;
import cn.belrilia.modules.health.newcompanyguide.dao.NewCompanyGuideInfoMapper;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideChangeRecord;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideInfo;
import cn.belrilia.modules.health.newcompanyguide.enums.ChangeStatusEnum;
import cn.belrilia.modules.health.newcompanyguide.enums.ChangeTypeEnum;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyChangeImportModel;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideChangeRecordModel;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideInfoModel;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyChangePrevCurrVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideChangeRecordVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideInfoVo;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.page.PageMethod;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.belrilia.exception.ServiceException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import lombok.val;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 新建企业引导清单变更 服务实现类
 * </p>
 */
@Slf4j
@DubboService
@RequiredArgsConstructor
public class NewCompanyGuideChangeRecordServiceImpl extends BaseServiceImpl<NewCompanyGuideChangeRecordMapper, NewCompanyGuideChangeRecord> implements INewCompanyGuideChangeRecordService {

    /**
     * Remote company lookup service, pinned to version 1.0.0. Only the sheet parser uses it, to
     * turn company names and credit codes into company models that carry area and business state.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    /**
     * Remote file service that attaches the materials file to each row of the change history page.
     */
    @DubboReference
    private ISysFileProvideService sysFileProvideService;

    /**
     * Final, so Lombok's constructor injects it. It backs the page checks, the cid-to-entry lookup
     * and the new-company membership check during import.
     */
    private final NewCompanyGuideInfoMapper newCompanyGuideInfoMapper;

    /**
     * Key under which the import result carries the rejected rows. The parser puts exactly one of
     * this key or EXCEL_DATA into its map.
     */
    public static final String EXCEL_ERROR_DATA = "excel_error_data";
    /**
     * Key under which the import result carries rows that passed every check and are ready for
     * addNewCompanyChangeInfoFromDataList.
     */
    public static final String EXCEL_DATA = "excel_data";

    /**
     * 新增新建企业变更信息，支持批量
     *
     * @param changeModel 实体类
     */
    @Transactional
    public void addNewCompanyChange(NewCompanyGuideChangeRecordModel changeModel) {
        val newCompanyIds = changeModel.getNewCompanyIds();
        val type = changeModel.getType();
        val loginUserId = changeModel.getCreateBy();
        if (CharSequenceUtil.isBlank(newCompanyIds)) {
            throw new ServiceException("新建企业id不可为空！");
        }
        if (type == null) {
            throw new ServiceException("变更类型不可为空！");
        }
        val currDate = new Date();
        // The ids arrive as one comma-separated string. For example, "5, 7,,9" yields [5, 7, 9],
        // and a non-numeric part throws NumberFormatException out of this transaction.
        val newCompanyIdList = parseStringToLongList(newCompanyIds);
        // 去掉已经存在 未确认的
        Example e = new Example(NewCompanyGuideChangeRecord.class);
        val c = e.createCriteria();
        // Looks for unconfirmed records on any requested company, whoever created them, so a
        // company cannot get a second open change. If even one id clashes, the whole batch is
        // rejected and nothing is inserted.
        c.andEqualTo("status", ChangeStatusEnum.NO_CONFIRM.getKey())
                .andIn("newCompanyId", newCompanyIdList);
        val dbChangeList = dao.selectByExample(e);
        if (CollUtil.isNotEmpty(dbChangeList)) {
            val alreadyExistIdList = dbChangeList.stream()
                    .map(NewCompanyGuideChangeRecord::getNewCompanyId)
                    .filter(newCompanyIdList::contains)
                    .collect(Collectors.toList());
            if (CollUtil.isNotEmpty(alreadyExistIdList)) {
                // 已经存在，提示不能重复变更
                val cnameList = dao.selectCnameByNewCompanyIdList(alreadyExistIdList);
                // The message lists the clashing companies by name so the user knows which ones to
                // drop before resubmitting.
                throw new ServiceException("新建企业：" + cnameList + "已存在变更列表中！");
            }
        }
        // Guards against a string of only commas and blanks, which parses to an empty list.
        if (CollUtil.isNotEmpty(newCompanyIdList)) {
            List<NewCompanyGuideChangeRecord> changeList = new ArrayList<>();
            for (Long newCompanyId : newCompanyIdList) {
                val changeBean = new NewCompanyGuideChangeRecord();
                // Each record gets a fresh id from MyBatis-Plus IdWorker rather than a database
                // sequence.
                changeBean.setId(IdWorker.getId());
                changeBean.setNewCompanyId(newCompanyId);
                changeBean.setStatus(ChangeStatusEnum.NO_CONFIRM.getKey());
                changeBean.setType(type);
                changeBean.setCreateBy(loginUserId);
                // Every record in one batch shares the same timestamp, and the creator is also
                // recorded as the updater.
                changeBean.setCreateDate(currDate);
                changeBean.setUpdatedBy(loginUserId);
                changeBean.setUpdateDate(currDate);
                changeList.add(changeBean);
            }
            // All records are written in a single batch insert.
            dao.insertList2(changeList);
        }
    }

    /**
     * 移除新建企业变更信息，支持批量
     *
     * @param changeModel 实体类
     */
    @Transactional
    public void removeNewCompanyChange(NewCompanyGuideChangeRecordModel changeModel) {
        val newCompanyIds = changeModel.getNewCompanyIds();
        // The updater is taken as the logged-in user whose open records may be removed.
        val loginUserId = changeModel.getUpdatedBy();
        if (CharSequenceUtil.isBlank(newCompanyIds)) {
            throw new ServiceException("新建企业id不可为空！");
        }
        // Only this user's own unconfirmed records are candidates. Ids of companies whose changes
        // were added by others, or were already confirmed, are ignored.
        val currChangeList = currSupUserChangeListNew(loginUserId);
        if (CollUtil.isNotEmpty(currChangeList)) {
            val newCompanyIdList = parseStringToLongList(newCompanyIds);
            // Turns company ids into change-record ids, because the delete works on the record's
            // own id, not the company id.
            val idList = currChangeList.stream()
                    .filter(o -> newCompanyIdList.contains(o.getNewCompanyId()))
                    .map(NewCompanyGuideChangeRecordVo::getId)
                    .collect(Collectors.toList());
            // deleteByIds takes the record ids as one comma-joined string; for example, ids 11 and
            // 12 become "11,12".
            val ids = CharSequenceUtil.join(",", idList);
            dao.deleteByIds(ids);
        }
    }

    /**
     * 查询当前监管用户 添加到变更列表中的数据
     *
     * @param loginUserId 当前登录监管用户id
     * @return 变更列表
     */
    @Override
    public List<NewCompanyGuideChangeRecordVo> currSupUserChangeListNew(Long loginUserId) {
        // Throws rather than querying, since a null creator would not pick out any one user's
        // list.
        if (loginUserId == null) {
            throw new ServiceException("未指定当前登录监管用户id！");
        }
        NewCompanyGuideChangeRecordModel changeRecordModel = new NewCompanyGuideChangeRecordModel();
        changeRecordModel.setCreateBy(loginUserId);
        changeRecordModel.setStatus(ChangeStatusEnum.NO_CONFIRM.getKey());
        // Returns the open records this user created, filtered by creator and NO_CONFIRM status.
        return dao.getCurrSupUserChangeList(changeRecordModel);
    }

    /**
     * 新建企业变更 查询
     *
     * @param pageParam         分页参数
     * @param changeRecordModel 实体类
     * @return 新建企业变更 列表
     */
    public PageInfo<NewCompanyChangePrevCurrVo> getChangeRecordPage(JqGridParam pageParam,
                                                                    NewCompanyGuideChangeRecordModel changeRecordModel) {
        // PageHelper binds this page to the next query on the same thread, so the dao call must
        // follow directly. The returned Page is filled by that query and is wrapped in PageInfo at
        // the end.
        Page<NewCompanyChangePrevCurrVo> changeRecordPage = PageMethod.startPage(pageParam.getPage(), pageParam.getRows());
        val changeRecordList = dao.getChangeRecordPage(changeRecordModel);
        // 把枚举的编号转换成对应的文字
        setEnumFieldValue(changeRecordList);

        // 原类型为空时，就显示-
        changeRecordList.stream()
                .filter(c -> CharSequenceUtil.isBlank(c.getPrevTypeName()))
                .forEach(c -> c.setPrevTypeName("-"));

        // 搬迁的原类型，要从下一个里面获取
        IntStream.range(0, changeRecordList.size())
                .forEach(i -> {
                    val rec = changeRecordList.get(i);
                    val prevTypeEnum = ChangeTypeEnum.getEnum(rec.getPrevType());
                    val currTypeEnum = ChangeTypeEnum.getEnum(rec.getCurrType());
                    // When a row's previous type is MIGRATED, the real previous type comes from
                    // the row at i+1 on this page. Rows are handled in ascending order, so that
                    // row's prevType is read before it is itself rewritten.
                    if (prevTypeEnum == ChangeTypeEnum.MIGRATED) {
                        val prevRec = i + 1 < changeRecordList.size() ? changeRecordList.get(i + 1) : null;
                        // 没有下一条记录时按当前类型反推：当前为HAZARD则原为NO_HAZARD，当前为NO_HAZARD则原为HAZARD
                        Byte prevType = (prevRec == null) ?
                                (currTypeEnum == ChangeTypeEnum.HAZARD ? ChangeTypeEnum.NO_HAZARD.getKey() :
                                (currTypeEnum == ChangeTypeEnum.NO_HAZARD ? ChangeTypeEnum.HAZARD.getKey() : null)) :
                                prevRec.getPrevType();
                        // Both the code and the name set earlier are replaced, so the displayed
                        // name always matches the chosen type.
                        rec.setPrevType(prevType);
                        rec.setPrevTypeName(ChangeTypeEnum.getValue(prevType));
                    }
                });

        // 设置相关的材料文件信息
        changeRecordList.forEach(r -> Optional.ofNullable(Convert.toLong(r.getMaterials()))
                .map(sysFileProvideService::getFileById).ifPresent(r::setMaterialsFile));
        // PageInfo takes its totals from the Page, whose rows are the same objects adjusted above.
        return new PageInfo<>(changeRecordPage);
    }

    /**
     * 从excel中获取新建企业变更信息
     *
     * @param fileUrl 文件链接
     * @return 新建企业变更信息
     */
    public Map<String, List<NewCompanyChangeImportModel>> getNewCompanyChangeInfoFromExcel(String fileUrl,
                                                                                           Long loginRegionId,
                                                                                           Byte loginRegionLevel) {
        // Starts as an immutable empty map, which is what the caller receives if the file cannot
        // be opened or read; then neither result key is present.
        var changeInfoMap = Collections.<String, List<NewCompanyChangeImportModel>>emptyMap();
        Workbook wb = null;
        try {
            // WorkbookFactory picks the workbook format from the stream contents. A failure here
            // is only logged.
            wb = WorkbookFactory.create(ExcelUtil.getInstance().getOssInputStream(fileUrl));
        } catch (Exception e) {
            log.error("新建企业变更导入失败::", e);
        } finally {
            // Parsing runs in the finally block only when the workbook opened. The inner finally
            // closes the workbook even if the parser throws.
            if (Objects.nonNull(wb)) {
                try {
                    try {
                        val sheet = wb.getSheetAt(0);
                        changeInfoMap = getNewCompanyChangeInfoFromSheet(sheet, loginRegionId, loginRegionLevel);
                    } finally {
                        wb.close();
                    }
                } catch (IOException e) {
                    log.error("新建企业变更导入失败::", e);
                }
            }
        }
        return changeInfoMap;
    }

    /**
     * 从新建企业变更的数据列表中添加变更信息
     *
     * @param loginUserId 当前登录监管用户
     * @return 保存的变更记录数
     */
    @Transactional
    public int addNewCompanyChangeInfoFromDataList(List<NewCompanyChangeImportModel> dataList,
                                                   Long loginRegionId, Long loginUserId, Byte nowType, Byte type) {
        // An empty import adds nothing and returns 0 without any other check.
        if (CollUtil.isEmpty(dataList)) {
            return 0;
        }
        if (nowType == null) {
            throw new ServiceException("请提供当前变更页数据类型nowType！");
        }
        if (type == null) {
            throw new ServiceException("变更类型type不可为空！");
        }
        // 当前页面的数据
        val newCompanyModel = new NewCompanyGuideInfoModel();
        // Rebuilds the rows the user currently sees: new companies in the login region whose type
        // is the page's nowType.
        newCompanyModel.setRegionId(loginRegionId);
        newCompanyModel.setType(nowType);
        val newCompanyChangeList = newCompanyGuideInfoMapper.getNewCompanyChangePage(newCompanyModel);
        if (CollUtil.isEmpty(newCompanyChangeList)) {
            throw new ServiceException("当前页面无可进行变更的数据！");
        }
        // 1.不在当前页面的企业提示
        val cnameList = newCompanyChangeList.stream()
                .map(NewCompanyGuideInfoVo::getCname)
                .collect(Collectors.toList());
        val uccList = newCompanyChangeList.stream()
                .map(NewCompanyGuideInfoVo::getUcc)
                .collect(Collectors.toList());
        // A row is rejected if its name or its credit code is missing from the page. The two are
        // checked separately, so a name from one page row and a code from another still pass.
        val outList = dataList.stream()
                .filter(d -> (!cnameList.contains(d.getCname()) || !uccList.contains(d.getUcc())))
                .map(NewCompanyChangeImportModel::getCname)
                .collect(Collectors.toList());
        if (CollUtil.isNotEmpty(outList)) {
            throw new ServiceException("企业：" + outList + "，不在当前页面可变更范围内，请检查！");
        }
        // 2.已处于变更清单中的企业提示
        val cnameList1 = dataList.stream()
                .map(NewCompanyChangeImportModel::getCname)
                .collect(Collectors.toList());
        val uccList1 = dataList.stream()
                .map(NewCompanyChangeImportModel::getUcc)
                .collect(Collectors.toList());
        // Page rows already chosen into a change list are rejected when both their name and their
        // code appear somewhere in the import.
        val outList1 = newCompanyChangeList.stream()
                .filter(c -> (cnameList1.contains(c.getCname()) && uccList1.contains(c.getUcc()) && c.getIsChoose()))
                .map(NewCompanyGuideInfoVo::getCname)
                .collect(Collectors.toList());
        if (CollUtil.isNotEmpty(outList1)) {
            throw new ServiceException("企业：" + outList1 + "，已处于变更清单中，请勿重复提交！");
        }
        // 此时的数据可用于进行操作
        val cidList = dataList.stream()
                .map(NewCompanyChangeImportModel::getCid)
                .collect(Collectors.toList());
        // 查出存在有效的cid， 用于保存变更信息按cid与实体id对应
        // 3.后端从NewCompanyGuideInfo中取出对应的实体id
        Example example = new Example(NewCompanyGuideInfo.class);
        val criteria = example.createCriteria();
        // Only valid guide entries count. If one cid has several, the merge function keeps the
        // last one returned.
        criteria.andEqualTo("isValid", Boolean.TRUE)
                .andIn("cid", cidList);
        val newCompanyList = newCompanyGuideInfoMapper.selectByExample(example);
        Map<Long, Long> cidNewCompanyIdMap = newCompanyList.stream()
                .collect(Collectors.toMap(NewCompanyGuideInfo::getCid, NewCompanyGuideInfo::getId, (v1, v2) -> v2));
        // 保存变更关系，加入到变更清单中
        List<NewCompanyGuideChangeRecord> changeList = new ArrayList<>(dataList.size());
        final Date now = new Date();
        // Creates one unconfirmed record per imported row with the given change type, linked to
        // the guide entry found for its cid.
        for (NewCompanyChangeImportModel data : dataList) {
            val cid = data.getCid();
            val newCompanyId = cidNewCompanyIdMap.get(cid);
            val changeBean = new NewCompanyGuideChangeRecord();
            changeBean.setId(IdWorker.getId());
            changeBean.setNewCompanyId(newCompanyId);
            changeBean.setStatus(ChangeStatusEnum.NO_CONFIRM.getKey());
            changeBean.setType(type);
            changeBean.setCreateBy(loginUserId);
            changeBean.setCreateDate(now);
            changeBean.setUpdatedBy(loginUserId);
            changeBean.setUpdateDate(now);
            changeList.add(changeBean);
        }
        // The batch insert's result is returned as the number of saved records.
        return dao.insertList2(changeList);
    }

    /**
     * 读取excel 内容，获取新建企业变更信息
     *
     * @param sheet EXCEL文件的第一个sheet
     * @return 新建企业变更信息
     */
    private Map<String, List<NewCompanyChangeImportModel>> getNewCompanyChangeInfoFromSheet(Sheet sheet,
                                                                                            Long loginRegionId,
                                                                                            Byte loginRegionLevel) {
        // 正确的数据
        val dataList = new LinkedList<NewCompanyChangeImportModel>();
        // 错误的数据
        val errDataList = new LinkedList<NewCompanyChangeImportModel>();
        // 导入excel读数据
        var rowIndex = 0;
        // rowIndex counts rows as the sheet iterator yields them, starting at 1.
        for (val row : sheet) {
            // 前两行为表头
            if (++rowIndex == 1) {
                continue;
            } else if (rowIndex == 2) {
                continue;
            }
            // Rows whose cells are all blank, and hidden rows, are skipped. They have already
            // consumed a rowIndex, so later serials still follow sheet positions.
            if (isRowEmpty(row) || row.getZeroHeight()) {
                continue;
            }

            // 新建企业变更excel导入model
            val data = new NewCompanyChangeImportModel();
            // 序号从第3行起算为1
            data.setSerial(rowIndex - 2);
            // 读取企业名称
            if (validCellIsBlank(row.getCell(1))) {
                data.setHaveError(Boolean.TRUE);
                data.setErrorReason(data.getErrorReason() + "行号：" + rowIndex
                        + ", 列号：" + this.getExcelColName(2) + ", 企业名称为必填项不能为空" + ";<br/>");
            } else {
                // Forcing STRING type lets numeric cells be read as text. validCellIsBlank has
                // already done this to the same cell.
                row.getCell(1).setCellType(CellType.STRING);
                val cname = row.getCell(1).getStringCellValue().trim();
                data.setCname(cname);
            }
            // 读取统一社会信用代码
            if (validCellIsBlank(row.getCell(2))) {
                data.setHaveError(Boolean.TRUE);
                data.setErrorReason(data.getErrorReason() + "行号：" + rowIndex
                        + ", 列号：" + this.getExcelColName(3) + ", 统一社会信用代码为必填项不能为空" + ";<br/>");
            } else {
                row.getCell(2).setCellType(CellType.STRING);
                val ucc = row.getCell(2).getStringCellValue().trim();
                data.setUcc(ucc);
            }
            // At this stage only blank required cells mark a row as an error.
            if (data.getHaveError()) {
                errDataList.add(data);
            } else {
                dataList.add(data);
            }
        }
        // 根据企业名称、统一信用代码查询
        // 根据企业名称查询企业信息
        Map<Long, NewCompanyChangeImportModel> newCompanyDataMap = new HashMap<>();
        // 辖区层级大于2时置为0
        loginRegionLevel = loginRegionLevel > 2 ? (byte) 0 : loginRegionLevel;
        // Remote and database lookups run only when every row has both fields. Any blank cell
        // returns the error rows at once, and a sheet with no data rows yields an empty EXCEL_DATA
        // list.
        if (CollUtil.isNotEmpty(dataList) && CollUtil.isEmpty(errDataList)) {
            // 查询企业名称，批量
            val cnameSet = dataList.stream()
                    .map(NewCompanyChangeImportModel::getCname)
                    .filter(CharSequenceUtil::isNotBlank)
                    .collect(Collectors.toSet());
            // One remote call covers all distinct names. Results are grouped by name, so several
            // companies sharing a name form one list.
            val cnameModelCollection = companyProvideBySuperviseService.getCompanyAndCompanySuperviseByNameExcludeDelete(new ArrayList<>(cnameSet));
            Map<String, List<CompanySuperviseModel>> cnameModelMap = new HashMap<>();
            if (CollUtil.isNotEmpty(cnameModelCollection)) {
                // 根据企业名称作为key
                cnameModelMap = cnameModelCollection.stream()
                        .collect(Collectors.groupingBy(CompanyBaseInfoModel::getName));
            }
            // 查询统一信用代码，批量
            val uccSet = dataList.stream()
                    .map(NewCompanyChangeImportModel::getUcc)
                    .filter(CharSequenceUtil::isNotBlank)
                    .collect(Collectors.toSet());
            // The same batch lookup is done by credit code, with results grouped by code.
            val uccModelCollection = companyProvideBySuperviseService.getCompanyAndCompanySuperviseByUnitCode(new ArrayList<>(uccSet));
            Map<String, List<CompanySuperviseModel>> uccModelMap = new HashMap<>();
            if (CollUtil.isNotEmpty(uccModelCollection)) {
                // 根据统一信用代码作为key
                uccModelMap = uccModelCollection.stream()
                        .collect(Collectors.groupingBy(CompanyBaseInfoModel::getUnifiedSocialCc));
            }
            // 对新建企业变更清单查询
            val uccCnameMap = dataList.stream()
                    .collect(Collectors.toMap(
                            NewCompanyChangeImportModel::getUcc,
                            NewCompanyChangeImportModel::getCname,
                            (v1, v2) -> v2));
            // The map is keyed by credit code with the name as value. When two rows share a code,
            // the later row's name wins before the mapper query.
            val newCompanyCollection = newCompanyGuideInfoMapper.getNewCompanyInfoByUccCname(uccCnameMap);
            for (NewCompanyChangeImportModel data : dataList) {
                // Restores the sheet row number used in the error messages.
                rowIndex = data.getSerial() + 2;
                // ----------*********校正************-----------
                // 根据企业名称查询
                List<CompanySuperviseModel> cnameModelList;
                // Only the first company with this name is used. It supplies the cid and business
                // state even when later checks fail.
                if (CollUtil.isNotEmpty((cnameModelList = cnameModelMap.get(data.getCname())))) {
                    // 企业存在，取第一个, 企业名称、统一信用代码有一个不匹配就报错
                    val cnameModel = cnameModelList.get(0);
                    // 记录企业id和企业经营状态
                    data.setCid(cnameModel.getId());
                    data.setBusinessStatus(cnameModel.getBusinessState());
                    // 企业没有统一信用代码的情况，统一社会信用代码置为0，需要匹配上
                    if (Objects.equals(data.getUcc(), "0")) {
                        if (CharSequenceUtil.isNotBlank(cnameModel.getUnifiedSocialCc())) {
                            data.setHaveError(Boolean.TRUE);
                            data.setErrorReason(data.getErrorReason() + "行号：" + rowIndex
                                    + " , 列号：" + this.getExcelColName(2) + ",该企业在系统中存在信用代码，请正确填写" + ";<br/>");
                        }
                    } else if (!Objects.equals(data.getUcc(), cnameModel.getUnifiedSocialCc())) {
                        // 有统一信用代码的情况，需要匹配上
                            data.setHaveError(Boolean.TRUE);
                            data.setErrorReason(data.getErrorReason() + "行号：" + rowIndex
                                    + " , 列号：" + this.getExcelColName(2) + ",企业名称在系统中存在，但统一社会信用代码不相同，请核实" + ";<br/>");
                    }
                    // 所属辖区不能超出登录用户辖区范围
                    if (!containAuthArea(cnameModel.getAreaId(), loginRegionId)) {
                        data.setHaveError(Boolean.TRUE);
                        data.setErrorReason(data.getErrorReason() + "行号：" + rowIndex
                                + " , 列号：" + this.getExcelColName(2) + ",企业不在辖区内，请核实" + ";<br/>");
                    }
                    // The business state is compared as an int with the CLOSE code, and closed
                    // companies are rejected.
                    if (Objects.equals(Integer.valueOf(cnameModel.getBusinessState().intValue()), CompanyBusinessState.CLOSE.getCode())) {
                        data.setHaveError(Boolean.TRUE);
                        data.setErrorReason(data.getErrorReason() + "行号：" + rowIndex
                                + " , 列号：" + this.getExcelColName(2) + ",企业已关闭" + ";<br/>");
                    }
                } else {
                    // 不存在
                    data.setHaveError(Boolean.TRUE);
                    data.setErrorReason(data.getErrorReason() + "行号：" + rowIndex
                            + " , 列号：" + this.getExcelColName(2) + ",企业名称在系统中不存在，请核实" + ";<br/>");
                }

                // 按统一社会信用代码核对
                List<CompanySuperviseModel> uccModelList;
                // The reverse check by code is skipped for "0", since such rows have no code to
                // look up.
                if (!Objects.equals(data.getUcc(), "0")) {
                    if (CollUtil.isNotEmpty((uccModelList = uccModelMap.get(data.getUcc())))) {
                        val uccModel = uccModelList.get(0);
                        if (!Objects.equals(data.getCname(), uccModel.getName())) {
                            data.setHaveError(Boolean.TRUE);
                            data.setErrorReason(data.getErrorReason() + "行号：" + rowIndex
                                    + " , 列号：" + this.getExcelColName(3) + ", 统一社会信用代码在系统中存在，但企业名称不相同，请核实" + ";<br/>");
                        }
                    } else {
                        // 不存在
                        data.setHaveError(Boolean.TRUE);
                        data.setErrorReason(data.getErrorReason() + "行号：" + rowIndex
                                + " , 列号：" + this.getExcelColName(3) + ", 统一社会信用代码在系统中不存在，请核实" + ";<br/>");
                    }
                }

                // ----------*********后续验证************-----------
                // 导入上来的统一社会信用代码和企业名称，都需要属于新建企业
                val uccMatch = newCompanyCollection.stream()
                        .map(NewCompanyGuideInfoVo::getUcc)
                        .filter(ucc -> CharSequenceUtil.isNotBlank(data.getUcc())
                                && Objects.equals(data.getUcc().trim(), ucc))
                        .findAny().orElse(null);
                val cnameMatch = newCompanyCollection.stream()
                        .map(NewCompanyGuideInfoVo::getCname)
                        .filter(cname -> CharSequenceUtil.isNotBlank(data.getCname())
                                && Objects.equals(data.getCname().trim(), cname))
                        .findAny().orElse(null);
                if (uccMatch == null) {
                    data.setHaveError(Boolean.TRUE);
                    data.setErrorReason(data.getErrorReason() + "行号：" + rowIndex
                            + " , 列号：" + this.getExcelColName(3) + ", 此统一社会信用代码不属于新建企业，请核实" + ";<br/>");
                }
                if (cnameMatch == null) {
                    data.setHaveError(Boolean.TRUE);
                    data.setErrorReason(data.getErrorReason() + "行号：" + rowIndex
                            + " , 列号：" + this.getExcelColName(2) + ", 此企业名称不属于新建企业，请核实" + ";<br/>");
                }
                // A row gathers every failing check in its errorReason before being added to the
                // error list once.
                if (data.getHaveError()) {
                    errDataList.add(data);
                }
                // Every processed row, good or bad, is put in keyed by cid, so the map's size
                // shows how many distinct companies the sheet names.
                newCompanyDataMap.put(data.getCid(), data);
            }
        }
        // 按企业id去重后数量变少，说明表格中存在重复企业
        if (CollUtil.isEmpty(errDataList) && CollUtil.isNotEmpty(dataList) && newCompanyDataMap.size() < dataList.size()) {
            val data = new NewCompanyChangeImportModel();
            data.setHaveError(Boolean.TRUE);
            data.setErrorReason("表格中存在重复数据！请仔细检查核对。");
            errDataList.add(data);
        }
        Map<String, List<NewCompanyChangeImportModel>> changeInfoMap = new HashMap<>();
        // Exactly one key is filled: good rows are returned only when there are no errors at all.
        if (CollUtil.isEmpty(errDataList)) {
            changeInfoMap.put(EXCEL_DATA, dataList);
        } else {
            changeInfoMap.put(EXCEL_ERROR_DATA, errDataList);
        }
        return changeInfoMap;
    }

    /**
     * A row counts as empty when every existing cell is BLANK. A row with no cells also counts as
     * empty.
     */
    private boolean isRowEmpty(Row row) {
        for (val cell : row) {
            if (cell.getCellType() != CellType.BLANK) {
                return Boolean.FALSE;
            }
        }
        return Boolean.TRUE;
    }

    /**
     * 验证单元格是否为空, 空返回true, 不为空返回false
     *
     * @param cell 单元格
     * @return FALSE为非空 TRUE为空
     */
    private boolean validCellIsBlank(Cell cell) {
        if (cell == null) {
            return Boolean.TRUE;
        }
        if (cell.getCellType() == CellType.BLANK) {
            return Boolean.TRUE;
        }
        // This converts the cell to STRING type as a side effect, so the caller reads a numeric
        // cell as text. Whitespace-only text counts as blank.
        cell.setCellType(CellType.STRING);
        if (CharSequenceUtil.isBlank(cell.getStringCellValue().trim())) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * 获取EXCEL列标题
     *
     * @param index 列号
     */
    private String getExcelColName(int index) {
        // Maps 1-based column numbers to letters through ASCII 65 ('A'); for example, 2 gives "B"
        // and 3 gives "C".
        if (index <= 26) {
            return String.valueOf((char) (65 + index - 1));
        }
        // Builds two-letter names for higher columns; for example, 28 gives a=1 and b=2, so "AB".
        int a = index / 26;
        int b = index % 26;
        return String.valueOf((char) (65 + a - 1)) + (char) (65 + b - 1);
    }

    /**
     * 判断excel导入企业所属辖区是否超出当前登录用户辖区
     *
     * @param regionId      企业所属辖区ID
     * @param loginRegionId 登录用户辖区ID
     * @return true：excel导入的企业辖区合法 false:excel导入的企业辖区非法
     */
    public boolean containAuthArea(Long regionId, Long loginRegionId) {
        // regionId: 该企业的所在辖区； loginRegionId：监管用户登录辖区
        if (loginRegionId == null || regionId == null) {
            // If either id is missing, the company is treated as outside the login region.
            return false;
        }
        // loginRegionId 为0 直接放过
        if (Objects.equals(loginRegionId, 0L)) {
            // A login region of 0 lets every company through.
            return Boolean.TRUE;
        }
        var areaIdStr = regionId.toString();
        var orgAreaIdStr = loginRegionId.toString();
        // Trailing zeros are stripped from both codes back to the end of a code segment, so the
        // check becomes a prefix test. For example, region 330102000000 becomes "330102" and login
        // 330100000000 becomes "3301". The first starts with the second, so the company is inside
        // the login area.
        areaIdStr = areaCodePrefix(areaIdStr);
        orgAreaIdStr = areaCodePrefix(orgAreaIdStr);
        return areaIdStr.startsWith(orgAreaIdStr);
    }

    /**
     * Strips trailing zeros, then cuts the original code back to the next segment boundary of 2,
     * 4, 6, 9 or 12 digits, so a zero inside the last significant segment is kept. For example,
     * "100000" strips to "1", whose length 1 fits within 2, giving "10".
     */
    private static String areaCodePrefix(String code) {
        var stripped = code.replaceAll("(0+)$", "");
        for (int end : new int[]{2, 4, 6, 9, 12}) {
            if (stripped.length() <= end) {
                return code.substring(0, Math.min(end, code.length()));
            }
        }
        // Beyond 12 significant digits, the stripped string is used as it is.
        return stripped;
    }

    /**
     * Splits on commas, trims each part and drops blank parts. Blank input gives an immutable
     * empty list, and a non-numeric part throws NumberFormatException.
     */
    public static List<Long> parseStringToLongList(String str) {
        if (CharSequenceUtil.isBlank(str)) {
            return Collections.emptyList();
        }
        return Arrays.stream(str.split(","))
                .map(String::trim)
                .filter(CharSequenceUtil::isNotBlank)
                .map(Long::parseLong)
                .collect(Collectors.toList());
    }

    // 把枚举的编号转换成对应的文字
    private static void setEnumFieldValue(List<NewCompanyChangePrevCurrVo> changeRecordList) {
        // Fills the status, previous-type and current-type names from their codes. An empty list
        // is left untouched.
        if (CollUtil.isNotEmpty(changeRecordList)) {
            changeRecordList.forEach(rec -> rec.setStatusName(ChangeStatusEnum.getValue(rec.getStatus())));
            changeRecordList.forEach(rec -> rec.setPrevTypeName(ChangeTypeEnum.getValue(rec.getPrevType())));
            changeRecordList.forEach(rec -> rec.setCurrTypeName(ChangeTypeEnum.getValue(rec.getCurrType())));
        }
    }

}
