/*
 * Manages which third-party organisations are shown for an area and organisation type, and in what
 * sort order. The paging methods start a PageHelper page right before their mapper query, so that
 * query is the one paged. batchEditDisplay shows or hides a set of organisations. Showing inserts
 * new rows or reactivates existing ones and appends sort numbers after the current maximum. Hiding
 * marks matching rows as hidden and invalid. updateSort hands out the submitted sort numbers in
 * ascending order, following the order of the submitted list. The remaining methods mostly pass
 * mapper results through with small adjustments.
 */
package cn.belrilia.modules.health.newcompanyguide.service;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.newcompanyguide.dao.NewCompanyGuideOrgShowMapper;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideOrgShow;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideOrgShowDto;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideOrgShowModel;
import cn.belrilia.modules.health.newcompanyguide.model.SortRequest;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideOrgShowCountVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideOrgShowVo;
import cn.belrilia.modules.health.newcompanyguide.vo.ThirdOrgShowVo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.belrilia.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

import tk.mybatis.mapper.entity.Example;

/**
 * <p> 企业办事指南 - 第三方机构显示 服务实现
 */
@DubboService
public class NewCompanyGuideOrgShowServiceImpl extends
        BaseServiceImpl<NewCompanyGuideOrgShowMapper,NewCompanyGuideOrgShow> implements
        INewCompanyGuideOrgShowService{

    @Override
    public PageInfo<NewCompanyGuideOrgShowVo> listData(NewCompanyGuideOrgShowModel orgShowModel) {
        // PageHelper pages the next query run on this thread, so nothing may run between startPage
        // and the mapper call.
        PageHelper.startPage(orgShowModel.getPage(), orgShowModel.getRows());
        return new PageInfo<>(dao.listData(orgShowModel));
    }
    @Override
    public PageInfo<NewCompanyGuideOrgShowVo> listOrgDataByCid(NewCompanyGuideOrgShowModel orgShowModel) {
        PageHelper.startPage(orgShowModel.getPage(), orgShowModel.getRows());
        return new PageInfo<>(dao.listOrgDataByCid(orgShowModel));
    }

    /**
     * Transactional at method level, because the class itself carries no transaction annotation.
     */
    @Transactional
    @Override
    public ResponseData<String> batchEditDisplay(NewCompanyGuideOrgShowDto dto, Long userId) {
        Long areaId = dto.getAreaId();
        Byte orgType = dto.getOrgType();
        List<Long> thirdOrgIds = dto.getThirdOrgIds();
        Date now = new Date();
        // Only isShow equal to 1 shows the organisations; any other value, including null, takes
        // the hide branch.
        if (Objects.equals(dto.getIsShow(), (byte) 1)) {
            // New sort numbers continue after the current maximum for this area and type, starting
            // from 0 when there is none. For example, a maximum of 4 and two new organisations
            // gives 5 and 6.
            Integer base = dao.selectMaxSortNo(areaId, orgType);
            int seq = base == null ? 0 : base;
            for (Long thirdOrgId : thirdOrgIds) {
                // A row already present for this area, organisation and type is updated instead of
                // inserting a duplicate.
                NewCompanyGuideOrgShow existed = dao.selectOneByUnique(areaId, thirdOrgId, orgType);
                if (existed == null) {
                    NewCompanyGuideOrgShow ins = new NewCompanyGuideOrgShow();
                    ins.setId(idworker.nextId());
                    ins.setAreaId(areaId);
                    ins.setThirdOrgId(thirdOrgId);
                    ins.setOrgType(orgType);
                    ins.setIsShow((byte) 1);
                    ins.setIsValid(true);
                    seq++;
                    ins.setSortNo(seq);
                    ins.setCreateBy(userId);
                    ins.setUpdateDate(now);
                    ins.setCreateDate(now);
                    ins.setUpdatedBy(userId);
                    dao.insertSelective(ins);
                    continue;
                }
                // A fresh object carries only the changed fields, so the selective update leaves
                // the other columns as stored.
                NewCompanyGuideOrgShow up = new NewCompanyGuideOrgShow();
                up.setId(existed.getId());
                up.setIsShow((byte) 1);
                up.setIsValid(true);
                // An existing sort number is kept, and a new one is appended only when the stored
                // value is null or 0.
                if (existed.getSortNo() == null || existed.getSortNo() == 0) {
                    seq++;
                    up.setSortNo(seq);
                }
                up.setUpdatedBy(userId);
                up.setUpdateDate(now);
                dao.updateByPrimaryKeySelective(up);
            }
        } else {
            // 关闭：按唯一键批量更新
            Example example = new Example(NewCompanyGuideOrgShow.class);
            // Hiding touches only rows that are currently valid and shown; their sort numbers are
            // left as they were.
            example.createCriteria()
                    .andIn("thirdOrgId", thirdOrgIds)
                    .andEqualTo("areaId", areaId)
                    .andEqualTo("orgType", orgType)
                    .andEqualTo("isValid", true)
                    .andEqualTo("isShow",1);

            // Hidden rows are also marked invalid, so valid-only queries such as editPrincipal's
            // no longer match them.
            NewCompanyGuideOrgShow up = new NewCompanyGuideOrgShow();
            up.setIsShow((byte) 0);
            up.setIsValid(false);
            up.setUpdatedBy(userId);
            up.setUpdateDate(new Date());
            dao.updateByExampleSelective(up, example);
        }
        return ResponseData.success();
    }

    @Override
    public NewCompanyGuideOrgShowCountVo showOrgCount(Long areaId) {
        // Callers always receive an object, which is empty when the mapper finds nothing.
        NewCompanyGuideOrgShowCountVo vo = dao.showOrgCount(areaId);
        if (vo == null) {
            return new NewCompanyGuideOrgShowCountVo();
        }
        return vo;
    }

    @Override
    public List<NewCompanyGuideOrgShowCountVo> listAreaData(NewCompanyGuideOrgShowModel orgShowModel) {
        List<NewCompanyGuideOrgShowCountVo> list = dao.listAreaData(orgShowModel);
        list.forEach(vo -> {
            // Level 2 rows get the 市本级 suffix on their name and are relabelled as level 3.
            if(Objects.equals((byte) 2, vo.getAreaLevel())){
                vo.setAreaName(vo.getAreaName() + "市本级");
                vo.setAreaLevel((byte) 3);
            }
        });
        return list;
    }

    @Override
    @Transactional
    public void editPrincipal(NewCompanyGuideOrgShowModel model, Long loginUserId) {
        // 构建查询条件
        Example example = new Example(NewCompanyGuideOrgShow.class);
        // Only the shown, valid row for this area and organisation is updated.
        example.createCriteria()
                .andEqualTo("areaId", model.getAreaId())
                .andEqualTo("thirdOrgId", model.getThirdOrgId())
                .andEqualTo("isShow", (byte) 1)
                .andEqualTo("isValid", true);

        // 构建要更新的记录
        NewCompanyGuideOrgShow updateRecord = new NewCompanyGuideOrgShow();

        // 设置更新字段（只更新非null字段）
        updateRecord.setUpdatedBy(loginUserId);
        updateRecord.setUpdateDate(new Date());

        // A null or empty principal or phone is left unset, so the selective update keeps the
        // stored value; these fields cannot be cleared here.
        if (model.getPrincipal() != null && !model.getPrincipal().isEmpty()) {
            updateRecord.setPrincipal(model.getPrincipal());
        }

        if (model.getPrincipalPhone() != null && !model.getPrincipalPhone().isEmpty()) {
            updateRecord.setPrincipalPhone(model.getPrincipalPhone());
        }

        // 执行更新
        int rowsUpdated = dao.updateByExampleSelective(updateRecord, example);

        // 检查是否有记录被更新
        if (rowsUpdated == 0) {
            // No row matched, so the call throws and the transaction rolls back.
            throw new ServiceException("未找到合适的数据");
        }
    }

    @Override
    public List<ThirdOrgShowVo> getAllAndAreaId(Byte areaLevel, Byte orgType) {
        return dao.getAllAndAreaId(areaLevel,orgType);
    }

    @Override
    public PageInfo<NewCompanyGuideOrgShowVo> addListData(NewCompanyGuideOrgShowModel orgShowModel) {
        PageHelper.startPage(orgShowModel.getPage(), orgShowModel.getRows());
        // 调用 mapper 方法获取数据库数据
        List<NewCompanyGuideOrgShowVo> list = dao.addListData(orgShowModel);
        // 使用 PageHelper start 前设置的分页信息封装成 PageInfo 对象
        return new PageInfo<>(list);
    }

    @Override
    @Transactional
    public void updateSort(List<SortRequest> sortList) {
        if (CollectionUtils.isEmpty(sortList)) {
            return;
        }
        // The submitted numbers are sorted and then assigned in list order. For example, [A:3,
        // B:1, C:2] gives A 1, B 2 and C 3. The set of numbers stays the same, and the list order
        // decides who gets which.
        List<Integer> sortNos = sortList.stream()
                .map(SortRequest::getSortNo)
                .sorted()
                .toList();
        for (int i = 0; i < sortList.size(); i++) {
            SortRequest req = sortList.get(i);
            Integer newSortNo = sortNos.get(i);
            NewCompanyGuideOrgShow record = new NewCompanyGuideOrgShow();
            record.setId(req.getId());
            record.setSortNo(newSortNo);
            // Each row gets its own timestamp; the updater is not recorded.
            record.setUpdateDate(new Date());
            dao.updateByPrimaryKeySelective(record);
        }
    }
}
