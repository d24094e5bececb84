/*
 * Applies status changes to company proposed-change records through the inherited dao mapper. It
 * builds tk.mybatis Example criteria that always filter on isValid = true. The read methods pass
 * straight through to custom mapper queries. The write methods check their parameter objects, then
 * select or match rows, then run selective batch updates that set status, confirm time, updater
 * and update date. For the three change stop types, confirming a record settles every pending or
 * in-process change record of the same companies: rows whose cid and stopAreaId match a target are
 * approved and the others are returned.
 */
package cn.belrilia.modules.datacentre.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.modules.datacentre.dao.CompanyProposedChangeMapper;
import cn.belrilia.modules.datacentre.entity.CompanyProposedChange;
import cn.belrilia.modules.datacentre.enums.StopStatusEnums;
import cn.belrilia.modules.datacentre.enums.StopTypeEnums;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeClueLastParam;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeStatusForAreaDTO;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeStatusForAreaParam;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeStatusForCidParam;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeStatusForIdParam;
import cn.belrilia.modules.datacentre.model.CompanyProposedChangeVo;
import cn.belrilia.modules.datacentre.service.ICompanyProposedChangeService;
import cn.belrilia.modules.datacentre.service.ZYJBaseServiceImpl;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.cn.belrilia.modules.health.exception.HealthException;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
@Transactional(readOnly = true)
public class CompanyProposedChangeServiceImpl extends ZYJBaseServiceImpl<CompanyProposedChangeMapper, CompanyProposedChange> implements ICompanyProposedChangeService {

    /**
     * Hands the parameter object to the mapper unchanged; the mapper query decides which clue
     * counts as the last one.
     */
    @Override
    public CompanyProposedChange getClueLast(CompanyProposedChangeClueLastParam param) {
        return dao.getClueLast(param);
    }

    @Override
    public List<CompanyProposedChange> getClueList(CompanyProposedChangeClueLastParam param) {
        return dao.getClueList(param);
    }

    /**
     * Marks rows as invalid instead of deleting them: every valid record of the given companies
     * with exactly this stop type is flagged in one statement.
     */
    @Override
    @Transactional
    public Boolean removeChangeEnterprise(List<Long> cidList, Integer stopType) {
        Example example = new Example(CompanyProposedChange.class);
        example.createCriteria()
                .andIn("cid", cidList)
                .andEqualTo("isValid", Boolean.TRUE)
                .andEqualTo("stopType", stopType);
        // Only isValid is set, and a selective update writes only non-null fields, so status,
        // times and updater stay as they were.
        CompanyProposedChange companyProposedChange = new CompanyProposedChange();
        companyProposedChange.setIsValid(Boolean.FALSE);
        // False means no valid matching row existed, for example when the records were already
        // invalidated.
        return dao.updateByExampleSelective(companyProposedChange, example) > 0;
    }

    @Override
    public List<CompanyProposedChangeVo> getChangeEnterpriseList(List<Long> cidList, Integer stopType) {
        return dao.getChangeEnterpriseList(cidList, stopType);
    }

    /**
     * The status picks the path. A CONFIRMED status settles records company-wide, using the stop
     * type of the first target. Any other status is written straight to the given ids.
     */
    @Override
    @Transactional
    public boolean updateStatusForId(CompanyProposedChangeStatusForIdParam param) {
        Long userId = param.getUserId();
        List<Long> targetIdList = param.getIdList();
        Integer status = param.getStatus();
        LocalDateTime confirmTime = param.getConfirmTime();

        // All four inputs are required; a null or empty id list fails here before any query runs.
        if (Objects.isNull(userId) || CollUtil.isEmpty(targetIdList) || Objects.isNull(status) || Objects.isNull(confirmTime)) {
            throw new HealthException("参数错误");
        }

        //源数据
        Example example = new Example(CompanyProposedChange.class);
        example.createCriteria()
                .andIn("id", targetIdList)
                .andEqualTo("isValid", Boolean.TRUE);

        // Only targets that are still valid are loaded; if none of the ids remain valid, nothing
        // is updated and false is returned.
        List<CompanyProposedChange> targetChanges = dao.selectByExample(example);
        if (CollUtil.isEmpty(targetChanges)) {
            return false;
        }

        // Both operands are Integer, so Objects.equals compares values rather than references and
        // tolerates a null.
        if (Objects.equals(status, StopStatusEnums.CONFIRMED.getCode())) {
            //以第一条记录的停产类型为准
            Integer stopType = targetChanges.get(0).getStopType();
            //确认的cid
            List<Long> cidList = targetChanges.stream().map(CompanyProposedChange::getCid).collect(Collectors.toList());

            // This branch matches by company, not by id, so confirming one id also confirms every
            // other pending or in-process record of the same company and stop type; the stop types
            // of the other targets are not checked.
            if (StopTypeEnums.CLOSE.getCode().equals(stopType) || StopTypeEnums.NORMAL.getCode().equals(stopType)) {
                //关停、正常改为确认
                Example updateExample = new Example(CompanyProposedChange.class);
                updateExample.createCriteria()
                        .andIn("cid", cidList)
                        .andEqualTo("stopType", stopType)
                        .andIn("status", Arrays.asList(StopStatusEnums.PENDING_CONFIRMATION.getCode(), StopStatusEnums.PROCESS.getCode()))
                        .andEqualTo("isValid", Boolean.TRUE);

                CompanyProposedChange updateChange = new CompanyProposedChange();
                updateChange.setStatus(StopStatusEnums.CONFIRMED.getCode());
                updateChange.setConfirmTime(confirmTime);
                updateChange.setUpdateBy(userId);
                updateChange.setUpdateDate(LocalDateTime.now());
                // Closure and normal records skip the area matching below, so no sibling record is
                // returned here.
                return dao.updateByExampleSelective(updateChange, updateExample) > 0;
            }

            // The three change types form one group: the selection below covers the whole group,
            // whichever change type the first target had.
            if (StopTypeEnums.CHANGECROSS.getCode().equals(stopType) || StopTypeEnums.CHANGEWITHIN.getCode().equals(stopType) || StopTypeEnums.CHANGEDISTRICTWITHIN.getCode().equals(stopType)) {
                Example selectExample = new Example(CompanyProposedChange.class);
                selectExample.createCriteria()
                        .andIn("cid", cidList)
                        .andIn("stopType", Arrays.asList(StopTypeEnums.CHANGECROSS.getCode(), StopTypeEnums.CHANGEWITHIN.getCode(), StopTypeEnums.CHANGEDISTRICTWITHIN.getCode()))
                        .andIn("status", Arrays.asList(StopStatusEnums.PENDING_CONFIRMATION.getCode(), StopStatusEnums.PROCESS.getCode()))
                        .andEqualTo("isValid", Boolean.TRUE);
                // Loads every open change record of the affected companies, which can include ids
                // outside targetIdList; all of them are approved or returned below.
                List<CompanyProposedChange> pendingConfirmChanges = dao.selectByExample(selectExample);
                if (CollUtil.isEmpty(pendingConfirmChanges)) {
                    return false;
                }

                //目标记录的key（CID+观察区域ID）（用于快速查找匹配）
                Set<String> targetKeys = targetChanges.stream()
                        .map(change -> change.getCid() + "_" + change.getStopAreaId())
                        .collect(Collectors.toSet());

                //分类待确认数据为需要更新和需要驳回两类
                List<Long> autoApproveIds = new ArrayList<>();
                List<Long> rejectIds = new ArrayList<>();

                // Example: the target is cid 10 with area 5, and the open rows are id 1 (cid 10,
                // area 5) and id 2 (cid 10, area 7). Key "10_5" is in targetKeys, so id 1 is
                // approved and id 2 is returned. A null stopAreaId gives a key ending in "_null",
                // so two null-area rows match each other.
                for (CompanyProposedChange change : pendingConfirmChanges) {
                    String key = change.getCid() + "_" + change.getStopAreaId();
                    if (targetKeys.contains(key)) {
                        //完全匹配：企业+观察区域都相同的记录（自动确认
                        autoApproveIds.add(change.getId());
                    } else {
                        //不完全匹配的记录（同企业，同时变更 停产又变更的驳回
                        rejectIds.add(change.getId());
                    }
                }

                //批量自动确认完全匹配的
                boolean result = false;
                // Each batch runs only when it has ids, so an empty list never reaches an IN
                // criterion.
                if (!autoApproveIds.isEmpty()) {
                    Example updateExample = new Example(CompanyProposedChange.class);
                    updateExample.createCriteria()
                            .andIn("id", autoApproveIds)
                            .andEqualTo("isValid", Boolean.TRUE);

                    CompanyProposedChange updateChange = new CompanyProposedChange();
                    updateChange.setStatus(StopStatusEnums.CONFIRMED.getCode());
                    updateChange.setConfirmTime(confirmTime);
                    updateChange.setUpdateBy(userId);
                    updateChange.setUpdateDate(LocalDateTime.now());

                    // Approved rows get CONFIRMED, which in this branch is the same as the
                    // requested status.
                    result = dao.updateByExampleSelective(updateChange, updateExample) > 0;
                }

                //批量驳回不完全匹配的
                if (!rejectIds.isEmpty()) {

                    // Returned rows get the same confirm time and updater as the approved ones.
                    Example rejectExample = new Example(CompanyProposedChange.class);
                    rejectExample.createCriteria()
                            .andIn("id", rejectIds)
                            .andEqualTo("isValid", Boolean.TRUE);

                    CompanyProposedChange rejectChange = new CompanyProposedChange();
                    rejectChange.setStatus(StopStatusEnums.RETURNED.getCode());
                    rejectChange.setConfirmTime(confirmTime);
                    rejectChange.setUpdateBy(userId);
                    rejectChange.setUpdateDate(LocalDateTime.now());

                    boolean rejectResult = dao.updateByExampleSelective(rejectChange, rejectExample) > 0;
                    // The reject update has already run before this line, so the OR cannot skip
                    // it; the result is true if either batch changed a row.
                    result = result || rejectResult;
                }

                return result;
            }
            // Reached when a confirmed status has a first target whose stop type is in neither
            // group; nothing is written.
            return false;

        } else {
            //其他目标都直接改为目标状态
            Example updateExample = new Example(CompanyProposedChange.class);
            // Other statuses touch only the listed ids, with no company-wide spread and no check
            // on the current status.
            updateExample.createCriteria()
                    .andIn("id", targetIdList)
                    .andEqualTo("isValid", Boolean.TRUE);

            CompanyProposedChange updateChange = new CompanyProposedChange();
            updateChange.setStatus(status);
            updateChange.setConfirmTime(confirmTime);
            updateChange.setUpdateBy(userId);
            updateChange.setUpdateDate(LocalDateTime.now());
            return dao.updateByExampleSelective(updateChange, updateExample) > 0;
        }
    }

    /**
     * Company-level counterpart of the closure and normal branch of updateStatusForId, but here
     * the caller supplies both the stop type and the target status.
     */
    @Override
    @Transactional
    public boolean updateStatusForCid(CompanyProposedChangeStatusForCidParam param) {
        Long userId = param.getUserId();
        List<Long> targetCidList = param.getCidList();
        Integer stopType = param.getStopType();
        Integer status = param.getStatus();
        LocalDateTime confirmTime = param.getConfirmTime();

        if (Objects.isNull(userId) || CollUtil.isEmpty(targetCidList) || Objects.isNull(status) || Objects.isNull(stopType) || Objects.isNull(confirmTime)) {
            throw new HealthException("参数错误");
        }

        // Change types are refused here; updateStatusForArea handles them with area matching.
        if (!StopTypeEnums.CLOSE.getCode().equals(stopType) && !StopTypeEnums.NORMAL.getCode().equals(stopType)) {
            throw new HealthException("不支持的类型");
        }

        //关停、正常类型的待确认、处理中记录改为目标状态
        Example updateExample = new Example(CompanyProposedChange.class);
        // Only open records (pending confirmation or in process) move, so records that are already
        // settled keep their status.
        updateExample.createCriteria()
                .andIn("cid", targetCidList)
                .andEqualTo("stopType", stopType)
                .andIn("status", Arrays.asList(StopStatusEnums.PENDING_CONFIRMATION.getCode(), StopStatusEnums.PROCESS.getCode()))
                .andEqualTo("isValid", Boolean.TRUE);

        CompanyProposedChange updateChange = new CompanyProposedChange();
        updateChange.setStatus(status);
        updateChange.setConfirmTime(confirmTime);
        updateChange.setUpdateBy(userId);
        updateChange.setUpdateDate(LocalDateTime.now());
        // False when the companies had no open record of that stop type.
        return dao.updateByExampleSelective(updateChange, updateExample) > 0;
    }

    /**
     * Works like the change branch of updateStatusForId, with three differences: the area to keep
     * for each company comes from the caller's DTO, approved rows take the caller's status, and
     * ifSubmit shields pending records from being returned.
     */
    @Override
    @Transactional
    public boolean updateStatusForArea(CompanyProposedChangeStatusForAreaParam param) {
        Boolean ifSubmit = param.getIfSubmit();
        Long userId = param.getUserId();
        Integer stopType = param.getStopType();
        Integer status = param.getStatus();
        LocalDateTime confirmTime = param.getConfirmTime();
        List<CompanyProposedChangeStatusForAreaDTO> targetChanges = param.getDtoList();

        if (Objects.isNull(userId) || Objects.isNull(stopType) || Objects.isNull(status) || Objects.isNull(confirmTime) || CollUtil.isEmpty(targetChanges)) {
            throw new HealthException("参数错误");
        }

        //仅支持变更类型
        if (!StopTypeEnums.CHANGECROSS.getCode().equals(stopType) && !StopTypeEnums.CHANGEWITHIN.getCode().equals(stopType) && !StopTypeEnums.CHANGEDISTRICTWITHIN.getCode().equals(stopType)) {
            throw new HealthException("不支持的类型");
        }

        // Repeated cids only repeat values in the IN clause.
        List<Long> targetCidList = targetChanges.stream().map(CompanyProposedChangeStatusForAreaDTO::getCid).collect(Collectors.toList());
        Example selectExample = new Example(CompanyProposedChange.class);
        selectExample.createCriteria()
                .andIn("cid", targetCidList)
                .andIn("stopType", Arrays.asList(StopTypeEnums.CHANGECROSS.getCode(), StopTypeEnums.CHANGEWITHIN.getCode(), StopTypeEnums.CHANGEDISTRICTWITHIN.getCode()))
                .andIn("status", Arrays.asList(StopStatusEnums.PENDING_CONFIRMATION.getCode(), StopStatusEnums.PROCESS.getCode()))
                .andEqualTo("isValid", Boolean.TRUE);
        // The stopType argument only gates entry; this selection covers all three change types, so
        // an open record of any change type can be approved or returned.
        List<CompanyProposedChange> pendingConfirmChanges = dao.selectByExample(selectExample);
        if (CollUtil.isEmpty(pendingConfirmChanges)) {
            return false;
        }

        //目标记录转换为Map以便快速查找(cid -> DTO)
        Map<Long, CompanyProposedChangeStatusForAreaDTO> targetChangeMap = targetChanges.stream()
                .collect(Collectors.toMap(
                        CompanyProposedChangeStatusForAreaDTO::getCid,
                        dto -> dto,
                        (existing, replacement) -> existing));//处理重复cid的情况，保留第一个

        //分类待确认数据为需要更新和需要驳回两类
        List<Long> autoApproveIds = new ArrayList<>();
        List<Long> rejectIds = new ArrayList<>();

        // Example: the DTO is cid 10 with area 5, and the open rows are id 1 (cid 10, area 5) and
        // id 2 (cid 10, area 7); id 1 is approved and id 2 is returned. Objects.equals treats two
        // null area ids as a match.
        for (CompanyProposedChange change : pendingConfirmChanges) {
            CompanyProposedChangeStatusForAreaDTO targetDto = targetChangeMap.get(change.getCid());
            if (Objects.nonNull(targetDto)) {
                if (Objects.equals(change.getStopAreaId(), targetDto.getStopAreaId())) {
                    //完全匹配：企业+观察区域都相同的记录（自动确认
                    autoApproveIds.add(change.getId());
                } else {
                    //不完全匹配的记录（同企业，同时变更 停产又变更的驳回
                    rejectIds.add(change.getId());
                }
            }
            //若targetDto为空则忽略该记录
        }

        boolean result = false;

        //批量自动确认完全匹配的
        if (!autoApproveIds.isEmpty()) {
            Example updateExample = new Example(CompanyProposedChange.class);
            updateExample.createCriteria()
                    .andIn("id", autoApproveIds)
                    .andEqualTo("isValid", Boolean.TRUE);

            CompanyProposedChange updateChange = new CompanyProposedChange();
            updateChange.setStatus(status);
            updateChange.setConfirmTime(confirmTime);
            updateChange.setUpdateBy(userId);
            updateChange.setUpdateDate(LocalDateTime.now());

            // Approved rows take the caller's status, which need not be CONFIRMED.
            result = dao.updateByExampleSelective(updateChange, updateExample) > 0;
        }

        //批量驳回不完全匹配的（提交时跳过“待确认”状态的记录）
        if (!rejectIds.isEmpty()) {

            Example rejectExample = new Example(CompanyProposedChange.class);
            Example.Criteria criteria1 = rejectExample.createCriteria()
                    .andIn("id", rejectIds)
                    .andEqualTo("isValid", Boolean.TRUE);
            // When ifSubmit is true, pending-confirmation rows are left out, so only rows in
            // another status, such as in process, are returned. A null ifSubmit counts as false.
            if (Boolean.TRUE.equals(ifSubmit)) {
                criteria1.andNotEqualTo("status", StopStatusEnums.PENDING_CONFIRMATION.getCode());
            }

            CompanyProposedChange rejectChange = new CompanyProposedChange();
            rejectChange.setStatus(StopStatusEnums.RETURNED.getCode());
            rejectChange.setConfirmTime(confirmTime);
            rejectChange.setUpdateBy(userId);
            rejectChange.setUpdateDate(LocalDateTime.now());

            boolean rejectResult = dao.updateByExampleSelective(rejectChange, rejectExample) > 0;
            result = result || rejectResult;
        }

        // True when either batch changed at least one row.
        return result;
    }

    /**
     * Not a writing method, so it runs in the class-level read-only transaction.
     */
    @Override
    public List<CompanyProposedChange> selectAllPendingConfirmationListDataByIdList(List<Long> idList) {
        // CollUtil.isEmpty treats null as empty, so the mapper never receives a null or empty id
        // list.
        if (CollUtil.isEmpty(idList)) {
            throw new HealthException("参数错误");
        }

        // The mapper query decides which records count as pending confirmation.
        return dao.selectAllPendingConfirmationListDataByIdList(idList);
    }
}
