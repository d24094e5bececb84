/*
 * Saves, reads and retires the detail lines of protective-equipment issue records. addOrUpdate
 * inserts a line when it has no id, marking it as not generated from a check, and otherwise
 * updates it selectively; both paths first normalize the workshop and work name. Reads either
 * filter by parent record id and validity or pass a search model to the mapper, with an optional
 * paged form. Removal by parent record ids comes in two forms: a soft form that clears the flag
 * and stamps audit fields, and a hard form that deletes the rows.
 */
package cn.belrilia.modules.health.service.work.impl.shield;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.shield.ProtectEquipIssueRecordDetailMapper;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecordDetail;
import cn.belrilia.modules.health.service.work.shield.IProtectEquipIssueRecordDetailService;
import cn.belrilia.modules.health.service.work.shield.IProtectEquipIssueRecordService;
import cn.belrilia.modules.health.vo.archive.Doc4042WorkRoleHarmFactorShieldEquipVO;

import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 防护用品发放记录单明细表(ProtectEquipIssueRecordDetail)表服务实现类
 *
 */
@DubboService
@Transactional(readOnly = true)
public class ProtectEquipIssueRecordDetailServiceImpl extends BaseServiceImpl<ProtectEquipIssueRecordDetailMapper, ProtectEquipIssueRecordDetail> implements IProtectEquipIssueRecordDetailService {

    @Autowired
    IProtectEquipIssueRecordService equipIssueRecordService;

    @Transactional(readOnly = false)
    public ProtectEquipIssueRecordDetail addOrUpdate(ProtectEquipIssueRecordDetail recordDetail, Long loginStaffId) {
        ProtectEquipIssueRecordDetail detail;
        // A null id marks a new line. Any other id is treated as an existing row to update.
        if (recordDetail.getId() == null) {
            //不是匹配体检结果生成的数据，所以要手动生成与体检结果无关的防护设备发放表
            recordDetail.setIsCheckGenerate(false);
            // The check id is also cleared, so a caller-supplied value is never stored on a
            // manually created line.
            recordDetail.setCheckId(null);
            if (StringUtils.isNotBlank(recordDetail.getWorkshop())) {
                // Normalization example: "  Shop A\tB " is trimmed to "Shop A\tB", its spaces
                // become underscores as "Shop_A\tB", and the tab is then removed, giving
                // "Shop_AB". Null or whitespace-only values are left unchanged.
                recordDetail.setWorkshop(recordDetail.getWorkshop().trim().replaceAll(" ", "_").replaceAll("[\t\n\r]", ""));
            }
            if (StringUtils.isNotBlank(recordDetail.getWorkName())) {
                recordDetail.setWorkName(recordDetail.getWorkName().trim().replaceAll(" ", "_").replaceAll("[\t\n\r]", ""));
            }
            // The insert goes through the base class add, and its return value is what the method
            // hands back.
            detail = add(recordDetail, loginStaffId, null);
        } else {
            recordDetail.setUpdateDate(new Date());
            recordDetail.setUpdateBy(loginStaffId);
            if (StringUtils.isNotBlank(recordDetail.getWorkshop())) {
                recordDetail.setWorkshop(recordDetail.getWorkshop().trim().replaceAll(" ", "_").replaceAll("[\t\n\r]", ""));
            }
            if (StringUtils.isNotBlank(recordDetail.getWorkName())) {
                recordDetail.setWorkName(recordDetail.getWorkName().trim().replaceAll(" ", "_").replaceAll("[\t\n\r]", ""));
            }
            // The selective update writes only the non-null fields, so fields the caller left null
            // keep their stored values. The method returns the caller's object, not a reloaded
            // row.
            dao.updateByPrimaryKeySelective(recordDetail);
            detail = recordDetail;
        }
        return detail;
    }

    /**
     * 根据主表id获取防护用品数据
     *
     * @param id
     * @return
     */
    @Override
    public List<ProtectEquipIssueRecordDetail> getRecordDetailListByRecordId(Long id) {
        Example example = new Example(ProtectEquipIssueRecordDetail.class);
        example.createCriteria()
                .andEqualTo("equipIssueRecordId", id)
                .andEqualTo("isValid", Global.TRUE);
        // Only valid lines of the given parent record are returned, matched on isValid equal to
        // Global.TRUE.
        return getListByExample(example);
    }

    public List<ProtectEquipIssueRecordDetail> getRecordDetailListBySearchModel(ProtectEquipIssueRecordDetail searchModel) {
        List<ProtectEquipIssueRecordDetail> list = dao.getRecordDetailListBySearchModel(searchModel);

        for (ProtectEquipIssueRecordDetail detail : list) {
            // Null entries in the mapper's result are skipped and stay in the list.
            if (detail == null) {
                continue;
            }
            if (StringUtils.isNotBlank(detail.getWorkshop())) {
                // On read, names are only trimmed and have spaces replaced, so " Shop A " becomes
                // "Shop_A". Tabs and line breaks are not stripped here, unlike on save.
                detail.setWorkshop(detail.getWorkshop().trim().replaceAll(" ", "_"));
            }
            if (StringUtils.isNotBlank(detail.getWorkName())) {
                detail.setWorkName(detail.getWorkName().trim().replaceAll(" ", "_"));
            }
        }
        return list;
    }

    public PageInfo<ProtectEquipIssueRecordDetail> getPageRecordDetailListBySearchModel(JqGridParam jqGridParam, ProtectEquipIssueRecordDetail searchModel) {
        // Paging must start right before the mapper query inside getRecordDetailListBySearchModel.
        // Normalization then runs only on the rows of the current page, and PageInfo reads the
        // totals from that paged list.
        PageHelper.startPage(jqGridParam.getPage(),jqGridParam.getRows());
        List<ProtectEquipIssueRecordDetail> list =getRecordDetailListBySearchModel(searchModel);
        return new PageInfo<>(list);
    }

    /**
     *
     * @param equipIssueRecordIds 防护用品发放记录单表ids
     * @param loginStaffId
     * @return
     */
    @Transactional(readOnly = false)
    @Override
    public Integer deleteByEquipIssueRecordIds(List<Long> equipIssueRecordIds, Long loginStaffId) {

        // This is a soft delete. The selective update sets only updateDate, updateBy and isValid =
        // false on every line whose parent id is in the list, and returns the number of rows
        // matched.
        ProtectEquipIssueRecordDetail record = new ProtectEquipIssueRecordDetail();
        record.setUpdateDate(new Date());
        record.setUpdateBy(loginStaffId);
        record.setIsValid(false);
        Example e = new Example(ProtectEquipIssueRecordDetail.class);
        e.createCriteria().andIn("equipIssueRecordId", equipIssueRecordIds);
        return dao.updateByExampleSelective(record, e);
    }

    /**
     *
     * @param equipIssueRecordIds 防护用品发放记录单表ids
     * @return
     */
    @Transactional(readOnly = false)
    @Override
    public Integer deleteByEquipIssueRecordIds(List<Long> equipIssueRecordIds) {


        // This overload physically deletes the matching lines, stamps no audit fields and returns
        // the number of rows removed.
        Example e = new Example(ProtectEquipIssueRecordDetail.class);
        e.createCriteria().andIn("equipIssueRecordId", equipIssueRecordIds);
        return  dao.deleteByExample(e);
    }

    /**
     * Both archive reads pass straight to mapper queries, with no extra processing in this class.
     */
    @Override
    public List<ProtectEquipIssueRecord> getDataTypeForArchive(ProtectEquipIssueRecord param) {
        return dao.getDataTypeForArchive(param);
    }

    @Override
    public List<Doc4042WorkRoleHarmFactorShieldEquipVO> getDataListForArchive(Long equipIssueRecordId) {
        return dao.getDataListForArchive(equipIssueRecordId);
    }
}
