/*
 * Exposes virtual administrative areas over Dubbo as SuperviseVirtualAreaModel and
 * SuperviseAreaModel objects. getById copies a virtual area's properties and resolves its
 * childrenId through ISysAreaService into area models. showOrHide toggles the isValid flag, and
 * addOrUpdateBySupervise hands saving to ISysVirtualAreaService. Reads run in the class-level
 * read-only transaction, while the two writing methods override it with writable ones.
 */
package cn.belrilia.modules.datacentre.provider.impl;

import cn.belrilia.modules.datacentre.entity.system.SysArea;
import cn.belrilia.modules.datacentre.entity.system.SysVirtualArea;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.ISysVirtualAreaProvideService;
import cn.belrilia.modules.datacentre.service.system.ISysAreaService;
import cn.belrilia.modules.datacentre.service.system.ISysVirtualAreaService;
import cn.belrilia.modules.platform.model.SuperviseAreaModel;
import cn.belrilia.modules.platform.model.SuperviseVirtualAreaModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 *  系统虚拟行政区划提供实现类
 * </p>
 *
 */
@DubboService
@Transactional(readOnly = true)
public class SysVirtualAreaProvideServiceImpl implements ISysVirtualAreaProvideService {
    @Autowired
    private ISysVirtualAreaService sysVirtualAreaService;
    @Autowired
    private ISysAreaProvideService sysAreaProvideService;
    @Autowired
    private ISysAreaService sysAreaService;


    /**
     * An unknown id returns an empty model rather than null.
     */
    public SuperviseVirtualAreaModel getById(Long id) {
        SuperviseVirtualAreaModel superviseVirtualAreaModel = new SuperviseVirtualAreaModel();
        SysVirtualArea sysVirtualArea = sysVirtualAreaService.getById(id);
        if (sysVirtualArea == null) {
            return superviseVirtualAreaModel;
        } else {
            // Copies same-named properties; the childrenId value is then reused as virtualPid and
            // as the id list for loading member areas.
            BeanUtils.copyProperties(sysVirtualArea,superviseVirtualAreaModel);
            superviseVirtualAreaModel.setVirtualPid(sysVirtualArea.getChildrenId());
            // areaModels stays unset when childrenId is null, but becomes an empty list when
            // childrenId is present and no areas match.
            if (sysVirtualArea.getChildrenId() != null) {
                List<SysArea> sysAreaList = sysAreaService.getListByIds(sysVirtualArea.getChildrenId());
                List<SuperviseAreaModel> result = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(sysAreaList)) {
                    sysAreaList.forEach(area -> {
                        // Null entries in the returned list are skipped.
                        if (area !=null) {
                            SuperviseAreaModel areaModel = new SuperviseAreaModel();
                            BeanUtils.copyProperties(area,areaModel);
                            // String concatenation gives pid the parent id as text, so a null
                            // parent id becomes "null".
                            areaModel.setPid(area.getParentId() + "");
                            result.add(areaModel);
                        }
                    });
                }
                superviseVirtualAreaModel.setAreaModels(result);
            }
        }
        return superviseVirtualAreaModel;
    }

    @Transactional(readOnly = false)
    public int showOrHide(Long areaId, Boolean show, Long loginStaffId) {
        // 0 means nothing was updated, whether arguments are missing or the area is unknown.
        if (areaId == null || show == null) {
            return 0;
        } else {
            // isValid 为true表示有效，未删除
            //1、 areaId 首先判断是不是虚拟区域
            SysVirtualArea result = sysVirtualAreaService.getById(areaId);
            if (result == null) {
                return 0;
            }
            // A new entity carrying only the id, validity flag, updater and update time goes to
            // update, not the loaded row.
            SysVirtualArea virtualArea = new SysVirtualArea();
            virtualArea.setId(result.getId());
            virtualArea.setIsValid(show);
            virtualArea.setUpdateBy(loginStaffId);
            virtualArea.setUpdateDate(new Date());
            return sysVirtualAreaService.update(virtualArea);
        }
    }

    /**
     * Needs a writable transaction, overriding the class default.
     */
    @Transactional(readOnly = false)
    public SuperviseAreaModel addOrUpdateBySupervise(SuperviseAreaModel model,Long loginStaffId) throws Exception{
        return sysVirtualAreaService.addOrUpdateVirtualArea(model,loginStaffId);
    }
}
