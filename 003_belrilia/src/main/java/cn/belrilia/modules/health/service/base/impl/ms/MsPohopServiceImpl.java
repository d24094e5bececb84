/*
 * Stores operation records (MsPohop) for a cid together with their attached files, which live in a
 * separate link table handled by IMsPohopUploadFileService. Listing goes through custom mapper
 * queries, optionally paged with PageHelper or filtered by keyword. Adding saves the record first
 * so its id can go on each file link. Updating hands file changes to editFile, which voids the old
 * links and recreates them. Both add and update then request a reminder of the CZGC work type.
 */
package cn.belrilia.modules.health.service.base.impl.ms;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.base.ms.MsPohopMapper;
import cn.belrilia.modules.health.entity.base.ms.MsPohop;
import cn.belrilia.modules.health.entity.base.ms.MsPohopUploadFile;
import cn.belrilia.modules.health.enums.sys.RemindWorkTypeEnum;
import cn.belrilia.modules.health.service.base.ms.IMsPohopService;
import cn.belrilia.modules.health.service.base.ms.IMsPohopUploadFileService;
import cn.belrilia.modules.health.service.base.ms.INoticeUpdateReminderService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 手术信息
 */
@DubboService
@Transactional(readOnly = true)
public class MsPohopServiceImpl extends BaseServiceImpl<MsPohopMapper, MsPohop> implements IMsPohopService {

    @Autowired
    IMsPohopUploadFileService msPohopUploadFileServiceImpl;
    @DubboReference
    ISysFileProvideService sysFileServiceImpl;
    @Autowired
    MsPohopMapper msPohopMapper;
    @Autowired
    INoticeUpdateReminderService noticeUpdateReminderService;

    /**
     * 手术信息列表(jqgrid)
     *
     * @param gparam
     * @return
     */
    public PageInfo<MsPohop> getMsPohopListByGridParam(JqGridParam gparam) {
        // startPage must come right before the mapper call, because PageHelper pages only the next
        // query on this thread.
        PageHelper.startPage(gparam.getPage(), gparam.getRows());

        List<MsPohop> list = msPohopMapper.selectMsPohopListByCid(gparam.getCid());

        return new PageInfo<>(list);
    }

    @Override
    public List<MsPohop> getMsPohopList(Long cid) {
        // Also serves getMsPohopListByCid, which ignores its year argument.
        return msPohopMapper.selectMsPohopListByCid(cid);
    }

    /**
     * 添加手术信息
     *
     * @param cid
     * @param staffid  操作人
     * @param msPohop
     */
    @Transactional(readOnly = false)
    public void addMsPohop(Long cid, Long staffid, MsPohop msPohop) {
        // Saving first gives msPohop an id, and the link rows below need it as pohopId, so these
        // steps cannot be swapped.
        msPohop = add(msPohop, staffid, cid);
        // A null or empty fileIds array adds the record with no attachments.
        if (msPohop.getFileIds() != null && msPohop.getFileIds().length > 0) {
            for (Long fileId : msPohop.getFileIds()) {
                MsPohopUploadFile msPohopUploadFile = new MsPohopUploadFile();
                msPohopUploadFile.setPohopId(msPohop.getId());
                msPohopUploadFile.setFileId(fileId);
                msPohopUploadFileServiceImpl.add(msPohopUploadFile, staffid, cid);
            }
        }
        //添加提醒
        noticeUpdateReminderService.addReminder(msPohop.getId(), RemindWorkTypeEnum.CZGC.getValue(), cid, staffid);
    }

    /**
     * 编辑手术信息
     *
     * @param cid
     * @param staffid  操作人
     * @param msPohop
     */
    @Transactional(readOnly = false)
    public void updateMsPohop(Long cid, Long staffid, MsPohop msPohop) {
        update(msPohop, staffid);
        // File links are rebuilt from msPohop.getFileIds: every current valid link is voided, then
        // one link is added per given id, so passing no ids clears all attachments.
        msPohopUploadFileServiceImpl.editFile(msPohop, cid, staffid);
        //添加提醒
        noticeUpdateReminderService.addReminder(msPohop.getId(), RemindWorkTypeEnum.CZGC.getValue(), cid, staffid);
    }

    /**
     * 单位的手术信息列表（手术信息不带日期，year 不参与筛选）
     *
     * @param cid
     * @param year
     * @return
     */
    @Override
    public List<MsPohop> getMsPohopListByCid(Long cid, Integer year) {
        return getMsPohopList(cid);
    }

    /**
     * 删除手术信息
     *
     * @param msPohop
     * @param staffid 操作人
     * @param cid
     */
    @Transactional(readOnly = false)
    public void delWithHis(MsPohop msPohop, Long staffid, Long cid) {
        // Nothing is changed here. The record is saved as passed, so the caller must already have
        // set whatever marks it deleted, such as isValid.
        update(msPohop, staffid);
    }

    /**
     * Loads every valid record of the cid and attaches its valid file links, one getByPohopId
     * query per record; no paging applies.
     */
    public List<MsPohop> getMsInfoHasFileList(Long cid) {
        Example example = new Example(MsPohop.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("isValid", Global.TRUE).andEqualTo("cid", cid);
        List<MsPohop> list = getListByExample(example);
        for (MsPohop mp : list) {
            mp.setFiles(msPohopUploadFileServiceImpl.getByPohopId(mp.getId()));
        }
        return list;
    }

    /**
     * 根据关键词获取MsPohop数据(list)
     *
     * @param keyword
     * @return
     */
    public PageInfo<MsPohop> getMsPohopListByGridParamAndKeyWord(JqGridParam param, String keyword) {
        if (param != null && param.getCid() != null) {
            PageHelper.startPage(param.getPage(), param.getRows());

            // A null param or cid gives an empty page; the keyword is passed to the mapper query
            // unchanged.
            List<MsPohop> list = msPohopMapper.selectMsPohopListByCidAndKeyWord(param.getCid(), keyword);
            return new PageInfo<>(list);
        }
        return new PageInfo<>();
    }

    /**
     *查看健康档案时获取手术信息列表
     *
     * @param param
     * @return
     */
    @Override
    public List<MsPohop> getLiteArchiveData(MsPohop param) {
        // dao is the mapper held by BaseServiceImpl; the passed entity carries the filter values.
        return dao.getLiteArchiveData(param);
    }

}
