/*
 * Service for emergency drills. Listing and paging apply a data scope and decrypt manager names,
 * and detail loading sorts attached files into four lists by type. Saving, soft deletion and
 * cancellation are handled here, along with creation from plan-year sync. getTips counts drills
 * with status 0 and status 1 and flags a yearly drill as due. Saves hand file handling to
 * EmeDrillFilesServiceImpl, which replaces all of a drill's files after each insert or update.
 * Methods are read-only transactional unless marked otherwise.
 */
package cn.belrilia.modules.health.service.work.impl.eme;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.enums.BusinessNoTypeEnum;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.health.dao.work.eme.EmeDrillMapper;
import cn.belrilia.modules.health.entity.datascope.DataScope;
import cn.belrilia.modules.health.entity.work.eme.EmeDrill;
import cn.belrilia.modules.health.entity.work.eme.EmeDrillFiles;
import cn.belrilia.modules.health.entity.work.planyear.vo.PlanYearSyncSO;
import cn.belrilia.modules.health.enums.sys.coreWork.TodlistInfoTypeEnum;
import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.work.eme.IEmeDrillService;
import cn.belrilia.modules.health.vo.work.eme.EmeTipVO;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 我的工作应急救援演练 服务实现类
 * </p>
 *
 */
@DubboService
@Transactional(readOnly = true)
public class EmeDrillServiceImpl extends BaseServiceImpl<EmeDrillMapper, EmeDrill> implements IEmeDrillService {

    /**
     * Used to replace file rows after a save and to load them for getDetailById.
     */
    @Autowired
    EmeDrillFilesServiceImpl filesService;

    @Autowired
    IBusinessNoService businessNoService;
    @Autowired
    ISysCoreWorkModuleCorrelationService sysService;
    @Autowired
    IStaffInfoService staffInfoService;

    /**
     * 获取演练集合
     */
    public List<EmeDrill> listDetails(EmeDrill data) {
        // The scope is started directly before the mapper query so that this listing of eme_drill
        // is filtered by it.
        DataScopeHelper.startDataScope("emergency","eme_drill");
        List<EmeDrill> list = dao.listDetails(data);
        if(list == null || list.isEmpty()) {
            return list;
        }
        for(EmeDrill l : list) {
            // The stored name is decrypted first; when a manager id exists, it is overwritten by
            // the staff lookup, which also finds deleted staff, so the decrypted value survives
            // only on rows without a manager.
            l.setManagerName(SpringEncryptUtils.decrypt(l.getManagerName()));
            if(l.getManager()== null) {
                continue;
            }
            // 获取负责人姓名（包含已删除人员）
            l.setManagerName(staffInfoService.getStaffNameIncludeDelStatusByStaffId( l.getManager()));
        }
        return list;
    }

    /**
     * The same query as listDetails but with no data scope start and no staff lookup; listCount
     * uses it, relying on getTips to set the scope.
     */
    private List<EmeDrill> list(EmeDrill data) {
        List<EmeDrill> emeDrills = dao.listDetails(data);
        if (CollectionUtil.isNotEmpty(emeDrills)) {
            // 解密负责人姓名
            emeDrills.forEach(e -> e.setManagerName(SpringEncryptUtils.decrypt(e.getManagerName())));
        }
        return emeDrills;
    }

    public PageInfo<EmeDrill> listDetails(int pageIndex, EmeDrill data) {
        // The page size is fixed at 10; the page applies to the dao query inside listDetails.
        PageHelper.startPage(pageIndex, 10);
        List<EmeDrill> list = listDetails(data);
        return new PageInfo<EmeDrill>(list);
    }

    public EmeDrill getDetailById(Long id) {
        EmeDrill drill = dao.getDetailById(id);
        if (ObjectUtil.isNotNull(drill)) {
            drill.setManagerName(SpringEncryptUtils.decrypt(drill.getManagerName()));
        }
        // Runs even when drill is null; setFiles returns early in that case.
        setFiles(drill);
        return drill;
    }

    private void setFiles(EmeDrill drill) {
        if (drill == null || drill.getId() == null) {
            return;
        }
        // 获取全部文件
        List<EmeDrillFiles> allFiles = filesService.getFilesByPid(drill.getId());
        if (allFiles == null || allFiles.size() == 0) {
            return;
        }
        // 按文件类型分组（1 方案，2 记录，3 总结，4 其他）
        for (EmeDrillFiles file : allFiles) {
            // Codes 1 to 4 match the ones written by updateFilesByParent; any other code leaves
            // the file out of every list.
            switch (file.getFileType()) {
                case 1:
                    drill.getSchemes().add(file);
                    break;
                case 2:
                    drill.getRecords().add(file);
                    break;
                case 3:
                    drill.getSumarries().add(file);
                    break;
                case 4:
                    drill.getOthers().add(file);
                    break;
                default:
            }
        }
    }

    @Transactional(readOnly = false)
    public EmeDrill insertOrUpdate(EmeDrill data, Long cid, Long staffId) {
        if (data == null) {
            // Null input returns null with no writes.
            return data;
        }
        data.setCid(cid);
        data.setUpdateBy(staffId);
        data.setUpdateDate(new Date());
        // No id means a new drill: creation fields and isValid are set, then the inherited add
        // stores it with the staff and cid.
        if (data.getId() == null) {
            data.setCreateBy(staffId);
            data.setCreateDate(new Date());
            data.setIsValid(true);
            add(data, staffId, cid);
        } else {
            dao.updateById(data);
        }
        // Files are replaced after both insert and update, so omitted lists delete the drill's
        // existing files.
        filesService.updateFilesByParent(data);
        return data;
    }

    @Transactional(readOnly = false)
    public void deleteByIds(String ids, Long updateBy) {
        // The ids are a comma-separated string, for example "3,7" gives [3, 7].
        List<Long> idArray = StringUtils.parseToLongList(ids, ",");
        if (idArray == null || idArray.size() == 0) {
            return;
        }
        Example example = new Example(EmeDrill.class);
        example.createCriteria().andIn("id", idArray);
        EmeDrill drill = new EmeDrill();
        drill.setIsValid(false);
        drill.setUpdateDate(new Date());
        drill.setUpdateBy(updateBy);
        // Soft delete: updateByExampleSelective writes only the non-null fields (isValid false and
        // the update fields) to rows whose id is in the list, and the file rows stay.
        dao.updateByExampleSelective(drill, example);
    }

    public PageInfo<EmeDrill> getDrillList(JqGridParam gparam, EmeDrill param) {

        if (gparam == null) {
            // A null grid parameter returns an empty PageInfo without querying.
            return new PageInfo();
        }
        // 分页
        PageHelper.startPage(gparam.getPage(), gparam.getRows());
        // 查询演练列表
        return new PageInfo<>(listDetails(param));
    }

    /**
     * Counts by loading the full matching list and taking its size.
     */
    private int listCount(Long cid, Byte status) {
        EmeDrill param = new EmeDrill();
        param.setCid(cid);
        param.setStatus(status);
        List<EmeDrill> drills = list(param);
        return drills == null ? 0 : drills.size();
    }

    public EmeTipVO getTips(Long cid) {
        EmeTipVO vo = new EmeTipVO();
        int total = 0;
        // 待办
        DataScopeHelper.startDataScope("emergency","eme_drill");
        // The scope started here is saved and set again before the second count, so both counts
        // are filtered by the same scope.
        DataScope dataScope = DataScopeHelper.getDataScope();
        // Status 0 is counted as unfinished and status 1 as finished; other statuses, such as the
        // 2 set by cancelByIds, fall in neither count.
        int unfinishCount = listCount(cid, (byte) 0);
        vo.setUnfinish(unfinishCount);

        // 已办
        DataScopeHelper.setDataScope(dataScope);
        int finishCount = listCount(cid, (byte) 1);
        vo.setFinish(finishCount);
        // 超期配置，则直接返回数量0
        boolean isIgnored = sysService.hasIgnoreData(TodlistInfoTypeEnum.emeManagement_oneYear, cid, 1);
        if (isIgnored) {
            vo.setTotal(total);
            return vo;
        }
        // 获取最后一次演练的日期，这次演练时间 +  1 年，然后 - 1 天就是应该演练的日期。
        EmeDrill drill = new EmeDrill();
        drill.setCid(cid);
        Date lastDate = dao.getLastDrillDate(drill);
        // Codes 1 and 5 are the Calendar YEAR and DATE fields: the last drill date plus one year,
        // minus one day, gives the due date, so a drill on the 10th yields a due date on the 9th
        // of the same month a year later.
        Date distanceDate = DateUtils.getDistanceDate(lastDate, 1, 1);
        Date tipDate = DateUtils.getDistanceDate(distanceDate, 5, -1);
        // A null due date or one still in the future means nothing is due; otherwise the due date
        // has been reached or passed.
        if (tipDate == null || tipDate.getTime() > new Date().getTime()) {
            vo.setTotal(total);
            return vo;
        }
        // total is therefore either 0 or 1.
        total++;
        vo.setNeedDrilled(true);

        vo.setTotal(total);
        return vo;
    }

    /**
     * 同步计划年集合数据插入 - 应急救援演练
     * @param detail 事项数据
     * @return 统一业务id
     */
    @Transactional(readOnly = false)
    public Long syncAddPlanYearByBL(PlanYearSyncSO detail) {
        if(detail == null) {
            return null;
        }

        EmeDrill data = new EmeDrill();
        // An empty workSubtype gives a null type; a value that is not a number in the byte range
        // makes Byte.parseByte throw NumberFormatException.
        data.setType(StringUtils.isEmpty(detail.getWorkSubtype()) ? null : Byte.valueOf(Byte.parseByte(detail.getWorkSubtype())));
        data.setName(detail.getBusinessName());
        // 编号生成器
        data.setNo(businessNoService.getBusinessNo(detail.getCid(), BusinessNoTypeEnum.EMEDRILL.getCode()));
        data.setStartTime(detail.getBusinessPlantime());
        data.setManager(detail.getManagerId());
        // New synced drills start with status 0, so getTips counts them as unfinished.
        data.setStatus((byte) 0);
        data.setIsValid(true);
        // No files are attached here; the returned id is read from data after add.
        add(data, detail.getCreatorBy(), detail.getCid());
        return data.getId();
    }

    /**
     * 作废数据
     */
    @Transactional(readOnly = false)
    public void cancelByIds(String ids, Long staffId, Long cid) {
        List<Long> idArray = StringUtils.parseToLongList(ids, ",");
        if (idArray == null || idArray.size() == 0) {
            return;
        }
        Example example = new Example(EmeDrill.class);
        example.createCriteria().andIn("id", idArray);
        EmeDrill data = new EmeDrill();
        data.setUpdateDate(new Date());
        data.setUpdateBy(staffId);
        // Status 2 marks cancelled rows; isValid is not changed, so cancelled drills stay valid,
        // and only non-null fields are written.
        data.setStatus((byte) 2);
        dao.updateByExampleSelective(data, example);
    }

}
