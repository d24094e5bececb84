/*
 * Keeps numbered history snapshots of a relative's archive record: each snapshot copies the
 * record's cid and file ids and takes the next document number for that record. It also pages one
 * person's history with the updater name decrypted, and deletes single snapshots by id.
 * Transactions are read-only by default, and the writing methods reopen them as writable.
 */
package cn.belrilia.modules.health.service.litearchive.imp;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.health.dao.litearchive.LiteArchiveHistoryFilePersonalMapper;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFilePersonal;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveHistoryFilePersonal;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveHistoryFilePersonalService;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@Transactional(readOnly = true)
public class LiteArchiveHistoryFilePersonalServiceImpl extends BaseServiceImpl<LiteArchiveHistoryFilePersonalMapper, LiteArchiveHistoryFilePersonal> implements ILiteArchiveHistoryFilePersonalService {



    /**
     * 添加
     *
     * @param liteArchiveFilePersonal
     */
    @Override
    @Transactional(readOnly = false)
    public void addHistory(LiteArchiveFilePersonal liteArchiveFilePersonal, Long staffid) {
        if (liteArchiveFilePersonal != null) {
            LiteArchiveHistoryFilePersonal historyFilePersonal = new LiteArchiveHistoryFilePersonal();
            historyFilePersonal.setCid(liteArchiveFilePersonal.getCid());
            historyFilePersonal.setFileIds(liteArchiveFilePersonal.getFileIds());
            historyFilePersonal.setFilePersonalId(liteArchiveFilePersonal.getId());
            // The new document number is one above the highest stored for this record, so the
            // first snapshot gets 1 and a record whose snapshots reach 3 gets 4.
            Long docNo = this.getMaxDocNoByFilePersonalId(liteArchiveFilePersonal.getId());
            historyFilePersonal.setDocNo(docNo + 1);
            this.add(historyFilePersonal, staffid, liteArchiveFilePersonal.getCid());
        }
    }

    /**
     * 查询亲属历版亲属登记数据
     *
     * @param jqGridParam
     * @param personId    亲属id
     * @return
     */
    @Override
    @Transactional(readOnly = false)
    public PageInfo<LiteArchiveHistoryFilePersonal> queryPersonalHistoryDataByPersonId(JqGridParam jqGridParam, Long personId) {
        // Must come directly before the mapper query so that PageHelper pages that query.
        PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());
        List<LiteArchiveHistoryFilePersonal> liteArchiveHistoryFilePersonals = dao.queryPersonalHistoryDataByPersonId(personId);
        if (CollectionUtils.isNotEmpty(liteArchiveHistoryFilePersonals)) {
            for (LiteArchiveHistoryFilePersonal liteArchiveHistoryFilePersonal : liteArchiveHistoryFilePersonals) {
                // The stored updater name is decrypted in place on each row of the page.
                liteArchiveHistoryFilePersonal.setUpdateByName(SpringEncryptUtils.decrypt(liteArchiveHistoryFilePersonal.getUpdateByName()));
            }
        }
        return new PageInfo<>(liteArchiveHistoryFilePersonals);
    }

    /**
     * 删除亲属档案历版登记信息
     *
     * @param id
     * @param cid
     * @param staffId
     * @return
     */
    @Override
    @Transactional(readOnly = false)
    public Boolean delPersonalHistoryDoc(Long id, Long cid, Long staffId) {
        // A null id returns false without touching the database.
        if (id != null) {
            LiteArchiveHistoryFilePersonal historyFilePersonal = new LiteArchiveHistoryFilePersonal();
            historyFilePersonal.setId(id);
            historyFilePersonal.setCid(cid);
            // Only id and cid are set on the object passed to delete; true is returned whenever
            // this call finishes without an exception.
            this.delete(historyFilePersonal, staffId);
            return true;
        }
        return false;
    }

    /**
     * 可通过档案亲属档案ID获取最大历版文号
     *
     * @param filePersonalId
     * @return
     */
    private Long getMaxDocNoByFilePersonalId(Long filePersonalId) {
        Example example = new Example(LiteArchiveHistoryFilePersonal.class);
        example.createCriteria().andEqualTo("filePersonalId", filePersonalId);
        // Loads every snapshot of the record and counts a missing number as 0.
        List<Long> docNos = dao.selectByExample(example).stream().map(s -> s.getDocNo() == null
                ? 0 : s.getDocNo()).collect(Collectors.toList());
        if (docNos != null && docNos.size() > 0) {
            // With numbers 1, 3 and null this gives 3; with no snapshots the else branch gives 0.
            return docNos.stream().max(Long::compareTo).get();
        } else {
            return 0L;
        }
    }


}
