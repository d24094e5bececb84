/*
 * Manages "other" medical entries (MsOther) per cid. It offers paged and full listings of valid
 * rows, a keyword search on infoName, and soft delete, add and update through the base service.
 * Add and update each request a reminder of the OTHER work type after saving; delete does not.
 */
package cn.belrilia.modules.health.service.base.impl.ms;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.ms.MsOtherMapper;
import cn.belrilia.modules.health.entity.base.ms.MsOther;
import cn.belrilia.modules.health.enums.sys.RemindWorkTypeEnum;
import cn.belrilia.modules.health.service.base.ms.IMsOtherService;
import cn.belrilia.modules.health.service.base.ms.INoticeUpdateReminderService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 其他病例相关信息service
 */
@DubboService
@Transactional(readOnly = true)
public class MsOtherServiceImpl extends BaseServiceImpl<MsOtherMapper, MsOther> implements IMsOtherService {

    @Autowired
    MsOtherMapper msOtherMapper;
    @Autowired
    INoticeUpdateReminderService noticeUpdateReminderService;

    /**
     * 其他病例相关信息分页显示
     *
     * @param param 分页参数
     */
    public PageInfo<MsOther> getMsOtherListByGridParam(JqGridParam param) {
        // A null param or a missing cid yields an empty page without querying.
        if (param != null && param.getCid() != null) {
            // PageHelper pages only the next query on this thread, so startPage must stay directly
            // before the select; a query placed in between would be paged instead.
            PageHelper.startPage(param.getPage(), param.getRows());

            // tk.mybatis select uses the entity's non-null fields as equality filters, here cid
            // and isValid.
            MsOther example = new MsOther();
            example.setCid(param.getCid());
            example.setIsValid(true);
            List<MsOther> list = msOtherMapper.select(example);
            return new PageInfo<>(list);
        }
        return new PageInfo<>();
    }

    /**
     * 其他病例相关信息列表显示
     *
     * @param cid
     * @return
     */
    public List<MsOther> getMsOtherListByCid(Long cid) {
        MsOther example = new MsOther();
        example.setCid(cid);
        example.setIsValid(true);
        // With a null cid, the entity-based select leaves cid out of the filter, and every valid
        // row is returned.
        return msOtherMapper.select(example);
    }

    /**
     * 删除其他病例相关信息
     *
     * @param info
     */
    @Transactional(readOnly = false)
    public void deleteWithHis(MsOther info, Long staffid, Long cid) {
        // Soft delete: the row stays and only isValid is cleared; cid is not used.
        info.setIsValid(false);
        update(info, staffid);
    }

    /**
     * 添加MsOther并保存提醒记录
     *
     * @param info
     */
    @Transactional(readOnly = false)
    public MsOther addWithHis(MsOther info, Long staffid, Long cid) {
        // Reassigns info to the entity returned by add, so the reminder below gets the saved id.
        info = add(info, staffid, cid);
        //添加提醒
        noticeUpdateReminderService.addReminder(info.getId(), RemindWorkTypeEnum.OTHER.getValue(), cid, staffid);
        return info;
    }

    /**
     * 更新其他病例相关信息
     *
     * @param info
     */
    @Transactional(readOnly = false)
    public void updateWithHis(MsOther info, Long staffid, Long cid) {
        update(info, staffid);
        //添加提醒
        noticeUpdateReminderService.addReminder(info.getId(), RemindWorkTypeEnum.OTHER.getValue(), cid, staffid);
    }

    /**
     * 根据关键词查找其他病例相关信息数据
     *
     * @param param
     * @param keyword
     * @return
     */
    public PageInfo<MsOther> getMsOtherListByGridParamAndKeyWord(JqGridParam param, String keyword) {
        if (param != null && param.getCid() != null) {
            PageHelper.startPage(param.getPage(), param.getRows());

            Example example = new Example(MsOther.class);
            Example.Criteria c = example.createCriteria();
            // The keyword is wrapped as %keyword% for a contains match on infoName, combined with
            // the cid and validity filters.
            c.andEqualTo("isValid", Global.TRUE).andEqualTo("cid", param.getCid())
                    .andLike("infoName", "%" + keyword + "%");

            List<MsOther> list = getListByExample(example);
            return new PageInfo<>(list);
        }
        return new PageInfo<>();
    }

}
