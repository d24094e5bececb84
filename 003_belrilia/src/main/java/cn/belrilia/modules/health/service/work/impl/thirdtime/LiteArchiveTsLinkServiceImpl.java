/*
 * Keeps link rows that tie a lite archive to evaluate ids or to a ts id, and answers lookups over
 * them. Links are never removed. Deleting one sets isValid to false, and every lookup here filters
 * on isValid = true, so invalid rows stay in the table but drop out of results. The class runs
 * read-only transactions by default, and the methods that write opt into a writable one. A ts id
 * is kept on at most one valid link: addTsLink checks for this before inserting, and the
 * single-row lookups rely on it.
 */
package cn.belrilia.modules.health.service.work.impl.thirdtime;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.component.OssUploadComponent;
import cn.belrilia.modules.health.dao.work.thirdtime.LiteArchiveTsLinkMapper;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.work.thirdtime.LiteArchiveTsLink;
import cn.belrilia.modules.health.service.archive.impl.TsProjectArchiveService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileItemService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileNameService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.work.thirdtime.ILiteArchiveTsLinkService;
import cn.belrilia.modules.health.vo.litearchive.TsLiteArchiveVo;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * TsLiteArchiveLink服务实现类
 * </p>
 */
@DubboService
@Transactional(readOnly = true)
public class LiteArchiveTsLinkServiceImpl extends BaseServiceImpl<LiteArchiveTsLinkMapper, LiteArchiveTsLink> implements ILiteArchiveTsLinkService {

    @DubboReference
    private ISysFileProvideService fileService;
    @Autowired
    private TsProjectArchiveService tsProjectArchiveService;
    @Autowired
    private ILiteArchiveService liteArchiveService;

    @Autowired
    private ILiteArchiveFileItemService fileItemService;

    @Autowired
    private ILiteArchiveFileNameService fileNameService;

    @Autowired
    private OssUploadComponent ossUploadComponent;

    /**
     * Passes the archive id to a mapper query and returns its string unchanged;
     * getTsLiteArchiveVoByArchiveId reads the evaluate ids through here.
     */
    public String getEvaluateIdsByArchiveId(Long archiveId) {
        return dao.getEvaluateIdsByArchiveId(archiveId);
    }


    /**
     * Returns null for a null id or for an archive that is not found. Otherwise it returns a new
     * VO filled by Spring's BeanUtils.copyProperties, which copies each property that has a
     * matching name and a compatible type on both sides.
     */
    public TsLiteArchiveVo getTsLiteArchiveVoByArchiveId(Long archiveId) {
        if (archiveId == null) {
            return null;
        }
        LiteArchive archive = liteArchiveService.getById(archiveId);
        if (archive == null) {
            return null;
        }
        TsLiteArchiveVo vo = new TsLiteArchiveVo();
        BeanUtils.copyProperties(archive, vo);
        String evaluateIds = getEvaluateIdsByArchiveId(archiveId);
        if (StringUtils.isNotBlank(evaluateIds)) {
        }
        return vo;
    }

    /**
     * Overrides the class's read-only default so that the archive delete and the link update
     * commit or roll back together.
     */
    @Transactional(readOnly = false)
    public void delArchiveTsLink(Long liteAchiveId, Long loginUserId) {
        LiteArchive liteArchive = new LiteArchive();
        liteArchive.setId(liteAchiveId);
        // Only the id is set on the entity handed to the archive service.
        liteArchiveService.delete(liteArchive, loginUserId);
        Example e = new Example(LiteArchiveTsLink.class);
        e.createCriteria().andEqualTo("liteArchiveId", liteAchiveId);
        LiteArchiveTsLink link = new LiteArchiveTsLink();
        link.setIsValid(false);
        link.setUpdateBy(loginUserId);
        link.setUpdateDate(new Date());
        // A selective update writes only the non-null fields of link. Every link of the archive,
        // whether evaluate or ts, therefore gets isValid false plus the updater and time, and its
        // other columns keep their values.
        dao.updateByExampleSelective(link, e);
    }

    private void addEvaluateLink(Long liteArchiveId, String evaluteIds, Long loginUserId) {
        // Splits the comma-separated ids into Longs. Nothing is added when the archive id is null
        // or the list is empty; otherwise each id gets its own link row.
        List<Long> evaluateIdList = CommonUtil.str2LongList(evaluteIds, ",");
        if (liteArchiveId != null && CollectionUtils.isNotEmpty(evaluateIdList)) {
            for (Long evaluateId : evaluateIdList) {
                LiteArchiveTsLink link = new LiteArchiveTsLink();
                link.setLiteArchiveId(liteArchiveId);
                link.setEvaluateId(evaluateId);
                add(link, loginUserId, null);
            }
        }
    }

    @Transactional(readOnly = false)
    public void addTsLink(Long liteArchiveId, Long tsId, Long loginUserId) {

        // 判断是否有该记录
        Example e = new Example(LiteArchiveTsLink.class);
        e.createCriteria().andEqualTo("isValid", true).andEqualTo("tsId", tsId);
        // Counts valid links for this ts across all archives, so a ts that is already linked to
        // any archive is skipped silently instead of being linked a second time.
        int tsNum = getCountByExample(e);
        if (tsNum == 0) {
            LiteArchiveTsLink link = new LiteArchiveTsLink();
            link.setLiteArchiveId(liteArchiveId);
            link.setTsId(tsId);
            add(link, loginUserId, null);
        }
    }

    /**
     * Returns 0 for a null or empty list without running a query.
     */
    public int countTsLinkByEvaluate(List<Long> evaluateIdList) {
        if (CollectionUtils.isEmpty(evaluateIdList)) {
            return 0;
        }
        LiteArchiveTsLink link = new LiteArchiveTsLink();
        Example e = new Example(LiteArchiveTsLink.class);
        e.createCriteria().andIn("evaluateId", evaluateIdList).andEqualTo("isValid", true);
        return dao.selectCountByExample(e);
    }

    @Override
    public LiteArchiveTsLink getTsLinkByTs(Long tsId) {
        if (tsId == null) {
            return null;
        }
        LiteArchiveTsLink link = new LiteArchiveTsLink();
        Example e = new Example(LiteArchiveTsLink.class);
        e.createCriteria().andEqualTo("tsId", tsId).andEqualTo("isValid", true);
        // selectOneByExample expects at most one match, which depends on the single-valid-link
        // rule that addTsLink keeps.
        return dao.selectOneByExample(e);
    }

    @Override
    public LiteArchiveTsLink getTsLinkByArchiveId(Long archiveId) {
        if (archiveId == null) {
            return null;
        }
        LiteArchiveTsLink link = new LiteArchiveTsLink();
        Example e = new Example(LiteArchiveTsLink.class);
        // The tsId not-null condition limits the result to the archive's ts link and leaves out
        // its evaluate links.
        e.createCriteria().andEqualTo("liteArchiveId", archiveId).andEqualTo("isValid", true).andIsNotNull("tsId");
        return dao.selectOneByExample(e);
    }

    @Override
    public List<LiteArchiveTsLink> getTsLinkByArchiveIdBatch(List<Long> archiveIdList) {
        if (CollectionUtils.isEmpty(archiveIdList)) {
            return Collections.emptyList();
        }
        Example e = new Example(LiteArchiveTsLink.class);
        // Batch form of the lookup above. A null or empty input gives an empty list, and the
        // result may hold several rows for one archive or none for an archive without a ts link.
        e.createCriteria().andIn("liteArchiveId", archiveIdList).andEqualTo("isValid", Boolean.TRUE).andIsNotNull("tsId");
        return dao.selectByExample(e);
    }

}
