/*
 * Builds paged lists of archives for a company and tags each one with a progress label, a
 * hasRequired flag and its linked project record; it also creates or updates an archive together
 * with its project link. Progress comes from file detail rows fetched through the file item
 * service. Rows flagged needCollect are counted, and those with blank fileIds count as unfinished.
 * The project status chooses the branch: AUDITED and NO_NEED_AUDITED go on to per-file rules in
 * setArchiveInfo or setCompleteTsLiteArchiveInfo, while other statuses map straight to fixed
 * progress values. Paging relies on PageHelper.startPage being called right before the first
 * mapper query, which is the one it pages.
 */
package cn.belrilia.modules.health.service.litearchive.imp.simple;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.litearchive.LiteArchiveMapper;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.work.thirdtime.LiteArchiveTsLink;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.enums.archive.ArchiveType;
import cn.belrilia.modules.health.enums.thirdtime.TsProgressEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleStateEnum;
import cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleStatusEnum;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileItemService;
import cn.belrilia.modules.health.service.litearchive.simple.ILiteArchiveSimpleService;
import cn.belrilia.modules.health.service.work.thirdtime.ILiteArchiveTsLinkService;
import cn.belrilia.modules.health.service.work.thirdtime.simple.ITsProjectSimpleService;
import cn.belrilia.modules.health.vo.litearchive.LiteArchiveFileDetailVo;
import cn.belrilia.modules.health.vo.litearchive.TsLiteArchiveVo;
import cn.belrilia.common.util.StringUtils;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Every method runs in a read-only transaction unless it overrides this, as the add and update
 * methods below do. The class is also exported as a Dubbo service.
 */
@Transactional(readOnly = true)
@DubboService //声明式服务提供者
public class LiteArchiveSimpleServiceImpl extends BaseServiceImpl<LiteArchiveMapper, LiteArchive> implements ILiteArchiveSimpleService {

    /**
     * Lazy, optional injection: the actual bean is resolved when a method is first called on it,
     * not when this service is created.
     */
    @Autowired(required = false)
    @Lazy
    private ILiteArchiveFileItemService fileItemService;
    /**
     * Same lazy, optional injection. It is used for archive-to-project links in both the list
     * methods and the write methods.
     */
    @Autowired(required = false)
    @Lazy
    private ILiteArchiveTsLinkService liteArchiveTsLinkService;


    /**
     * Resolved at startup. Only the four-argument list method uses it, to load the full project
     * record behind a link.
     */
    @Autowired
    private ITsProjectSimpleService tsProjectSimpleService;


    /**
     * Pages valid archives of type 1 for the company, optionally filtered by title keyword, and
     * turns each into a VO carrying its linked project and its file progress. A finish of TRUE
     * hands off to the three-argument overload; null or false continue here.
     */
    public PageInfo<TsLiteArchiveVo> pageTsLiteArchiveVo(JqGridParam jqGridParam, String kw, Long cid,Boolean finish) {

        if(Boolean.TRUE.equals(finish)) {
            return pageTsLiteArchiveVo(jqGridParam,kw,cid);
        }

        Example example = new Example(LiteArchive.class);
        Example.Criteria criteria = example.createCriteria().andEqualTo("isValid", true)
                .andEqualTo("archiveType", 1)
                .andEqualTo("cid", cid);

        if (StringUtils.isNotBlank(kw)) {
            criteria.andLike("title", "%" + kw + "%");
        }
        // startPage must come right before the query so that PageHelper limits that query to the
        // requested page and records the total. No other query may run in between.
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());

        List<LiteArchive> resultList = finish != null && finish ? getCompletedListByCondition(kw, cid) : getListByExample(example);
        //转换成需要的 VO
        PageInfo<LiteArchive> liteArchivePageInfo = new PageInfo<>(resultList);
        PageInfo<TsLiteArchiveVo> pageVo = new PageInfo<>();
        // Copies paging fields such as page number and total from the archive page to the VO page.
        // The list is replaced below when the page has rows.
        BeanUtils.copyProperties(liteArchivePageInfo, pageVo);

        if (CollectionUtils.isNotEmpty(liteArchivePageInfo.getList())) {
            List<TsLiteArchiveVo> voList = new ArrayList<>();
            for (LiteArchive liteArchive : liteArchivePageInfo.getList()) {
                TsLiteArchiveVo vo = new TsLiteArchiveVo();
                BeanUtils.copyProperties(liteArchive, vo);

                // Two lookups per row: the link by archive id, then the project by the link's
                // tsId. An archive without a link keeps a null tsProjectSimple.
                LiteArchiveTsLink archiveTsLink = liteArchiveTsLinkService.getTsLinkByArchiveId(liteArchive.getId());

                if (archiveTsLink != null) {

                    TsProjectSimple tsProjectSimple = tsProjectSimpleService.getById(archiveTsLink.getTsId());

                    vo.setTsProjectSimple(tsProjectSimple);
                }
                voList.add(vo);
                List<LiteArchiveFileDetailVo> fileDetailVos = fileItemService.queryDetailList(liteArchive.getId());
                // Example: five details with needCollect TRUE, two of them with blank fileIds,
                // give count 5 and two unfinished, so the label reads 未完善  3/5. When no detail
                // needs collecting, the unfinished list is empty and the label is 已完善.
                long count = fileDetailVos.stream().filter(f -> f.getNeedCollect() != null && f.getNeedCollect()).count();
                List<LiteArchiveFileDetailVo> noFinishFileDetail = fileDetailVos.stream().filter(f -> {
                    return f.getNeedCollect() != null && f.getNeedCollect() && StringUtils.isBlank(f.getFileIds());
                }).collect(Collectors.toList());
                if (noFinishFileDetail.size() > 0) {
                    vo.setProgressRate("未完善  " + (count - noFinishFileDetail.size()) + "/" + count);
                } else {
                    vo.setProgressRate("已完善");
                }
                // The tips list the names of the files still missing, in detail order, and are
                // empty when the archive is complete.
                vo.setProgressRateTips(noFinishFileDetail.stream().map(LiteArchiveFileDetailVo::getFileName).collect(Collectors.toList()));
            }
            pageVo.setList(voList);
        }
        return pageVo;
    }

    /**
     * 三同档案meta列表
     * @param kw
     * @param cid 公司id
     * @return
     */
    @Override
    public List<TsLiteArchiveVo> tsLiteArchiveVo(String kw, Long cid){
        // Passes null as the third argument. When PageHelper.startPage was called just before, as
        // in the three-argument pageTsLiteArchiveVo, this is the query that gets paged.
        List<TsLiteArchiveVo> tsArchiveList = dao.getTsLiteArchiveList(kw, cid, null);
        if (CollUtil.isEmpty(tsArchiveList)) {
            return Collections.emptyList();
        }
        // Ids are gathered once so that the file details of all archives come from a single
        // grouped query instead of one query per archive. Null ids are dropped.
        List<Long> tsArchiveIdList = tsArchiveList.stream().map(LiteArchive::getId).filter(Objects::nonNull).collect(Collectors.toList());
        // 根据三同档案id获取分组的文件明细
        Map<Long, List<LiteArchiveFileDetailVo>> tsDetailGroup = fileItemService.queryTsArchiveDetailGroup(tsArchiveIdList, Boolean.FALSE);
        // 遍历设置三同档案进度、必填项
        return tsArchiveList.stream().map(t -> {
            // Maps the row's tsStatus to the enum that the switch below branches on.
            TsProjectSimpleStatusEnum status = TsProjectSimpleStatusEnum.getEnum(t.getTsStatus());
            TsLiteArchiveVo vo = new TsLiteArchiveVo();
            BeanUtils.copyProperties(t, vo);
            // 当前档案的文件明细列表
            List<LiteArchiveFileDetailVo> detailList = tsDetailGroup.get(t.getId());
            // 设置进度、必填项信息
            boolean noneCollect = CollUtil.isEmpty(detailList) || detailList.stream().noneMatch(d -> Boolean.TRUE.equals(d.getNeedCollect()));
            // An archive with no detail rows, or none flagged needCollect, is labelled
            // TS_NO_FINISH_WORK whatever its project status is.
            if (noneCollect) {
                vo.setProgressRate(TsProgressEnum.TS_NO_FINISH_WORK.getValue());
                vo.setHasRequired(Boolean.FALSE);
            } else {
                // The per-file check runs only for AUDITED and NO_NEED_AUDITED. Every other status
                // sets a fixed label and a fixed hasRequired value.
                switch (status) {
                    case AUDITED:
                    case NO_NEED_AUDITED:
                        // 已审核、免审核 设置三同档案信息
                        setArchiveInfo(t, vo);
                        break;
                    case CLOSED:
                        vo.setProgressRate(TsProgressEnum.TS_TERMINATE.getValue());
                        vo.setHasRequired(Boolean.FALSE);
                        break;
                    case DRAFT:
                    case AUDIT:
                    case BACK:
                        vo.setProgressRate(TsProgressEnum.TS_NO_PERFECT.getValue());
                        vo.setHasRequired(Boolean.TRUE);
                        break;
                    default:
                        vo.setProgressRate(TsProgressEnum.TS_ADD_INFO.getValue());
                        vo.setHasRequired(Boolean.FALSE);
                        break;
                }
            }
            // Attaches a stub project holding only the id and status taken from the row, rather
            // than loading the full project as the four-argument method does.
            TsProjectSimple tsProj = new TsProjectSimple();
            tsProj.setId(t.getTsId());
            tsProj.setStatus(t.getTsStatus());
            vo.setTsProjectSimple(tsProj);
            return vo;
        }).collect(Collectors.toList());
    }

    /**
     * 查询三同档案列表
     * @param pageParam
     * @param keyword
     * @param cid
     * @param finish
     * @param compliance
     * @return
     */
    public PageInfo<TsLiteArchiveVo> getTsLiteArchivePage(JqGridParam pageParam, String keyword, Long cid, Boolean finish, Boolean compliance) {

        // 按完成情况查询
        if(compliance != null && compliance) {

            // The Page returned here is filled by the next mapper query, which PageHelper limits
            // to the requested page.
            Page<TsLiteArchiveVo> archivePage = PageHelper.startPage(pageParam.getPage(), pageParam.getRows());

           List<TsLiteArchiveVo> archiveList = dao.getTsLiteArchiveList(keyword, cid, null);

            List<Long> archiveIdList = archiveList.stream().map(LiteArchive::getId).filter(Objects::nonNull).collect(Collectors.toList());
            Map<Long,List<LiteArchiveFileDetailVo>> archiveGroup = fileItemService.queryTsArchiveDetailGroup(archiveIdList,false);
            
            if (CollUtil.isNotEmpty(archiveList)) {
                // Each archive is updated in place. The query result is the same PageHelper Page
                // as archivePage, and the returned PageInfo wraps that Page.
                for (TsLiteArchiveVo archive : archiveList) {

                    List<LiteArchiveFileDetailVo> detailList = archiveGroup.get(archive.getId());
                    // Same rule as in tsLiteArchiveVo: no details, or none needing collection,
                    // means TS_NO_FINISH_WORK regardless of status.
                    boolean listEmpty = (CollUtil.isEmpty(detailList) || detailList.stream().noneMatch(d -> Boolean.TRUE.equals(d.getNeedCollect())));
                    if (listEmpty) {
                        archive.setProgressRate(TsProgressEnum.TS_NO_FINISH_WORK.getValue());
                        archive.setHasRequired(false);
                    } else {
                        TsProjectSimpleStatusEnum simpleStatusEnum = TsProjectSimpleStatusEnum.getEnum(archive.getTsStatus());
                        // Differs from tsLiteArchiveVo only in the AUDITED and NO_NEED_AUDITED
                        // branch, which uses setCompleteTsLiteArchiveInfo and its wider set of
                        // required file name ids.
                        switch (simpleStatusEnum) {
                            case AUDITED:
                            case NO_NEED_AUDITED:
                                setCompleteTsLiteArchiveInfo(archive);
                                break;
                            case CLOSED:
                                // 已终止
                                archive.setProgressRate(TsProgressEnum.TS_TERMINATE.getValue());
                                archive.setHasRequired(false);
                                break;
                            case DRAFT:
                            case AUDIT:
                            case BACK:
                                // 未完善
                                archive.setProgressRate(TsProgressEnum.TS_NO_PERFECT.getValue());
                                archive.setHasRequired(true);
                                break;
                            default:
                                archive.setProgressRate(TsProgressEnum.TS_ADD_INFO.getValue());
                                archive.setHasRequired(false);
                                break;
                        }
                    }
                    TsProjectSimple ts = new TsProjectSimple();
                    ts.setId(archive.getTsId());
                    ts.setStatus(archive.getTsStatus());
                    archive.setTsProjectSimple(ts);
                }
            }
            return new PageInfo<>(archivePage);

        }
        // Unless compliance is TRUE, the three-argument overload is used and the finish flag is
        // not passed on.
        return pageTsLiteArchiveVo(pageParam, keyword, cid);
    }
    /**
     * 三同档案进度信息
     * @param tsArchive
     * @param vo
     */
    private void setArchiveInfo(TsLiteArchiveVo tsArchive, TsLiteArchiveVo vo) {
        //缺失件
        if (Objects.nonNull(tsArchive.getMissingItem())) {
            // A non-null missingItem takes precedence over everything else, including the project
            // finish time.
            vo.setProgressRate(TsProgressEnum.TS_NO_NEED.getValue());
            vo.setHasRequired(Boolean.FALSE);
        }
        //项目未完工
        else if (Objects.isNull(tsArchive.getProjectFinishTime())) {
            vo.setProgressRate(TsProgressEnum.TS_NO_FINISH_WORK.getValue());
            vo.setHasRequired(Boolean.FALSE);
        } else {
            // Each detail's needCollect is reset to FALSE and then set TRUE only for file name id
            // 104 when evalState is FINISH, 106 when designState is FINISH, or 109 when
            // controlState is FINISH. The flags coming from the query are therefore not used here.
            List<LiteArchiveFileDetailVo> detailList = fileItemService.queryDetailList(tsArchive.getId());
            detailList.forEach(d -> {
                d.setNeedCollect(Boolean.FALSE);
                boolean needCollect = (d.getFileNameId().equals(104L) && TsProjectSimpleStateEnum.FINISH.getCode().equals(tsArchive.getEvalState())) ||
                        (d.getFileNameId().equals(106L) && TsProjectSimpleStateEnum.FINISH.getCode().equals(tsArchive.getDesignState())) ||
                        (d.getFileNameId().equals(109L) && TsProjectSimpleStateEnum.FINISH.getCode().equals(tsArchive.getControlState()));
                if (needCollect) {
                    // hasRequired is only ever set TRUE here. If no detail matches, it keeps the
                    // value copied from the row.
                    vo.setHasRequired(Boolean.TRUE);
                    d.setNeedCollect(Boolean.TRUE);
                }
            });
            long requiredCount = detailList.stream().filter(f -> Boolean.TRUE.equals(f.getNeedCollect())).count();
            long unfinishedCount = detailList.stream().filter(f -> Boolean.TRUE.equals(f.getNeedCollect()) && CharSequenceUtil.isBlank(f.getFileIds())).count();
            if (unfinishedCount > 0) {
                // 未完善
                vo.setProgressRate(String.format("%s  %d/%d", TsProgressEnum.TS_NO_PERFECT.getValue(), requiredCount - unfinishedCount, requiredCount));
                vo.setComplete(false);
            } else {
                // 已完善
                vo.setProgressRate(TsProgressEnum.TS_IS_PERFECT.getValue());
                vo.setComplete(Boolean.TRUE);
            }
        }
    }

    /**
     * 已完善 三同档案进度
     * @param tsArchive
     */
    private void setCompleteTsLiteArchiveInfo(TsLiteArchiveVo tsArchive) {
        //缺失件
        if (tsArchive.getMissingItem() != null) {
            // Both early returns mirror setArchiveInfo but leave complete unset.
            tsArchive.setProgressRate(TsProgressEnum.TS_NO_NEED.getValue());
            tsArchive.setHasRequired(Boolean.FALSE);
            return;
        }
        // 项目未完工
        if (tsArchive.getProjectFinishTime() == null) {

            tsArchive.setProgressRate(TsProgressEnum.TS_NO_FINISH_WORK.getValue());
            tsArchive.setHasRequired(Boolean.FALSE);
            return;
        }

        // Uses the compliance detail query rather than queryDetailList, and every flag it returns
        // is overwritten below.
        List<LiteArchiveFileDetailVo> detailList = fileItemService.queryComplianceTsDetailList(tsArchive.getId());
        for (LiteArchiveFileDetailVo d : detailList) {
            d.setNeedCollect(Boolean.FALSE);
            Long fileNameId = d.getFileNameId();
            // A stage whose state is FINISH makes every id in its group required. The three groups
            // do not overlap, so a detail matches at most one group.
            boolean evalDesignControlRequire = (TsProjectSimpleStateEnum.FINISH.getCode().equals(tsArchive.getEvalState()) && CollUtil.toList(new Long[]{104L, 103L, 105L}).contains(fileNameId)) ||
                    (TsProjectSimpleStateEnum.FINISH.getCode().equals(tsArchive.getDesignState()) && CollUtil.toList(new Long[]{106L, 107L}).contains(fileNameId)) ||
                    (TsProjectSimpleStateEnum.FINISH.getCode().equals(tsArchive.getControlState()) && CollUtil.toList(new Long[]{109L, 108L, 110L, 111L, 1120L}).contains(fileNameId));
            // Ids 101 and 102 are required whenever this point is reached, regardless of stage
            // states, so hasRequired ends TRUE if either one appears in the details.
            boolean completeFinishRequire = CollUtil.toList(new Long[]{102L, 101L}).contains(fileNameId);
            if (evalDesignControlRequire || completeFinishRequire) {
                d.setNeedCollect(Boolean.TRUE);
                tsArchive.setHasRequired(Boolean.TRUE);
            }
        }
        long needCollect = detailList.stream().filter(d -> Boolean.TRUE.equals(d.getNeedCollect())).count();

        long noFinish = detailList.stream().filter(d -> Boolean.TRUE.equals(d.getNeedCollect()) && CharSequenceUtil.isBlank(d.getFileIds())).count();

        // Example: no stage is FINISH, the 101 detail has fileIds and the 102 detail is blank.
        // That gives needCollect 2 and noFinish 1, the TS_NO_PERFECT value plus 1/2, and complete
        // false. An empty detail list gives 0 and 0, so the archive is marked TS_IS_PERFECT and
        // complete.
        if (noFinish > 0) {

            tsArchive.setProgressRate(TsProgressEnum.TS_NO_PERFECT.getValue() + "  " + (needCollect - noFinish) + "/" + needCollect);

        } else {
            tsArchive.setProgressRate(TsProgressEnum.TS_IS_PERFECT.getValue());
        }
        tsArchive.setComplete(noFinish == 0);

    }
    /**
     * 三同档案
     * @param jqGridParam 分页对象
     * @param kw 关键字
     * @param cid 公司id
     * @return
     */
    public PageInfo<TsLiteArchiveVo> pageTsLiteArchiveVo(JqGridParam jqGridParam, String kw, Long cid) {
        // startPage must precede tsLiteArchiveVo so that its first mapper query is paged. The
        // later calls inside it run after that query and are not limited.
        Page<TsLiteArchiveVo> tsArchivePage = PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        List<TsLiteArchiveVo> tsArchiveList = tsLiteArchiveVo(kw, cid);
        PageInfo<TsLiteArchiveVo> tsArchiveVoPage = new PageInfo<>();
        // The Page holds the page number, size and total gathered by that query. These are copied
        // onto a fresh PageInfo, and the list is replaced by the built VOs.
        BeanUtils.copyProperties(tsArchivePage, tsArchiveVoPage);
        tsArchiveVoPage.setList(tsArchiveList);
        return tsArchiveVoPage;
    }

    private List<LiteArchive> getCompletedListByCondition(String kw, Long cid) {

        TsLiteArchiveVo archiveVo = new TsLiteArchiveVo();
        archiveVo.setIsValid(true);
        archiveVo.setArchiveType(Long.valueOf(ArchiveType.Archive1.getType()).intValue());
        archiveVo.setCid(cid);
        // The keyword is passed as the title value unchanged, with no % wrapping, unlike the like
        // filter in the paged method.
        archiveVo.setTitle(kw);
        List<Byte> statusList = new ArrayList<>();
        // The status list holds a single code.
        statusList.add(TsProjectSimpleStatusEnum.NO_NEED_AUDITED.getCode());
        return dao.selectCompletedListByCondition(archiveVo, statusList);
    }

    /**
     * 如果三同为未添加状态，则不需要采集。否则一律需要采集
     *
     * @param archiveVo      三同档案
     * @param fileDetailVos  档案文件
     */
    private static void judgeAndUpdateArchiveFileNameCollect(TsLiteArchiveVo archiveVo, List<LiteArchiveFileDetailVo> fileDetailVos) {
        // Only details with file name id 102 are changed, and all of them get the same value. It
        // is TRUE when the archive has a linked project whose dataSource is 1, and FALSE
        // otherwise, including when no project is attached.
        TsProjectSimple simple = archiveVo.getTsProjectSimple();
        boolean nullOrUnAdd = simple == null || simple.getDataSource() != 1;

        fileDetailVos.stream().filter(f -> 102L == f.getFileNameId()).forEach(f -> {
            f.setNeedCollect(!nullOrUnAdd);
        });
    }

    /**
     * 添加记录 精简版档案 三同档案 记录关联表
     *
     * @param tsProjectSimple
     * @param loginStaffId
     * @param cid
     */

    @Override
    @Transactional(readOnly = false)
    public void addThreeArchiveSimple(TsProjectSimple tsProjectSimple, Long loginStaffId, Long cid) throws Exception {
        // 验证三同实体参数
        verifyTsProjectSimple(tsProjectSimple);

        // The archive must be added before the link, because the link stores the id that add
        // returns. Both inserts share this method's writable transaction.
        LiteArchive liteArchive = new LiteArchive();
        liteArchive.setArchiveType(1);
        liteArchive.setArchiveUpdateTime(new Date());
        liteArchive.setTitle(tsProjectSimple.getProjectName());
        liteArchive.setStatus(2);
        liteArchive.setProcStatus(0);
        liteArchive.setIsValid(Global.TRUE);
        LiteArchive archive = add(liteArchive, loginStaffId, cid);
        LiteArchiveTsLink tsLink = new LiteArchiveTsLink();
        tsLink.setTsId(tsProjectSimple.getId());
        tsLink.setLiteArchiveId(archive.getId());
        tsLink.setIsValid(Global.TRUE);
        liteArchiveTsLinkService.add(tsLink, loginStaffId, cid);


    }

    /**
     * 更新记录 精简版 三同档案
     *
     * @param tsProjectSimple
     * @param loginStaffId
     */
    @Override
    @Transactional(readOnly = false)
    public void updateThreeArchiveSimple(TsProjectSimple tsProjectSimple, Long loginStaffId) throws Exception {

        // A missing link or a missing archive ends the update silently, so projects without an
        // archive are ignored.
        LiteArchiveTsLink liteArchiveTsLink = liteArchiveTsLinkService.getTsLinkByTs(tsProjectSimple.getId());
        if (liteArchiveTsLink == null) {
            return;
        }
        Long liteArchiveId = liteArchiveTsLink.getLiteArchiveId();
        LiteArchive liteArchive = getById(liteArchiveId);
        if (liteArchive == null) {
            return;
        }
        liteArchive.setTitle(tsProjectSimple.getProjectName());

        // Only invalidation is carried over. When isValid equals Global.FALSE, both the archive
        // and the link become invalid; otherwise their flags are left as they were.
        if (tsProjectSimple.getIsValid() == Global.FALSE) {
            liteArchive.setIsValid(tsProjectSimple.getIsValid());
            liteArchiveTsLink.setIsValid(tsProjectSimple.getIsValid());
            liteArchiveTsLinkService.update(liteArchiveTsLink, loginStaffId);
        }
        // The archive is written in every case that reaches here, so a renamed project always
        // updates the title.
        update(liteArchive, loginStaffId);


    }

    private void verifyTsProjectSimple(TsProjectSimple tsProjectSimple) throws Exception {
        // The checks run in order, so a null project fails before its id or name is read. Each
        // failure throws a checked Exception with a message, which stops addThreeArchiveSimple
        // before any insert.
        if (tsProjectSimple == null) {
            throw new Exception("三同时不能为空");
        }
        if (tsProjectSimple.getId() == null) {
            throw new Exception("三同时ID不能为空");
        }
        if (!StringUtils.isNotEmpty(tsProjectSimple.getProjectName())) {
            throw new Exception("三同时项目名称不能为空");
        }
    }
}
