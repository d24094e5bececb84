/*
 * Creates or updates virtual area records from a SuperviseAreaModel. The model is validated,
 * copied onto a new entity and given pinyin fields derived from its name. It is then inserted with
 * a freshly generated area id, or updated in place when it already carries an id. The generated id
 * comes from the area service, based on the first parent listed in virtualPid, and is written back
 * into the returned model.
 */
package cn.belrilia.modules.datacentre.service.system.impl;

import cn.belrilia.modules.datacentre.dao.system.SysVirtualAreaMapper;
import cn.belrilia.modules.datacentre.entity.system.SysVirtualArea;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;
import cn.belrilia.modules.datacentre.service.system.ISysAreaService;
import cn.belrilia.modules.datacentre.service.system.ISysVirtualAreaService;
import cn.belrilia.modules.datacentre.util.PinyinUtil;
import cn.belrilia.modules.platform.model.SuperviseAreaModel;
import cn.belrilia.common.util.StringUtils;

import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 虚拟区域Service实现类
 */
@Service
@Transactional(readOnly = true)
public class SysVirtualAreaServiceImpl extends ZYJBaseServiceImpl<SysVirtualAreaMapper, SysVirtualArea> implements
        ISysVirtualAreaService {
    @Autowired
    private ISysAreaService areaService;

    /**
     * 修改/新增虚拟区域
     *
     * @param model
     * @return
     */
    @Override
    @Transactional(readOnly = false)
    public SuperviseAreaModel addOrUpdateVirtualArea(SuperviseAreaModel model, Long loginStaffId)
            throws Exception {
        verifyParam(model);

        SysVirtualArea result = new SysVirtualArea();
        // Same-named properties are copied, including id, so a model that carries an id takes the
        // update path with that id.
        BeanUtils.copyProperties(model, result);

        result.setChildrenId(model.getVirtualPid());

        settingPinyin(result);

        if (model.getId() == null) {
            // virtualPid may list several parents separated by commas, and only the first seeds
            // the new id, e.g. "3301,3302" uses 3301; a non-numeric entry throws
            // NumberFormatException.
            String[] pids = model.getVirtualPid().split(",");
            String newAreaId = areaService.getNewAreaId(Long.parseLong(pids[0]));
            result.setId(Long.parseLong(newAreaId));
            // The new id doubles as the sort value, so new areas sort in id order.
            result.setSort(Long.parseLong(newAreaId));
            result.setCreateDate(new Date());
            result.setIsValid(true);
            // pid is parsed as the numeric parent id; verifyParam has already rejected a null pid.
            result.setParentId(Long.parseLong(model.getPid()));
            this.add(result, loginStaffId);
        } else {
            this.update(result, loginStaffId);
        }
        model.setId(result.getId());
        return model;
    }

    /**
     * 获取指定父ID的虚拟行政区划列表
     *
     * @param parentId
     * @return
     */
    @Override
    public List<SysVirtualArea> getListByParentId(Long parentId) {
        return dao.getListByParentId(parentId);
    }

    private void verifyParam(SuperviseAreaModel model) throws Exception {
        // Checks run in this order and stop at the first failure, which is thrown as a plain
        // Exception carrying the message.
        if (!StringUtils.isNotBlank(model.getVirtualPid())) {
            throw new Exception("虚拟区域的父级为空");
        }
        if (!StringUtils.isNotBlank(model.getName())) {
            throw new Exception("虚拟区域的名称为空");
        }
        if (model.getLevel() == null) {
            throw new Exception("虚拟区域的行政级别为空");
        }
        if (model.getPid() == null) {
            throw new Exception("虚拟区域的父级为空");
        }
    }

    private void settingPinyin(SysVirtualArea result) {
        // A blank name leaves py and pyFull as copied from the model; otherwise py takes
        // PinyinUtil's upper-case first letters and pyFull the full pinyin.
        if (StringUtils.isNotBlank(result.getName())) {
            String pinyin = PinyinUtil.getPinyin(result.getName());
            String firstLetters = PinyinUtil.getFirstLettersUp(result.getName());
            result.setPy(firstLetters);
            result.setPyFull(pinyin);
        }
    }
}
