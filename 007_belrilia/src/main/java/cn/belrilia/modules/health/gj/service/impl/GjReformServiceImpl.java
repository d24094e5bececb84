/*
 * Creates a reform item and its acceptance records from a GJ synchronization request, exposed as a
 * Dubbo service. addReformItemBasic first rejects a serial number already held by a valid item. It
 * then converts and stamps the basic item and saves it through the remote basic-item service. The
 * saved item's id and cid are used to build the acceptance records. Each record's attached files
 * are downloaded, re-uploaded to OSS and replaced by comma-joined file ids, and then the records
 * are saved one at a time.
 */
package cn.belrilia.modules.health.gj.service.impl;

import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.enums.reform.ReformSourceLiteEnum;
import cn.belrilia.modules.health.gj.converter.SynGjReformConverter;
import cn.belrilia.modules.health.gj.param.GjReformItemAcceptanceRecordParam;
import cn.belrilia.modules.health.gj.param.GjReformItemBasicParam;
import cn.belrilia.modules.health.gj.param.SynGjReformItemBasicAddParam;
import cn.belrilia.modules.health.gj.service.IGjReformService;
import cn.belrilia.modules.health.service.work.reform.IReformItemAcceptanceRecordService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.supervise.dao.reform.ReformItemBasicMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

import tk.mybatis.mapper.entity.Example;

/**
 * <p/>
 * Description:
 * 隐患/风险管控 service
 * </p>
 **/
@Slf4j
@DubboService
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class GjReformServiceImpl implements IGjReformService {

    /**
     * Injected by Dubbo as a field; the Lombok constructor covers only the final fields.
     */
    @DubboReference
    private IReformItemAcceptanceRecordService acceptanceRecordService;
    @DubboReference
    private IReformItemBasicService reformItemBasicService;
    private final SynGjReformConverter reformConverter;
    /**
     * The field shares its name with its type; the uplod2Oss calls below resolve to this injected
     * instance.
     */
    private final UploadOssUtil UploadOssUtil;
    private final ReformItemBasicMapper reformItemBasicMapper;

    @Override
    public Long addReformItemBasic(SynGjReformItemBasicAddParam param) {
        // param and its reform must be non-null, because getReformItemSn is called on reform
        // straight away.
        GjReformItemBasicParam reform = param.getReform();
        List<GjReformItemAcceptanceRecordParam> reformRecordList = param.getReformRecordList();

        //校验是否已经存在
        boolean flag = isExistsReformItemSn(reform.getReformItemSn());
        // Returns -1 instead of an id to signal a duplicate serial number; nothing is written in
        // that case.
        if (flag) {
            log.error(String.format("已经存在整改项编号为“%s”的风险", reform.getReformItemSn()));
            return -1L;
        }

        // 新增整改记录
        ReformItemBasic reformItemBasic = reformConverter.SynGjReformItemBasicAddParam2ReformItemBasic(reform);
        initReform(reformItemBasic, reform);
        // The records are linked through the returned item's id, so this save must come before
        // initReformRecord.
        ReformItemBasic add = reformItemBasicService.add(reformItemBasic);

        //初始化整改复核记录数据
        List<ReformItemAcceptanceRecord> reformItemAcceptanceRecordList = initReformRecord(reformRecordList, add);
        //新增整改复核记录数据
        if (reformItemAcceptanceRecordList != null) {
            // A null record list skips this step; an empty list saves nothing.
            reformItemAcceptanceRecordList.forEach(acceptanceRecordService::add);
        }

        List<ReformItemAcceptanceRecord> list = reformConverter.ReformItemAcceptanceRecordParam2ReformItemAcceptanceRecord(reformRecordList);


        return add.getId();
    }

    /**
     * 初始化整改记录
     *
     * @param reformItemBasic 整改记录
     */
    private void initReform(ReformItemBasic reformItemBasic, GjReformItemBasicParam param) {
        // If either side is null, the method returns without stamping the entity.
        if (reformItemBasic == null || param == null) {
            return;
        }

        reformItemBasic.setReformItemSource(ReformSourceLiteEnum.FWGJ.getValue());// 整改项风险来源类型:服务购买平台同步
        reformItemBasic.setAcceptanceObject((byte) 2);//验收对象（1.政府 2.企业 3.乡镇（街道） 4.村（社区））
        reformItemBasic.setDescription(param.getName());
        // The creator is taken from the request's cid, while the updater is fixed at 1.
        reformItemBasic.setCreateBy(param.getCid());
        reformItemBasic.setCreateDate(new Date());
        reformItemBasic.setUpdateBy(1L);
        // Reusing the create time makes the create and update timestamps identical.
        reformItemBasic.setUpdateDate(reformItemBasic.getCreateDate());
        reformItemBasic.setIsValid(true);
    }

    /**
     * Builds the records in input order and links each one to the saved item's id and cid. Returns
     * null for a null list and an empty list for an empty one.
     */
    private List<ReformItemAcceptanceRecord> initReformRecord(List<GjReformItemAcceptanceRecordParam> reformRecordList, ReformItemBasic reformItemBasic) {
        if (reformRecordList == null) {
            return null;
        }

        List<ReformItemAcceptanceRecord> reformItemAcceptanceRecordList = new ArrayList<>();

        reformRecordList.forEach(param -> {
            ReformItemAcceptanceRecord record = reformConverter.ReformItemAcceptanceRecordParam2ReformItemAcceptanceRecord(param);
            record.setReformItemId(reformItemBasic.getId());
            record.setCid(reformItemBasic.getCid());
            // Each file list becomes a comma-joined string of system file ids, or null when no
            // upload succeeds.
            record.setReformFinishedFiles(UploadOssUtil.uplod2Oss(param.getReformFinishedFiles()));
            record.setAcceptanceFiles(UploadOssUtil.uplod2Oss(param.getAcceptanceFiles()));
            record.setCreateBy(1L);
            record.setCreateDate(new Date());
            record.setUpdateBy(1L);
            // The update time comes from the parent item's create time, not this record's own
            // create time.
            record.setUpdateDate(reformItemBasic.getCreateDate());
            record.setIsValid(true);

            reformItemAcceptanceRecordList.add(record);
        });
        return reformItemAcceptanceRecordList;
    }

    /**
     * Counts items with this serial number through a tk.mybatis Example; items whose isValid is
     * false do not block reuse.
     */
    private boolean isExistsReformItemSn(String reformItemSn) {
        Example example = new Example(ReformItemBasic.class);
        example.createCriteria().andEqualTo("reformItemSn", reformItemSn).andEqualTo("isValid", true);
        return reformItemBasicMapper.selectCountByExample(example) > 0;
    }
}
