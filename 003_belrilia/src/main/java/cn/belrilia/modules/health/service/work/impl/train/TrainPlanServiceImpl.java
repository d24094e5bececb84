/*
 * Stores and reads training plans. A plan is saved together with its attendees, textbooks, exam
 * links and paper files, and plans are then listed, counted and summarised for one company. Both
 * save paths follow the same order: publish a home-data event, write the plan row, then rebuild
 * each child set by deleting every row for the plan id and inserting the submitted ones. When the
 * plan came from another core-work module, the correlation service is then told that the work has
 * started or completed. The string flags isActualize and isSharingSystem turn on extra child data,
 * and only the exact value "true" counts. Most list and count queries call PageHelper.startPage
 * and DataScopeHelper.startDataScope just before the mapper call, so no other query may run
 * between them.
 */
package cn.belrilia.modules.health.service.work.impl.train;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.enums.BusinessNoTypeEnum;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.common.model.PageParamModel;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.health.component.event.HomeDataEvent;
import cn.belrilia.modules.health.dao.work.train.TrainAttendMapper;
import cn.belrilia.modules.health.dao.work.train.TrainPlanMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.datascope.DataScope;
import cn.belrilia.modules.health.entity.sys.SysCoreWorkModuleCorrelation;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaff;
import cn.belrilia.modules.health.entity.work.planyear.vo.PlanYearSyncSO;
import cn.belrilia.modules.health.entity.work.train.Month;
import cn.belrilia.modules.health.entity.work.train.OnlineTrainTestAttendVo;
import cn.belrilia.modules.health.entity.work.train.QueryTrainParam;
import cn.belrilia.modules.health.entity.work.train.StaffOnlineTrainTest;
import cn.belrilia.modules.health.entity.work.train.StaffTrainInfo;
import cn.belrilia.modules.health.entity.work.train.TrainAttend;
import cn.belrilia.modules.health.entity.work.train.TrainBook;
import cn.belrilia.modules.health.entity.work.train.TrainExam;
import cn.belrilia.modules.health.entity.work.train.TrainPaperFile;
import cn.belrilia.modules.health.entity.work.train.TrainPlan;
import cn.belrilia.modules.health.entity.work.train.TrainPlanSummary;
import cn.belrilia.modules.health.enums.certificate.CertificateStaffNameTypeEnum;
import cn.belrilia.modules.health.enums.homedata.HomeDataEventEnum;
import cn.belrilia.modules.health.enums.sys.StatusEnum;
import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;
import cn.belrilia.modules.health.enums.sys.coreWork.TodlistInfoTypeEnum;
import cn.belrilia.modules.health.enums.train.TrainPlanTypeEnum;
import cn.belrilia.modules.health.model.HTrainingDetailModel;
import cn.belrilia.modules.health.model.HTrainingModel;
import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.modules.health.service.base.staff.IStaffBasicInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.modules.health.service.out.IZjTrainService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffDetailService;
import cn.belrilia.modules.health.service.work.train.IStaffOnlineTrainTestService;
import cn.belrilia.modules.health.service.work.train.ITrainAttendService;
import cn.belrilia.modules.health.service.work.train.ITrainBookService;
import cn.belrilia.modules.health.service.work.train.ITrainExamService;
import cn.belrilia.modules.health.service.work.train.ITrainPaperFileService;
import cn.belrilia.modules.health.service.work.train.ITrainPlanExamRecordService;
import cn.belrilia.modules.health.service.work.train.ITrainPlanService;
import cn.belrilia.modules.health.service.work.train.ITrainSummarizeService;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.entity.healthpoints.HealthTalentPoints;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.health.supervise.service.healthpoints.IHealthTalentPointsService;
import cn.belrilia.modules.health.vo.summary.BaseSummaryVO;
import cn.belrilia.modules.health.vo.summary.TrainPlanSummaryVo;
import cn.belrilia.modules.health.vo.work.judge.TrainEducationInfo;
import cn.belrilia.modules.health.vo.work.train.OutTrainInfoVo;
import cn.belrilia.modules.health.vo.work.train.TrainPlanCountView;
import cn.belrilia.modules.health.vo.work.train.TrainWorkItemVo;
import cn.belrilia.modules.training.model.HealthTalentPointsModel;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 外出培训ServiceImpl
 */
@DubboService
@Service
@Transactional(readOnly = true)
public class TrainPlanServiceImpl extends BaseServiceImpl<TrainPlanMapper, TrainPlan> implements ITrainPlanService {

    /**
     * Mapper for the plan's own custom queries. Several methods call the inherited dao instead;
     * both serve the same plan table.
     */
    @Autowired
    TrainPlanMapper trainPlanMapper;

    /**
     * Used only to read the flattened attendee and training rows for the health-archive pages,
     * which are looked up by ID card.
     */
    @Autowired
    TrainAttendMapper trainAttendMapper;

    @Autowired
    ITrainAttendService trainAttendService;

    @Autowired
    ITrainBookService trainBookService;

    @Autowired
    ITrainExamService trainExamService;

    @Autowired
    ITrainPaperFileService trainPaperFileService;

    @Autowired
    IStaffInfoService staffInfoService;

    @Autowired
    IStaffBasicInfoService staffBasicInfoService;

    @Autowired
    ITrainSummarizeService trainSummarizeService;

    @Autowired
    ISysCoreWorkModuleCorrelationService sysCoreWorkModuleCorrelationService;

    @Autowired
    IBusinessNoService businessNoService;

    @Autowired
    IStaffWorkRoleService staffWorkRoleService;

    @Autowired
    IStaffOnlineTrainTestService staffOnlineTrainTestService;

    /**
     * Remote company lookup. Only getOutTrainInfo uses it, to read the unified social credit code
     * once for all attendees.
     */
    @DubboReference(version = "1.0.0")
    ICompanyProvideByHSEService companyProvideByHSEService;

    @Autowired
    IZjTrainService zjTrainService;

    /**
     * Supplies per-company certificate counts that getTrainPlanCountView turns into the main and
     * management certificate figures.
     */
    @Autowired
    ICertificateStaffDetailService certificateStaffDetailService;

    /**
     * Remote talent-points service. Its entities are copied into HealthTalentPointsModel objects
     * for the two points methods below.
     */
    @DubboReference
    IHealthTalentPointsService healthTalentPointsService;

    @Autowired
    ITrainPlanExamRecordService trainPlanExamRecordService;

    /**
     * Remote company lookup used by getByIdWithAllInfo to find a supervised company's supervision
     * unit or area. Those values give the organising department name.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;
    /**
     * Turns a supervision unit id or an area id into an Organization whose name becomes
     * organizeDept.
     */
    @DubboReference
    private IOrganizationService organizationService;

    /**
     * Spring context, used only to publish HomeDataEvent at the start of both save methods.
     */
    @Autowired
    ApplicationContext ac;

    /**
     * Compared with the literal "true" using case-sensitive equals. Any other value, including
     * null or "TRUE", skips textbooks, exam links and file types 2, 3 and 5 on save, and their
     * loading on read.
     */
    @Value("${isActualize}")
    private String isActualize;


    /**
     * Same literal check as isActualize. When it is "true", getFinishedList loads the online-test
     * attendee map for the company.
     */
    @Value("${isSharingSystem}")
    private String isSharingSystem;

    /**
     * The event goes out before any write and uses info.getCid(), so the caller must already have
     * set the company id on the plan.
     */
    @Override
    @Transactional(readOnly = false)
    public TrainPlan updateAllInfo(TrainPlan info, Long staffid) {

        //触发首页数据变更
        ac.publishEvent(new HomeDataEvent(info.getCid(), HomeDataEventEnum.EDU_TRAINING));

        // Joins the video ids into trainMaterialsIds before the row is updated, so the joined list
        // is saved in the same write.
        setVideoIds(info);
        update(info, staffid);
        // The company id comes from the submitted plan, not from the caller, and every child write
        // below uses it.
        Long cid = info.getCid();
        // Attendees are always fully replaced. An empty or null list removes every attendee of the
        // plan.
        addTrainAttends(info.getAttends(), info.getId(), staffid, cid);
        // With the flag off, the rows for textbooks, exams and file types 2, 3 and 5 are left as
        // they are, not cleared.
        if ("true".equals(isActualize)) {
            addTrainBook(info.getTrainBooks(), info.getId(), staffid, cid);
            addTrainExam(info.getTrainExams(), info.getId(), staffid, cid);
            addPaperFiles(info.getScoreFiles(), info.getId(), staffid, cid, (byte) 2);
            addPaperFiles(info.getMedioFiles(), info.getId(), staffid, cid, (byte) 3);
            addPaperFiles(info.getOtherFiles(), info.getId(), staffid, cid, (byte) 5);
            trainAttendService.andUnTrainAttendInfo(info.getId());
        }
        // Runs on every update, whatever isActualize holds, after the attendee rows have been
        // rebuilt.
        trainAttendService.andUnTrainAttendInfo(info.getId());
        // Sign-in files (type 1) are replaced whatever the flag holds.
        addPaperFiles(info.getSignFiles(), info.getId(), staffid, cid, (byte) 1);
        // getIsFinish() is unboxed here, so it must not be null when fromType is set. An update
        // only completes linked core work and never starts it.
        if (info.getFromType() != null && info.getIsFinish()) {
            doCompleteCoreWork(info, staffid, cid);
        }

        if ("true".equals(isSharingSystem)) {
        }
        return info;
    }

    /**
     * 新增培训信息
     */
    @Override
    @Transactional(readOnly = false)
    public TrainPlan addAllInfo(TrainPlan info, Long staffid, Long cid) {

        //触发首页数据变更
        ac.publishEvent(new HomeDataEvent(cid, HomeDataEventEnum.EDU_TRAINING));

        setVideoIds(info);
        // add must fill info's id, because every child write below keys its rows by info.getId().
        add(info, staffid, cid);
        addTrainAttends(info.getAttends(), info.getId(), staffid, cid);
        // The same flag-gated child set as in updateAllInfo. Here andUnTrainAttendInfo runs only
        // when the flag is on.
        if ("true".equals(isActualize)) {
            addTrainBook(info.getTrainBooks(), info.getId(), staffid, cid);
            addTrainExam(info.getTrainExams(), info.getId(), staffid, cid);
            addPaperFiles(info.getScoreFiles(), info.getId(), staffid, cid, (byte) 2);
            addPaperFiles(info.getMedioFiles(), info.getId(), staffid, cid, (byte) 3);
            addPaperFiles(info.getOtherFiles(), info.getId(), staffid, cid, (byte) 5);
            trainAttendService.andUnTrainAttendInfo(info.getId());
        }
        addPaperFiles(info.getSignFiles(), info.getId(), staffid, cid, (byte) 1);
        // A plan created from another module first registers its core work as started. If it is
        // saved already finished, the work is completed at once. Both steps must run in this
        // order. getIsFinish() is unboxed and must be non-null.
        if (info.getFromType() != null) {
            doStartCoreWork(info, staffid, cid);
            if (info.getIsFinish()) {
                doCompleteCoreWork(info, staffid, cid);
            }
        }
        if ("true".equals(isSharingSystem)) {
            // Unboxes getIsFinish(), so this check too needs a non-null finish flag when sharing
            // is on.
            if (info.getIsFinish() && info.getOnlineTrain() != null && info.getOnlineTrain() && info.getTrainMaterialsIds() != null) {
            }
        }
        return info;
    }

    /**
     * Joins the video ids into a comma list; ids 3, 7 and 9 give "3,7,9". A null list leaves
     * trainMaterialsIds untouched. Every entry of a non-null list must have a non-null id; an
     * empty list sets an empty string.
     */
    private void setVideoIds(TrainPlan info) {
        //设置培训素材文件id
        if (info.getVideos() != null) {
            List<TrainBook> videos = info.getVideos();
            StringBuilder videoIds = new StringBuilder();
            for (TrainBook vi : videos) {
                if (videoIds.length() == 0) {
                    videoIds.append(vi.getId().toString());
                } else {
                    videoIds.append(",").append(vi.getId().toString());
                }
            }
            assert videoIds != null;
            info.setTrainMaterialsIds(videoIds.toString());
        }
    }

    /**
     * type = 1-签到表，2-评分表，3-试卷，4-答案，5-其他，6-教材,7-考试材料
     */
    @Transactional(readOnly = false)
    public void addPaperFiles(List<TrainPaperFile> files, Long id, Long staffid, Long cid, Byte type) {
        // The probe has only trainId and type set, so the delete removes files of this one type
        // and leaves the plan's other file types alone.
        TrainPaperFile entity = new TrainPaperFile();
        entity.setTrainId(id);
        entity.setType(type);
        trainPaperFileService.delete(entity);
        // A null or empty list leaves the type with no files. Otherwise each file is stamped with
        // the plan id and type, which overrides any values the caller sent.
        if (files != null && files.size() != 0) {
            for (TrainPaperFile file : files) {
                file.setTrainId(id);
                file.setType(type);
                trainPaperFileService.add(file, staffid, cid);
            }
        }
    }

    /**
     * 新增培训考试材料信息
     */
    @Transactional(readOnly = false)
    public void addTrainExam(List<TrainExam> exams, Long id, Long staffid, Long cid) {
        // Every exam link of the plan is removed first, so the list sent in becomes the full set.
        TrainExam entity = new TrainExam();
        entity.setTrainId(id);
        trainExamService.delete(entity);
        if (exams != null && exams.size() != 0) {
            for (TrainExam exam : exams) {
                // Entries without an examId are dropped without an error. For example, three
                // entries with one missing examId store two rows.
                if (exam.getExamId() != null) {
                    exam.setTrainId(id);
                    trainExamService.add(exam, staffid, cid);
                }
            }
        }
    }

    /**
     * 新增培训教材信息
     */
    @Transactional(readOnly = false)
    public void addTrainBook(List<TrainBook> books, Long id, Long staffid, Long cid) {
        // Every textbook link of the plan is removed before the new list is inserted, so
        // resubmitting the same list makes no duplicates.
        TrainBook entity = new TrainBook();
        entity.setTrainId(id);
        trainBookService.delete(entity);
        if (books != null && books.size() != 0) {
            for (TrainBook book : books) {
                // Entries with a null bookId are skipped, as in addTrainExam.
                if (book.getBookId() != null) {
                    book.setTrainId(id);
                    trainBookService.add(book, staffid, cid);
                }
            }
        }
    }


    /**
     * 新增参与培训人员信息
     */
    @Transactional(readOnly = false)
    public void addTrainAttends(List<TrainAttend> attends, Long trainId, Long staffid, Long cid) {
        // Every attendee row for the plan is deleted first. An attendee submitted again loses any
        // stored fields that are not on the incoming object.
        TrainAttend entity = new TrainAttend();
        entity.setTrainId(trainId);
        trainAttendService.delete(entity);
        if (attends != null && attends.size() != 0) {
            for (TrainAttend attend : attends) {
                // Only attendees with a staff id are stored. Each one triggers one staff lookup,
                // so a list of n attendees costs n extra queries.
                if (attend.getStaffId() != null) {
                    attend.setTrainId(trainId);
                    StaffInfo staff = staffInfoService.getStaffInfoWorkAndDeptById(attend.getStaffId());
                    // Department and work role are copied from the staff record as it is now. If
                    // the staff is not found, or a nested part is null, the matching fields stay
                    // as the caller sent them.
                    if (staff != null) {
                        if (staff.getStaffBasicWork() != null) {
                            attend.setDeptId(staff.getStaffBasicWork().getOrgId());
                            if (staff.getStaffBasicWork().getCompanyOrganization() != null) {
                                attend.setDeptName(staff.getStaffBasicWork().getCompanyOrganization().getOrganizationName());
                            }
                        }
                        if (staff.getStaffWorkRole() != null && staff.getStaffWorkRole().getWorkRoleInfo() != null) {
                            attend.setWorkroleId(staff.getStaffWorkRole().getWorkRoleInfo().getId());
                            attend.setWorkroleName(staff.getStaffWorkRole().getWorkRoleInfo().getWorkName());
                        }
                    }
                    trainAttendService.add(attend, staffid, cid);
                }
            }
        }
    }

    @Override
    public TrainPlan getByIdWithAllInfo(Long id) {
        // Child lists are read with separate queries by plan id. The plan from getById is
        // dereferenced later, so the id must exist.
        TrainPlan info = getById(id);
        List<TrainAttend> attends = trainAttendService.getByTid(id);
        List<TrainPaperFile> signFiles = trainPaperFileService.getByTidAndType(id, (byte) 1);
        // File types 6 and 7 are only read, never written here. They are attached together with
        // the flag-gated children.
        if ("true".equals(isActualize)) {
            List<TrainBook> trainBooks = trainBookService.getByTid(id);
            List<TrainExam> trainExams = trainExamService.getByTid(id);
            //教材来源于考试培训
            List<TrainPaperFile> books = trainPaperFileService.getByTidAndType(id, (byte) 6);
            //考试材料来源于考试培训
            List<TrainPaperFile> exams = trainPaperFileService.getByTidAndType(id, (byte) 7);
            List<TrainPaperFile> scoreFiles = trainPaperFileService.getByTidAndType(id, (byte) 2);
            List<TrainPaperFile> medioFiles = trainPaperFileService.getByTidAndType(id, (byte) 3);
            List<TrainPaperFile> otherFiles = trainPaperFileService.getByTidAndType(id, (byte) 5);
            info.setTrainBooks(trainBooks);
            info.setTrainExams(trainExams);
            info.setScoreFiles(scoreFiles);
            info.setMedioFiles(medioFiles);
            info.setOtherFiles(otherFiles);
            info.setExams(exams);
            info.setBooks(books);
        }

        if ("true".equals(isSharingSystem)) {
        }

        //上报监管培训
        if (info.getReportId() == null || info.getTeacherDept() != null) {
            //不做操作
        } else {
            CompanySuperviseModel company = companyProvideBySuperviseService.getCompanyInfoById(info.getCid());
            if (company != null) {
                // The order of precedence is: explicit supervision unit, then belongType, then
                // areaId. For example, with no supervision unit and belongType 1 the province
                // organisation is used. belongType 2 uses the city organisation, and belongType
                // null or 0 falls through to the area.
                if (company.getSupervisionUnit() != null) {
                    Organization org = organizationService.getById(company.getSupervisionUnit());
                    info.setOrganizeDept(org.getName());
                } else if (company.getBelongType() != null && company.getBelongType() > 0) {
                    if (company.getBelongType() == 1) {
                        Organization org = organizationService.getOrganizationByAreaId(company.getProvinceId());
                        if (org != null) {
                            info.setOrganizeDept(org.getName());
                        }
                    } else {
                        Organization org = organizationService.getOrganizationByAreaId(company.getCityId());
                        if (org != null) {
                            info.setOrganizeDept(org.getName());
                        }
                    }
                } else {
                    if (company.getAreaId() != null) {
                        Organization org = organizationService.getOrganizationByAreaId(company.getAreaId());
                        if (org != null) {
                            info.setOrganizeDept(org.getName());
                        }
                    }
                }
            }
        }

        //补正工作数据，参训人员填的是StaffBasicVo的id
        if (info.getDataSource() != null && info.getDataSource().byteValue() == 2 && StringUtils.isNotEmpty(info.getTrainAttend())) {
            String[] attendStrs = info.getTrainAttend().split(",");
            attends = new ArrayList<>();
            for (String attendStr : attendStrs) {
                if (StringUtils.isNumber(attendStr)) {
                    StaffBasicVo vo = staffInfoService.getStaffBasicVoFromOrgById(Long.parseLong(attendStr));
                    if (vo != null) {
                        TrainAttend attend = new TrainAttend();
                        attend.setStaffName(vo.getStaffName());
                        attends.add(attend);
                    }
                }
            }

        }
        //设置抽取条件
        if (info.getCoordinationDept() != null) {
            // Turns the comma-separated coordinating department string into ids for the form's
            // extraction settings. For example, "3,8" gives [3, 8].
            List<Long> depts = StringUtils.parseToLongList(info.getCoordinationDept(), ",");
            info.setCoordDeptIds(depts);
        }
        info.setSignFiles(signFiles);
        // Sets either the stored attendees or the rebuilt names-only list from the dataSource 2
        // branch.
        info.setAttends(attends);
        return info;
    }

    /**
     * 获取未完成的外出培训列表
     */
    @Override
    public PageInfo<TrainPlan> getUnFinishedList(JqGridParam param, String hsType, Integer year) {
        // A missing grid parameter, or a company id that is null or 0, gives an empty page instead
        // of a query across all companies.
        if (param == null) {
            return new PageInfo<>();
        }
        if (param.getCid() == null || param.getCid() == 0) {
            return new PageInfo<>();
        }
        TrainPlan info = new TrainPlan();
        info.setCid(param.getCid());
        info.setIsFinish(false);
        info.setIsValid(true);
        // hsType filters only when non-empty. year is set even when it is null, and how null is
        // treated is left to the mapper's query.
        if (hsType != null && !hsType.equals("")) {
            info.setHsType(hsType);
        }

        info.setYear(year);

        // PageHelper paginates the next query on this thread, so startPage must come directly
        // before getListByExample, with only the data-scope setup in between.
        PageHelper.startPage(param.getPage(), param.getRows());
        DataScopeHelper.startDataScope("trainPlan", "train_plan");
        List<TrainPlan> list = trainPlanMapper.getListByExample(info);
        // The creator name is resolved row by row, which includes deleted staff, so each row on
        // the page costs one query.
        for (TrainPlan tp : list) {
            if (tp.getCreateBy() != null) {
                tp.setCreateName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(tp.getCreateBy()));
            }
        }
        return new PageInfo<>(list);
    }

    /**
     * 获取已完成的外出培训列表
     */
    @Override
    public PageInfo<TrainPlan> getFinishedList(JqGridParam param, TrainPlan info) {
        if (param == null) {
            return new PageInfo<>();
        }
        // info is dereferenced at once, so a null info throws while a null param returns an empty
        // page. A company id of 0 also gives an empty page.
        if (info.getCid() == null || info.getCid() == 0) {
            return new PageInfo<>();
        }

        info.setIsFinish(true);
        info.setIsValid(true);
        // Each selected type is wrapped in commas, so "3" becomes ",3,". This matches the
        // comma-wrapped form stored in type, for example ",1,3,", without matching 13.
        if (info.getTrainTypes() != null) {
            List<String> trainTypes = new ArrayList<>();
            for (String type : info.getTrainTypes()) {
                trainTypes.add("," + type + ",");
            }
            info.setTrainTypes(trainTypes);
        }
        // When no hsType is given, wayDesc takes its place as the filter.
        if (info.getHsType() == null) {
            info.setHsType(info.getWayDesc());
        }
        PageHelper.startPage(param.getPage(), param.getRows());
        DataScopeHelper.startDataScope("trainPlan", "train_plan");
        List<TrainPlan> list = trainPlanMapper.getListByExampleWithVoid(info);
        Map<Long, String> attendVoMap = new HashMap<>();
        if ("true".equals(isSharingSystem)) {
            // Maps plan id to its online-test attendees. If two entries share a train id, the
            // later one replaces the earlier.
            List<OnlineTrainTestAttendVo> attendVos = staffOnlineTrainTestService.getNeedAttends(info.getCid());

            attendVos.forEach(s -> {
                attendVoMap.put(s.getTrainId(), s.getAttends());
            });
        }


        for (TrainPlan tp : list) {
            if (tp.getCreateBy() != null) {
                tp.setCreateName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(tp.getCreateBy()));
            }
            // The stored comma-separated type codes are turned into readable names for display,
            // and the status label is fixed because the query only returns finished plans.
            tp.setTypeName(getTypeName(tp.getType()));
            tp.setStatusName("已完成");

            if ("true".equals(isSharingSystem)) {
                if (tp.getOnlineTrain() != null && tp.getOnlineTrain()) {
                }
            }


        }
        return new PageInfo<>(list);
    }

    @Override
    public List<TrainPlan> getFinishedListNoPage(TrainPlan info) {
        info.setIsFinish(true);
        info.setIsValid(true);
        DataScopeHelper.startDataScope("trainPlan", "train_plan");
        List<TrainPlan> list = trainPlanMapper.getListByExampleWithVoid(info);
        if (CollectionUtils.isNotEmpty(list)) {
            list.forEach(i -> {
                i.setHsTypeName(i.getHsType());
                // Builds the combined way/online value from the two stored fields before the names
                // are attached.
                i.setWayAndOnLine(i.getWay(), i.getOnLine());
                //获取创建人信息
                if (i.getCreateBy() != null) {
                    i.setCreateName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(i.getCreateBy()));
                }

                //获取参训人员
                List<TrainAttend> attends = trainAttendService.getByTid(i.getId());
                StringBuilder attendNames = new StringBuilder();
                if (attends != null && attends.size() > 0) {
                    for (int j = 0; j < attends.size(); j++) {
                        String staffName = staffInfoService.getStaffNameAndWorkNoAndIncludeDelStatusByStaffId(attends.get(j).getStaffId());
                        if (staffName != null && !staffName.equals("")) {
                            attendNames.append(staffName);
                        }
                        // The separator is added by position, not by name, so an attendee with an
                        // empty name still gets one. For example, A, blank, C gives "A、、C".
                        if (j < attends.size() - 1) {
                            attendNames.append("、");
                        }
                    }
                    i.setAttendNames(attendNames.toString());
                }
            });
            return list;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 获取TodoList中未完成的培训计划
     */
    @Override
    public int getUnFinishedNum(Long cid) {
        // Counts by loading the whole list rather than using a count query. Unlike
        // getUnFinishedList, it does not filter on isValid.
        int num = 0;
        TrainPlan info = new TrainPlan();
        info.setCid(cid);
        info.setIsFinish(false);
        DataScopeHelper.startDataScope("trainPlan", "train_plan");
        List<TrainPlan> list = trainPlanMapper.getListByExample(info);
        if (list != null) {
            num = list.size();
        }
        return num;
    }

    /**
     * 获取TodoList中已完成的培训计划
     */
    @Override
    public int getFinishedNum(Long cid) {
        // Counts finished plans by loading the list under the train_plan data scope. It does not
        // filter on isValid either.
        int num = 0;
        TrainPlan info = new TrainPlan();
        info.setCid(cid);
        info.setIsFinish(true);
        DataScopeHelper.startDataScope("trainPlan", "train_plan");
        List<TrainPlan> list = trainPlanMapper.getListByExample(info);
        if (list != null) {
            num = list.size();
        }
        return num;
    }

    /**
     * 是否有外出培训计划
     */
    @Override
    public Boolean haveTrainThisYear(Long cid, Integer year) {
        // A null company or year gives Global.FALSE instead of running the query.
        if (cid == null || year == null) {
            return Global.FALSE;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("cid", cid);
        // True when listOfTrainByYear returns at least one row for the company and year.
        List<TrainPlan> list = trainPlanMapper.listOfTrainByYear(params);
        if (list != null && list.size() != 0) {
            return Global.TRUE;
        } else {
            return Global.FALSE;
        }
    }

    /**
     * 是否有外出职业病培训计划
     */
    @Override
    public Boolean haveOccTrainThisYear(Long cid, Integer year) {
        if (cid == null || year == null) {
            return Global.FALSE;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("cid", cid);
        // Adds type 1 to the filter and uses the separate listOfOccTrainPlanByYear query.
        params.put("type", 1);
        List<TrainPlan> list = trainPlanMapper.listOfOccTrainPlanByYear(params);
        if (list != null && list.size() != 0) {
            return Global.TRUE;
        } else {
            return Global.FALSE;
        }
    }

    /**
     * 获取最早的一次培训
     */
    @Override
    public TrainPlan getEarliestTrain(Long cid, Integer year) {
        if (cid == null || year == null) {
            return null;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("cid", cid);
        List<TrainPlan> list = trainPlanMapper.listOfTrainByYear(params);
        if (list != null && list.size() != 0) {
            // Returns the first row as the mapper orders it. getEarliestTrain and
            // haveTrainThisYear run the same query.
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * 今年是否有外出培训，并且是否已到第二年的10月1号
     */
    @Override
    public Boolean haveTrain(Long cid, Integer yea) {
        // Training already recorded for the given year ends the check with FALSE. The later
        // branches look only at the current calendar year taken from the clock.
        if (haveTrainThisYear(cid, yea)) {
            return Global.FALSE;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        Date date = new Date();
        String formatDate = sdf.format(date);
        Integer year = Integer.parseInt(formatDate);
        // Training in the previous calendar year moves the deadline: earliest register time plus
        // one year, minus one month, minus one day. For example, month 3 day 15 gives month 2 day
        // 14 of the next year. The result is TRUE once now is later than that.
        if (haveTrainThisYear(cid, year - 1)) {
            TrainPlan plan = getEarliestTrain(cid, year - 1);
            // plan is dereferenced, so this relies on getEarliestTrain finding the row that
            // haveTrainThisYear just saw for the same year.
            Date time = plan.getRegisterTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(time);
            calendar.add(Calendar.YEAR, +1);
            calendar.add(Calendar.MONTH, -1);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            Date date1 = calendar.getTime();
            if (date.after(date1)) {
                return Global.TRUE;
            } else {
                return Global.FALSE;
            }
        } else {
            Date date2 = null;
            // With no training last year, the cut-off is day 1 of month 10 of the current year.
            // Calendar months are zero-based, hence m - 1. The set call keeps the current time of
            // day, so the cut-off falls a few milliseconds after date. The result turns TRUE only
            // once that moment has passed.
            String dateStr = formatDate + "-10-1";
            String[] dateDivide = dateStr.split("-");
            if (dateDivide.length == 3) {
                int y = Integer.parseInt(dateDivide[0].trim());
                int m = Integer.parseInt(dateDivide[1].trim());
                int d = Integer.parseInt(dateDivide[2].trim());

                Calendar c = Calendar.getInstance();
                c.set(y, m - 1, d);
                date2 = c.getTime();
            }
            if (date.after(date2)) {
                return Global.TRUE;
            } else {
                return Global.FALSE;
            }
        }
    }


    /**
     * Turns a comma-separated code string into enum names joined by ",". For example, codes 1 and
     * 4 give the two matching names in that order. Codes with no matching enum are dropped, and an
     * empty input, or one where no code matches, gives null.
     */
    private String getTypeName(String type) {
        String typeName = null;
        if (!StringUtils.isEmpty(type)) {
            List<Integer> types = StringUtils.parseToIntegerList(type, ",");
            for (Integer t : types) {
                for (TrainPlanTypeEnum tpType : TrainPlanTypeEnum.values()) {
                    // Each code is cast to byte before the compare, so values above 127 wrap
                    // around and can only match an enum code of the same byte value.
                    if ((byte) t.intValue() == tpType.getCode()) {
                        if (typeName == null) {
                            typeName = tpType.getName();
                        } else {
                            typeName = typeName + "," + tpType.getName();
                        }
                    }
                }
            }
            return typeName;
        } else {
            return null;
        }
    }

    @Override
    public PageInfo<StaffTrainInfo> getStaffTrainInfo(
            JqGridParam gparam, QueryTrainParam param) {
        // Both the grid and the query parameter, plus cid and staffid, must be present. Otherwise
        // an empty page is returned.
        if (param == null || gparam == null) {
            return new PageInfo<>();
        }
        if (param.getCid() == null || param.getStaffid() == null) {
            return new PageInfo<>();
        }
        param.setIsFinish(true);
        param.setIsValid(true);
        // startPage applies to the next query, getStaffTrainInfo. The per-row lookups in the loop
        // are not paged.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());

        List<StaffTrainInfo> list = trainAttendService.getStaffTrainInfo(param);
        for (StaffTrainInfo tp : list) {
            tp.setTypeName(getTypeName(tp.getType()));
            // Looks up the work role the staff held at the training time, not the current one, so
            // past rows show the role at the time of training.
            StaffWorkRole workRole = staffWorkRoleService.getStaffWorkRoleHistoryByStaffIdAndTime(param.getStaffid(), tp.getTrainTime(), null);
            if (workRole != null) {
                tp.setStaffWorkroleName(workRole.getWorkRoleInfo().getWorkName());
            }
            // Test score is the sum of questionScore over answers marked right, and passScore
            // comes from the first row. For example, three right answers worth 10, 10 and 5 give
            // 25. With no test rows, both stay unset.
            List<StaffOnlineTrainTest> tests = staffOnlineTrainTestService.getLastTestByStaffId(tp.getTid(), tp.getStaffId(), param.getCid());
            if (tests.size() > 0) {
                tp.setPassScore(tests.get(0).getPassScore());
                tp.setTestScore(0L);
                tests.forEach(s -> {
                    if (s.getIsRight() != null && s.getIsRight()) {
                        tp.setTestScore(tp.getTestScore() + s.getQuestionScore());
                    }
                });

            }

        }
        return new PageInfo<>(list);
    }

    /**
     * todolist中外出培训计划
     */
    @Transactional
    @Override
    public TrainWorkItemVo getTrainToDoVoInfo(Long cid) {
        Integer tipNum = 0;
        TrainWorkItemVo vo = new TrainWorkItemVo();
        vo.setIsDisplayTrainFile(true);

        // The train_plan scope is captured once and set again before each later count. At 769 the
        // same object's main table is switched to train_summarize, so the summarize counts and the
        // re-set at 774 use that table.
        DataScopeHelper.startDataScope("trainPlan", "train_plan");
        DataScope dataScope = DataScopeHelper.getDataScope();
        Integer numOfUnFinishedTrainPlan = getUnFinishedNum(cid);
        DataScopeHelper.setDataScope(dataScope);
        Integer numOfFinishedTrainPlan = getFinishedNum(cid);

        vo.setNumOfUnFinishedTrainPlan(numOfUnFinishedTrainPlan);
        dataScope.setMainTableName("train_summarize");
        DataScopeHelper.setDataScope(dataScope);
        Integer numOfUnFinishedTrainSumm = trainSummarizeService.getUnFinishedNum(cid);
        vo.setNumOfUnFinishedTrainSumm(numOfUnFinishedTrainSumm);

        DataScopeHelper.setDataScope(dataScope);
        Integer numOfFinishedTrainSumm = trainSummarizeService.getFinishedNum(cid);

        // The add button shows only when the company has no plans and no summaries of either
        // state.
        int num = numOfUnFinishedTrainPlan + numOfUnFinishedTrainSumm + numOfFinishedTrainSumm + numOfFinishedTrainPlan;
        if (num == 0) {
            vo.setIsDislayAdd(true);
        }

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        Boolean haveTrainPlanThisYear = haveOccTrainThisYear(cid, year);
        vo.setHaveTrainPlanThisYear(haveTrainPlanThisYear);
        if (!haveTrainPlanThisYear) {
            Boolean isIgnore = sysCoreWorkModuleCorrelationService.hasIgnoreData(TodlistInfoTypeEnum.trainPlan_thisYearOcc, cid, year);
            if (isIgnore) {
                vo.setHaveTrainPlanThisYear(true);
            } else {
                tipNum += 1;
            }
        }

        // This branch adds a tip when a summary exists and has not been ignored. If the item has
        // been ignored, the flag is set to false.
        Boolean haveTrainSummThisYear = trainSummarizeService.haveTrainSummarize(cid, year);
        //是否开展培训效果评估
        vo.setHaveTrainSummThisYear(haveTrainSummThisYear);
        if (haveTrainSummThisYear) {
            Boolean isIgnore = sysCoreWorkModuleCorrelationService.hasIgnoreData(TodlistInfoTypeEnum.trainPlan_thisYear, cid, year);
            if (isIgnore) {
                vo.setHaveTrainSummThisYear(false);
            } else {
                tipNum += 1;
            }
        }

        List<SysCoreWorkModuleCorrelation> sysList = sysCoreWorkModuleCorrelationService.getListToRemind(CoreWorkEnum.accidentManement, CoreWorkEnum.trainPlan, cid);
        int accNum = 0;
        // Accident reminders add only 1 to tipNum, whatever their number. The full size is shown
        // separately as accidentCount.
        if (sysList != null && sysList.size() > 0) {
            accNum = sysList.size();
            tipNum += 1;
        }
        vo.setAccidentCount(accNum);

        List<SysCoreWorkModuleCorrelation> list = sysCoreWorkModuleCorrelationService
                .getListToRemind(CoreWorkEnum.threeSimultaneityManagement, CoreWorkEnum.trainPlan, cid);
        vo.setThirdTimeList(list);
        // Three-simultaneity reminders and training-registration reminders each add their full
        // list size. For example, 3 and 2 rows add 5.
        if (list != null && list.size() > 0) {
            tipNum += list.size();
        }

        //有关的 系统提醒培训报名信息
        List<SysCoreWorkModuleCorrelation> appearOrgTrainPlanList = sysCoreWorkModuleCorrelationService.getListToRemind(CoreWorkEnum.trainPlan, CoreWorkEnum.trainPlan, cid);
        vo.setAppearOrgTrainPlanList(appearOrgTrainPlanList);
        if (appearOrgTrainPlanList != null && appearOrgTrainPlanList.size() > 0) {
            tipNum += appearOrgTrainPlanList.size();
        }

        vo.setTipNum(tipNum);
        return vo;
    }

    /**
     * 启动培训计划相关的核心工作
     *
     * @param data    培训计划业务数据
     * @param staffid 操作人Id
     * @param cid     操作人企业Id
     */
    @Transactional(readOnly = false)
    public void doStartCoreWork(TrainPlan data, Long staffid, Long cid) {
        // fromType decides which module the plan is linked to. Values other than the two enum
        // values do nothing, and fromId is passed as a one-element array.
        if (data.getFromType() != null) {
            if (data.getFromType().equals(CoreWorkEnum.threeSimultaneityManagement.getValue())) {
                sysCoreWorkModuleCorrelationService.businessStart(CoreWorkEnum.trainPlan, CoreWorkEnum.threeSimultaneityManagement, data.getId(), staffid, cid, new Long[]{data.getFromId()});
            } else if (data.getFromType().equals(CoreWorkEnum.accidentManement.getValue())) {
                sysCoreWorkModuleCorrelationService.businessStart(CoreWorkEnum.trainPlan, CoreWorkEnum.accidentManement, data.getId(), staffid, cid, new Long[]{data.getFromId()});
            }
        }
    }

    /**
     * 完成培训计划相关的核心工作
     *
     * @param data    培训计划业务数据
     * @param staffid 操作人Id
     * @param cid     操作人企业Id
     */
    @Transactional(readOnly = false)
    public void doCompleteCoreWork(TrainPlan data, Long staffid, Long cid) {
        // Mirrors doStartCoreWork but marks the linked work complete. It is only meaningful after
        // doStartCoreWork has run for the same plan and source.
        if (data.getFromType() != null) {
            if (data.getFromType().equals(CoreWorkEnum.threeSimultaneityManagement.getValue())) {
                sysCoreWorkModuleCorrelationService.businessComplete(CoreWorkEnum.trainPlan, CoreWorkEnum.threeSimultaneityManagement, data.getId(), staffid, cid, new Long[]{data.getFromId()});
            } else if (data.getFromType().equals(CoreWorkEnum.accidentManement.getValue())) {
                sysCoreWorkModuleCorrelationService.businessComplete(CoreWorkEnum.trainPlan, CoreWorkEnum.accidentManement, data.getId(), staffid, cid, new Long[]{data.getFromId()});
            }
        }
    }

    /**
     * 删除培训计划相关的核心工作中的培训计划数据
     *
     * @param info    培训计划业务数据
     * @param staffid 操作人Id
     */
    @Transactional(readOnly = false)
    public void logicDelete(TrainPlan info, Long staffid) {
        // The caller's plan is written first. The correlation is removed only when that write
        // marks the plan invalid and the plan has a source module. isValid is unboxed and must not
        // be null.
        this.update(info, staffid);
        if (!info.getIsValid()) {
            if (info.getFromType() != null) {
                sysCoreWorkModuleCorrelationService.businessDelete(CoreWorkEnum.trainPlan, info.getId(), staffid, info.getCid());
            }
        }
    }

    @Override
    public BaseSummaryVO getSummaryData(Long cid, String year) {
        TrainPlanSummaryVo vo = new TrainPlanSummaryVo();
        Integer unFinishedNum = 0;
        Integer finishedNum = 0;
        Map<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("cid", cid);
        // Counts only plans whose hsType contains the character "1" anywhere, split by finish
        // state. A null isFinish counts as unfinished, and a value like "21" also matches.
        List<TrainPlan> trainList = trainPlanMapper.getTrainByYear(params);
        if (trainList != null && trainList.size() > 0) {
            for (TrainPlan train : trainList) {
                if (train.getIsFinish() != null && train.getIsFinish()) {
                    if (StringUtils.isNotEmpty(train.getHsType()) && train.getHsType().contains("1")) {
                        finishedNum += 1;
                    }
                } else {
                    if (StringUtils.isNotEmpty(train.getHsType()) && train.getHsType().contains("1")) {
                        unFinishedNum += 1;
                    }
                }
            }
        }
        vo.setFinishedNum(finishedNum);
        vo.setUnFinishedNum(unFinishedNum);
        return vo;
    }


    /**
     * Pads with underscores to fill out a blank. Starting at the measured length and going up to
     * 20 inclusive adds 21 - len underscores. For example, length 5 gets 16 and length 20 gets 1,
     * while longer text is returned unchanged. A null input becomes a string of 21 underscores.
     */
    public String addString(String str) {
        if (str == null) {
            str = "";
        }
        int len = StringUtils.getStringLength(str);

        StringBuffer sb = new StringBuffer();
        sb.append(str);
        if (len <= 20) {
            for (int i = len; i <= 20; i++) {
                sb.append("_");
            }
        }
        return sb.toString();
    }

    /**
     * Creates an unfinished plan from one annual-plan detail and links it to that detail through
     * the correlation service. It returns the new plan id, or null when the detail is null.
     */
    @Transactional(readOnly = false)
    @Override
    public Long syncAddPlanYearByBL(PlanYearSyncSO detail) {
        if (detail == null) {
            return null;
        }
        TrainPlan train = new TrainPlan();
        train.setName(detail.getBusinessName());
        // Takes a fresh business number for the company before the insert, so each synced plan
        // gets its own number.
        train.setNo(businessNoService.getBusinessNo(detail.getCid(), BusinessNoTypeEnum.TRAINPLAN.getCode()));
        train.setRegisterTime(detail.getBusinessPlantime());
        train.setTeacher(detail.getManagerId());
        train.setIsFinish(false);
        // The subtype is stored comma-wrapped, so subtype 3 becomes ",3,", the form that type
        // filters and contains(",1,") checks expect. A null orgId is stored as the text "null".
        train.setType("," + detail.getWorkSubtype() + ",");
        train.setOrgId(detail.getOrgId() + "");
        add(train, detail.getCreatorBy(), detail.getCid());
        // Must come after add, because it needs the id that add assigned to train.
        sysCoreWorkModuleCorrelationService.businessStartPlan(CoreWorkEnum.trainPlan, train.getId(), detail.getTipCreateBy(), detail.getCid(), detail.getBusinessName(), detail.getDetailId());
        return train.getId();

    }

    @Override
    public TrainPlanSummary getTrainSumm(Long cid, String year) {
        TrainPlanSummary summ = new TrainPlanSummary();
        Map<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("cid", cid);
        // Both queries get isFinished=1. finishedNum is set only when the list is non-empty, so
        // otherwise it keeps TrainPlanSummary's default.
        params.put("isFinished", 1);
        DataScopeHelper.startDataScope("trainPlan", "train_plan");
        List<TrainPlan> finishedlist = trainPlanMapper.getTrainByYear(params);
        int attendNum = 0;
        if (finishedlist != null && finishedlist.size() > 0) {
            summ.setFinishedNum(finishedlist.size());
        }
        // The attendee count comes from a separate query with the same filters. Unlike the list
        // above, it is run without a new data-scope call.
        attendNum = trainPlanMapper.getTrainStaffNumByYear(params);
        summ.setAttendNnm(attendNum);
        return summ;
    }

    /**
     * 职业卫生档案模块根据身份证获取培训信息数据
     */
    @Override
    public PageInfo<HTrainingModel> getTrainingPage(PageParamModel paramModel) {
        QueryTrainParam param = new QueryTrainParam();
        param.setBeginTime(paramModel.getStartDate());
        param.setEndTime(paramModel.getEndDate());
        // No ID card means no query and a null result, not an empty page.
        if (paramModel.getIdCard() != null) {
            List<StaffInfo> infoList = staffInfoService.getStaffInfoByCardId(paramModel.getIdCard(), paramModel.getCid());
            // The id list starts with "-9" and each matching staff id is appended. For example,
            // staff 5 and 8 give "-9,5,8", so the parameter is never empty even when the card
            // matches nobody.
            String staffIds = "-9";
            for (StaffInfo s : infoList) {
                staffIds += "," + s.getId();
            }
            param.setCid(paramModel.getCid());
            param.setStaffIds(staffIds);
            if (paramModel.getPageInfo() != null) {
                // Paging is applied only when the caller sent page info. Without it, every
                // matching row is returned.
                PageHelper.startPage(paramModel.getPageInfo().getPageNum(), paramModel.getPageInfo().getPageSize());
            }
            List<HTrainingDetailModel> detailList = trainAttendMapper.getHTrainingDetailModel(param);
            List<HTrainingModel> list = new ArrayList<>();
            if (detailList != null && detailList.size() > 0) {
                for (HTrainingDetailModel detail : detailList) {
                    if (detail.getTrainingTypeName() != null) {
                        String typeName = getTypeName(detail.getTrainingTypeName());
                        detail.setTrainingTypeName(typeName);
                    }
                    // Uses isPass for the test state: 1 if the score is above the pass mark, 2 if
                    // not, 3 with no test.
                    Integer testState = isPass(detail.getTrainId(), detail.getStaffId(), param.getCid());
                    detail.setTestState(testState);
                    HTrainingModel model = new HTrainingModel();
                    model.setStartDate(detail.getTrainTime());
                    model.setStaffId(detail.getStaffId());
                    List<HTrainingDetailModel> del = new ArrayList<>();
                    del.add(detail);
                    model.setTrainDetailList(del);
                    list.add(model);
                }
            }
            // The page is built from the mapper list so that its totals come from the paged query.
            // The list is then swapped for the wrapped models, one HTrainingModel per detail row.
            PageInfo<HTrainingModel> page = new PageInfo(detailList);
            page.setList(list);
            return page;
        }
        return null;
    }


    @Override
    public PageInfo<HTrainingDetailModel> getTrainingPageInfo(PageParamModel paramModel) {
        QueryTrainParam param = new QueryTrainParam();
        param.setBeginTime(paramModel.getStartDate());
        param.setEndTime(paramModel.getEndDate());
        if (paramModel.getIdCard() != null) {
            List<StaffInfo> infoList = staffInfoService.getStaffInfoByCardId(paramModel.getIdCard(), paramModel.getCid());
            String staffIds = "-9";
            for (StaffInfo s : infoList) {
                staffIds += "," + s.getId();
            }
            param.setCid(paramModel.getCid());
            param.setStaffIds(staffIds);
            if (paramModel.getPageInfo() != null) {
                PageHelper.startPage(paramModel.getPageInfo().getPageNum(), paramModel.getPageInfo().getPageSize());
            }
            List<HTrainingDetailModel> list = trainAttendMapper.getHTrainingDetailModel(param);
            if (list != null && list.size() > 0) {
                for (HTrainingDetailModel detail : list) {
                    if (detail.getTrainingTypeName() != null) {
                        String typeName = getTypeName(detail.getTrainingTypeName());
                        detail.setTrainingTypeName(typeName);
                    }
                    // The train state comes from the flags. Both flags 0 gives 0. needTrain 1
                    // keeps the mapper's value. Otherwise testState 0, 1 and any other non-null
                    // value give 4, 5 and 6, and a null testState leaves the state unchanged. Both
                    // flags are unboxed.
                    if (detail.getNeedTrain() == 0 && detail.getNeedTest() == 0) {
                        detail.setTrainState(0);
                    } else if (detail.getNeedTrain() == 1) {
                    } else {
                        if (detail.getTestState() != null) {
                            if (detail.getTestState() == 0) {
                                detail.setTrainState(4);
                            } else if (detail.getTestState() == 1) {
                                detail.setTrainState(5);
                            } else {
                                detail.setTrainState(6);
                            }
                        }
                    }
                }
            }
            return new PageInfo<>(list);
        }
        return null;

    }

    @Transactional(readOnly = false)
    public void toVoid(Long id, Long staffid) {
        // Loads the stored plan and changes only its status, so every other field is written back
        // as stored.
        TrainPlan info = getById(id);
        info.setStatus(StatusEnum.toVoid.getValue());
        this.update(info, staffid);
    }

    @Override
    public TrainEducationInfo getTrainEducationInfo(Long cid) {
        TrainEducationInfo count = new TrainEducationInfo();
        TrainPlan info = new TrainPlan();
        info.setCid(cid);
        info.setIsFinish(true);
        info.setIsValid(true);
        info.setHsType("1");
        // Runs without a data scope, over finished, valid plans whose hsType equals "1".
        List<TrainPlan> list = trainPlanMapper.getListByExample(info);
        if (list != null) {
            int GQNum = 0;
            int ZGDQNum = 0;
            count.setTrainNumEhs(list.size());
            for (TrainPlan tr : list) {
                if (tr.getType() == null) {
                    continue;
                }
                // Codes are matched in their comma-wrapped form, so ",1," does not match ",11,". A
                // plan with both codes counts in both totals.
                if (tr.getType().contains(",1,")) {
                    GQNum++;
                }
                if (tr.getType().contains(",4,")) {
                    ZGDQNum++;
                }
            }
            count.setTrainPreJobNum(GQNum);
            count.setTrainJobingNum(ZGDQNum);
        }
        return count;
    }


    @Override
    public Integer getcontactHarmTrainNumByCid(Long cid, Integer year) {
        return trainPlanMapper.getcontactHarmTrainNumByCid(cid, year);
    }

    @Override
    public List<TrainPlan> listOfOccTrainPlan(Map<String, Object> params) {
        List<TrainPlan> list = trainPlanMapper.listOfOccTrainPlan(params);
        list.forEach(s -> {
            s.setTypeName(getTypeName(s.getType()));

            List<TrainAttend> attends = trainAttendService.getByTid(s.getId());
            if (attends != null && attends.size() > 0) {
                // Joins the distinct non-empty department names of the attendees with "、". For
                // example, departments A, B, A give "A、B". Plans without attendees keep a null
                // value.
                s.setAttendOrgNames(attends.stream().filter(sa -> StringUtils.isNotEmpty(sa.getDeptName())).map(sa -> sa.getDeptName()).distinct().collect(Collectors.joining("、")));
            }
        });
        return list;
    }

    /**
     * @param trainStaffId 培训人ID,有则限制，其他企业人员级别的接口都不需要人员ID，
     */
    @Override
    public List<TrainPlan> needOnlineTrainList(Long cid, Long trainStaffId) {
        // A null trainStaffId is passed through to the mapper as is. Only the type names are
        // filled in afterwards.
        List<TrainPlan> list = trainPlanMapper.needOnlineTrainList(cid, trainStaffId);
        list.forEach(s -> {
            s.setTypeName(getTypeName(s.getType()));
        });
        return list;
    }

    @Override
    public PageInfo<TrainAttend> trainAttendsData(JqGridParam param, Long trainId) {
        // startPage must come before getByTid so that the attendee query is the one paged. getById
        // runs after it and is not affected.
        PageHelper.startPage(param.getPage(), param.getRows());
        List<TrainAttend> list = trainAttendService.getByTid(trainId);
        TrainPlan train = getById(trainId);
        list.forEach(s -> {
            s.setOnlineTrain(train.getOnlineTrain());
            s.setOnlineTest(train.getOnlineTest());


            // Shows each attendee's current work role, not the role held at the training time.
            s.setWorkroleName(staffInfoService.getStaffCurrentWorkNameByStaffId(s.getStaffId()));
        });
        return new PageInfo<>(list);
    }

    @Transactional(readOnly = false)
    @Override
    public List<OutTrainInfoVo> getOutTrainInfo(TrainPlan info) {
        List<OutTrainInfoVo> list = new ArrayList<>();
        List<TrainAttend> attends = info.getAttends();
        if (attends != null && attends.size() > 0) {
            // The company is fetched once for the whole batch. Each attendee becomes one record
            // that shares the plan's hours, date and course name.
            CompanyBaseInfoModel companyBaseInfoModel = companyProvideByHSEService.getCompanyById(info.getCid());
            for (TrainAttend att : attends) {
                OutTrainInfoVo vo = new OutTrainInfoVo();
                vo.setCreaditCode(companyBaseInfoModel.getUnifiedSocialCc());
                vo.setWorkerName(att.getStaffName());
                vo.setTrainHours(info.getClassCount());
                vo.setTrainDate(info.getRegisterTime());
                vo.setTrainCourse(info.getName());
                // needOnlineTrain true gives trainType 1. False or null gives 2.
                if (info.getNeedOnlineTrain() != null && info.getNeedOnlineTrain()) {
                    vo.setTrainType(1);
                } else {
                    vo.setTrainType(2);
                }
                list.add(vo);
            }
            // Sent only when there is at least one attendee. The list is returned either way,
            // empty when nothing was sent.
            zjTrainService.updateTrainInfo(list);
        }


        return list;
    }

    @Override
    public TrainPlanCountView getTrainPlanCountView(Long cid) {
        TrainPlanCountView summ = new TrainPlanCountView();
        Map<String, Object> params = new HashMap<>();
        Integer.valueOf(DateUtils.getYear(new Date()));
        params.put("cid", cid);
        params.put("type", 1);
        // Total type 1 plans across all years. The calls below reuse the same map and add a year
        // filter.
        Integer totalNum = dao.getOccTrainPlanNumByYear(params);

        params.put("year", DateUtils.getYear());
        Integer thisYearNum = dao.getOccTrainPlanNumByYear(params);
        if (thisYearNum != null && thisYearNum > 0) {
            summ.setTrainNm(thisYearNum + "");
        } else {
            summ.setTrainNm("未进行");
        }

        // Overwrites the year key in the same map, so this count covers only the previous year.
        params.put("year", DateUtils.getThisYear() - 1);
        Integer lastYearNum = dao.getOccTrainPlanNumByYear(params);
        if (lastYearNum != null && lastYearNum > 0) {
            summ.setPreTrainNm(lastYearNum + "");
        } else {
            summ.setPreTrainNm("未进行");
        }

        // Subtracting this year's count leaves the plans from earlier years. For example, 7 in
        // total with 2 this year gives "5", and 0 shows "未进行". Both counts are unboxed here.
        totalNum = totalNum - thisYearNum;
        if (totalNum > 0) {
            summ.setTotalTrainNum(totalNum + "");
        } else {
            summ.setTotalTrainNum("未进行");
        }

        Map<String, Object> params1 = new HashMap<>();
        params1.put("cid", cid);
        params1.put("nameId", CertificateStaffNameTypeEnum.MainTrain.getId());
        List<CertificateStaff> certs = certificateStaffDetailService.getCertStaffNumByCid(cid);
        if (certs != null) {
            // Finds the staff count for the main and management training certificates. If several
            // rows share a nameId, the last one wins, and a missing certificate shows "无证书".
            for (CertificateStaff cert : certs) {
                if (cert.getNameId() != null && cert.getNameId().equals(CertificateStaffNameTypeEnum.MainTrain.getId())) {
                    summ.setMainCert(cert.getStaffNum() + "");
                }
                if (cert.getNameId() != null && cert.getNameId().equals(CertificateStaffNameTypeEnum.ManaTrain.getId())) {
                    summ.setManageCert(cert.getStaffNum() + "");
                }
            }
        }
        if (summ.getMainCert() == null) {
            summ.setMainCert("无证书");
        }

        if (summ.getManageCert() == null) {
            summ.setManageCert("无证书");
        }


        return summ;
    }

    @Override
    public List<TrainPlan> getTrainByYear(Long cid, Integer year) {
        Map<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("cid", cid);
        params.put("type", 1);
        // Passes type 1 along with year and company. A null result from the dao becomes an empty
        // list.
        List<TrainPlan> list = dao.getTrainByYear(params);
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    /**
     * 获取在岗培训计划列表
     */
    @Override
    public List<TrainPlan> getOnWorkTrainByCid(Long cid, Integer year) {
        Map<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("cid", cid);
        // A null result from the dao becomes an empty list, so callers can iterate without a null
        // check.
        List<TrainPlan> list = dao.getOnWorkTrainByCid(params);
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    @Override
    public Integer isPass(Long trainId, Long staffId, Long cid) {
        // Adds up questionScore over right answers from the latest test and compares it with the
        // first row's passScore. With a pass mark of 60, a total of 70 returns 1, 60 returns 2,
        // and no rows returns 3. isRight is unboxed.
        List<StaffOnlineTrainTest> tests = staffOnlineTrainTestService.getLastTestByStaffId(trainId, staffId, cid);
        if (tests.size() > 0) {
            Long passScore = tests.get(0).getPassScore();
            Long totalScore = 0L;
            for (StaffOnlineTrainTest test : tests) {
                if (test.getIsRight()) {
                    totalScore += test.getQuestionScore();
                }
            }
            if (totalScore - passScore > 0) {
                return 1;
            } else {
                return 2;
            }
        } else {
            return 3;
        }
    }

    @Override
    public List<HealthTalentPointsModel> getHealthTalentPointsModelsByCid(Long cid) {
        List<HealthTalentPoints> list = healthTalentPointsService.getListDataByCid(cid);
        // Properties are copied by name into the model. Fields missing on either side stay unset.
        return list.stream().map(s -> {
            HealthTalentPointsModel healthTalentPointsModel = new HealthTalentPointsModel();
            BeanUtils.copyProperties(s, healthTalentPointsModel);
            return healthTalentPointsModel;
        }).collect(Collectors.toList());
    }

    @Override
    public PageInfo<HealthTalentPointsModel> getHealthTalentPointsModelsPageByCid(Integer pageNum,
                                                                                  Integer pageSize, Long cid) {
        PageInfo<HealthTalentPoints> pageInfo = healthTalentPointsService.getListDataPageByCid(pageNum, pageSize, cid);
        PageInfo<HealthTalentPointsModel> finalPageInfo = new PageInfo<>();
        // Each row is copied, then given the faceId from the staff's basic record. A missing staff
        // or basic record leaves faceId null.
        List<HealthTalentPointsModel> list = pageInfo.getList().stream().map(s -> {
            HealthTalentPointsModel healthTalentPointsModel = new HealthTalentPointsModel();
            BeanUtils.copyProperties(s, healthTalentPointsModel);
            if (healthTalentPointsModel.getStaffId() != null) {
                StaffInfo staffInfo = staffInfoService.getById(healthTalentPointsModel.getStaffId());
                if (staffInfo != null && staffInfo.getStaffBasicId() != null) {
                    StaffBasicInfo staffBasicInfo = staffBasicInfoService.getById(staffInfo.getStaffBasicId());
                    if (staffBasicInfo != null) {
                        healthTalentPointsModel.setFaceId(staffBasicInfo.getFaceId());
                    }
                }
            }
            return healthTalentPointsModel;
        }).collect(Collectors.toList());
        finalPageInfo.setList(list);
        // Copies the paging totals from the source page but skips the list property, so the
        // converted models set just before are kept.
        BeanUtils.copyProperties(pageInfo, finalPageInfo, "list");
        return finalPageInfo;
    }

    @Override
    public Date getLastOnWorkTrainTime(Long cid) {
        return dao.getLastOnWorkTrainTime(cid);
    }

    @Override
    public Date getFirstOnWorkTrainTimeByYear(Long cid, Integer year) {
        return dao.getFirstOnWorkTrainTimeByYear(cid, year);
    }

    @Override
    public int getFinishedTrainPlanCount(Long cid) {
        TrainPlan info = new TrainPlan();
        info.setCid(cid);
        info.setIsFinish(true);
        info.setIsValid(true);
        // Counts finished, valid plans with the with-void query and no data scope, loading every
        // row to take its size.
        List<TrainPlan> list = trainPlanMapper.getListByExampleWithVoid(info);
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public List<Month> getTrainNumByTime(Integer search, Long cid) {
        return trainPlanMapper.getTrainNumByTime(search, cid);
    }

    @Override
    public Integer getTrainStaffNumByYear(Integer year, Long cid) {
        Map<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("cid", cid);
        params.put("isFinished", 1);
        return trainPlanMapper.getTrainStaffNumByYear(params);
    }

    @Override
    public TrainPlan getTrainInfoByCidAndReportId(Long cid, Long reportId) {
        if (cid == null || reportId == null) {
            return null;
        }
        TrainPlan info = new TrainPlan();
        info.setCid(cid);
        info.setIsValid(true);
        info.setReportId(reportId);
        List<TrainPlan> list = trainPlanMapper.getListByExample(info);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public TrainPlan getByCidAndReportId(Long cid, Long reportId) {
        if (cid == null || reportId == null) {
            return null;
        }
        // Same filter as getTrainInfoByCidAndReportId, but an empty TrainPlan is returned when
        // nothing matches, so callers must check its id rather than null.
        Example example = new Example(TrainPlan.class);
        example.createCriteria()
                .andEqualTo("isValid", Global.TRUE)
                .andEqualTo("cid", cid)
                .andEqualTo("reportId", reportId);
        List<TrainPlan> listByExample = this.getListByExample(example);
        if (CollectionUtils.isNotEmpty(listByExample)) {
            return listByExample.get(0);
        }
        return new TrainPlan();
    }

    @Override
    @Transactional(readOnly = false)
    public void updateStatusByReportIdAndCid(TrainPlan trainPlan) {
        dao.updateStatusByReportIdAndCid(trainPlan);
    }

    @Override
    public List<TrainPlan> getListByCidOrReportId(Long cid, Long reportId) {
        // Each filter is added only when its id is non-null. With both null, every valid plan is
        // returned.
        Example example = new Example(TrainPlan.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("isValid", Global.TRUE);
        if (cid != null) {
            criteria.andEqualTo("cid", cid);
        }
        if (reportId != null) {
            criteria.andEqualTo("reportId", reportId);
        }
        return getListByExample(example);
    }
}
